/*
 * Lets the user mark a vertical band of a photo with two draggable thumbs, squeeze that band
 * horizontally with a seek bar, and hand the result back. The image comes in and goes out through
 * the static fileutils.bit, alongside fileutils.screenWidth, fileutils.screenHeight and the
 * inSlimer flag. setUpScreen fits and lays out the image, and a pre-draw listener places the
 * thumbs once the image is measured; the touch listeners then keep the static coordinate fields
 * current. The slim button cuts the displayed image into left, centre and right strips plus an
 * oval face overlay, onProgressChanged redraws the centre strip narrower, and apply captures the
 * composed layout and finishes with RESULT_OK. onBackPressed either leaves slim mode or exits.
 */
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

@SuppressLint({"ClickableViewAccessibility"})
public class Bodymaker_slimer extends Activity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    // These coordinates are static, so their values outlive one instance of the activity within
    // the process. setUpScreen and its pre-draw listener overwrite the thumb and face positions.
    // Within this class, faceWidth and faceHeight are only raised to at least 1 when slim mode
    // starts.
    public static int leftCutX = 150;
    public static int faceLeft = 50;
    public static int faceWidth;
    public static int faceHeight;
    public static int faceTop;
    public static int leftThumbX;
    public static int rightThumbX = 180;
    public static int faceRight = 250;
    public int touchOffsetX;
    public int touchOffsetY;
    // True from a successful slim tap until the next back press; onBackPressed branches on it.
    boolean inSlimMode;
    // Left margin that would centre src on screen. For example, a 1080 px screen and an 800 px
    // image give 540 - 400 = 140.
    int baseOffset;
    ImageView slimButton;
    TextView screenTitle;
    String currentTimeStamp;
    ImageView faceView;
    // Full bounds of centerStrip, used as the source rectangle each time onProgressChanged redraws
    // the strip.
    Rect centerRect;
    String path;
    Bitmap faceBitmap;
    // The image as displayed when slim mode begins; the three strips are cut from it.
    Bitmap src;
    Bitmap centerStrip;
    RelativeLayout captureLayout;
    ImageView centerStripView;
    FrameLayout sliderFrame;
    DisplayMetrics displayMetrics;
    Maker_oneFingerView fingerView;
    int screenWidth;
    int screenHeight;
    ImageView moreSlimButton;
    SeekBar seekBar;
    RelativeLayout leftThumb;
    RelativeLayout rightThumb;
    ImageView leftThumbLine;
    ImageView rightThumbLine;
    ImageView backButton;
    ImageView closeButton;
    ImageView belowImage;
    ImageView photoView;
    RelativeLayout.LayoutParams cropperParams;
    LinearLayout llEditor;
    ImageView applyButton;
    // Pixels removed from the centre strip, set by onProgressChanged. Apply and the more-slim
    // button crop half of it off the left of the capture.
    int slimAmount;
    RelativeLayout seekBarLayout;
    RelativeLayout applyLayout, cropperLayout;
    // Exclusive upper bound for the right thumb's left margin, set in setUpScreen from the
    // incoming image width.
    int rightLimit;
    View.OnTouchListener faceTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Raw coordinates are screen-relative, so they stay consistent while the dragged view
            // itself moves under the finger.
            int x_cord = (int) event.getRawX();
            int y_cord = (int) event.getRawY();

            // Masking drops the pointer index bits, so secondary-pointer events reach the POINTER
            // cases instead of falling through.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:

                    FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) v
                            .getLayoutParams();
                    // touchOffsetX/touchOffsetY hold the finger's offset from the view's margins,
                    // so a drag moves the view by the finger's travel instead of snapping its
                    // corner to the finger. All three touch listeners share these two fields,
                    // and each ACTION_DOWN resets them.
                    touchOffsetX = x_cord - lParams.leftMargin;
                    touchOffsetY = y_cord - lParams.topMargin;
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    break;
                case MotionEvent.ACTION_MOVE:
                    int x = x_cord - touchOffsetX;
                    // The face box moves only while its left edge stays strictly between the left
                    // thumb (leftCutX) and the right thumb (rightThumbX). faceRight follows as the
                    // face's right edge.
                    if (x > leftCutX && x < rightThumbX) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v.getLayoutParams();
                        faceLeft = x;
                        layoutParams.leftMargin = faceLeft;
                        faceRight = faceLeft + faceWidth;
                        faceTop = y_cord - touchOffsetY;
                        layoutParams.topMargin = faceTop;
                        v.setLayoutParams(layoutParams);
                    }
                    break;
            }
            // Returning true consumes ACTION_DOWN, which is what keeps the following MOVE events
            // coming to this listener.
            return true;
        }
    };
    // Last progress passed to onProgressChanged; -1 until the seek bar first changes.
    int lastProg = -1;
    // Drags the left thumb horizontally only; the y offset is recorded but not applied. For
    // example, with faceLeft at 300, a move is accepted only for margins from 1 to 269.
    View.OnTouchListener leftTouch = new View.OnTouchListener() {

        @SuppressWarnings("deprecation")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final int x_cord = (int) event.getRawX();
            final int y_cord = (int) event.getRawY();

            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // The same drawable is set on down and up, so the line looks the same during
                    // and after a drag.
                    leftThumbLine.setBackgroundResource(R.drawable.line);
                    FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) v
                            .getLayoutParams();
                    touchOffsetX = x_cord - lParams.leftMargin;
                    touchOffsetY = y_cord - lParams.topMargin;
                    break;

                case MotionEvent.ACTION_UP:
                    leftThumbLine.setBackgroundResource(R.drawable.line);
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    break;

                case MotionEvent.ACTION_MOVE:
                    int x = x_cord - touchOffsetX;
                    // The left thumb stays above 0 and at least 30 px left of faceLeft. leftCutX
                    // mirrors it and becomes the left cut when slim mode starts.
                    if (x < faceLeft - 30 && x > 0) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v.getLayoutParams();
                        leftThumbX = x;
                        layoutParams.leftMargin = leftThumbX;
                        leftCutX = leftThumbX;
                        v.setLayoutParams(layoutParams);
                    }
                    break;
            }
            return true;
        }
    };
    // Drags the right thumb horizontally; rightThumbX becomes the right cut when slim mode starts
    // and also caps the face box's left edge.
    View.OnTouchListener rightTouch = new View.OnTouchListener() {

        @SuppressWarnings("deprecation")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final int x_cord = (int) event.getRawX();
            final int y_cord = (int) event.getRawY();

            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    rightThumbLine.setBackgroundResource(R.drawable.line);
                    FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) v.getLayoutParams();
                    touchOffsetX = x_cord - lParams.leftMargin;
                    touchOffsetY = y_cord - lParams.topMargin;
                    break;

                case MotionEvent.ACTION_UP:
                    rightThumbLine.setBackgroundResource(R.drawable.line);
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    break;

                case MotionEvent.ACTION_MOVE:
                    int x = x_cord - touchOffsetX;
                    // First clamp so the right thumb, plus 6 px, stays inside the image. Then
                    // accept the move only if it is more than faceRight - 20 and below rightLimit.
                    int width = rightThumb.getWidth() + 6;
                    // For example, a 1000 px image and a 40 px thumb give width 46, so x is
                    // clamped to at most 954.
                    if (x > (photoView.getWidth() - width)) {
                        x = photoView.getWidth() - width;
                    }

                    // The clamped x must still pass this test. For example, with faceRight 400 and
                    // rightLimit 900, margins from 381 to 899 are taken, and a clamped 954 is
                    // ignored, leaving the thumb where it was.
                    if (x > (faceRight - 20) && x < rightLimit) {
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
    // Overlay shown when the screen opens and hidden by tapping it.
    ImageView showcase;

    // Single click handler for apply, back, close and slim, chosen by view id.
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnApply:
                // The drawing cache gives a bitmap of captureLayout as currently drawn, so it
                // includes the squeezed centre strip and the shifted face overlay.
                captureLayout.setDrawingCacheEnabled(true);
                Bitmap capture = captureLayout.getDrawingCache();
                // Drops slimAmount / 2 columns from the left. For example, a 1080 px capture with
                // slimAmount 10 starts at x 5 and keeps 1075 px. The result goes into
                // fileutils.bit, where the caller picks it up.
                fileutils.bit = Bitmap.createBitmap(capture, slimAmount / 2, 0, capture.getWidth() - slimAmount / 2, capture.getHeight());
                captureLayout.setDrawingCacheEnabled(false);
                // Scaled down only if larger than the screen, as fitToScreen decides.
                fileutils.bit = fitToScreen(fileutils.bit);
                fileutils.inSlimer = false;
                // RESULT_OK tells the caller that fileutils.bit now holds the edited image.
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
                // Captures photoView as drawn on screen, so the cut positions, which are view
                // margins, refer to the same pixel grid as the capture.
                photoView.setDrawingCacheEnabled(true);

                fileutils.bit = Bitmap.createBitmap(photoView.getDrawingCache());
                photoView.setDrawingCacheEnabled(false);


                src = fileutils.bit;
                // Any cut whose bounds fall outside the capture, or whose width or height is not
                // positive, makes createBitmap throw; the catch below handles it.
                try {
                    applyButton.setVisibility(View.VISIBLE);
                    applyButton.setAlpha(1.0f);
                    applyLayout.setVisibility(View.GONE);
                    sliderFrame.setVisibility(View.GONE);
                    backButton.setVisibility(View.GONE);
                    closeButton.setVisibility(View.VISIBLE);
                    cropperLayout.setVisibility(View.GONE);
                    llEditor.setVisibility(View.VISIBLE);
                    inSlimMode = true;
                    seekBarLayout.setVisibility(View.VISIBLE);


                    ImageView leftStripView = findViewById(R.id.ivTop);

                    centerStripView = findViewById(R.id.ivCenter);

                    ImageView rightStripView = findViewById(R.id.ivBottom);
                    // Cuts are raised to at least 1 so the left strip is never zero wide. For
                    // example, leftCutX 300 and rightThumbX 540 on a 1080 px capture give strips
                    // 0–300, 300–540 (240 px) and 540–1080 (540 px). If right is not greater than
                    // left, the centre cut throws.
                    int left = (leftCutX > 0) ? leftCutX : 1;
                    int right = (rightThumbX > 0) ? rightThumbX : 1;
                    Bitmap leftStrip = Bitmap.createBitmap(src, 0, 0, left, src.getHeight());
                    centerStrip = Bitmap.createBitmap(src, left, 0, right - left, src.getHeight());

                    centerRect = new Rect(0, 0, centerStrip.getWidth(), centerStrip.getHeight());

                    Bitmap rightStrip = Bitmap.createBitmap(src, right, 0, src.getWidth() - right, src.getHeight());

                    leftStripView.setImageBitmap(leftStrip);
                    centerStripView.setImageBitmap(centerStrip);
                    rightStripView.setImageBitmap(rightStrip);

                    // Raised to at least 1 before the face region is cut, because createBitmap
                    // rejects zero or negative sizes.
                    faceLeft = (faceLeft > 0) ? faceLeft : 1;
                    faceRight = (faceRight > 0) ? faceRight : 1;
                    faceTop = (faceTop > 0) ? faceTop : 1;
                    faceWidth = (faceWidth > 0) ? faceWidth : 1;
                    faceHeight = (faceHeight > 0) ? faceHeight : 1;
                    faceBitmap = Bitmap.createBitmap(fileutils.bit, faceLeft, faceTop, faceWidth, faceHeight);

                    // The overlay uses the same margins and size as the region it was cut from, so
                    // it sits exactly over those pixels.
                    FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(faceWidth, faceHeight);
                    lParams.topMargin = faceTop;
                    lParams.leftMargin = faceLeft;
                    faceView.setVisibility(View.VISIBLE);
                    faceView.setLayoutParams(lParams);

                    faceView.setImageBitmap(getOvalFace(faceBitmap));
                } catch (Exception e) {
                    Toast.makeText(this, "error. Please Correct the bounds and try again", Toast.LENGTH_LONG).show();
                    onBackPressed();
                }
                break;
        }
    }

    // Images larger than the screen in either dimension are scaled uniformly to fit screenWidth by
    // screenHeight minus the mar_pic dimension, keeping the aspect ratio. Smaller ones get an
    // identity mapping. For example, 2000×1000 into a 1080 px wide area scales by 0.54 to 1080×540
    // when width is the tighter limit. Filtering is on for smoother scaling.
    public Bitmap fitToScreen(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        if (bitmap.getHeight() > fileutils.screenHeight || bitmap.getWidth() > fileutils.screenWidth) {
            matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(0, 0, fileutils.screenWidth, fileutils.screenHeight - getResources().getDimension(R.dimen.mar_pic)), Matrix.ScaleToFit.CENTER);
        } else {
            matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), Matrix.ScaleToFit.CENTER);
        }

        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    // Draws a blurred oval as an alpha mask, then draws the bitmap with SRC_IN so it shows only
    // where the mask has alpha, giving an oval crop with a soft edge. Only the mask's alpha
    // matters, not its red colour.
    private Bitmap getOvalFace(Bitmap bitmap) {

        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        // Starts fully transparent, so everything outside the oval stays transparent in the
        // output.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.RED);

        // A 5 px normal blur feathers the oval's edge instead of leaving a hard cut.
        BlurMaskFilter maskFilter = new BlurMaskFilter(5, BlurMaskFilter.Blur.NORMAL);
        paint.setMaskFilter(maskFilter);

        canvas.drawOval(rectF, paint);

        // The blur is removed before the bitmap is drawn, so only the mask is soft, not the photo.
        paint.setMaskFilter(null);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    // Read by reduceFaceSides and onProgressChanged respectively.
    int faceRightMargin, faceSideInset;

    // Output is always faceWidth by faceHeight, whatever the input size. For example, inset 20 on
    // a 200 px face keeps columns 20 to 180, with blurred edges.
    private Bitmap reduceFaceSides(Bitmap bitmap) {

        Bitmap output = Bitmap.createBitmap(faceWidth, faceHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        // Same masking as getOvalFace, but with a rectangle inset by faceSideInset on both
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

        // Source and destination are the same rectangle, so the kept pixels stay in place,
        // unscaled.
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    @Override
    public void onBackPressed() {
        if (!inSlimMode) {
            // super finishes the activity; inSlimer is then cleared so the flag no longer reports
            // this screen as active.
            super.onBackPressed();
            fileutils.inSlimer = false;
        } else {

            // Resetting to 0 may call onProgressChanged, which is fine here because centerStrip and
            // centerRect were set on entering slim mode.
            seekBar.setProgress(0);
            applyButton.setVisibility(View.GONE);
            applyButton.setAlpha(0.5f);
            screenTitle.setText("Spring");
            inSlimMode = false;
            applyLayout.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.GONE);
            cropperLayout.setVisibility(View.VISIBLE);
            sliderFrame.setVisibility(View.VISIBLE);
            // Marking controls come back; the strips in llEditor and the face overlay are hidden
            // below.
            photoView.setVisibility(View.VISIBLE);
            seekBarLayout.setVisibility(View.GONE);
            llEditor.setVisibility(View.GONE);
            faceView.setVisibility(View.GONE);

        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    // Once the drag ends, the percentage shown during it is replaced by the title again.
    public void onStopTrackingTouch(SeekBar seekBar) {
        screenTitle.setText("Spring");
        screenTitle.setTextColor(getResources().getColor(R.color.black));
    }

    // The window is fullscreen and kept awake while editing.
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.bodymaker_slimer);
        // Must run first: it finds applyButton, backButton and closeButton, which setButtonSizes
        // sizes.
        setUpScreen();
        setButtonSizes();
    }

    // Dereferences centerStrip, so it runs correctly only after a successful slim tap; the seek
    // bar is visible only in slim mode.
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        screenTitle.setText(progress + "%");
        // A quarter of the progress becomes pixels removed from the strip width. For example,
        // progress 40 gives 10 px. The strip keeps at least 1 px.
        slimAmount = Math.min(progress / 4, centerStrip.getWidth() - 1);

        // Squeeze the centre strip horizontally by the slim amount
        RectF squeezedRect = new RectF(0, 0, centerStrip.getWidth() - slimAmount, centerStrip.getHeight());
        // A new bitmap is made on every change. drawBitmap scales the whole strip into the
        // narrower rectangle, so content is compressed rather than cropped.
        Bitmap squeezed = Bitmap.createBitmap((int) squeezedRect.right, (int) squeezedRect.bottom, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(squeezed);
        canvas.drawBitmap(centerStrip, centerRect, squeezedRect, null);
        centerStripView.setImageBitmap(squeezed);

        // Half the shrink shifts the face overlay left. For example, a 300 px strip at progress 40
        // becomes 290 px, difference is 5, and the face margin becomes faceLeft - 5.
        int difference = (centerStrip.getWidth() - squeezed.getWidth()) / 2;
        int leftAlign = faceLeft - difference;
        FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(faceWidth, faceHeight);
        lParams.topMargin = faceTop;
        lParams.leftMargin = leftAlign;
        faceView.setLayoutParams(lParams);
        lParams.leftMargin = leftAlign;
        lParams.rightMargin = faceRightMargin;
        lastProg = progress;
    }

    // Sizes buttons against a 1080×1920 reference. For example, a 720×1280 screen gives 40×40 px
    // buttons and a margin of 720 * 40 / 1080 = 26 px after integer division.
    public void setButtonSizes() {
        int wid = 60;
        int hei = 60;
        int marge = getResources().getDisplayMetrics().widthPixels * 40 / 1080;

        // Back and close share one params object; onClick and onBackPressed show only one of them
        // at a time.
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * wid / 1080,
                getResources().getDisplayMetrics().heightPixels * hei / 1920);
        buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        buttonParams.setMargins(marge, 0, 0, 0);
        backButton.setLayoutParams(buttonParams);
        closeButton.setLayoutParams(buttonParams);


        RelativeLayout.LayoutParams applyParams = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * wid / 1080,
                getResources().getDisplayMetrics().heightPixels * hei / 1920);
        applyParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        applyParams.addRule(RelativeLayout.CENTER_VERTICAL);
        applyParams.setMargins(0, 0, marge, 0);
        applyButton.setLayoutParams(applyParams);
    }

    // Runs from onCreate and again from the more-slim button, each time reading fileutils.bit
    // afresh, so a new source is fitted, laid out and re-measured. Each run registers the
    // listeners again.
    public void setUpScreen() {
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        // Screen size is stored before fitToScreen runs, because that method reads these
        // as its limits. fileutils.bit must already hold the image.
        fileutils.screenWidth = screenWidth;
        fileutils.screenHeight = screenHeight;
        fileutils.inSlimer = true;
        // src is the incoming, not yet fitted image; baseOffset and rightLimit below are computed
        // from it.
        src = fileutils.bit;

        captureLayout = findViewById(R.id.rl_capture);

        seekBarLayout = findViewById(R.id.rlSeekbar);
        baseOffset = fileutils.screenWidth / 2 - src.getWidth() / 2;

        screenTitle = findViewById(R.id.screen_title);


        moreSlimButton = findViewById(R.id.more_slim);
        slimButton = findViewById(R.id.btnSlim);

        backButton = findViewById(R.id.btnBack);
        closeButton = findViewById(R.id.btnClose);
        applyButton = findViewById(R.id.btnApply);
        backButton.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        slimButton.setOnClickListener(this);


        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        // rightTouch rejects right-thumb margins at or beyond this value.
        rightLimit = src.getWidth() - options.outWidth / 2;


        leftThumb = findViewById(R.id.thumbLeft);
        rightThumb = findViewById(R.id.thumbRight);
        leftThumbLine = findViewById(R.id.thumbLeft11);
        rightThumbLine = findViewById(R.id.thumbLeft21);
        fingerView = findViewById(R.id.tiv);
        leftThumb.setOnTouchListener(leftTouch);
        rightThumb.setOnTouchListener(rightTouch);


        // Starting thumb and face positions come from the layout's margins. faceRight is derived
        // from the current faceWidth.
        leftThumbX = ((FrameLayout.LayoutParams) leftThumb.getLayoutParams()).leftMargin;
        leftCutX = leftThumbX;
        sliderFrame = findViewById(R.id.flSlider);
        // The face box starts at the right thumb's layout margin.
        faceLeft = ((FrameLayout.LayoutParams) rightThumb.getLayoutParams()).leftMargin;
        faceRight = faceLeft + faceWidth;
        belowImage = findViewById(R.id.image);
        photoView = findViewById(R.id.imageView1);

        faceView = findViewById(R.id.imageViewFace);
        // Fitting happens before the gaps are computed, so they measure the space left around the
        // fitted image.
        fileutils.bit = fitToScreen(fileutils.bit);
        cropperLayout = findViewById(R.id.rl_cropper);
        // For example, a 1080×1920 screen and a fitted 1080×1350 image give widthGap 0,
        // widthGapPercent 0, heightGap 570 and heightGapPercent 570 * 100 / 1920 = 29.
        int widthGap = screenWidth - fileutils.bit.getWidth();
        int widthGapPercent = widthGap * 100 / screenWidth;
        int heightGap = screenHeight - fileutils.bit.getHeight();
        int heightGapPercent = heightGap * 100 / screenHeight;
        Log.e("width", fileutils.bit.getWidth() + "");
        Log.e("width", fileutils.bit.getHeight() + "");
        // Portrait case. With the numbers above, the cropper becomes 1080 + 29 = 1109 wide and
        // 1350 + 570 = 1920 tall, and the lower image starts 1920 px down.
        if (fileutils.bit.getHeight() > fileutils.bit.getWidth()) {

            cropperParams = (RelativeLayout.LayoutParams) cropperLayout.getLayoutParams();
            this.cropperParams.width = fileutils.bit.getWidth() + heightGapPercent;
            this.cropperParams.height = fileutils.bit.getHeight() + heightGap;
            FrameLayout.LayoutParams belowParams = (FrameLayout.LayoutParams) belowImage.getLayoutParams();
            belowParams.setMargins(0, fileutils.bit.getHeight() + heightGap, 0, 0);
            belowImage.setLayoutParams(belowParams);
            this.cropperParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            cropperLayout.setLayoutParams(this.cropperParams);
            photoView.setImageBitmap(fileutils.bit);
            Handler handler = new Handler();

            // After 500 ms the slider frame takes photoView's laid-out size, so the thumbs move
            // within the image's area. The delay lets layout finish before the sizes are read.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams params =
                            new RelativeLayout.LayoutParams(photoView.getWidth(), photoView.getHeight());
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    sliderFrame.setLayoutParams(params);
                }
            }, 500);
        } else {
            // Landscape or square case: the width gap is added in pixels and the width percentage
            // to the height, mirroring the portrait branch.
            cropperParams = (RelativeLayout.LayoutParams) cropperLayout.getLayoutParams();
            this.cropperParams.width = fileutils.bit.getWidth() + widthGap;
            this.cropperParams.height = fileutils.bit.getHeight() + widthGapPercent;
            FrameLayout.LayoutParams belowParams = (FrameLayout.LayoutParams) belowImage.getLayoutParams();
            belowParams.setMargins(0, fileutils.bit.getHeight() + widthGapPercent, 0, 0);
            belowImage.setLayoutParams(belowParams);
            this.cropperParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            cropperLayout.setLayoutParams(this.cropperParams);
            photoView.setImageBitmap(fileutils.bit);
        }
        applyLayout = findViewById(R.id.rlApply);

        llEditor = findViewById(R.id.llEditor);
        seekBar = findViewById(R.id.seekBar1);
        seekBar.setOnSeekBarChangeListener(this);
        // Runs just before the first draw, when photoView has been measured. Removing itself makes
        // it fire once per registration.
        photoView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {


                photoView.getViewTreeObserver().removeOnPreDrawListener(this);
                int finalHeight = photoView.getMeasuredHeight();
                int finalWidth = photoView.getMeasuredWidth();
                FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) leftThumb.getLayoutParams();
                // For example, a measured width of 1080 puts the left thumb at 360 and the right
                // thumb at 540.
                lParams.leftMargin = finalWidth / 3;
                leftThumb.setLayoutParams(lParams);
                FrameLayout.LayoutParams flParams = (FrameLayout.LayoutParams) rightThumb.getLayoutParams();
                flParams.leftMargin = finalWidth / 2;
                rightThumb.setLayoutParams(flParams);
                // The cuts and the drag limits read the thumb positions from these fields.
                leftCutX = leftThumbX = lParams.leftMargin;
                rightThumbX = faceLeft = flParams.leftMargin;
                faceRight = faceLeft + faceWidth;
                // Returning true lets the pending draw go ahead.
                return true;
            }
        });
        showcase = findViewById(R.id.showcase);
        showcase.setVisibility(View.VISIBLE);
        showcase.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showcase.setVisibility(View.GONE);
            }
        });


        // Takes the current slimmed result as the new source: it captures and crops like apply,
        // re-runs setUpScreen on it, then leaves slim mode so the user can mark another band.
        moreSlimButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Turning the cache off first discards any earlier capture, so getDrawingCache
                // renders the current state.
                captureLayout.setDrawingCacheEnabled(false);

                captureLayout.setDrawingCacheEnabled(true);
                Bitmap capture = captureLayout.getDrawingCache();
                fileutils.bit = Bitmap.createBitmap(capture, slimAmount / 2, 0, capture.getWidth() - slimAmount / 2, capture.getHeight());
                setUpScreen();
                // inSlimMode is still true here, so onBackPressed takes its slim branch and the
                // activity stays open. setUpScreen has just set inSlimer to true, and the next
                // line clears it again.
                onBackPressed();
                fileutils.inSlimer = false;

            }
        });
    }
}
