package com.cyvonor.led;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.cyvonor.led.ad.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The app started as Android starts it, after consent: application class, then the launcher. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    @Before
    public void setUp() throws ReflectiveOperationException {
        TestSupport.resetStaticState();
    }

    @Test
    public void withConsentStoredTheLauncherReachesTheTemplates() throws Exception {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        app.getSharedPreferences("INIT", 0).edit()
                .putBoolean("isFirst", false)
                .putLong("install_time", System.currentTimeMillis())
                .commit();
        // The next launch: the application class runs again with consent stored.
        app.onCreate();

        Intent templates;
        try (SwitchServerProcess ignored = new SwitchServerProcess("stubs/server/switches.json")) {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            templates = TestSupport.awaitStartedActivity(splash);
            assertTrue(splash.isFinishing());
        }
        assertEquals(TemplatesActivity.class.getName(), templates.getComponent().getClassName());

        TemplatesActivity activity = Robolectric.buildActivity(TemplatesActivity.class, templates).setup().get();
        // The previews start after 10 ms and scroll in from the right edge by the wall clock.
        screenshot(activity.getWindow().getDecorView(), 60, new File("target/screenshots/templates.png"));
    }

    /** Draws the view once every 100 ms, of frames and of real time, as the screen would, and saves the last one. */
    static void screenshot(View view, int frames, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int frame = 0; frame < frames; frame++) {
            Thread.sleep(100);
            TestSupport.idleFor(100);
            view.draw(canvas);
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
