package solvarix.bodymain.editorappsenhance.views;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import solvarix.bodymain.editorappsenhance.Bodymaker_slimer;

/**
 * Dragging one view moves a second view by the same offset. Both must sit in a FrameLayout,
 * because their params are cast to FrameLayout.LayoutParams.
 */
class Bodymaker_OnTouchListener implements View.OnTouchListener {
    FrameLayout.LayoutParams layoutParams;
    int leftimg;
    int leftpush;
    FrameLayout.LayoutParams params;
    Shapwermaker_Point shapwermakerPoint;
    int topimg;
    int toppuch;
    private View mPushView;

    /**
     * Raw screen coordinates are used because the view moves under the finger, and view-relative
     * coordinates would shift with it.
     */
    private Shapwermaker_Point getpointrawimg(MotionEvent motionEvent) {
        return new Shapwermaker_Point((int) motionEvent.getRawX(), (int) motionEvent.getRawY());
    }

    Bodymaker_OnTouchListener(View view) {
        this.mPushView = view;
    }

    public boolean onTouch(View imgview, MotionEvent motionEvent) {
        // The mask removes the pointer index. Case 0 is ACTION_DOWN and case 2 is ACTION_MOVE.
        switch (motionEvent.getAction() & 255) {
            case 0:
                // The params are fetched once and then edited in place on every move.
                if (this.params == null) {
                    this.params = ((FrameLayout.LayoutParams) imgview.getLayoutParams());
                }
                if (this.layoutParams == null) {
                    this.layoutParams = ((FrameLayout.LayoutParams) this.mPushView.getLayoutParams());
                }
                // Records where the drag started, plus both views' margins. Moves are measured
                // from these values, not added step by step.
                this.shapwermakerPoint = getpointrawimg(motionEvent);
                Bodymaker_slimer.leftThumbX = Bodymaker_slimer.faceLeft = this.leftimg = this.params.leftMargin;
                this.topimg = Bodymaker_slimer.faceTop = this.params.topMargin;
                this.leftpush = this.layoutParams.leftMargin;
                this.toppuch = this.layoutParams.topMargin;
                break;
            case 2:
                // A move needs a prior down, because the start point is set only there.
                Shapwermaker_Point point = getpointrawimg(motionEvent);
                float dx = point.pointX - this.shapwermakerPoint.pointX;
                float dy = point.pointY - this.shapwermakerPoint.pointY;
                this.params.leftMargin = Bodymaker_slimer.faceLeft = (int) (((float) this.leftimg) + dx);
                // The right edge is the left margin plus the width, minus 20.
                Bodymaker_slimer.faceRight = (Bodymaker_slimer.faceLeft + this.params.width) - 20;
                this.params.topMargin = Bodymaker_slimer.faceTop = (int) (((float) this.topimg) + dy);
                imgview.setLayoutParams(this.params);
                this.layoutParams.leftMargin = (int) (((float) this.leftpush) + dx);
                this.layoutParams.topMargin = (int) (((float) this.toppuch) + dy);
                this.mPushView.setLayoutParams(this.layoutParams);
                break;
        }
        // Returning false lets the view's own onTouchEvent handle the event as well.
        return false;
    }
}
