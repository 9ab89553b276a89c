package solvarix.bodymain.editorappsenhance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Shown in place of AdfirstPage when the user presses back there: leave the app, or go back.
 */
public class ExitAppBodyShaper extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exitapp);
        findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes every screen of the task, the splash screen below included.
                finishAffinity();
            }
        });
        findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AdfirstPage finished itself before this screen opened, so a new one is started.
                startActivity(new Intent(ExitAppBodyShaper.this, AdfirstPage.class));
                finish();
            }
        });
    }
}
