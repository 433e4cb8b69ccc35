/*
 * Runs the full-screen scrolling-text screen. onCreate reads an optional JSON ConfigH from the
 * intent and applies it to the marquee and the background. It then builds the settings panel and
 * the bottom sheet, wires the text input, and loads the show and hide animations. Two runnables
 * repost themselves each second: each hides its control once 3 s pass without a newer timestamp
 * and stops reposting after hiding. onResume restarts a background video, onStop releases its
 * player, and back presses close the sheet, are ignored while locked, or exit on a second press.
 */
package com.cyvonor.led

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.TypedRunnable
import app.click.AutoHideAnimationListener
import app.click.BottomBarAnimationListener
import app.click.BottomBarDismissListener
import app.click.ConfigCopyClickListener
import app.click.InputFocusListener
import app.click.LockHideAnimationListener
import app.click.LockShareClickListener
import app.click.LockShowAnimationListener
import app.click.MarqueeConfig
import app.click.MarqueeTextWatcher
import app.click.TypedClickListener
import com.google.gson.GsonBuilder
import com.cyvonor.led.view.BackGroundContainer
import com.cyvonor.led.view.MarqueeView
import com.cyvonor.led.widget.SettingView
import app.ui.res.GravityIconRes
import app.screen.ScreenAdapter
import app.setting.ConfigBottomView

class MainActivity : AppCompatActivity() {
    /**
     * Stays null when the intent carries no non-empty "configh" extra.
     */
    var configH: ConfigH? = null

    @JvmField
    var stopped = false

    lateinit var bottomInputBar: ViewGroup

    lateinit var marquee: MarqueeView

    lateinit var lock: ImageView

    lateinit var lockView: FrameLayout

    @JvmField
    var lastLockTouchTime = 0L

    @JvmField
    val lockRunnable = object : Runnable {
        // For example, with the last touch at t, a check at t+3.5 s sees 3500 > 3000, starts the
        // hide animation and does not repost, so polling stops until this runnable is posted
        // again.
        override fun run() {
            val currentTime = System.currentTimeMillis()
            val elapsedTime = currentTime - lastLockTouchTime

            if (elapsedTime > 3000) {
                lock.startAnimation(lockHideAnimation)
            } else {
                if (lock.visibility != View.VISIBLE) {
                    lock.startAnimation(lockShowAnimation)
                }
                window.decorView.postDelayed(this, 1000)
            }
        }
    }

    lateinit var config: MarqueeConfig

    lateinit var backGroundContainer: BackGroundContainer

    lateinit var configBottomView: ConfigBottomView

    @JvmField
    var lockShowAnimation: Animation? = null
    @JvmField
    var lockHideAnimation: Animation? = null
    @JvmField
    var bottomHideAnimation: Animation? = null
    @JvmField
    var bottomShowAnimation: Animation? = null

    var lastBackPressTime = 0L

    @JvmField
    var lastInteractionTime = 0L

