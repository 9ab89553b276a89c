/*
 * Displays an image centered in the view and rebuilds it with bands stretched or squeezed
 * vertically or horizontally. setImage fits the input to 75% of the view, records its on-screen
 * rect in rectF, caches it as the original and builds matrix to turn view coordinates into image
 * coordinates. setStretchType then builds the notch and circle helpers around rectF, and touches
 * are passed to them. setStretchFactor takes the notch's part rects, maps them through matrix and
 * rebuilds bitmap from the cached original. saveChanges runs setImage on the current bitmap so
 * that later stretches start from it.
 */
package solvarix.bodymain.editorappsenhance.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import solvarix.bodymain.editorappsenhance.R;
import solvarix.bodymain.editorappsenhance.utils.Custommaker_cachemanag;
import solvarix.bodymain.editorappsenhance.utils.Custommaker_circle;
import solvarix.bodymain.editorappsenhance.utils.Custommaker_notch;
import solvarix.bodymain.editorappsenhance.utils.Scaling_customakerUtils;

public class Bodyshaper_tallview extends View {
    public static final int STRETCH_CIRCLE = 303;
    public static final int STRETCH_HORIZONTAL = 302;
    public static final String TEMP_KEY = "temp";
    public static final String ORIGINAL_KEY = "original";
    public static final int STRETCH_VERTICAL = 301;
    private boolean markerVisible;
    /**
     * Holds STRETCH_VERTICAL, STRETCH_HORIZONTAL or STRETCH_CIRCLE. It picks the rebuild in
     * setStretchFactor and decides whether the circle draws and gets touches.
     */
    private int stretchType;
    /**
     * The image that onDraw shows; it is replaced by each stretch, reset or finished StretchTask.
     */
    public Bitmap bitmap;
    public Custommaker_circle circle;
    public Custommaker_cachemanag cache;
    private Custommaker_notch notch;
    private float stretchFactor;
    /**
     * Shifts view coordinates by minus rectF's top-left corner; set in setImage.
     */
    private Matrix matrix;
    private Paint paint;
    public RectF rectF;
    private RectF[] parts;
    private int viewHeight;
    private int viewWidth;
    /**
     * Side in pixels of the square the circle helper starts in, centered in the view.
     */
    private int circleSize = 200;

    public Bodyshaper_tallview(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public Bodyshaper_tallview(Context context) {
        super(context);
        init(context);
    }

    public Bodyshaper_tallview(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context);
    }

    public void setStretchType(int stretchType) {
        this.stretchType = stretchType;
        // The helpers get the current rectF, so setImage should have run first.
        this.notch = new Custommaker_notch(getContext(), this.rectF, this.stretchType);
        // For a 1000 by 800 view, the circle's starting square is (400, 300, 600, 500).
        this.circle = new Custommaker_circle(getContext(), new Rect((getWidth() / 2) - (this.circleSize / 2), (getHeight() / 2) - (this.circleSize / 2), (getWidth() / 2) + (this.circleSize / 2), (getHeight() / 2) + (this.circleSize / 2)), this.rectF);
        invalidate();
    }

