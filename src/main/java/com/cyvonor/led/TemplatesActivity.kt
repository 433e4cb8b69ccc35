/*
 * Shows the list of LED text templates, may ask for a rating, and sends a chosen template to
 * MainActivity as JSON. Tapping a row runs the adapter callback, which either opens a reward
 * dialog or shows a reward ad through the AdManager, passing that row's ConfigH. The video players
 * in MultiVideoManager are shared with the rows: onPause mutes and pauses them, and onResume
 * resumes them. The lateinit AdManager is set in onCreate.
 */
package com.cyvonor.led

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvonor.led.adapter.TemplateAdapter
import com.cyvonor.led.widget.VerticalItemDecoration
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.umeng.analytics.MobclickAgent
import app.screen.ScreenAdapter
import java.io.IOException
import java.io.StringWriter
import java.util.Date
import app.click.NavClickListener
import app.click.TemplatesAdListener
import app.click.TemplatesAdRunner
import app.ads.AdManager
import app.ads.AppState
import app.ads.RatingDialog
import app.ads.RewardDialog
import app.video.MultiVideoManager
import com.google.gson.GsonBuilder
import com.google.gson.JsonIOException
import com.google.gson.JsonNull
import com.shuyu.gsyvideoplayer.GSYVideoManager

class TemplatesActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun startMainWithConfig(activity: TemplatesActivity, configH: ConfigH?) {
            val intent = Intent(activity, MainActivity::class.java)
            // Serialize with a copied and adjusted exclusion configuration.
            val builder = GsonBuilder()
            // Only fields marked with Gson's @Expose annotation are written.
            builder.excludeFieldsWithoutExposeAnnotation()
            val jsonSerializer = builder.create()
            // A null config is serialized from JsonNull.INSTANCE instead, so the "configh" extra is always
            // set, even when no config is given.
            val json = if (configH == null) {
                val writer = StringWriter()
                try {
                    jsonSerializer.toJson(JsonNull.INSTANCE, jsonSerializer.newJsonWriter(writer))
                } catch (e: IOException) {
                    // An IOException from writing is rethrown wrapped in JsonIOException, so the
                    // caller sees a JsonIOException.
                    throw JsonIOException(e)
                }
                writer.toString()
            } else {
                val writer = StringWriter()
                try {
                    jsonSerializer.toJson(configH, ConfigH::class.java, jsonSerializer.newJsonWriter(writer))
                } catch (e: IOException) {
                    throw JsonIOException(e)
                }
                writer.toString()
            }
            intent.putExtra("configh", json)
            activity.startActivity(intent)
        }
    }
    private var adContainer: FrameLayout? = null
    lateinit var loadCSJAdsUtils: AdManager
    private var lastBackPressTime: Long = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenAdapter.adapt(this)
        setContentView(R.layout.activity_templates)
        adContainer = findViewById(R.id.ad_container)
        val listView: RecyclerView = findViewById(R.id.templates_list)
        listView.layoutManager = LinearLayoutManager(this)
        listView.addItemDecoration(VerticalItemDecoration(this))
        // The click lambda reads loadCSJAdsUtils only when a row is tapped, so assigning it a few
        // lines below is enough to avoid reading an uninitialised lateinit.
        val adapter = TemplateAdapter(
            resources.getStringArray(R.array.template_message).toCollection(ArrayList<String>()),
            { configH ->
                MobclickAgent.onEvent(this, "click_temp_item")
                // The dialog path needs both rewardShowDialog and reward to be true; if either is
                // false, the reward ad is shown at once with TemplatesAdListener.
                if (AppState.settings.rewardShowDialog && AppState.settings.reward) {
                    val rewardDialog =
                        RewardDialog(this, TemplatesAdRunner(this, configH))
                    rewardDialog.dialog.show()
                } else {
                    loadCSJAdsUtils.showRewardAd(this, TemplatesAdListener(this, configH))
                }
            })
        loadCSJAdsUtils = AdManager()
        listView.adapter = adapter

        findViewById<View>(R.id.add_button).setOnClickListener(NavClickListener(1, this))
        var showRating = false
        if (AppState.settings.openStar) {
            val installDate = Date(getSharedPreferences("INIT", MODE_PRIVATE).getLong("install_time", 0))
            val currentDate = Date(System.currentTimeMillis())
            // Integer division gives whole days since install. An install 36 hours ago gives
            // 129,600,000 / 86,400,000 = 1, which passes; 23 hours gives 0. A missing install_time
            // reads as 0, the epoch, and always passes.
            val diffInDays = (currentDate.time - installDate.time) / (24 * 60 * 60 * 1000)
            // The dialog also needs starCount to be 0 and comment_count to be below 2. Both are
            // read from the INIT preferences and default to 0.
            showRating = diffInDays >= 1 && getSharedPreferences("INIT", MODE_PRIVATE).getInt(
                "starCount",
                0
            ) == 0 && getSharedPreferences("INIT", MODE_PRIVATE).getInt("comment_count", 0) < 2
        }
        if (showRating) {
            var dialog = RatingDialog(this)
            dialog.dialog.show()
        }
    }

    override fun onPause() {
        // Only the map reference is read under MultiVideoManager.lock; the loop runs after the
        // lock is released.
        val videoPlayers = synchronized(MultiVideoManager.lock) {
            MultiVideoManager.managers
        }

        for (player in videoPlayers.values) {
            if (player.listener() != null) {
                player.setNeedMute(true)
                player.listener().onVideoPause()
            }
        }
        super.onPause()
    }
    override fun onResume() {
        super.onResume()
        Log.e("---", "onResume")
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_FULL)

        val videoPlayers = synchronized(MultiVideoManager.lock) {
            MultiVideoManager.managers
        }

        for (player in videoPlayers.values) {
            // The shared GSYVideoManager is muted once per player, and not at all if the map is
            // empty. Resume is forwarded only to players that have a listener.
            GSYVideoManager.instance().setNeedMute(true)
            if (player.listener() != null) {
                player.listener().onVideoResume()
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // While the ad container is not GONE, back presses do nothing.
        if (adContainer!!.visibility != View.GONE) {
            return
        }
        val currentTimeMillis = System.currentTimeMillis()
        // A second press within 2000 ms finishes the activity. Presses at t and t + 1500 exit,
        // while a press at t + 2500 shows the toast again and restarts the window.
        if (currentTimeMillis - lastBackPressTime > 2 * 1000) {
            lastBackPressTime = currentTimeMillis
            Toast.makeText(this, "再次点击退出", Toast.LENGTH_SHORT).show()
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reading the ad helper fails if it was never initialised.
        loadCSJAdsUtils
    }
}
