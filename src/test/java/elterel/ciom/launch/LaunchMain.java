package elterel.ciom.launch;

import elterel.ciom.backend.Backend;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** java -cp <test class path> elterel.ciom.launch.LaunchMain  (what `mvn -Plaunch` runs): the backend stand-in, then the app. */
public final class LaunchMain {
    private LaunchMain() {}

    public static void main(String[] args) {
        // the backend stand-in on loopback, with the app's settings pointed at it
        Backend backend = new Backend();
        int port = backend.start(Integer.getInteger("backend.port", 0));
        System.setProperty("ciom.api.url", "http://127.0.0.1:" + port + "/");
        System.setProperty("ciom.cloudinary.url", "http://127.0.0.1:" + port);
        System.out.println("[launch] backend on 127.0.0.1:" + port);
        Result result = new JUnitCore().run(AppLauncher.class);
        backend.stop();
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.out.println("[launch] " + (result.wasSuccessful() ? "OK" : "FAILED") + " in " + result.getRunTime() + " ms");
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
