/*
 * Drives the main screen in Robolectric: each test builds a fresh MainActivity from a chosen
 * Intent, then inspects its WebView, loading indicator and back handling through shadows. The
 * shadow WebView only records what would be loaded, so page events are fired by hand on the
 * WebViewClient the activity installed. The static fields ApplicationGlobal.MAIN_URL and appOpen
 * are shared state. MAIN_URL is assigned before the activity that reads it is started, and appOpen
 * is checked once after start and once after exit.
 */
package app.teltatia.telebang.dsafasfd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.teltatia.telebang.dsafasfd.ApplicationGlobal;
import app.teltatia.telebang.dsafasfd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Job 7: the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Runs the activity through setup(), which covers create, start and resume, so the WebView has
     * already been told what to load when this returns.
     */
    private MainActivity start(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void theWebViewLoadsTheUrlExtraElseTheMainUrl() {
        // When a "url" extra is present, that URL is loaded in place of MAIN_URL.
        Intent withUrl = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("url", "http://127.0.0.1/push");
        assertEquals("http://127.0.0.1/push", shadowOf(start(withUrl).binding.mainWebview).getLastLoadedUrl());

        // MAIN_URL has to be set before start(), because the activity reads it during setup.
        ApplicationGlobal.MAIN_URL = "http://127.0.0.1/service_play/app.asp";
        MainActivity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertEquals(ApplicationGlobal.MAIN_URL, shadowOf(main.binding.mainWebview).getLastLoadedUrl());
        assertTrue(main.binding.mainWebview.getSettings().getJavaScriptEnabled());
        assertTrue(ApplicationGlobal.appOpen);
    }

    @Test
    public void theLoadingIndicatorShowsWhileAPageLoads() {
        MainActivity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("url", "http://127.0.0.1/"));
        ShadowWebView web = shadowOf(main.binding.mainWebview);
        // The callbacks are called directly on the activity's own client. onPageStarted shows the
        // indicator, and onPageFinished hides it with GONE rather than INVISIBLE.
        web.getWebViewClient().onPageStarted(main.binding.mainWebview, "http://127.0.0.1/", null);
        assertEquals(View.VISIBLE, main.binding.progressLoading.getVisibility());
        web.getWebViewClient().onPageFinished(main.binding.mainWebview, "http://127.0.0.1/");
        assertEquals(View.GONE, main.binding.progressLoading.getVisibility());
    }

    @Test
    public void backGoesBackInTheWebViewElseAsksTwiceThenExits() {
        MainActivity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("url", "http://127.0.0.1/"));
        ShadowWebView web = shadowOf(main.binding.mainWebview);
        // While the WebView has history, back navigates inside it, which getGoBackInvocations
        // counts as one call.
        web.setCanGoBack(true);
        main.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());

        // With no history, the first press only shows the R.string.text_back toast and leaves the
        // activity open. A second press, sent at once, finishes it and clears appOpen.
        web.setCanGoBack(false);
        main.onBackPressed();
        assertEquals(main.getString(R.string.text_back), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertFalse(ApplicationGlobal.appOpen);
    }
}
