// Shared by the ad SDK stand-ins (KS, GDT, TT): the plain placeholder a shown ad puts up instead of
// the real ad, a dialog that says which ad it is; closing it (button or back) runs onClose once.
package adstandin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public final class AdPlaceholder {
    private AdPlaceholder() {
    }

    public static Dialog show(Activity activity, String text, Runnable onClose) {
        Dialog dialog = new AlertDialog.Builder(activity)
                .setMessage(text)
                .setPositiveButton("关闭", null)
                .create();
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
        return dialog;
    }
}
