/*
 * Runs the body-editing screen. Half a second after creation it fits the shared bitmap in
 * fileutils.bit to the image area and shows it. Each tool button opens an edit screen with
 * editRequestCode, and onActivityResult refits and shows the bitmap that screen leaves in
 * fileutils.bit. Saving captures originalImage through getBitmapFrame, writes it as a JPEG into
 * the folder chosen by createFolder, then opens Bodymaker_saveImage with the file path and closes
 * this screen. When an interstitial ad is loaded, the save waits until the ad is closed; otherwise
 * it happens at once.
 */
package solvarix.bodymain.editorappsenhance;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;

public class Bodymaker_Image_editor extends Activity {
    /**
     * The one request code every tool screen is started with; onActivityResult ignores results
     * that carry any other code.
     */
    int editRequestCode = 1111;
    ImageView backButton, saveButton, packButton, slimButton;
    RelativeLayout imageArea;
    File saveFolder;
    Uri uri;
    /**
     * Set by saveImage and passed on as the "path" extra; it holds the last file name chosen even
     * if that write later failed.
     */
    String savedPath;
    TextView titleView;
    Typeface typeface;
    /**
     * Created on the UI thread during construction, so the delayed first layout below runs on that
     * thread.
     */
    Handler handler = new Handler();

    ImageView breastButton, hipsButton, manualButton, tallerButton, originalImage, legsButton;

    private InterstitialAd mInterstitialAd;
    AddisplayTransparentProgressDialog spinnerDialog;

    /**
     * Set to 0 before the manual screen and 1 before the legs screen. Being static, the last value
     * stays shared by all instances after this screen finishes.
     */
    public static int toolPosition;

