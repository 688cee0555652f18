/*
 * Runs the app's launch sequence: onCreate stores the push token, builds a progress dialog and a
 * worker thread, fills the static permission list, and starts the thread only when every listed
 * permission is granted, otherwise showing a consent dialog that leads to the system permission
 * request. The worker checks connectivity, asks the server whether the app is in service and which
 * version code is current, and then offers a store link, shows a maintenance notice, or records
 * device and network details, loads payment items, keys, call settings and a notice text into
 * ApplicationGlobal and preferences, and opens MainActivity. All UI work from the worker goes
 * through handler posts, because dialogs and toasts must run on the main thread. Install referrer
 * details are queried only on the first launch that reaches the device-details step.
 */
package app.teltatia.telebang.dsafasfd.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import app.teltatia.telebang.dsafasfd.ApplicationGlobal;
import app.teltatia.telebang.dsafasfd.R;
import app.teltatia.telebang.dsafasfd.tools.HttpConnect;
import app.teltatia.telebang.dsafasfd.tools.NetworkUtil;
import app.teltatia.telebang.dsafasfd.tools.adapter.Helper_AccessList;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;

import org.json.JSONObject;

public class IntroActivity extends AppCompatActivity {
    /**
     * Built in onCreate from the progressdialog layout, and shown and dismissed only through
     * handler posts from the worker thread.
     */
    AlertDialog progressDialog;
    /**
     * Preference key that reads as true when absent, so a fresh install counts as a first launch;
     * it is set to false once the referrer connection has been started.
     */
    public static final String KEY_PREFS_FIRST_LAUNCH = "first_launch";
    /**
     * Created while the activity is constructed on the main thread, so it is bound to the main
     * looper and every post from the worker runs on the UI thread.
     */
    Handler handler = new Handler();
    /**
     * One instance is shared by the worker thread and the separate thread that handleReferrer
     * starts.
     */
    HttpConnect httpConnect = new HttpConnect();
    SharedPreferences sharedPref;
    /**
     * Created in onCreate but started only from checkPermission or onRequestPermissionsResult,
     * after all mandatory permissions are granted; it is marked daemon just before each start.
     */
    Thread introThread;
    public static final int REQ_CODE_SYSTEM_ALERT_WINDOW_PERMISSION_REQUEST_SETTING = 31;
    /**
     * Static, so the same list is seen by every instance; onCreate clears and refills it each
     * time.
     */
    public static ArrayList<String> MANDATORY_PERMISSIONS = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and screen recording of this window and hides its content
        // in the recent-apps view.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_intro);
        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // The token arrives asynchronously and the listener writes it through sharedPref, which is
        // why sharedPref is assigned on the line above.
        getFCMToken();

        // Kept so the worker's final post can forward a "url" extra to MainActivity.
        Intent intent = getIntent();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(R.layout.progressdialog);
        progressDialog = builder.create();

