/*
 * Sets up the h_cir bitmap scaled to the screen width. In the vertical stretch mode it also sets
 * up four full-width bands, one bitmap tall, centred at one to four fifths of rectF's height.
 * onTouch passes events with at most one pointer to handleTouch. DOWN selects the band under the
 * finger, and MOVE shifts that band by the vertical change since the previous event; lastX and
 * lastY are refreshed after every event. getImageParts splits rectF at the band centre lines, so
 * dragged bands change the strips it returns.
 */
package solvarix.bodymain.editorappsenhance.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;

import java.lang.reflect.InvocationTargetException;

import solvarix.bodymain.editorappsenhance.R;
import solvarix.bodymain.editorappsenhance.views.Bodyshaper_tallview;

/**
 * Draws draggable horizontal handles across rectF in the vertical stretch mode. Other modes
 * create no handles and draw nothing.
 */
public class Custommaker_notch {
    private RectF[] handleRects;
    private Bitmap bitmap;
    private Paint paint;
    private  float lastX;
    private  float lastY;
    /**
     * The band being dragged. It is the same object held in handleRects, so offsetting it moves
     * that band. It is null when DOWN hit no band.
     */
    private RectF selectedRect;
    private RectF rectF;
    private int mode;
    public Custommaker_notch(Context context,RectF rectF,int mode)
    {
        paint=new Paint();
        this.mode=mode;
        this.rectF=rectF;
        bitmap= BitmapFactory.decodeResource(context.getResources(), R.drawable.h_cir);
        // Scales against a 1080 px design width. On a 720 px screen, a 90 px tall bitmap becomes
        // 720*90/1080 = 60 px square.
        int dim= context.getResources().getDisplayMetrics().widthPixels*bitmap.getHeight()/1080;
        bitmap= Bitmap.createScaledBitmap(bitmap,dim,dim,true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
        paint.setColor(Color.parseColor("#E91E63"));
        if(mode==Bodyshaper_tallview.STRETCH_VERTICAL)
        {
            // Band i is centred at top + height*i/5 for i = 1..4. With rectF top 0 and height
            // 1000, the centres are 200, 400, 600 and 800. A 60 px bitmap then makes the first
            // band span 170–230.
            handleRects=new RectF[4];
            handleRects[0]=new RectF();
            handleRects[0].left=this.rectF.left;
            handleRects[0].top=this.rectF.top+this.rectF.height()/5-bitmap.getHeight()/2;
            handleRects[0].right=this.rectF.right;
            handleRects[0].bottom=this.rectF.top+this.rectF.height()/5+bitmap.getHeight()/2;

            handleRects[1]=new RectF();
            handleRects[1].left=this.rectF.left;
            handleRects[1].top=this.rectF.top+this.rectF.height()/5*2-bitmap.getHeight()/2;
            handleRects[1].right=this.rectF.right;
            handleRects[1].bottom=this.rectF.top+this.rectF.height()/5*2+bitmap.getHeight()/2;

            handleRects[2]=new RectF();
            handleRects[2].left=this.rectF.left;
            handleRects[2].top=this.rectF.top+this.rectF.height()/5*3-bitmap.getHeight()/2;
            handleRects[2].right=this.rectF.right;
            handleRects[2].bottom=this.rectF.top+this.rectF.height()/5*3+bitmap.getHeight()/2;

            handleRects[3]=new RectF();
            handleRects[3].left=this.rectF.left;
            handleRects[3].top=this.rectF.top+this.rectF.height()/5*4-bitmap.getHeight()/2;
            handleRects[3].right=this.rectF.right;
            handleRects[3].bottom=this.rectF.top+this.rectF.height()/5*4+bitmap.getHeight()/2;


        }
    }
    public void draw(Canvas  canvas)
    {
        if(mode==Bodyshaper_tallview.STRETCH_VERTICAL)
        {   Log.e("stretch","vertical");
            // handleRects is null outside the vertical mode.
            if(handleRects==null) return;
            for(RectF rect:handleRects)
            {
                canvas.drawLine(rect.left,rect.centerY(),rect.right,rect.centerY(),paint);
                // Each bitmap is centred on the line vertically. One sits flush with the left edge
                // and one flush with the right.
                canvas.drawBitmap(bitmap,rect.left,rect.centerY()-bitmap.getHeight()/2,null);
                canvas.drawBitmap(bitmap,rect.right-bitmap.getWidth(),rect.centerY()-bitmap.getHeight()/2,null);
                Log.e("h",rect.width()+"    "+rect.height());
            }
        }
    }

    public void onMove(MotionEvent event)

    {
        Log.d("touch","move1");
        if(mode==Bodyshaper_tallview.STRETCH_VERTICAL)

        {
            Log.d("touch","move6");
            // lastY is refreshed by handleTouch after every event, so dy is only the change since
            // the previous event.
            float dy=event.getY()-lastY;
            selectedRect.offset(0,dy);
            // The step is undone if the band would leave rectF, overlap another band or jump past
            // one. Equal tops identify the selected band itself, so it is skipped.
            if(!rectF.contains(selectedRect))
            {
                Log.d("touch","move7");
                selectedRect.offset(0,-dy);
            }
            else
            {
                Log.d("touch","move8");
                for(RectF rect:handleRects)
                {
                    // After the offset, (rect.top − new top) and (rect.top − old top) have
                    // opposite signs only when rect.top lies between the two. For example, a band
                    // at top 300 with dy 100 against another band at 370 gives −30 × 70 < 0, so
                    // the step is undone.
                    if((rect.top!=selectedRect.top) && (RectF.intersects(selectedRect,rect) || (rect.top-selectedRect.top)*(rect.top-selectedRect.top+dy)<0))
                    {
                        selectedRect.offset(0,-dy);
                        Log.d("touch","move9");
                        return;
                    }
                }

            }


         }

    }
    private void onDown(MotionEvent event)
    {
        lastX=event.getX();
        lastY=event.getY();
        selectedRect=null;
        // Bands are scanned in order and the first one containing the point is chosen. If none
        // contains it, selectedRect stays null and later MOVE and UP events skip onMove and onUp.
        for(RectF rect:handleRects)
        {
            if(rect.contains(lastX,lastY))
            {
                selectedRect=rect;
                Log.d("touch","touch rect");
                break;
            }
        }

    }
    private void onUp(MotionEvent event)
    {

    }
    private void handleTouch(MotionEvent event)
    {

        int pointerCount = 0;
        try {
            // Events with more than one pointer are ignored. If the reflective call fails,
            // pointerCount stays 0 and the event is still handled.
            pointerCount = (int) MotionEvent.class.getMethod("getPointerCount")
                    .invoke(event);

            if (pointerCount > 1) {
                return;
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        switch (event.getAction())

        {
            case MotionEvent.ACTION_DOWN:
                Log.d("touch","down");
                // The same point is stored again inside onDown, so both assignments agree.
                lastX=event.getX();
                lastY=event.getY();
                onDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if(selectedRect!=null)
                onMove(event);
                break;
            case MotionEvent.ACTION_UP:
                if(selectedRect!=null)
                onUp(event);
                break;
        }
        // This runs even when onMove undid its step. Finger travel during a blocked step is
        // therefore dropped rather than carried into the next MOVE.
        lastX=event.getX();
        lastY=event.getY();
    }
    public void onTouch(MotionEvent event)

    {
        // handleTouch reads handleRects, which exists only in this mode.
        if(mode==Bodyshaper_tallview.STRETCH_VERTICAL)
            {
                handleTouch(event);
            }
    }


    /**
     * Returns five strips, top to bottom, split at the handle centre lines, or null outside the
     * vertical mode. They stay in order because a band can never overlap or pass another.
     */
    public RectF[] getImageParts()

    {
        if(mode!=Bodyshaper_tallview.STRETCH_VERTICAL)
        return null;
        RectF [] parts;

        parts=new RectF[5];
        // Each strip runs from one band's centre line to the next. The first strip starts at
        // rectF.top and the last ends at rectF.bottom, so the five strips cover rectF with no
        // gaps.
        parts[0]=new RectF(rectF.left,rectF.top,rectF.right,handleRects[0].centerY());
        parts[1]=new RectF(rectF.left,handleRects[0].centerY(),rectF.right,handleRects[1].centerY());
        parts[2]=new RectF(rectF.left,handleRects[1].centerY(),rectF.right,handleRects[2].centerY());
        parts[3]=new RectF(rectF.left,handleRects[2].centerY(),rectF.right,handleRects[3].centerY());
        parts[4]=new RectF(rectF.left,handleRects[3].centerY(),rectF.right,rectF.bottom);
        Log.e("rect width picRect width",parts[0].width()+" "+rectF.width());
        return parts;
    }
}
