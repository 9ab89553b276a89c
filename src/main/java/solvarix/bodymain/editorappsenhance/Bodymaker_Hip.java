/*
 * Lets the user reshape a photo with two bulge distortions, one at each of two draggable markers,
 * rendered by GPUImage. onCreate wires the views, then after a delay reads the source bitmap from
 * fileutils.bit, fits it into the top layout and centres the markers and filter on it. A tap on
 * the pick overlay, or releasing either seek bar, sets the bulge at the left marker;
 * ApplyBulgesTask then captures that result and adds a second bulge at the right marker on top of
 * it. The OK button captures the GPU view back into fileutils.bit and finishes with RESULT_OK.
 */
package solvarix.bodymain.editorappsenhance;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import solvarix.bodymain.editorappsenhance.views.shaper_touchlisterDrawer;

public class Bodymaker_Hip extends Activity {
    RelativeLayout pickArea,imageArea,topLayout;
    TextView titleView;
    Typeface typeface ;
    int maxWidth,maxHeight;
    Handler handler = new Handler();
    /**
     * bitmap holds the fitted, unbulged source that every apply pass restarts from; firstBulged
     * holds the capture with only the left bulge. Both are static, so they outlive this activity
     * instance.
     */
    public static Bitmap bitmap,firstBulged;

    SeekBar radiusSeekBar,scaleSeekBar;
    ImageView okButton,backButton,originalImage,showOrigButton,leftPos,rightPos;
    GPUImageBulgeDistortionFilter distortionFilter;
    /**
     * bulgeRadius and bulgeScale are read each time updateFilterCenter builds a filter; centerX
     * and centerY are the middle of the fitted bitmap in pixels.
     */
    float bulgeRadius=0.2f,bulgeScale=0.0f,centerX,centerY;
    GPUImageView gpuImageView;
    ProgressDialog progressDialog;
    String appName;

    /**
     * Scales the bitmap to the largest size that fits inside maxWidth by maxHeight while keeping
     * its aspect ratio, using integer arithmetic, so sizes round down.
     */
    public Bitmap bitmapresize(Bitmap bitmap) {
        int width = maxWidth;
        int height = maxHeight;
        int bitmapwidth = bitmap.getWidth();
        int bitmapheight = bitmap.getHeight();
        // Wide or square images are fitted to the full width first, and the width shrinks only if
        // the height would overflow: a 3000x2900 bitmap in a 1080x900 box gives height 1044, too
        // tall, so width becomes 1080*900/1044 = 931 and height stays 900.
        if (bitmapwidth >= bitmapheight) {
            int sumbitmapheight = bitmapheight * width / bitmapwidth;
            if (sumbitmapheight > height) {
                width = width * height / sumbitmapheight;
            } else {
                height = sumbitmapheight;
            }
        } else {
            int sumbitmapwidth = bitmapwidth * height / bitmapheight;
            if (sumbitmapwidth > width) {
                height = height * width / sumbitmapwidth;
            } else {
                width = sumbitmapwidth;
            }
        }

        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
    /**
     * A new filter is built from the current radius and scale each time. The centre is converted
     * from view pixels to the 0..1 range, so x 540 in a 1080-wide view becomes 0.5.
     */
    public void updateFilterCenter(float x,float y){
        distortionFilter = new GPUImageBulgeDistortionFilter(bulgeRadius, bulgeScale, new PointF(x / gpuImageView.getWidth(), y / gpuImageView.getHeight()));
        gpuImageView.setFilter(distortionFilter);
        gpuImageView.requestRender();
    }
    /**
     * Applies the two bulges in sequence: the caller has already set the left-marker filter, and
     * this task freezes that result and then sets the right-marker filter.
     */
    class ApplyBulgesTask extends AsyncTask<String, String, String> {
        @Override
        public void onPreExecute() {
            progressDialog.show();
            // Restarting from the unbulged bitmap keeps repeated applies from stacking on earlier
            // results, while the left-marker filter stays active for the next render.
            gpuImageView.setImage(bitmap);
            // The original covers the GPU view while it re-renders; a hidden GPU view does not
            // render, and capture() would wait for ever.
            originalImage.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(String s) {
            progressDialog.dismiss();
            originalImage.setVisibility(View.GONE);
            gpuImageView.setVisibility(View.VISIBLE);
            super.onPostExecute(s);
        }

        @Override
        public String doInBackground(String... param) {
            try {
                // Freezing the left bulge into the image lets the right-marker filter add a second
                // bulge, since the view holds only one filter at a time.
                firstBulged=gpuImageView.capture();
                gpuImageView.setImage(firstBulged);
                updateFilterCenter(rightPos.getX(),rightPos.getY()+100);
            } catch (Exception e) {
                // Failures are swallowed, and onPostExecute still runs and shows whatever the view
                // last rendered.
                e.toString();
            }
            return null;
        }
    }
    /**
     * Sizes are scaled from a 1080x1920 reference screen, so on a 720x1280 screen the back and OK
     * buttons become 40x40 pixels.
     */
    public void setHipeditorLayout() {

        titleView = findViewById(R.id.title);
        typeface = Typeface.createFromAsset(getAssets(), "segoeui.ttf");
        titleView.setTypeface(typeface);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            titleView.setLetterSpacing(0.1f);
        }

        RelativeLayout.LayoutParams buttons=new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 60 / 1080, getResources().getDisplayMetrics().heightPixels * 60 / 1920);
        buttons.addRule(RelativeLayout.CENTER_IN_PARENT);
        backButton.setLayoutParams(buttons);
        okButton.setLayoutParams(buttons);
        buttons=new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 75 / 1080, getResources().getDisplayMetrics().heightPixels * 75 / 1920);
        buttons.addRule(RelativeLayout.CENTER_IN_PARENT);
        showOrigButton.setLayoutParams(buttons);

