package solvarix.bodymain.editorappsenhance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;

import solvarix.bodymain.editorappsenhance.shapeadpater.BodyMaker_PagerAdapter;

public class Bodymaker_Creationshow extends Activity
{
    ImageView backButton;
    ViewPager pager;
    BodyMaker_PagerAdapter pagerAdapter;
    TextView titleView;
    Typeface typeface;
    ImageView deleteButton;
    ImageView shareButton;

    /**
     * Page index captured when delete or share is tapped; the delete confirmation uses the value
     * captured at tap time, not the page shown when YES is pressed.
     */
    int currentPosition;


    /**
     * Rebuilds the pager after a removal, with position as the removed index. If it was the last
     * item, the previous one is shown; otherwise the next image has moved into slot position.
     * Example: 3 images, delete index 2, size becomes 2, so index 1 is shown. An empty list closes
     * the screen.
     */
    public void setCreationPager(int position)
    {
        // A fresh adapter over the shared list makes the pager rebuild its pages from the list as
        // it now stands.
        this.pagerAdapter = new BodyMaker_PagerAdapter(this, Bodymaker_Creation.imagePaths);
        this.pager.setAdapter(this.pagerAdapter);
        if (Bodymaker_Creation.imagePaths.size() == 0)
        {
            onBackPressed();
        }
        else if (position > Bodymaker_Creation.imagePaths.size() - 1)
        {
            this.pager.setCurrentItem(position - 1);
        }
        else if (position == 0)
        {
            this.pager.setCurrentItem(0);
        }
        else
        {
            this.pager.setCurrentItem(position);
        }

    }

    public void setCreationshowLayout()
    {
        // Back is 60x60 at the 1080x1920 reference size. Delete and share are 91x125, and delete
        // also gets a right margin of 180 scaled by width. For example, on a 720-wide screen the
        // buttons are 60 wide and the margin is 120 pixels.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(60 * getResources().getDisplayMetrics().widthPixels / 1080, 60 * getResources().getDisplayMetrics().heightPixels / 1920);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.backButton.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams deleteParams = new LinearLayout.LayoutParams(91 * getResources().getDisplayMetrics().widthPixels / 1080, 125 * getResources().getDisplayMetrics().heightPixels / 1920);
        deleteParams.setMargins(0, 0, 180 * getResources().getDisplayMetrics().widthPixels / 1080, 0);
        this.deleteButton.setLayoutParams(deleteParams);

        LinearLayout.LayoutParams shareParams = new LinearLayout.LayoutParams(91 * getResources().getDisplayMetrics().widthPixels / 1080, 125 * getResources().getDisplayMetrics().heightPixels / 1920);
        this.shareButton.setLayoutParams(shareParams);

    }

    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.bodymaker_saveimgcreation);
      /////////////////////AdMob Banner Adds/////////////////////

        View adContainer = findViewById(R.id.adMobView);
        AdView mAdView_banner = new AdView(this);
        mAdView_banner.setAdSize(AdSize.SMART_BANNER);
        mAdView_banner.setAdUnitId(DeatilConst.ad_banner2);
        ((RelativeLayout) adContainer).addView(mAdView_banner);
        mAdView_banner.loadAd(new AdRequest.Builder().build());

        // an empty VM policy lets file:// URIs be shared
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
        {
            builder.detectFileUriExposure();
        }
        this.typeface = Typeface.createFromAsset(getAssets(), "segoeui.ttf");
        this.deleteButton = findViewById(R.id.delete);
        this.shareButton = findViewById(R.id.share);


        this.backButton = findViewById(R.id.back);
        this.pager = findViewById(R.id.viewPager);
        // Must wrap the same list the grid used, so that selectedPosition indexes the same images.
        this.pagerAdapter = new BodyMaker_PagerAdapter(this, Bodymaker_Creation.imagePaths);
        this.pager.setAdapter(this.pagerAdapter);
        // selectedPosition comes from the grid tap, and this adapter wraps the same list, so the
        // indices match.
        this.pager.setCurrentItem(Bodymaker_Creation.selectedPosition);

        this.titleView = findViewById(R.id.title);
        this.titleView.setTypeface(this.typeface);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            this.titleView.setLetterSpacing(0.1f);
        }

        this.backButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                Bodymaker_Creationshow.this.onBackPressed();
            }
        });

        this.deleteButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                // Reads the page on screen so the dialog acts on the image the user was looking
                // at.
                Bodymaker_Creationshow.this.currentPosition = Bodymaker_Creationshow.this.pager.getCurrentItem();
                AlertDialog.Builder builder = new AlertDialog.Builder(Bodymaker_Creationshow.this);
                builder.setTitle("Confirm Delete !");
                builder.setMessage("Are you sure to delete Image??");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        // currentPosition indexes the shared list, which at this point still holds
                        // the path being deleted.
                        File file = new File(Bodymaker_Creation.imagePaths.get(currentPosition));
                        if (file.exists()) {
                            file.delete();
                        }
                        Toast.makeText(Bodymaker_Creationshow.this, "Delete Succussfully", Toast.LENGTH_SHORT).show();
                        // Below KitKat a media-mounted broadcast for the whole storage root asks
                        // for a rescan; from KitKat on, only this file's path is scanned. The
                        // completion callback does nothing.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                        } else {
                            MediaScannerConnection.scanFile(Bodymaker_Creationshow.this, new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener()
                            {
                                public void onScanCompleted(String path, Uri uri) {
                                }
                            });
                        }
                        // Removing the entry shifts every later path down one slot, so
                        // currentPosition now names the next image. This must come before
                        // setCreationPager, which reads the new size to choose the page or close
                        // the screen.
                        Bodymaker_Creation.imagePaths.remove(currentPosition);
                        setCreationPager(currentPosition);
                    }
                });
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                });
                builder.show();
            }
        });

        this.shareButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                Bodymaker_Creationshow.this.currentPosition = Bodymaker_Creationshow.this.pager.getCurrentItem();
                Intent intent = new Intent(Intent.ACTION_SEND);
                // The wildcard type lets the chooser offer any app that accepts a stream.
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + new File(Bodymaker_Creation.imagePaths.get(currentPosition)).getAbsolutePath()));
                Bodymaker_Creationshow.this.startActivity(Intent.createChooser(intent, "Share Image"));
            }
        });

        setCreationshowLayout();
    }

    /**
     * setCreationPager calls this when the last image is deleted. Together with the back button,
     * that returns the user to the grid.
     */
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
    }
}
