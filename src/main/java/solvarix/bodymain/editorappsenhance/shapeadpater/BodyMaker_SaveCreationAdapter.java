/*
 * Feeds a grid of saved images, sized for three square cells across the screen width. Each cell
 * loads an image path through Glide as a centre-cropped bitmap. A custom target hands that bitmap
 * to getCreationMask, which clips it to the alpha of the photo_bg resource scaled to the cell
 * size. All sizes scale from a 1080-pixel reference width, and getView and getCreationMask repeat
 * the same cell-size arithmetic so the mask matches the cell.
 */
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

public class BodyMaker_SaveCreationAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> imagePaths;

    public BodyMaker_SaveCreationAdapter(Context context, ArrayList<String> imagePaths) {
        this.context = context;

        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.imagePaths = imagePaths;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // A recycled view is reused as is; with a null parent, the params set below decide the
        // size.
        if (view == null)
            view = layoutInflater.inflate(R.layout.bodymaker_creation_adapter, null);


        final ImageView imageView = view.findViewById(R.id.image);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        int displayWidth = context.getResources().getDisplayMetrics().widthPixels;


        // Integer division truncates: at 1080 px, margin is 12 and marginBottom is 4; at 720 px
        // they are 8 and 2 (2880/1080 = 2.67 becomes 2).
        int margin = (displayWidth * 12) / 1080;
        int marginBottom = (displayWidth * 4) / 1080;

        // A third of the width minus both side margins gives 360 - 24 = 336 at 1080 px and 240 -
        // 16 = 224 at 720 px, so three cells plus margins fit a row.
        int cellWidth = (displayWidth / 3) - (2 * margin);
        int cellHeight = (displayWidth / 3) - (2 * margin);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(cellWidth, cellHeight);
        layoutParams.setMargins(margin, margin, margin, marginBottom);
        imageView.setLayoutParams(layoutParams);

        // Gives a padding of 2 px at 1080 and 1 px at 720.
        int padding = (displayWidth * 2) / 1080;
        imageView.setPadding(padding, padding, padding, padding);

        // Overriding setResource puts the masked bitmap in the view instead of the raw loaded one.
        Glide.with(imageView.getContext())
                .load(imagePaths.get(position))
                .asBitmap()
                .centerCrop()
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    public void setResource(Bitmap resource) {

                        imageView.setImageBitmap(getCreationMask(resource));
                    }
                });


        return view;
    }

    /**
     * Assigned in the constructor, so it is set before any getView call.
     */
    LayoutInflater layoutInflater = null;

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    /**
     * Returns the position, not the path, so callers must index imagePaths themselves.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Decodes photo_bg afresh and scales it to the same cell size as getView on every call, then
     * keeps the original only where that mask is opaque.
     */
    public Bitmap getCreationMask(Bitmap original) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.photo_bg);

        int displayWidth = context.getResources().getDisplayMetrics().widthPixels;

        int margin = (displayWidth * 12) / 1080;


        int cellWidth = (displayWidth / 3) - (2 * margin);
        int cellHeight = (displayWidth / 3) - (2 * margin);


        Bitmap mask = Bitmap.createScaledBitmap(bitmap, cellWidth, cellHeight, true);

        // The output takes the mask's size and the original is drawn unscaled at 0,0, so anything
        // past the cell is cut off and a smaller original leaves transparent edges.
        Bitmap masked = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(masked);

        // Keep only the parts of the image covered by the mask's alpha
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        // The original must be drawn first so it is the destination that DST_IN keeps; drawing the
        // mask first would leave only the mask's pixels.
        canvas.drawBitmap(original, 0, 0, null);
        canvas.drawBitmap(mask, 0, 0, paint);
        paint.setXfermode(null);

        return masked;

    }
}
