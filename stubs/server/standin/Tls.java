// Stands in for the https hosts (the wallet's and the IM server API's): a CONNECT proxy tunnelling into a TLS server with a certificate made at start.
package standin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * The https hosts reach the stand-in through https.proxyHost/https.proxyPort: a small listener answers
 * CONNECT host:443 for the hosts below, ends the TLS inside the stand-in and hands the plain requests on to
 * the http service on PORT (the Host header names the host, so the same handlers answer). The certificate
 * is made here at start (RSA, self-signed, the hosts as subject alternative names, written as DER by hand)
 * and put in a PKCS12 trust store that javax.net.ssl.trustStore names, so the JVM's default trust
 * (which OkHttp reads when a client is built) accepts it. Each tunnel takes the TLS provider in force at
 * the time: under Robolectric that is Conscrypt, beside which the JDK's own TLS engine fails.
 */
final class Tls {
    /** The hosts answered over https. */
    static final List<String> HOSTS = Arrays.asList(StandInServer.WALLET, NimHandlers.HOST);
    private static final char[] PASSWORD = "standin".toCharArray();
    private static KeyManager[] keyManagers;
    private static final ExecutorService THREADS = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stand-in-tls");
        t.setDaemon(true);
        return t;
    });

    private Tls() {
    }

    /** Starts the CONNECT listener and points the JVM's https proxy and trust at it. */
    static void start() throws IOException {
        try {
            KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
            Certificate certificate = certificate(keys, HOSTS);

            KeyStore identity = KeyStore.getInstance("PKCS12");
            identity.load(null, null);
            identity.setKeyEntry("standin", keys.getPrivate(), PASSWORD, new Certificate[]{certificate});
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(identity, PASSWORD);
            keyManagers = kmf.getKeyManagers();

            ServerSocket proxy = new ServerSocket(0, 50, InetAddress.getByName(StandInServer.ADDRESS));
            THREADS.execute(() -> {
                while (true) {
                    try {
                        Socket client = proxy.accept();
                        THREADS.execute(() -> connect(client));
                    } catch (IOException e) {
                        return;
                    }
                }
            });

            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            trust.setCertificateEntry("standin", certificate);
            File trustFile = File.createTempFile("standin-trust", ".p12");
            trustFile.deleteOnExit();
            try (OutputStream out = new FileOutputStream(trustFile)) {
                trust.store(out, PASSWORD);
            }
            System.setProperty("javax.net.ssl.trustStore", trustFile.getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStorePassword", new String(PASSWORD));
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            System.setProperty("https.proxyHost", StandInServer.ADDRESS);
            System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
        } catch (GeneralSecurityException e) {
            throw new IOException("stand-in tls: " + e, e);
        }
    }

    /** Answers one CONNECT host:port for a known host, then ends its TLS and copies the plain bytes both ways to the http service. */
    private static void connect(Socket client) {
        try {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            while (!head.toString("ISO-8859-1").endsWith("\r\n\r\n") && head.size() < 8192) {
                int b = in.read();
                if (b < 0) {
                    client.close();
                    return;
                }
                head.write(b);
            }
            String[] line = head.toString("ISO-8859-1").split("\r\n", 2)[0].split(" ");
            String host = line.length > 1 ? line[1].replaceFirst(":\\d+$", "") : "";
            OutputStream out = client.getOutputStream();
            if (!"CONNECT".equals(line[0]) || !HOSTS.contains(host)) {
                out.write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                client.close();
                return;
            }
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers, null, null);
            SSLSocket tls = (SSLSocket) context.getSocketFactory().createSocket(client, host, client.getPort(), true);
            tls.setUseClientMode(false);
            Socket server = new Socket(StandInServer.ADDRESS, StandInServer.PORT);
            THREADS.execute(() -> copy(server, tls));
            copy(tls, server);
        } catch (IOException | GeneralSecurityException e) {
            try {
                client.close();
            } catch (IOException ignored) {
                // already gone
            }
        }
    }

    private static void copy(Socket from, Socket to) {
        byte[] buffer = new byte[8192];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            for (int n; (n = in.read(buffer)) >= 0; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException e) {
            // the other side went away: both end below
        }
        try {
            from.close();
            to.close();
        } catch (IOException ignored) {
            // already gone
        }
    }

    // ---------------------------------------------------------------- the certificate, as DER

    private static Certificate certificate(KeyPair keys, List<String> hosts) throws GeneralSecurityException, IOException {
        byte[] sha256WithRsa = der(0x30, oid(1, 2, 840, 113549, 1, 1, 11), new byte[]{0x05, 0x00});
        byte[] name = der(0x30, der(0x31, der(0x30, oid(2, 5, 4, 3), der(0x0c, "Stand-in server".getBytes(StandardCharsets.UTF_8)))));
        SimpleDateFormat utc = new SimpleDateFormat("yyMMddHHmmss'Z'", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        long now = System.currentTimeMillis();
        byte[] validity = der(0x30, der(0x17, utc.format(new Date(now - 86_400_000L)).getBytes(StandardCharsets.US_ASCII)),
                der(0x17, utc.format(new Date(now + 365 * 86_400_000L)).getBytes(StandardCharsets.US_ASCII)));
        ByteArrayOutputStream dnsNames = new ByteArrayOutputStream();
        for (String host : hosts) {
            dnsNames.write(der(0x82, host.getBytes(StandardCharsets.US_ASCII)));
        }
        byte[] altNames = der(0x30, oid(2, 5, 29, 17), der(0x04, der(0x30, dnsNames.toByteArray())));
        byte[] tbs = der(0x30,
                der(0xa0, der(0x02, new byte[]{2})),                          // version 3
                der(0x02, new BigInteger(63, new SecureRandom()).add(BigInteger.ONE).toByteArray()),
                sha256WithRsa, name, validity, name,
                keys.getPublic().getEncoded(),                                // SubjectPublicKeyInfo
                der(0xa3, der(0x30, altNames)));
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(tbs);
        byte[] signature = signer.sign();
        byte[] bits = new byte[signature.length + 1];                         // no unused bits
        System.arraycopy(signature, 0, bits, 1, signature.length);
        byte[] cert = der(0x30, tbs, sha256WithRsa, der(0x03, bits));
        return CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(cert));
    }

    private static byte[] der(int tag, byte[]... parts) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            body.write(part, 0, part.length);
        }
        int n = body.size();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        if (n < 0x80) {
            out.write(n);
        } else {
            int bytes = n < 0x100 ? 1 : n < 0x10000 ? 2 : 3;
            out.write(0x80 | bytes);
            for (int i = bytes - 1; i >= 0; i--) {
                out.write(n >> (8 * i));
            }
        }
        out.write(body.toByteArray(), 0, n);
        return out.toByteArray();
    }

    private static byte[] oid(int... arcs) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(arcs[0] * 40 + arcs[1]);
        for (int i = 2; i < arcs.length; i++) {
            int arc = arcs[i];
            for (int shift = 28; shift > 0; shift -= 7) {
                if (arc >= 1 << shift) {
                    body.write(0x80 | (arc >> shift) & 0x7f);
                }
            }
            body.write(arc & 0x7f);
        }
        return der(0x06, body.toByteArray());
    }
}
