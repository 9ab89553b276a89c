package solvarix.bodymain.editorappsenhance.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The seek bar of the stretch panel in Bodymaker_Tall.
 */
public class SHapermaker_seekbar extends SeekBar {

    public SHapermaker_seekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
