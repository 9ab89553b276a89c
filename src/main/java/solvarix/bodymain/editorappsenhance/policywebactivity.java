/*
 * Shows a bundled HTML page in a WebView with JavaScript on. A progress dialog appears before
 * loading and closes when a page finishes, and load errors open one reused alert with the error
 * description. Links open inside the same WebView, and the back arrow or Back closes the screen.
 */
package solvarix.bodymain.editorappsenhance;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

public class policywebactivity extends Activity   {

    private static final String TAG ="Main" ;
    private WebView webview;
    private ProgressDialog progressDialog;
    ImageView backArrow;


    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.privacypolicy);
        webview   = this.findViewById(R.id.webview);

        backArrow=findViewById(R.id.backarrow);
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                policywebactivity.this.finish();
            }
        });

        webview.getSettings().setJavaScriptEnabled(true);
        webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // One dialog is created up front and reused, and each error overwrites its title, message
        // and button.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        progressDialog = ProgressDialog.show(policywebactivity.this, "Please Wait...", "Loading...");

        webview.setWebViewClient(new WebViewClient() {
            // Loading the URL here and returning true keeps every link inside this WebView instead
            // of handing it to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url){

                Log.i(TAG, "Processing webview url click...");
                view.loadUrl(url);
                return true;
            }

            public void onPageFinished(WebView view, String url) {
                Log.i(TAG, "Finished loading URL: " +url);
                // onPageFinished also fires for later pages, so the check avoids dismissing a
                // dialog that is already closed.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.e(TAG, "Error: " + description);


                alertDialog.setTitle("Error");



                alertDialog.setMessage(description);
                // The button adds nothing beyond the dialog's built-in dismiss.
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        return;
                    }
                });
                alertDialog.show();
            }
        });
        webview.loadUrl("file:///android_asset/spinlover.html");
    }
    @Override
    public void onBackPressed() {

        super.onBackPressed();
        finish();

    }


}
