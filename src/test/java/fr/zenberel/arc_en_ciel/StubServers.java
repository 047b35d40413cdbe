/*
 * Runs an HTTP and HTTPS server in a separate Java process for the tests and routes this JVM's
 * traffic to it. start picks a free port, creates the key and trust stores with keytool when the
 * trust store is missing, and launches the server with the key store. It then waits until the port
 * accepts connections and only afterwards sets the proxy properties. A shutdown hook stops the
 * server process when the JVM ends.
 */
package fr.zenberel.arc_en_ciel;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Starts the stand-in server of stubs/ as its own process, once per JVM, and makes it this JVM's
 * HTTP and HTTPS proxy; this JVM trusts the certificate it answers https hosts with.
 */
public final class StubServers {

    private static Process process;

    private StubServers() {
    }

    /**
     * Synchronized together with the null check, so concurrent or repeated calls start at most one
     * server.
     */
    public static synchronized void start() throws IOException, InterruptedException {
        if (process != null) {
            return;
        }
        int port;
        // Binding port 0 lets the system pick a free port; the socket is closed so the server
        // process can bind that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        String bin = System.getProperty("java.home") + File.separator + "bin" + File.separator;
        // the https hosts' key and certificate for the server, and a trust store holding that certificate
        File keys = new File("target/stub-server.p12");
        File trust = new File("target/stub-trust.p12");
        // The stores are created only when the trust store is missing. The old key store is
        // deleted first because keytool refuses to generate a pair under an alias that already
        // exists.
        if (!trust.exists()) {
            keys.delete();
            keytool(bin, "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=api.navitia.io", "-ext", "SAN=dns:api.navitia.io", "-keystore", keys.getPath());
            keytool(bin, "-exportcert", "-alias", "stub", "-rfc", "-file", "target/stub-server.crt", "-keystore", keys.getPath());
            keytool(bin, "-importcert", "-noprompt", "-alias", "stub", "-file", "target/stub-server.crt", "-keystore", trust.getPath());
        }
        // The trust store is set before any HTTPS call, so connections accept the certificate the
        // server presents for the host named in it.
        System.setProperty("javax.net.ssl.trustStore", trust.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        // The server runs on the same JDK's java with the compiled test classes and is given the
        // key store path and the port; its output goes to target/stub-server.log.
        process = new ProcessBuilder(bin + "java", "-Dstub.keystore=" + keys.getPath(), "-cp", "target/test-classes", "stubs.StubServer", String.valueOf(port))
                .redirectErrorStream(true).redirectOutput(new File("target/stub-server.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        // Tries to connect every 50 ms; after 102 failed tries, about 5 seconds, the last error is
        // thrown.
        for (int i = 0; ; i++) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                break;
            } catch (IOException e) {
                if (i > 100) {
                    throw e;
                }
                Thread.sleep(50);
            }
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(port));
        System.setProperty("http.nonProxyHosts", "");
    }

    /**
     * Runs one keytool command with the PKCS12 store type and password appended, waits for it, and
     * throws when it exits non-zero. Its output goes to target/keytool.log, which each call
     * overwrites.
     */
    private static void keytool(String bin, String... args) throws IOException, InterruptedException {
        List<String> command = new ArrayList<String>();
        command.add(bin + "keytool");
        command.addAll(Arrays.asList(args));
        command.addAll(Arrays.asList("-storetype", "PKCS12", "-storepass", "changeit"));
        Process keytool = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(new File("target/keytool.log")).start();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed, see target/keytool.log");
        }
    }
}
