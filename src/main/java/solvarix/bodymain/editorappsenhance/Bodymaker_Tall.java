package solvarix.bodymain.editorappsenhance;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import solvarix.bodymain.editorappsenhance.utils.CustommakerPrefrence;
import solvarix.bodymain.editorappsenhance.utils.Custommaker_cachemanag;
import solvarix.bodymain.editorappsenhance.views.Bodyshaper_tallview;
import solvarix.bodymain.editorappsenhance.views.SHapermaker_seekbar;

/**
 * Vertical stretch editor. It starts from fileutils.bit, and on save writes getFinalBit back there
 * and sets istall.
 */
public class Bodymaker_Tall extends Activity implements ViewTreeObserver.OnGlobalLayoutListener,SeekBar.OnSeekBarChangeListener {
    /**
     * Only the first global layout uses fileutils.bit. Every later call reloads the bitmap cached
     * under "original".
     */
    private boolean firstLayout = true;
    ImageView imageView, imageView1, imageView2,imageView8;
    public ImageView imageView3;


    ImageView imageView2orignal;
    TextView textView;
    /**
     * Set to true only on save. Nothing in this screen resets it.
     */
    public static boolean istall = false;
    public Bodyshaper_tallview bodyshaperTallview,tallview1;
    private Bitmap bitmap;
    public LinearLayout layout,linearLayout;
    public  SHapermaker_seekbar seekbar;
    Typeface talltypebodyshape;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.bodymaker_talls);
        imageView3 = findViewById(R.id.imageView_command);
        layout = findViewById(R.id.layout_vericle_scalerange);
        seekbar = findViewById(R.id.scale_verticle_range_bar);
        linearLayout = findViewById(R.id.bottombar);
        bodyshaperTallview = findViewById(R.id.custom_view);
        tallview1 = findViewById(R.id.custom_view2);
        imageView2 = findViewById(R.id.imageView_Save);
        imageView1 = findViewById(R.id.imageView_back);
        imageView2orignal = findViewById(R.id.showorg);
        imageView = findViewById(R.id.imageView_Stretch);
        bodyshaperTallview.getViewTreeObserver().addOnGlobalLayoutListener(this);
        tallview1.getViewTreeObserver().addOnGlobalLayoutListener(this);
        getMetrics(getResources());
        Log.e("uitil",""+fileutils.bit);
        bitmap = fileutils.bit;
        // Progress 25 of 50 is the neutral factor 1.0.
        seekbar.setMax(50);
        seekbar.setProgress(25);
        seekbar.setOnSeekBarChangeListener(this);
        tallview1.Markerdrawimg(false);

        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the "stretch" first-time flag is set, a press only selects stretch type
                // 301 and clears the flag. The editing panel opens on later presses.
                if (CustommakerPrefrence.getTimefirstimg(getApplicationContext(), "stretch")) {
                    bodyshaperTallview.setTypreStretch(301);
                    CustommakerPrefrence.setTimeFirstimg(getApplicationContext(), "stretch", false);
                } else {
                    imageView3.setVisibility(View.GONE);
                    linearLayout.setVisibility(View.GONE);
                    layout.setVisibility(View.VISIBLE);
                    imageView2.setVisibility(View.VISIBLE);
                    imageView2orignal.setVisibility(View.VISIBLE);
                    bodyshaperTallview.Markerdrawimg(true);
                    // The bar is reset before OriginalResetimg so the reset does not push a
                    // stretch factor.
                    resettallProgressBar(seekbar);
                    bodyshaperTallview.setTypreStretch(301);
                    bodyshaperTallview.OriginalResetimg();
                }
            }
        });

        imageView3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                imageView3.setVisibility(View.GONE);
                bodyshaperTallview.Markerdrawimg(false);
                if (CustommakerPrefrence.getTimefirstimg(getApplicationContext(), "verticle_seeekar")) {
                    CustommakerPrefrence.setTimeFirstimg(getApplicationContext(), "verticle_seeekar", false);

                }
            }
        });
        imageView2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                istall=true;
                fileutils.bit = bodyshaperTallview.getFinalBit();
                Intent intent = new Intent(getApplicationContext(), Bodymaker_Image_editor.class);
                setResult(RESULT_OK, intent);
                finish();
                // This still runs, because finish only schedules the close.
                bodyshaperTallview.destroyDrawingCache();

            }
        });
       // Press and hold to compare. tallview1 was set up without markers and shows while the
       // finger is down. Returning true keeps the touch stream coming, so the release event
       // arrives.
       imageView2orignal.setOnTouchListener(new OnTouchListener() {
           @Override
           public boolean onTouch(View v, MotionEvent event) {
               tallview1.setVisibility(View.VISIBLE);
               bodyshaperTallview.setVisibility(View.INVISIBLE);
               // Action 1 is MotionEvent.ACTION_UP, which brings back the edited view.
               if (event.getAction()==1) {
                   tallview1.setVisibility(View.INVISIBLE);
                   bodyshaperTallview.setVisibility(View.VISIBLE);
               }
               return true;
           }
       });



        imageView1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        settallvLayout();
        imageView8 = findViewById(R.id.showcase1);
        imageView8.setVisibility(View.VISIBLE);
        imageView8.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                imageView8.setVisibility(View.GONE);
            }
        });
    }

    private void getMetrics(Resources resources) {
        resources.getDisplayMetrics();
    }

    public void onGlobalLayout() {
        if (this.firstLayout) {
            this.firstLayout = false;
        } else {
            bitmap = Custommaker_cachemanag.getInstance().getBitmapFromMemCache("original");
            Log.e("fgfgfg",""+bitmap);
        }


        bodyshaperTallview.setimgBitmap(bitmap);
        Log.e("tall1",""+bodyshaperTallview);
        tallview1.setimgBitmap(bitmap);
        Log.e("tall1gfdf",""+tallview1);

    }




    public void onDestroy() {
        // The cache is cleared first so the "original" entry does not outlive this screen.
        Custommaker_cachemanag.getInstance().memoryCacheClear();
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
            System.gc();
        }
        super.onDestroy();
    }

    public void settallvLayout() {
        textView = findViewById(R.id.textHeader);
        talltypebodyshape=Typeface.createFromAsset(getAssets(),"segoeui.ttf");
        textView.setTypeface(talltypebodyshape);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            textView.setLetterSpacing(0.1f);
        }
        // Sizes are scaled from a 1080x1920 reference. On 720x1280, 530x130 becomes 353x86.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                getResources().getDisplayMetrics().widthPixels * 60 / 1080,
                getResources().getDisplayMetrics().heightPixels * 60 / 1920);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView1.setLayoutParams(layoutParams);

        imageView2.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                getResources().getDisplayMetrics().widthPixels * 75 / 1080,
                getResources().getDisplayMetrics().heightPixels * 75 / 1920);
        layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView2orignal.setLayoutParams(layoutParams1);

        LinearLayout.LayoutParams l2 = new LinearLayout.LayoutParams(
                getResources().getDisplayMetrics().widthPixels * 530 / 1080,
                getResources().getDisplayMetrics().heightPixels * 130 / 1920
        );
        imageView.setLayoutParams(l2);

    }

    @Override
    public void onBackPressed() {

        // The save button is visible only while stretching. Back then closes the panel and reloads
        // the loaded bitmap instead of leaving.
        if(imageView2.getVisibility()==View.VISIBLE)
        {
            bodyshaperTallview.Markerdrawimg(false);
            // This drops any unsaved stretch by redrawing the last loaded bitmap.
            bodyshaperTallview.setimgBitmap(bitmap);
            layout.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
            imageView3.setVisibility(View.GONE);
            imageView2orignal.setVisibility(View.GONE);
            imageView2.setVisibility(View.GONE);
        }
        else {
            super.onBackPressed();
        }
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b)
    {
        // progress 0..50 maps to a stretch factor of 0.75..1.25
        float percent  = (float) (75 + i) / 100;
        switch (seekBar.getId()) {
            case R.id.scale_verticle_range_bar:
                // With max 50 this check always passes (0.75 to 1.25). It only rejects values if
                // the max is raised past 124, since (75+125)/100 = 2.0.
                if(percent>0 && percent<2)
                {
                    bodyshaperTallview.setFactorStretch(percent);
                }
                Log.e("P",""+percent);
                break;
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
    public void resettallProgressBar(SeekBar seekBar)
    {
        // The listener is detached so the programmatic setProgress does not apply a stretch. It is
        // re-attached below.
        seekBar.setOnSeekBarChangeListener(null);
        switch (seekBar.getId()) {
            case R.id.scale_verticle_range_bar:
                // Max is set before progress so that 25 is not clamped by an older, smaller max.
                seekbar.setMax(50);
                seekBar.setProgress(25);
                break;
        }
        seekBar.setOnSeekBarChangeListener(this);
    }
}
