/*
 * A single close notification that show passes to whichever source plays the ad.
 */
package app.ad.reward;

public interface CloseListener {
    void onClosed();
}
