/*
 * Exposes the package's C2D_MESSAGE permission name as a string constant.
 */
package solvarix.bodymain.editorappsenhance;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "solvarix.bodymain.editorappsenhance.permission.C2D_MESSAGE";
    }
}
