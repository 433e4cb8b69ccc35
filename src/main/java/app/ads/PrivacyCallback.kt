/*
 * Handles clicks on the privacy dialog's buttons by each view's String tag: "disagree" dismisses
 * the dialog and finishes the splash activity, while "agree" stores consent and install time in
 * the INIT preferences, then dismisses and calls init().
 */
package app.ads

import android.content.Context
import android.view.View
import com.cyvonor.led.ad.SplashActivity

class PrivacyCallback(private val activity: SplashActivity) : (View) -> Unit {
    override fun invoke(v: View) {
        // A missing or non-String tag makes this cast throw; any other string tag does nothing.
        val tag = v.tag as String
        if(tag == "disagree") {
            activity.privacyDialog!!.dialog.dismiss()
            activity.finish()
        } else if(tag == "agree") {
            run {
                val sp= activity.getSharedPreferences("INIT", Context.MODE_PRIVATE).edit()
                sp.putBoolean("isFirst", false)
                sp.apply()
            }
            run {
                val timestamp = System.currentTimeMillis()
                val sp= activity.getSharedPreferences("INIT", Context.MODE_PRIVATE).edit()
                sp.putLong("install_time", timestamp)
                sp.apply()
            }
            activity.privacyDialog!!.dialog.dismiss()
            activity.init()
        }
    }
}
