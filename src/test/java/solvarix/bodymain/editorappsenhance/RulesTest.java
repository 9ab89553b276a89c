/*
 * Checks rules beneath the screens without driving them: the bitmap cache singleton must hold a
 * full camera photo, Custommaker_notch must keep its band lines inside the picture and apart while
 * they are dragged, and six screen classes, each with its own fit-to-area resize, must agree on
 * the result.
 */
package solvarix.bodymain.editorappsenhance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import solvarix.bodymain.editorappsenhance.utils.Custommaker_cachemanag;
import solvarix.bodymain.editorappsenhance.utils.Custommaker_notch;
import solvarix.bodymain.editorappsenhance.views.Bodyshaper_tallview;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void bitmapCacheKeepsAFullSizePhoto() {
        // 12 MP as a camera takes it, 48 MB: well inside an eighth of the heap.
        Bitmap photo = Bitmap.createBitmap(4000, 3000, Bitmap.Config.ARGB_8888);
        Custommaker_cachemanag cache = Custommaker_cachemanag.getInstance();
        cache.addBitmapToMemoryCache("original", photo);
        // assertSame needs the stored instance back, so a copy or a dropped entry both fail;
        // clearing afterwards keeps the 48 MB entry out of the singleton for later tests.
        assertSame(photo, cache.getBitmapFromMemCache("original"));
        cache.clearMemoryCache();
    }

    /** A finger drag from one height to another in 5 px steps, as touch events arrive. */
    private static void drag(Custommaker_notch notch, int fromY, int toY) {
        notch.onTouch(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 50, fromY, 0));
        // Each step moves toward toY by at most 5 px and the last by whatever remains, so the
        // final MOVE lands exactly on toY: 200 to 230 sends MOVEs at 205, 210 up to 230, and equal
        // heights send none.
        for (int y = fromY; y != toY; ) {
            y += Integer.signum(toY - y) * Math.min(5, Math.abs(toY - y));
            notch.onTouch(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        notch.onTouch(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 50, toY, 0));
    }

    @Test
    public void notchBandsStayInsideThePictureAndApart() {
        RectF picture = new RectF(0, 100, 200, 600);
        Custommaker_notch notch = new Custommaker_notch(RuntimeEnvironment.getApplication(), picture, Bodyshaper_tallview.STRETCH_VERTICAL);
        // Band lines at 200, 300, 400 and 500; the parts split there.
        assertEquals(200, notch.getImageParts()[0].bottom, 0.01);
        // The DOWN lands on the first line at 200, so the drag picks it up and carries it to 230.
        drag(notch, 200, 230);
        assertEquals(230, notch.getImageParts()[0].bottom, 0.01);

        // Dragged up past the picture's top, the first band stops inside it.
        drag(notch, 230, 50);
        float first = notch.getImageParts()[0].bottom;
        assertTrue(first > 100 && first < 130);
        // Dragged down across the second band, the first stops before it.
        drag(notch, (int) first, 350);
        first = notch.getImageParts()[0].bottom;
        assertTrue(first > 250 && first < 300);

        // After all the drags there are still five contiguous parts from 100 to 600, and the
        // second line has stayed at 300.
        RectF[] parts = notch.getImageParts();
        assertEquals(5, parts.length);
        assertEquals(100, parts[0].top, 0.01);
        assertEquals(300, parts[1].bottom, 0.01);
        assertEquals(600, parts[4].bottom, 0.01);
        for (int i = 1; i < parts.length; i++) {
            assertEquals(parts[i - 1].bottom, parts[i].top, 0.01);
        }
        // A horizontal notch over the same picture returns null parts.
        assertNull(new Custommaker_notch(RuntimeEnvironment.getApplication(), picture, Bodyshaper_tallview.STRETCH_HORIZONTAL).getImageParts());
    }

    /**
     * Layout alone gives the parentless view the size that the resize methods are handed.
     */
    private static View area(int width, int height) {
        View view = new View(RuntimeEnvironment.getApplication());
        view.layout(0, 0, width, height);
        return view;
    }

    /**
     * Comparing "WxH" strings shows both sizes in one failure message.
     */
    private static void assertSize(int width, int height, Bitmap bitmap) {
        assertEquals(width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    @Test
    public void fitResizesKeepTheAspectInsideTheArea() {
        // buildActivity().get() creates each activity without running onCreate, which is enough to
        // call its resize method on plain values.
        Bodymaker_Image_editor editor = Robolectric.buildActivity(Bodymaker_Image_editor.class).get();
        Bodymaker_Manual manual = Robolectric.buildActivity(Bodymaker_Manual.class).get();
        manual1 legs = Robolectric.buildActivity(manual1.class).get();
        Bodymaker_SixPack pack = Robolectric.buildActivity(Bodymaker_SixPack.class).get();
        Bodymaker_Hip hip = Robolectric.buildActivity(Bodymaker_Hip.class).get();
        Bodymaker_Breast breast = Robolectric.buildActivity(Bodymaker_Breast.class).get();
        // wide into a square, wide into a flat area, tall into a square, tall into a narrow area
        int[][] cases = {{400, 200, 300, 300, 300, 150}, {400, 300, 300, 100, 133, 100},
                {200, 400, 300, 300, 150, 300}, {300, 400, 100, 300, 100, 133}};
        // Each row holds picture width and height, area width and height, then the expected size;
        // in the second row 400x300 into 300x100 is bound by height, scale 1/3, and 400/3 is cut
        // to 133.
        for (int[] c : cases) {
            Bitmap picture = Bitmap.createBitmap(c[0], c[1], Bitmap.Config.ARGB_8888);
            View view = area(c[2], c[3]);
            assertSize(c[4], c[5], editor.bitmapResize(picture, view));
            assertSize(c[4], c[5], manual.bitmapresize(picture, view));
            assertSize(c[4], c[5], legs.bitmapresize(picture, view));
            assertSize(c[4], c[5], pack.bitmapresize(picture, view));
            // Hip and Breast take their bounds from maxWidth and maxHeight fields instead of a
            // view.
            hip.maxWidth = breast.maxWidth = c[2];
            hip.maxHeight = breast.maxHeight = c[3];
            assertSize(c[4], c[5], hip.bitmapresize(picture));
            assertSize(c[4], c[5], breast.bitmapresize(picture));
        }
    }
}
