/*
 * Draws a circular outline for a frame the size of rect, placed by a Matrix, and a controller
 * bitmap at the frame's right edge. draw maps the frame's corner and centre points through the
 * matrix into mappedPoints and mappedBounds, and records controllerY. onTouch reads those mapped
 * values to hit-test and to pick pivots. Because of this, draw must run before touches act on the
 * current position; until then the mapped values are all zero. A touch on the controller scales
 * the frame about its centre, and a touch inside the frame drags it while the centre stays within
 * rectF.
 */
package solvarix.bodymain.editorappsenhance.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import solvarix.bodymain.editorappsenhance.R;

public class Custommaker_circle {
   private Context context;
    private Rect rect;
    private float bitmapWidth;
    private float bitmapHeight;
    private boolean showController = true;
    private Bitmap bitmap;
    /**
     * 图片上下缩放的最小和最大倍率
     */
    public static final float MIN_SCALE = 0.60F;
    public static final float MAX_SCALE = 3.2F;
    private Matrix matrix;
    private RectF originalRect;
    private RectF mappedRect;
    private Paint circlePaint;
    private Paint borderPaint;
    private float lastX;
    private float lastY;
    private boolean isScaling;
    private boolean isDragging;
    private RectF rectF;
    private float[] originalPoints;
    private float[] mappedPoints;
    /**
     * Total scale applied to matrix since init. onTouch multiplies it by each accepted factor and
     * keeps it between MIN_SCALE and MAX_SCALE.
     */
    private float scale = 1.0f;
    /**
     * Vertical position of the controller as last drawn. isInController reads it, so it stays 0
     * until draw has run with the controller shown.
     */
    private float controllerY;
    private RectF mappedBounds;
    float frameHeight;
    float frameWidth;
    /**
     * rect gives the frame's size and rectF the area its centre must stay inside. init runs last
     * because it reads context and rect.
     */
    public Custommaker_circle(Context context, Rect rect, RectF rectF)
    {
        this.context = context;
        this.rect=rect;
        this.rectF = rectF;

        init();
    }
    //计算是否可以移动
    private boolean canMove(float deltaX, float deltaY) {
        int i = 8;  //可以任选一个点作为判断的依据，清楚明了
        // Indices 8–9 hold the mapped centre. A move is allowed only if the centre, shifted by the
        // delta, stays inside rectF.
        if (this.rectF.contains(this.mappedPoints[i] + deltaX, this.mappedPoints[i + 1] + deltaY)) {
            return true;
        }
        return false;
    }


    private void init() {
//图画对象

        circlePaint = new Paint();

        circlePaint.setAntiAlias(true);

        circlePaint.setFilterBitmap(true);

        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(4);

        circlePaint.setColor(context.getResources().getColor(R.color.top_bar));
        //边框画笔
        borderPaint = new Paint(circlePaint);
        borderPaint.setColor(context.getResources().getColor(R.color.top_bar));
        borderPaint.setShadowLayer(Screen_custommakerUtil.display2px(context, 2), 0, 0, Color.parseColor("#ea3867"));
        // The controller image. Its width and height size the controller's hit area in
        // isInController.
        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.h_cir );
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        //缩放的倍数
        scale = 1.0f;
        // originalPoints holds five (x,y) pairs: indices 0–7 are the corners of a frame of rect's
        // size and 8–9 its centre. Drawing uses pairs 0–1 and 4–5 as opposite corners.
        frameWidth = rect.width();
        frameHeight = rect.height();
        try {
            // 未作任何矩阵变换的原图四个顶点及中心点坐标
            originalPoints = new float[] { 0, 0, frameWidth, 0, frameWidth,
                    frameHeight, 0, frameHeight, rect.width() / 2.0F,
                    rect.height() / 2.0F };

//original rect
            originalRect = new RectF(0, 0, frameWidth, frameHeight);
            // 经过矩阵变换之后的顶点坐标
            mappedPoints = new float[10];
            // 经过矩阵变换之后的矩形
            mappedBounds = new RectF();
            matrix = new Matrix();
            //初始化图片位置
            matrix.postTranslate(((float) Screen_custommakerUtil.
                    getWidthpixalDisplay(context)-rect.width())/2.0F, ((float) Screen_custommakerUtil.
                    getWidthpixalDisplay(context)-rect.height())/2.0F);

        }

