/*
 * Keeps boolean flags in one private preferences file named by the app_name string; any key that
 * setFirstTime has not yet written reads as true.
 */
package solvarix.bodymain.editorappsenhance.utils;

import android.content.Context;
import android.content.SharedPreferences;

import solvarix.bodymain.editorappsenhance.R;

public class CustommakerPrefrence {
    public static boolean isFirstTime(Context context, String key){
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, true);
    }
    public static void setFirstTime(Context context,String key,boolean value){
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit =sharedPreferences.edit();
        edit.putBoolean(key, value);
        // commit writes synchronously, so the value is stored before this method returns and the
        // next isFirstTime call sees it.
        edit.commit();
    }
}
