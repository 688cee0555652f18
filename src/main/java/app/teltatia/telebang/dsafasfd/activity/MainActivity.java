/*
 * Shows one page in a full-screen WebView with JavaScript and DOM storage enabled. It loads the
 * intent's "url" extra when present and ApplicationGlobal.MAIN_URL otherwise, and shows a progress
 * indicator from the start of each page load until it finishes. The back key walks the WebView's
 * own history before BackPressCloseHandler gets the press.
 */
package app.teltatia.telebang.dsafasfd.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import app.teltatia.telebang.dsafasfd.ApplicationGlobal;
import app.teltatia.telebang.dsafasfd.databinding.ActivityMainBinding;
import app.teltatia.telebang.dsafasfd.tools.BackPressCloseHandler;

/**
 * The main screen: a web view on the "url" extra, else ApplicationGlobal.MAIN_URL.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Package-private so tests in the same package, such as AppStart, can reach the WebView
     * through it.
     */
    ActivityMainBinding binding;
    BackPressCloseHandler backPressCloseHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The flag on ApplicationGlobal is set before the WebView is configured or any page is
        // requested.
        ApplicationGlobal.appOpen = true;
        backPressCloseHandler = new BackPressCloseHandler(this);

        WebSettings settings = binding.mainWebview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // onPageStarted and onPageFinished fire for each page, so the spinner shows again on every
        // navigation inside the view, not just the first load.
        binding.mainWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                binding.progressLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                binding.progressLoading.setVisibility(View.GONE);
            }
        });

        String url = getIntent().getStringExtra("url");
        // Only a missing extra falls back to MAIN_URL; any string that is present is loaded as
        // given.
        binding.mainWebview.loadUrl(url != null ? url : ApplicationGlobal.MAIN_URL);
    }

    @Override
    public void onBackPressed() {
        // A press only goes to BackPressCloseHandler once this WebView has no earlier page to go
        // back to.
        if (binding.mainWebview.canGoBack()) binding.mainWebview.goBack();
        else backPressCloseHandler.onBackPressed();
    }
}