    @JvmField
    val bottomBarRunnable = object : Runnable {
        // Works like lockRunnable but times from lastInteractionTime and keeps the bar shown while
        // stopped.
        override fun run() {
            val currentTime = System.currentTimeMillis()
            val elapsedTime = currentTime - lastInteractionTime

            if (elapsedTime > 3000 && !stopped) {
                bottomInputBar.startAnimation(bottomHideAnimation)
            } else {
                if (bottomInputBar.visibility != View.VISIBLE) {
                    bottomInputBar.startAnimation(bottomShowAnimation)
                }

                window.decorView.postDelayed(this, 1000)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        ScreenAdapter.adapt(this)

        setContentView(R.layout.activity_ani)

        // Gson fills only the @Expose fields, so the resulting config has no view attached.
        intent.getStringExtra("configh")?.takeIf { it.isNotEmpty() }?.also {
            configH = GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create().fromJson(it, ConfigH::class.java)
        }



        bottomInputBar = findViewById(R.id.bottom_input_bar)

        marquee = (findViewById(R.id.marquee) as MarqueeView).apply {
            // Falls back to a default greeting when there is no config or it has no text.
            setText(configH?.text ?: "欢迎回来")
            setOnClickListener(LockShareClickListener(this@MainActivity, 0))
        }

        lastInteractionTime = System.currentTimeMillis()

        backGroundContainer = findViewById(R.id.container)

        // The posted runnables run on the main thread after onCreate returns, so the animations
        // loaded further down are set by the time they start.
        window.decorView.postDelayed(bottomBarRunnable, 1000)

        configH?.also {
            marquee.setNewConfig(it)
            if (marquee.staticMode) {
                marquee.postDelayed(TypedRunnable(2, marquee), 10)
            }

            if (it.isVideo) {
                backGroundContainer.setBackgroundVideo(it.videoName!!)
            } else {
                backGroundContainer.setBackgroundColor(it.bgColor)
            }
        }

        // Read after setNewConfig so the settings panel gets the marquee's current config.
        config = marquee.config

        val setting = SettingView(this).also {
            it.setConfig(config)
            it.setContainer(backGroundContainer)
        }

        val settingButton: View = findViewById(R.id.btnConfig)
        settingButton.setOnClickListener(ConfigCopyClickListener(this, 0))

        configBottomView = ConfigBottomView(this, setting).also {
            it.contentView!!.findViewById<View>(R.id.header).setOnTouchListener(it.headerTouchListener)
            it.dismissListener = BottomBarDismissListener(this)
        }


        val input = findViewById<EditText>(R.id.config_ui_inputText2)

        input.onFocusChangeListener = InputFocusListener(this)
        input.addTextChangedListener(MarqueeTextWatcher(this))

        bottomHideAnimation = AnimationUtils.loadAnimation(
            this,
            GravityIconRes.getGravityAnimation(Gravity.BOTTOM, false)
        )
        bottomShowAnimation = AnimationUtils.loadAnimation(
            this,
            GravityIconRes.getGravityAnimation(Gravity.BOTTOM, true)
        )

        bottomHideAnimation!!.setAnimationListener(BottomBarAnimationListener(this))
        bottomShowAnimation!!.setAnimationListener(AutoHideAnimationListener(this))

        lockShowAnimation = AnimationUtils.loadAnimation(this, GravityIconRes.getGravityAnimation(Gravity.END, true))
        lockShowAnimation!!.setAnimationListener(LockShowAnimationListener(this))

        lockHideAnimation = AnimationUtils.loadAnimation(this, GravityIconRes.getGravityAnimation(Gravity.END, false))
        lockHideAnimation!!.setAnimationListener(LockHideAnimationListener(this))

        // Starting the clock now keeps the lock icon visible for at least 3 s.
        lastLockTouchTime = System.currentTimeMillis()

        lockView = findViewById(R.id.lock_screen_cover)
        lockView.setOnClickListener(TypedClickListener(0, this))

        lock = findViewById(R.id.lock)
        lock.setOnClickListener(LockShareClickListener(this, 1))

        lock.postDelayed(lockRunnable, 1000)

    }

    override fun onResume() {
        super.onResume()
        // The player is released in onStop, so the video is set again from its stored name on
        // every resume.
        if (backGroundContainer.hasVideo) {
            if (!TextUtils.isEmpty(backGroundContainer.videoName)) {
                backGroundContainer.setBackgroundVideo(backGroundContainer.videoName)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        if (backGroundContainer.hasVideo) {
            backGroundContainer.player!!.release()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The sheet counts as open while its header can be found under the root layout.
        if (configBottomView.rootLayout!!.findViewById<View?>(R.id.header) != null) {
            configBottomView.dismiss()
            return
        }

        if (lockView.visibility == View.VISIBLE) {
            return
        }

        // A press at 0 ms shows a toast asking for a second press; a press at 1500 ms exits; a
        // press at 2500 ms only shows the toast again.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            lastBackPressTime = System.currentTimeMillis()
            Toast.makeText(this, "再次点击退出", Toast.LENGTH_SHORT).show()
        } else {
            // Result code 100 is also what SettingActivity returns on back.
            setResult(100)
            finish()
        }
    }

    companion object {
        const val PLACEHOLDER: Int = 0
    }
}
