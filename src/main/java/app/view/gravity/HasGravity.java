/*
 * Lets a type report one of six gravity placements from its enum.
 */
package app.view.gravity;

public interface HasGravity {

  Gravity getGravity();

  enum Gravity {
    TOP,
    TOP_FLOAT,
    BOTTOM,
    BOTTOM_FLOAT,
    CENTENT,
    CENTENT_BACKGROUND
  }
}
