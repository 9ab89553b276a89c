/*
 * Holds the properties of one sticker as Serializable data: a long id, a URL string, a text
 * string, two ints and four floats. Each of the nine fields has a plain getter and setter that
 * store or return the value unchanged, with no checks. Instances can therefore be written through
 * Java serialization and read back intact.
 */
package solvarix.bodymain.editorappsenhance.sticker;

import java.io.Serializable;

public class BodyShaper_propertiesmodels implements Serializable {
    /**
     * A fixed serialVersionUID keeps saved instances readable after compatible field changes;
     * changing it makes older serialized data fail with InvalidClassException.
     */
    private static final long serialVersionUID = 3800737478616389410L;

    /**
     * Until set, the id is 0 and both strings are null.
     */
    private long stickersixpacksId;
    private String stickersixpacksURL;
    private String text;

    /**
     * horizonshaperMirror is an int, so any value is accepted, not just two states.
     */
    private int ordeusingr, horizonshaperMirror;
    /**
     * These floats default to 0.0f, so an instance that was never set has scaltypeing 0.
     */
    private float xmakerLocation, ymakerLocation, demakergree, scaltypeing;

    public int getHorizonshaperMirror() {
        return horizonshaperMirror;
    }

    public void setXmakerLocation(float xmakerLocation) {
        this.xmakerLocation = xmakerLocation;
    }

    public String getStickersixpacksURL() {
        return stickersixpacksURL;
    }

    public void setStickersixpacksURL(String stickersixpacksURL) {
        this.stickersixpacksURL = stickersixpacksURL;
    }

    public long getStickersixpacksId() {
        return stickersixpacksId;
    }

    public void setScaltypeing(float scaltypeing) {
        this.scaltypeing = scaltypeing;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setHorizonshaperMirror(int horizonshaperMirror) {
        this.horizonshaperMirror = horizonshaperMirror;
    }

    public float getXmakerLocation() {
        return xmakerLocation;
    }

    public void setDemakergree(float demakergree) {
        this.demakergree = demakergree;
    }

    public float getYmakerLocation() {
        return ymakerLocation;
    }

    public void setYmakerLocation(float ymakerLocation) {
        this.ymakerLocation = ymakerLocation;
    }

    public float getDemakergree() {
        return demakergree;
    }

    public void setStickersixpacksId(long stickersixpacksId) {
        this.stickersixpacksId = stickersixpacksId;
    }

    public float getScaltypeing() {
        return scaltypeing;
    }

    public int getOrdeusingr() {
        return ordeusingr;
    }

    public void setOrdeusingr(int ordeusingr) {
        this.ordeusingr = ordeusingr;
    }
}
