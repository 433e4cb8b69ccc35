/*
 * Runs the launch screen. On a first launch it shows a privacy dialog; otherwise it starts
 * SplashAdThread at once with a SplashLaunchAction. init sets up Umeng analytics, Bugly crash
 * reporting and the TTAdSdk ad SDK, then starts the same thread; nothing in this class calls it.
 * navigateToTemplates opens TemplatesActivity and finishes this one.
 */
package com.cyvonor.led.ad

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.cyvonor.led.R
import com.cyvonor.led.TemplatesActivity
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import app.screen.ScreenAdapter
import app.ads.AppState
import app.ads.PrivacyCallback
import app.ads.PrivacyDialog
import app.ads.SplashAdThread
import app.ads.SplashLaunchAction

@SuppressLint("CustomSplashScreen")
class SplashActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun navigateToTemplates(activity: SplashActivity) {
            activity.startActivity(
                Intent(
                    activity,
                    TemplatesActivity::class.java
                )
            )
            // Finishing here removes the splash screen from the back stack, so back from the
            // templates does not return to it.
            activity.finish()
        }
    }

    lateinit var container: ViewGroup
    var privacyDialog: PrivacyDialog? = null
    fun init() {
        // Consent is submitted to Umeng before UMConfigure.init is called.
        UMConfigure.submitPolicyGrantResult(this, true)
        UMConfigure.init(
            this,
            resources.getString(R.string.umeng_app_key),
            "yingyongbao",
            UMConfigure.DEVICE_TYPE_PHONE,
            null
        )
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        CrashReport.initCrashReport(applicationContext, resources.getString(R.string.bugly_id), true)
        CrashReport.setAppChannel(this, "yingyongbao")
        // CSJ初始化
        val config = TTAdConfig.Builder()
            .appId(resources.getString(R.string.csj_app_id)) // 穿山甲AppID
            .appName(resources.getString(R.string.app_name)) // 应用在广告平台的名称
            .titleBarTheme(TTAdConstant.TITLE_BAR_THEME_DARK)
            .allowShowNotify(true)
            .debug(true)
            .supportMultiProcess(false) // 是否支持多进程
            .build()
        TTAdSdk.init(this, config)


        // The thread is started while holding the AppState.INSTANCE lock, the same lock onCreate
        // takes.
        synchronized(AppState.INSTANCE) {
            val listener = SplashLaunchAction(this)
            SplashAdThread(this, listener).start()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        ScreenAdapter.adapt(this)
        container = findViewById(R.id.container)
        // isFirst defaults to true, so a device with no stored value is treated as a first launch
        // and sees the privacy dialog.
        if (getSharedPreferences("INIT", MODE_PRIVATE).getBoolean("isFirst", true)) {
            // The dialog is deferred with container.post, so it is created and shown after onCreate returns.
            container.post {
                privacyDialog = PrivacyDialog(this, this, PrivacyCallback(this))
                privacyDialog!!.dialog.show()
            }
        } else {
            val listener = SplashLaunchAction(this)
            synchronized(AppState.INSTANCE) {
                SplashAdThread(this, listener).start()
            }
        }
    }

    // 禁用返回按键
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {}
}