        catch (Exception e)
        {
            e.printStackTrace();

        }
    }
    public Matrix getMarkMatrix()
    {
        // Returns the live matrix rather than a copy, so any change made by the caller also moves
        // the frame on the next draw.
        return matrix;
    }
    /**
     * Null until draw has run with the controller shown.
     */
    public RectF getRect() {
        return mappedRect;
    }
    private boolean isInController(float x, float y) {
        float controllerCenterX = mappedPoints[4];
        float controllerCenterY = controllerY;
        // The hit box is the controller bitmap's size padded by 20 px on each side. It is centred
        // on corner 2's x and controllerY, so a 60x60 bitmap gives a 100x100 box.
        if (new RectF(controllerCenterX - bitmapWidth / 2 - 20, controllerCenterY
                - bitmapHeight / 2 - 20, controllerCenterX + bitmapWidth / 2
                + 20, controllerCenterY + bitmapHeight / 2 + 20).contains(x, y))
        {
            return true;
        }
        return false;
    }
    /**
     * 触摸事件的处理
     *
     * @param event
     */

    public void onTouch(MotionEvent event) {

        float x = event.getX();
        float y = event.getY();

        // DOWN records a start point, UP and CANCEL end the gesture, and only MOVE goes on to
        // scale or drag.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The controller is checked first, so a touch that falls in both the controller
                // and the frame starts scaling, not dragging.
                if (isInController(x, y)) {
                    isScaling = true;
                    lastY = y;
                    lastX = x;

                } else if (mappedBounds.contains(x, y)) {
                    lastY = y;
                    lastX = x;
                    isDragging = true;

                }

                // DOWN only arms a mode and records the start point. Nothing moves until a MOVE
                // event arrives.
                return;

            case MotionEvent.ACTION_MOVE:
                break;

            case MotionEvent.ACTION_UP:

            case MotionEvent.ACTION_CANCEL:
                lastX = 0;
                lastY = 0;
                isScaling = false;
                isDragging = false;
                return;

            default:
                return;

        }
        if (isScaling) {
            // The scale factor is the finger's distance from the centre over corner 0's distance.
            // If the corner is 100 from the centre and the finger 150, the factor is 1.5. At scale
            // 2.5 that gives 3.75, which is above MAX_SCALE and is ignored.
            float oldDist = distanceToCenter(mappedPoints[0], mappedPoints[1]);
            float newDist = distanceToCenter(event.getX(), event.getY());
            float distanceX = oldDist - newDist;
            // This is the absolute difference of the two radii, so any nonzero change lets a new
            // scale be tried.
            float distance = (float) Math.sqrt(distanceX * distanceX);
            if (distance >0) {
                float scaleFactor = newDist / oldDist;  //计算缩放值
                float newScale = scale * scaleFactor;  //计算倍率
                if (newScale >= MIN_SCALE && newScale <= MAX_SCALE) //判断是否超范围
                {
                    // Pivoting on the mapped centre keeps the centre fixed while the corners move
                    // away from it or toward it.
                    matrix.postScale(scaleFactor, scaleFactor, mappedPoints[8], mappedPoints[9]);//注意缩放的支点选择
                    scale = newScale;
                }
            }

            lastX = x;
            lastY = y;
        }
        else if (isDragging)
        {
            float distanceX = x - lastX;
            float distanceY = y - lastY;
            isScaling=false;
            float distance = (float) Math.sqrt(distanceX * distanceX + distanceY
                    * distanceY);

            // Steps of 2 px or less leave lastX and lastY unchanged, so small movements add up
            // until the total passes 2 px.
            if (distance > 2) {
                // When canMove refuses, lastX and lastY stay put, so the next MOVE is measured
                // from the same start point.
                if (canMove(distanceX, distanceY))
                {
                    matrix.postTranslate(distanceX, distanceY);
                    lastX = x;
                    lastY = y;
                }
                }
        }
    }
    /**
     * 计算指定点到图片中心的距离
     *
     * @param x
     * @param y
     * @return
     */
    private float distanceToCenter(float x, float y) {
        // Uses the centre as mapped by the last draw, not as changed by postScale or postTranslate
        // since then.
        int i = 8;   //原始图片中点
        float deltaX = x - mappedPoints[i];
        float deltaY = y - mappedPoints[i + 1];

        return (float) Math.sqrt(deltaX * deltaX + deltaY
                * deltaY);
    }
    public void draw(Canvas canvas) {
        if (rect != null) {
            if (matrix != null) {

                // 映射变换并保持返回值给mappedPoints

                matrix.mapPoints(mappedPoints, originalPoints);// 映射顶点坐标

                matrix.mapRect(mappedBounds, originalRect);// 映射矩形框
                if (showController) {
                    // Points 0 and 2 (indices 0–1 and 4–5) are opposite corners. Without rotation
                    // they span the frame's bounds, and the circle's radius is half that width.
                    mappedRect = new RectF(mappedPoints[0], mappedPoints[1],
                            mappedPoints[4], mappedPoints[5]);

                    // 根据变换坐标绘制圆框

                    canvas.drawCircle(mappedRect.centerX(),mappedRect.centerY(),mappedRect.width()/2,circlePaint);
                    float controllerCenterX = mappedPoints[4];

                    // bottom minus half the height is the vertical centre line. The bitmap is
                    // drawn with its top on that line, centred on the right edge.
                    float controllerCenterY = mappedRect.bottom - mappedRect.height() / 2;

                    controllerY = controllerCenterY;

                    // 给缩放控制点图片定位

                    canvas.drawBitmap(bitmap, controllerCenterX - bitmapWidth
                            / 2, controllerCenterY,
                            borderPaint);
                }
            }

        }
    }
    /**
     * 是否要显示上下控制Controller
     *
     * @param showController 显示或隐藏Controller
     */
    public void setShowDrawController(boolean showController) {
        // When false, draw still maps the points but draws nothing. mappedRect and controllerY
        // then keep their last values.
        this.showController = showController;
    }

    /**
     * 图片要不要删除的回调接口
     *
     */
    public interface OnStickerDeleteListener {
        void onDelete();
    }

}
