/*
 * Shows a web page whose address arrives as the "url" extra of the launching Intent. The screen
 * has a back button and a loading indicator that a WebViewClient hides.
 */
package consumer.app.co.za.rain.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.helpers.menuHelper.MenuHelper;

public class WebViewActivity extends AppCompatActivity {

    private AppCompatActivity appCompatActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        appCompatActivity = this;

        MenuHelper.setBackButton(this);

        WebView webView = (WebView) findViewById(R.id.webview);

        Bundle extras = getIntent().getExtras();
        // A missing "url" key yields the default empty string, and that skips the loading step
        // below.
        String value = extras.getString("url", "");

        // JavaScript is enabled only when there is a page to load, so with an empty url the
        // WebView stays blank.
        if(!value.isEmpty()) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(value);
        }
        // Both callbacks look up the view with id loadingView through the activity each time and
        // set it to GONE.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);

                ProgressBar progressBar = (ProgressBar) findViewById(R.id.loadingView);
                progressBar.setVisibility(View.GONE);
            }
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);

                ProgressBar progressBar = (ProgressBar) findViewById(R.id.loadingView);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

}
