// Small replacement for the GPUImage library's view: it renders the image through the filter on
// the CPU, shows the result and hands it back from capture(). The app calls it from background
// threads too, so only the display of the result goes through the main thread.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GPUImageView extends ImageView {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Bitmap image;
    private Bitmap rendered;
    private GPUImageBulgeDistortionFilter filter;

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleType(GPUImage.ScaleType scaleType) {
        setScaleType(ScaleType.FIT_CENTER);
    }

    public synchronized void setImage(Bitmap bitmap) {
        image = bitmap;
        requestRender();
    }

    public synchronized void setFilter(GPUImageBulgeDistortionFilter filter) {
        this.filter = filter;
    }

    public synchronized void requestRender() {
        if (image == null) {
            return;
        }
        final Bitmap result = filter == null ? image : filter.apply(image);
        rendered = result;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                setImageBitmap(result);
            }
        });
    }

    public synchronized Bitmap capture() throws InterruptedException {
        return rendered;
    }
}
