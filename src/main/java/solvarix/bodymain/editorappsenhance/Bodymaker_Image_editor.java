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
    int SETimg = 1111;
    ImageView imageView, imageView1, imageView2, imageView3;
    RelativeLayout relativeLayout;
    File file;
    Uri uri;
    String send1editor;
    TextView textView;
    Typeface editortypefc;
    Handler handler = new Handler();

    ImageView imgbreastbtn, imghipsbtn, imgmanualbtn, imgtallerbtn, origanal_image, imglegsbtn;

    private InterstitialAd mInterstitialAd;
    AddisplayTransparentProgressDialog pd;

    public static int positionimgeditor;

    /**
     * Writes the current edited image as a quality-100 JPEG named img_<millis>.jpg into the folder
     * in file. Returns true only when the write finishes. If file is null or missing, imfile stays
     * null, the getPath call throws inside the try, and the method returns false.
     */
    public boolean saveImage() {
        File imfile = null;
        if (file != null && file.exists()) {
            String name = "img_" + System.currentTimeMillis() + ".jpg";
            imfile = new File(file, name);
        }
        try {
            Bitmap result = getBitmapframe();
            // uri and send1editor are set before the write. send1editor is the path handed to the
            // save screen as the "path" extra.
            uri = Uri.parse("file://" + imfile.getPath());
            send1editor = imfile.getPath().toString();
            FileOutputStream out = new FileOutputStream(imfile);
            try {
                result.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
            // Registers the new file with the media store so gallery apps can list it without a
            // rescan.
            MediaScannerConnection.scanFile(this, new String[]{imfile.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // A write that failed part way leaves no broken picture behind.
            if (imfile != null) {
                imfile.delete();
            }
        }
        return false;
    }

    /**
     * Captures origanal_image as it is drawn, including its current size and scaling.
     */
    public Bitmap getBitmapframe() {
        origanal_image.postInvalidate();
        origanal_image.setDrawingCacheEnabled(true);
        origanal_image.buildDrawingCache();
        // Copies the cache before destroyDrawingCache releases it, so the returned bitmap stays
        // valid after the cache is gone.
        Bitmap bitmap = Bitmap.createBitmap(origanal_image.getDrawingCache());
        origanal_image.destroyDrawingCache();
        return bitmap;
    }

    /**
     * Returns a folder named after app_name under external storage and creates it if needed. Falls
     * back to the storage root when mkdirs fails.
     */
    private File newfoldercereated() {
        File fileRet;
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO)
            fileRet = Environment.getExternalStorageDirectory();
        else
            fileRet = Environment.getExternalStorageDirectory();
        if (fileRet == null) {
            fileRet = Environment.getExternalStorageDirectory();
            return fileRet;
        } else {
            File file = new File(fileRet, getResources().getString(R.string.app_name));
            if (!file.exists()) {
                if (!file.mkdirs()) {
                    fileRet = Environment.getExternalStorageDirectory();
                    return fileRet;
                } else {
                    return file;
                }
            }
            return file;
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
        // Example with a 1000x500 bitmap. In an 800x600 view, scaled_H = 500*800/1000 = 400, which
        // fits, so the result is 800x400. In an 800x300 view, 400 > 300, so the width becomes
        // 800*300/400 = 600 and the result is 600x300. Integer division truncates. A view not yet
        // laid out has size 0, and createScaledBitmap rejects a zero size.
        if (bit_W >= bit_H) {
            int scaled_H = bit_H * win_W / bit_W;
            if (scaled_H > win_H) {
                bitmapsize_W = win_W * win_H / scaled_H;
            } else {
                bitmapsize_H = scaled_H;
            }
        } else {
            int scaled_W = bit_W * win_H / bit_H;
            if (scaled_W > win_W) {
                bitmapsize_H = win_H * win_W / scaled_W;
            } else {
                bitmapsize_W = scaled_W;
            }
        }

        return Bitmap.createScaledBitmap(bitmap, bitmapsize_W, bitmapsize_H, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every editor screen is started with SETimg and returns its result in fileutils.bit. The
        // image view is resized to exactly the scaled bitmap and centred, so no letterbox margin
        // ends up in the saved frame.
        if (resultCode == RESULT_OK && requestCode == SETimg) {
            fileutils.bit = bitmapResize(fileutils.bit, relativeLayout);
            Log.e("zxsxcd", "" + fileutils.bit);
            RelativeLayout.LayoutParams params_img1 = new RelativeLayout.LayoutParams(fileutils.bit.getWidth(), fileutils.bit.getHeight());
            params_img1.addRule(RelativeLayout.CENTER_IN_PARENT);
            origanal_image.setLayoutParams(params_img1);
            origanal_image.setImageBitmap(fileutils.bit);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bodymaker_image_editor);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);


        RelativeLayout adView = (RelativeLayout) findViewById(R.id.adMobView);
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(DeatilConst.ad_banner2);
        adView.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);

        pd = new AddisplayTransparentProgressDialog(Bodymaker_Image_editor.this, R.drawable.spinner);


        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(DeatilConst.ad_inter);
        // This local dialog hides the pd field. The save button below shows this ProgressDialog,
        // not the pd field.
        final ProgressDialog pd = new ProgressDialog(Bodymaker_Image_editor.this);
        pd.setTitle("Plaease Waait.....");
        AdRequest adRequest2 = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest2);


        // When an interstitial is shown, saving is deferred until the user closes it. On a failed
        // save, a fresh ad is requested so the next tap can show one again.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                if (saveImage()) {

                    Toast.makeText(getApplicationContext(), "Image Saved in " + getResources().getString(R.string.app_name), Toast.LENGTH_SHORT).show();

                    Intent in = new Intent(Bodymaker_Image_editor.this, Bodymaker_saveImage.class);
                    in.putExtra("path", send1editor);
                    startActivity(in);
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "Error in Image Saved ", Toast.LENGTH_SHORT).show();
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.e("admob", "" + i);
            }

            @Override
            public void onAdLoaded() {

            }
        });

        editortypefc = Typeface.createFromAsset(getAssets(), "segoeui.ttf");

        file = newfoldercereated();

        origanal_image = (ImageView) findViewById(R.id.origanal_image);
        imageView1 = (ImageView) findViewById(R.id.ok);
        imageView = (ImageView) findViewById(R.id.back);

        imgbreastbtn = (ImageView) findViewById(R.id.btn_breast);
        imghipsbtn = (ImageView) findViewById(R.id.btn_hips);
        imgmanualbtn = (ImageView) findViewById(R.id.btn_manual);
        imgtallerbtn = (ImageView) findViewById(R.id.btn_taller);
        imglegsbtn = (ImageView) findViewById(R.id.btn_legs);
        imageView3 = (ImageView) findViewById(R.id.slim);
        imageView2 = (ImageView) findViewById(R.id.pack);
        relativeLayout = (RelativeLayout) findViewById(R.id.toplay);
        textView = (TextView) findViewById(R.id.title);
        textView.setTypeface(editortypefc);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            textView.setLetterSpacing(.1f);
        }

        // The 500 ms delay gives relativeLayout time to be measured; before layout its width and
        // height are 0. Any exception here, such as fileutils.bit being null, is ignored and the
        // image stays unset.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {

                    fileutils.bit = bitmapResize(fileutils.bit, relativeLayout);

                    Log.e("dsdvvre", "" + fileutils.bit);


                    RelativeLayout.LayoutParams params_img1 = new RelativeLayout.LayoutParams(fileutils.bit.getWidth(), fileutils.bit.getHeight());
                    params_img1.addRule(RelativeLayout.CENTER_IN_PARENT);
                    origanal_image.setLayoutParams(params_img1);

                    origanal_image.setImageBitmap(fileutils.bit);

                } catch (Exception e) {
                }
            }
        }, 500);


        imghipsbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getApplicationContext(), Bodymaker_Hip.class), SETimg);
            }
        });

        imgbreastbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getApplicationContext(), Bodymaker_Breast.class), SETimg);
            }
        });
        imgmanualbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Static so the launched screen can read it without an Intent extra: 0 for the
                // manual button, 1 for the legs button.
                positionimgeditor = 0;
                startActivityForResult(new Intent(getApplicationContext(), Bodymaker_Manual.class), SETimg);
            }
        });
        imglegsbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                positionimgeditor = 1;
                startActivityForResult(new Intent(getApplicationContext(), manual1.class), SETimg);
            }
        });
        imgtallerbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getApplicationContext(), Bodymaker_Tall.class), SETimg);
            }
        });
        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getApplicationContext(), Bodymaker_slimer.class), SETimg);
            }
        });
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getApplicationContext(), Bodymaker_SixPack.class), SETimg);
            }
        });

        imageView1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // If an ad is ready, the progress dialog shows for 1 s and then the ad opens;
                // saving continues in onAdClosed. Otherwise the image is saved right away.
                if (mInterstitialAd.isLoaded()) {
                    pd.show();
                    new android.os.Handler().postDelayed(
                            new Runnable() {
                                public void run() {
                                    mInterstitialAd.show();
                                    pd.dismiss();
                                }
                            }, 1000);
                } else {
                    if (saveImage()) {
                        Toast.makeText(getApplicationContext(), "Image Saved in " + getResources().getString(R.string.app_name), Toast.LENGTH_SHORT).show();

                        Intent in = new Intent(Bodymaker_Image_editor.this, Bodymaker_saveImage.class);
                        in.putExtra("path", send1editor);
                        startActivity(in);
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), "Error in Image Saved ", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        setEdiorimgLayout();
    }

    /**
     * Sizes are scaled from a 1080x1920 reference layout. On a 720x1280 screen, the 60x60 icons
     * become 40x40 px, and the 106x149 buttons become 70x99 px after truncation. par2 is shared by
     * all seven buttons, so a change to it affects every one of them.
     */
    public void setEdiorimgLayout() {
        int s_W = getResources().getDisplayMetrics().widthPixels;
        int s_H = getResources().getDisplayMetrics().heightPixels;

        RelativeLayout.LayoutParams par1 = new RelativeLayout.LayoutParams(s_W * 60 / 1080, s_H * 60 / 1920);
        par1.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setLayoutParams(par1);
        imageView1.setLayoutParams(par1);

        RelativeLayout.LayoutParams par2 = new RelativeLayout.LayoutParams(s_W * 106 / 1080, s_H * 149 / 1920);
        par2.setMargins(s_W * 45 / 1080, 0, s_W * 45 / 1080, 0);
        par2.addRule(RelativeLayout.CENTER_IN_PARENT);
        imgbreastbtn.setLayoutParams(par2);
        imghipsbtn.setLayoutParams(par2);
        imgmanualbtn.setLayoutParams(par2);
        imgtallerbtn.setLayoutParams(par2);
        imglegsbtn.setLayoutParams(par2);
        imageView3.setLayoutParams(par2);
        imageView2.setLayoutParams(par2);

    }
}
