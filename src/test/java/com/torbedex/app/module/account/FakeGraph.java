package com.torbedex.app.module.account;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;

/**
 * Facebook's Graph service can't be reached from the tests: the SDK's own GraphRequest runs, and
 * its https connection to graph.* is answered here with the profile the sign-in would return.
 * Only https is taken over (the app's API is plain http to the stand-in server).
 */
final class FakeGraph {
    static volatile String meJson = "{}";
    private static boolean installed;

    static synchronized void install() {
        if (installed) return;
        try {
            URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new Handler() : null);
        } catch (Error alreadySet) {
            // another sandbox of this JVM installed it already
        }
        installed = true;
    }

    private static final class Handler extends URLStreamHandler {
        @Override
        protected URLConnection openConnection(URL url) throws IOException {
            if (!url.getHost().startsWith("graph.")) throw new IOException("no network: " + url.getHost());
            return new Connection(url);
        }
    }

    private static final class Connection extends HttpURLConnection {
        private final ByteArrayOutputStream body = new ByteArrayOutputStream();

        Connection(URL url) {
            super(url);
        }

        private String reply() {
            return url.getPath().endsWith("/me") ? meJson : "{}";
        }

        @Override public void connect() { connected = true; }
        @Override public void disconnect() { }
        @Override public boolean usingProxy() { return false; }
        @Override public int getResponseCode() { return 200; }
        @Override public String getResponseMessage() { return "OK"; }
        @Override public String getContentType() { return "application/json"; }
        @Override public OutputStream getOutputStream() { return body; }
        @Override public InputStream getInputStream() {
            return new ByteArrayInputStream(reply().getBytes(StandardCharsets.UTF_8));
        }
        @Override public InputStream getErrorStream() { return null; }
    }
}
