package solvarix.bodymain.editorappsenhance;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Static fields that pass data between screens. bit carries the bitmap being edited.
 */
public class fileutils {
    public static Boolean aBoolean = false;
    public static int utiles;
    public static int anInt;
    public static Bitmap bit;
    public static Uri uriutiles;
}
