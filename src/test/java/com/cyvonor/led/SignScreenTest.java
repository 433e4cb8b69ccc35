/*
 * Robolectric tests open MainActivity as the templates screen would, drive it by clicks, touches,
 * back presses and lifecycle steps, and inspect the MarqueeView's config, paints and recorded text
 * draws, the window brightness and the background container. Each test starts from reset static
 * state and an unpacked resource folder. LEGACY graphics mode lets the shadow canvas record each
 * drawText call, which drawn() filters by paint. Timing checks combine a real Thread.sleep,
 * because the sign and its idle timer read the wall clock, with TestSupport.idleFor to run posted
 * work.
 */
package com.cyvonor.led;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvonor.led.adapter.TextAdapter;
import com.cyvonor.led.view.MarqueeView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.click.MarqueeConfig;

/** Jobs 9-13: the sign, its settings panel, the lock, the input bar, exit and the video background. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SignScreenTest {
    /**
     * The application under test, whose resource unpack setUp waits on.
     */
    private MyApp app;

    @Before
    public void setUp() throws Exception {
        // Static state left by an earlier test would otherwise carry into this one.
        TestSupport.resetStaticState();
        app = (MyApp) RuntimeEnvironment.getApplication();
        // Every media source reports 1000 ms of length and no preparation delay, so background
        // videos become playable at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Fonts, pictures and videos come from the unpacked resource folder, so no test may start
        // before it exists.
        TestSupport.awaitUnzipped(app);
    }

    /** Opens the sign as the templates screen does, with a template's config as JSON, or with none. */
    private static ActivityController<MainActivity> open(String configJson) {
        // With no extra, the sign starts from its own default text.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (configJson != null) {
            intent.putExtra("configh", configJson);
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Runs the sign's posted startup work before the caller looks at it.
        TestSupport.idleFor(100);
        return controller;
    }

    /** What one frame of the sign draws with the given paint, character by character, blanks left out. */
    private static List<ShadowCanvas.TextHistoryEvent> drawn(MarqueeView marquee, Paint paint) {
        // The frame is drawn into a fresh bitmap each time, so the text history holds just this
        // one draw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(marquee.getWidth(), marquee.getHeight(), Bitmap.Config.ARGB_8888));
        marquee.draw(canvas);
        List<ShadowCanvas.TextHistoryEvent> events = new ArrayList<>();
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            ShadowCanvas.TextHistoryEvent event = shadowOf(canvas).getDrawnTextEvent(i);
            // Paints are compared by identity, so only draws made with that exact Paint object
            // count; blank strings are dropped so spacing does not enter the joined text.
            if (event.paint == paint && !event.text.trim().isEmpty()) {
                events.add(event);
            }
        }
        return events;
    }

    /**
     * Joins the drawn pieces in draw order, which for the sign is reading order.
     */
    private static String text(List<ShadowCanvas.TextHistoryEvent> events) {
        StringBuilder text = new StringBuilder();
        for (ShadowCanvas.TextHistoryEvent event : events) {
            text.append(event.text);
        }
        return text.toString();
    }

    @Test
    public void theSignWelcomesBackThenScrollsTheTypedTextAtTheConfigSpeed() throws InterruptedException {
        MainActivity sign = open(null).get();
        MarqueeView marquee = sign.marquee;
        // The still sign's first frame shows the default text with the base paint.
        assertEquals("欢迎回来", text(drawn(marquee, marquee.basePaint)));
        // New text on the still sign asks for a redraw of its own.
        shadowOf(marquee).clearWasInvalidated();
        marquee.setText("Bye");
        TestSupport.idleFor(100);
        assertTrue(shadowOf(marquee).wasInvalidated());

        ((EditText) sign.findViewById(R.id.config_ui_inputText2)).setText("Hi");
        TestSupport.idleFor(100);
        // Typed input replaces the text and leaves static mode, so the sign now scrolls.
        assertFalse(marquee.staticMode);
        // Each frame draws, then advances by the time since the frame before.
        long before = System.currentTimeMillis();
        // The first draw falls between before and afterFirst, and the second between beforeSecond
        // and after; the third frame shows the advance made over the gap between the first two.
        float first = drawn(marquee, marquee.basePaint).get(0).y;
        long afterFirst = System.currentTimeMillis();
        Thread.sleep(500);
        long beforeSecond = System.currentTimeMillis();
        drawn(marquee, marquee.basePaint);
        long after = System.currentTimeMillis();
        List<ShadowCanvas.TextHistoryEvent> frame = drawn(marquee, marquee.basePaint);
        assertEquals("Hi", text(frame));
        // Upright text moves up by maxSpeed px a second.
        int speed = marquee.getConfig().maxSpeed;
        float moved = first - frame.get(0).y;
        // That gap lies between beforeSecond − afterFirst and after − before, so the distance is
        // bounded by those times multiplied by maxSpeed and divided by 1000. The integer division
        // truncates, hence the 1 px slack; for example, 500 ms at 100 px a second gives 50 px.
        assertTrue(moved >= (beforeSecond - afterFirst) * speed / 1000 - 1);
        assertTrue(moved <= (after - before) * speed / 1000 + 1);
    }

    @Test
    public void aTemplatesConfigGivesItsTextStyleAndBackgroundAndScrolls() {
        // The two colour ints are the ARGB values the asserts compare with Color.GREEN and
        // Color.BLUE; isEdge turns on the outline.
        MainActivity sign = open("{\"cText\":\"OK\",\"fontColor\":-16711936,\"isEdge\":true,"
                + "\"bgColor\":-16776961,\"isVideo\":false}").get();
        MarqueeView marquee = sign.marquee;
        assertFalse(marquee.staticMode);
        assertEquals("OK", text(drawn(marquee, marquee.basePaint)));
        assertEquals(Color.GREEN, marquee.basePaint.getColor());
        // With the edge on, the outline paint draws the same text, while the glow paint draws
        // nothing because the config does not turn on its effect.
        assertEquals("OK", text(drawn(marquee, marquee.outlinePaint)));
        assertEquals("", text(drawn(marquee, marquee.glowPaint)));
        assertEquals(Color.BLUE, ((ColorDrawable) sign.getBackGroundContainer().getBackground()).getColor());
        // isVideo false keeps a plain colour background, with no video attached.
        assertFalse(sign.getBackGroundContainer().getHasVideo());
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-xhdpi")
    public void verticalStillTextThatFitsAcrossButNotDownALandscapeSignStaysOnIt() {
        // With landscape qualifiers the sign is 640 by 360 dp, and the default text is both still
        // and vertical.
        MarqueeView marquee = open(null).get().marquee;
        assertTrue(marquee.staticMode && marquee.getConfig().verticalText);
        List<ShadowCanvas.TextHistoryEvent> events = drawn(marquee, marquee.basePaint);
        assertEquals("欢迎回来", text(events));
        // Each character's top, its baseline minus the text size, must be at or below 0 and its
        // baseline within the view height, so no character is cut off at the top or bottom.
        for (ShadowCanvas.TextHistoryEvent event : events) {
            assertTrue(event.y - marquee.basePaint.getTextSize() >= 0 && event.y <= marquee.getHeight());
        }
    }

    private static void openPanel(MainActivity sign) {
        // The extra idle time lets the panel's opening work finish before anything is looked up in
        // it.
        sign.findViewById(R.id.btnConfig).performClick();
        TestSupport.idleFor(1000);
    }

    /** Taps the view with the given id in one item of one of the panel's lists. */
    private static void tap(MainActivity sign, int listId, int position, int viewId) {
        // findViewHolderForAdapterPosition returns null for an item that is not laid out, so the
        // list is scrolled to it first.
        RecyclerView list = sign.findViewById(listId);
        list.scrollToPosition(position);
        TestSupport.idleFor(100);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
        TestSupport.idleFor(100);
    }

    @Test
    public void theConfigButtonOpensThePanelWhoseControlsChangeTheSignAndTheHeaderClosesIt() {
        MainActivity sign = open(null).get();
        View inputBar = sign.findViewById(R.id.bottom_input_bar);
        openPanel(sign);
        assertNotNull(sign.findViewById(R.id.header));
        assertEquals(View.GONE, inputBar.getVisibility());

        // A finger on the middle of the third text colour, a 48dp swatch where it is laid out.
        int[] at = new int[2];
        ((RecyclerView) sign.findViewById(R.id.text_color_recycler))
                .findViewHolderForAdapterPosition(2).itemView.getLocationInWindow(at);
        // For example, at density 2 this is 48 px, the centre of the swatch measured from its
        // top-left corner.
        float half = 24 * sign.getResources().getDisplayMetrics().density;
        float x = at[0] + half;
        float y = at[1] + half;
        long now = SystemClock.uptimeMillis();
        // A real DOWN and UP dispatched through the activity checks that the touch reaches the
        // item where it is drawn, which performClick would skip; the third swatch is yellow.
        sign.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        sign.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        TestSupport.idleFor(100);
        assertEquals(Color.YELLOW, sign.marquee.basePaint.getColor());

        // A single DOWN on the header is enough to close the panel; no UP is sent.
        sign.findViewById(R.id.header).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        TestSupport.idleFor(1000);
        assertNull(sign.findViewById(R.id.header));
        assertEquals(View.VISIBLE, inputBar.getVisibility());
    }

    @Test
    public void eachEffectPictureTogglesTheEffectItShows() {
        MainActivity sign = open(null).get();
        openPanel(sign);
        MarqueeConfig config = sign.marquee.getConfig();
        float brightness = sign.getWindow().getAttributes().screenBrightness;
        // Picture i must turn on effect i and only that one: moving effect, glow, edge, shadow,
        // full brightness and flash, in that order.
        for (int position = 0; position < 6; position++) {
            tap(sign, R.id.text_effect_recycler, position, R.id.color);
            // The brightness effect counts as on only when the window brightness is exactly full.
            boolean[] on = {config.dyEffect, config.light, config.edge, config.shadow,
                    sign.getWindow().getAttributes().screenBrightness == 1f, config.flash};
            for (int effect = 0; effect < 6; effect++) {
                assertEquals("effect " + effect + " after picture " + position, effect == position, on[effect]);
            }
            tap(sign, R.id.text_effect_recycler, position, R.id.cover);
        }
        assertFalse(config.dyEffect || config.light || config.edge || config.shadow || config.flash);
        // Turning full brightness off restores the window brightness the screen had before,
        // compared with no tolerance.
        assertEquals(brightness, sign.getWindow().getAttributes().screenBrightness, 0f);
    }

    @Test
    public void theFontAndSizeListsSetTheSignsPaints() {
        MainActivity sign = open(null).get();
        openPanel(sign);
        MarqueeView marquee = sign.marquee;

        // Row 1 is a font file, and it is applied to both the base and outline paints.
        tap(sign, R.id.text_font_recycler, 1, R.id.text);
        assertNotNull(marquee.customTypeface);
        assertSame(marquee.customTypeface, marquee.basePaint.getTypeface());
        assertSame(marquee.customTypeface, marquee.outlinePaint.getTypeface());
        // Row 0 is the entry named "null", which clears the custom typeface and falls back to the
        // default one.
        tap(sign, R.id.text_font_recycler, 0, R.id.text);
        assertNull(marquee.customTypeface);
        assertSame(marquee.defaultTypeface, marquee.basePaint.getTypeface());
        // A row that showed the font, bound again to the entry with none, shows no font either.
        RecyclerView fonts = sign.findViewById(R.id.text_font_recycler);
        // Binding one holder to row 1 and then to row 0 must undo the earlier font; otherwise a
        // recycled row would keep showing it.
        TextAdapter adapter = (TextAdapter) fonts.getAdapter();
        TextAdapter.ColorHolder fresh = (TextAdapter.ColorHolder) adapter.createViewHolder(fonts, 0);
        adapter.onBindViewHolder(fresh, 0);
        TextAdapter.ColorHolder recycled = (TextAdapter.ColorHolder) adapter.createViewHolder(fonts, 0);
        adapter.onBindViewHolder(recycled, 1);
        adapter.onBindViewHolder(recycled, 0);
        assertSame(fresh.getTextView().getTypeface(), recycled.getTextView().getTypeface());

        // Entry 4 of text_size is 300; the outline paint stays 10 px larger, at 310.
        tap(sign, R.id.text_size_recycler, 4, R.id.text);
        assertEquals(300, marquee.getConfig().fontSize);
        assertEquals(300f, marquee.basePaint.getTextSize(), 0f);
        assertEquals(310f, marquee.outlinePaint.getTextSize(), 0f);
    }

    @Test
    public void aPicturePlaysItsVideoBehindTheSignAndAColourReplacesIt() {
        MainActivity sign = open(null).get();
        openPanel(sign);
        // The pictures are sorted by name: 1.jpg, 10.jpg, 2.jpg ...
        tap(sign, R.id.text_bg_video_recycler, 1, R.id.color);
        // Names sort as strings, so "10" comes before "2" and position 1 is the video named 10.
        assertEquals("10", sign.getBackGroundContainer().getVideoName());
        assertTrue(GSYVideoManager.instance().getPlayer().isPlaying());

        // Colour 5 is blue; choosing a colour removes the video background.
        tap(sign, R.id.text_bg_color_recycler, 5, R.id.color);
        assertFalse(sign.getBackGroundContainer().getHasVideo());
        assertEquals(Color.BLUE, ((ColorDrawable) sign.getBackGroundContainer().getBackground()).getColor());
        // Dropping the video also releases the default manager's player, leaving it null.
        assertNull(GSYVideoManager.instance().getPlayer());
    }

    @Test
    public void theRadioTurnsTheTextAndTheSliderSetsTheBrightness() {
        MainActivity sign = open(null).get();
        openPanel(sign);
        MarqueeConfig config = sign.marquee.getConfig();
        // rb_full clears verticalText and rb_half sets it.
        sign.findViewById(R.id.rb_full).performClick();
        assertFalse(config.verticalText);
        sign.findViewById(R.id.rb_half).performClick();
        assertTrue(config.verticalText);

        ((SeekBar) sign.findViewById(R.id.brightness_seek_bar)).setProgress(40);
        // A progress of 40 is expected to become 0.4 of full brightness.
        assertEquals(0.4f, sign.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void backClosesAnOpenPanelBeforeAnythingElse() {
        MainActivity sign = open(null).get();
        openPanel(sign);
        // Back closes the open panel first: no exit toast is shown and the activity keeps running.
        sign.onBackPressed();
        TestSupport.idleFor(1000);
        assertNull(sign.findViewById(R.id.header));
        assertNull(ShadowToast.getLatestToast());
        assertFalse(sign.isFinishing());
    }

    @Test
    public void theLockIconTogglesTheLockCoverAndWhileLockedBackDoesNothing() {
        MainActivity sign = open(null).get();
        View cover = sign.findViewById(R.id.lock_screen_cover);
        sign.lock.performClick();
        assertEquals(View.VISIBLE, cover.getVisibility());
        assertEquals(R.drawable.main_lock, shadowOf(sign.lock.getDrawable()).getCreatedFromResId());
        // Two presses would normally be enough to exit, but while locked neither one shows a toast
        // or finishes.
        sign.onBackPressed();
        sign.onBackPressed();
        assertNull(ShadowToast.getLatestToast());
        assertFalse(sign.isFinishing());

        sign.lock.performClick();
        assertEquals(View.GONE, cover.getVisibility());
        assertEquals(R.drawable.main_unlock, shadowOf(sign.lock.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theLockIconAndInputBarHideAfterThreeIdleSecondsAndATapBringsThemBack() throws InterruptedException {
        MainActivity sign = open(null).get();
        View inputBar = sign.findViewById(R.id.bottom_input_bar);
        // The screen measures idle time by the wall clock.
        Thread.sleep(3100);
        // The real sleep passes the three-second idle limit on the wall clock, and idleFor then
        // runs the looper work that hides the controls.
        TestSupport.idleFor(2000);
        assertEquals(View.GONE, sign.lock.getVisibility());
        assertEquals(View.GONE, inputBar.getVisibility());

        // Any tap on the sign counts as activity and brings both controls back.
        sign.marquee.performClick();
        TestSupport.idleFor(1000);
        assertEquals(View.VISIBLE, sign.lock.getVisibility());
        assertEquals(View.VISIBLE, inputBar.getVisibility());
    }

    @Test
    public void theInputBarStaysWhileTheInputHasFocus() throws InterruptedException {
        MainActivity sign = open(null).get();
        View inputBar = sign.findViewById(R.id.bottom_input_bar);
        // With focus in the input, the idle timeout hides only the lock icon and keeps the bar.
        sign.findViewById(R.id.config_ui_inputText2).requestFocus();
        Thread.sleep(3100);
        TestSupport.idleFor(2000);
        // The lock icon still hides, so focus protects the input bar alone.
        assertEquals(View.GONE, sign.lock.getVisibility());
        assertEquals(View.VISIBLE, inputBar.getVisibility());
    }

    @Test
    public void backTwiceWithinTwoSecondsExitsWithResult100() throws InterruptedException {
        MainActivity sign = open(null).get();
        // The first back only warns with the exit toast.
        sign.onBackPressed();
        assertEquals("再次点击退出", ShadowToast.getTextOfLatestToast());
        // After more than two seconds the warning lapses, so the next back warns again rather than
        // exiting, and the third press, inside the window, finishes with result 100.
        Thread.sleep(2100);
        sign.onBackPressed();
        assertFalse(sign.isFinishing());
        sign.onBackPressed();
        assertTrue(sign.isFinishing());
        assertEquals(100, shadowOf(sign).getResultCode());
    }

    @Test
    public void aVideoBackgroundIsReleasedOnStopAndRestartsOnResume() {
        // The config opens with video 3 as the background.
        ActivityController<MainActivity> controller = open("{\"cText\":\"OK\",\"videoName\":\"3\",\"isVideo\":true}");
        MainActivity sign = controller.get();
        assertEquals("3", sign.getBackGroundContainer().getVideoName());
        assertTrue(GSYVideoManager.instance().getPlayer().isPlaying());

        // Stopping releases the player, so nothing is held while the sign is off screen.
        controller.pause().stop();
        assertNull(GSYVideoManager.instance().getPlayer());
        // Coming back to the foreground starts the video again, and its player view is not left
        // hidden.
        controller.restart().start().resume();
        TestSupport.idleFor(100);
        assertTrue(GSYVideoManager.instance().getPlayer().isPlaying());
        assertNotEquals(View.GONE, sign.getBackGroundContainer().getPlayer().getVisibility());
    }
}
