/*
 * Notified when a reward video page is dismissed, through RewardVideoInteraction.onPageDismiss.
 */
package ad.rewardvideo;

public interface CloseCallback {
    void onClose();
}