        // Both markers share this one 79x285-reference params object.
        buttons=new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 79 / 1080, getResources().getDisplayMetrics().heightPixels * 285 / 1920);

        leftPos.setLayoutParams(buttons);
        rightPos.setLayoutParams(buttons);
        // The right marker is turned half a turn relative to the left.
        rightPos.setRotation(180f);

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bodymaker_hips);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        appName=getResources().getString(R.string.app_name);
        gpuImageView=findViewById(R.id.gpu);
        scaleSeekBar=findViewById(R.id.scale);
        radiusSeekBar=findViewById(R.id.radius);
        topLayout=findViewById(R.id.toplay);
        imageArea=findViewById(R.id.relay);
        pickArea=findViewById(R.id.pickpos);
        okButton=findViewById(R.id.ok);
        backButton=findViewById(R.id.back);
        originalImage=findViewById(R.id.orgimg);
        showOrigButton=findViewById(R.id.showorg);
        leftPos=findViewById(R.id.leftpos);
        rightPos=findViewById(R.id.rightpos);
        // The listeners are attached after these calls, so bulgeRadius and bulgeScale keep their
        // starting values of 0.2 and 0.0, which the bars show, until the user moves a bar.
        radiusSeekBar.setMax(30);
        radiusSeekBar.setProgress(10);
        scaleSeekBar.setMax(60);
        scaleSeekBar.setProgress(30);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The edited image goes back through fileutils.bit; the result Intent carries
                    // no extras.
                    fileutils.bit=gpuImageView.capture();
                    setResult(RESULT_OK,new Intent(getApplicationContext(),Bodymaker_Image_editor.class));
                    finish();
                } catch (Exception e) {
                    e.toString();
                }

            }
        });
        // The original shows while the button is held and hides only on ACTION_UP; consuming every
        // event keeps the following events coming to this listener.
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
        leftPos.setOnTouchListener(new shaper_touchlisterDrawer(leftPos));
        rightPos.setOnTouchListener(new shaper_touchlisterDrawer(rightPos));
        pickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickArea.setVisibility(View.GONE);
                progressDialog.show();
                // The left bulge is set at once from the marker's position plus fixed offsets; the
                // task is posted 100 ms later on the handler instead of being started here.
                updateFilterCenter(leftPos.getX()+60,leftPos.getY()+100);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new ApplyBulgesTask().execute();
                    }
                },100);
            }
        });
        gpuImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the rendered image brings the overlay back so the bulges can be applied
                // again.
                pickArea.setVisibility(View.VISIBLE);
            }
        });

        radiusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Releasing a bar reapplies both bulges with the new value through the overlay's
                // click handler, which also hides the overlay.
                pickArea.performClick();
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0..30 maps to a radius of 0.10..0.40.
                bulgeRadius=(progress+10)/100f;
            }
        });

        scaleSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                pickArea.performClick();
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0..60 maps to a scale of -0.30..0.30, with the midpoint 30 giving 0.
                bulgeScale=(progress-30)/100f;

            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Wait for layout so the container size is known before scaling the image
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // fileutils.bit must already hold the source image; a null here fails inside
                // bitmapresize.
                bitmap=fileutils.bit;
                maxHeight = topLayout.getHeight();
                maxWidth = topLayout.getWidth();
                bitmap=bitmapresize(bitmap);
                // The image area and the pick overlay get the fitted bitmap's exact size and are
                // centred, so the overlay covers just the image.
                RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(bitmap.getWidth(),bitmap.getHeight());
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                imageArea.setLayoutParams(layoutParams);
                pickArea.setLayoutParams(layoutParams);
                gpuImageView.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
                gpuImageView.setImage(bitmap);
                originalImage.setImageBitmap(bitmap);
                // Integer division: a width of 931 gives centerX 465.
                centerX=bitmap.getWidth()/2;
                centerY=bitmap.getHeight()/2;
                // Screens at least 1080 pixels wide use larger marker offsets from the centre than
                // narrower ones.
                if(getResources().getDisplayMetrics().widthPixels>=1080) {
                    leftPos.setX(centerX - 90);
                    rightPos.setX(centerX);
                    leftPos.setY(centerY - 75);
                    rightPos.setY(centerY- 75);
                }else{
                    leftPos.setX(centerX - 60);
                    rightPos.setX(centerX);
                    leftPos.setY(centerY - 50);
                    rightPos.setY(centerY- 50);
                }
                // With the starting scale of 0 this filter leaves the image unchanged until a bar
                // moves.
                updateFilterCenter(centerX,centerY);

            }
        },500);
        // Runs at once, before the delayed runnable above has sized the image.
        setHipeditorLayout();
    }
}
