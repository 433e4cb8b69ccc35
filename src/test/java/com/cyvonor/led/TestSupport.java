package com.cyvonor.led;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.ads.AppState;
import app.ads.SwitchModel;
import app.video.MultiVideoManager;

/** Waits on the main looper, and resets what lives in statics across tests in one sandbox. */
final class TestSupport {
    private TestSupport() {
    }

    /** The switches' defaults, an ad SDK that nothing initialised or started, no players. */
    static void resetStaticState() throws ReflectiveOperationException {
        AppState.settings = new SwitchModel();
        setStatic(TTAdSdk.class, "config", null);
        setStatic(TTAdSdk.class, "started", false);
        setStatic(TTAdNative.class, "adOffered", false);
        synchronized (MultiVideoManager.lock) {
            MultiVideoManager.managers.clear();
        }
    }

    private static void setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Lets the given time pass on the main looper, running what falls due. */
    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, while other threads work, up to 10 s. */
    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    static Intent awaitStartedActivity(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        await("an activity to start", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** MyApp's own thread has unpacked resource.zip. */
    static void awaitUnzipped(MyApp app) throws InterruptedException {
        await("resource.zip to be unpacked",
                () -> app.getSharedPreferences("appconfig", 0).getBoolean("unzip", false));
    }
}
