package app.setting

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * A touch on the panel header hides the panel and takes the touch.
 */
class TouchListener(private val bottomView: ConfigBottomView) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        bottomView.hide()
        return true
    }
}
