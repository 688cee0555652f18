/*
 * Checks two parts of the app through a shadow ConnectivityManager whose active network each test
 * sets. The first is the receiver that turns system CONNECTIVITY_ACTION broadcasts into the app's
 * own broadcasts. The second is NetworkUtil.getConnectivityStatusString. A connected NetworkInfo
 * of a given type stands for being online, and a null active network stands for being offline.
 */
package app.teltatia.telebang.dsafasfd.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Job 11, the network-change receiver, and job 13, NetworkUtil's connectivity string. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow lets the active network be replaced between steps without any real connectivity.
     */
    private final ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));

    private void connect(int type) {
        // Installs a connected, available NetworkInfo of the given type, for example TYPE_WIFI, as
        // the active network.
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void theConnectivityBroadcastIsPassedOnAsNetworkTrueOrFalse() {
        connect(ConnectivityManager.TYPE_WIFI);
        // Idling the main looper after each broadcast makes the receiver run before the network
        // state is changed again.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        connectivity.setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        // Keeping only actions that start with the package name drops the two CONNECTIVITY_ACTION
        // intents sent here. What remains must be ".network.true" and then ".network.false", in
        // that order.
        List<String> sent = shadowOf(app).getBroadcastIntents().stream().map(Intent::getAction)
                .filter(action -> action.startsWith(app.getPackageName())).collect(Collectors.toList());
        assertEquals(List.of(app.getPackageName() + ".network.true", app.getPackageName() + ".network.false"), sent);
    }

    @Test
    public void theStatusStringIsWifiMobileOrNot() {
        connect(ConnectivityManager.TYPE_WIFI);
        assertEquals("Wifi", NetworkUtil.getConnectivityStatusString(app));
        connect(ConnectivityManager.TYPE_MOBILE);
        assertEquals("Mobile", NetworkUtil.getConnectivityStatusString(app));
        connectivity.setActiveNetworkInfo(null);
        // With no active network at all, the string is "Not".
        assertEquals("Not", NetworkUtil.getConnectivityStatusString(app));
    }
}
