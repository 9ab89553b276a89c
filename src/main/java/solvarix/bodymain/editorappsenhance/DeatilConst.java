/*
 * Holds shared mutable statics: parallel lists describing apps to promote, a status list and ad
 * unit identifiers. isNetworkAvailable needs an instance and a Context, and reports whether any
 * known network is connected.
 */
package solvarix.bodymain.editorappsenhance;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

public class DeatilConst {
    /**
     * Appname, Appicon and Applink are parallel: index i in each describes the same app, so they
     * must be filled and cleared together.
     */
    public static ArrayList<String> Appname = new ArrayList<>();
    public static ArrayList<String> Appicon = new ArrayList<>();
    public static ArrayList<String> Applink = new ArrayList<>();


    public static ArrayList<String> status=new ArrayList<>();

    /**
     * Asks ConnectivityManager for every network and returns true at the first one in CONNECTED
     * state; a missing service or a null array yields false.
     */
    public boolean isNetworkAvailable(final Context context) {
        final ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
        if (allNetworkInfo != null) {
            for (int i = 0; i < allNetworkInfo.length; i++) {
                if (allNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String ad_banner1 = "ca-app-pub-0000000000000000/0000000000";
    public static String ad_banner2 = "ca-app-pub-0000000000000000/0000000000";
    public static String ad_inter = "ca-app-pub-0000000000000000/0000000000";
    public static String fb_inter = "", fb_banner = " ", fb_native = "", fb_nativebanner = "", fb_nativebanner1 = "";

    public static String ad_appid = "ca-app-pub-0000000000000000~0000000000";
    public static String ad_native = "ca-app-pub-0000000000000000/0000000000";

}
