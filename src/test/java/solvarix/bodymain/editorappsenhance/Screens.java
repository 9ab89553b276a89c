/*
 * Shared helpers for the screen tests: two generated pictures with known pixels, a way to run the
 * paused main looper, synthetic touches, and a reader for the bitmap an ImageView shows.
 */
package solvarix.bodymain.editorappsenhance;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.time.Duration;

/** Pictures and touches that the screen tests share. */
final class Screens {

    /** 200x200 black and white squares of 8 px. */
    static Bitmap grid() {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                // Squares alternate by the parity of x/8 + y/8; pixel (9, 3) gives 1 + 0, odd, so
                // white.
                bitmap.setPixel(x, y, (x / 8 + y / 8) % 2 == 0 ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }

    /** 200x100, red on the left half and blue on the right. */
    static Bitmap halves() {
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        for (int x = 100; x < 200; x++) {
            for (int y = 0; y < 100; y++) {
                bitmap.setPixel(x, y, Color.BLUE);
            }
        }
        return bitmap;
    }

    static void idle(long millis) {
        // Advances the main looper's clock by millis and runs what falls due, so idle(0) runs only
        // tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void touch(View view, int action, float x, float y) {
        // Goes through dispatchTouchEvent, so the view's listeners and onTouchEvent see it as a
        // real touch.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    static void drag(View view, float fromX, float fromY, float toX, float toY) {
        // One MOVE only: the finger jumps straight to the end point.
        touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
    }

    static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }
}
