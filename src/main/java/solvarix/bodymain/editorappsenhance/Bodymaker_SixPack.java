/*
 * Lets the user place pack stickers over a photo taken from the shared fileutils.bit, then hands
 * the combined picture back to the caller. onCreate wires the views and fills a horizontal list
 * from the asset folder "packs". After a short delay it fits the photo into topLayout with
 * bitmapresize and sizes saveLayout to match. Stickers come in through addSticker, which puts each
 * into frame and viewArrayList and makes it the single sticker in edit mode, and the alpha button
 * and bar act on that current sticker. The OK button snapshots saveLayout into fileutils.bit,
 * returns RESULT_OK and finishes.
 */
package solvarix.bodymain.editorappsenhance;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import solvarix.bodymain.editorappsenhance.shapeadpater.BodyMaker_SixPackAdapter;
import solvarix.bodymain.editorappsenhance.sticker.StickerView1_Bodymaker;

public class Bodymaker_SixPack extends Activity {
    String[] packNames;
    ImageView okButton, originalImage, backButton,stickersButton,showcase;
    FrameLayout frame;
    TextView alphaButton;
    /**
     * Static, so other classes can reach these layouts without a reference to the activity;
     * saveLayout is the region captured on OK and topLayout is the area the photo is fitted into.
     */
    public static RelativeLayout topLayout, saveLayout;
    SeekBar alphaSeekBar;
    ProgressDialog progressDialog;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Holds stickers in the order they were added, with the one last brought forward by onTop at
     * the end; entries leave only through onDeleteClick.
     */
    ArrayList<View> viewArrayList = new ArrayList<>();
    Bitmap bitmap;
    Handler handler = new Handler();
    BodyMaker_SixPackAdapter sixPackAdapter;
    /**
     * The sticker the alpha controls act on; it stays null until the first addSticker call.
     */
    StickerView1_Bodymaker currentSticker;
    LinearLayout alphaPanel;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bodymaker_sixpacks);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        frame = findViewById(R.id.frame);
        topLayout = findViewById(R.id.toplay);
        saveLayout = findViewById(R.id.save_lay);
        okButton = findViewById(R.id.ok);
        originalImage = findViewById(R.id.orgimg);
        backButton = findViewById(R.id.back);
        alphaButton = findViewById(R.id.alpha);
        stickersButton = findViewById(R.id.stickers);
        alphaPanel = findViewById(R.id.alpha_lay);
        alphaSeekBar = findViewById(R.id.alpha_seek);
        recyclerView = findViewById(R.id.packs_list);
        // With a max of 100, progress maps to sticker transparency as progress / 100, so 50 means
        // 0.5.
        alphaSeekBar.setMax(100);
        try {
            // Each entry listed under assets/packs becomes one item in the horizontal list; if
            // listing or setup throws, the stack trace is printed and the list stays without an
            // adapter.
            packNames = getAssets().list("packs");
            sixPackAdapter = new BodyMaker_SixPackAdapter(this, packNames);
            recyclerView.setAdapter(sixPackAdapter);
            layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Runs saveLayout's click listener right away, which hides the list and takes the
                // current sticker out of edit mode, so the snapshot below shows no sticker in edit
                // state.
                saveLayout.performClick();
                try
                {
                    // Turning the cache off and on again drops any older cached image, so
                    // buildDrawingCache renders saveLayout as it looks now.
                    saveLayout.setDrawingCacheEnabled(false);
                    saveLayout.setDrawingCacheEnabled(true);
                    saveLayout.buildDrawingCache();
                    // The snapshot replaces the shared fileutils.bit, which is where the calling
                    // screen picks up the edited picture.
                    fileutils.bit = Bitmap.createBitmap(saveLayout.getDrawingCache());
                    Log.e("safffff",""+fileutils.bit);
                    Intent intent = new Intent(getApplicationContext(), Bodymaker_Image_editor.class);
                    // Only RESULT_OK goes back; the picture travels through fileutils.bit, not
                    // through the intent.
                    setResult(RESULT_OK, intent);
                    finish();

                }
                catch(Exception e)
                {
                    e.toString();


                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The 500 ms delay gives the layout time to measure. Before that, topLayout reports
        // 0x0, and bitmapresize would ask createScaledBitmap for a zero size, which throws.
        progressDialog.show();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {


                bitmap = fileutils.bit;

                bitmap = bitmapresize(bitmap, topLayout);

                // saveLayout takes exactly the fitted bitmap's size and is centred, so the later
                // capture covers the photo and not the empty margins of topLayout.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(bitmap.getWidth(),
                        bitmap.getHeight());
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                saveLayout.setLayoutParams(layoutParams);
                originalImage.setImageBitmap(bitmap);
                progressDialog.dismiss();
            }
        }, 500);
        alphaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the panel opens, the bar is moved to the current sticker's transparency,
                // so 0.3 shows as 30; the int cast truncates.
                if (currentSticker != null) {
                    alphaSeekBar.setProgress((int) (currentSticker.getTrans() * 100.0f));
                }
                recyclerView.setVisibility(View.GONE);
                // Each press toggles the panel, and the sticker list is hidden first so the two
                // never show together.
                if (alphaPanel.getVisibility() == View.GONE) {
                    alphaPanel.setVisibility(View.VISIBLE);
                } else {
                    alphaPanel.setVisibility(View.GONE);
                }

            }
        });
        stickersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recyclerView.getVisibility() == View.GONE) {
                    recyclerView.setVisibility(View.VISIBLE);

                } else {
                    recyclerView.setVisibility(View.GONE);

                }
            }
        });

        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (currentSticker != null) {
                    // This also fires when the code calls setProgress, so syncing the bar to a
                    // sticker writes the truncated value back, e.g. 0.337 becomes 33 and then
                    // 0.33.
                    currentSticker.setTrans(progress / 100.0f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the photo area closes the list and ends editing of the current sticker;
                // the OK button runs this same path before capturing.
                recyclerView.setVisibility(View.GONE);
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }
            }
        });
        setButtonSizes();
        showcase = findViewById(R.id.showcase1);
        // The showcase overlay shows on every start and hides on the first tap.
        showcase.setVisibility(View.VISIBLE);
        showcase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showcase.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Scales the bitmap to fit inside view while keeping its aspect ratio, using the view's
     * current size, so the view must already be laid out. A wide or square image first takes the
     * full view width and a tall one the full height; if the other side then overflows, both sides
     * shrink to fit, and integer division truncates each side.
     */
    public Bitmap bitmapresize(Bitmap imageBitmap, View view) {
        int w = view.getWidth();
        int h = view.getHeight();
        int width = imageBitmap.getWidth();
        int height = imageBitmap.getHeight();

        if (width >= height) {

            int newWidth = w;
            // Example: a 1080x1500 view and a 2000x1000 image give 1080 and 1000*1080/2000 = 540,
            // which fits, so the result is 1080x540.
            int newHeight = (height * newWidth) / width;


            if (newHeight > h) {

                // Example: a 1080x400 view and a 2000x1000 image give a height of 540, which
                // exceeds 400, so the width becomes 1080*400/540 = 800 and the height 400.
                newWidth = (newWidth * h) / newHeight;
                newHeight = h;
            }
            return Bitmap.createScaledBitmap(imageBitmap, newWidth, newHeight, true);

        } else {

            int newHeight = h;
            // Example: a 1080x1500 view and a 1000x2000 image give a height of 1500 and a width of
            // 1000*1500/2000 = 750, which fits.
            int newWidth = (width * newHeight) / height;

            if (newWidth > w) {

                newHeight = (newHeight * w) / newWidth;
                newWidth = w;
            }
            return Bitmap.createScaledBitmap(imageBitmap, newWidth, newHeight, true);
        }

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open sticker list, and leaves the screen only when the list is
        // hidden.
        if (recyclerView.getVisibility() == View.VISIBLE)
            recyclerView.setVisibility(View.GONE);
        else
            super.onBackPressed();
    }

    /**
     * Public, so code holding this activity can place a sticker; each new sticker fills frame, is
     * appended to viewArrayList and becomes the current one.
     */
    public void addSticker(Bitmap bitmap) {
        final StickerView1_Bodymaker stickerView = new StickerView1_Bodymaker(this);
        stickerView.setBitmap(bitmap);
        stickerView.setOperationListener(new StickerView1_Bodymaker.OperationListener() {
            public void onDeleteClick() {
                viewArrayList.remove(stickerView);
                frame.removeView(stickerView);
            }

            // Tapping a sticker moves edit mode to it and opens the alpha panel with the bar set
            // to that sticker's transparency.
            public void onEdit(StickerView1_Bodymaker stickerView) {
                // currentSticker is never null here, because adding any sticker makes it current.
                currentSticker.setInEdit(false);
                currentSticker = stickerView;
                currentSticker.setInEdit(true);
                alphaSeekBar.setProgress((int) (currentSticker.getTrans() * 100.0f));
                alphaPanel.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTop(StickerView1_Bodymaker stickerView) {
                // Moves the sticker to the end of viewArrayList, so [A, B, C] with A gives [B, C,
                // A], and a sticker already last is left alone; only the list order changes here.
                int position = viewArrayList.indexOf(stickerView);
                if (position != viewArrayList.size() - 1) {
                    StickerView1_Bodymaker bringInFrontSticker = (StickerView1_Bodymaker) viewArrayList.remove(position);
                    viewArrayList.add(viewArrayList.size(), bringInFrontSticker);
                }
            }
        });
        frame.addView(stickerView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        viewArrayList.add(stickerView);
        setCurrentSticker(stickerView);
    }

    /**
     * Keeps at most one sticker in edit mode by clearing the previous one before marking the new
     * one.
     */
    private void setCurrentSticker(StickerView1_Bodymaker stickerView) {
        if (currentSticker != null) {
            currentSticker.setInEdit(false);
        }
        currentSticker = stickerView;
        currentSticker.setInEdit(true);
    }
    /**
     * Sizes scale from a 1080x1920 reference screen: on a 720x1280 display a 60-unit icon becomes
     * 60*720/1080 = 40 by 60*1280/1920 = 40 pixels, and the 150-unit stickers button becomes 100
     * by 100.
     */
    public void setButtonSizes()
    {

        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                getResources().getDisplayMetrics().widthPixels * 60 / 1080,
                getResources().getDisplayMetrics().heightPixels * 60 / 1920);
        iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The back and OK buttons share one LayoutParams object, so both get the same size and
        // centring.
        backButton.setLayoutParams(iconParams);
        okButton.setLayoutParams(iconParams);
        RelativeLayout.LayoutParams stickersParams = new RelativeLayout.LayoutParams(
                getResources().getDisplayMetrics().widthPixels * 150 / 1080,
                getResources().getDisplayMetrics().heightPixels * 150 / 1920);
        stickersParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        stickersButton.setLayoutParams(stickersParams);
    }
}
