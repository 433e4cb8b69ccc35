/*
 * Tests app start-up under Robolectric: resource unpacking on the application's own thread, the
 * consent dialog whose answer lands in the "INIT" preferences, the switch fetch over HTTP, and the
 * splash screen's route to TemplatesActivity with or without an ad. One server process runs for
 * the whole class and answers with whatever serve() last wrote to SWITCHES, so each test writes
 * its JSON before the code under test fetches. setUp clears static state before taking the
 * application, because statics outlive a single test. Whether the ad SDK was initialised is read
 * back through sdkStarts.
 */
package com.cyvonor.led;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.cyvonor.led.ad.SplashActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import app.ads.AppState;
import app.ads.SplashAdThread;
import app.ads.SwitchModel;
import app.ui.res.ResourceUnzipper;
import component.DefaultComponent;
import kotlin.Unit;
import registry.ComponentRegistry;

/** Jobs 1-4: the application class, first-run consent, the switch fetch and the splash. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    /**
     * Relative to the working directory; tests change the server's answer by rewriting this file,
     * not by restarting the server.
     */
    private static final File SWITCHES = new File("target/test-switches/switches.json");
    /**
     * Shared by every test in the class, started once and closed once.
     */
    private static SwitchServerProcess server;

    private MyApp app;

    @BeforeClass
    public static void startSwitchServer() throws Exception {
        // The directory must exist before serve() writes into it, since Files.writeString does not
        // create parents.
        SWITCHES.getParentFile().mkdirs();
        // Blocks until the port accepts connections, or throws after about 15 s.
        server = new SwitchServerProcess(SWITCHES.getPath());
    }

    @AfterClass
    public static void stopSwitchServer() throws InterruptedException {
        // Waits for the process to exit, so the port is free for any later class.
        server.close();
    }

    @Before
    public void setUp() throws ReflectiveOperationException {
        // Runs before the application is read, so each test starts with default switches and an
        // SDK that nothing started.
        TestSupport.resetStaticState();
        app = (MyApp) RuntimeEnvironment.getApplication();
    }

    private static void serve(String json) throws Exception {
        Files.writeString(SWITCHES.toPath(), json);
    }

    /**
     * Builds all eight keys, with stream, full_screen and reward_dialog fixed at 0 and
     * five_star_dialog at 1; switches(0, 0, 1, 3) means no splash ad, no reward, skip on, a 3 s
     * skip delay.
     */
    private static String switches(int splash, int reward, int splashSkip, int splashSkipDelay) {
        return "{\"splash\": " + splash + ", \"stream\": 0, \"reward\": " + reward + ", \"full_screen\": 0,"
                + " \"five_star_dialog\": 1, \"reward_dialog\": 0, \"splash_skip\": " + splashSkip
                + ", \"splash_skip_delay\": " + splashSkipDelay + "}";
    }

    /**
     * Holds isFirst and install_time, the keys consent writes; mode 0 is MODE_PRIVATE.
     */
    private SharedPreferences init() {
        return app.getSharedPreferences("INIT", 0);
    }

    /** Starts the SDK stand-in and tells whether it was initialised. */
    private static boolean sdkStarts() {
        // Stays null if neither callback runs; the unboxing return then throws and fails the test,
        // rather than reading as false.
        AtomicReference<Boolean> started = new AtomicReference<>();
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                started.set(true);
            }

            @Override
            public void fail(int code, String msg) {
                started.set(false);
            }
        });
        // Runs anything start posted to the main looper before the result is read.
        shadowOf(Looper.getMainLooper()).idle();
        return started.get();
    }

    @Test
    public void appStartUnpacksTheResourcesAndInitialisesTheAdSdkOnlyOnceConsentIsStored() throws Exception {
        // Robolectric has started the application as a fresh install.
        TestSupport.awaitUnzipped(app);
        File resource = new File(app.getFilesDir(), "resource");
        assertTrue(new File(resource, "images/1.jpg").isFile());
        assertTrue(new File(resource, "font/NotoMono-Regular.ttf").isFile());
        assertTrue(new File(resource, "template/10.mp4").isFile());
        // Start-up registers DefaultComponent as the component class.
        assertEquals(DefaultComponent.class, ComponentRegistry.getComponentClass());
        // No consent is stored yet, so start reports failure.
        assertFalse(sdkStarts());

        // Storing isFirst as false is what counts as consent here.
        init().edit().putBoolean("isFirst", false).commit();
        // Replays the application start with consent present, which is what initialises the SDK.
        app.onCreate();
        assertTrue(sdkStarts());
    }

    @Test
    public void unpackingGoesOnPastAVideoWithNoThumbnail() throws Exception {
        TestSupport.awaitUnzipped(app);
        // Thumbnails always go to resource/images, so unpacking elsewhere makes a lost one again from
        // its video; Robolectric decodes no video frames.
        assertTrue(new File(app.getFilesDir(), "resource/images/3.jpg").delete());
        File copy = new File(app.getFilesDir(), "copy");
        // Unpacks again elsewhere, so the lost thumbnail has to be made from its video and that
        // step fails.
        ResourceUnzipper.extractResourceZip(app, copy.getPath());
        // The video is still extracted, so the failed thumbnail did not stop the unpacking.
        assertTrue(new File(copy, "template/10.mp4").isFile());
    }

    @Test
    public void firstRunShowsThePrivacyDialogAndAgreeGoesOnToTheTemplates() throws Exception {
        // Splash off, so agreeing leads straight on with no ad; the skip values do not matter
        // here.
        serve(switches(0, 0, 1, 3));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs the posted work that shows the privacy dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.ok).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(init().getBoolean("isFirst", true));
        assertTrue(init().getLong("install_time", 0) > 0);
        // The move to the templates follows the switch fetch on another thread, so this polls
        // instead of reading once.
        Intent next = TestSupport.awaitStartedActivity(splash);
        assertEquals(TemplatesActivity.class.getName(), next.getComponent().getClassName());
        // Agreeing also initialises the SDK, with no restart of the application.
        assertTrue(sdkStarts());
    }

    @Test
    public void thePolicyLinkOpensThePrivacyUrlAndDisagreeClosesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();

        TextView content = dialog.findViewById(R.id.content);
        // Collects the text's clickable spans; exactly one is expected.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(content);
        // Taking the intent removes it, so the later null check sees only what deny started.
        Intent view = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://localhost:8765/privacy.html?app=LED字幕&user=LED", view.getDataString());

        dialog.findViewById(R.id.tv_deny).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(splash.isFinishing());
        // Deny writes nothing, so isFirst is not even present.
        assertFalse(init().contains("isFirst"));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /** Runs the fetch on its own thread and tells whether it called back. */
    private boolean fetchSwitches() throws InterruptedException {
        // The callback runs on the fetch thread, so the flag must be safe to read from this one.
        AtomicBoolean calledBack = new AtomicBoolean();
        // The callback is a Kotlin function returning Unit, so the Java lambda has to return
        // Unit.INSTANCE.
        SplashAdThread thread = new SplashAdThread(app, () -> {
            calledBack.set(true);
            return Unit.INSTANCE;
        });
        thread.start();
        // A hung fetch leaves the flag false after 15 s and fails the assertion instead of hanging
        // the run.
        thread.join(15000);
        return calledBack.get();
    }

    @Test
    public void switchFetchReadsTheEightSwitchesAndOnlyOneIsOn() throws Exception {
        // stream 2 and reward_dialog -1 test the values other than 0 and 1.
        serve("{\"splash\": 1, \"stream\": 2, \"reward\": 1, \"full_screen\": 1, \"five_star_dialog\": 0,"
                + " \"reward_dialog\": -1, \"splash_skip\": 0, \"splash_skip_delay\": 4}");
        assertTrue(fetchSwitches());
        // Only the three keys set to exactly 1 come out true, 2 and -1 read as off, and the delay
        // 4 becomes 4.0.
        assertEquals(new SwitchModel(true, true, false, true, false, false, 4.0, false), AppState.settings);
    }

    @Test
    public void switchFetchKeepsTheDefaultsOnAnErrorStatusOrABadBodyAndStillCallsBack() throws Exception {
        // The no-argument model carries the defaults; the check relies on SwitchModel's equals.
        SwitchModel defaults = new SwitchModel();
        // The server answers 500 when it cannot read its file.
        Files.deleteIfExists(SWITCHES.toPath());
        assertTrue(fetchSwitches());
        assertEquals(defaults, AppState.settings);

        // A body missing six of the eight keys counts as bad, so nothing from it is applied, not
        // even the two keys present.
        serve("{\"splash\": 1, \"reward\": 1}");
        assertTrue(fetchSwitches());
        assertEquals(defaults, AppState.settings);
    }

    /** A later launch: consent stored, the application class run again, then the launcher. */
    private SplashActivity launchWithConsent(String switchesJson) throws Exception {
        serve(switchesJson);
        // Writes both keys as agreeing would, so no consent dialog comes up.
        init().edit().putBoolean("isFirst", false).putLong("install_time", System.currentTimeMillis()).commit();
        // Runs the application start again so the SDK is initialised with consent.
        app.onCreate();
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static void assertWentToTemplates(SplashActivity splash) throws InterruptedException {
        Intent next = TestSupport.awaitStartedActivity(splash);
        assertEquals(TemplatesActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    private static void awaitSplashAd(SplashActivity splash) throws InterruptedException {
        // The ad's view is added asynchronously, so this polls for the container's first child.
        TestSupport.await("the splash ad", () -> splash.container.getChildCount() > 0);
        // While the ad shows, the splash must not have moved on.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void splashSwitchOffGoesStraightToTheTemplatesWithoutAnAd() throws Exception {
        // An ad is on offer, so an empty container proves the switch, not a missing ad, kept it
        // away.
        TTAdNative.offerOneAd();
        SplashActivity splash = launchWithConsent(switches(0, 0, 1, 3));
        assertWentToTemplates(splash);
        assertEquals(0, splash.container.getChildCount());
    }

    @Test
    public void anSdkThatFailsToStartGoesOnToTheTemplates() throws Exception {
        TTAdNative.offerOneAd();
        serve(switches(1, 0, 1, 3));
        // Consent is stored but onCreate is not run again, so the SDK never initialises even
        // though the splash switch is on.
        init().edit().putBoolean("isFirst", false).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertWentToTemplates(splash);
        assertEquals(0, splash.container.getChildCount());
    }

    @Test
    public void aShownSplashAdGoesOnAsSoonAsItsTimeEnds() throws Exception {
        TTAdNative.offerOneAd();
        SplashActivity splash = launchWithConsent(switches(1, 0, 1, 3));
        awaitSplashAd(splash);
        // Advances main-looper time 3 s so the shown ad's time runs out.
        TestSupport.idleFor(3000);
        assertWentToTemplates(splash);
        // The ad's view is removed once the splash moves on.
        assertEquals(0, splash.container.getChildCount());
    }

    /** Skips an offered splash ad and sees the templates open when the countdown ends, not before. */
    private void assertSkipWaits(int splashSkip, long countdownMillis) throws Exception {
        TTAdNative.offerOneAd();
        SplashActivity splash = launchWithConsent(switches(1, 0, splashSkip, 2));
        awaitSplashAd(splash);
        // The container's second child is what this test taps to skip.
        splash.container.getChildAt(1).performClick();
        // With countdownMillis 2000, 1900 ms pass with nothing started, then 200 ms more reach
        // 2100 and the templates open.
        TestSupport.idleFor(countdownMillis - 100);
        assertNull(shadowOf(splash).getNextStartedActivity());
        TestSupport.idleFor(200);
        assertWentToTemplates(splash);
    }

    @Test
    public void skippingTheSplashAdGoesOnAfterTheCountdown() throws Exception {
        // splash_skip on: the countdown lasts splash_skip_delay seconds; off: a fixed 5 s.
        assertSkipWaits(1, 2000);
        // splash_skip 0 ignores the 2 s delay set in assertSkipWaits and uses the fixed 5 s.
        assertSkipWaits(0, 5000);
    }
}
