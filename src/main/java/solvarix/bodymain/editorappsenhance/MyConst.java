/*
 * Holds a store developer-page link and a show flag as mutable statics.
 */
package solvarix.bodymain.editorappsenhance;

public class MyConst
{
    public static String MoreApp="https://play.google.com/store/apps/developer?id=Example+Developer";
    public static boolean isShow = true;
}
