/*
 * Keeps a crop rectangle in the bitmap's own pixel coordinates and maps it to the screen through a
 * fit-and-centre matrix, which is rebuilt on each draw and each touch. setImageUriAsync decodes on
 * a worker thread, then posts the result back to the main thread and resets the frame to the full
 * bitmap. onTouchEvent decides on ACTION_DOWN which sides the gesture drags. Each ACTION_MOVE
 * turns the finger step into bitmap pixels and clamps the frame to stay inside the picture.
 * getCroppedImage cuts the bitmap along that same frame.
 */
package solvarix.bodymain.editorappsenhance.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Region;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows a picture fitted into the view with a crop frame over it. The frame starts over the whole
 * picture; dragging an edge or corner moves that side, and dragging inside moves the frame. The
 * frame is kept in the picture's own pixels.
 */
public class Cropview_bodyimg extends View {
    /**
     * Bit flags, so one gesture can drag two sides at once: LEFT|TOP is 3 for the top-left corner.
     * MOVE is never combined with a side.
     */
    private static final int LEFT = 1, TOP = 2, RIGHT = 4, BOTTOM = 8, MOVE = 16;
    private Bitmap bitmap;
    private final RectF frame = new RectF();
    private final Paint framePaint = new Paint();
    /**
     * Half-width of each touch zone in view pixels: 24 dp, for example 72 px at density 3.
     */
    private final float touchSlop;
    private boolean fixedAspectRatio;
    /**
     * Side flags chosen on ACTION_DOWN and applied by every ACTION_MOVE of the same gesture.
     */
    private int dragged;
    /**
     * Previous touch position in view pixels, so each move applies only the distance since the
     * last event.
     */
    private float lastX, lastY;

    public Cropview_bodyimg(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = 24 * getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4);
        framePaint.setColor(Color.WHITE);
    }

    /**
     * Decodes the picture at uri (file: or content:) off the main thread, then shows it.
     */
    public void setImageUriAsync(final Uri uri) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap loaded = null;
                try {
                    // If openInputStream throws, loaded stays null and nothing is drawn;
                    // decodeStream also gives null for data it cannot read.
                    InputStream in = getContext().getContentResolver().openInputStream(uri);
                    loaded = BitmapFactory.decodeStream(in);
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final Bitmap picture = loaded;
                // Both fields are assigned inside one main-thread runnable, so drawing and touch
                // handling, which also run there, see the bitmap and the frame change together.
                post(new Runnable() {
                    @Override
                    public void run() {
                        bitmap = picture;
                        if (bitmap != null) {
                            // Each new picture resets the frame to cover all of it.
                            frame.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                        }
                        invalidate();
                    }
                });
            }
        }).start();
    }

    /**
     * With a fixed aspect ratio the frame can only be moved, not resized.
     */
    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
    }

    /**
     * Null while no picture is loaded (still decoding, or not a picture).
     */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        // Left and top are truncated while right and bottom are rounded, so a frame from 10.7 to
        // 50.2 gives x 10 and width 40.
        int left = (int) frame.left;
        int top = (int) frame.top;
        return Bitmap.createBitmap(bitmap, left, top, Math.round(frame.right) - left, Math.round(frame.bottom) - top);
    }

    /**
     * Picture pixels to view pixels: the picture fitted and centred in the view.
     */
    private Matrix pictureMatrix() {
        Matrix matrix = new Matrix();
        // CENTER scales by the smaller of the two ratios and centres the result. A 2000x1000
        // picture in a 1000x1000 view scales by 0.5 and starts 250 px from the top.
        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        return matrix;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        Matrix matrix = pictureMatrix();
        canvas.drawBitmap(bitmap, matrix, null);
        RectF shown = new RectF();
        matrix.mapRect(shown, frame);
        canvas.save();
        // DIFFERENCE clips the frame away, so the translucent black fill darkens only the picture
        // outside it; restore drops the clip before the outline is drawn.
        canvas.clipRect(shown, Region.Op.DIFFERENCE);
        canvas.drawColor(0x99000000);
        canvas.restore();
        canvas.drawRect(shown, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        Matrix matrix = pictureMatrix();
        // The matrix scales evenly and does not rotate, so the mapped radius of 1 is the scale
        // factor, used to turn view distances into picture pixels.
        float scale = matrix.mapRadius(1f);
        RectF shown = new RectF();
        matrix.mapRect(shown, frame);
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A press counts only inside the frame or within touchSlop of its outline;
                // returning false lets the rest of the gesture go elsewhere.
                RectF reach = new RectF(shown);
                reach.inset(-touchSlop, -touchSlop);
                if (!reach.contains(x, y)) {
                    return false;
                }
                dragged = 0;
                if (!fixedAspectRatio) {
                    // Left is checked before right and top before bottom. On a frame at its
                    // minimum size, whose opposite edges are two touch zones apart, a press can
                    // reach both and the first one wins.
                    dragged |= Math.abs(x - shown.left) <= touchSlop ? LEFT : Math.abs(x - shown.right) <= touchSlop ? RIGHT : 0;
                    dragged |= Math.abs(y - shown.top) <= touchSlop ? TOP : Math.abs(y - shown.bottom) <= touchSlop ? BOTTOM : 0;
                }
                // A press away from every edge, or any press while the ratio is fixed, moves the
                // whole frame.
                if (dragged == 0) {
                    dragged = MOVE;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // For example, a 30 px finger step at scale 0.5 is 60 picture pixels.
                float dx = (x - lastX) / scale;
                float dy = (y - lastY) / scale;
                // The frame stays inside the picture and no smaller than two touch zones.
                float min = 2 * touchSlop / scale;
                if (dragged == MOVE) {
                    // Each offset is clamped to the room left on that side, so the frame stops at
                    // the picture's border without changing size.
                    frame.offset(clamp(dx, -frame.left, bitmap.getWidth() - frame.right), clamp(dy, -frame.top, bitmap.getHeight() - frame.bottom));
                }
                if ((dragged & LEFT) != 0) {
                    // The left edge stays between 0 and min short of the right edge; the other
                    // three sides follow the same rule against their own limits.
                    frame.left = clamp(frame.left + dx, 0, frame.right - min);
                }
                if ((dragged & RIGHT) != 0) {
                    frame.right = clamp(frame.right + dx, frame.left + min, bitmap.getWidth());
                }
                if ((dragged & TOP) != 0) {
                    frame.top = clamp(frame.top + dy, 0, frame.bottom - min);
                }
                if ((dragged & BOTTOM) != 0) {
                    frame.bottom = clamp(frame.bottom + dy, frame.top + min, bitmap.getHeight());
                }
                invalidate();
                break;
        }
        // These are saved after ACTION_DOWN too, so the first move is measured from the press
        // point.
        lastX = x;
        lastY = y;
        return true;
    }

    /**
     * If low exceeds high, low wins, because max is applied last.
     */
    private static float clamp(float value, float low, float high) {
        return Math.max(low, Math.min(high, value));
    }
}
