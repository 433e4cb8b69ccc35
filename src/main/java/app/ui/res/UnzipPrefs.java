/*
 * Saves the given flag under the key "unzip" in the "appconfig" preferences.
 */
package app.ui.res;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvonor.led.MyApp;

import org.jetbrains.annotations.NotNull;

public final class UnzipPrefs {
    public static final void setUnzipFlag(@NotNull MyApp app, boolean unzip) {
        // The "appconfig" file is readable only by this app.
        SharedPreferences sharedPreferences = app.getSharedPreferences("appconfig", Context.MODE_PRIVATE);
        // apply writes to disk in the background, but reads in this process see the new value at
        // once.
        sharedPreferences.edit().putBoolean("unzip", unzip).apply();
    }
}
