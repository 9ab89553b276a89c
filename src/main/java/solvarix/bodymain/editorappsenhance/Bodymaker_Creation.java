package solvarix.bodymain.editorappsenhance;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;

import solvarix.bodymain.editorappsenhance.shapeadpater.BodyMaker_SaveCreationAdapter;

/**
 * Lists saved images from the external-storage folder named after the app and opens the tapped one
 * full screen. The list and the tapped index are static so Bodymaker_Creationshow reads and edits
 * the same list.
 */
public class Bodymaker_Creation extends Activity
{
    GridView gridview;
    ImageView imgback;
    BodyMaker_SaveCreationAdapter saveCreationAdapter;
    TextView textView;
    Typeface typefacecreation;
    String folding;
    public static int position1;
    File[] files = null;
    public static ArrayList<String> arrayList = new ArrayList<String>();



    /**
     * Appends the absolute path of every entry in the folder and never clears the list, so callers
     * clear it first. A missing folder, or a null from listFiles on an I/O error, leaves the list
     * unchanged.
     */
    public void getSDcardImg()
    {
        File fileViod = new File(Environment.getExternalStorageDirectory(), folding);
        if (fileViod.isDirectory())
        {
            files = fileViod.listFiles();
            if (files == null)
            {
                return;
            }
            // newest files last on disk, so list them in reverse
            for (int i = files.length - 1; i >= 0; i--)
            {
                arrayList.add(files[i].getAbsolutePath());

            }

        }

    }

    /**
     * Deletions made in Bodymaker_Creationshow shrink the shared list, so the grid is refreshed
     * every time this screen comes back.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        saveCreationAdapter.notifyDataSetChanged();




    }

    public void setCreationLayout()
    {
        // Sizes scale from a 1080x1920 reference, multiplying before dividing to keep integer
        // precision, e.g. a 720-wide screen gives 60*720/1080 = 40 px.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(60 * getResources().getDisplayMetrics().widthPixels / 1080, 60 * getResources().getDisplayMetrics().heightPixels / 1920);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imgback.setLayoutParams(layoutParams);
    }

    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bodymaker_creationlist);

        /////////////////////AdMob Banner Adds/////////////////////

        View adContainer = findViewById(R.id.adMobView);
        AdView mAdView_banner = new AdView(this);
        mAdView_banner.setAdSize(AdSize.SMART_BANNER);
        mAdView_banner.setAdUnitId(DeatilConst.ad_banner1);
        ((RelativeLayout) adContainer).addView(mAdView_banner);
        mAdView_banner.loadAd(new AdRequest.Builder().build());


        ////////////////////////////Full Screen Layout/////////////////
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        this.typefacecreation = Typeface.createFromAsset(getAssets(), "segoeui.ttf");

        // The app name doubles as the folder name under external storage.
        this.folding = getResources().getString(R.string.app_name);

        this.gridview = (GridView) findViewById(R.id.gridview);
        this.imgback = (ImageView) findViewById(R.id.back);
        this.textView = (TextView) findViewById(R.id.title);
        this.textView.setTypeface(this.typefacecreation);

        if (Build.VERSION.SDK_INT >= 21)
        {
            this.textView.setLetterSpacing(0.1f);
        }


        imgback.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                onBackPressed();
            }
        });
        // Cleared before scanning so recreating the activity does not duplicate entries.
        arrayList.clear();
        getSDcardImg();
        saveCreationAdapter = new BodyMaker_SaveCreationAdapter(this, arrayList);
        gridview.setAdapter(saveCreationAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j)
            {
                // Index into arrayList; the pager screen opens at this item.
                Bodymaker_Creation.position1 = i;
                Bodymaker_Creation.this.startActivity(new Intent(Bodymaker_Creation.this.getApplicationContext(),Bodymaker_Creationshow.class));
            }
        });
        saveCreationAdapter.notifyDataSetChanged();

        setCreationLayout();
    }
}
