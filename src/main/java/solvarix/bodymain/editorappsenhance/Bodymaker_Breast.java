/*
 * Editing screen that bulges two areas of a photo using GPUImage's bulge distortion filter. The
 * photo comes in through the static fileutils.bit and, 500 ms after creation, is scaled to fit
 * topLayout and shown together with two draggable circle stickers. The seek bars set the bulge
 * radius and strength, and releasing one, or tapping the pick overlay, runs ApplyBulgesTask. That
 * task renders a bulge at the first sticker, captures it, and renders a second bulge at the other
 * sticker over the capture. OK stores the rendered result back into fileutils.bit and finishes
 * with RESULT_OK.
 */
package solvarix.bodymain.editorappsenhance;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import solvarix.bodymain.editorappsenhance.sticker.Bodyshaper_StickerView;

public class Bodymaker_Breast extends Activity {

    GPUImageView gpuImageView;
    Handler handler = new Handler();
    RelativeLayout pickArea, imageArea, topLayout;
    /**
     * The bitmap's centre in pixels, used only to place the first filter before the stickers
     * exist.
     */
    float centerX, centerY;
    FrameLayout stickerFrame;
    Bodyshaper_StickerView firstSticker;
    Bodyshaper_StickerView secondSticker;
    ImageView okButton, showOrigButton, backButton;
    ImageView originalImage;
    SeekBar radiusSeekBar, scaleSeekBar;
    /**
     * bitmap holds the resized unedited image, and firstBulged holds the image with the first
     * bulge baked in.
     */
    public static Bitmap bitmap, firstBulged;

    ProgressDialog progressDialog;
    /**
     * Filled from topLayout's size in the delayed runnable; bitmapresize uses them as the box to
     * fit into.
     */
    int maxWidth, maxHeight;
    /**
     * The radius seek bar starts at 0 but stays at 0.15 until it is moved, because its progress is
     * set before the listener is attached. A scale of 0 means the image is shown without
     * distortion until the scale bar is used.
     */
    float radius = 0.15f;
    float scale = 0.00f;
    GPUImageBulgeDistortionFilter distortionFilter;
    Typeface typeface;
    TextView titleView;
    String appName;

    /**
     * Must run after the views are looked up in onCreate, because it sizes backButton, okButton
     * and showOrigButton.
     */
    public void setBreastLayout() {

        titleView = findViewById(R.id.title);

        typeface = Typeface.createFromAsset(getAssets(), "segoeui.ttf");
        titleView.setTypeface(typeface);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            titleView.setLetterSpacing(0.1f);
        }

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        // Button sizes are scaled from a 1080x1920 reference layout
        int buttonWidth = 60 * width / 1080;
        int buttonHeight = 60 * height / 1920;
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        iconParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        backButton.setLayoutParams(iconParams);

        // okButton reuses the params object of backButton, so both get the same size and
        // centring.
        okButton.setLayoutParams(iconParams);


