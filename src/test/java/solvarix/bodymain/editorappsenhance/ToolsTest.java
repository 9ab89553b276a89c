/*
 * Drives the tool screens that take fileutils.bit, change it and put the result back there with
 * RESULT_OK: two warp tools through the shared warpTool, Bodymaker_Tall's band and circle
 * stretching, and Bodymaker_slimer's squeeze between two thumbs. Each test seeds the picture
 * before the activity is set up and idles the main looper, so posted work has run before touches
 * are sent. Native graphics mode lets the pixel comparisons see real colours.
 */
package solvarix.bodymain.editorappsenhance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static solvarix.bodymain.editorappsenhance.Screens.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import solvarix.bodymain.editorappsenhance.views.BodymakerSampleView;
import solvarix.bodymain.editorappsenhance.views.Bodyshaper_tallview;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolsTest {

    /**
     * Runs one warp tool end to end: the warp view must be the first child of a square savelay,
     * the sample overlay hides on a click, showorg shows the original only while pressed, and the
     * help view must load an animation whose centre pixel is helpColor. It then drags along the
     * middle row and checks the returned picture.
     */
    private void warpTool(Class<? extends Activity> tool, int help, int helpColor) throws Exception {
        Bitmap input = grid();
        fileutils.bit = input;
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(tool).setup();
        Activity activity = controller.get();
        idle(500);
        ViewGroup saveLayout = activity.findViewById(R.id.savelay);
        View warp = saveLayout.getChildAt(0);
        assertTrue(warp instanceof BodymakerSampleView);
        assertEquals(saveLayout.getWidth(), saveLayout.getHeight());

        View sample = activity.findViewById(R.id.img);
        sample.performClick();
        assertEquals(View.GONE, sample.getVisibility());

        View original = activity.findViewById(R.id.origanal_image);
        View compare = activity.findViewById(R.id.showorg);
        touch(compare, MotionEvent.ACTION_DOWN, 1, 1);
        assertEquals(View.VISIBLE, original.getVisibility());
        touch(compare, MotionEvent.ACTION_UP, 1, 1);
        assertEquals(View.GONE, original.getVisibility());

        activity.findViewById(R.id.how).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tutorial_lay).getVisibility());
        ImageView gif = activity.findViewById(R.id.videoView);
        // Loads asynchronously: each pass runs due main-thread tasks, then sleeps, for up to 10 s.
        for (int i = 0; i < 400 && gif.getDrawable() == null; i++) {
            idle(0);
            Thread.sleep(25);
        }
        Drawable drawable = gif.getDrawable();
        Bitmap helpPicture = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // Drawn into a 10x10 bitmap so its colour at the centre can be compared.
        drawable.setBounds(0, 0, 10, 10);
        drawable.draw(new android.graphics.Canvas(helpPicture));
        assertEquals(helpColor, helpPicture.getPixel(5, 5));

        int w = saveLayout.getWidth();
        // DOWN at a quarter of the width, then MOVEs every 4 px to three quarters along the middle
        // row; with w = 400 that is 100 to 300, 51 events, and no UP is sent.
        for (int x = w / 4; x <= w * 3 / 4; x += 4) {
            touch(warp, x == w / 4 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, w / 2f);
        }
        activity.findViewById(R.id.ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The tool closes and its views detach before the editor draws the result.
        controller.pause().stop().destroy();
        // The returned bitmap must stay usable after the tool's teardown.
        assertFalse(fileutils.bit.isRecycled());
        // The input scaled to the square w by w is the baseline: some pixels 2 px below the drag
        // line must differ, while the corner at (2, 2), far from it, must not.
        Bitmap scaled = Bitmap.createScaledBitmap(input, w, w, true);
        int changedOnTheLine = 0;
        for (int x = w / 4; x <= w * 3 / 4; x++) {
            if (scaled.getPixel(x, w / 2 + 2) != fileutils.bit.getPixel(x, w / 2 + 2)) {
                changedOnTheLine++;
            }
        }
        assertTrue(changedOnTheLine > 0);
        assertEquals(scaled.getPixel(2, 2), fileutils.bit.getPixel(2, 2));
    }

    @Test
    public void manualWarpsAlongTheDrag() throws Exception {
        warpTool(Bodymaker_Manual.class, R.drawable.one, 0xFF00897B);
    }

    @Test
    public void legsWarpAlongTheDrag() throws Exception {
        warpTool(manual1.class, R.drawable.two, 0xFF6D4C41);
    }

    @Test
    public void tallerStretchesTheMiddleParts() {
        fileutils.bit = halves();
        Bodymaker_Tall tall = Robolectric.setupActivity(Bodymaker_Tall.class);
        idle(0);
        tall.findViewById(R.id.showcase1).performClick();
        View stretch = tall.findViewById(R.id.imageView_Stretch);
        View panel = tall.findViewById(R.id.layout_vericle_scalerange);
        stretch.performClick();
        assertEquals(View.GONE, panel.getVisibility());
        stretch.performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        Bodyshaper_tallview view = tall.findViewById(R.id.custom_view);
        Bitmap original = view.getResultBitmap();

        SeekBar seekBar = tall.findViewById(R.id.scale_verticle_range_bar);
        seekBar.setProgress(50);
        // Kept changes become the base that later stretches start from.
        Bitmap stretched = view.getFinalBit();
        view.saveChanges();
        assertEquals(stretched.getHeight(), view.getResultBitmap().getHeight());
        tall.findViewById(R.id.imageView_Save).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(tall).getResultCode());
        Bitmap result = fileutils.bit;
        // The saved picture keeps its width and grows in height, while its first and last rows,
        // checked every 7th column, match the original's, so the stretch stays between them.
        assertEquals(original.getWidth(), result.getWidth());
        assertTrue(result.getHeight() > original.getHeight());
        int last = original.getHeight() - 1;
        for (int x = 0; x < original.getWidth(); x += 7) {
            assertEquals(original.getPixel(x, 0), result.getPixel(x, 0));
            assertEquals(original.getPixel(x, last), result.getPixel(x, result.getHeight() - 1));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void tallerLineDraggedInSmallStepsMovesAndTheStretchFollows() {
        // The drag below relies on the h_cir handle decoding 60 px tall at xxhdpi; on this screen
        // the picture is shown 810 px tall.
        assertEquals(60, BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), R.drawable.h_cir).getHeight());
        fileutils.bit = grid();
        Bodymaker_Tall tall = Robolectric.setupActivity(Bodymaker_Tall.class);
        idle(0);
        tall.findViewById(R.id.showcase1).performClick();
        View stretch = tall.findViewById(R.id.imageView_Stretch);
        stretch.performClick();
        stretch.performClick();
        Bodyshaper_tallview view = tall.findViewById(R.id.custom_view);
        RectF picture = view.getImageRect();
        assertEquals(810, picture.height(), 0.01);

        // Line 4 of 4 is dragged down by 60 px, 5 px at a time.
        float line = picture.top + picture.height() * 4 / 5;
        touch(view, MotionEvent.ACTION_DOWN, picture.centerX(), line);
        for (int step = 5; step <= 60; step += 5) {
            touch(view, MotionEvent.ACTION_MOVE, picture.centerX(), line + step);
        }
        touch(view, MotionEvent.ACTION_UP, picture.centerX(), line + 60);

        // At factor 1.25 the middle parts, from line 1 to line 4, grow by a quarter.
        ((SeekBar) tall.findViewById(R.id.scale_verticle_range_bar)).setProgress(50);
        float middle = picture.height() * 3 / 5 + 60;
        assertEquals(810 + middle / 4, view.getFinalBit().getHeight(), 3);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void tallerCircleFrameMovesByItsInsideAndGrowsByItsHandle() {
        fileutils.bit = grid();
        Bodymaker_Tall tall = Robolectric.setupActivity(Bodymaker_Tall.class);
        idle(0);
        Bodyshaper_tallview view = tall.findViewById(R.id.custom_view);
        view.setStretchType(Bodyshaper_tallview.STRETCH_CIRCLE);
        // Every read of circle.getRect() here comes right after a draw into this off-screen
        // canvas.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        RectF frame = new RectF(view.circle.getRect());
        RectF picture = view.getImageRect();
        // Pressing inside the frame and releasing at the picture's centre must move the frame's
        // centre there, within half a pixel.
        drag(view, frame.centerX(), frame.centerY(), picture.centerX(), picture.centerY());
        view.draw(canvas);
        frame = new RectF(view.circle.getRect());
        assertEquals(picture.centerX(), frame.centerX(), 0.5);
        assertEquals(picture.centerY(), frame.centerY(), 0.5);

        // The handle sits on the frame's right edge at mid height; pulled outwards, the frame grows.
        drag(view, frame.right, frame.centerY(), frame.right + 60, frame.centerY());
        view.draw(canvas);
        // The frame grows about its centre, which stays on the picture's centre.
        assertTrue(view.circle.getRect().width() > frame.width());
        assertEquals(picture.centerX(), view.circle.getRect().centerX(), 0.5);
    }

    @Test
    public void backWithTheStretchPanelOpenClosesItAndStays() {
        fileutils.bit = halves();
        Bodymaker_Tall tall = Robolectric.setupActivity(Bodymaker_Tall.class);
        idle(0);
        View stretch = tall.findViewById(R.id.imageView_Stretch);
        stretch.performClick();
        stretch.performClick();
        // With the panel shown, back hides it and stays; only the second back finishes.
        tall.onBackPressed();
        assertEquals(View.GONE, tall.findViewById(R.id.layout_vericle_scalerange).getVisibility());
        assertFalse(tall.isFinishing());
        tall.onBackPressed();
        assertTrue(tall.isFinishing());
    }

    /**
     * Opens the slimmer on the grid, runs its posted work, clicks showcase and enters slim mode
     * with btnSlim.
     */
    private Bodymaker_slimer slimMode() {
        fileutils.bit = grid();
        Bodymaker_slimer slimer = Robolectric.setupActivity(Bodymaker_slimer.class);
        idle(500);
        slimer.findViewById(R.id.showcase).performClick();
        slimer.findViewById(R.id.btnSlim).performClick();
        return slimer;
    }

    @Test
    public void slimSqueezesTheMiddleStripBetweenTheThumbs() {
        fileutils.bit = grid();
        Bodymaker_slimer slimer = Robolectric.setupActivity(Bodymaker_slimer.class);
        idle(500);
        int width = slimer.findViewById(R.id.imageView1).getWidth();
        // The thumbs start at a third and a half of the picture; the left one is dragged 20 px left.
        View thumb = slimer.findViewById(R.id.thumbLeft);
        // Thumb touch coordinates are local, so only the 20 px between DOWN and MOVE matters.
        touch(thumb, MotionEvent.ACTION_DOWN, 100, 10);
        touch(thumb, MotionEvent.ACTION_MOVE, 80, 10);
        slimer.findViewById(R.id.btnSlim).performClick();
        Bitmap left = shown((ImageView) slimer.findViewById(R.id.ivTop));
        Bitmap middle = shown((ImageView) slimer.findViewById(R.id.ivCenter));
        Bitmap right = shown((ImageView) slimer.findViewById(R.id.ivBottom));
        // The pieces follow the thumbs: with width 1080 they are 340, 200 and 540 px wide.
        assertEquals(width / 3 - 20, left.getWidth());
        assertEquals(width / 2 - width / 3 + 20, middle.getWidth());
        assertEquals(width - width / 2, right.getWidth());

        ((SeekBar) slimer.findViewById(R.id.seekBar1)).setProgress(40);
        // Progress 40 takes 10 px from the centre strip; once applied, the picture is 5 px
        // narrower than the capture area.
        assertEquals(middle.getWidth() - 10, shown((ImageView) slimer.findViewById(R.id.ivCenter)).getWidth());
        idle(0);
        int captured = slimer.findViewById(R.id.rl_capture).getWidth();
        slimer.findViewById(R.id.btnApply).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(slimer).getResultCode());
        assertEquals(captured - 5, fileutils.bit.getWidth());
    }

    @Test
    public void slimWithTheThumbsCloseKeepsAStripAtTheFullBar() {
        fileutils.bit = grid();
        Bodymaker_slimer slimer = Robolectric.setupActivity(Bodymaker_slimer.class);
        idle(500);
        // As close as the thumbs go: the left one 31 px before the right one's start, that one 18 px back.
        View left = slimer.findViewById(R.id.thumbLeft);
        View right = slimer.findViewById(R.id.thumbRight);
        // The thumbs' positions are read from their left margins, a third and a half of the width.
        int third = ((FrameLayout.LayoutParams) left.getLayoutParams()).leftMargin;
        int half = ((FrameLayout.LayoutParams) right.getLayoutParams()).leftMargin;
        touch(left, MotionEvent.ACTION_DOWN, third, 10);
        touch(left, MotionEvent.ACTION_MOVE, half - 31, 10);
        touch(right, MotionEvent.ACTION_DOWN, half, 10);
        touch(right, MotionEvent.ACTION_MOVE, half - 18, 10);
        slimer.findViewById(R.id.btnSlim).performClick();
        // The strip between the thumbs is (half - 18) - (half - 31) = 13 px wide.
        assertEquals(13, shown((ImageView) slimer.findViewById(R.id.ivCenter)).getWidth());

        ((SeekBar) slimer.findViewById(R.id.seekBar1)).setProgress(100);
        // At full progress the strip keeps 1 px instead of vanishing, and the applied picture is 6
        // px narrower than the capture area.
        assertEquals(1, shown((ImageView) slimer.findViewById(R.id.ivCenter)).getWidth());
        idle(0);
        int captured = slimer.findViewById(R.id.rl_capture).getWidth();
        slimer.findViewById(R.id.btnApply).performClick();
        assertEquals(captured - 6, fileutils.bit.getWidth());
    }

    @Test
    public void moreSlimAppliesAPassAndStays() {
        Bodymaker_slimer slimer = slimMode();
        ((SeekBar) slimer.findViewById(R.id.seekBar1)).setProgress(40);
        idle(0);
        int captured = slimer.findViewById(R.id.rl_capture).getWidth();
        slimer.findViewById(R.id.more_slim).performClick();
        // More slim applies the squeeze to fileutils.bit but stays open, back on the cropper view.
        assertEquals(captured - 5, fileutils.bit.getWidth());
        assertFalse(slimer.isFinishing());
        assertEquals(View.VISIBLE, slimer.findViewById(R.id.rl_cropper).getVisibility());
    }

    @Test
    public void backLeavesSlimModeThenTheScreen() {
        Bodymaker_slimer slimer = slimMode();
        // The first back leaves slim mode, showing the cropper and hiding llEditor; the second
        // finishes.
        slimer.onBackPressed();
        assertFalse(slimer.isFinishing());
        assertEquals(View.VISIBLE, slimer.findViewById(R.id.rl_cropper).getVisibility());
        assertEquals(View.GONE, slimer.findViewById(R.id.llEditor).getVisibility());
        slimer.onBackPressed();
        assertTrue(slimer.isFinishing());
    }
}
