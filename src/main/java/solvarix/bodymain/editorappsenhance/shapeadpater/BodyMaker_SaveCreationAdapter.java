package solvarix.bodymain.editorappsenhance.shapeadpater;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.ArrayList;

import solvarix.bodymain.editorappsenhance.R;

/**
 * Grid of saved images, three cells per screen width, each clipped to the alpha of photo_bg.
 */
public class BodyMaker_SaveCreationAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> stringArrayList;

    public BodyMaker_SaveCreationAdapter(Context context, ArrayList<String> stringArrayList) {
        this.context = context;

        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.stringArrayList = stringArrayList;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // Recycled views are reused. With no parent at inflate time, the layout params are set
        // explicitly below.
        if (view == null)
            view = layoutInflater.inflate(R.layout.bodymaker_creation_adapter, null);


        final ImageView img = (ImageView) view.findViewById(R.id.image);
        img.setScaleType(ImageView.ScaleType.FIT_XY);

        int displaywidth = context.getResources().getDisplayMetrics().widthPixels;


        // Sizes are scaled from a 1080px reference width. At 1080px: margin 12, bottom 4, cell 360
        // - 24 = 336. At 720px: margin 8, cell 240 - 16 = 224.
        int margleft = (displaywidth * 12) / 1080;
        int margbtm = (displaywidth * 4) / 1080;

        int bbwidth = (displaywidth / 3) - (2 * margleft);
        int bbheight = (displaywidth / 3) - (2 * margleft);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(bbwidth, bbheight);
        layoutParams.setMargins(margleft, margleft, margleft, margbtm);
        img.setLayoutParams(layoutParams);

        int paddingsi = (displaywidth * 2) / 1080;
        img.setPadding(paddingsi, paddingsi, paddingsi, paddingsi);

        Glide.with(img.getContext())
                .load(stringArrayList.get(position))
                .asBitmap()
                .centerCrop()
                .into(new BitmapImageViewTarget(img) {
                    // Replaces Glide's default display so the masked bitmap is shown, not the raw
                    // one.
                    @Override
                    public void setResource(Bitmap resource) {

                        img.setImageBitmap(getCreationMask(resource));
                    }
                });


        return view;
    }

    LayoutInflater layoutInflater = null;

    @Override
    public int getCount() {
        return stringArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The output is always cell-sized, since the mask uses the same formula as getView. The
     * original is drawn unscaled at the origin, so anything past the cell is cut off.
     */
    public Bitmap getCreationMask(Bitmap origional) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.photo_bg);

        int displaywidth = context.getResources().getDisplayMetrics().widthPixels;

        int margleft = (displaywidth * 12) / 1080;


        int bbwidth = (displaywidth / 3) - (2 * margleft);
        int bbheight = (displaywidth / 3) - (2 * margleft);


        Bitmap result = Bitmap.createScaledBitmap(bitmap, bbwidth, bbheight, true);

        Bitmap mutableBitmap = Bitmap.createBitmap(result.getWidth(), result.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mutableBitmap);

        // Keep only the parts of the image covered by the mask's alpha
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        // The original must go down first: DST_IN keeps the pixels already on the canvas wherever
        // the mask drawn next is opaque.
        canvas.drawBitmap(origional, 0, 0, null);
        canvas.drawBitmap(result, 0, 0, paint);
        paint.setXfermode(null);

        return mutableBitmap;

    }
}
