/*
 * Sends requests to the app's web service as URL-encoded form POSTs. Each public method names its
 * request by a mode string and passes its arguments to post as name/value pairs. post adds gubun
 * and packagename, writes the body to ApplicationGlobal.BASE_URL and returns the response as text.
 * Any exception, whether from encoding, a timeout or an HTTP error status, is logged and becomes
 * an empty string. Calls block on the network, so they must run off the main thread.
 */
package app.teltatia.telebang.dsafasfd.tools;

import android.util.Log;

import app.teltatia.telebang.dsafasfd.ApplicationGlobal;
import app.teltatia.telebang.dsafasfd.BuildConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Requests to the app's web service. Each sends one form POST to ApplicationGlobal.BASE_URL, naming
 * the request ("mode") and the app ("gubun", "packagename"), and returns the response body, or ""
 * when the request fails, so that the caller's JSON parse takes its error path.
 */
public class HttpConnect {
    private static final String TAG = "HttpConnect";

    public String getAPKExist() {
        return post("getAPKExist");
    }

    public String getAPKVersion() {
        return post("getAPKVersion");
    }

    public String getAPKExistNew() {
        return post("getAPKExistNew");
    }

    /**
     * Each parameter is paired with the field name beside it in the post call, so the order of
     * names there decides what the service receives under each name.
     */
    public String insertConnectInfo(String appPackage, String appVersion, String netinfo, String deviceid, String model,
                                    String osVersion, String netcountry, String netoperatorname, String simcountry,
                                    String simoperatorname, String installer) {
        return post("insertConnectInfo", "apppackage", appPackage, "appversion", appVersion, "netinfo", netinfo,
                "deviceid", deviceid, "model", model, "osversion", osVersion, "netcountry", netcountry,
                "netoperatorname", netoperatorname, "simcountry", simcountry, "simoperatorname", simoperatorname,
                "installer", installer);
    }

    public String getPaymentItem(String useridx) {
        return post("getPaymentItem", "useridx", useridx);
    }

    public String getInAppKey() {
        return post("getInAppKey");
    }

    public String getTelGubun() {
        return post("getTelGubun");
    }

    public String getNoticeMent() {
        return post("getNoticeMent");
    }

    public String sendReferrer(String appPackage, String appVersion, String netinfo, String deviceid, String model,
                               String osVersion, String referrer, String clicktime, String installtime) {
        // Takes the same device fields as insertConnectInfo, but sends the install referrer and
        // its click and install times in place of the operator and installer fields.
        return post("sendReferrer", "apppackage", appPackage, "appversion", appVersion, "netinfo", netinfo,
                "deviceid", deviceid, "model", model, "osversion", osVersion, "referrer", referrer,
                "clicktime", clicktime, "installtime", installtime);
    }

    public String sendAck(String deviceid, String useridx) {
        return post("sendAck", "deviceid", deviceid, "useridx", useridx);
    }

    public String sendRegistToken(String deviceid, String token) {
        return post("sendRegistToken", "deviceid", deviceid, "token", token);
    }

    /** Sends mode, the app's names and the given name/value pairs as one form POST. */
    private String post(String mode, String... fields) {
        // Declared outside the try so that finally can disconnect it even when a later step
        // throws.
        HttpURLConnection connection = null;
        try {
            // For example, post("sendAck", "deviceid", "d 1", "useridx", null) builds
            // mode=sendAck&gubun=…&packagename=…&deviceid=d+1&useridx= because URLEncoder turns
            // the space into '+' and encode turns null into an empty value.
            StringBuilder form = new StringBuilder("mode=").append(encode(mode))
                    .append("&gubun=").append(encode(ApplicationGlobal.GUBUN))
                    .append("&packagename=").append(encode(BuildConfig.APPLICATION_ID));
            // Fields are taken in pairs; a trailing name without a value fails the i + 1 bound and
            // is dropped. Names are appended unencoded, so they must already be form-safe.
            for (int i = 0; i + 1 < fields.length; i += 2) {
                form.append('&').append(fields[i]).append('=').append(encode(fields[i + 1]));
            }
            connection = (HttpURLConnection) new URL(ApplicationGlobal.BASE_URL).openConnection();
            // Connecting and each read may take up to ten seconds apiece, so a slow response can
            // take longer than ten seconds in total.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // Closing the output stream completes the request body before getInputStream asks for
            // the response.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            // HttpURLConnection throws here for error statuses, which lands in the catch and
            // yields "".
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Copies until read returns -1 at end of stream.
                for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
                // The body is decoded as UTF-8 whatever charset the server declares.
                return body.toString("UTF-8");
            }
        } catch (Exception e) {
            Log.e(TAG, mode + " failed: " + e);
            return "";
        } finally {
            // Runs after the return value or the "" has been computed, on every path that opened a
            // connection.
            if (connection != null) connection.disconnect();
        }
    }

    private static String encode(String value) throws UnsupportedEncodingException {
        // A null value is sent as an empty one, so a missing argument appears as "name=" instead
        // of throwing.
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }
}
