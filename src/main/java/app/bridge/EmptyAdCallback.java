/*
 * Final BaseCallback implementation that adds no members of its own.
 */
package app.bridge;

import app.callback.BaseCallback;

public final class EmptyAdCallback implements BaseCallback {
}
