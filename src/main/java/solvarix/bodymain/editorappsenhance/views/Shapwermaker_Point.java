package solvarix.bodymain.editorappsenhance.views;

/**
 * A touch position in whole pixels.
 */
class Shapwermaker_Point {
    int pointX;
    int pointY;

    Shapwermaker_Point(int x, int y) {
        this.pointX = x;
        this.pointY = y;
    }
}
