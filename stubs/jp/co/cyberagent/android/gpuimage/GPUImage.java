// Small replacement for the GPUImage library (a GPU renderer that can't run here): only the scale
// type that the app names. GPUImageView does the work on the CPU.
package jp.co.cyberagent.android.gpuimage;

public class GPUImage {
    public enum ScaleType {
        CENTER_INSIDE
    }
}
