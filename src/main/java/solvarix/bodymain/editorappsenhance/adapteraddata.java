/*
 * Lists promoted apps in a RecyclerView from DeatilConst's parallel static lists. Each row shows
 * the name and an icon loaded by Glide, and a tap opens the store page for that row's package
 * name. Binding needs the Context given to the constructor, because the no-argument constructor
 * leaves it null for Glide and startActivity.
 */
package solvarix.bodymain.editorappsenhance;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

public class adapteraddata extends RecyclerView.Adapter<adapteraddata.ViewHolder> {

    private Context context;

    public adapteraddata() {

    }

    public adapteraddata(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the row's layout params resolve.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.aditem, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // Row count comes from Applink. Appname and Appicon need at least as many entries, or
        // get(position) throws.
        return DeatilConst.Applink.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        viewHolder.appName.setText(DeatilConst.Appname.get(position));
        // Marking the view selected starts marquee scrolling if the layout sets ellipsize to
        // marquee.
        viewHolder.appName.setSelected(true);
        Glide.with(context).load(DeatilConst.Appicon.get(position)).into(viewHolder.appIcon);
        viewHolder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one captured at bind time. For an entry com.example.app the
                // Intent opens the details URL ending in id=com.example.app, which a store app or
                // a browser handles.
                String appPackageName = DeatilConst.Applink.get(position);
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName));
                context.startActivity(intent);
            }
        });

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView appName;
        private ImageView appIcon;
        RelativeLayout row;

        public ViewHolder(View itemView) {
            super(itemView);

            appName = itemView.findViewById(R.id.appName1);
            appIcon = itemView.findViewById(R.id.appIcon1);
            row = itemView.findViewById(R.id.rel);
        }
    }
}