    /**
     * Writes the current edited image as a quality-100 JPEG named img_<millis>.jpg into the folder
     * in saveFolder. Returns true only when the write finishes. If saveFolder is null or missing,
     * imageFile stays null, the getPath call throws inside the try, and the method returns false.
     */
    public boolean saveImage() {
        File imageFile = null;
        if (saveFolder != null && saveFolder.exists()) {
            String name = "img_" + System.currentTimeMillis() + ".jpg";
            imageFile = new File(saveFolder, name);
        }
        try {
            // The frame is captured before the write begins, so it shows whatever originalImage
            // displays at the moment of saving.
            Bitmap result = getBitmapFrame();
            // uri and savedPath are set before the write. savedPath is the path handed to the
            // save screen as the "path" extra.
            uri = Uri.parse("file://" + imageFile.getPath());
            savedPath = imageFile.getPath();
            FileOutputStream out = new FileOutputStream(imageFile);
            try {
                result.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
            // Tells the media scanner about the new file so gallery apps can list it; no
            // completion callback is used.
            MediaScannerConnection.scanFile(this, new String[]{imageFile.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // A write that failed part way leaves no broken picture behind.
            if (imageFile != null) {
                imageFile.delete();
            }
        }
        return false;
    }

    /**
     * Captures originalImage as it is drawn, including its current size and scaling.
     */
    public Bitmap getBitmapFrame() {
        // postInvalidate only schedules a redraw, so the cache built next draws the bitmap that is
        // already set on the view.
        originalImage.postInvalidate();
        originalImage.setDrawingCacheEnabled(true);
        originalImage.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(originalImage.getDrawingCache());
        originalImage.destroyDrawingCache();
        return bitmap;
    }

    /**
     * Returns a folder named after app_name under external storage, creating it when needed. If
     * mkdirs fails it falls back to the storage root. saveImage writes wherever this points.
     */
    private File createFolder() {
        File fileRet;
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO)
            fileRet = Environment.getExternalStorageDirectory();
        else
            fileRet = Environment.getExternalStorageDirectory();
        // If the storage root is null, the same call is repeated and its result returned; a null
        // saveFolder then makes every saveImage return false.
        if (fileRet == null) {
            fileRet = Environment.getExternalStorageDirectory();
            return fileRet;
        } else {
            File folder = new File(fileRet, getResources().getString(R.string.app_name));
            if (!folder.exists()) {
                if (!folder.mkdirs()) {
                    fileRet = Environment.getExternalStorageDirectory();
                    return fileRet;
                } else {
                    return folder;
                }
            }
            return folder;
        }
    }

    // Scales the bitmap to fit inside the view while keeping its aspect ratio.
    public Bitmap bitmapResize(Bitmap bitmap, View view) {
        int win_W = view.getWidth();
        int win_H = view.getHeight();
        int bit_W = bitmap.getWidth();
        int bit_H = bitmap.getHeight();
        int bitmapsize_W = win_W;
        int bitmapsize_H = win_H;
        // Landscape or square source: fit to width first. A 1200x800 bitmap in a 1080x1500 view
        // gives scaled_H = 800*1080/1200 = 720, which fits, so the result is 1080x720.
        if (bit_W >= bit_H) {
            int scaled_H = bit_H * win_W / bit_W;
            // Too tall after width-fitting, so fit to height instead. A 1000x900 bitmap in a
            // 1000x600 view gives scaled_H 900, and the width becomes 1000*600/900 = 666, so the
            // result is 666x600.
            if (scaled_H > win_H) {
                bitmapsize_W = win_W * win_H / scaled_H;
            } else {
                bitmapsize_H = scaled_H;
            }
        } else {
            // Portrait source: fit to height first. An 800x1600 bitmap in a 1080x1200 view gives
            // scaled_W = 800*1200/1600 = 600, so the result is 600x1200.
            int scaled_W = bit_W * win_H / bit_H;
            if (scaled_W > win_W) {
                bitmapsize_H = win_H * win_W / scaled_W;
            } else {
                bitmapsize_W = scaled_W;
            }
        }

        // A view of 0 width or height yields a 0 dimension, and createScaledBitmap throws for
        // that. This is why callers wait until layout has run.
        return Bitmap.createScaledBitmap(bitmap, bitmapsize_W, bitmapsize_H, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every editor screen is started with editRequestCode and returns its result in
        // fileutils.bit. The image view is resized to exactly the scaled bitmap and centred, so no
        // letterbox margin ends up in the saved frame.
        if (resultCode == RESULT_OK && requestCode == editRequestCode) {
            // The scaled copy replaces the shared bitmap, so the next tool screen starts from this
            // on-screen size.
            fileutils.bit = bitmapResize(fileutils.bit, imageArea);
            Log.e("zxsxcd", "" + fileutils.bit);
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(fileutils.bit.getWidth(), fileutils.bit.getHeight());
            imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            originalImage.setLayoutParams(imageParams);
            originalImage.setImageBitmap(fileutils.bit);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bodymaker_image_editor);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // Builds a banner ad in code, places it in the adMobView container and starts loading it.
        RelativeLayout adContainer = findViewById(R.id.adMobView);
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(DeatilConst.ad_banner2);
        adContainer.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);

        spinnerDialog = new AddisplayTransparentProgressDialog(Bodymaker_Image_editor.this, R.drawable.spinner);


        mInterstitialAd = new InterstitialAd(this);
        // Sets the interstitial's unit id, and its listener below, before the save button can ever
        // show it.
        mInterstitialAd.setAdUnitId(DeatilConst.ad_inter);
        // The save button below shows this ProgressDialog, not spinnerDialog.
        final ProgressDialog progressDialog = new ProgressDialog(Bodymaker_Image_editor.this);
        progressDialog.setTitle("Plaease Waait.....");
        AdRequest adRequest2 = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest2);


        // While an ad is loaded, the save button defers to this listener: the image is saved only
        // after the user dismisses the ad.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                if (saveImage()) {

                    Toast.makeText(getApplicationContext(), "Image Saved in " + getResources().getString(R.string.app_name), Toast.LENGTH_SHORT).show();

                    Intent intent = new Intent(Bodymaker_Image_editor.this, Bodymaker_saveImage.class);
                    intent.putExtra("path", savedPath);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "Error in Image Saved ", Toast.LENGTH_SHORT).show();
                    // After a failed save a new ad is requested, so the next press can go through
                    // the ad path again.
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // A failed ad load is only logged; isLoaded stays false and the save button saves
                // directly.
                Log.e("admob", "" + errorCode);
            }

