/*
 * Drags a view by rewriting its FrameLayout margins as the finger moves, shifts a second view by
 * the same offset, and writes the dragged view's position into static fields of Bodymaker_slimer.
 * ACTION_DOWN records the raw finger point and both views' starting margins. Each ACTION_MOVE adds
 * the finger's raw delta to those starting values. Both views' layout params must be
 * FrameLayout.LayoutParams, and a move needs a prior down.
 */
package solvarix.bodymain.editorappsenhance.views;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import solvarix.bodymain.editorappsenhance.Bodymaker_slimer;

class Bodymaker_OnTouchListener implements View.OnTouchListener {
    FrameLayout.LayoutParams pushParams;
    int startLeft;
    int pushStartLeft;
    FrameLayout.LayoutParams viewParams;
    Shapwermaker_Point downPoint;
    int startTop;
    int pushStartTop;
    private View mPushView;

    /**
     * Raw screen coordinates keep the delta steady while the dragged view moves under the finger.
     */
    private Shapwermaker_Point rawPoint(MotionEvent motionEvent) {
        return new Shapwermaker_Point((int) motionEvent.getRawX(), (int) motionEvent.getRawY());
    }

    Bodymaker_OnTouchListener(View view) {
        this.mPushView = view;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The mask removes the pointer index.
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // The params are read once, then the same objects are edited and set back on each
                // move.
                if (this.viewParams == null) {
                    this.viewParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                }
                if (this.pushParams == null) {
                    this.pushParams = (FrameLayout.LayoutParams) this.mPushView.getLayoutParams();
                }
                this.downPoint = rawPoint(motionEvent);
                Bodymaker_slimer.leftThumbX = Bodymaker_slimer.faceLeft = this.startLeft = this.viewParams.leftMargin;
                this.startTop = Bodymaker_slimer.faceTop = this.viewParams.topMargin;
                this.pushStartLeft = this.pushParams.leftMargin;
                this.pushStartTop = this.pushParams.topMargin;
                break;
            case MotionEvent.ACTION_MOVE:
                Shapwermaker_Point point = rawPoint(motionEvent);
                float dx = point.pointX - this.downPoint.pointX;
                float dy = point.pointY - this.downPoint.pointY;
                this.viewParams.leftMargin = Bodymaker_slimer.faceLeft = (int) (this.startLeft + dx);
                // faceRight is the dragged view's right edge less 20: a left of 100 and a width of
                // 300 give 380.
                Bodymaker_slimer.faceRight = (Bodymaker_slimer.faceLeft + this.viewParams.width) - 20;
                this.viewParams.topMargin = Bodymaker_slimer.faceTop = (int) (this.startTop + dy);
                view.setLayoutParams(this.viewParams);
                this.pushParams.leftMargin = (int) (this.pushStartLeft + dx);
                this.pushParams.topMargin = (int) (this.pushStartTop + dy);
                this.mPushView.setLayoutParams(this.pushParams);
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own onTouchEvent still runs.
        return false;
    }
}
