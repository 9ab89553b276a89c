/*
 * Draws one bitmap through a matrix. While inEdit is set, it also draws the mapped bounds with a
 * delete circle at the top-left and a size circle at the bottom-right. ACTION_DOWN picks a mode
 * from where the press lands: the delete circle calls the listener, the size circle starts
 * scaling, and the body starts a move and asks the listener to raise the sticker. ACTION_MOVE then
 * translates or scales that same matrix, so drawing, bounds and hit tests stay in step. A listener
 * must be set before the first press on the body or on the delete circle, because both call it
 * directly.
 */
package solvarix.bodymain.editorappsenhance.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * One sticker over the picture. While in edit it shows a frame, a delete handle at its top-left
 * corner and a size handle at its bottom-right corner, and a drag moves it. Touches outside the
 * sticker pass on to the views below.
 */
public class StickerView1_Bodymaker extends View {
    /**
     * Gesture mode picked on ACTION_DOWN. It becomes NONE after a delete press, so later moves in
     * that gesture change nothing.
     */
    private static final int NONE = 0, MOVE = 1, SIZE = 2;
    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sizePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleRadius;
    private boolean inEdit;
    /**
     * Multiplied by 255 for the paint alpha in onDraw: 0.5 gives 127.
     */
    private float trans = 1f;
    private int mode = NONE;
    private float lastX, lastY;
    private OperationListener operationListener;

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView1_Bodymaker stickerView);

        void onTop(StickerView1_Bodymaker stickerView);
    }

    public StickerView1_Bodymaker(Context context) {
        super(context);
        handleRadius = 12 * getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
        framePaint.setColor(Color.WHITE);
        deletePaint.setColor(Color.RED);
        sizePaint.setColor(Color.BLUE);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    /**
     * Opacity from 0 (clear) to 1 (opaque).
     */
    public float getTrans() {
        return trans;
    }

    public void setTrans(float trans) {
        this.trans = trans;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // oldw is 0 only on the first layout, so later size changes keep the user's placement. A
        // bitmap set after that first layout keeps the identity matrix.
        if (bitmap != null && oldw == 0) {
            // A new sticker takes half the view's width, centred.
            float scale = w / 2f / bitmap.getWidth();
            matrix.setScale(scale, scale);
            // A 200x200 bitmap in a 1000x800 view scales by 2.5 to 500x500 and is shifted by (250,
            // 150).
            matrix.postTranslate((w - bitmap.getWidth() * scale) / 2, (h - bitmap.getHeight() * scale) / 2);
        }
    }

    /**
     * Maps the bitmap's rectangle through the matrix. With only scales and shifts applied, this is
     * exactly the drawn area.
     */
    private RectF bounds() {
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(rect);
        return rect;
    }

    private boolean near(float x, float y, float handleX, float handleY) {
        // A handle is hit within handleRadius, 12 dp, of its centre, measured in a straight line.
        return Math.hypot(x - handleX, y - handleY) <= handleRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        paint.setAlpha((int) (trans * 255));
        canvas.drawBitmap(bitmap, matrix, paint);
        if (inEdit) {
            RectF rect = bounds();
            canvas.drawRect(rect, framePaint);
            canvas.drawCircle(rect.left, rect.top, handleRadius, deletePaint);
            canvas.drawCircle(rect.right, rect.bottom, handleRadius, sizePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        RectF rect = bounds();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The delete circle is tested first, so a press where it overlaps the body deletes
                // the sticker instead of moving it.
                if (inEdit && near(x, y, rect.left, rect.top)) {
                    mode = NONE;
                    operationListener.onDeleteClick();
                } else if (inEdit && near(x, y, rect.right, rect.bottom)) {
                    mode = SIZE;
                } else if (rect.contains(x, y)) {
                    mode = MOVE;
                    if (!inEdit) {
                        operationListener.onEdit(this);
                    }
                    operationListener.onTop(this);
                } else {
                    // A press outside the sticker and its handles is refused, so the whole gesture
                    // goes to the views below.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MOVE) {
                    // Moves by the step since the last event, in view pixels.
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == SIZE) {
                    // Sized about its centre by how far the finger moved from it.
                    float before = (float) Math.hypot(lastX - rect.centerX(), lastY - rect.centerY());
                    float after = (float) Math.hypot(x - rect.centerX(), y - rect.centerY());
                    // A finger moving from 50 to 75 px away from the centre scales by 1.5. A start
                    // distance of zero would divide by zero, so that step is skipped.
                    if (before > 0) {
                        matrix.postScale(after / before, after / before, rect.centerX(), rect.centerY());
                    }
                }
                invalidate();
                break;
        }
        lastX = x;
        lastY = y;
        // Returns true for every event after an accepted press, which keeps the gesture on this
        // view.
        return true;
    }
}
