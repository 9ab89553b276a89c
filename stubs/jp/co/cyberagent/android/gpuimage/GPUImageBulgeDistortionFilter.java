// Small replacement for the GPUImage library's bulge filter, computed on the CPU. radius and
// center are fractions of the picture's width and height; scale runs from -1 to 1: above 0 the
// pixels inside the radius are sampled from nearer the centre (a bulge), below 0 from farther
// out. Pixels outside the radius stay as they are.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.PointF;

public class GPUImageBulgeDistortionFilter {
    private final float radius;
    private final float scale;
    private final PointF center;

    public GPUImageBulgeDistortionFilter(float radius, float scale, PointF center) {
        this.radius = radius;
        this.scale = scale;
        this.center = center;
    }

    Bitmap apply(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] in = new int[width * height];
        int[] out = new int[width * height];
        source.getPixels(in, 0, width, 0, 0, width, height);
        float centerX = center.x * width;
        float centerY = center.y * height;
        float radiusPx = radius * width;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float dx = x - centerX;
                float dy = y - centerY;
                float distance = (float) Math.sqrt(dx * dx + dy * dy);
                int sourceX = x;
                int sourceY = y;
                if (distance < radiusPx) {
                    // 1 at the rim, 1 - scale at the centre: the closer to the centre, the more
                    // the sampling point is pulled in (or pushed out for a negative scale).
                    float factor = 1f - scale * (radiusPx - distance) / radiusPx;
                    sourceX = Math.min(width - 1, Math.max(0, Math.round(centerX + dx * factor)));
                    sourceY = Math.min(height - 1, Math.max(0, Math.round(centerY + dy * factor)));
                }
                out[y * width + x] = in[sourceY * width + sourceX];
            }
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, width, 0, 0, width, height);
        return result;
    }
}
