/*
 * Relays connectivity changes as app-level broadcasts. On whatever broadcast it receives, it
 * checks whether the active network is connected and sends an intent whose action is the package
 * name plus ".network.true" or ".network.false", for other components to listen for.
 */
package app.teltatia.telebang.dsafasfd.tools.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("onReceive","onReceive");

        if(checkInternet(context)){
            Intent t = new Intent().setAction(context.getPackageName()+".network.true");
            context.sendBroadcast(t);
            Log.e("onReceive","true");
        }else {
            Intent f = new Intent().setAction(context.getPackageName()+".network.false");
            context.sendBroadcast(f);
            Log.e("onReceive","false");
        }
    }

    /**
     * Non-static inner class, so it is created through a receiver instance, as checkInternet does.
     */
    public class ServiceManager {

        Context context;

        public ServiceManager(Context context) {
            this.context = context;
        }

        public boolean isNetworkAvailable() {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // Having an active network is not enough: it must also report isConnected, so a
            // network still connecting counts as false.
            return networkInfo != null && networkInfo.isConnected();
        }

    }

    boolean checkInternet(Context context) {
        ServiceManager serviceManager = new ServiceManager(context);
        return serviceManager.isNetworkAvailable();
    }
}
