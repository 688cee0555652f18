package app.teltatia.telebang.dsafasfd;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import server.ServiceStub;

/** Starts the service stand-in for a run, and idles the main looper while the app's threads work. */
public final class Stubbed {
    private Stubbed() {}

    /** Starts the stand-in with dataFile and points ApplicationGlobal's URLs at it. */
    public static ServiceStub start(String dataFile) throws Exception {
        ServiceStub stub = new ServiceStub(dataFile);
        ApplicationGlobal.DEFAULT_URL = stub.url();
        ApplicationGlobal.BASE_URL = stub.url() + "act_app/default.asp";
        ApplicationGlobal.IMAGE_URL = stub.url() + "act_app/";
        ApplicationGlobal.MAIN_URL = stub.url() + "service_play/app.asp";
        return stub;
    }

    /** Runs the main looper's work until done holds, for ten seconds at most; returns done's last answer. */
    public static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }
}
