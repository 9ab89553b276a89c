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

import java.io.InputStream;

import solvarix.bodymain.editorappsenhance.Bodymaker_SixPack;
import solvarix.bodymain.editorappsenhance.R;
import solvarix.bodymain.editorappsenhance.sticker.Bodyshaper_RoundedImv;

/**
 * Lists sticker images from assets/packs. Tapping one adds it to the Bodymaker_SixPack screen and
 * marks it as selected.
 */
public class BodyMaker_SixPackAdapter extends RecyclerView.Adapter<BodyMaker_SixPackAdapter.MyViewHolder> {
    Context context;

    /**
     * Selected position. -1 means nothing is selected, so no overlay shows at first.
     */
    int posint = -1;
    String[] strpacks;

    public BodyMaker_SixPackAdapter(Context context, String[] strpacks) {
        this.context = context;
        this.strpacks = strpacks;

    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout relativeLayout;
        public Bodyshaper_RoundedImv roundedImv;
        public ImageView imageView1, imageView;

        public MyViewHolder(final View view) {


            super(view);
            relativeLayout = (RelativeLayout) view.findViewById(R.id.main_lay);
            roundedImv = (Bodyshaper_RoundedImv) view.findViewById(R.id.img);
            imageView1 = (ImageView) view.findViewById(R.id.top_img);
            imageView = (ImageView) view.findViewById(R.id.bg_img);


        }
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        int displaywidth = context.getResources().getDisplayMetrics().widthPixels;
        int displayheight = context.getResources().getDisplayMetrics().heightPixels;


        // Sized against a 1080x1920 reference. For example, 140 on a 720x1280 screen gives 93x93.
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams((displaywidth * 140) / 1080, (displayheight * 140) / 1920);

        params1.setMargins(0, (displayheight * 10) / 1920, 0, (displayheight * 10) / 1920);
        holder.imageView1.setLayoutParams(params1);
        holder.imageView.setLayoutParams(params1);


        // The 125 thumbnail sits centred in the 140 frame, leaving a visible border.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((displaywidth * 125) / 1080, (displayheight * 125) / 1920);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        holder.roundedImv.setLayoutParams(layoutParams);


        // The android_asset URI reads from the app's assets. The click handler opens the same file
        // through AssetManager without that prefix.
        Glide.with(context)
                .load(Uri.parse("file:///android_asset/packs/" + strpacks[position]))
                .into(holder.roundedImv);

        holder.imageView.setVisibility(View.VISIBLE);
        // Both branches set visibility, because recycled holders keep their last state.
        if (posint==position)
        {
            holder.imageView1.setVisibility(View.VISIBLE);
        }
        else {
            holder.imageView1.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Recorded before decoding, so the highlight moves even if decoding throws.
                posint=position;
                try (InputStream stream = context.getAssets().open("packs/" + strpacks[position])) {
                    ((Bodymaker_SixPack) context).viewstickeradded(BitmapFactory.decodeStream(stream));
                } catch (Exception e) {
                    e.toString();
                }
                // Rebinds every row so the previously selected item loses its overlay.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return strpacks.length;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder recyclerView = new MyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bodymaker_stickeradapter, parent, false));
        return recyclerView;
    }

}