        // Any exception from a request, from a missing JSON key or from parseInt ends in the catch
        // below, which shows a generic error dialog; the finally block then hides the spinner.
        introThread = new Thread(() -> {
            try {
                // Posted rather than called directly because this lambda runs on the worker
                // thread.
                handler.post(() -> progressDialog.show());
                String networkStatus = NetworkUtil.getConnectivityStatusString(IntroActivity.this);
                String urlResult;
                String versionResult;
                String redirectPackage;
                String result;
                String resultInAppKey;
                String resultTelgubun;
                String resultPopupText;
                JSONObject json1;

                JSONObject json;
                String success;
                String resultPackage;

                // The connectivity test runs before the first request, so that offline the network
                // toast shows rather than the error dialog. "Not" is the string NetworkUtil returns
                // when there is no connection.
                if(networkStatus.equals("Not")) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(IntroActivity.this, getString(R.string.text_need_network), Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
                    return;
                }

                // The response must carry both "success" and "packagename", or getString throws
                // and the error dialog appears; lowercasing makes "OK" and "ok" both count as
                // success.
                urlResult = httpConnect.getAPKExist();
                json1 = new JSONObject(urlResult);
                success = json1.getString("success");
                success = success.toLowerCase();
                resultPackage = json1.getString("packagename");

                // Any other value takes the else branch, where an empty packagename means a
                // maintenance notice and a non-empty one means a store-move dialog.
                if(success.equals("ok")) {
                    versionResult = httpConnect.getAPKVersion();
                    json = new JSONObject(versionResult);
                    success = json.getString("success");
                    success = success.toLowerCase();

                    String serverVersionName =  json.getString("version");
                    // The version code arrives as a string; a non-numeric value throws
                    // NumberFormatException, which the catch below turns into the error dialog.
                    final int serverVersionCode = Integer.parseInt(json.getString("versioncode"));

                    // Dismissed before the comparison so the update dialog or the move to
                    // MainActivity is not covered by the spinner; the finally block checks
                    // isShowing before dismissing again.
                    handler.post(() -> progressDialog.dismiss());

                    final int clientVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;

                    // Only a strictly newer server code forces the update prompt: server 12
                    // against client 10 shows it, while 10 against 10 or 9 against 10 continues to
                    // the device-details branch.
                    if (serverVersionCode > clientVersionCode) {
                        // Fetched here on the worker thread because network calls cannot run on
                        // the main thread; the string is captured by the OK listener and parsed
                        // only when the user taps it.
                        redirectPackage = httpConnect.getAPKExistNew();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                               // Non-cancelable, so only its two buttons close it; the message
                               // puts the client and server codes between three string resources,
                               // e.g. client 10 and server 12 give text_market_1 + "10" +
                               // text_market_2 + "12" + text_market_3.
                               new AlertDialog.Builder(IntroActivity.this)
                                        .setTitle(getString(R.string.text_update))
                                        .setMessage(getString(R.string.text_market_1) + clientVersionCode + getString(R.string.text_market_2) + serverVersionCode + getString(R.string.text_market_3))
                                        .setPositiveButton(getString(R.string.text_ok), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent storeIntent = new Intent(Intent.ACTION_VIEW);
                                                try {
                                                    JSONObject json = new JSONObject(redirectPackage);
                                                    // Without a "packagemovepage" key neither
                                                    // startActivity nor finish runs, so the dialog
                                                    // closes and the activity stays on the intro screen.
                                                    if(json.has("packagemovepage")){
                                                        storeIntent.setData(Uri.parse(json.getString("packagemovepage")));
                                                        startActivity(storeIntent);
                                                        finish();
                                                    }
                                                } catch (Exception e) {
                                                    Log.e("IntroActivity", "Error parsing redirectPackage: " + e.getMessage());
                                                    finish();
                                                }
                                            }
                                        })
                                        .setNegativeButton(getString(R.string.text_close), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                finish();
                                            }
                                        })
                                        .setCancelable(false)
                                        .show();
                            }
                        });
                    } else {
                        // ANDROID_ID is the per-device, per-signing-key identifier kept in secure
                        // settings.
                        String deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                        TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                        // getNetworkOperator gives the MCC and MNC digits of the registered
                        // network and is empty when the phone is not registered.
                        String strNetInfo = mgr.getNetworkOperator().trim();
                        String strNetCountry = mgr.getNetworkCountryIso();
                        String strNetworkOperatorName = mgr.getNetworkOperatorName();
                        String strSimCountryIso = mgr.getSimCountryIso();
                        String strSimOperatorName = mgr.getSimOperatorName();
                        // Saved to preferences so handleReferrer's separate thread can later read
                        // netinfo and deviceid; apply updates the in-memory values at once and
                        // writes to disk in the background.
                        SharedPreferences.Editor editor = sharedPref.edit();
                        editor.putString("netinfo", strNetInfo);
                        editor.putString("deviceid", deviceId);
                        editor.putString("netcountry", strNetCountry);
                        editor.putString("netoperatorname", strNetworkOperatorName);
                        editor.putString("simcountry", strSimCountryIso);
                        editor.putString("simoperatorname", strSimOperatorName);
                        editor.apply();

                        boolean isFirstLaunch = sharedPref.getBoolean(KEY_PREFS_FIRST_LAUNCH, true);

                        if (isFirstLaunch) {
                            // Inside this lambda "this" still refers to IntroActivity, because
                            // lambdas do not rebind it.
                            InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(this).build();
                            // The callback runs asynchronously, so it may fire after the worker
                            // has already moved on to MainActivity.
                            referrerClient.startConnection(new InstallReferrerStateListener() {
                                @Override
                                public void onInstallReferrerSetupFinished(int responseCode) {
                                    switch (responseCode) {
                                        case InstallReferrerClient.InstallReferrerResponse.OK:
                                            try {
                                                Log.v("InstallReferrerClient", "InstallReferrer connected");
                                                ReferrerDetails response = referrerClient.getInstallReferrer();
                                                // Only an OK response reads the details and passes
                                                // them on; every other code is logged and nothing is
                                                // sent.
                                                handleReferrer(response);
                                            } catch (RemoteException e) {
                                                e.printStackTrace();
                                            }

                                            break;

                                        case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                                            Log.w("InstallReferrerClient", "InstallReferrer not supported");
                                            break;

                                        case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                                            Log.w("InstallReferrerClient", "Unable to connect to the service");
                                            break;

                                        default:
                                            Log.w("InstallReferrerClient", "responseCode not found.");
                                    }
                                    // The connection is closed whatever the response code.
                                    referrerClient.endConnection();
                                }

                                @Override
                                public void onInstallReferrerServiceDisconnected() {

                                }
                            });
                            // Written right after startConnection without waiting for the
                            // callback, so an unsupported or unavailable referrer service is not
                            // tried again on later launches; commit writes synchronously.
                            sharedPref.edit().putBoolean(KEY_PREFS_FIRST_LAUNCH, false).commit();
                        }

                        // The installer name is null when the app was not installed through a
                        // known installer, so it is replaced by an empty string before the
                        // request.
                        String strInstaller = getPackageManager().getInstallerPackageName(getApplication().getPackageName());
                        if (strInstaller == null) strInstaller = "";

                        // clientVersionCode + "" turns the int into its decimal string, e.g. 10
                        // becomes "10".
                        httpConnect.insertConnectInfo(getApplication().getPackageName(), clientVersionCode + "", strNetInfo, deviceId, Build.MODEL, Build.VERSION.RELEASE, strNetCountry, strNetworkOperatorName, strSimCountryIso, strSimOperatorName, strInstaller);
                        // useridx defaults to an empty string when no user index has been stored.
                        result = httpConnect.getPaymentItem(sharedPref.getString("useridx",""));
                        resultInAppKey = httpConnect.getInAppKey();
                        resultTelgubun = httpConnect.getTelGubun();
                        resultPopupText = httpConnect.getNoticeMent();

                        // The four responses are parsed one after another, and each "success" must
                        // equal "ok" exactly here, since these values are not lowercased; if one
                        // check fails its global keeps the value it already had.
                        json1 = new JSONObject(resultInAppKey);
                        success = json1.getString("success");
                        if (success.equals("ok")) ApplicationGlobal.base64EncodiedPushedkey = json1.getString("paymentkey");

                        json = new JSONObject(resultTelgubun);
                        success = json.getString("success");
                        if (success.equals("ok")) {
                            ApplicationGlobal.tel_call = json.getString("call");
                            ApplicationGlobal.tel_vcall = json.getString("vcall");
                        }

                        json = new JSONObject(result);
                        success = json.getString("success");
                        if (success.equals("ok")) {
                            // The item list is set before initBilling is posted, so billing setup
                            // on the main thread sees the new items.
                            ApplicationGlobal.payItems = json.getJSONArray("itemlist");
                            handler.post(() -> ((ApplicationGlobal) getApplication()).initBilling());
                        }

                        json = new JSONObject(resultPopupText);
                        success = json.getString("success");

                        // The notice text and its link are stored for other screens; when the call
                        // does not report "ok", both are reset to empty strings so a notice from
                        // an earlier launch is not kept.
                        if (success.equals("ok")) {
                            String introTopMessage = json.getString("introtopment");
                            String linkAddress = json.getString("movepage");
                            sharedPref.edit().putString("introtopment",introTopMessage).commit();
                            sharedPref.edit().putString("introtoplink",linkAddress).commit();
                        } else {
                            sharedPref.edit().putString("introtopment", "").commit();
                            sharedPref.edit().putString("introtoplink", "").commit();
                        }

                        // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity in the task to
                        // the front and clears the activities above it; the intro screen then
                        // finishes itself.
                        handler.post(() -> {
                            Intent intent1 = new Intent(IntroActivity.this, MainActivity.class);
                            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            if(intent.hasExtra("url")) intent1.putExtra("url",intent.getStringExtra("url"));
                            startActivity(intent1);
                            finish();
                        });
                    }
                } else {
                    // 서버 점검중
                    if (resultPackage.equals(""))
                        handler.post(() -> new AlertDialog.Builder(IntroActivity.this)
                                .setTitle(getString(R.string.text_alert))
                                .setMessage(getString(R.string.text_server_fix))
                                .setPositiveButton(getString(R.string.text_ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                })
                                .setCancelable(false)
                                .show());
                    else {
                         // Fetched on the worker for the same reason as the update branch; result
                         // now holds the store response, which the OK listener parses when tapped.
                         result = httpConnect.getAPKExistNew();
                         handler.post(() -> new AlertDialog.Builder(IntroActivity.this)
                                .setTitle(getString(R.string.text_update))
                                .setMessage(getString(R.string.text_market_4))
                                .setPositiveButton(getString(R.string.text_ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent storeIntent = new Intent(Intent.ACTION_VIEW);
                                        try {
                                            // As in the update dialog, a response without
                                            // "packagemovepage" leaves the activity open after the
                                            // dialog closes.
                                            JSONObject json = new JSONObject(result);
                                            if(json.has("packagemovepage")){
                                                storeIntent.setData(Uri.parse(json.getString("packagemovepage")));
                                                startActivity(storeIntent);
                                                finish();
                                            }
                                        } catch (Exception e) {
                                            Log.e("IntroActivity", "Error parsing redirectPackage: " + e.getMessage());
                                            finish();
                                        }
                                    }
                                })
                                .setNegativeButton(getString(R.string.text_close), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                })
                                .setCancelable(false)
                                .show());
                    }
                }

            } catch (Exception e) {
                // The trace is printed and the user sees a non-cancelable dialog whose only button
                // finishes the activity.
                e.printStackTrace();
                handler.post(() -> {
                    // The isFinishing check skips the dialog once finish has already been called
                    // on this activity.
                    if (!isFinishing()) new AlertDialog.Builder(IntroActivity.this)
                            .setTitle(getString(R.string.text_alert))
                            .setMessage(getString(R.string.text_error_rising))
                            .setPositiveButton(getString(R.string.text_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            })
                            .setCancelable(false)
                            .show();
                });
            } finally {
                // Finally also runs on the early offline return, so the spinner is hidden on every
                // path; the isShowing check allows for the earlier dismissal in the success
                // branch.
                handler.post(() -> { if (progressDialog.isShowing()) progressDialog.dismiss(); });
            }
        });

        // From Android R, READ_PHONE_NUMBERS is requested in place of READ_PHONE_STATE. Both
        // versions always need CALL_PHONE and CAMERA. The list is static, so it is filled afresh.
        MANDATORY_PERMISSIONS.clear();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            MANDATORY_PERMISSIONS.add(Manifest.permission.CALL_PHONE);
            MANDATORY_PERMISSIONS.add(Manifest.permission.CAMERA);
            MANDATORY_PERMISSIONS.add(Manifest.permission.READ_PHONE_NUMBERS);
        } else {
            MANDATORY_PERMISSIONS.add(Manifest.permission.CALL_PHONE);
            MANDATORY_PERMISSIONS.add(Manifest.permission.CAMERA);
            MANDATORY_PERMISSIONS.add(Manifest.permission.READ_PHONE_STATE);
        }

        // POST_NOTIFICATIONS exists only from Android 13 (TIRAMISU), so it is added only there.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) MANDATORY_PERMISSIONS.add(Manifest.permission.POST_NOTIFICATIONS);

        // The worker is started only by this call or by a fully granted permission result.
        checkPermission(MANDATORY_PERMISSIONS);
    }

    /**
     * Called from the referrer callback with the details already fetched; the timestamps are in
     * seconds and are sent as decimal strings, e.g. 1700000000 becomes "1700000000". The request
     * runs on its own thread because network calls cannot run on the main thread, and any
     * exception in the lookups before it is only printed.
     */
    public void handleReferrer(ReferrerDetails response){
        try {
            String referrerUrl = response.getInstallReferrer();
            long referrerClickTime = response.getReferrerClickTimestampSeconds();
            long appInstallTime = response.getInstallBeginTimestampSeconds();

            String packageName = getApplicationContext().getPackageName();
            String appVersion = Integer.toString(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
            String deviceModel = Build.MODEL;
            String version = Build.VERSION.RELEASE;

            new Thread(() -> {
                // netinfo and deviceid come from the preferences the worker wrote before opening
                // the referrer connection.
                httpConnect.sendReferrer(packageName, appVersion, sharedPref.getString("netinfo",""), sharedPref.getString("deviceid",""), deviceModel, version,
                        referrerUrl, referrerClickTime + "", appInstallTime + "");
            }).start();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Handles the answer to the request made from firstAgreeDialog; all permissions must be
     * granted before the worker starts.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // This is the request code that firstAgreeDialog passes to requestPermissions.
        if (requestCode == REQ_CODE_MANDATORY_PERMISSIONS) {
            // An empty result array, which Android returns when the request is interrupted, starts
            // nothing and shows nothing.
            if (grantResults.length > 0) {
                // A single denial brings the consent dialog back: with CAMERA denied and the rest
                // granted, firstAgreeDialog runs again and the worker stays unstarted.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        firstAgreeDialog();
                        return;
                    }
                }

                introThread.setDaemon(true);
                introThread.start();
            }
        }
    }

    /**
     * Both branches compute the same answer, true only if every permission is granted: the loop
     * stops at the first missing one, and allMatch does the same from Android 13. An empty list
     * counts as granted in both branches.
     */
    private void checkPermission(ArrayList<String> mPermissionList) {
        boolean granted = true;

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            for(String permission : mPermissionList) {
                if(ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                } else granted = true;
            }
        } else granted = mPermissionList.stream().allMatch(permission -> ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED);

        if (granted) {
            introThread.setDaemon(true);
            introThread.start();
        } else  firstAgreeDialog();
    }

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private final int REQ_CODE_MANDATORY_PERMISSIONS = 100;

    /**
     * Builds, but does not show, a non-cancelable dialog; its settings button runs checkPermission
     * again, which starts the worker or shows the consent dialog, and its close button finishes
     * the activity.
     */
    private AlertDialog grantedAlert() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getString(R.string.text_alert));
        alertDialogBuilder.setMessage(getString(R.string.text_need_permission));
        alertDialogBuilder.setCancelable(false);

        alertDialogBuilder.setPositiveButton(getString(R.string.text_setting), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                checkPermission(MANDATORY_PERMISSIONS);
            }
        });

        alertDialogBuilder.setNegativeButton(getString(R.string.text_close), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        return alertDialogBuilder.create();
    }

    /**
     * Builds, but does not show, a non-cancelable service notice whose only button finishes the
     * activity.
     */
    private AlertDialog fixAlert() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getString(R.string.text_alert));
        alertDialogBuilder.setMessage(getString(R.string.text_service_fix));
        alertDialogBuilder.setCancelable(false);

        alertDialogBuilder.setPositiveButton(getString(R.string.text_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        return alertDialogBuilder.create();
    }

    /**
     * Requests the current push token asynchronously and saves it under "regid"; a failed request
     * is logged and leaves any saved token unchanged.
     */
    public void getFCMToken() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                Log.e("FCM Token", "Fetching FCM registration token failed", task.getException());
                return;
            }

            // Get new FCM registration token
            String token = task.getResult();
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString("regid", token);
            editor.apply();
            // Log without exposing the token value
            Log.e("FCM Token", "FCM registration token received");
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Shows a non-cancelable consent dialog that cannot be closed by an outside touch: yes leads
     * to the system permission request for MANDATORY_PERMISSIONS, and no finishes the activity.
     */
    public void firstAgreeDialog() {
        final Dialog dialog = new Dialog(this, R.style.Theme_210820_PON_Dialog70);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_first_agree);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // The two string arrays are passed to Helper_AccessList, the adapter of the expandable
        // list in the dialog.
        String[] ac_main = getResources().getStringArray(R.array.ac_main);
        String[] ac_sub = getResources().getStringArray(R.array.ac_sub);
        dialog.show();

        AppCompatButton btn_yes = dialog.findViewById(R.id.firstagree_ok);
        AppCompatButton btn_no = dialog.findViewById(R.id.firstagree_close);

        ExpandableListView ac_list = dialog.findViewById(R.id.ac_list);
        ac_list.setAdapter(new Helper_AccessList(this, ac_main, ac_sub)); // 확장 리스트뷰 설정

        btn_yes.setOnClickListener(v -> {
            dialog.dismiss();
            // The system answers this request in onRequestPermissionsResult with
            // REQ_CODE_MANDATORY_PERMISSIONS, and only a full grant there starts the worker.
            requestPermissions(MANDATORY_PERMISSIONS.toArray(new String[0]), REQ_CODE_MANDATORY_PERMISSIONS);
        });

        btn_no.setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });
    }
}
