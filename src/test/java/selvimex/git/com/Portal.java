package selvimex.git.com;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

/**
 * Runs the portal stand-in (stubs/portal) in its own JVM for a test class: fresh seeded state for
 * each class, stopped after it. The app reaches it through the hosts file and trust store that the
 * pom gives the test JVM.
 */
public class Portal extends ExternalResource {
    private Process process;

    @Override
    protected void before() throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // The portal listens where the hosts file given to this JVM sends the app.
        String hosts = Files.readAllLines(Paths.get(System.getProperty("jdk.net.hosts.file"))).stream()
                .filter(line -> !line.startsWith("#")).findFirst().get();
        process = new ProcessBuilder(java, "-Dportal.keystore=target/portal.p12",
                "-Dportal.bind=" + hosts.trim().split("\\s+")[0],
                "-cp", "target/classes" + File.pathSeparator + "target/portal-lib/*",
                "portal.PortalServer", "stubs/portal/seed.json")
                .redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String line;
        // Echoes the portal's startup output until it reports ready, so tests never start before
        // it listens.
        while ((line = out.readLine()) != null && !line.contains("PORTAL READY")) {
            System.out.println("portal: " + line);
        }
        // A null line means the process ended before it was ready.
        if (line == null) {
            throw new IllegalStateException("the portal stand-in did not start");
        }
        // Keeps reading the output so the child never blocks on a full pipe.
        Thread drain = new Thread(() -> {
            try {
                while (out.readLine() != null) {
                }
            } catch (Exception ignored) {
            }
        });
        drain.setDaemon(true);
        drain.start();
    }

    @Override
    protected void after() {
        // Waits for the process to exit so the next class can bind the same address.
        process.destroy();
        try {
            process.waitFor();
        } catch (InterruptedException ignored) {
        }
    }

    /** Runs the main looper until the condition holds (the portal's answer has been handled). */
    public static void await(BooleanSupplier condition) {
        // The limit is 15 s. The main looper is idled between checks every 20 ms, because the app
        // handles answers there.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the portal's answer");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle runs the work posted by whatever made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
