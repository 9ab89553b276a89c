/*
 * Runs the manual reshaping screen. After a delay it fits fileutils.bit into editArea, shrinks
 * editArea to the scaled size, shows the bitmap in originalImage and adds a BodymakerSampleView
 * over it for editing. Holding the compare button reveals originalImage until the finger lifts. OK
 * captures editArea, edits included, back into fileutils.bit and returns RESULT_OK to the editor,
 * which refits and shows it.
 */
package solvarix.bodymain.editorappsenhance;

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

public class Bodymaker_Manual extends Activity {
    Bitmap bitmap;
    ImageView originalImage,showOrigButton,helpButton,okButton,backButton;
    RelativeLayout editArea,tutorialLayout;

    /**
     * Read from the "BS_CHANGE" preferences; each defaults to true when its key has never been
     * stored.
     */
    boolean firstManual,firstLeg;
    SharedPreferences.Editor prefsEditor;
    SharedPreferences preferences;

    GifImageView sampleImage,tutorialView;
    TextView titleView;

    VideoView viewvideosample;
    Typeface typeface;

    String path;
    Handler handler=new Handler();

    // Scales the bitmap to fit inside the view while keeping its aspect ratio.
    public Bitmap bitmapresize(Bitmap bitmap,View view){
        int win_W = view.getWidth();
        int win_H = view.getHeight();
        int bit_W = bitmap.getWidth();
        int bit_H = bitmap.getHeight();
        int width = win_W, height = win_H;
        if (bit_W>=bit_H){
            int scaled_H = bit_H * win_W /bit_W;
            if (scaled_H>win_H){
                width = win_W*win_H/scaled_H;
            } else {
                height=scaled_H;
            }
        } else {
            int scaled_W = bit_W*win_H/bit_H;
            if (scaled_W > win_W) {
                height = win_H*win_W/scaled_W;
            }
            else {
                width=scaled_W;
            }
        }

        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bodymaker_manual);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        editArea=findViewById(R.id.savelay);
        tutorialLayout=findViewById(R.id.tutorial_lay);
        originalImage=findViewById(R.id.origanal_image);
        showOrigButton=findViewById(R.id.showorg);
        helpButton=findViewById(R.id.how);
        tutorialView=findViewById(R.id.videoView);
        okButton=findViewById(R.id.ok);
        backButton=findViewById(R.id.back);
        RelativeLayout.LayoutParams params_img;
        params_img = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 500 / 720, getResources().getDisplayMetrics().heightPixels * 668 / 1280);
        params_img.addRule(RelativeLayout.CENTER_IN_PARENT);

        preferences = getSharedPreferences("BS_CHANGE", Context.MODE_PRIVATE);
        prefsEditor = preferences.edit();
        firstManual = preferences.getBoolean("first_manual", true);

        firstLeg = preferences.getBoolean("first_leg", true);

        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tutorialLayout.setVisibility(View.VISIBLE);
                // The target class lets Glide play the drawable as an animation in tutorialView,
                // not just a still frame.
                Glide.with(Bodymaker_Manual.this).load(R.drawable.one).into(new GlideDrawableImageViewTarget(tutorialView));
            }
        });

        // Waits 500 ms so editArea has been measured. Its size sets the fit, and it is then
        // resized to the bitmap's exact size, so the sample view covers only the image.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                bitmap = bitmapresize(fileutils.bit,editArea);
                originalImage.setImageBitmap(bitmap);
                RelativeLayout.LayoutParams  areaParams = new RelativeLayout.LayoutParams(bitmap.getWidth(),bitmap.getHeight());
                areaParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                editArea.setLayoutParams(areaParams);
                editArea.addView(new BodymakerSampleView(Bodymaker_Manual.this,bitmap));
            }
        },500);


        showOrigButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Any touch shows the original and only ACTION_UP hides it, so a cancelled gesture
                // leaves it visible.
                originalImage.setVisibility(View.VISIBLE);

                switch (motionEvent.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                        originalImage.setVisibility(View.GONE);
                        break;
                }
                // Returning true consumes ACTION_DOWN, which is needed for this listener to
                // receive the later ACTION_UP.
                return true;
            }
        });

        // Turning the cache off and on again drops any earlier capture, so buildDrawingCache
        // records the current edits. The editor reads fileutils.bit in onActivityResult, so it
        // must be set before setResult and finish. It gets a copy, because the view recycles its
        // cache when it detaches.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editArea.setDrawingCacheEnabled(false);
                editArea.setDrawingCacheEnabled(true);
                editArea.buildDrawingCache();
                fileutils.bit = Bitmap.createBitmap(editArea.getDrawingCache());
                // The result Intent carries no image; the editor reads the new bitmap from
                // fileutils.bit.
                setResult(RESULT_OK, new Intent(getApplicationContext(),Bodymaker_Image_editor.class));
                finish();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        setButtonSizes();

        sampleImage=findViewById(R.id.img);
        // The sample image is shown on every visit and hidden by tapping it.
        sampleImage.setVisibility(View.VISIBLE);
        sampleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sampleImage.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Binds the title, applies the asset font and sizes the icons from a 1080x1920 reference: on a
     * 720x1280 screen the back and OK icons become 40x40 px, and the compare and help icons 50x50
     * px.
     */
    public void setButtonSizes(){
        titleView=findViewById(R.id.title);
        typeface = Typeface.createFromAsset(getAssets(), "segoeui.ttf");
        titleView.setTypeface(typeface);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            titleView.setLetterSpacing(.1f);
        }

        RelativeLayout.LayoutParams iconParams=new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels*60/1080,getResources().getDisplayMetrics().heightPixels*60/1920);
        iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        backButton.setLayoutParams(iconParams);
        okButton.setLayoutParams(iconParams);

        RelativeLayout.LayoutParams largeIconParams=new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels*75/1080,getResources().getDisplayMetrics().heightPixels*75/1920);
        largeIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        showOrigButton.setLayoutParams(largeIconParams);
        helpButton.setLayoutParams(largeIconParams);
    }
}
