/*
 * Shows the splash layout, then starts AdfirstPage after two seconds. The activity is its own
 * Runnable: onCreate posts it to a Handler, run launches the next screen, and onDestroy removes
 * the pending post.
 */
package solvarix.bodymain.editorappsenhance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

public class SplashMain extends Activity implements Runnable {

    RelativeLayout linear;
    Handler handler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashbodymaker);
        linear = findViewById(R.id.linear);
        handler = new Handler();
        handler.postDelayed(this, 2000);
    }

    @Override
    protected void onDestroy() {
        // Left before the two seconds are up, the splash opens nothing.
        handler.removeCallbacks(this);
        super.onDestroy();
    }

    @Override
    public void run() {
        // Nothing finishes the splash, so it stays on the back stack behind AdfirstPage.
        startActivity(new Intent(SplashMain.this, AdfirstPage.class));
    }
}
