/*
 * Start screen that offers the main editor, other apps, a rating link and a privacy page. onCreate
 * starts the push SDK, begins loading an interstitial ad and builds a three-column grid whose data
 * lives in the static DeatilConst name, icon and link lists. Those lists are filled either from
 * the JSON cached under "jsonObject" in the "pref" file or, when that cache is empty, by
 * DownloadAppList on a background thread. A stored date string drops the cache when the day
 * changes, and AppDownloadCounter sends one request on the first launch only. The start button
 * reaches Bodymaker_main either straight away or through the ad's close callback.
 */
package solvarix.bodymain.editorappsenhance;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.onesignal.OneSignal;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdfirstPage extends AppCompatActivity {
    AddisplayTransparentProgressDialog spinnerDialog;
    private TextView privacyPolicy;
    private ImageView moreAppsButton;
    private ImageView rateButton;
    private ImageView startButton;
    RecyclerView recyclerView;
    private adapteraddata adapterStart;
     String response;
    JSONObject jsonObject;
    JSONArray appList;
    private InterstitialAd mInterstitialAd;
    /**
     * Key in the preferences file named after the package, which is a different file from the
     * "pref" file used by savePreference.
     */
    private static String INSTALL_PREF = "new_install";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.firstappad);
        OneSignal.startInit(AdfirstPage.this).init();
        mInterstitialAd = new InterstitialAd(this);

        spinnerDialog=new AddisplayTransparentProgressDialog(this, R.drawable.spinner);
        mInterstitialAd = new InterstitialAd(this);

        // The ad unit id must be set before loadAd is called.
        mInterstitialAd.setAdUnitId(DeatilConst.ad_inter);

        // The start button shows this plain dialog and not the transparent spinnerDialog.
        final ProgressDialog progressDialog = new ProgressDialog(AdfirstPage.this);
        progressDialog.setTitle("Plaease Waait.....");
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // After a failed load, isLoaded stays false, so the start button opens the main
                // screen directly.
                Log.e("admob","" + errorCode);
            }

            @Override
            public void onAdClosed() {
                // Closing the ad is the only route from a shown ad to the main screen; a new ad is
                // then requested so a later press of start can show one again.
                Intent intent = new Intent(AdfirstPage.this, Bodymaker_main.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        recyclerView = findViewById(R.id.recycle_view_exit);

        // checkNewInstall returns false on its first call for an install and true afterwards, so
        // the counter request is sent on the first launch only.
        boolean newInstall = checkNewInstall(this);
        if (!newInstall) {
            new AppDownloadCounter().execute();
        }

        privacyPolicy = findViewById(R.id.txt_start_privacy);
        startButton = findViewById(R.id.getStrtedButton);
        moreAppsButton = findViewById(R.id.getMoreButton);
        rateButton = findViewById(R.id.getRateButton);
        // notifyDataSetChanged is called on this adapter each time the DeatilConst lists are
        // refilled.
        adapterStart = new adapteraddata(this);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapterStart);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an ad ready, the progress dialog shows for 500 ms and then the ad appears;
                // navigation happens later in onAdClosed, not here.
                if (mInterstitialAd.isLoaded()) {

                    progressDialog.show();
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mInterstitialAd.show();
                            progressDialog.dismiss();
                        }
                    }, 500);
                } else {
                    Intent intent = new Intent(AdfirstPage.this, Bodymaker_main.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        });
        moreAppsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MyConst.MoreApp in whichever app handles ACTION_VIEW for it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MyConst.MoreApp)));
            }
        });
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store listing for this app's own package name.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        });
        privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), policywebactivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        // Days are compared as yyyy-MM-dd strings, so any change of calendar day makes the stored
        // string differ from today's.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String today = dateFormat.format(new Date());

        // The cached app list is dropped once per day so it gets downloaded again
        if (getPreference("curr_date").equalsIgnoreCase("0")) {
            // getPreference returns "0" for a missing key, so on the first run only the date is
            // stored.
            savePreference("curr_date", today);
        } else {
            if (!getPreference("curr_date").equalsIgnoreCase(today)) {

                savePreference("curr_date", today);
                savePreference("jsonObject", "0");
            }
        }
        // "0" means no cached list, either because the key was never written or because the day
        // change above reset it.
        if (getPreference("jsonObject").equalsIgnoreCase("0")) {
            new DownloadAppList().execute();
        } else {

            try {
                // The lists are static and outlive this activity, so they are cleared before
                // refilling to avoid duplicate grid entries.
                DeatilConst.Appname.clear();
                DeatilConst.Applink.clear();
                DeatilConst.Appicon.clear();

                jsonObject = new JSONObject(getPreference("jsonObject"));
                if (jsonObject.getJSONArray("data") != null) {
                    appList = jsonObject.getJSONArray("data");

                    // An empty cached list starts a download; the loop below then adds nothing.
                    if (appList.length() == 0) {
                        new DownloadAppList().execute();
                    }
                    for (int i = 0; i < appList.length(); i++) {
                        // jsonObject is reused for each element, so after the loop it holds the
                        // last app entry rather than the whole response.
                        jsonObject = (JSONObject) appList.get(i);
                        String name = jsonObject.getString("appName");
                        String icon = jsonObject.getString("appIcon");
                        String link = jsonObject.getString("appPackageName");

                        DeatilConst.Appname.add(name);
                        DeatilConst.Appicon.add(icon);
                        DeatilConst.Applink.add(link);
                    }
                    if (adapterStart != null) {
                        adapterStart.notifyDataSetChanged();
                    }
                }
            } catch (JSONException e) {
                // If the cached string cannot be parsed, the lists may stay empty or partly filled
                // and no download starts until the day changes and the cache is reset.
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the flag from the package-named preferences file with false as the default, writes
     * true with commit when it was false, and returns the value read before that write.
     */
    public static boolean checkNewInstall(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), MODE_PRIVATE);
        boolean newInstall = preferences.getBoolean(INSTALL_PREF, false);
        if (!newInstall) {
            preferences.edit().putBoolean(INSTALL_PREF, true).commit();
        }
        return newInstall;
    }


    @Override
    public void onBackPressed() {
        // The exit screen is opened and this activity finished, so it does not stay underneath.
        startActivity(new Intent(this, ExitAppBodyShaper.class));
        AdfirstPage.this.finish();
    }

    /**
     * Downloads the app list, refills the static lists and caches the raw response; onPostExecute
     * then refreshes the grid on the UI thread.
     */
    private class DownloadAppList extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(Void... params) {

            String packageName = getApplicationContext().getPackageName();

            // The package name is sent with a blocking GET; a null result counts as failure.
            response = BodyshaperAPI.startSynchronousGetRequest(AdfirstPage.this,
                    "https://appgrid.example/api/GetAppGrid.php", packageName);

            Log.i("response_login", "response_login:" + response);

            if (response == null) {
                // On failure nothing is cached and the lists keep their old contents, so
                // "jsonObject" stays "0" and the next start tries again.
                return "error";
            } else {
                try {
                    jsonObject = new JSONObject(response);

                    // The lists are cleared only after the response parses as a JSON object, so
                    // text that is not JSON throws before they are touched.
                    DeatilConst.Appname.clear();
                    DeatilConst.Applink.clear();
                    DeatilConst.Appicon.clear();

                    if (jsonObject.getJSONArray("data") != null) {
                        appList = jsonObject.getJSONArray("data");
                        for (int i = 0; i < appList.length(); i++) {
                            jsonObject = (JSONObject) appList.get(i);
                            String name = jsonObject.getString("appName");
                            String icon = jsonObject.getString("appIcon");
                            String link = jsonObject.getString("appPackageName");

                            DeatilConst.Appname.add(name);
                            DeatilConst.Appicon.add(icon);
                            DeatilConst.Applink.add(link);

                        }
                    }
                    // The whole response is cached only once all its entries have been read, so a
                    // response without a valid list is downloaded again on the next start.
                    savePreference("jsonObject", response);
                    return "done";
                } catch (JSONException e) {
                    e.printStackTrace();
                    return "error";
                }
            }
        }

        @Override
        protected void onPostExecute(String s) {
            // This runs for "error" as well, which only redraws whatever the lists already hold.
            if (adapterStart != null) {
                adapterStart.notifyDataSetChanged();
            }
        }
    }

    /**
     * Sends the package name to the count endpoint; the reply is only logged. Its own response
     * field hides the activity field of the same name.
     */
    private class AppDownloadCounter extends AsyncTask<String, String, String> {
        String response;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {

            String packageName = getApplicationContext().getPackageName();

            response = BodyshaperAPI.startSynchronousGetRequest(AdfirstPage.this,
                    "https://appgrid.example/api/SaveAppCount.php", packageName);

            Log.i("response_login", "response_login:" + response);
            // The result is returned as null, so onPostExecute logs the field instead.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            Log.i("res_que", "res_que : " + response);
        }
    }

    /**
     * Stores into the "pref" file with commit(), so the value is written when this returns.
     * DownloadAppList also calls this from its background thread.
     */
    private void savePreference(String key, String value) {

        SharedPreferences sharedPreferences = getSharedPreferences("pref", Context.MODE_PRIVATE);


        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString(key, value);
        editor.commit();
    }

    private String getPreference(String key) {
        SharedPreferences sharedPreferences = getSharedPreferences("pref", Context.MODE_PRIVATE);
        // "0" is returned for any missing key, and callers test for it as "nothing stored".
        return sharedPreferences.getString(key, "0");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
