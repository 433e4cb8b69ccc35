/*
 * Handles clicks for three actions chosen at construction. Action 0 on MainActivity brings back
 * the bottom input bar and the lock button and records interaction times. Action 1 toggles the
 * lock overlay and its icon and logs which state was entered. Any other action on SettingActivity
 * copies the installed APK into the app's external Downloads directory and offers it through a
 * share chooser as a FileProvider content URI. Because of the casts, the activity passed in must
 * match the action.
 */
package app.click

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Environment
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.cyvonor.led.MainActivity
import com.cyvonor.led.SettingActivity
import com.umeng.analytics.MobclickAgent
import com.cyvonor.led.R
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

class LockShareClickListener(
    @JvmField val activity: AppCompatActivity,
    @JvmField val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val act = activity as MainActivity
                with(act) {
                    // If the bar is hidden, this only shows it. The else-if runs only when the bar
                    // is already visible and stopped is set: it clears the flag, schedules
                    // bottomBarRunnable one second later and toggles the soft keyboard.
                    if (bottomInputBar.visibility != View.VISIBLE) {
                        lastInteractionTime = System.currentTimeMillis()
                        bottomInputBar.startAnimation(bottomShowAnimation)
                    } else if (stopped) {
                        stopped = false
                        lastInteractionTime = System.currentTimeMillis()
                        window.decorView.postDelayed(bottomBarRunnable, 1000)
                        val im = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
                    }

                    if (lock.visibility != View.VISIBLE) {
                        // Drops any queued lockRunnable before showing the lock, and restarts
                        // lastLockTouchTime from now.
                        lock.removeCallbacks(lockRunnable)
                        lastLockTouchTime = System.currentTimeMillis()
                        lock.startAnimation(lockShowAnimation)
                    }
                }
            }
            1 -> {
                val act = activity as MainActivity
                with(act) {
                    // The visibility of lockView is the lock state: visible means locked, so a
                    // click unlocks and otherwise locks, and the icon is set to match the new
                    // state.
                    var eventId: String?
                    if (lockView.visibility == View.VISIBLE) {
                        eventId = "clicker_unlock"
                        lockView.visibility = View.GONE
                        lock.setImageResource(R.drawable.main_unlock)
                    } else {
                        eventId = "clicker_lock"
                        lockView.visibility = View.VISIBLE
                        lock.setImageResource(R.drawable.main_lock)
                    }
                    MobclickAgent.onEvent(act, eventId)
                }
            }
            else -> {
                val act = activity as SettingActivity
                var filePath: String? = null
                try {
                    // sourceDir is the path of the installed base APK. If the lookup fails,
                    // filePath stays null and nothing is shared.
                    filePath = act.packageManager.getApplicationInfo(
                        act.packageName,
                        0
                    ).sourceDir
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }
                var file: File? = null
                if (filePath != null) {
                    val `in` = File(filePath)
                    val out = File(
                        act.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                        act.resources.getString(R.string.app_name) + ".apk"
                    )
                    try {
                        FileInputStream(`in`).use { fin ->
                            FileOutputStream(out).use { fout ->
                                val buff = ByteArray(1024)
                                var len: Int
                                // Copies in 1024-byte chunks until read returns -1 at end of
                                // stream, and use closes both streams even on failure. For
                                // example, a 2500-byte file takes reads of 1024, 1024 and 452.
                                while (fin.read(buff).also { len = it } > 0) {
                                    fout.write(buff, 0, len)
                                }
                            }
                        }
                        // file is set only after a complete copy, so an IOException leaves it null
                        // and the share is skipped.
                        file = out
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }

                if (file != null) {
                    // The authority must match a FileProvider declared for the app, or
                    // getUriForFile throws.
                    val path = FileProvider.getUriForFile(act, "com.cyvonor.led.fileprovider", file)
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "application/vnd.android.package-archive"
                    intent.putExtra(Intent.EXTRA_STREAM, path)
                    // Lets the chosen receiving app read the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    act.startActivity(Intent.createChooser(intent, "分享应用"))
                }
            }
        }
    }

}
