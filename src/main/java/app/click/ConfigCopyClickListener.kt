/*
 * Sets the click behaviour from the action code given at construction. Action 0 treats the
 * activity as MainActivity, opens its config bottom panel and hides the input bar. Any other
 * action treats it as SettingActivity, logs an analytics event, puts a string resource on the
 * clipboard and shows a confirmation toast.
 */
package app.click

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.cyvonor.led.MainActivity
import com.cyvonor.led.SettingActivity
import com.umeng.analytics.MobclickAgent
import com.cyvonor.led.R

class ConfigCopyClickListener(
    @JvmField val activity: AppCompatActivity,
    @JvmField val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val act = activity as MainActivity
                with(act) {
                    val bottomView = configBottomView
                    // add the container only when it is not already in the parent
                    if (bottomView.parentView!!.findViewById<View>(R.id.header) == null) {
                        bottomView.parentView!!.addView(bottomView.containerView)
                        configBottomView.contentView.startAnimation(configBottomView.showAnimation)
                    }
                    // Removes the pending bottomBarRunnable so it cannot fire after the hide
                    // animation has started.
                    window.decorView.removeCallbacks(bottomBarRunnable)
                    bottomInputBar.startAnimation(bottomHideAnimation)
                }
            }
            else -> {
                // Every action other than 0 requires a SettingActivity, or this cast throws
                // ClassCastException.
                val act = activity as SettingActivity
                act.apply {
                    MobclickAgent.onEvent(act, "click_copy_qq")
                    val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val str = resources.getString(R.string.copyqq)
                    // The clip label is null, so the clipboard entry holds only the resource text.
                    cmb.setPrimaryClip(
                        ClipData.newPlainText(
                            null,
                            str
                        )
                    )
                    Toast.makeText(
                        act,
                        resources.getString(R.string.copied_qq),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

}
