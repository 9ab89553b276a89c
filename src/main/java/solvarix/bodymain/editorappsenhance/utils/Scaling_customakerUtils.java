package solvarix.bodymain.editorappsenhance.utils;

import android.graphics.Bitmap;

public class Scaling_customakerUtils {

    public enum ScalingLogic {
        FIT
    }

    /**
     * Scales the bitmap to fit inside dstWidth x dstHeight with its aspect ratio kept. For
     * example, 400x200 into 300x300 gives 300x150.
     */
    public static Bitmap createscaledbitmap(Bitmap bitmap, int dstWidth, int dstHeight, ScalingLogic scalingLogic) {
        float scale = Math.min((float) dstWidth / bitmap.getWidth(), (float) dstHeight / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
    }
}
