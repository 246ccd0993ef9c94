/*
 * Shows the privacy policy page from AppConfig.privacyLink in a WebView with JavaScript enabled,
 * zoomed out to fit the screen width. Web links stay inside the WebView, links with any other
 * scheme are handed to another app through ACTION_VIEW, and load errors appear as a short toast.
 * The toolbar's back icon acts like the back key.
 */
package renlevex.xxxvideoplayer.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import renlevex.xxxvideoplayer.R;

import unnamed.AppConfig;
import android.support.v7.app.AppCompatActivity;

public class PivacyPolicyActivity extends AppCompatActivity {


    private WebView webView;
    Toolbar toolbar;
    ImageView backButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        toolbar=(Toolbar)findViewById(R.id.toolbar);
        // The back icon is looked up inside the toolbar and simply runs the normal back action.
        backButton=(ImageView)toolbar.findViewById(R.id.backWeb);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        webView = (WebView) findViewById(R.id.wvPrivacyPolicy);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Scale 1, combined with overview mode and a wide viewport, opens the page fully zoomed
        // out to the screen width; pinch zoom stays available while the on-screen zoom buttons are
        // hidden.
        webView.setInitialScale(1);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning false lets the WebView load the URL itself, and true means the link
                // was handled here. For example, an https: page loads in place, while a mailto:
                // link goes to ACTION_VIEW and the WebView does nothing with it.
                boolean alternateScheme = false;
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    alternateScheme = false;
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No installed app handles the link; the page stays as it is.
                    }
                    // Set even when no app could open the link, so the WebView never tries to load
                    // a non-web scheme itself.
                    alternateScheme = true;
                }

                return alternateScheme;
            }

            @Override
            public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {

                // Shows the error description reported by the WebView; the page area keeps
                // whatever the WebView shows for the failed load.
                Toast.makeText(PivacyPolicyActivity.this, description, Toast.LENGTH_SHORT).show();

            }
        });
        webView.loadUrl(AppConfig.privacyLink);
    }
}
