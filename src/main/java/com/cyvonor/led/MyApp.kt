/*
 * Sets up the app process: it starts a background TypedRunnable, pre-initializes Umeng, and only
 * when the "INIT" preferences hold isFirst = false does it grant the policy and fully initialize
 * analytics, crash reporting and the ad SDK. The component registry is pointed at DefaultComponent
 * in every case.
 */
package com.cyvonor.led

import android.app.Application
import androidx.core.widget.TypedRunnable
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import component.DefaultComponent
import registry.ComponentRegistry

class MyApp : Application() {
    override fun onCreate() {
        super.onCreate()

        Thread(TypedRunnable(1, this)).start()

        UMConfigure.preInit(this, resources.getString(R.string.umeng_app_key), CHANNEL_NAME)

        val preferences = getSharedPreferences("INIT", MODE_PRIVATE)
        // Defaults to true, and this class never writes the flag, so on a first launch the full
        // SDK setup is skipped.
        val isFirst = preferences.getBoolean("isFirst", true)

        if (!isFirst) {
            UMConfigure.submitPolicyGrantResult(this, true)
            UMConfigure.init(
                this,
                resources.getString(R.string.umeng_app_key),
                CHANNEL_NAME,
                UMConfigure.DEVICE_TYPE_PHONE,
                null
            )

            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)

            CrashReport.initCrashReport(applicationContext, resources.getString(R.string.bugly_id), true)
            CrashReport.setAppChannel(this, CHANNEL_NAME)
            TTAdSdk.init(
                this, TTAdConfig.Builder()
                .appId(resources.getString(R.string.csj_app_id))
                .appName(resources.getString(R.string.app_name))
                .titleBarTheme(TTAdConstant.TITLE_BAR_THEME_DARK)
                .allowShowNotify(true)
                .debug(false)
                .supportMultiProcess(false)
                .build()
            )
        }

        ComponentRegistry.componentClass = DefaultComponent::class.java
    }

    companion object {
        const val PLACEHOLDER: Int = 0

        /**
         * Shared by Umeng and crash reporting so both report the same channel.
         */
        private const val CHANNEL_NAME = "yingyongbao"
    }
}