            @Override
            public void onAdLoaded() {

            }
        });

        typeface = Typeface.createFromAsset(getAssets(), "segoeui.ttf");

        // The folder is resolved once at creation; saveImage relies on this field and never
        // recomputes it.
        saveFolder = createFolder();

        originalImage = findViewById(R.id.origanal_image);
        saveButton = findViewById(R.id.ok);
        backButton = findViewById(R.id.back);

        breastButton = findViewById(R.id.btn_breast);
        hipsButton = findViewById(R.id.btn_hips);
        manualButton = findViewById(R.id.btn_manual);
        tallerButton = findViewById(R.id.btn_taller);
        legsButton = findViewById(R.id.btn_legs);
        slimButton = findViewById(R.id.slim);
        packButton = findViewById(R.id.pack);
        imageArea = findViewById(R.id.toplay);
        titleView = findViewById(R.id.title);
        titleView.setTypeface(typeface);
        // setLetterSpacing exists only from API 21, so older devices keep default spacing.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            titleView.setLetterSpacing(.1f);
        }

        // The 500 ms delay gives imageArea time to be measured; before layout its width and
        // height are 0. Any exception here, such as fileutils.bit being null, is ignored and the
        // image stays unset.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {

                    fileutils.bit = bitmapResize(fileutils.bit, imageArea);

                    Log.e("dsdvvre", "" + fileutils.bit);


                    RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(fileutils.bit.getWidth(), fileutils.bit.getHeight());
                    imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    originalImage.setLayoutParams(imageParams);

                    originalImage.setImageBitmap(fileutils.bit);

                } catch (Exception e) {
                }
            }
        }, 500);


        // Every tool screen shares editRequestCode, so all of their results take the same
        // refit-and-show path in onActivityResult.
        hipsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getApplicationContext(), Bodymaker_Hip.class), editRequestCode);
            }
        });

        breastButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getApplicationContext(), Bodymaker_Breast.class), editRequestCode);
            }
        });
        manualButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toolPosition = 0;
                startActivityForResult(new Intent(getApplicationContext(), Bodymaker_Manual.class), editRequestCode);
            }
        });
        legsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toolPosition = 1;
                startActivityForResult(new Intent(getApplicationContext(), manual1.class), editRequestCode);
            }
        });
        tallerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getApplicationContext(), Bodymaker_Tall.class), editRequestCode);
            }
        });
        slimButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getApplicationContext(), Bodymaker_slimer.class), editRequestCode);
            }
        });
        packButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getApplicationContext(), Bodymaker_SixPack.class), editRequestCode);
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // With an ad ready, a progress dialog shows for one second, then the ad appears;
                // saving continues in onAdClosed. Without an ad, the save runs at once.
                if (mInterstitialAd.isLoaded()) {
                    progressDialog.show();
                    new Handler().postDelayed(
                            new Runnable() {
                                public void run() {
                                    mInterstitialAd.show();
                                    progressDialog.dismiss();
                                }
                            }, 1000);
                } else {
                    if (saveImage()) {
                        Toast.makeText(getApplicationContext(), "Image Saved in " + getResources().getString(R.string.app_name), Toast.LENGTH_SHORT).show();

                        Intent intent = new Intent(Bodymaker_Image_editor.this, Bodymaker_saveImage.class);
                        intent.putExtra("path", savedPath);
                        startActivity(intent);
                        // Finishing removes the editor from the back stack, so Back from the save
                        // screen does not return here.
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), "Error in Image Saved ", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Must run after the views are bound above, because it sets layout params on them.
        setEdiorimgLayout();
    }

    /**
     * Sizes are scaled from a 1080x1920 reference layout. On a 720x1280 screen, the 60x60 icons
     * become 40x40 px, and the 106x149 buttons become 70x99 px after truncation. toolParams is
     * shared by all seven buttons, so a change to it affects every one of them.
     */
    public void setEdiorimgLayout() {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;

        // Width and height scale separately, so on a 1080x2340 screen the icons become 60x73 px,
        // not square.
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(screenWidth * 60 / 1080, screenHeight * 60 / 1920);
        iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        backButton.setLayoutParams(iconParams);
        saveButton.setLayoutParams(iconParams);

        RelativeLayout.LayoutParams toolParams = new RelativeLayout.LayoutParams(screenWidth * 106 / 1080, screenHeight * 149 / 1920);
        // Horizontal margins of 45/1080 of the width keep the tool buttons apart, for example 30
        // px each side on a 720 px wide screen.
        toolParams.setMargins(screenWidth * 45 / 1080, 0, screenWidth * 45 / 1080, 0);
        toolParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        breastButton.setLayoutParams(toolParams);
        hipsButton.setLayoutParams(toolParams);
        manualButton.setLayoutParams(toolParams);
        tallerButton.setLayoutParams(toolParams);
        legsButton.setLayoutParams(toolParams);
        slimButton.setLayoutParams(toolParams);
        packButton.setLayoutParams(toolParams);

    }
}
