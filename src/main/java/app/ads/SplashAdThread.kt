/*
 * Fetches ad switch settings on a background thread with an HTTP GET, parses the JSON body into a
 * SwitchModel stored in AppState.settings, and logs the result. Each integer flag becomes true
 * only when it equals 1. The callback runs in finally, so the caller is signalled after success, a
 * non-200 response or any exception.
 */
package app.ads

import android.content.Context
import android.util.Log
import com.cyvonor.led.R
import org.json.JSONObject
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

class SplashAdThread(private val context: Context, private val callback: ()->Unit) : Thread() {
    private var connection: HttpURLConnection? = null
    private var url: String? = null
    override fun run() {
        // url is rebuilt on every run from the string resource plus a fixed query string.
        url = "${context.resources.getString(R.string.default_url)}?pkg=com.cyvonor.led&channel=yingyongbao&vname=1.4.0&vcode=7"
        try {
            val url = URL(this.url)
            connection = url.openConnection() as HttpURLConnection
            // Connect and read each time out after 5000 ms; a timeout becomes an exception caught
            // below.
            connection!!.connectTimeout = 5000
            connection!!.requestMethod = "GET"
            connection!!.readTimeout = 5000
            val message = if(connection!!.responseCode == HttpURLConnection.HTTP_OK) {
                val inputStream = connection!!.inputStream
                val reader = BufferedReader(InputStreamReader(inputStream))
                val builder = StringBuilder()
                var line: String?
                try {
                    // Lines are appended without separators; a read error stops reading, and
                    // whatever was read is still parsed.
                    while (reader.readLine().also { line = it } != null) {
                        builder.append(line)
                    }
                    reader.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                val json = builder.toString()
                val jsonObject = JSONObject(json)
                // getInt throws if a key is missing or not numeric; the outer catch then leaves
                // AppState.settings unchanged.
                val splash = jsonObject.getInt("splash")
                val stream = jsonObject.getInt("stream")
                val reward = jsonObject.getInt("reward")
                val fullScreen = jsonObject.getInt("full_screen")
                val fiveStarDialog = jsonObject.getInt("five_star_dialog")
                val rewardDialog = jsonObject.getInt("reward_dialog")
                val splashSkip = jsonObject.getInt("splash_skip")
                val splashSkipDelay = jsonObject.getInt("splash_skip_delay")
                // Arguments are positional: reward is passed before stream although it was read
                // after it, and splash_skip_delay goes in as a Double before the skip flag.
                AppState.settings = SwitchModel(
                    splash == 1,
                    reward == 1,
                    stream == 1,
                    fullScreen == 1,
                    fiveStarDialog == 1,
                    rewardDialog == 1,
                    splashSkipDelay.toDouble(),
                    splashSkip == 1,
                )
                AppState.settings.toString()
            } else {
                // A non-200 response only logs the server's message, and the settings keep their
                // earlier value.
                connection!!.responseMessage
            }
            Log.i("====switchModel", message)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The callback runs on this background thread, before disconnect.
            callback.invoke()
            connection!!.disconnect()
        }
    }
}
