package app.screen

import android.app.Activity

/**
 * Scales the activity's display metrics so the screen is DESIGN_WIDTH_DP wide, whatever its
 * density; sizes in dp then take the same share of every screen.
 */
object ScreenAdapter {
    private const val DESIGN_WIDTH_DP = 360f

    @JvmStatic
    fun adapt(activity: Activity) {
        val system = activity.application.resources.displayMetrics
        val density = system.widthPixels / DESIGN_WIDTH_DP
        val metrics = activity.resources.displayMetrics
        metrics.density = density
        metrics.scaledDensity = density * system.scaledDensity / system.density
        metrics.densityDpi = (density * 160).toInt()
    }
}
