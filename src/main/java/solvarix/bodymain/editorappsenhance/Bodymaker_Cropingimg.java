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
    Cropview_bodyimg cropviewBodyimg;
    ImageView doneimgview;
    ImageView imageView;
    TextView textView;
    Typeface facetypecroping;


    public void setCropIMgLayout()
    {


        // Back and done icons scale from a 1080x1920 reference: 60 px with a 40 px side margin at
        // 1080 wide, 40 px and 26 px at 720 after integer division.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(60 * getResources().getDisplayMetrics().widthPixels / 1080, 60 * getResources().getDisplayMetrics().heightPixels / 1920);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.setMargins(40 * getResources().getDisplayMetrics().widthPixels / 1080, 0, 0, 0);
        this.imageView.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(60 * getResources().getDisplayMetrics().widthPixels / 1080, 60 * getResources().getDisplayMetrics().heightPixels / 1920);
        layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams2.setMargins(0, 0, 40 * getResources().getDisplayMetrics().widthPixels / 1080, 0);
        this.doneimgview.setLayoutParams(layoutParams2);
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bodymaker_imagecropimg);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.cropviewBodyimg = (Cropview_bodyimg) findViewById(R.id.img);
        this.imageView = (ImageView) findViewById(R.id.back);
        this.doneimgview = (ImageView) findViewById(R.id.done);
        this.textView = (TextView) findViewById(R.id.title);
        // Size is in sp, the TextView default unit.
        this.textView.setTextSize(18.0f);

        this.facetypecroping = Typeface.createFromAsset(getAssets(), "segoeui.ttf");

        textView.setTypeface(this.facetypecroping);
        this.cropviewBodyimg.setimageuriasync(fileutils.pickedImageUri);
        this.cropviewBodyimg.setFixedAspectRatio(false);

        this.doneimgview.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                // The cropped bitmap travels in a static field, not in the Intent.
                fileutils.bit = Bodymaker_Cropingimg.this.cropviewBodyimg.getCroppedImage();
                Bodymaker_Cropingimg.this.startActivity(new Intent(Bodymaker_Cropingimg.this.getApplicationContext(), Bodymaker_Image_editor.class));
                // Finishing removes the crop screen from the back stack, so going back from the
                // editor skips it.
                Bodymaker_Cropingimg.this.finish();
            }
        });
        this.imageView.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                Bodymaker_Cropingimg.this.onBackPressed();
            }
        });
        setCropIMgLayout();
    }
}
