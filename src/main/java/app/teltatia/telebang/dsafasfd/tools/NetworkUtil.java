/*
 * Classifies the current connection as Wi-Fi (1), mobile (2) or not connected (0) from the active
 * network's type, and turns that code into a label. When no Wi-Fi or mobile network is active, a
 * mobile-data setting that reads as enabled still yields mobile. If reading that setting by
 * reflection fails, it counts as off.
 */
package app.teltatia.telebang.dsafasfd.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.reflect.Method;

public class NetworkUtil {
    public static int TYPE_WIFI = 1;
    public static int TYPE_MOBILE = 2;
    public static int TYPE_NOT_CONNECTED = 0;

    public static int getConnectivityStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // reads the hidden mobile-data setting via reflection
        boolean isDataEnable = false;
        try {
            Class dataManagerClass = Class.forName(cm.getClass().getName());
            Method mtd = dataManagerClass.getDeclaredMethod("getMobileDataEnabled");
            mtd.setAccessible(true);

            isDataEnable = (boolean) mtd.invoke(cm);
        } catch (Exception ex) {
        }

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // An active network of any other type, such as Ethernet, also stays 0 here.
        int conn = TYPE_NOT_CONNECTED;
        if (activeNetwork != null) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                conn = TYPE_WIFI;
            }

            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                conn = TYPE_MOBILE;
            }
        }

        // So mobile data switched on, with no active network, reports mobile rather than not
        // connected.
        if (conn == TYPE_NOT_CONNECTED && isDataEnable)
            conn = TYPE_MOBILE;

        return conn;
    }

    public static String getConnectivityStatusString(Context context) {
        int conn = NetworkUtil.getConnectivityStatus(context);
        // The codes are public non-final statics, so status stays null only if one of them has
        // been reassigned and the returned code then matches none of them.
        String status = null;
        if (conn == NetworkUtil.TYPE_WIFI) {
            status = "Wifi";
        } else if (conn == NetworkUtil.TYPE_MOBILE) {
            status = "Mobile";
        } else if (conn == NetworkUtil.TYPE_NOT_CONNECTED) {
            status = "Not";
        }
        return status;
    }
}
