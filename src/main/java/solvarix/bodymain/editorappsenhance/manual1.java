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

/**
 * Editing screen that draws BodymakerSampleView over fileutils.bit and hands the edited image back
 * through the same field.
 */
public class manual1 extends Activity {
    ImageView orignalimg;
    ImageView imageView1,imageView,questionhow,imageView2;
    Bitmap bitmap;
    RelativeLayout relativeLayout,relativeLayout1;
    GifImageView imageView8;
    VideoView viewvideosample;

    GifImageView videoView;
    Handler handler = new Handler();
    SharedPreferences preferences;
    SharedPreferences.Editor editorshare;
    boolean firstManual;
    boolean firstLeg;
    Typeface manualtypefc;
    TextView textView;
    String path;

    /**
     * Fits bm inside the view while keeping its aspect ratio. The ratio is computed in int before
     * widening to float, so fractions drop. A 1000x500 bitmap in a 720x1000 view gives
     * 720*500/1000 = 360, so the result is 720x360. The view must already be laid out, because
     * zero sizes make createScaledBitmap throw.
     */
    public Bitmap bitmapresize(Bitmap bm, View view) {
        int newWidth = view.getWidth();
        int newHeight = view.getHeight();
        int width = bm.getWidth();
        int height = bm.getHeight();
        if (width >= height) {
            float scaleRatio = (newWidth * height) / width;
            if (scaleRatio <= newHeight) {
                newHeight = (int) scaleRatio;
            } else {
                // The scaled height would overflow the view, so the width shrinks instead and the
                // height keeps its full value.
                newWidth = (newWidth * newHeight) / (int) scaleRatio;
            }
        } else {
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
        relativeLayout = (RelativeLayout) findViewById(R.id.savelay);
        relativeLayout1 = (RelativeLayout) findViewById(R.id.tutorial_lay);
        orignalimg = findViewById(R.id.origanal_image);
        imageView2 = findViewById(R.id.showorg);
       questionhow = findViewById(R.id.how);
        imageView1 = findViewById(R.id.ok);
        imageView = findViewById(R.id.back);
        videoView = findViewById(R.id.videoView);

        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams((500 * getResources().getDisplayMetrics().widthPixels) / 720, (668 * getResources().getDisplayMetrics().heightPixels) / 1280);
        lp2.addRule(RelativeLayout.CENTER_IN_PARENT);

        // Both flags read as true until false is stored under these keys.
        preferences=getSharedPreferences("BS_CHANGE",Context.MODE_PRIVATE);
        editorshare=preferences.edit();
        firstManual=preferences.getBoolean("first_manual",true);
        firstLeg=preferences.getBoolean("first_leg" ,true);

      questionhow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relativeLayout1.setVisibility(View.VISIBLE);
                Glide.with(manual1.this)
                        .load(R.drawable.two)
                        .into(new GlideDrawableImageViewTarget(videoView));

            }
        });

        // The 500 ms delay lets relativeLayout be measured first, since bitmapresize reads its
        // width and height. fileutils.bit must be set before this runs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                bitmap = bitmapresize(fileutils.bit, relativeLayout);
                orignalimg.setImageBitmap(bitmap);
                // The container is resized to the scaled bitmap so the sample view and the later
                // drawing-cache capture match the image exactly.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                relativeLayout.setLayoutParams(layoutParams);
                relativeLayout.addView(new BodymakerSampleView(manual1.this, bitmap));
            }
        }, 500);

        imageView2.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                orignalimg.setVisibility(View.VISIBLE);
                // Action 1 is ACTION_UP. The original shows while the finger is down and hides on
                // release.
                if (event.getAction() == 1) {
                    orignalimg.setVisibility(View.GONE);
                }
                return true;
            }
        });
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning the cache off first drops any earlier capture, so buildDrawingCache
                // renders the current edits.
                relativeLayout.setDrawingCacheEnabled(false);
                relativeLayout.setDrawingCacheEnabled(true);
                relativeLayout.buildDrawingCache();
                // The caller reads the captured view image from fileutils.bit after RESULT_OK. It
                // is a copy, because the view recycles its cache when it detaches.
                fileutils.bit = Bitmap.createBitmap(relativeLayout.getDrawingCache());
                manual1.this.setResult(Activity.RESULT_OK, new Intent(getApplicationContext(), Bodymaker_Image_editor.class));
                manual1.this.finish();
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setmanualLayout();
        imageView8 = findViewById(R.id.img);
        imageView8.setVisibility(View.VISIBLE);
        imageView8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageView8.setVisibility(View.GONE);
            }
        });
    }
// manualLayout
    public void setmanualLayout() {

        textView=(TextView)findViewById(R.id.title);
        manualtypefc=Typeface.createFromAsset(getAssets(),"segoeui.ttf");
        textView.setTypeface(manualtypefc);
        // setLetterSpacing exists only from API 21.
        if(Build.VERSION.SDK_INT>=21)
        {
            textView.setLetterSpacing((float) 0.1);
        }

        RelativeLayout.LayoutParams imagebuttn;
        // Sizes scale from a 1080x1920 reference: 60 px there becomes 40x40 on 720x1280. Both
        // buttons share this one LayoutParams object.
        imagebuttn = new RelativeLayout.LayoutParams((60*getResources().getDisplayMetrics().widthPixels) / 1080, (60*getResources().getDisplayMetrics().heightPixels) / 1920);
        imagebuttn.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setLayoutParams(imagebuttn);
        imageView1.setLayoutParams(imagebuttn);

        RelativeLayout.LayoutParams imageViewbuttn;
        // 75 px at 1080x1920 becomes 50x50 on 720x1280.
        imageViewbuttn = new RelativeLayout.LayoutParams((75*getResources().getDisplayMetrics().widthPixels) / 1080, (75*getResources().getDisplayMetrics().heightPixels) / 1920);
        imageViewbuttn.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView2.setLayoutParams(imageViewbuttn);
        questionhow.setLayoutParams(imageViewbuttn);
    }

}