    /**
     * Cuts the image into horizontal bands given by parts and keeps the first and last at their
     * own height. Every band between them is scaled vertically by factor, and the pieces are
     * stacked top to bottom into a new image as wide as the source. With one or two parts nothing
     * is scaled. Each part must lie inside the bitmap, or Bitmap.createBitmap throws.
     */
    public Bitmap getVerticalStretch(Bitmap bitmap, RectF[] parts, float factor) {
        int width = bitmap.getWidth();
        Matrix matrix = new Matrix();
        RectF[] scaledParts = new RectF[parts.length];
        matrix.setScale(1.0f, factor);
        for (int i = 0; i < parts.length; i++) {
            if (i == 0 || i >= parts.length - 1) {
                matrix.setScale(1.0f, 1.0f);
            } else {
                matrix.setScale(1.0f, factor);
            }
            RectF part = parts[i];
            RectF scaledPart = new RectF();
            matrix.mapRect(scaledPart, part);
            scaledParts[i] = scaledPart;
        }
        int height = 0;
        for (RectF scaledPart : scaledParts) {
            // Output height is the sum of the scaled heights, truncated after each add. Parts of
            // 100, 200 and 100 at factor = 1.2 give 440. An empty array gives height 0, which
            // Bitmap.createBitmap rejects.
            height = (int) (height + scaledPart.height());
        }
        Bitmap piece = null;
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        int top = 0;
        for (int i = 0; i < scaledParts.length; i++) {
            if (i == 0 || i >= scaledParts.length - 1) {
                matrix.setScale(1.0f, 1.0f);
            } else {
                matrix.setScale(1.0f, factor);
            }

            RectF part = parts[i];

            // Each piece is cut from the source and scaled in one step, with filtering on.
            piece = Bitmap.createBitmap(bitmap, (int) part.left, (int) part.top, (int) part.width(), (int) part.height(), matrix, true);
            canvas.drawBitmap(piece, 0.0f, top, null);

            // The next piece starts below this piece's own height rather than the scaled rect's
            // height.
            top += piece.getHeight();



        }
        if (!(piece == null || piece.isRecycled())) {
            piece.recycle();
        }
        System.gc();
        return result;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured size drives the centering in onDraw and the 75% fit in setImage.
        this.viewWidth = getMeasuredWidth();
        this.viewHeight = getMeasuredHeight();
        setMeasuredDimension(this.viewWidth, this.viewHeight);
    }

