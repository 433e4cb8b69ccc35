package app.ads;

/**
 * Runs when the user confirms the reward dialog.
 */
public interface ConfirmCallback {
    void onConfirm();
}
