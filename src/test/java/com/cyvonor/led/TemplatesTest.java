/*
 * Tests the templates screen on a 360x640 dp xhdpi screen under Robolectric: the list binds one
 * row per template_message entry, rows 1 to 10 with videos named "1" to "10" and the eleventh with
 * none; the marquee preview's scroll and flash are checked by drawing onto a bitmap. A tap opens
 * MainActivity directly, or after a reward ad and reward dialog, depending on AppState.settings; a
 * rating dialog is gated by install_time, starCount and comment_count in "INIT". setUp clears
 * statics, makes every MediaPlayer source a 1 s video, and waits for the unpacked resources before
 * any screen is built.
 */
package com.cyvonor.led;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.cyvonor.led.adapter.TemplateAdapter;
import com.cyvonor.led.view.MarqueeViewH;
import com.google.gson.GsonBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;


import app.ads.AdManager;
import app.ads.AppState;
import app.ads.RewardListener;
import app.ads.SwitchModel;
import app.click.TemplatesAdListener;
import app.video.MultiVideoManager;

/** Jobs 5-8: the templates list, opening a template, the rating prompt and the screen's navigation. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TemplatesTest {
    /**
     * Milliseconds in a day, 86,400,000.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private MyApp app;
    /**
     * The template texts from resources; the row count and each row's text are checked against
     * them.
     */
    private String[] messages;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetStaticState();
        app = (MyApp) RuntimeEnvironment.getApplication();
        messages = app.getResources().getStringArray(R.array.template_message);
        // Robolectric's MediaPlayer plays any source it is told about: every video lasts 1 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Template videos come from the unpacked resources, so binding must wait for the unzip.
        TestSupport.awaitUnzipped(app);
    }

    private SharedPreferences init() {
        return app.getSharedPreferences("INIT", 0);
    }

    /**
     * setup runs the activity up to resumed; the 100 ms idle lets work posted during start-up run,
     * such as showing the rating dialog.
     */
    private ActivityController<TemplatesActivity> templates() {
        ActivityController<TemplatesActivity> controller = Robolectric.buildActivity(TemplatesActivity.class).setup();
        TestSupport.idleFor(100);
        return controller;
    }

    private static TemplateAdapter.TemplateHolder holder(TemplatesActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.templates_list);
        // findViewHolderForAdapterPosition returns null for rows not laid out, so the row is
        // scrolled to and the looper idled first.
        list.scrollToPosition(position);
        TestSupport.idleFor(100);
        return (TemplateAdapter.TemplateHolder) list.findViewHolderForAdapterPosition(position);
    }

    private static boolean playing(String video) {
        // Players are looked up by video name, so "1" is the first template's player.
        return MultiVideoManager.getManager(video).getPlayer().isPlaying();
    }

    /** Opens template 1 with a tap and returns the intent that opens the sign, if any. */
    private static Intent tapFirstTemplate(TemplatesActivity activity) {
        holder(activity, 0).marqueeView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns and removes the next started intent, or null when the tap started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void assertOpensTemplateOne(Intent intent) {
        assertNotNull("the sign did not open", intent);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Reads only @Expose fields, so the check depends on the text and video name being
        // exposed.
        ConfigH config = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
                .fromJson(intent.getStringExtra("configh"), ConfigH.class);
        assertEquals(messages[0], config.getText());
        assertEquals("1", config.getVideoName());
    }

    @Test
    public void theListShowsAScrollingPreviewWithItsVideoPerTemplate() throws InterruptedException {
        TemplatesActivity activity = templates().get();
        RecyclerView list = activity.findViewById(R.id.templates_list);
        assertEquals(messages.length, list.getAdapter().getItemCount());

        TemplateAdapter.TemplateHolder first = holder(activity, 0);
        assertEquals(messages[0], first.marqueeView.getConfig().getText());
        assertTrue(first.marqueeView.getConfig().isLight());
        // The first template's style reaches the paint, not only the config.
        assertEquals(Color.RED, first.marqueeView.getTextPaint().getColor());
        assertEquals("1", first.getContainerView().getVideoName());
        assertTrue(playing("1"));
        assertScrolls(first.marqueeView);

        // Row at position p plays the video named p + 1, so position 9 plays "10".
        for (int position = 1; position < 10; position++) {
            TemplateAdapter.TemplateHolder holder = holder(activity, position);
            assertEquals(messages[position], holder.marqueeView.getConfig().getText());
            assertEquals(String.valueOf(position + 1), holder.getContainerView().getVideoName());
            assertTrue(playing(String.valueOf(position + 1)));
        }
        // Position 10 is the first row without a video; a plain dark background stands in its
        // place.
        TemplateAdapter.TemplateHolder eleventh = holder(activity, 10);
        assertEquals(messages[10], eleventh.marqueeView.getConfig().getText());
        assertFalse(eleventh.getContainerView().getHasVideo());
        assertEquals(Color.parseColor("#1F1F1F"), ((ColorDrawable) eleventh.getContainerView().getBackground()).getColor());
    }

    /** The text moves to the left as frames are drawn, by the wall clock. */
    private static void assertScrolls(MarqueeViewH marquee) throws InterruptedException {
        Canvas canvas = new Canvas(Bitmap.createBitmap(marquee.getWidth(), marquee.getHeight(), Bitmap.Config.ARGB_8888));
        marquee.draw(canvas);
        // Folds block index and offset into one number, block times 1000 plus offset, so block 2
        // at offset 40 reads 2040; this orders correctly while offsets stay under 1000.
        int before = marquee.getFirstBlockIndex() * 1000 + marquee.getScrollOffset();
        // A real sleep, since the scroll advances by wall-clock time between draws.
        Thread.sleep(200);
        marquee.draw(canvas);
        assertTrue(marquee.getFirstBlockIndex() * 1000 + marquee.getScrollOffset() > before);
    }

    @Test
    public void aRecycledRowTakesOnlyItsNewTemplatesStyleAndVideo() {
        TemplatesActivity activity = templates().get();
        TemplateAdapter adapter = (TemplateAdapter) ((RecyclerView) activity.findViewById(R.id.templates_list)).getAdapter();
        TemplateAdapter.TemplateHolder row = holder(activity, 0);
        // The same ConfigH object is kept and read after each rebind, so binding has to update it
        // in place.
        ConfigH config = row.marqueeView.getConfig();

        // Rebinds the row to the third template by hand, as recycling would.
        adapter.onBindViewHolder(row, 2);
        assertTrue(config.isDyEffect() && config.isFlash());
        // The first template's light setting must not carry over.
        assertFalse(config.isLight() || config.isEdge());
        assertEquals(Color.WHITE, config.getFontColor());
        assertEquals(Color.WHITE, row.marqueeView.getTextPaint().getColor());

        // The eleventh template has no video, so the video flag and name must be cleared.
        adapter.onBindViewHolder(row, 10);
        assertFalse(config.isDyEffect() || config.isFlash() || config.isVideo());
        assertNull(config.getVideoName());
    }

    @Test
    public void aPreviewScrollsAtASlowSpeedAndIsOpaqueAgainOnceFlashStops() throws InterruptedException {
        MarqueeViewH marquee = holder(templates().get(), 0).marqueeView;
        Canvas canvas = new Canvas(Bitmap.createBitmap(marquee.getWidth(), marquee.getHeight(), Bitmap.Config.ARGB_8888));
        // 20 px a second: under a pixel in each 10 ms frame, 10 px in half a second.
        marquee.getConfig().setSpeed(20);
        marquee.draw(canvas);
        int before = marquee.getFirstBlockIndex() * 1000 + marquee.getScrollOffset();
        // 50 frames of at least 10 ms each take 500 ms or more, about 10 px; the check asks for 5
        // to allow timing slack.
        for (int frame = 0; frame < 50; frame++) {
            Thread.sleep(10);
            marquee.draw(canvas);
        }
        assertTrue(marquee.getFirstBlockIndex() * 1000 + marquee.getScrollOffset() >= before + 5);

        marquee.getConfig().setFlash(true);
        marquee.draw(canvas);
        // After 50 ms of flashing the text must be partly transparent.
        Thread.sleep(50);
        marquee.draw(canvas);
        assertTrue(marquee.getTextPaint().getAlpha() < 255);
        marquee.getConfig().setFlash(false);
        // One draw with flash off must bring the alpha back to 255.
        marquee.draw(canvas);
        assertEquals(255, marquee.getTextPaint().getAlpha());
    }

    @Test
    public void aTapOpensTheSignWithTheTemplatesConfigWhenRewardsAreOff() {
        TemplatesActivity activity = templates().get();
        Intent intent = tapFirstTemplate(activity);
        assertOpensTemplateOne(intent);

        // Builds the sign from the tap's own intent, to check the template's style arrives there.
        MainActivity sign = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertTrue(sign.marquee.getConfig().light);
        assertEquals(Color.RED, sign.marquee.getConfig().fontColor);
        assertEquals("1", sign.backGroundContainer.getVideoName());
    }

    /** The stand-in's ad is one view that closes it when tapped. */
    private static void closeAd(Dialog ad) {
        ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
    }

    @Test
    public void withRewardsOnTheRewardAdOpensTheTemplateOnceWatchedAndAnAdErrorStillOpensIt() {
        // Consent plus a rerun of onCreate initialises the SDK, which the reward ad needs.
        init().edit().putBoolean("isFirst", false).commit();
        app.onCreate();
        // Set directly rather than fetched: reward on, reward dialog off.
        AppState.settings = new SwitchModel(false, true, false, false, true, false, 0.0, true);
        TemplatesActivity activity = templates().get();

        // The ad stand-in answers "no ad".
        assertOpensTemplateOne(tapFirstTemplate(activity));

        // Closed before the video ends: no reward, nothing opens.
        TTAdNative.offerOneAd();
        // With an ad on offer the tap shows it instead of opening anything, and a toast is shown.
        assertNull(tapFirstTemplate(activity));
        assertEquals(app.getString(R.string.ad_toast), ShadowToast.getTextOfLatestToast());
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // Closing before the video ends earns no reward.
        closeAd(ad);
        assertFalse(ad.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Watched to the end, then closed: the template opens.
        TTAdNative.offerOneAd();
        tapFirstTemplate(activity);
        ad = ShadowDialog.getLatestDialog();
        // Three seconds of main-looper time let the ad's video reach its end.
        TestSupport.idleFor(3000);
        closeAd(ad);
        // The template opens only when the watched ad is closed.
        assertOpensTemplateOne(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withBothRewardSwitchesOnTheRewardDialogAsksFirst() {
        init().edit().putBoolean("isFirst", false).commit();
        app.onCreate();
        // Differs from the previous test's settings only in the sixth value, which turns the
        // reward dialog on.
        AppState.settings = new SwitchModel(false, true, false, false, true, true, 0.0, true);
        TemplatesActivity activity = templates().get();

        assertNull(tapFirstTemplate(activity));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // Cancel closes the dialog and opens nothing.
        ask.findViewById(R.id.tv_cancel).performClick();
        assertFalse(ask.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        TTAdNative.offerOneAd();
        assertNull(tapFirstTemplate(activity));
        ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.tv_ok).performClick();
        // Runs the posted work so the ad loads and shows.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        Dialog ad = ShadowDialog.getLatestDialog();
        // ad != ask makes sure the latest dialog is a new one, not the closed prompt.
        assertTrue(ad != ask && ad.isShowing());
    }

    @Test
    public void rewardCodes601And602OnlyToastNotReceived() {
        TemplatesActivity activity = templates().get();
        for (int code : new int[] {601, 602}) {
            // Clears toasts so the second code cannot pass on the first code's toast.
            ShadowToast.reset();
            // Built by hand around an empty ConfigH to call onError with each code directly.
            new RewardListener(activity, new TemplatesAdListener(activity, new ConfigH()), new AdManager())
                    .onError(code, "not received");
            assertEquals(app.getString(R.string.not_received), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void anAdReportedLoadedThenCachedIsShownOnce() {
        TemplatesActivity activity = templates().get();
        // An array, so the anonymous class can change the count.
        int[] shown = {0};
        TTRewardVideoAd ad = new TTRewardVideoAd() {
            @Override
            public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            }

            @Override
            public void showRewardVideoAd(Activity activity) {
                shown[0]++;
            }
        };
        RewardListener listener = new RewardListener(activity, new TemplatesAdListener(activity, new ConfigH()), new AdManager());
        listener.onRewardVideoAdLoad(ad);
        // The same ad reported both loaded and cached must be shown only once.
        listener.onRewardVideoCached(ad);
        assertEquals(1, shown[0]);
    }

    private Dialog ratingDialog() {
        Dialog latest = ShadowDialog.getLatestDialog();
        // The latest dialog could be another one, so the rating dialog is told apart by its
        // rating_one view.
        return latest != null && latest.isShowing() && latest.findViewById(R.id.rating_one) != null ? latest : null;
    }

    @Test
    public void aDayAfterInstallTheRatingDialogAsksAndFiveStarsOpenTheMarket() {
        // Two days ago passes the one-day gate.
        init().edit().putLong("install_time", System.currentTimeMillis() - 2 * DAY).commit();
        TemplatesActivity activity = templates().get();
        Dialog dialog = ratingDialog();
        assertNotNull(dialog);

        dialog.findViewById(R.id.rating_five).performClick();
        dialog.findViewById(R.id.btn_submit).performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.cyvonor.led", market.getDataString());
        // Five stars are stored along with the first counted comment.
        assertEquals(5, init().getInt("starCount", 0));
        assertEquals(1, init().getInt("comment_count", 0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theRatingDialogNeedsADaySinceInstallNoFiveStarsAndUnderTwoComments() {
        long now = System.currentTimeMillis();
        // Half a day since install is too soon.
        init().edit().putLong("install_time", now - DAY / 2).commit();
        // Each call builds a new screen; only the latest dialog is checked.
        templates();
        assertNull(ratingDialog());

        // A stored five-star rating blocks the dialog.
        init().edit().putLong("install_time", now - 2 * DAY).putInt("starCount", 5).commit();
        templates();
        assertNull(ratingDialog());

        // Two counted comments block it.
        init().edit().putInt("starCount", 0).putInt("comment_count", 2).commit();
        templates();
        assertNull(ratingDialog());

        init().edit().putInt("comment_count", 1).commit();
        // With one comment and no stars, only this setting, all switches off, keeps the dialog
        // away.
        AppState.settings = new SwitchModel(false, false, false, false, false, false, 0.0, true);
        templates();
        assertNull(ratingDialog());
    }

    private static int starResource(Dialog dialog, int id) {
        // The drawable's resource id tells a filled star from an empty one.
        return shadowOf(((ImageView) dialog.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void starsSelectSubmitNeedsOneAndFewerThanFiveOrCloseOnlyCountAComment() {
        // Install time 0 is long past, so the day gate is open.
        init().edit().putLong("install_time", 0).commit();
        templates();
        Dialog dialog = ratingDialog();

        // Submitting with no star only shows a hint; the dialog stays and no comment is counted.
        dialog.findViewById(R.id.btn_submit).performClick();
        assertEquals(app.getString(R.string.star_hint), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertFalse(init().contains("comment_count"));

        dialog.findViewById(R.id.rating_five).performClick();
        // The selection follows the last tap: after five then three, three stars are filled and
        // the fourth is empty.
        dialog.findViewById(R.id.rating_three).performClick();
        assertEquals(R.drawable.star_fil, starResource(dialog, R.id.rating_three));
        assertEquals(R.drawable.star_nor, starResource(dialog, R.id.rating_four));
        // Under five stars: a thanks toast, no starCount saved, install_time set to now, which
        // restarts the day wait, and one comment counted.
        dialog.findViewById(R.id.btn_submit).performClick();
        assertEquals(app.getString(R.string.thanksComment), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertFalse(init().contains("starCount"));
        assertTrue(init().getLong("install_time", 0) > 0);
        assertEquals(1, init().getInt("comment_count", 0));

        // Closing counts as no stars.
        init().edit().putLong("install_time", 0).commit();
        templates();
        dialog = ratingDialog();
        // Closing counts a comment as well, bringing the count to 2.
        dialog.findViewById(R.id.btn_back).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(init().getLong("install_time", 0) > 0);
        assertEquals(2, init().getInt("comment_count", 0));
    }

    @Test
    public void theSettingsButtonOpensAboutAndBackTwiceWithinTwoSecondsExits() throws InterruptedException {
        TemplatesActivity activity = templates().get();
        // The add button is what opens the settings screen.
        activity.findViewById(R.id.add_button).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.onBackPressed();
        // The first back press only shows a toast.
        assertEquals("再次点击退出", ShadowToast.getTextOfLatestToast());
        // The screen times back presses by the wall clock.
        Thread.sleep(2100);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // A second press within 2 s finishes the screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePreviewsPauseAndResumeWithTheScreen() {
        // Rows 1 and 2 are both bound, so both players can be checked.
        ActivityController<TemplatesActivity> controller = templates();
        assertTrue(playing("1") && playing("2"));
        // Pausing the screen pauses every preview player; resuming restarts them.
        controller.pause();
        assertFalse(playing("1") || playing("2"));
        controller.resume();
        assertTrue(playing("1") && playing("2"));
    }
}
