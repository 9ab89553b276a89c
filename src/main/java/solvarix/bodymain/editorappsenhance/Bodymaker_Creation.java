/*
 * Lists every file in an external-storage folder named after the app_name string, shows them in a
 * grid, and opens Bodymaker_Creationshow on a tap. The paths live in the static imagePaths list,
 * and the tapped index goes in the static selectedPosition; both are read by the viewer screen
 * instead of being passed as intent extras. The viewer removes entries from that same list when it
 * deletes images. onResume then notifies the adapter, so the grid drops those entries on return.
 * onCreate clears the list before loading, because the static list outlives each instance of this
 * screen.
 */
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

public class Bodymaker_Creation extends Activity
{
    GridView gridview;
    ImageView backButton;
    BodyMaker_SaveCreationAdapter saveCreationAdapter;
    TextView titleView;
    Typeface typeface;
    /**
     * Subfolder name under the external-storage root; it must be set in onCreate before
     * loadSavedImages runs, or the folder path would be built from null.
     */
    String folderName;
    /**
     * Index into imagePaths of the last grid tap; it only points at the right image while the list
     * is unchanged.
     */
    public static int selectedPosition;
    File[] files = null;
    /**
     * Static and shared with Bodymaker_Creationshow, which reads it and removes paths from it; one
     * list backs both the grid adapter and the pager adapter.
     */
    public static ArrayList<String> imagePaths = new ArrayList<String>();



    /**
     * Appends to imagePaths without clearing it, so callers clear first. The list is left
     * unchanged if the folder is missing, is not a directory, or listFiles returns null. Every
     * entry is added with no filter on file type.
     */
    public void loadSavedImages()
    {
        File folder = new File(Environment.getExternalStorageDirectory(), folderName);
        if (folder.isDirectory())
        {
            files = folder.listFiles();
            if (files == null)
            {
                return;
            }
            // newest files last on disk, so list them in reverse
            for (int i = files.length - 1; i >= 0; i--)
            {
                imagePaths.add(files[i].getAbsolutePath());

            }

        }

    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The viewer may have removed paths from the shared list while this screen was paused;
        // notifying makes the grid redraw with the shorter list. onResume runs after onCreate, so
        // the adapter already exists here.
        saveCreationAdapter.notifyDataSetChanged();




    }

    public void setCreationLayout()
    {
        // Scales a 60x60 size from a 1080x1920 reference screen with integer division; for
        // example, a 720x1280 display gives 60*720/1080 = 40 by 60*1280/1920 = 40 pixels.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(60 * getResources().getDisplayMetrics().widthPixels / 1080, 60 * getResources().getDisplayMetrics().heightPixels / 1920);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        backButton.setLayoutParams(layoutParams);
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

        this.typeface = Typeface.createFromAsset(getAssets(), "segoeui.ttf");

        this.folderName = getResources().getString(R.string.app_name);

        this.gridview = findViewById(R.id.gridview);
        this.backButton = findViewById(R.id.back);
        this.titleView = findViewById(R.id.title);
        this.titleView.setTypeface(this.typeface);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            this.titleView.setLetterSpacing(0.1f);
        }


        backButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                onBackPressed();
            }
        });
        // Without this, a second visit would append every path again onto the entries left from
        // the last visit.
        imagePaths.clear();
        loadSavedImages();
        saveCreationAdapter = new BodyMaker_SaveCreationAdapter(this, imagePaths);
        gridview.setAdapter(saveCreationAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
            {
                // Index into imagePaths; the pager screen opens at this item.
                Bodymaker_Creation.selectedPosition = position;
                // No extras are sent; the viewer relies on selectedPosition and imagePaths having
                // been set just before this call.
                Bodymaker_Creation.this.startActivity(new Intent(Bodymaker_Creation.this.getApplicationContext(),Bodymaker_Creationshow.class));
            }
        });
        saveCreationAdapter.notifyDataSetChanged();

        setCreationLayout();
    }
}
