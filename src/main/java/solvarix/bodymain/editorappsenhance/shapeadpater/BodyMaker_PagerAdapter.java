/*
 * Supplies the pages of a ViewPager, one for each string in the list, by inflating a layout and
 * having Glide load that string into the page's ImageView. instantiateItem adds the inflated root
 * to the container and returns that same root as the page key. isViewFromObject matches pages by
 * identity against that key, and destroyItem removes the same root. The page count follows the
 * list size, so the list should not change without the pager being notified.
 */
package solvarix.bodymain.editorappsenhance.shapeadpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

import solvarix.bodymain.editorappsenhance.R;

public class BodyMaker_PagerAdapter extends PagerAdapter {

    Context context;
    ArrayList<String> stringArrayList;
    LayoutInflater inflater;

    public BodyMaker_PagerAdapter(Context context, ArrayList<String> stringArrayList) {
        this.context = context;
        this.stringArrayList = stringArrayList;

        // The inflater is fetched once here and reused for every page.
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }


    @Override
    public int getCount() {
        return stringArrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key from instantiateItem is the inflated root itself, so an identity check is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The layout's root must be a RelativeLayout, or this cast throws ClassCastException when
        // a page is discarded.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false because the view is added by hand below; passing the container
        // still gives it matching layout params.
        View itemView = inflater.inflate(R.layout.bodymaker_pageradapter, container,
                false);

        ImageView imageView = itemView.findViewById(R.id.imageView);


        // DiskCacheStrategy.ALL caches both the source and the resized result, and a failed load
        // shows the photo_bg image instead.
        Glide.with(context)
                .load(stringArrayList.get(position))
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.mipmap.photo_bg)
                .into(imageView);


        container.addView(itemView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        return itemView;
    }
}
