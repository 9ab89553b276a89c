package solvarix.bodymain.editorappsenhance.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain view in the slim screen's slider frame.
 */
public class Maker_oneFingerView extends View {

    public Maker_oneFingerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
