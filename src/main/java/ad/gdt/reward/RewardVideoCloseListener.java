/*
 * Notified from the loader's onADClose when it is set on the current wrapper.
 */
package ad.gdt.reward;

public interface RewardVideoCloseListener {
    void onClose();
}
