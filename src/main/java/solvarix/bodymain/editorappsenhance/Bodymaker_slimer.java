package solvarix.bodymain.editorappsenhance;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import solvarix.bodymain.editorappsenhance.views.Maker_oneFingerView;

/**
 * Position fields are static, so thumb and face positions carry over between launches of this
 * activity in the same process, and the touch handlers and onClick share them.
 */
@SuppressLint({"ClickableViewAccessibility"})
public class Bodymaker_slimer extends Activity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    public static int TLRimgright = 150;
    public static int FLLint = 50;
    public static int faceWidth;
    public static int faceHeight;
    public static int FLTOP;
    public static int Timg;
    public static int rightThumbX = 180;
    public static int FLRint = 250;
    public int Dex;
    public int Dey;
    boolean inSlimMode;
    int baseOffset;
    ImageView imageView3;
    TextView textView;
    String currentTimeStamp;
    ImageView imageView4;
    Rect rect;
    String path;
    Bitmap bitmap1;
    Bitmap src;
    Bitmap bitmap;
    RelativeLayout relativecapture;
    ImageView imageView7;
    FrameLayout frameLayout;
    DisplayMetrics displayMetrics;
    Maker_oneFingerView fingerView;
    int fl_width;
    int fl_height;
    ImageView imgmore_slim;
    SeekBar seekBar;
    RelativeLayout relativeLayout;
    RelativeLayout relativeLayout1;
    ImageView imgviewthump1;
    ImageView imgviewthump12;
    ImageView imageView1;
    ImageView imageView2;
    ImageView imageView5;
    ImageView imageView6;
    RelativeLayout.LayoutParams layoutParams;
    LinearLayout llEditor;
    ImageView imageView;
    int slimAmount;
    RelativeLayout relativeseekbar;
    RelativeLayout relativeapply, relativecropper;
    int rightLimit;
    View.OnTouchListener faceTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Raw screen coordinates are used so the offset stays stable while the view itself
            // moves under the finger.
            int x_cord = (int) event.getRawX();
            int y_cord = (int) event.getRawY();

            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:

                    FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) v
                            .getLayoutParams();
                    // Dex/Dey hold the finger's offset from the view's margins, so a drag moves
                    // the view by the finger's travel instead of snapping its corner to the
                    // finger. All three touch listeners share these two fields, and each
                    // ACTION_DOWN resets them.
                    Dex = x_cord - lParams.leftMargin;
                    Dey = y_cord - lParams.topMargin;
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    break;
                case MotionEvent.ACTION_MOVE:
                    int x = x_cord - Dex;
                    // The face box moves only while its left edge stays strictly between the left
                    // thumb (TLRimgright) and the right thumb (rightThumbX). FLRint follows as the
                    // face's right edge.
                    if (x > TLRimgright && x < rightThumbX) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v.getLayoutParams();
                        FLLint = x;
                        layoutParams.leftMargin = FLLint;
                        FLRint = FLLint + faceWidth;
                        FLTOP = y_cord - Dey;
                        layoutParams.topMargin = FLTOP;
                        v.setLayoutParams(layoutParams);
                    }
                    break;
            }
            return true;
        }
    };
    int lastProg = -1;
    View.OnTouchListener leftTouch = new View.OnTouchListener() {

        @SuppressWarnings("deprecation")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final int x_cord = (int) event.getRawX();
            final int y_cord = (int) event.getRawY();

            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    imgviewthump1.setBackgroundResource(R.drawable.line);
                    FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) v
                            .getLayoutParams();
                    Dex = x_cord - lParams.leftMargin;
                    Dey = y_cord - lParams.topMargin;
                    break;

                case MotionEvent.ACTION_UP:
                    imgviewthump1.setBackgroundResource(R.drawable.line);
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    break;

                case MotionEvent.ACTION_MOVE:
                    int x = x_cord - Dex;
                    // The left thumb stays above 0 and at least 30 px left of FLLint. TLRimgright
                    // mirrors it and becomes the left cut when slim mode starts.
                    if (x < FLLint - 30 && x > 0) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v.getLayoutParams();
                        Timg = x;
                        layoutParams.leftMargin = Timg;
                        TLRimgright = Timg;
                        v.setLayoutParams(layoutParams);
                    }
                    break;
            }
            return true;
        }
    };
    View.OnTouchListener rightTouch = new View.OnTouchListener() {

        @SuppressWarnings("deprecation")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final int x_cord = (int) event.getRawX();
            final int y_cord = (int) event.getRawY();

            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    imgviewthump12.setBackgroundResource(R.drawable.line);
                    FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) v.getLayoutParams();
                    Dex = x_cord - lParams.leftMargin;
                    Dey = y_cord - lParams.topMargin;
                    break;

                case MotionEvent.ACTION_UP:
                    imgviewthump12.setBackgroundResource(R.drawable.line);
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    break;

                case MotionEvent.ACTION_MOVE:
                    int x = x_cord - Dex;
                    // First clamp so the right thumb, plus 6 px, stays inside the image. Then
                    // accept the move only if it is more than FLRint - 20 and below rightLimit.
                    int width = relativeLayout1.getWidth() + 6;
                    if (x > (imageView6.getWidth() - width)) {
                        x = imageView6.getWidth() - width;
                    }

                    if (x > (FLRint - 20) && x < rightLimit) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v.getLayoutParams();
                        rightThumbX = x;
                        layoutParams.leftMargin = rightThumbX;
                        v.setLayoutParams(layoutParams);
                    }
                    break;
            }
            return true;
        }
    };
    ImageView imageView8_showcase;

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnApply:
                relativecapture.setDrawingCacheEnabled(true);
                Bitmap a = relativecapture.getDrawingCache();
                // Crops slimAmount / 2 px off the left of the capture. For example, slimAmount 10
                // drops 5 px, and the result is then scaled to fit the screen.
                fileutils.bit = Bitmap.createBitmap(a, slimAmount / 2, 0, a.getWidth() - slimAmount / 2, a.getHeight());
                relativecapture.setDrawingCacheEnabled(false);
                fileutils.bit = downlargeimgwithratio(fileutils.bit);
                fileutils.aBoolean = false;
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.btnBack:
                onBackPressed();
                break;

            case R.id.btnClose:
                onBackPressed();

                break;
            case R.id.btnSlim:
                imageView6.setDrawingCacheEnabled(true);

                // Snapshot of the displayed image, so the strip cuts below use on-screen pixel
                // coordinates matching the thumb margins.
                fileutils.bit = Bitmap.createBitmap(imageView6.getDrawingCache());
                imageView6.setDrawingCacheEnabled(false);


                src = fileutils.bit;
                try {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setAlpha(1.0f);
                    relativeapply.setVisibility(View.GONE);
                    frameLayout.setVisibility(View.GONE);
                    imageView1.setVisibility(View.GONE);
                    imageView2.setVisibility(View.VISIBLE);
                    relativecropper.setVisibility(View.GONE);
                    llEditor.setVisibility(View.VISIBLE);
                    inSlimMode = true;
                    relativeseekbar.setVisibility(View.VISIBLE);


                    ImageView imageView_top = (ImageView) findViewById(R.id.ivTop);

                    imageView7 = (ImageView) findViewById(R.id.ivCenter);

                    ImageView imageView_bottom = (ImageView) findViewById(R.id.ivBottom);
                    // createBitmap rejects zero width, so the cuts are kept at 1 or more. The cuts
                    // also need left < right < src width. Otherwise createBitmap throws, and the
                    // catch shows a toast and leaves slim mode.
                    int left = (TLRimgright > 0) ? TLRimgright : 1;
                    int right = (rightThumbX > 0) ? rightThumbX : 1;
                    // Three strips: [0, left), [left, right) and [right, width). Only the centre
                    // strip is squeezed by the seek bar.
                    Bitmap topBitmap = Bitmap.createBitmap(src, 0, 0, left, src.getHeight());
                    bitmap = Bitmap.createBitmap(src, left, 0, right - left, src.getHeight());

                    // Source rect for the whole centre strip, reused by every onProgressChanged
                    // call.
                    rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

                    Bitmap bottomBitmap = Bitmap.createBitmap(src, right, 0, src.getWidth() - right, src.getHeight());

                    imageView_top.setImageBitmap(topBitmap);
                    imageView7.setImageBitmap(bitmap);
                    imageView_bottom.setImageBitmap(bottomBitmap);

                    // Face crop values are clamped to 1 or more for the same createBitmap reason.
                    // The crop must still fit inside fileutils.bit, or the catch handles it.
                    FLLint = (FLLint > 0) ? FLLint : 1;
                    FLRint = (FLRint > 0) ? FLRint : 1;
                    FLTOP = (FLTOP > 0) ? FLTOP : 1;
                    faceWidth = (faceWidth > 0) ? faceWidth : 1;
                    faceHeight = (faceHeight > 0) ? faceHeight : 1;
                    bitmap1 = Bitmap.createBitmap(fileutils.bit, FLLint, FLTOP, faceWidth, faceHeight);

                    FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(faceWidth, faceHeight);
                    lParams.topMargin = FLTOP;
                    lParams.leftMargin = FLLint;
                    imageView4.setVisibility(View.VISIBLE);
                    imageView4.setLayoutParams(lParams);

                    imageView4.setImageBitmap(getbitmapcircle(bitmap1));
                } catch (Exception e) {
                    Toast.makeText(this, "error. Please Correct the bounds and try again", Toast.LENGTH_LONG).show();
                    onBackPressed();
                }
                break;
        }
    }

    public Bitmap downlargeimgwithratio(Bitmap bitmap) {
        Matrix m = new Matrix();
        // Scales down only when either side exceeds the stored screen size. The target box is
        // screen width by screen height minus mar_pic, and CENTER keeps the aspect ratio. For
        // example, 2000x1000 on 1080x1920 with mar_pic 100 gives scale min(0.54, 1.82) = 0.54, so
        // the result is 1080x540.
        if (bitmap.getHeight() > fileutils.utiles || bitmap.getWidth() > fileutils.anInt) {
            m.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(0, 0, fileutils.anInt, fileutils.utiles - getResources().getDimension(R.dimen.mar_pic)), Matrix.ScaleToFit.CENTER);
        } else {
            // Identity mapping: smaller bitmaps keep their size.
            m.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), Matrix.ScaleToFit.CENTER);
        }

        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }

    private Bitmap getbitmapcircle(Bitmap bitmap) {

        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        // Draws a blurred oval as the mask first. The blur is cleared before the SRC_IN draw, so
        // only the mask's edge is soft and the image itself stays sharp. The output is the face
        // cut to a feathered oval.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.RED);

        BlurMaskFilter maskFilter = new BlurMaskFilter(5, BlurMaskFilter.Blur.NORMAL);
        paint.setMaskFilter(maskFilter);

        canvas.drawOval(rectF, paint);

        paint.setMaskFilter(null);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    int faceRightMargin, faceSideInset;

    private Bitmap reduceFaceSides(Bitmap bitmap) {

        Bitmap output = Bitmap.createBitmap(faceWidth, faceHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        // Same masking as getbitmapcircle, but with a rectangle inset by faceSideInset on both
        // sides and a 10 px blur.
        final Rect rect = new Rect(faceSideInset, 0, faceWidth - faceSideInset, faceHeight);

        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.RED);

        BlurMaskFilter maskFilter = new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL);
        paint.setMaskFilter(maskFilter);

        canvas.drawRect(rectF, paint);

        paint.setMaskFilter(null);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    @Override
    public void onBackPressed() {
        // Outside slim mode, back finishes the activity. Inside it, back returns to the cropper UI
        // instead.
        if (inSlimMode == false) {
            super.onBackPressed();
            fileutils.aBoolean = false;
        } else {

            // Resetting to 0 may call onProgressChanged, which is fine here because bitmap and
            // rect were set on entering slim mode.
            seekBar.setProgress(0);
            imageView.setVisibility(View.GONE);
            imageView.setAlpha(0.5f);
            textView.setText("Spring");
            inSlimMode = false;
            relativeapply.setVisibility(View.VISIBLE);
            imageView1.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.GONE);
            relativecropper.setVisibility(View.VISIBLE);
            frameLayout.setVisibility(View.VISIBLE);
            imageView6.setVisibility(View.VISIBLE);
            relativeseekbar.setVisibility(View.GONE);
            llEditor.setVisibility(View.GONE);
            imageView4.setVisibility(View.GONE);

        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        textView.setText("Spring");
        textView.setTextColor(getResources().getColor(R.color.black));
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.bodymaker_slimer);
        // Must run first: it finds imageView, imageView1 and imageView2, which setslimerLayout
        // sizes.
        setslimertrimAll();
        setslimerLayout();
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        textView.setText(progress + "%");
        // A quarter of the progress becomes pixels removed from the strip width. For example,
        // progress 40 gives 10 px. The strip keeps at least 1 px.
        slimAmount = Math.min(progress / 4, bitmap.getWidth() - 1);

        int shortX = slimAmount;

        Bitmap aBitmap;

        // Squeeze the centre strip horizontally by the slim amount
        RectF aRectF = new RectF(0, 0, bitmap.getWidth() - shortX, bitmap.getHeight());
        aBitmap = Bitmap.createBitmap((int) aRectF.right, (int) aRectF.bottom, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(aBitmap);
        canvas.drawBitmap(bitmap, rect, aRectF, null);
        imageView7.setImageBitmap(aBitmap);

        // Half the shrink shifts the face overlay left. For example, a 300 px strip at progress 40
        // becomes 290 px, difference is 5, and the face margin becomes FLLint - 5.
        int difference = (bitmap.getWidth() - aBitmap.getWidth()) / 2;
        int leftAlign = FLLint - difference;
        FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(faceWidth, faceHeight);
        lParams.topMargin = FLTOP;
        lParams.leftMargin = leftAlign;
        imageView4.setLayoutParams(lParams);
        lParams.leftMargin = leftAlign;
        lParams.rightMargin = faceRightMargin;
        lastProg = progress;
    }

    public void setslimerLayout() {
        int wid = 60;
        int hei = 60;
        // Sizes are scaled from a 1080x1920 reference. On a 720 px wide screen, 60 becomes 40 px
        // and the 40 px margin becomes 26.
        int marge = getResources().getDisplayMetrics().widthPixels * 40 / 1080;

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * wid / 1080,
                getResources().getDisplayMetrics().heightPixels * hei / 1920);
        params1.addRule(RelativeLayout.CENTER_VERTICAL);
        params1.setMargins(marge, 0, 0, 0);
        imageView1.setLayoutParams(params1);
        imageView2.setLayoutParams(params1);


        RelativeLayout.LayoutParams decoration_params1 = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * wid / 1080,
                getResources().getDisplayMetrics().heightPixels * hei / 1920);
        decoration_params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        decoration_params1.addRule(RelativeLayout.CENTER_VERTICAL);
        decoration_params1.setMargins(0, 0, marge, 0);
        imageView.setLayoutParams(decoration_params1);
    }

    public void setslimertrimAll() {
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        fl_height = displayMetrics.heightPixels;
        fl_width = displayMetrics.widthPixels;
        // Screen size is stored before downlargeimgwithratio runs, because that method reads these
        // as its limits. fileutils.bit must already hold the image.
        fileutils.anInt = fl_width;
        fileutils.utiles = fl_height;
        fileutils.aBoolean = true;
        src = fileutils.bit;

        relativecapture = (RelativeLayout) findViewById(R.id.rl_capture);

        relativeseekbar = (RelativeLayout) findViewById(R.id.rlSeekbar);
        baseOffset = fileutils.anInt / 2 - src.getWidth() / 2;

        textView = ((TextView) findViewById(R.id.screen_title));


        imgmore_slim = (ImageView) findViewById(R.id.more_slim);
        imageView3 = (ImageView) findViewById(R.id.btnSlim);

        imageView1 = (ImageView) findViewById(R.id.btnBack);
        imageView2 = (ImageView) findViewById(R.id.btnClose);
        imageView = (ImageView) findViewById(R.id.btnApply);
        imageView1.setOnClickListener(this);
        imageView.setOnClickListener(this);
        imageView2.setOnClickListener(this);
        imageView3.setOnClickListener(this);


        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        rightLimit = src.getWidth() - options.outWidth / 2;


        relativeLayout = (RelativeLayout) findViewById(R.id.thumbLeft);
        relativeLayout1 = (RelativeLayout) findViewById(R.id.thumbRight);
        imgviewthump1 = (ImageView) findViewById(R.id.thumbLeft11);
        imgviewthump12 = (ImageView) findViewById(R.id.thumbLeft21);
        fingerView = (Maker_oneFingerView) findViewById(R.id.tiv);
        relativeLayout.setOnTouchListener(leftTouch);
        relativeLayout1.setOnTouchListener(rightTouch);


        // Starting thumb and face positions come from the layout's margins. FLRint is derived from
        // the current faceWidth.
        Timg = ((FrameLayout.LayoutParams) relativeLayout.getLayoutParams()).leftMargin;
        TLRimgright = Timg;
        frameLayout = (FrameLayout) findViewById(R.id.flSlider);
        FLLint = ((FrameLayout.LayoutParams) relativeLayout1.getLayoutParams()).leftMargin;
        FLRint = FLLint + faceWidth;
        imageView5 = (ImageView) findViewById(R.id.image);
        imageView6 = (ImageView) findViewById(R.id.imageView1);

        imageView4 = (ImageView) findViewById(R.id.imageViewFace);
        fileutils.bit = downlargeimgwithratio(fileutils.bit);
        relativecropper = (RelativeLayout) findViewById(R.id.rl_cropper);
        int difff_screen_width = fl_width - fileutils.bit.getWidth();
        int with = difff_screen_width * 100 / fl_width;
        int difff_screen_height = fl_height - fileutils.bit.getHeight();
        int height = difff_screen_height * 100 / fl_height;
        Log.e("width", fileutils.bit.getWidth() + "");
        Log.e("width", fileutils.bit.getHeight() + "");
        if (fileutils.bit.getHeight() > fileutils.bit.getWidth()) {

            layoutParams = (RelativeLayout.LayoutParams) relativecropper.getLayoutParams();
            this.layoutParams.width = fileutils.bit.getWidth() + height;
            this.layoutParams.height = fileutils.bit.getHeight() + difff_screen_height;
            FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) imageView5.getLayoutParams();
            layoutParams1.setMargins(0, fileutils.bit.getHeight() + difff_screen_height, 0, 0);
            imageView5.setLayoutParams(layoutParams1);
            this.layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            relativecropper.setLayoutParams(this.layoutParams);
            imageView6.setImageBitmap(fileutils.bit);
            Handler h = new Handler();

            // After 500 ms the image view has been laid out, so the slider frame is given the
            // image's size and centred over it.
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams params =
                            new RelativeLayout.LayoutParams(imageView6.getWidth(), imageView6.getHeight());
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    frameLayout.setLayoutParams(params);
                }
            }, 500);
        } else {
            layoutParams = (RelativeLayout.LayoutParams) relativecropper.getLayoutParams();
            this.layoutParams.width = fileutils.bit.getWidth() + difff_screen_width;
            this.layoutParams.height = fileutils.bit.getHeight() + with;
            FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) imageView5.getLayoutParams();
            layoutParams1.setMargins(0, fileutils.bit.getHeight() + with, 0, 0);
            imageView5.setLayoutParams(layoutParams1);
            this.layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            relativecropper.setLayoutParams(this.layoutParams);
            imageView6.setImageBitmap(fileutils.bit);
        }
        relativeapply = (RelativeLayout) findViewById(R.id.rlApply);

        llEditor = (LinearLayout) findViewById(R.id.llEditor);
        seekBar = (SeekBar) findViewById(R.id.seekBar1);
        seekBar.setOnSeekBarChangeListener(this);
        imageView6.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {


                // Runs once, because it removes itself first. It puts the left thumb at one third
                // and the right thumb at one half of the measured image width. For example, 900 px
                // gives 300 and 450.
                imageView6.getViewTreeObserver().removeOnPreDrawListener(this);
                int finalHeight = imageView6.getMeasuredHeight();
                int finalWidth = imageView6.getMeasuredWidth();
                FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) relativeLayout.getLayoutParams();
                lParams.leftMargin = finalWidth / 3;
                relativeLayout.setLayoutParams(lParams);
                FrameLayout.LayoutParams flParams = (FrameLayout.LayoutParams) relativeLayout1.getLayoutParams();
                flParams.leftMargin = finalWidth / 2;
                relativeLayout1.setLayoutParams(flParams);
                // The cuts and the drag limits read the thumb positions from these fields.
                TLRimgright = Timg = lParams.leftMargin;
                rightThumbX = FLLint = flParams.leftMargin;
                FLRint = FLLint + faceWidth;
                return true;
            }
        });
        imageView8_showcase = (ImageView) findViewById(R.id.showcase);
        imageView8_showcase.setVisibility(View.VISIBLE);
        imageView8_showcase.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                imageView8_showcase.setVisibility(View.GONE);
            }
        });


        imgmore_slim.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Turning the cache off and on again forces getDrawingCache to render the current,
                // squeezed state.
                relativecapture.setDrawingCacheEnabled(false);

                relativecapture.setDrawingCacheEnabled(true);
                Bitmap a = relativecapture.getDrawingCache();
                fileutils.bit = Bitmap.createBitmap(a, slimAmount / 2, 0, a.getWidth() - slimAmount / 2, a.getHeight());
                // Rebuilds the whole screen around the cropped result, then leaves slim mode, so
                // another pass can be applied.
                setslimertrimAll();
                onBackPressed();
                fileutils.aBoolean = false;

            }
        });
    }
}
