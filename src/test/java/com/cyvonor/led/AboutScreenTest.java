/*
 * Robolectric tests open the about screen (SettingActivity), click its buttons and read back the
 * started intents, the shared file's bytes, the clipboard, the latest toast and the result code.
 */
package com.cyvonor.led;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** Job 14: the about screen, as the templates screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class AboutScreenTest {

    /**
     * setup() runs create, start and resume, and each call builds a fresh activity.
     */
    private static SettingActivity about() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void theAboutScreenShowsTheVersionOpensThePolicySharesTheApkAndCopiesTheQq() throws Exception {
        SettingActivity about = about();
        assertEquals("V 1.4.0", ((TextView) about.findViewById(R.id.version)).getText().toString());

        about.findViewById(R.id.market).performClick();
        // getNextStartedActivity takes the recorded intent off the queue, so the next call returns
        // the one started after it.
        Intent policy = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("http://localhost:8765/privacy.html?app=LED字幕&user=LED", policy.getDataString());

        about.findViewById(R.id.about).performClick();
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent travels inside the chooser as its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/vnd.android.package-archive", share.getType());
        Uri apk = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The package is shared as a content URI under the app's FileProvider authority, not as a
        // file path.
        assertEquals("com.cyvonor.led.fileprovider", apk.getAuthority());
        // The installed package at sourceDir is expected to be copied byte for byte into the
        // external Downloads folder under the app's name.
        File copy = new File(about.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "LED字幕.apk");
        File installed = new File(about.getPackageManager().getApplicationInfo(about.getPackageName(), 0).sourceDir);
        assertArrayEquals(Files.readAllBytes(installed.toPath()), Files.readAllBytes(copy.toPath()));
        // Reading through the content resolver shows the shared URI resolves to that same copy.
        try (InputStream shared = about.getContentResolver().openInputStream(apk)) {
            assertArrayEquals(Files.readAllBytes(copy.toPath()), shared.readAllBytes());
        }

        // Feedback puts a contact number on the clipboard and confirms it with the copied_qq
        // toast.
        about.findViewById(R.id.feedback).performClick();
        ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("123456789", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(about.getString(R.string.copied_qq), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBackButtonAndTheBackKeyFinishWithResult100() {
        SettingActivity about = about();
        about.findViewById(R.id.back).performClick();
        assertTrue(about.isFinishing());
        assertEquals(100, shadowOf(about).getResultCode());

        // A new activity is needed because the first one is already finishing; this checks the
        // back key path on its own.
        about = about();
        about.onBackPressed();
        assertTrue(about.isFinishing());
        assertEquals(100, shadowOf(about).getResultCode());
    }
}
