/*
 * Robolectric tests for the hip and breast bulge screens. Each test seeds fileutils.bit with a
 * grid picture, places or drags the two markers, applies the bulge through the seek bar's release
 * handler and confirms with ok. It then compares the returned fileutils.bit with the screen's
 * input bitmap. release drives the main looper until the screen's progress dialog closes, and
 * assertBulgedAt checks that the changes stay near the two marker centres.
 */
package solvarix.bodymain.editorappsenhance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static solvarix.bodymain.editorappsenhance.Screens.*;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import solvarix.bodymain.editorappsenhance.sticker.Bodyshaper_StickerView;

@RunWith(RobolectricTestRunner.class)
public class BulgeToolsTest {

    /** Releases the seek bar at progress, which re-applies both bulges, and waits for that to end. */
    private static void release(SeekBar seekBar, int progress, ProgressDialog progressDialog) throws InterruptedException {
        // onStopTrackingTouch is called on the registered listener directly, because no real
        // finger release happens in the test.
        seekBar.setProgress(progress);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        idle(100);
        // Waits up to 1000 rounds of 10 ms, about ten seconds, idling the looper each round so
        // posted completion work can close the dialog.
        for (int i = 0; i < 1000 && progressDialog.isShowing(); i++) {
            Thread.sleep(10);
            idle(0);
        }
        assertTrue(!progressDialog.isShowing());
    }

    /** Pixels within radius of a centre changed; every pixel farther than radius from both stayed. */
    private static void assertBulgedAt(Bitmap input, Bitmap output, float radius, float[] first, float[] second) {
        assertEquals(input.getWidth(), output.getWidth());
        assertEquals(input.getHeight(), output.getHeight());
        int[] changedNear = new int[2];
        for (int x = 0; x < input.getWidth(); x++) {
            for (int y = 0; y < input.getHeight(); y++) {
                float d1 = (float) Math.hypot(x - first[0], y - first[1]);
                float d2 = (float) Math.hypot(x - second[0], y - second[1]);
                boolean changed = input.getPixel(x, y) != output.getPixel(x, y);
                // A one-pixel margin past the radius is left out of the unchanged check.
                if (d1 > radius + 1 && d2 > radius + 1) {
                    assertTrue("changed far away at " + x + "," + y, !changed);
                }
                if (changed && d1 < radius) {
                    changedNear[0]++;
                }
                if (changed && d2 < radius) {
                    changedNear[1]++;
                }
            }
        }
        // Each centre must have at least one changed pixel within its radius, so a bulge at only
        // one marker fails.
        assertNotEquals(0, changedNear[0]);
        assertNotEquals(0, changedNear[1]);
    }

    @Test
    public void hipsBulgeAtBothMarkersAndReturnThePicture() throws Exception {
        fileutils.bit = grid();
        Bodymaker_Hip hip = Robolectric.setupActivity(Bodymaker_Hip.class);
        idle(500);
        Bitmap input = Bodymaker_Hip.bitmap;
        View area = hip.findViewById(R.id.toplay);
        // The input bitmap's width must equal the shorter side of the toplay area.
        assertEquals(Math.min(area.getWidth(), area.getHeight()), input.getWidth());
        View left = hip.findViewById(R.id.leftpos);
        View right = hip.findViewById(R.id.rightpos);
        // The markers must start near the picture's middle: the left one within 90 px horizontally
        // and the right one within 75 px vertically.
        assertTrue(Math.abs(left.getX() - input.getWidth() / 2f) <= 90 && Math.abs(right.getY() - input.getHeight() / 2f) <= 75);
        drag(left, 50, 50, -10, 70);

        hip.findViewById(R.id.gpu).performClick();
        assertEquals(View.VISIBLE, hip.findViewById(R.id.pickpos).getVisibility());
        release((SeekBar) hip.findViewById(R.id.scale), 60, hip.progressDialog);
        hip.findViewById(R.id.ok).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(hip).getResultCode());
        // The expected centres sit at fixed offsets from the marker views' positions: (60, 100)
        // for the left marker and (0, 100) for the right.
        assertBulgedAt(input, fileutils.bit, 0.2f * input.getWidth(),
                new float[]{left.getX() + 60, left.getY() + 100}, new float[]{right.getX(), right.getY() + 100});
    }

    @Test
    public void breastBulgesAtBothCirclesAndReturnsThePicture() throws Exception {
        fileutils.bit = grid();
        Bodymaker_Breast breast = Robolectric.setupActivity(Bodymaker_Breast.class);
        idle(500);
        Bitmap input = Bodymaker_Breast.bitmap;
        FrameLayout frame = breast.findViewById(R.id.frame);
        // Circle centres are read from the sticker views, which are the frame's first two
        // children.
        float[] first = sticker(frame, 0);
        // The second circle is dragged down by 30 px from where it was placed.
        float[] placed = sticker(frame, 1);
        drag(frame.getChildAt(1), placed[0], placed[1], placed[0], placed[1] + 30);
        float[] second = sticker(frame, 1);
        // Confirms that the drag moved the centre by exactly the finger's 30 px.
        assertEquals(placed[1] + 30, second[1], 0.01);

        breast.findViewById(R.id.gpu).performClick();
        release((SeekBar) breast.findViewById(R.id.scale), 30, breast.progressDialog);
        breast.findViewById(R.id.ok).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(breast).getResultCode());
        // Breast bulges are checked within 15% of the width, against 20% for the hips.
        assertBulgedAt(input, fileutils.bit, 0.15f * input.getWidth(), first, second);
    }

    private static float[] sticker(FrameLayout frame, int index) {
        Bodyshaper_StickerView view = (Bodyshaper_StickerView) frame.getChildAt(index);
        return new float[]{view.getPositionX(), view.getPositionY()};
    }
}
