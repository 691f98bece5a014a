package testsupport;

import android.os.Looper;

import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the main looper until a condition holds, as the app's own threads report back. */
public final class Wait {

    private Wait() {
    }

    /**
     * Polls every 20 ms for up to 15 s, idling the main looper before each check so callbacks
     * posted there run. A timeout fails with every request the server saw.
     */
    public static void until(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what + "; the server had " + standin.StandInServer.requests());
    }

    /** True once the stand-in server has had a request whose host and path start with this. */
    public static boolean requested(String hostAndPath) {
        return first(hostAndPath) != null;
    }

    /** The body of the first such request, or null. */
    public static String first(String hostAndPath) {
        for (standin.StandInServer.Request r : standin.StandInServer.requests()) {
            // A prefix match on host plus path, so a query string or a longer path still matches.
            if ((r.host + r.path).startsWith(hostAndPath)) {
                return r.body;
            }
        }
        return null;
    }
}
