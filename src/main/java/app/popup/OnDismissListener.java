package app.popup;

/**
 * Told when a popup has finished closing.
 */
public interface OnDismissListener {
    void onDismiss();
}
