/*
 * Called when the dialog's confirm button is tapped, right before the dialog is dismissed.
 */
package ui.dialog;

public interface OnConfirmListener {
    void onConfirm();
}
