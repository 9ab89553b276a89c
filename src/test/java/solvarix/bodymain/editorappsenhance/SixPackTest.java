/*
 * Drives Bodymaker_SixPack: pack thumbnails in a list, each tap adding a sticker view to the
 * frame, touches on the frame that select, move, resize and delete stickers, an opacity seek bar,
 * and OK baking the stickers into fileutils.bit with RESULT_OK. open seeds the picture and clicks
 * showcase1 before any test acts, and pixel renders a sticker view to tell which one shows the red
 * edit mark.
 */
package solvarix.bodymain.editorappsenhance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static solvarix.bodymain.editorappsenhance.Screens.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import solvarix.bodymain.editorappsenhance.sticker.StickerView1_Bodymaker;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SixPackTest {

    /**
     * Renders the view into a bitmap of its own size and reads one pixel; coordinates are in the
     * view's space and are cut to whole pixels.
     */
    private static int pixel(View view, float x, float y) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel((int) x, (int) y);
    }

    private Bodymaker_SixPack open(Bitmap picture) {
        fileutils.bit = picture;
        // idle(500) runs work the screen posts with a delay before showcase1 is clicked.
        Bodymaker_SixPack pack = Robolectric.setupActivity(Bodymaker_SixPack.class);
        idle(500);
        pack.findViewById(R.id.showcase1).performClick();
        return pack;
    }

    @Test
    public void packsBecomeStickersThatAreEditedOneAtATimeAndDrawnOnThePicture() throws Exception {
        Bodymaker_SixPack pack = open(grid());
        RecyclerView list = pack.findViewById(R.id.packs_list);
        assertEquals(3, list.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            // Glide loads each pack image on its own threads.
            ImageView thumbnail = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.img);
            assertTrue(thumbnail instanceof RoundedImageView);
            // Each pass runs due main-thread tasks, then sleeps so loader threads can post the
            // image: up to 400 passes of 25 ms, 10 s per thumbnail.
            for (int wait = 0; wait < 400 && thumbnail.getDrawable() == null; wait++) {
                idle(0);
                Thread.sleep(25);
            }
            assertNotNull(thumbnail.getDrawable());
        }

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(0);
        // The top_img marker follows the last tapped pack: shown on the first, then moved to the
        // second.
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.top_img).getVisibility());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(0);
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.top_img).getVisibility());
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.top_img).getVisibility());

        FrameLayout frame = pack.findViewById(R.id.frame);
        // Two taps give two sticker views in tap order, and the later one is being edited.
        assertEquals(2, frame.getChildCount());
        StickerView1_Bodymaker first = (StickerView1_Bodymaker) frame.getChildAt(0);
        StickerView1_Bodymaker second = (StickerView1_Bodymaker) frame.getChildAt(1);
        // Each new 200x240 pack sticker takes half the frame's width, centred.
        float w = frame.getWidth();
        // The sticker's height scales with its width: 240 * (w / 2) / 200 = 240w / 400, so with w
        // = 400 it is 240 tall and top is (height - 240) / 2. Red at that top-left corner marks
        // the edited sticker.
        float left = w / 4;
        float top = (frame.getHeight() - 240 * w / 400) / 2;
        float centre = frame.getHeight() / 2f;
        assertEquals(Color.RED, pixel(second, left, top));
        assertNotEquals(Color.RED, pixel(first, left, top));

        // The edited (second) sticker is moved right; a tap on the first makes it the edited one.
        drag(frame, w / 2, centre, w / 2 + w / 4, centre);
        // 5 px inside the first sticker's left edge, a spot the moved second sticker no longer
        // covers.
        touch(frame, MotionEvent.ACTION_DOWN, left + 5, centre);
        touch(frame, MotionEvent.ACTION_UP, left + 5, centre);
        assertEquals(Color.RED, pixel(first, left, top));
        assertNotEquals(Color.RED, pixel(second, left + w / 4, top));

        // Its size handle, dragged outward, makes it larger.
        float right = left + w / 2;
        float bottom = frame.getHeight() - top;
        // The corner is dragged by 20 and 24, the sticker's 200:240 ratio; 5 px past the right
        // edge is transparent before and drawn after.
        assertEquals(0, Color.alpha(pixel(first, right + 5, centre)));
        drag(frame, right, bottom, right + 20, bottom + 24);
        assertNotEquals(0, Color.alpha(pixel(first, right + 5, centre)));

        ((SeekBar) pack.findViewById(R.id.alpha_seek)).setProgress(40);
        // Progress 40 must become opacity 0.4 on the sticker being edited, here the first.
        assertEquals(0.4f, first.getTrans(), 0.001);

        // The second sticker, edited again, is deleted from its delete handle.
        touch(frame, MotionEvent.ACTION_DOWN, w - 10, centre);
        touch(frame, MotionEvent.ACTION_UP, w - 10, centre);
        // The tap near the right edge hits only the moved second sticker; its delete handle sits
        // on its shifted top-left corner, and a DOWN alone removes it.
        touch(frame, MotionEvent.ACTION_DOWN, left + w / 4, top);
        assertEquals(1, frame.getChildCount());

        pack.findViewById(R.id.ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(pack).getResultCode());
        Bitmap result = fileutils.bit;
        // The grid scaled to the result's size is the baseline: the sticker changes the centre
        // pixel, and neither pure red nor pure blue may reach the saved picture.
        Bitmap input = Bitmap.createScaledBitmap(grid(), result.getWidth(), result.getHeight(), true);
        assertNotEquals(input.getPixel((int) (w / 2), (int) centre), result.getPixel((int) (w / 2), (int) centre));
        for (int x = 0; x < result.getWidth(); x++) {
            for (int y = 0; y < result.getHeight(); y++) {
                assertTrue(result.getPixel(x, y) != Color.RED && result.getPixel(x, y) != Color.BLUE);
            }
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void opacityPanelAndPackListTogetherLeaveThePictureWhole() {
        // On a 360x640 dp xxhdpi screen, a 150x200 picture with the opacity panel and pack list
        // both showing must still come back at the shown bitmap's full size, fully opaque, with
        // the sticker changing some pixels.
        Bodymaker_SixPack pack = open(Bitmap.createScaledBitmap(grid(), 150, 200, false));
        RecyclerView list = pack.findViewById(R.id.packs_list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(0);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle(0);
        // The new sticker is moved aside, and a tap on the first shows the opacity panel.
        FrameLayout frame = pack.findViewById(R.id.frame);
        float w = frame.getWidth();
        float centre = frame.getHeight() / 2f;
        // The second sticker is dragged from the centre to the right edge, so a tap just inside
        // w/4 reaches only the first.
        drag(frame, w / 2, centre, w, centre);
        touch(frame, MotionEvent.ACTION_DOWN, w / 4 + 5, centre);
        touch(frame, MotionEvent.ACTION_UP, w / 4 + 5, centre);
        idle(0);
        assertEquals(View.VISIBLE, pack.findViewById(R.id.alpha_lay).getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());

        Bitmap picture = shown(pack.findViewById(R.id.orgimg));
        pack.findViewById(R.id.ok).performClick();
        Bitmap result = fileutils.bit;
        assertEquals(picture.getWidth(), result.getWidth());
        assertEquals(picture.getHeight(), result.getHeight());
        boolean sticker = false;
        for (int x = 0; x < result.getWidth(); x++) {
            for (int y = 0; y < result.getHeight(); y++) {
                assertEquals(255, Color.alpha(result.getPixel(x, y)));
                sticker |= result.getPixel(x, y) != picture.getPixel(x, y);
            }
        }
        assertTrue(sticker);
    }

    @Test
    public void backHidesThePackListThenLeaves() {
        Bodymaker_SixPack pack = open(grid());
        View list = pack.findViewById(R.id.packs_list);
        // The first back only hides the pack list; the second leaves.
        pack.onBackPressed();
        assertEquals(View.GONE, list.getVisibility());
        assertFalse(pack.isFinishing());
        pack.onBackPressed();
        assertTrue(pack.isFinishing());
    }
}
