/*
 * Robolectric tests of the launch path: the splash delay, AdfirstPage's app grid built from a list
 * cached per day in the pref preferences, the store and privacy links, the start button, and the
 * exit screen reached with back. launch seeds the preferences so AdfirstPage sees a returning
 * install and a list cached on the chosen day. The Before method empties the static DeatilConst
 * lists so entries from one test do not carry into the next. Looper idling runs posted work, and
 * getNextStartedActivity reads the intents each screen started.
 */
package solvarix.bodymain.editorappsenhance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Same yyyy-MM-dd form as curr_date, so launch(TODAY) is treated as a same-day cache.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    /**
     * A two-entry list in the data-array form that the grid test expects to show.
     */
    private static final String APPS = "{\"data\":[{\"appName\":\"First App\",\"appIcon\":\"/none/1.png\",\"appPackageName\":\"com.example.first\"},"
            + "{\"appName\":\"Second App\",\"appIcon\":\"/none/2.png\",\"appPackageName\":\"com.example.second\"}]}";

    @Before
    public void freshProcess() {
        // These lists are static and outlive each test, so without clearing them an earlier test's
        // entries would stay in them.
        DeatilConst.Appname.clear();
        DeatilConst.Appicon.clear();
        DeatilConst.Applink.clear();
    }

    /** AdfirstPage after an earlier start (install already counted), with the app list cached on the given day. */
    private AdfirstPage launch(String day) {
        Context context = RuntimeEnvironment.getApplication();
        // Setting new_install to true marks the install as already counted, matching what
        // checkNewInstall stores on its first call.
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("new_install", true).commit();
        // commit writes synchronously, so the values are in place before setupActivity runs
        // onCreate.
        context.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putString("curr_date", day).putString("jsonObject", APPS).commit();
        return Robolectric.setupActivity(AdfirstPage.class);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String startedClass(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashOpensAdfirstPageAfterTwoSeconds() {
        SplashMain splash = Robolectric.setupActivity(SplashMain.class);
        // Nothing has started at 1900 ms; the next 100 ms reaches the two-second mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(AdfirstPage.class.getName(), startedClass(splash));
    }

    @Test
    public void cachedAppListFillsTheGridAndACellOpensItsStorePage() {
        AdfirstPage page = launch(TODAY);
        RecyclerView grid = page.findViewById(R.id.recycle_view_exit);
        idle();
        assertEquals(2, grid.getAdapter().getItemCount());
        RecyclerView.ViewHolder second = grid.findViewHolderForAdapterPosition(1);
        assertEquals("Second App", ((TextView) second.itemView.findViewById(R.id.appName1)).getText().toString());
        // Clicking the second cell opens a store URL built from that entry's appPackageName.
        second.itemView.performClick();
        Intent store = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=com.example.second", store.getDataString());
    }

    @Test
    public void onANewDayTheCacheIsDroppedAndAFailedDownloadLeavesTheGridEmpty() throws Exception {
        // A past day makes the cached list stale.
        AdfirstPage page = launch("2000-01-01");
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(TODAY, context.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("curr_date", null));
        // The stale date is replaced by today, and the cached list by the string "0".
        assertEquals("0", context.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("jsonObject", null));
        // DownloadAppList fails here, as there is no network; the page stays up with an empty grid.
        for (int i = 0; i < 1200 && ShadowLog.getLogsForTag("response_login").isEmpty(); i++) {
            // Polls every 25 ms, for up to 30 seconds, until the request logs its response under
            // response_login.
            Thread.sleep(25);
        }
        assertEquals("response_login:null", ShadowLog.getLogsForTag("response_login").get(0).msg);
        idle();
        RecyclerView grid = page.findViewById(R.id.recycle_view_exit);
        // No entries were added, and the page stays open.
        assertEquals(0, grid.getAdapter().getItemCount());
        assertFalse(page.isFinishing());
    }

    @Test
    public void installIsCountedOnlyOnTheFirstCall() {
        Context context = RuntimeEnvironment.getApplication();
        // The first call finds no new_install flag, returns false and records the flag; every
        // later call returns true.
        assertFalse(AdfirstPage.checkNewInstall(context));
        assertTrue(AdfirstPage.checkNewInstall(context));
        assertTrue(AdfirstPage.checkNewInstall(context));
    }

    @Test
    public void moreAndRateOpenTheStore() {
        AdfirstPage page = launch(TODAY);
        page.findViewById(R.id.getMoreButton).performClick();
        // More opens MyConst.MoreApp, and Rate opens the store page for this app's own package.
        assertEquals(MyConst.MoreApp, shadowOf(page).getNextStartedActivity().getDataString());
        page.findViewById(R.id.getRateButton).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=solvarix.bodymain.editorappsenhance", shadowOf(page).getNextStartedActivity().getDataString());
    }

    @Test
    public void privacyPageLoadsTheBundledPolicyAndItsBackArrowClosesIt() throws Exception {
        AdfirstPage page = launch(TODAY);
        page.findViewById(R.id.txt_start_privacy).performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(policywebactivity.class.getName(), intent.getComponent().getClassName());
        policywebactivity policy = Robolectric.buildActivity(policywebactivity.class, intent).setup().get();
        // The WebView's last loaded URL shows the policy comes from the app's assets, and opening
        // the asset shows the file is bundled.
        String url = shadowOf((WebView) policy.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals("file:///android_asset/spinlover.html", url);
        assertNotNull(policy.getAssets().open("spinlover.html"));
        policy.findViewById(R.id.backarrow).performClick();
        assertTrue(policy.isFinishing());
    }

    @Test
    public void startButtonWithoutAnAdOpensTheHomeScreen() {
        AdfirstPage page = launch(TODAY);
        page.findViewById(R.id.getStrtedButton).performClick();
        assertEquals(Bodymaker_main.class.getName(), startedClass(page));
    }

    @Test
    public void backOpensTheExitScreenWhichLeavesOrReturns() {
        AdfirstPage page = launch(TODAY);
        // Back finishes AdfirstPage and starts the exit screen instead of going straight out.
        page.onBackPressed();
        assertTrue(page.isFinishing());
        Intent exit = shadowOf(page).getNextStartedActivity();
        assertEquals(ExitAppBodyShaper.class.getName(), exit.getComponent().getClassName());

        // Two exit screens are built from the same intent, so each button is tried on a fresh
        // screen.
        ExitAppBodyShaper stay = Robolectric.buildActivity(ExitAppBodyShaper.class, exit).setup().get();
        stay.findViewById(R.id.no).performClick();
        assertEquals(AdfirstPage.class.getName(), startedClass(stay));
        assertTrue(stay.isFinishing());

        ExitAppBodyShaper leave = Robolectric.buildActivity(ExitAppBodyShaper.class, exit).setup().get();
        leave.findViewById(R.id.yes).performClick();
        assertTrue(leave.isFinishing());
        // Yes finishes the screen without starting another one.
        assertNull(shadowOf(leave).getNextStartedActivity());
    }
}
