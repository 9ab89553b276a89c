/*
 * Shows the image in fileutils.bit scaled to fit the edit area, overlays a BodymakerSampleView,
 * and on OK captures the area back into fileutils.bit and returns RESULT_OK. onCreate binds views,
 * reads two preference flags, posts the resize to run half a second later and wires the buttons,
 * which setButtonSizes scales to the display. Holding the show-original button reveals the
 * unedited image. fileutils.bit is both input and output, so the caller sets it before starting
 * this screen and reads it after RESULT_OK.
 */
package solvarix.bodymain.editorappsenhance;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

import pl.droidsonroids.gif.GifImageView;

import solvarix.bodymain.editorappsenhance.views.BodymakerSampleView;

public class manual1 extends Activity {
    ImageView originalImage;
    ImageView okButton,backButton,helpButton,showOrigButton;
    Bitmap bitmap;
    RelativeLayout editArea,tutorialLayout;
    GifImageView sampleImage;
    VideoView viewvideosample;

    GifImageView tutorialView;
    Handler handler = new Handler();
    SharedPreferences preferences;
    SharedPreferences.Editor prefsEditor;
    boolean firstManual;
    boolean firstLeg;
    Typeface typeface;
    TextView titleView;
    String path;

    /**
     * Returns bm scaled to the largest size that fits inside view while keeping its aspect ratio.
     * view must already be laid out, because a zero width or height reaches createScaledBitmap,
     * which throws for sizes below 1.
     */
    public Bitmap bitmapresize(Bitmap bm, View view) {
        int newWidth = view.getWidth();
        int newHeight = view.getHeight();
        int width = bm.getWidth();
        int height = bm.getHeight();
        // Landscape or square images fit the width first. For a 2000x1000 bitmap in a 1000x800
        // view, scaleRatio is 1000*1000/2000 = 500, which fits, so the result is 1000x500.
        if (width >= height) {
            // The product and the division use int arithmetic, so the ratio is truncated before it
            // becomes a float.
            float scaleRatio = (newWidth * height) / width;
            if (scaleRatio <= newHeight) {
                newHeight = (int) scaleRatio;
            } else {
                // This is the height-limited case: in a 1000x400 view, scaleRatio 500 exceeds 400,
                // so the width shrinks to 1000*400/500 = 800, giving 800x400.
                newWidth = (newWidth * newHeight) / (int) scaleRatio;
            }
        } else {
            // Portrait images fit the height first: a 1000x2000 bitmap in a 1000x800 view gives
            // 800*1000/2000 = 400, so the result is 400x800.
            float scaleratio = (newHeight * width) / height;
            if (scaleratio <= newWidth) {
                newWidth = (int) scaleratio;
            } else {
                newHeight = (newHeight * newWidth) / (int) scaleratio;
            }
        }
        bm = Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
        return bm;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manual1);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        editArea = findViewById(R.id.savelay);
        tutorialLayout = findViewById(R.id.tutorial_lay);
        originalImage = findViewById(R.id.origanal_image);
        showOrigButton = findViewById(R.id.showorg);
       helpButton = findViewById(R.id.how);
        okButton = findViewById(R.id.ok);
        backButton = findViewById(R.id.back);
        tutorialView = findViewById(R.id.videoView);

        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams((500 * getResources().getDisplayMetrics().widthPixels) / 720, (668 * getResources().getDisplayMetrics().heightPixels) / 1280);
        lp2.addRule(RelativeLayout.CENTER_IN_PARENT);

        // Both flags default to true when the key has never been written to the BS_CHANGE file.
        preferences=getSharedPreferences("BS_CHANGE",Context.MODE_PRIVATE);
        prefsEditor=preferences.edit();
        firstManual=preferences.getBoolean("first_manual",true);
        firstLeg=preferences.getBoolean("first_leg" ,true);

      helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tutorialLayout.setVisibility(View.VISIBLE);
                // GlideDrawableImageViewTarget lets Glide play the drawable as an animation when
                // it is a GIF.
                Glide.with(manual1.this)
                        .load(R.drawable.two)
                        .into(new GlideDrawableImageViewTarget(tutorialView));

            }
        });

        // The 500 ms delay lets editArea be measured first, since bitmapresize reads its
        // width and height. fileutils.bit must be set before this runs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                bitmap = bitmapresize(fileutils.bit, editArea);
                originalImage.setImageBitmap(bitmap);
                // Sizing editArea to the scaled bitmap makes the later drawing-cache capture match
                // the image exactly, without empty margins.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                editArea.setLayoutParams(layoutParams);
                editArea.addView(new BodymakerSampleView(manual1.this, bitmap));
            }
        }, 500);

        showOrigButton.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                originalImage.setVisibility(View.VISIBLE);
                // The original shows while the finger is down and hides on release.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    originalImage.setVisibility(View.GONE);
                }
                // Returning true consumes ACTION_DOWN; without it the later ACTION_UP would not
                // reach this listener and the original would stay visible.
                return true;
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning the cache off and on again discards any earlier cached bitmap, so
                // buildDrawingCache captures the current state of the edits.
                editArea.setDrawingCacheEnabled(false);
                editArea.setDrawingCacheEnabled(true);
                editArea.buildDrawingCache();
                // The caller reads the captured view image from fileutils.bit after RESULT_OK. It
                // is a copy, because the view recycles its cache when it detaches.
                fileutils.bit = Bitmap.createBitmap(editArea.getDrawingCache());
                // The result Intent carries no extras; the image itself travels through
                // fileutils.bit.
                manual1.this.setResult(Activity.RESULT_OK, new Intent(getApplicationContext(), Bodymaker_Image_editor.class));
                manual1.this.finish();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes without setting a result, so the caller gets RESULT_CANCELED and
                // fileutils.bit keeps the unedited input.
                onBackPressed();
            }
        });
        // This must run after the four buttons are found, since it replaces their layout params.
        setButtonSizes();
        sampleImage = findViewById(R.id.img);
        sampleImage.setVisibility(View.VISIBLE);
        sampleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sampleImage.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Scales button sizes from a 1080x1920 design to the real display. On a 720x1280 screen, 60
     * becomes 60*720/1080 = 40 by 60*1280/1920 = 40 pixels, and 75 becomes 50 by 50. It also sets
     * the title font from the bundled segoeui.ttf asset.
     */
    public void setButtonSizes() {

        titleView=findViewById(R.id.title);
        typeface=Typeface.createFromAsset(getAssets(),"segoeui.ttf");
        titleView.setTypeface(typeface);
        // setLetterSpacing exists only from API 21, so older devices keep the default spacing.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
        {
            titleView.setLetterSpacing(0.1f);
        }

        RelativeLayout.LayoutParams buttonParams;
        buttonParams = new RelativeLayout.LayoutParams((60*getResources().getDisplayMetrics().widthPixels) / 1080, (60*getResources().getDisplayMetrics().heightPixels) / 1920);
        // backButton and okButton share one params object, so both get the same size and rule.
        buttonParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        backButton.setLayoutParams(buttonParams);
        okButton.setLayoutParams(buttonParams);

        RelativeLayout.LayoutParams largeButtonParams;
        largeButtonParams = new RelativeLayout.LayoutParams((75*getResources().getDisplayMetrics().widthPixels) / 1080, (75*getResources().getDisplayMetrics().heightPixels) / 1920);
        largeButtonParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        showOrigButton.setLayoutParams(largeButtonParams);
        helpButton.setLayoutParams(largeButtonParams);
    }

}
