/*
 * Builds a bottom panel that wraps a SettingView in an inflated config_dialog container, with show
 * and hide animations chosen for Gravity.BOTTOM. The container is inflated against the activity's
 * content frame but is not attached here. hide() plays the hide animation on the settings view
 * and, once it ends, posts a task to the content frame; isDismissing blocks repeated hides
 * meanwhile.
 */
package app.setting

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import app.popup.OnDismissListener
import app.ui.res.GravityIconRes
import com.cyvonor.led.R
import com.cyvonor.led.widget.SettingView

class ConfigBottomView(context: Context, private val settingView: SettingView) {
    @JvmField
    var parentView: ViewGroup? = null
    @JvmField
    var containerView: ViewGroup? = null
    var showAnimation: Animation? = null
    private var hideAnimation: Animation? = null
    @JvmField
    var isDismissing: Boolean = false
    @JvmField
    var dismissListener: OnDismissListener? = null

    /** The activity's content frame, which holds the panel while it shows. */
    val rootLayout: ViewGroup?
        get() = parentView

    /** The settings view inside the panel: it holds R.id.header and takes the show animation. */
    val contentView: SettingView
        get() = settingView

    init {
        // The context must be an Activity; any other Context makes this cast throw.
        parentView = (context as Activity).window.decorView.findViewById(android.R.id.content)
        // Passing parentView with attachToRoot false applies its layout params without adding the
        // container to it.
        containerView = LayoutInflater.from(context).inflate(R.layout.config_dialog, parentView, false) as ViewGroup
        showAnimation = AnimationUtils.loadAnimation(context, GravityIconRes.getGravityAnimation(Gravity.BOTTOM, true))
        hideAnimation = AnimationUtils.loadAnimation(context, GravityIconRes.getGravityAnimation(Gravity.BOTTOM, false))
        containerView!!.addView(settingView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
    }

    fun hide() {
        // A second call while dismissing is ignored; isDismissing is not cleared within this
        // class.
        if(isDismissing) return
        hideAnimation!!.setAnimationListener(object: Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                // Posted to the content frame rather than run inline, so the work happens after
                // this animation callback returns.
                parentView!!.post(androidx.core.widget.TypedRunnable(3, this@ConfigBottomView))
            }
            override fun onAnimationRepeat(animation: Animation) {}
        })
        settingView.startAnimation(hideAnimation)
        isDismissing = true
    }

    fun dismiss() = hide()

    @SuppressLint("ClickableViewAccessibility")
    val headerTouchListener = TouchListener(this)
}
