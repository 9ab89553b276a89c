package solvarix.bodymain.editorappsenhance.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drags the given view with the finger by moving its x and y.
 */
public class shaper_touchlisterDrawer implements View.OnTouchListener {
    private final View dragView;
    private float offsetX;
    private float offsetY;

    public shaper_touchlisterDrawer(View view) {
        this.dragView = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Raw coordinates, because the view moves under the finger.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                offsetX = event.getRawX() - dragView.getX();
                offsetY = event.getRawY() - dragView.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                dragView.setX(event.getRawX() - offsetX);
                dragView.setY(event.getRawY() - offsetY);
                break;
        }
        return true;
    }
}