    private void init(Context context) {
        // Until setImage runs, this drawable is the image shown.
        this.bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.circle);
        Log.e("bit", "" + this.bitmap);
        this.paint = new Paint();
        // This paint outlines rectF when the marker is on.
        this.paint.setColor(getResources().getColor(R.color.top_bar));
        this.paint.setStrokeWidth(5.0f);
        this.paint.setStyle(Paint.Style.STROKE);
        this.cache = Custommaker_cachemanag.getInstance();
    }

    public void onDraw(Canvas canvas) {
        if (this.bitmap != null) {
            // Centered from the recorded size: a 750 by 600 image in a 1000 by 800 view is drawn
            // at (125, 100).
            canvas.drawBitmap(this.bitmap, (this.viewWidth / 2) - (this.bitmap.getWidth() / 2), (this.viewHeight / 2) - (this.bitmap.getHeight() / 2), null);
        }
        if (this.rectF != null && this.markerVisible) {
            canvas.drawRect(this.rectF, this.paint);
        }
        // The circle is only shown for the circle stretch type.
        if (this.stretchType == STRETCH_CIRCLE && this.circle != null) {
            this.circle.draw(canvas);
        }
        if (this.notch != null && this.markerVisible) {
            this.notch.draw(canvas);
        }
        super.onDraw(canvas);
    }

    public void setStretchFactor(float factor) {
        RectF[] imageParts;
        // Only factors from 0.75 to 1.25 are applied; 1.3 leaves the image as it was, though the
        // view still redraws. Each call starts from the cached original, so 1.2 followed by 1.1
        // gives a 1.1 stretch, not 1.32. For STRETCH_CIRCLE neither case runs and the image stays
        // the same.
        if (factor <= 1.25f && factor >= 0.75f) {
            this.stretchFactor = factor;
            Bitmap original = this.cache.getBitmapFromMemCache(ORIGINAL_KEY);


            switch (stretchType) {
                case STRETCH_VERTICAL:

                    // The notch's parts are in view coordinates, and the notch exists only after
                    // setStretchType.
                    this.parts = this.notch.getImageParts();
                    imageParts = new RectF[this.parts.length];
                    for (int i = 0; i < this.parts.length; i++) {
                        RectF imagePart = new RectF();
                        // Shifts the part rects from view coordinates into image coordinates. This
                        // needs the matrix that setImage creates.
                        matrix.mapRect(imagePart, this.parts[i]);
                        imageParts[i] = imagePart;
                    }
                    bitmap = getVerticalStretch(original, imageParts, this.stretchFactor);


                    break;
                case STRETCH_HORIZONTAL:
                    this.parts = this.notch.getImageParts();
                    imageParts = new RectF[this.parts.length];

                    for (int i = 0; i < this.parts.length; i++) {
                        RectF imagePart = new RectF();
                        // With rectF starting at (125, 100), a part edge at view y 300 becomes
                        // image y 200.
                        matrix.mapRect(imagePart, this.parts[i]);
                        imageParts[i] = imagePart;
                    }

                    bitmap = getHorizontalStretch(original, imageParts, this.stretchFactor);
                    break;
            }
        }
        invalidate();
    }

    public int getViewWidth() {
        return this.viewWidth;
    }

    public int getViewHeight() {
        return this.viewHeight;
    }

    public void setImage(Bitmap bitmap) {
        // Fits the input inside 75% of the view, so a 1000 by 800 view allows at most 750 by 600.
        this.bitmap = Scaling_customakerUtils.createscaledbitmap(bitmap, (int) (this.viewWidth * 0.75f), (int) (this.viewHeight * 0.75f), Scaling_customakerUtils.ScalingLogic.FIT);
        Bitmap blank = Bitmap.createBitmap(this.bitmap.getWidth(), this.bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // The rect centers the image with the same arithmetic that onDraw uses for the bitmap.
        int left = (getWidth() / 2) - (this.bitmap.getWidth() / 2);
        int top = (getHeight() / 2) - (this.bitmap.getHeight() / 2);
        this.rectF = new RectF(left, top, this.bitmap.getWidth() + left, this.bitmap.getHeight() + top);
        // The "original" entry is the base that reset, getResultBitmap and setStretchFactor read
        // back. "temp" is a blank image of the same size.
        this.cache.addBitmapToMemoryCache(ORIGINAL_KEY, this.bitmap);
        this.cache.addBitmapToMemoryCache(TEMP_KEY, blank);
        this.matrix = new Matrix();
        // Moving by minus the image's top-left corner turns view coordinates into image pixel
        // coordinates.
        this.matrix.setTranslate(-this.rectF.left, -this.rectF.top);
    }

    public Bitmap getFinalBit() {
        return this.bitmap;
    }

    public int getStretchType() {
        return this.stretchType;
    }

    public RectF getImageRect() {
        return this.rectF;
    }

    public void setBulgeFactor(float f) {
        // Runs StretchTask on the cached original; when the task finishes, the bitmap it returns
        // is shown.
        new StretchTask().execute(this.cache.getBitmapFromMemCache(ORIGINAL_KEY));
    }

    /**
     * The same cut, scale and join as getVerticalStretch, but across: the middle bands are scaled
     * in width by factor. The pieces are laid left to right into an image as tall as the source.
     */
    public Bitmap getHorizontalStretch(Bitmap bitmap, RectF[] parts, float factor) {
        int height = bitmap.getHeight();
        int length = parts.length;
        Matrix matrix = new Matrix();
        RectF[] scaledParts = new RectF[length];
        for (int i = 0; i < length; i++) {
            if (i == 0 || i >= length - 1) {
                matrix.setScale(1.0f, 1.0f);
            } else {
                matrix.setScale(factor, 1.0f);
            }
            RectF part = parts[i];
            RectF scaledPart = new RectF();
            matrix.mapRect(scaledPart, part);
            scaledParts[i] = scaledPart;
        }
        // The width is summed as a float and truncated once, while the vertical case truncates
        // after each band.
        float width = 0.0f;
        for (RectF scaledPart : scaledParts) {
            // For parts 100, 200 and 100 wide at factor = 0.8, the width is 100 + 160 + 100 = 360.
            width += scaledPart.width();
        }
        Bitmap piece = null;
        Bitmap result = Bitmap.createBitmap((int) width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);

        int left = 0;
        for (int i = 0; i < scaledParts.length; i++) {
            if (i == 0 || i >= scaledParts.length - 1) {
                matrix.setScale(1.0f, 1.0f);
            } else {
                matrix.setScale(factor, 1.0f);
            }
            RectF part = parts[i];
            piece = Bitmap.createBitmap(bitmap, (int) part.left, (int) part.top, (int) part.width(), (int) part.height(), matrix, true);
            canvas.drawBitmap(piece, left, 0.0f, null);
            // Advances by the piece's real width.
            left += piece.getWidth();
        }
        if (!(piece == null || piece.isRecycled())) {
            piece.recycle();
        }
        System.gc();
        return result;
    }
    public void setMarkerVisible(boolean visible) {
        this.markerVisible = visible;
        invalidate();
    }

    /**
     * Builds the same vertical band stretch as getVerticalStretch, but the canvas is not cleared
     * first. Each piece is placed by the truncated height of its scaled rect rather than by the
     * piece's own height.
     */
    public Bitmap getPageFoldPicture(Bitmap originalBitmap, RectF[] parts, float factor) {
        int width = originalBitmap.getWidth();
        int length = parts.length;
        Matrix matrix = new Matrix();
        RectF[] scaledParts = new RectF[length];
        matrix.setScale(1.0f, factor);
        for (int i = 0; i < length; i++) {
            if (i == 0 || i >= length - 1) {
                matrix.setScale(1.0f, 1.0f);
            } else {
                matrix.setScale(1.0f, factor);
            }
            RectF part = parts[i];
            RectF scaledPart = new RectF();
            matrix.mapRect(scaledPart, part);
            scaledParts[i] = scaledPart;
        }
        int height = 0;
        for (RectF scaledPart : scaledParts) {
            height = (int) (height + scaledPart.height());
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Bitmap piece = null;
        int top = 0;
        for (int i = 0; i < scaledParts.length; i++) {
            if (i == 0 || i >= scaledParts.length - 1) {
                matrix.setScale(1.0f, 1.0f);
            } else {
                matrix.setScale(1.0f, factor);
            }
            RectF part = parts[i];
            piece = Bitmap.createBitmap(originalBitmap, (int) part.left, (int) part.top, (int) part.width(), (int) part.height(), matrix, true);
            canvas.drawBitmap(piece, 0.0f, top, null);
            // For a middle part 101 high at factor 1.1, the scaled height is 111.1, so the next
            // piece starts 111 lower.
            top = (int) (top + scaledParts[i].height());
        }
        if (!(piece == null || piece.isRecycled())) {
            piece.recycle();
        }
        System.gc();
        return result;
    }

    public Bitmap getResultBitmap() {
        // Returns the cached original, which holds stretches only after saveChanges has stored
        // them.
        return this.cache.getBitmapFromMemCache(ORIGINAL_KEY);
    }

    public void resetToOriginal() {
        // Drops any unsaved stretch by showing the cached original again.
        this.bitmap = this.cache.getBitmapFromMemCache(ORIGINAL_KEY);
        invalidate();
    }

    /**
     * Returns true so the view receives the whole gesture, and redraws after every event so helper
     * moves show at once.
     */
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // The circle handles touches only for the circle type. The notch handles them whenever it
        // exists.
        if (this.stretchType == STRETCH_CIRCLE && this.circle != null) {
            this.circle.onTouch(motionEvent);
        }
        if (this.notch != null) {
            this.notch.onTouch(motionEvent);
        }
        invalidate();
        return true;
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the size current for onDraw and setImage after layout changes.
        this.viewWidth = w;
        this.viewHeight = h;
    }

    class StretchTask extends AsyncTask<Bitmap, Void, Bitmap> {
        StretchTask() {
        }

        /**
         * Reads rectF and circle, so setImage and setStretchType must have run first. It returns
         * the cached "temp" image that setImage stored.
         */
        public Bitmap doInBackground(Bitmap... bitmaps) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-Bodyshaper_tallview.this.rectF.left, -Bodyshaper_tallview.this.rectF.top);
            RectF rect = Bodyshaper_tallview.this.circle.getRect();
            matrix.mapPoints(new float[]{rect.centerX(), rect.centerY()});
            return Bodyshaper_tallview.this.cache.getBitmapFromMemCache(Bodyshaper_tallview.TEMP_KEY);
        }

        public void onPostExecute(Bitmap bitmap) {
            // Runs on the main thread, so swapping the shown bitmap and invalidating happen where
            // drawing takes place.
            Bodyshaper_tallview.this.bitmap = bitmap;
            Bodyshaper_tallview.this.invalidate();
            super.onPostExecute(bitmap);
        }
    }



    /**
     * Runs setImage on the current bitmap, so it is refitted, re-centered and cached as the new
     * original, and later stretch factors build on it.
     */
    public void saveChanges() {
        setImage(bitmap);
    }
}
