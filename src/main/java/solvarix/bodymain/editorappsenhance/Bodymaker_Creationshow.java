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

/**
 * Pages through the shared list from Bodymaker_Creation and lets the user delete or share the
 * image on screen. Removing an entry here also changes the list behind the grid.
 */
public class Bodymaker_Creationshow extends Activity
{
    ImageView imageView;
    ViewPager pager;
    BodyMaker_PagerAdapter pagerAdapter;
    TextView textView;
    Typeface typefacecrea;
    ImageView imgdelete;
    ImageView imgshare;

    int creation_position_item;


    /**
     * Rebuilds the pager after a removal, with i as the removed index. If it was the last item,
     * the previous one is shown; otherwise the next image has moved into slot i. Example: 3
     * images, delete index 2, size becomes 2, so index 1 is shown. An empty list closes the
     * screen.
     */
    public void setCreationPager(int i)
    {
        this.pagerAdapter = new BodyMaker_PagerAdapter(this, Bodymaker_Creation.arrayList);
        this.pager.setAdapter(this.pagerAdapter);
        if (Bodymaker_Creation.arrayList.size() == 0)
        {
            onBackPressed();
        }
        else if (i > Bodymaker_Creation.arrayList.size() - 1)
        {
            this.pager.setCurrentItem(i - 1);
        }
        else if (i == 0)
        {
            this.pager.setCurrentItem(0);
        }
        else
        {
            this.pager.setCurrentItem(i);
        }

    }

    public void setCreationshowLayout()
    {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(60 * getResources().getDisplayMetrics().widthPixels / 1080, 60 * getResources().getDisplayMetrics().heightPixels / 1920);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.imageView.setLayoutParams(layoutParams);

        // Delete and share icons get the same scaled size; delete also gets a right margin of 180
        // px at 1080 wide to space it from share.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(91 * getResources().getDisplayMetrics().widthPixels / 1080, 125 * getResources().getDisplayMetrics().heightPixels / 1920);
        layoutParams2.setMargins(0, 0, 180 * getResources().getDisplayMetrics().widthPixels / 1080, 0);
        this.imgdelete.setLayoutParams(layoutParams2);

        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(91 * getResources().getDisplayMetrics().widthPixels / 1080, 125 * getResources().getDisplayMetrics().heightPixels / 1920);
        this.imgshare.setLayoutParams(layoutParams3);

    }

    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.bodymaker_saveimgcreation);
      /////////////////////AdMob Banner Adds/////////////////////

        View adContainer = findViewById(R.id.adMobView);
        AdView mAdView_banner_add1 = new AdView(this);
        mAdView_banner_add1.setAdSize(AdSize.SMART_BANNER);
        mAdView_banner_add1.setAdUnitId(DeatilConst.ad_banner2);
        ((RelativeLayout) adContainer).addView(mAdView_banner_add1);
        mAdView_banner_add1.loadAd(new AdRequest.Builder().build());

        // an empty VM policy lets file:// URIs be shared
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= 18)
        {
            builder.detectFileUriExposure();
        }
        this.typefacecrea = Typeface.createFromAsset(getAssets(), "segoeui.ttf");
        this.imgdelete = (ImageView) findViewById(R.id.delete);
        this.imgshare = (ImageView) findViewById(R.id.share);


        this.imageView = (ImageView) findViewById(R.id.back);
        this.pager = (ViewPager) findViewById(R.id.viewPager);
        this.pagerAdapter = new BodyMaker_PagerAdapter(this, Bodymaker_Creation.arrayList);
        this.pager.setAdapter(this.pagerAdapter);
        // position1 comes from the grid tap, and this adapter wraps the same list, so the indices
        // match.
        this.pager.setCurrentItem(Bodymaker_Creation.position1);

        this.textView = (TextView) findViewById(R.id.title);
        this.textView.setTypeface(this.typefacecrea);

        if (Build.VERSION.SDK_INT >= 21)
        {
            this.textView.setLetterSpacing(0.1f);
        }

        this.imageView.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                Bodymaker_Creationshow.this.onBackPressed();
            }
        });

        this.imgdelete.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                // Saved now because the dialog answer arrives later; the YES handler reads this
                // field.
                Bodymaker_Creationshow.this.creation_position_item = Bodymaker_Creationshow.this.pager.getCurrentItem();
                AlertDialog.Builder builder = new AlertDialog.Builder(Bodymaker_Creationshow.this);
                builder.setTitle("Confirm Delete !");
                builder.setMessage("Are you sure to delete Image??");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        File file = new File(Bodymaker_Creation.arrayList.get(creation_position_item));
                        if (file.exists()) {
                            file.delete();
                        }
                        // The toast and the list removal below run whether or not the file
                        // existed.
                        Toast.makeText(Bodymaker_Creationshow.this, "Delete Succussfully", Toast.LENGTH_SHORT).show();
                        // Below API 19 the whole storage is announced as remounted to prompt a
                        // rescan; from 19 on only the deleted path is scanned, so the media index
                        // drops that one entry.
                        if (Build.VERSION.SDK_INT < 19) {
                            sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED", Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                        } else {
                            MediaScannerConnection.scanFile(Bodymaker_Creationshow.this, new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener()
                            {
                                public void onScanCompleted(String str, Uri uri) {
                                }
                            });
                        }
                        // The list entry is removed after the file so its path is still available
                        // above; setCreationPager then picks the neighbouring page.
                        Bodymaker_Creation.arrayList.remove(creation_position_item);
                        setCreationPager(creation_position_item);
                    }
                });
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.show();
            }
        });

        this.imgshare.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                Bodymaker_Creationshow.this.creation_position_item = Bodymaker_Creationshow.this.pager.getCurrentItem();
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("*/*");
                intent.putExtra("android.intent.extra.STREAM", Uri.parse("file://" + new File(Bodymaker_Creation.arrayList.get(creation_position_item)).getAbsolutePath()));
                Bodymaker_Creationshow.this.startActivity(Intent.createChooser(intent, "Share Image"));
            }
        });

        setCreationshowLayout();
    }

    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
    }
}
