/*
 * Receives Firebase Cloud Messaging data messages and acts on their "action" field. It saves
 * payment or billing status in the default shared preferences, posts notifications (optionally
 * with an image, big text or a popup activity), or reports back to the server through HttpConnect.
 * New registration tokens are stored under "regid" and sent with the device's Android ID. onCreate
 * must run before any message or token arrives, because every handler uses the shared preferences
 * it sets up. Each notification is posted on the "msgapp" channel after the app's other
 * notifications are cancelled, with an id derived from the message text.
 */
package app.teltatia.telebang.dsafasfd.tools.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import app.teltatia.telebang.dsafasfd.ApplicationGlobal;
import app.teltatia.telebang.dsafasfd.R;
import app.teltatia.telebang.dsafasfd.activity.IntroActivity;
import app.teltatia.telebang.dsafasfd.popup.PushPopupActivity;
import app.teltatia.telebang.dsafasfd.tools.HttpConnect;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.net.URLDecoder;
import java.util.Map;
import java.util.Set;

public class FCMService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    ApplicationGlobal cg;
    SharedPreferences sharedPrefs;
    /**
     * Channel id shared by both builders and by the channel each post creates. On Android 8 and
     * later, a post to a channel id that was never created is not shown.
     */
    String channelId = "msgapp";
    HttpConnect httpConnect = new HttpConnect();

    Handler handler = new Handler();
    /**
     * Default notification sound, resolved once per service instance and set on every builder.
     */
    Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

    @Override
    public void onCreate() {
        super.onCreate();
        // The cast throws ClassCastException unless the app's Application class is
        // ApplicationGlobal.
        cg = (ApplicationGlobal)getApplicationContext();
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e(TAG, "[FCM RECEIVE]");

        // Only the data payload is handled. A message with an empty data map does nothing here.
        if (remoteMessage.getData().size() > 0) {
            Map<String, String> data = remoteMessage.getData();
            for (String k : data.keySet()) {
                Log.e(TAG, "[FCM Data] " + k + " = " + data.get(k));
            }

            String action = "";
            // A missing action becomes "", so the equals calls below cannot throw. It then matches
            // no branch and the message is ignored.
            if(data.get("action") == null){
                action = "";
            }else {
                action = data.get("action");
            }

            if (action.equals("payment")) {
                // URLDecoder.decode throws NullPointerException on a missing key, so each branch
                // requires the keys it decodes to be present; sendPush's img, url and form may be
                // left out and read as "". stype is read raw, without decoding.
                String msg = URLDecoder.decode(data.get("message"));
                // commit writes synchronously, so the value is stored before this handler returns.
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putString("payment", msg);
                editor.commit();
            } else if (action.equals("sendPush")) {
                // decode also turns + into a space; e.g. "Hi%21+there" becomes "Hi! there".
                String title = URLDecoder.decode(data.get("title"));
                String message = URLDecoder.decode(data.get("message"));
                String ticker = URLDecoder.decode(data.get("ticker"));
                String imgs = URLDecoder.decode(data.getOrDefault("img", ""));
                String url = URLDecoder.decode(data.getOrDefault("url", ""));
                String form = URLDecoder.decode(data.getOrDefault("form", ""));
                String stype = data.get("stype");

                // Passes the application context for intents and Glide, while both builders use
                // this service as their context.
                showAlarm(getApplicationContext(),title,ticker,message,stype,imgs,url,form);
            } else if (action.equals("goinappurl")) {
                String title = URLDecoder.decode(data.get("title"));
                String message = URLDecoder.decode(data.get("message"));
                String ticker = URLDecoder.decode(data.get("ticker"));
                // The url is carried to IntroActivity as an extra rather than opened directly.
                String url = URLDecoder.decode(data.get("url"));

                showInappUrl(getApplicationContext(),title,ticker,message,url);
            } else if (action.equals("ack")) {
                // Sends the stored device id and user index, or "" for either one that was never
                // saved.
                httpConnect.sendAck(sharedPrefs.getString("deviceid", ""),sharedPrefs.getString("useridx", ""));
            } else if (action.equals("billcancel")) {
                // Resets the saved status to "0". The stored payment value is left as it is.
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putString("status", "0");
                editor.commit();
            } else if (action.equals("ack")) {
                httpConnect.sendAck(sharedPrefs.getString("deviceid",""), sharedPrefs.getString("useridx", ""));
            }

        }

    }

    @Override
    public void onNewToken(String token) {
        // Runs whenever Firebase issues or refreshes the token, after onCreate has set
        // sharedPrefs.
        sendRegistrationToServer(token);
    }

    private void sendRegistrationToServer(String token) {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        // The token is saved before the network send, so it is kept locally even if that send
        // fails.
        editor.putString("regid", token);
        editor.commit();
        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        httpConnect.sendRegistToken(android_id,token);
    }

    public void showInappUrl(Context context,String title,String ticker,String message,String url) {
        Intent intent = new Intent(context, IntroActivity.class);
        intent.putExtra("url",url);

        // Request code 0 with FLAG_UPDATE_CURRENT means an intent matching an earlier one (same
        // component, no data) reuses its PendingIntent and replaces its extras, so the latest url
        // wins.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setTicker(ticker)
                .setContentText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel that already exists does not reset its settings, so this runs before
        // every post.
        NotificationChannel channel = new NotificationChannel(channelId, "App noti channel", NotificationManager.IMPORTANCE_HIGH);
        notificationManager.createNotificationChannel(channel);
        // Clears every notification this app has posted, so the new one replaces any still
        // showing.
        notificationManager.cancelAll();
        // The id is the message's hashCode, so equal message texts share an id; e.g. two pushes
        // both saying "Hi" get the same id.
        notificationManager.notify(message.hashCode(), notificationBuilder.build());
    }

    public void showAlarm(Context context,String title,String ticker,String message,String stype,String imgs,String url,String form) {
        // The tap target comes from alarmIntent, chosen by stype. URI intents carry url as data,
        // so different urls get separate PendingIntents even though request code 0 is reused.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, alarmIntent(context, stype, url), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setTicker(ticker)
                .setContentText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = new NotificationChannel(channelId, "App noti channel", NotificationManager.IMPORTANCE_HIGH);
        notificationManager.createNotificationChannel(channel);
        notificationManager.cancelAll();

        // A null, empty or unknown form falls back to setImageNoti, which can add the image only
        // as the large icon.
        if (form != null) {
            if (!form.equals("")) {
                switch (form) {
                    case "bigimage":
                        // For "bigimage", the notification is posted without a picture when the
                        // image is null or empty, or if the image never loads.
                        if (imgs != null) {
                            if (!imgs.equals("")) {
                                // Glide loads asynchronously, so the notification is posted later
                                // from a callback that uses the builder and manager captured here.
                                Glide.with(context)
                                        .asBitmap()
                                        .load(Uri.parse(imgs))
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                notificationBuilder.setLargeIcon(resource);
                                                // The picture fills the expanded view, and
                                                // bigLargeIcon(null) hides the large icon there, so
                                                // the icon shows only while collapsed.
                                                notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle()
                                                        .bigPicture(resource)
                                                        .bigLargeIcon(null));
                                                notificationManager.notify(message.hashCode(),notificationBuilder.build());
                                            }

                                            @Override
                                            public void onLoadFailed(Drawable errorDrawable) {
                                                notificationManager.notify(message.hashCode(),notificationBuilder.build());
                                            }
                                        });
                            } else {
                                notificationManager.notify(message.hashCode(), notificationBuilder.build());
                            }
                        } else {
                            notificationManager.notify(message.hashCode(), notificationBuilder.build());
                        }
                        break;
                    case "popup":
                        Intent i = new Intent(context, PushPopupActivity.class);
                        // NEW_TASK is required to start an activity from a service rather than
                        // from an activity.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.putExtra("text", message);
                        i.putExtra("image", imgs);
                        i.putExtra("url", url);
                        i.putExtra("type", stype);
                        startActivity(i);
                        // The popup opens at once, and a notification is still posted as well.
                        setImageNoti(context,imgs,message,notificationBuilder,notificationManager);
                        break;
                    case "bigtext":
                        // Big text shows the whole HTML-rendered message when expanded, instead of
                        // one truncated line.
                        notificationBuilder.setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(Html.fromHtml(message,Html.FROM_HTML_MODE_LEGACY)));
                        setImageNoti(context,imgs,message,notificationBuilder,notificationManager);
                        break;
                    default:
                        setImageNoti(context,imgs,message,notificationBuilder,notificationManager);
                        break;
                }
            } else {
                setImageNoti(context,imgs,message,notificationBuilder,notificationManager);
            }
        } else {
            setImageNoti(context,imgs,message,notificationBuilder,notificationManager);
        }
    }

    /**
     * What a sendPush notification, or its popup's OK, opens for the push's stype.
     */
    public static Intent alarmIntent(Context context, String stype, String url) {
        // stype must be non-null, since equals on null throws NullPointerException, and sendPush
        // passes the raw value.
        if (stype.equals("newmannamcall") || stype.equals("url")) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        } else if(stype.equals("call")) {
            // ACTION_CALL starts the call at once, while ACTION_DIAL only opens the dialer with
            // url as the number.
            return new Intent(Intent.ACTION_CALL, Uri.parse(url));
        } else if(stype.equals("dial")) {
            return new Intent(Intent.ACTION_DIAL, Uri.parse(url));
        }
        // Any other stype opens IntroActivity, without the url.
        return new Intent(context, IntroActivity.class);
    }

    /**
     * Adds imgs as the large icon when it is non-empty and posts once the load ends. Otherwise it
     * posts at once without an image.
     */
    public void setImageNoti(Context context,String imgs,String message,NotificationCompat.Builder notificationBuilder,NotificationManager notificationManager) {
        if (imgs != null) {
            if (!imgs.equals("")) {
                Glide.with(context)
                        .asBitmap()
                        .load(Uri.parse(imgs))
                        .into(new SimpleTarget<Bitmap>() {
                            // The post waits for Glide; a failed load posts without the icon.
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                notificationBuilder.setLargeIcon(resource);
                                notificationManager.notify(message.hashCode(), notificationBuilder.build());
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                notificationManager.notify(message.hashCode(), notificationBuilder.build());
                            }
                        });
            } else {
                notificationManager.notify(message.hashCode(), notificationBuilder.build());
            }
        } else {
            notificationManager.notify(message.hashCode(), notificationBuilder.build());
        }
    }
}
