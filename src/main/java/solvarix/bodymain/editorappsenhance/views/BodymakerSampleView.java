/*
 * Shows a bitmap with a warped copy drawn over it as a 50 by 50 cell mesh that is pulled toward
 * each touch. The constructor lays a regular grid of vertices over the bitmap into mVerts, and
 * meshPoints refers to that same array. onTouchEvent maps each new touch point, calls warp to move
 * the vertices in place and invalidates, so onDraw renders the moved mesh and the warps add up
 * across touches.
 */
package solvarix.bodymain.editorappsenhance.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

public class BodymakerSampleView extends View {
    private static final int WIDTH = 50;
    private static final int HEIGHT = 50;
    /**
     * drawBitmapMesh needs one vertex per grid corner, so 50 cells a side give 51 * 51 = 2601
     * vertices, each stored as an x,y pair.
     */
    private static final int COUNT = (WIDTH + 1) * (HEIGHT + 1);
    private final Bitmap bitmap;
    float[] meshPoints;
    private final Matrix touchMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    /**
     * Starts far from any real pixel so that the first touch counts as new and warps.
     */
    private int lastX = -9999;
    private int lastY ;

    private final float[] mVerts = new float[COUNT * 2];
    private final float[] mOrig = new float[COUNT * 2];

    public BodymakerSampleView(Context context, Bitmap bitmap) {
        super(context);
        this.setFocusable(true);
        this.bitmap = bitmap;
        final float[] verts = mVerts;
        final float[] orig = mOrig;
        final float bitmapWidth = this.bitmap.getWidth();
        final float bitmapHeight = this.bitmap.getHeight();
        int index = 0;
        for (int y = 0; y <= HEIGHT; y++) {
            // Rows run top to bottom and x varies fastest; in a bitmap 500 tall, row 10 sits at y
            // = 500 * 10 / 50 = 100.
            float fy = bitmapHeight * y / HEIGHT;
            for (int x = 0; x <= WIDTH; x++) {
                float fx = bitmapWidth * x / WIDTH;
                setXY(verts, index, fx, fy);
                setXY(orig, index, fx, fy);
                index += 1;
                meshPoints = verts;
            }
        }
        // drawMatrix is the identity, so its inverse touchMatrix leaves touch coordinates as they
        // are.
        this.drawMatrix.setTranslate(0, 0);
        this.drawMatrix.invert(this.touchMatrix);

    }


    private static void setXY(float[] array, int index, float x, float y) {
        array[index * 2 + 0] = x;
        array[index * 2 + 1] = y;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final float[] point = {event.getX(), event.getY()};
        this.touchMatrix.mapPoints(point);
        int x = (int) point[0];
        int y = (int) point[1];
        // Moves that stay within the same whole pixel are skipped.
        if (this.lastX != x || this.lastY != y) {
            this.lastX = x;
            this.lastY = y;
            warp(point[0], point[1]);
            invalidate();
        }
        return true;
    }


    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawBitmap(this.bitmap, 0, 0, null);
        canvas.concat(this.drawMatrix);
        canvas.drawBitmapMesh(this.bitmap, WIDTH, HEIGHT, mVerts, 0, null, 0, null);

    }


    // Pulls mesh vertices toward the touch point, more strongly the closer they are
    private void warp(float x, float y) {
        final float[] vertexArray = meshPoints;
        for (int i = 0; i < COUNT*2; i += 2) {
            int xIndex = i;
            float dx = x - vertexArray[xIndex];
            int yIndex = i + 1;
            float dy=  y - vertexArray[yIndex];
            float r2 = dx*dx + dy*dy;
            // pull is about 250 / r³. A vertex 10 px away gets 250 / 1000 = 0.25 and moves a
            // quarter of the way toward the touch. One 5 px away gets 2 and snaps onto it. The
            // tiny addends keep r = 0 from dividing by zero.
            float pull = 250.0f/(r2+0.000001f)/(float)(Math.sqrt(r2) + 0.000001f);
            if (pull >= 1.0f) {
                vertexArray[xIndex] = x;
                vertexArray[yIndex] = y;
            } else {
                vertexArray[xIndex] += (pull*dx);
                vertexArray[yIndex] += (pull * dy);
            }
        }
    }
}
