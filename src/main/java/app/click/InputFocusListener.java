/*
 * On gaining focus, sets MainActivity's stopped flag and cancels bottomBarRunnable on the decor
 * view. Losing focus changes nothing, so stopped stays true once it is set here.
 */
package app.click;

import android.view.View;

import com.cyvonor.led.MainActivity;

public final class InputFocusListener implements View.OnFocusChangeListener {
    public final MainActivity activity;

    public InputFocusListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.activity.stopped = true;
            this.activity.getWindow().getDecorView().removeCallbacks(this.activity.bottomBarRunnable);
        }
    }
}
