/*
 * Lists pack images stored in the assets folder under packs/, one cell for each name in the array.
 * Binding sizes each cell from the screen against a 1080x1920 reference and loads the thumbnail
 * through Glide from an android_asset URI. It shows the selection overlay only at
 * selectedPosition. A click records that position, decodes the full asset and passes the bitmap to
 * addSticker on the context cast to Bodymaker_SixPack. It then rebinds every item so the overlay
 * moves.
 */
package solvarix.bodymain.editorappsenhance.shapeadpater;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.InputStream;

import solvarix.bodymain.editorappsenhance.Bodymaker_SixPack;
import solvarix.bodymain.editorappsenhance.R;

public class BodyMaker_SixPackAdapter extends RecyclerView.Adapter<BodyMaker_SixPackAdapter.MyViewHolder> {
    Context context;

    /**
     * -1 matches no position, so no overlay shows until the first click.
     */
    int selectedPosition = -1;
    String[] packNames;

    public BodyMaker_SixPackAdapter(Context context, String[] packNames) {
        this.context = context;
        this.packNames = packNames;

    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mainLayout;
        public RoundedImageView roundedImv;
        public ImageView selectedOverlay, background;

        public MyViewHolder(final View view) {


            super(view);
            mainLayout = view.findViewById(R.id.main_lay);
            roundedImv = view.findViewById(R.id.img);
            selectedOverlay = view.findViewById(R.id.top_img);
            background = view.findViewById(R.id.bg_img);


        }
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        int displayWidth = context.getResources().getDisplayMetrics().widthPixels;
        int displayHeight = context.getResources().getDisplayMetrics().heightPixels;


        // Width and height scale separately: 1080x1920 gives 140x140 with 10 px vertical margins,
        // while 720x1280 gives 93x93 with 6 px margins, so on other aspect ratios the frame stops
        // being square.
        RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams((displayWidth * 140) / 1080, (displayHeight * 140) / 1920);

        frameParams.setMargins(0, (displayHeight * 10) / 1920, 0, (displayHeight * 10) / 1920);
        // Overlay and background get identical size and margins, so they stack exactly.
        holder.selectedOverlay.setLayoutParams(frameParams);
        holder.background.setLayoutParams(frameParams);


        // The thumbnail is 125 px at the reference size and centred, so a thin ring of the frame
        // shows around it.
        RelativeLayout.LayoutParams thumbnailParams = new RelativeLayout.LayoutParams((displayWidth * 125) / 1080, (displayHeight * 125) / 1920);
        thumbnailParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        holder.roundedImv.setLayoutParams(thumbnailParams);


        Glide.with(context)
                .load(Uri.parse("file:///android_asset/packs/" + packNames[position]))
                .into(holder.roundedImv);

        // Holders are recycled, so visibility is set on both branches to clear state left from a
        // previous position.
        holder.background.setVisibility(View.VISIBLE);
        if (selectedPosition==position)
        {
            holder.selectedOverlay.setVisibility(View.VISIBLE);
        }
        else {
            holder.selectedOverlay.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured at bind time is used.
                selectedPosition=position;
                // AssetManager takes a path relative to assets, so this path has no URI prefix. An
                // open, decode or cast failure lands in the catch and adds no sticker, while the
                // selection still changes. The stream is closed automatically.
                try (InputStream stream = context.getAssets().open("packs/" + packNames[position])) {
                    ((Bodymaker_SixPack) context).addSticker(BitmapFactory.decodeStream(stream));
                } catch (Exception e) {
                    e.toString();
                }
                // Rebinding everything hides the overlay on the previously selected item.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return packNames.length;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        return new MyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bodymaker_stickeradapter, parent, false));
    }

}
