/*
 * Static fields hand an image, its URI, the screen size and a flag between screens; manual1 reads
 * bit and writes its edited result back there.
 */
package solvarix.bodymain.editorappsenhance;

import android.graphics.Bitmap;
import android.net.Uri;

public class fileutils {
    public static Boolean inSlimer = false;
    public static int screenHeight;
    public static int screenWidth;
    public static Bitmap bit;
    public static Uri pickedImageUri;
}
