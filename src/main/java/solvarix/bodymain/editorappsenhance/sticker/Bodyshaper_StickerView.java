/*
 * Draws a bitmap scaled about a centre point and moves that centre by the finger's steps. setSize
 * places it, and the getters report the centre in view pixels. Whether a gesture is handled is
 * decided once, on ACTION_DOWN, by a hit test against a circle of half the scaled bitmap width.
 * onTouchEvent returns that decision, so a press outside the circle lets the touch fall through.
 */
package solvarix.bodymain.editorappsenhance.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

/**
 * A circle marker that the finger drags. Touches outside the circle pass on to the views below.
 */
public class Bodyshaper_StickerView extends View {
    private Bitmap bitmap;
    private float scale = 1f;
    private float centerX, centerY;
    private float lastX, lastY;
    private boolean dragging;

    public Bodyshaper_StickerView(Context context) {
        super(context);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    /**
     * Draws the bitmap at scale with its centre at (x, y), in view pixels.
     */
    public void setSize(float scale, float x, float y) {
        this.scale = scale;
        this.centerX = x;
        this.centerY = y;
        invalidate();
    }

    public float getPositionX() {
        return centerX;
    }

    public float getPositionY() {
        return centerY;
    }

    private float radius() {
        // Half the drawn width: a 100 px bitmap at scale 0.8 gives a radius of 40.
        return bitmap.getWidth() * scale / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.save();
            canvas.translate(centerX, centerY);
            canvas.scale(scale, scale);
            canvas.drawBitmap(bitmap, -bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f, null);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float dx = event.getX() - centerX;
                float dy = event.getY() - centerY;
                // Squared distances are compared, which avoids a square root. The result is false
                // when no bitmap is set.
                dragging = bitmap != null && dx * dx + dy * dy <= radius() * radius();
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    centerX += event.getX() - lastX;
                    centerY += event.getY() - lastY;
                    invalidate();
                }
                break;
        }
        // Stored on every event, so each move adds only the step since the previous one.
        lastX = event.getX();
        lastY = event.getY();
        return dragging;
    }
}
