package app.teltatia.telebang.dsafasfd;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import server.ServiceStub;

/** Starts the service stand-in for a run, and idles the main looper while the app's threads work. */
public final class Stubbed {
    private Stubbed() {}

    /** Starts the stand-in with dataFile and points ApplicationGlobal's URLs at it. */
    public static ServiceStub start(String dataFile) throws Exception {
        // All four URLs are joined to stub.url() with no separator, so that URL must end in "/".
        ServiceStub stub = new ServiceStub(dataFile);
        ApplicationGlobal.DEFAULT_URL = stub.url();
        ApplicationGlobal.BASE_URL = stub.url() + "act_app/default.asp";
        ApplicationGlobal.IMAGE_URL = stub.url() + "act_app/";
        ApplicationGlobal.MAIN_URL = stub.url() + "service_play/app.asp";
        return stub;
    }

    /** Starts the stand-in with data made for a test: what the operator set for this app. */
    public static ServiceStub startWith(String appJson) throws Exception {
        Path data = Files.createTempFile("apps", ".json");
        // The given app settings go under the key TELTATIA of the data file. The rest of the
        // default data is not included.
        Files.write(data, ("{\"TELTATIA\": " + appJson + "}").getBytes(StandardCharsets.UTF_8));
        return start(data.toString());
    }

    /** Runs the main looper's work until done holds, for ten seconds at most; returns done's last answer. */
    public static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // Idles before each check so work posted by other threads, such as callbacks and UI
            // updates, has run. There is a 20 ms pause between rounds.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        // Gives false after ten seconds; callers assert on the result when the wait matters.
        return false;
    }
}
