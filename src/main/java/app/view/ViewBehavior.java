/*
 * Empty abstract base type with no members of its own.
 */
package app.view;

public abstract class ViewBehavior {
}