        // The compare button is larger; on the same 720x1280 screen it becomes 50x50.
        buttonWidth = 75 * width / 1080;
        buttonHeight = 75 * height / 1920;
        RelativeLayout.LayoutParams compareParams = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        compareParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        showOrigButton.setLayoutParams(compareParams);

    }

    public void addStickers() {
        // Both stickers share one MATCH_PARENT params object and are stacked in stickerFrame in
        // the order they are added.
        firstSticker = new Bodyshaper_StickerView(this);
        firstSticker.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.circle));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        stickerFrame.addView(firstSticker, params);


        secondSticker = new Bodyshaper_StickerView(this);
        secondSticker.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.circle));


        stickerFrame.addView(secondSticker, params);


        // Screens narrower than 1080 px get two thirds of each number (135 to 90, 375 to 250, 195
        // to 130); the scale argument stays at 0.4.
        if (getResources().getDisplayMetrics().widthPixels >= 1080) {
            firstSticker.setSize(0.4f, 135f, 195f);
            secondSticker.setSize(0.4f, 375f, 195f);

        } else {
            firstSticker.setSize(0.4f, 90f, 130f);
            secondSticker.setSize(0.4f, 250f, 130f);
        }

    }


    // Scales the bitmap to fit inside maxWidth x maxHeight while keeping its aspect ratio
    public Bitmap bitmapresize(Bitmap bit) {
        int width = maxWidth;
        int height = maxHeight;
        int width_org = bit.getWidth();
        int height_org = bit.getHeight();
        if (width_org >= height_org) {
            int height_new = width * height_org / width_org;
            if (height_new > height) {
                width = width * height / height_new;
            } else {
                height = height_new;
            }
        } else {
            int width_new = height * width_org / height_org;
            if (width_new > width) {
                height = height * width / width_new;
            } else {
                width = width_new;
            }
        }
        return Bitmap.createScaledBitmap(bit, width, height, true);
    }


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bodymaker_breast);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        appName = getResources().getString(R.string.app_name);

        gpuImageView = findViewById(R.id.gpu);
        stickerFrame = findViewById(R.id.frame);
        scaleSeekBar = findViewById(R.id.scale);
        radiusSeekBar = findViewById(R.id.radius);
        topLayout = findViewById(R.id.toplay);
        imageArea = findViewById(R.id.relay);
        pickArea = findViewById(R.id.pickpos);
        okButton = findViewById(R.id.ok);
        originalImage = findViewById(R.id.orgimg);
        showOrigButton = findViewById(R.id.showorg);
        backButton = findViewById(R.id.back);
        // Progress is divided in the listeners, so the radius runs from 0 to 0.15 (150/1000) and
        // the scale from 0 to 0.30 (30/100).
        radiusSeekBar.setMax(150);
        radiusSeekBar.setProgress(0);
        scaleSeekBar.setMax(30);
        scaleSeekBar.setProgress(0);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // capture() waits for the current render. The result intent carries no data;
                    // the edited image is handed back only through fileutils.bit.
                    fileutils.bit = gpuImageView.capture();
                    Log.e("ffdf", "" + fileutils.bit);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                setResult(RESULT_OK, new Intent(getApplicationContext(), Bodymaker_Image_editor.class));
                Bodymaker_Breast.this.finish();
            }
        });
        // The unedited image shows while the button is held and hides on ACTION_UP; returning true
        // is what delivers that UP event here.
        showOrigButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                originalImage.setVisibility(View.VISIBLE);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    originalImage.setVisibility(View.GONE);
                }
                return true;
            }
        });
        pickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the overlay, centres the filter on the first sticker, then starts the task
                // after 100 ms.
                pickArea.setVisibility(View.GONE);
                progressDialog.show();
                updateFilterCenter(firstSticker.getPositionX(), firstSticker.getPositionY());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new ApplyBulgesTask().execute();
                    }
                }, 100);
            }
        });
        gpuImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the image brings the pick overlay back so it can be tapped again to
                // apply.
                pickArea.setVisibility(View.VISIBLE);

            }
        });
        radiusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Dragging only updates the field; the new value is used when a filter is next
                // built.
                radius = progress / 1000.0f;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Releasing the bar reapplies both bulges with the new values through the pick
                // overlay's click handler.
                pickArea.performClick();
            }
        });
        scaleSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                scale = progress / 100.f;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                pickArea.performClick();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Delayed so topLayout has been laid out and reports a non-zero size for
        // bitmapresize.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // fileutils.bit must already hold the photo, set by the screen that opened this
                // one.
                bitmap = fileutils.bit;

                maxHeight = topLayout.getHeight();
                maxWidth = topLayout.getWidth();
                bitmap = bitmapresize(bitmap);
                RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
                parms.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                imageArea.setLayoutParams(parms);
                pickArea.setLayoutParams(parms);
                gpuImageView.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
                gpuImageView.setImage(bitmap);
                originalImage.setImageBitmap(bitmap);
                // Integer division first, so an odd width such as 1001 gives a centre of 500.
                centerX = bitmap.getWidth() / 2;
                centerY = bitmap.getHeight() / 2;
                updateFilterCenter(centerX, centerY);
                addStickers();
            }
        }, 500);

        // Runs at once, before the delayed runnable, since it needs only the views and screen
        // size.
        setBreastLayout();
    }


    /**
     * Builds a new filter from the current radius and scale and converts the position to view
     * fractions; a point at 250,250 in a 1000x500 view becomes (0.25, 0.5).
     */
    public void updateFilterCenter(float positionX, float positionY) {
        distortionFilter = new GPUImageBulgeDistortionFilter(radius, scale, new PointF(positionX / gpuImageView.getWidth(), positionY / gpuImageView.getHeight()));
        gpuImageView.setFilter(distortionFilter);
        gpuImageView.requestRender();
    }

    /**
     * Each run starts again from the unedited bitmap in onPreExecute, so repeated applications
     * replace the bulges instead of stacking them.
     */
    class ApplyBulgesTask extends AsyncTask<String, String, String> {
        public void onPreExecute() {
            progressDialog.show();
            gpuImageView.setImage(bitmap);
            // The unedited image covers the GPU view while it re-renders. The GPU view stays
            // shown: a hidden one does not render, and capture() would wait for ever.
            originalImage.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        public void onPostExecute(String s) {
            progressDialog.dismiss();
            originalImage.setVisibility(View.GONE);
            // Makes sure the GPU view is shown with the finished two-bulge result once the cover
            // image is hidden.
            gpuImageView.setVisibility(View.VISIBLE);
            super.onPostExecute(s);
        }

        public String doInBackground(String... params) {
            // Bake the first bulge into the image, then apply the second one at the other sticker
            try {
                firstBulged = gpuImageView.capture();
                gpuImageView.setImage(firstBulged);
                updateFilterCenter(secondSticker.getPositionX(), secondSticker.getPositionY());
            } catch (Exception e) {
                // If capture or the filter swap fails, the error is dropped and the view keeps the
                // first bulge on the unedited image.
                e.toString();
            }
            return null;

        }

    }
}
