/*
 * Builds and shows a standard AlertDialog with a message and up to two buttons, chosen by a bit
 * mask. Each button forwards its click to the stored dialogListener, and every dismissal is
 * forwarded as well. The dialog cannot be cancelled with Back or an outside tap, so it closes only
 * through a shown button.
 */
package fusion.mj.communal.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import fusion.mj.communal.primary.listenercallbacks.dialogListener;

/**
 * 公共提示框
 */
public class NoticeDialog {
    private Activity mActivity;
    private String mMessage;
    private String mCancel;
    private String mConfirm;
    /**
     * Must be non-null, because every button handler and the dismiss handler call it.
     */
    private dialogListener mListener;

    public NoticeDialog(Activity activity, String message, String cancel, String confirm, dialogListener listener) {
        this.mActivity = activity;
        this.mMessage = message;
        this.mCancel = cancel;
        this.mConfirm = confirm;
        this.mListener = listener;
    }

    /**
     * @param buttons 1 只显示确定按钮，2 只显示取消按钮，3 两个都显示
     */
    public void show(int buttons) {
        // With setCancelable(false) and a mask of 0, no button is shown and the user has no way to
        // close the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                .setMessage(mMessage)
                .setCancelable(false);
        // Bit 1 adds confirm and bit 2 adds cancel. For example, 3 = 1|2 shows both, and 2 shows
        // only cancel.
        if ((buttons & 1) != 0) {
            builder.setPositiveButton(mConfirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mListener.clickConfirm();
                }
            });
        }
        if ((buttons & 2) != 0) {
            builder.setNegativeButton(mCancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mListener.clickCancel();
                }
            });
        }
        // AlertDialog dismisses itself after either button click, so onDismiss also runs after
        // clickConfirm or clickCancel.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mListener.onDismiss();
            }
        });
        builder.show();
    }
}
