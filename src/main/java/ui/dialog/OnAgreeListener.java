/*
 * Called after the user agrees on the consent dialog, just before that dialog is dismissed.
 */
package ui.dialog;

public interface OnAgreeListener {
    void onAgree();
}
