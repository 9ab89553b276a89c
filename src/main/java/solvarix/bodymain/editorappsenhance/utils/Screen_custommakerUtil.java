/*
 * Converts dp to screen pixels and reports the screen width, both from the display metrics.
 */
package solvarix.bodymain.editorappsenhance.utils;

import android.content.Context;

public class Screen_custommakerUtil {

    /**
     * dp to px at the screen's density, rounded.
     */
    public static int display2px(Context context, float dp) {
        // For example, 10 dp at density 2.75 gives 27.5, which rounds to 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getWidthpixalDisplay(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
