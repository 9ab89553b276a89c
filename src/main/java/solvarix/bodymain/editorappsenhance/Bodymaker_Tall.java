/*
 * Lets the user stretch a photo vertically in a Bodyshaper_tallview and returns the result through
 * the shared fileutils.bit. onGlobalLayout hands the image to both the edited view and a
 * marker-free comparison view, first from fileutils.bit and on later layout passes from the bitmap
 * cached under Bodyshaper_tallview.ORIGINAL_KEY. Pressing stretch opens an editing mode in which
 * the seek bar drives the stretch factor and a hold-to-compare button shows the untouched view.
 * Back leaves that mode before it leaves the screen. Save sets the static istall flag, stores the
 * view's final bitmap in fileutils.bit and returns RESULT_OK.
 */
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

public class Bodymaker_Tall extends Activity implements ViewTreeObserver.OnGlobalLayoutListener,SeekBar.OnSeekBarChangeListener {
    /**
     * Tells the first global layout pass, which takes the image from fileutils.bit, apart from
     * later ones, which take it from the cache.
     */
    private boolean firstLayout = true;
    ImageView stretchButton, backButton, saveButton,showcase;
    public ImageView commandView;


    ImageView showOriginalButton;
    TextView header;
    /**
     * Static and set to true only by save; this class never sets it back to false.
     */
    public static boolean istall = false;
    /**
     * tallView is the edited view; originalView gets the same image without markers and shows only
     * while the compare button is held.
     */
    public Bodyshaper_tallview tallView,originalView;
    private Bitmap bitmap;
    public LinearLayout stretchPanel,bottomBar;
    public  SHapermaker_seekbar stretchBar;
    Typeface headerFont;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.bodymaker_talls);
        commandView = findViewById(R.id.imageView_command);
        stretchPanel = findViewById(R.id.layout_vericle_scalerange);
        stretchBar = findViewById(R.id.scale_verticle_range_bar);
        bottomBar = findViewById(R.id.bottombar);
        tallView = findViewById(R.id.custom_view);
        originalView = findViewById(R.id.custom_view2);
        saveButton = findViewById(R.id.imageView_Save);
        backButton = findViewById(R.id.imageView_back);
        showOriginalButton = findViewById(R.id.showorg);
        stretchButton = findViewById(R.id.imageView_Stretch);
        // Registered through both views and never removed, so onGlobalLayout also runs on later
        // layout passes and sets the image on both views each time.
        tallView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        originalView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        getMetrics(getResources());
        Log.e("uitil",""+fileutils.bit);
        bitmap = fileutils.bit;
        // A max of 50 with progress at 25 starts the factor at (75 + 25) / 100 = 1.0, which means
        // no stretch.
        stretchBar.setMax(50);
        stretchBar.setProgress(25);
        stretchBar.setOnSeekBarChangeListener(this);
        originalView.setMarkerVisible(false);

        stretchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the "stretch" first-time flag is set, a press only selects the vertical
                // stretch and clears the flag. The editing panel opens on later presses.
                if (CustommakerPrefrence.isFirstTime(getApplicationContext(), "stretch")) {
                    tallView.setStretchType(Bodyshaper_tallview.STRETCH_VERTICAL);
                    CustommakerPrefrence.setFirstTime(getApplicationContext(), "stretch", false);
                } else {
                    // Enters edit mode; onBackPressed later checks whether saveButton is visible
                    // to tell edit mode from the normal screen.
                    commandView.setVisibility(View.GONE);
                    bottomBar.setVisibility(View.GONE);
                    stretchPanel.setVisibility(View.VISIBLE);
                    saveButton.setVisibility(View.VISIBLE);
                    showOriginalButton.setVisibility(View.VISIBLE);
                    tallView.setMarkerVisible(true);
                    // The bar is reset before resetToOriginal so the reset does not push a
                    // stretch factor.
                    resetStretchBar(stretchBar);
                    tallView.setStretchType(Bodyshaper_tallview.STRETCH_VERTICAL);
                    tallView.resetToOriginal();
                }
            }
        });

        commandView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                commandView.setVisibility(View.GONE);
                tallView.setMarkerVisible(false);
                // Clears the "verticle_seeekar" first-time flag on the first press that finds it
                // set.
                if (CustommakerPrefrence.isFirstTime(getApplicationContext(), "verticle_seeekar")) {
                    CustommakerPrefrence.setFirstTime(getApplicationContext(), "verticle_seeekar", false);

                }
            }
        });
        saveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                istall=true;
                // The edited bitmap replaces fileutils.bit, which is where the caller picks it up;
                // the intent carries nothing else.
                fileutils.bit = tallView.getFinalBit();
                Intent intent = new Intent(getApplicationContext(), Bodymaker_Image_editor.class);
                setResult(RESULT_OK, intent);
                finish();
                tallView.destroyDrawingCache();

            }
        });
       // Press and hold to compare. originalView was set up without markers and shows while the
       // finger is down. Returning true keeps the touch stream coming, so the release event
       // arrives.
       showOriginalButton.setOnTouchListener(new OnTouchListener() {
           @Override
           public boolean onTouch(View v, MotionEvent event) {
               originalView.setVisibility(View.VISIBLE);
               tallView.setVisibility(View.INVISIBLE);
               // Releasing the finger brings back the edited view.
               if (event.getAction()==MotionEvent.ACTION_UP) {
                   originalView.setVisibility(View.INVISIBLE);
                   tallView.setVisibility(View.VISIBLE);
               }
               return true;
           }
       });



        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setButtonSizes();
        showcase = findViewById(R.id.showcase1);
        showcase.setVisibility(View.VISIBLE);
        showcase.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showcase.setVisibility(View.GONE);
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
            // Later passes take the bitmap cached under Bodyshaper_tallview.ORIGINAL_KEY instead
            // of fileutils.bit, and the field keeps it for onBackPressed and onDestroy.
            bitmap = Custommaker_cachemanag.getInstance().getBitmapFromMemCache(Bodyshaper_tallview.ORIGINAL_KEY);
            Log.e("fgfgfg",""+bitmap);
        }


        tallView.setImage(bitmap);
        Log.e("tall1",""+tallView);
        originalView.setImage(bitmap);
        Log.e("tall1gfdf",""+originalView);

    }




    public void onDestroy() {
        // Empties the cache manager's memory cache and recycles whichever bitmap the field last
        // held.
        Custommaker_cachemanag.getInstance().clearMemoryCache();
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
            System.gc();
        }
        super.onDestroy();
    }

    public void setButtonSizes() {
        header = findViewById(R.id.textHeader);
        // The header font is loaded again from assets/segoeui.ttf on each call.
        headerFont=Typeface.createFromAsset(getAssets(),"segoeui.ttf");
        header.setTypeface(headerFont);
        // setLetterSpacing exists from API 21, so older devices keep the default spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            header.setLetterSpacing(0.1f);
        }
        // Sizes scale from a 1080x1920 reference: on a 720x1280 display the 60-unit icons become
        // 40x40 pixels and the 75-unit compare button 50x50.
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                getResources().getDisplayMetrics().widthPixels * 60 / 1080,
                getResources().getDisplayMetrics().heightPixels * 60 / 1920);
        iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        backButton.setLayoutParams(iconParams);

        saveButton.setLayoutParams(iconParams);
        RelativeLayout.LayoutParams compareParams = new RelativeLayout.LayoutParams(
                getResources().getDisplayMetrics().widthPixels * 75 / 1080,
                getResources().getDisplayMetrics().heightPixels * 75 / 1920);
        compareParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        showOriginalButton.setLayoutParams(compareParams);

        // On a 720x1280 display the 530x130 reference becomes 353x86 after integer truncation.
        LinearLayout.LayoutParams stretchParams = new LinearLayout.LayoutParams(
                getResources().getDisplayMetrics().widthPixels * 530 / 1080,
                getResources().getDisplayMetrics().heightPixels * 130 / 1920
        );
        stretchButton.setLayoutParams(stretchParams);

    }

    @Override
    public void onBackPressed() {

        // A visible save button marks edit mode, so back hides the markers, sets the held bitmap
        // on tallView again and restores the normal bars instead of leaving.
        if(saveButton.getVisibility()==View.VISIBLE)
        {
            tallView.setMarkerVisible(false);
            tallView.setImage(bitmap);
            stretchPanel.setVisibility(View.GONE);
            bottomBar.setVisibility(View.VISIBLE);
            commandView.setVisibility(View.GONE);
            showOriginalButton.setVisibility(View.GONE);
            saveButton.setVisibility(View.GONE);
        }
        else {
            super.onBackPressed();
        }
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // progress 0..50 maps to a stretch factor of 0.75..1.25
        float percent  = (float) (75 + progress) / 100;
        switch (seekBar.getId()) {
            case R.id.scale_verticle_range_bar:
                // For example, progress 10 gives 85 / 100 = 0.85; values from this bar always fall
                // inside (0, 2).
                if(percent>0 && percent<2)
                {
                    tallView.setStretchFactor(percent);
                }
                Log.e("P",""+percent);
                break;
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
    /**
     * Detaches this listener while setting max 50 and progress 25, so the reset fires no
     * onProgressChanged, then attaches it again; for any other bar it only detaches and reattaches
     * the listener.
     */
    public void resetStretchBar(SeekBar seekBar)
    {
        seekBar.setOnSeekBarChangeListener(null);
        switch (seekBar.getId()) {
            case R.id.scale_verticle_range_bar:
                stretchBar.setMax(50);
                seekBar.setProgress(25);
                break;
        }
        seekBar.setOnSeekBarChangeListener(this);
    }
}
