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
    public static final int effect1 = 303;
    public static final int horizonaltaalview = 302;
    public static final String imgtmpviewname = "temp";
    public static final String origimgview = "original";
    public static final int verticaltaalviw = 301;
    private boolean markerVisible;
    private int stretchType;
    public Bitmap bitmap;
    public Custommaker_circle circle;
    public Custommaker_cachemanag custommakerCachemanag;
    private Custommaker_notch custommakerNotch;
    private float stretchFactor;
    private Matrix matrix;
    private Paint paint;
    public RectF rectF;
    private RectF[] rectfarraylist;
    private int vhei;
    private int vwid;
    private int circleSize = 200;

    public Bodyshaper_tallview(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        inittallimageview(context);
    }

    public Bodyshaper_tallview(Context context) {
        super(context);
        inittallimageview(context);
    }

    public Bodyshaper_tallview(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        inittallimageview(context);
    }

    public void setTypreStretch(int i) {
        this.stretchType = i;
        // The helpers get the current rectF, so setimgBitmap should have run first.
        this.custommakerNotch = new Custommaker_notch(getContext(), this.rectF, this.stretchType);
        // The circle is centred in the view with sides of circleSize. In a 1080 x 1920 view it
        // spans (440, 860, 640, 1060). It reads getWidth, so it only fits once the view is laid
        // out.
        this.circle = new Custommaker_circle(getContext(), new Rect((getWidth() / 2) - (this.circleSize / 2), (getHeight() / 2) - (this.circleSize / 2), (getWidth() / 2) + (this.circleSize / 2), (getHeight() / 2) + (this.circleSize / 2)), this.rectF);
        invalidate();
    }

    /**
     * The first and last parts keep their size, and every middle part is scaled vertically by f.
     * The parts are then stacked top to bottom.
     */
    public Bitmap getPIctureVerticalStrac( Bitmap bitmap, RectF[] rectFArr, float f) {
        int width = bitmap.getWidth();
        Matrix matrix = new Matrix();
        RectF[] rectFArr2 = new RectF[rectFArr.length];
        matrix.setScale(1.0f, f);
        for (int i2 = 0; i2 < rectFArr.length; i2++) {
            if (i2 == 0 || i2 >= rectFArr.length - 1) {
                matrix.setScale(1.0f, 1.0f);
            } else {
                matrix.setScale(1.0f, f);
            }
            RectF rectF = rectFArr[i2];
            RectF rectF2 = new RectF();
            matrix.mapRect(rectF2, rectF);
            rectFArr2[i2] = rectF2;
        }
        int i3 = 0;
        for (RectF rectF3 : rectFArr2) {
            // Output height is the sum of the scaled heights, truncated after each add. Parts of
            // 100, 200 and 100 at f = 1.2 give 440. An empty array gives height 0, which
            // Bitmap.createBitmap rejects.
            i3 = (int) (((float) i3) + rectF3.height());
        }
        Bitmap bitmap2 = null;
        Bitmap createBitmap = Bitmap.createBitmap(width, i3, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        float f2 = 0.0f;
        int i4 = 0;
        for (int i5 = 0; i5 < rectFArr2.length; i5++) {
            if (i5 == 0 || i5 >= rectFArr2.length - 1) {
                matrix.setScale(1.0f, 1.0f);
            } else {
                matrix.setScale(1.0f, f);
            }

            RectF rectF4 = rectFArr[i5];

            // Each rect must lie inside the source bitmap. Otherwise Bitmap.createBitmap throws.
            bitmap2 = Bitmap.createBitmap(bitmap, (int) rectF4.left, (int) rectF4.top, (int) rectF4.width(), (int) rectF4.height(), matrix, true);
            canvas.drawBitmap(bitmap2, f2, (float) i4, null);

            // Advances by the real piece height, so rounding in the scaled piece carries into the
            // next offset.
            i4 += bitmap2.getHeight();



        }
        if (!(bitmap2 == null || bitmap2.isRecycled())) {
            bitmap2.recycle();
        }
        System.gc();
        return createBitmap;
    }

    @Override
    public void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        this.vwid = getMeasuredWidth();
        this.vhei = getMeasuredHeight();
        setMeasuredDimension(this.vwid, this.vhei);
    }

    private void inittallimageview(Context context) {
        this.bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.circle);
        Log.e("bit", "" + this.bitmap);
        this.paint = new Paint();
        this.paint.setColor(getResources().getColor(R.color.top_bar));
        this.paint.setStrokeWidth(5.0f);
        this.paint.setStyle(Paint.Style.STROKE);
        this.custommakerCachemanag = Custommaker_cachemanag.getInstance();
    }

    public void onDraw(Canvas canvas) {
        if (this.bitmap != null) {
            // Centred using the size recorded in onMeasure and onSizeChanged.
            canvas.drawBitmap(this.bitmap, (float) ((this.vwid / 2) - (this.bitmap.getWidth() / 2)), (float) ((this.vhei / 2) - (this.bitmap.getHeight() / 2)), null);
        }
        if (this.rectF != null && this.markerVisible) {
            canvas.drawRect(this.rectF, this.paint);
        }
        // The circle is only shown for the 303 stretch type.
        if (this.stretchType == 303 && this.circle != null) {
            this.circle.drawcircleimg(canvas);
        }
        if (this.custommakerNotch != null && this.markerVisible) {
            this.custommakerNotch.HandlerDrawer(canvas);
        }
        super.onDraw(canvas);
    }

    public void setFactorStretch(float f) {
        RectF[] rectFArr;
        // Factors outside 0.75 to 1.25 are ignored, and the view just redraws.
        if (f <= 1.25f && f >= 0.75f) {
            this.stretchFactor = f;
            Bitmap valueOf1 = this.custommakerCachemanag.getBitmapFromMemCache("original");


            switch (stretchType) {
                case verticaltaalviw:

                    this.rectfarraylist = this.custommakerNotch.getimageparts();
                    rectFArr = new RectF[this.rectfarraylist.length];
                    for (int i = 0; i < this.rectfarraylist.length; i++) {
                        RectF rectF = new RectF();
                        // Shifts the part rects from view coordinates into image coordinates. This
                        // needs the matrix that setimgBitmap creates.
                        matrix.mapRect(rectF, this.rectfarraylist[i]);
                        rectFArr[i] = rectF;
                    }
                    bitmap = getPIctureVerticalStrac( valueOf1, rectFArr, this.stretchFactor);


                    break;
                case horizonaltaalview:
                    this.rectfarraylist = this.custommakerNotch.getimageparts();
                    rectFArr = new RectF[this.rectfarraylist.length];

                    for (int i = 0; i < this.rectfarraylist.length; i++) {
                        RectF rectF = new RectF();
                        matrix.mapRect(rectF, this.rectfarraylist[i]);
                        rectFArr[i] = rectF;
                    }

                    bitmap = getPictureHorizonalStrach( valueOf1, rectFArr, this.stretchFactor);
                    break;
            }
        }
        invalidate();
    }

    public int getvwid() {
        return this.vwid;
    }

    public int getvhei() {
        return this.vhei;
    }

    public void setimgBitmap(Bitmap bitmap) {
        // Fits the image into 75% of the view each way and centres it. In a 1000 px wide view, an
        // image scaled to 750 px gets left = 500 - 375 = 125.
        this.bitmap = Scaling_customakerUtils.createscaledbitmap(bitmap, (int) (((float) this.vwid) * 0.75f), (int) (((float) this.vhei) * 0.75f), Scaling_customakerUtils.ScalingLogic.FIT);
        Bitmap createBitmap = Bitmap.createBitmap(this.bitmap.getWidth(), this.bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        int width = (getWidth() / 2) - (this.bitmap.getWidth() / 2);
        int height = (getHeight() / 2) - (this.bitmap.getHeight() / 2);
        this.rectF = new RectF((float) width, (float) height, (float) (this.bitmap.getWidth() + width), (float) (this.bitmap.getHeight() + height));
        // The "original" entry is the base that reset, getResultBitmap and setFactorStretch read
        // back. "temp" is a blank image of the same size.
        this.custommakerCachemanag.memorycacheaddbitmap("original", this.bitmap);
        this.custommakerCachemanag.memorycacheaddbitmap(imgtmpviewname, createBitmap);
        this.matrix = new Matrix();
        // Maps view coordinates to image-local ones by subtracting the image's top-left corner.
        this.matrix.setTranslate(-this.rectF.left, -this.rectF.top);
    }

    public Bitmap getFinalBit() {
        return this.bitmap;
    }

    public int getStretchType() {
        return this.stretchType;
    }

    public RectF getimgrect() {
        return this.rectF;
    }

    public void setBuldgeFactor(float f) {
        new stretchtallimg().execute(new Bitmap[]{this.custommakerCachemanag.getBitmapFromMemCache("original")});
    }

    /**
     * This is the horizontal counterpart of the vertical stretch. Middle parts are scaled by f
     * along x and laid left to right, and the output height is the source's full height.
     */
    public Bitmap getPictureHorizonalStrach( Bitmap bitmap, RectF[] rectFArr, float f) {
        int height = bitmap.getHeight();
        int length = rectFArr.length;
        Matrix matrix = new Matrix();
        RectF[] rectFArr2 = new RectF[length];
        for (int i = 0; i < length; i++) {
            if (i == 0 || i >= length - 1) {
                matrix.setScale(1.0f, 1.0f);
            } else {
                matrix.setScale(f, 1.0f);
            }
            RectF rectF = rectFArr[i];
            RectF rectF2 = new RectF();
            matrix.mapRect(rectF2, rectF);
            rectFArr2[i] = rectF2;
        }
        float f2 = 0.0f;
        for (RectF width : rectFArr2) {
            // For parts 100, 200 and 100 wide at f = 0.8, the width is 100 + 160 + 100 = 360.
            f2 += width.width();
        }
        Bitmap bitmap2 = null;
        Bitmap createBitmap = Bitmap.createBitmap((int) f2, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);

        int i2 = 0;
        for (int i3 = 0; i3 < rectFArr2.length; i3++) {
            if (i3 == 0 || i3 >= rectFArr2.length - 1) {
                matrix.setScale(1.0f, 1.0f);
            } else {
                matrix.setScale(f, 1.0f);
            }
            RectF rectF4 = rectFArr[i3];
            bitmap2 = Bitmap.createBitmap(bitmap, (int) rectF4.left, (int) rectF4.top, (int) rectF4.width(), (int) rectF4.height(), matrix, true);
            canvas.drawBitmap(bitmap2, (float) i2, 0.0f, null);
            i2 += bitmap2.getWidth();
        }
        if (!(bitmap2 == null || bitmap2.isRecycled())) {
            bitmap2.recycle();
        }
        System.gc();
        return createBitmap;
    }
    public void Markerdrawimg(boolean z) {
        this.markerVisible = z;
        invalidate();
    }

    /**
     * Like the vertical stretch, but it advances by the computed rect height instead of the
     * piece's bitmap height.
     */
    public Bitmap getPageFoldPicture(Bitmap originalBitmap, RectF[] rectFArr, float factor) {
        int width = originalBitmap.getWidth();
        int length = rectFArr.length;
        Matrix matrix = new Matrix();
        RectF[] rectFArr2 = new RectF[length];
        matrix.setScale(1.0f, factor);
        for (int i = 0; i < length; i++) {
            if (i == 0 || i >= length - 1) {
                matrix.setScale(1.0f, 1.0f);
            } else {
                matrix.setScale(1.0f, factor);
            }
            RectF rectF = rectFArr[i];
            RectF rectF2 = new RectF();
            matrix.mapRect(rectF2, rectF);
            rectFArr2[i] = rectF2;
        }
        int i2 = 0;
        for (RectF rectF3 : rectFArr2) {
            i2 = (int) (((float) i2) + rectF3.height());
        }
        Bitmap createBitmap = Bitmap.createBitmap(width, i2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        Bitmap bitmap = null;
        int i3 = 0;
        for (int i4 = 0; i4 < rectFArr2.length; i4++) {
            if (i4 == 0 || i4 >= rectFArr2.length - 1) {
                matrix.setScale(1.0f, 1.0f);
            } else {
                matrix.setScale(1.0f, factor);
            }
            RectF rectF4 = rectFArr[i4];
            bitmap = Bitmap.createBitmap(originalBitmap, (int) rectF4.left, (int) rectF4.top, (int) rectF4.width(), (int) rectF4.height(), matrix, true);
            float f = (float) i3;
            canvas.drawBitmap(bitmap, 0.0f, f, null);
            i3 = (int) (f + rectFArr2[i4].height());
        }
        if (!(bitmap == null || bitmap.isRecycled())) {
            bitmap.recycle();
        }
        System.gc();
        return createBitmap;
    }

    public Bitmap getResultBitmap() {
        return this.custommakerCachemanag.getBitmapFromMemCache("original");
    }

    public void OriginalResetimg() {
        this.bitmap = this.custommakerCachemanag.getBitmapFromMemCache("original");
        invalidate();
    }

    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // The circle handles touches only for the 303 type. The notch handles them whenever it
        // exists.
        if (this.stretchType == effect1 && this.circle != null) {
            this.circle.TouchEventDispatch(motionEvent);
        }
        if (this.custommakerNotch != null) {
            this.custommakerNotch.onTouch(motionEvent);
        }
        invalidate();
        // Returns true so the view keeps receiving the rest of the gesture.
        return true;
    }

    public void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        this.vwid = i;
        this.vhei = i2;
    }

    /**
     * onPostExecute runs on the main thread, so the bitmap swap and the redraw happen there.
     */
    class stretchtallimg extends AsyncTask<Bitmap, Void, Bitmap> {
        stretchtallimg() {
        }

        public Bitmap doInBackground( Bitmap... bitmapArr) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-Bodyshaper_tallview.this.rectF.left, -Bodyshaper_tallview.this.rectF.top);
            RectF rect = Bodyshaper_tallview.this.circle.getRect();
            float f = rect.centerX();
            matrix.mapPoints(new float[]{f, rect.centerY()});
            return Bodyshaper_tallview.this.custommakerCachemanag.getBitmapFromMemCache(Bodyshaper_tallview.imgtmpviewname);
        }

        public void onPostExecute( Bitmap bitmap) {
            Bodyshaper_tallview.this.bitmap = bitmap;
            Bodyshaper_tallview.this.invalidate();
            super.onPostExecute(bitmap);
        }
    }



    public void saveChanges() {
        setimgBitmap(bitmap);
    }
}
