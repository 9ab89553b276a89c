/*
 * Shows the picture referenced by fileutils.pickedImageUri in a crop view with a free aspect
 * ratio, and passes the crop on through a static field rather than an intent. That field must be
 * set before this screen starts. Done stores the crop, opens the editor and finishes, so going
 * back from the editor skips this screen. Back leaves fileutils.bit as it was.
 */
package solvarix.bodymain.editorappsenhance;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import solvarix.bodymain.editorappsenhance.cropper.Cropview_bodyimg;

/**
 * Crops the image whose URI is in fileutils.pickedImageUri and hands the result to
 * Bodymaker_Image_editor through fileutils.bit.
 */
public class Bodymaker_Cropingimg extends Activity
{
    Cropview_bodyimg cropView;
    ImageView doneButton;
    ImageView backButton;
    TextView titleView;
    Typeface typeface;


    public void setButtonSizes()
    {


        // Back is 60x60 at the 1080x1920 reference size, centred vertically with a left margin of
        // 40 scaled by width. On a 1080-wide screen that is 40 pixels, and on a 720-wide screen 26
        // after truncation.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(60 * getResources().getDisplayMetrics().widthPixels / 1080, 60 * getResources().getDisplayMetrics().heightPixels / 1920);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.setMargins(40 * getResources().getDisplayMetrics().widthPixels / 1080, 0, 0, 0);
        this.backButton.setLayoutParams(layoutParams);

        // Done mirrors the back button on the right edge, with the same 40-scaled right margin.
        RelativeLayout.LayoutParams doneParams = new RelativeLayout.LayoutParams(60 * getResources().getDisplayMetrics().widthPixels / 1080, 60 * getResources().getDisplayMetrics().heightPixels / 1920);
        doneParams.addRule(RelativeLayout.CENTER_VERTICAL);
        doneParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        doneParams.setMargins(0, 0, 40 * getResources().getDisplayMetrics().widthPixels / 1080, 0);
        this.doneButton.setLayoutParams(doneParams);
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bodymaker_imagecropimg);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.cropView = findViewById(R.id.img);
        this.backButton = findViewById(R.id.back);
        this.doneButton = findViewById(R.id.done);
        this.titleView = findViewById(R.id.title);
        // The single-argument setTextSize takes scaled pixels, so the title follows the user's
        // font-size setting.
        this.titleView.setTextSize(18.0f);

        this.typeface = Typeface.createFromAsset(getAssets(), "segoeui.ttf");

        titleView.setTypeface(this.typeface);
        // Reads the static URI, so the screen that starts this activity must have set
        // fileutils.pickedImageUri first.
        this.cropView.setImageUriAsync(fileutils.pickedImageUri);
        // The crop rectangle may take any width-to-height ratio.
        this.cropView.setFixedAspectRatio(false);

        this.doneButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                // The editor picks the bitmap up from this static field, so it is stored before
                // the editor activity starts.
                fileutils.bit = Bodymaker_Cropingimg.this.cropView.getCroppedImage();
                Bodymaker_Cropingimg.this.startActivity(new Intent(Bodymaker_Cropingimg.this.getApplicationContext(), Bodymaker_Image_editor.class));
                // Finishing removes the crop screen from the back stack, so back from the editor
                // returns past it.
                Bodymaker_Cropingimg.this.finish();
            }
        });
        this.backButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                Bodymaker_Cropingimg.this.onBackPressed();
            }
        });
        setButtonSizes();
    }
}
