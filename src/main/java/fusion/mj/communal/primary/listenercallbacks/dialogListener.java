/*
 * Receives a dialog's confirm click, cancel click and dismissal as separate events.
 */
package fusion.mj.communal.primary.listenercallbacks;

public interface dialogListener {

    void onDismiss();

    void clickConfirm();

    void clickCancel();
}
