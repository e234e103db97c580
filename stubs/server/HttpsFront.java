/* Replacement of the app's API server (stubs/server): HTTPS in front of it, for the app's https hosts. */
package server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * The app calls one host over HTTPS (LoginModel.authorizedLogin posts to
 * https://open.sample-host.example/privateApi/login). A client behind a proxy first asks the proxy
 * to {@code CONNECT host:443}; this front answers that, ends TLS with a certificate of its own that
 * names the hosts of the store's {@code https.hosts}, and passes the plain request on to the
 * ApiServer, which answers it by path like every other.
 * <p>
 * The certificate is made with the JDK's keytool when the front starts. Clients trust it through
 * {@link #trustStore()}, a PKCS12 file holding only that certificate, with the password
 * {@link #trustStorePassword()} (the JVM's javax.net.ssl.trustStore properties).
 */
final class HttpsFront {

    private final int apiPort;
    private final ExecutorService executor;
    private final String password;
    private File trustStore;
    private SSLContext tls;
    private ServerSocket socket;

    HttpsFront(int apiPort, ExecutorService executor) {
        this.apiPort = apiPort;
        this.executor = executor;
        byte[] bytes = new byte[12];
        new SecureRandom().nextBytes(bytes);
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format(Locale.ROOT, "%02x", b));
        }
        password = text.toString();
    }

    /** Makes the certificate for these hosts and listens on a free port of 127.0.0.1. */
    void start(List<String> hosts) throws IOException {
        File dir = Files.createTempDirectory("apiserver-tls").toFile();
        File keys = new File(dir, "server.p12");
        StringBuilder names = new StringBuilder();
        for (String host : hosts) {
            names.append(names.length() == 0 ? "SAN=" : ",").append("dns:").append(host);
        }
        List<String> command = new ArrayList<>();
        command.add(new File(System.getProperty("java.home"), "bin/keytool").getPath());
        String[] args = {"-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "3650", "-dname", "CN=" + hosts.get(0), "-ext", names.toString(),
                "-keystore", keys.getPath(), "-storetype", "PKCS12",
                "-storepass", password, "-keypass", password};
        for (String arg : args) {
            command.add(arg);
        }
        Process keytool = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(readAll(keytool.getInputStream()), StandardCharsets.UTF_8);
        try {
            if (!keytool.waitFor(60, TimeUnit.SECONDS) || keytool.exitValue() != 0) {
                throw new IOException("keytool failed: " + output);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("interrupted while making the certificate", e);
        }

        try {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keys)) {
                keyStore.load(in, password.toCharArray());
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keyStore, password.toCharArray());
            tls = SSLContext.getInstance("TLS");
            tls.init(keyManagers.getKeyManagers(), null, null);

            Certificate certificate = keyStore.getCertificate("server");
            KeyStore trusted = KeyStore.getInstance("PKCS12");
            trusted.load(null, null);
            trusted.setCertificateEntry("server", certificate);
            trustStore = new File(dir, "trust.p12");
            try (OutputStream out = new FileOutputStream(trustStore)) {
                trusted.store(out, password.toCharArray());
            }
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("cannot use the certificate", e);
        }

        socket = new ServerSocket();
        socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        executor.execute(this::acceptAll);
    }

    void stop() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
            // Closing only ends the accept loop.
        }
    }

    int port() {
        return socket == null ? 0 : socket.getLocalPort();
    }

    String trustStore() {
        return trustStore == null ? "" : trustStore.getPath();
    }

    String trustStorePassword() {
        return password;
    }

    private void acceptAll() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                executor.execute(() -> serve(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One proxy connection: the CONNECT request, then TLS, then the plain request to the server. */
    private void serve(Socket client) {
        try {
            InputStream in = client.getInputStream();
            String head = readHead(in);
            String[] request = head.split(" ");
            OutputStream out = client.getOutputStream();
            if (request.length < 2 || !request[0].equals("CONNECT")) {
                out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                client.close();
                return;
            }
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            String host = request[1].contains(":") ? request[1].substring(0, request[1].lastIndexOf(':')) : request[1];
            SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(client, host, client.getPort(), true);
            secure.setUseClientMode(false);
            secure.startHandshake();
            Socket api = new Socket(InetAddress.getLoopbackAddress(), apiPort);
            executor.execute(() -> copy(secure, api));
            copy(api, secure);
        } catch (IOException e) {
            close(client);
        }
    }

    /** Copies what {@code from} sends to {@code to} until either side ends, then closes both. */
    private static void copy(Socket from, Socket to) {
        byte[] buffer = new byte[8192];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                out.flush();
            }
        } catch (IOException ignored) {
            // The other side went away; both close below.
        } finally {
            close(from);
            close(to);
        }
    }

    private static void close(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
            // Already closed.
        }
    }

    /** The request line of a proxy request; its headers are read and dropped. */
    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int matched = 0;
        int next;
        while (matched < 4 && (next = in.read()) != -1) {
            head.write(next);
            matched = (next == '\r' && (matched == 0 || matched == 2)) || (next == '\n' && (matched == 1 || matched == 3))
                    ? matched + 1 : 0;
        }
        String text = new String(head.toByteArray(), StandardCharsets.ISO_8859_1);
        int end = text.indexOf("\r\n");
        return end >= 0 ? text.substring(0, end) : text;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }
}
