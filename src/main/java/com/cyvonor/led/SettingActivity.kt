/*
 * Shows the settings screen. It adapts the screen before inflating, shows a fixed version label,
 * and wires back, market, about and feedback to shared listeners told apart by integer codes.
 * Pressing back finishes with result 100, the same code MainActivity returns.
 */
package com.cyvonor.led

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.click.ConfigCopyClickListener
import app.click.LockShareClickListener
import app.click.NavClickListener
import app.click.TypedClickListener
import app.screen.ScreenAdapter

class SettingActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ScreenAdapter.adapt(this)

        setContentView(R.layout.activity_setting)

        // The label is a literal string, not read from the package info.
        findViewById<TextView>(R.id.version).setText("V 1.4.0")

        findViewById<View>(R.id.back).setOnClickListener(NavClickListener(0, this))

        findViewById<View>(R.id.market).setOnClickListener(TypedClickListener(1, this))

        findViewById<View>(R.id.about).setOnClickListener(LockShareClickListener(this, 2))

        findViewById<View>(R.id.feedback).setOnClickListener(ConfigCopyClickListener(this, 1))
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        setResult(100)
        finish()
    }

    companion object {
        const val PLACEHOLDER: Int = 0
    }
}
