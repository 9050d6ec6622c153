// Stand-in for the game's server, for local runs and tests: non-API pages (game page, web lobby, images, uploads).
package com.torbedex.stub;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;

final class Pages {
    /** A 1x1 PNG used for every icon, banner and QR code. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    record Part(String filename, String contentType, byte[] data) {}

    static void serve(GameServer s, HttpExchange ex, String path, Map<String, String> q) throws IOException {
        if (path.equals("/game/page")) { gamePage(s, ex, q); return; }
        if (path.equals("/pwa") || path.startsWith("/pwa/") || path.equals("/")) {
            html(ex, 200, "<!doctype html><meta charset=utf-8><meta name=viewport content='width=device-width'><title>Lobby</title>"
                    + "<h2>Web lobby (stand-in)</h2><p id=u>Not logged in. Open with ?x=&lt;token&gt;.</p><script>"
                    + "var x=new URLSearchParams(location.search).get('x');if(x)fetch('" + GameServer.PREFIX + "self',{headers:{Authorization:x}})"
                    + ".then(r=>r.json()).then(d=>{document.getElementById('u').textContent=d.error?d.error.message:"
                    + "(d.nickname+' | balance '+d.balance+' | level '+d.level)})</script>");
            return;
        }
        if (path.startsWith("/img/") || path.startsWith("/h5/games/")) { GameServer.send(ex, 200, "image/png", PNG); return; }
        if (path.startsWith("/uploads/")) {
            byte[] data;
            synchronized (s.store) { data = s.store.uploads.get(path.substring("/uploads/".length())); }
            if (data != null) { GameServer.send(ex, 200, "application/octet-stream", data); return; }
        }
        GameServer.json(ex, 404, GameServer.errorBody(GameServer.err(404, "ERR_N404", "Not found: " + path, "Không tìm thấy: " + path)));
    }

    /** The page a game URL points at: shows the game and the wallet, and places bets via ?bet=N. */
    private static void gamePage(GameServer s, HttpExchange ex, Map<String, String> q) throws IOException {
        String body;
        synchronized (s.store) {
            Store.Session ss = s.store.sessions.get(q.getOrDefault("session", ""));
            if (ss == null || !s.store.tokens.containsValue(ss.acct)) {
                html(ex, 404, "<!doctype html><meta charset=utf-8><p>This game session has ended.</p>");
                return;
            }
            if (q.containsKey("bet")) {
                try { s.api.bet(ss, Double.parseDouble(q.get("bet"))); } catch (NumberFormatException e) { ss.last = "Bad bet."; }
            }
            String self = "/game/page?session=" + ss.id;
            body = "<!doctype html><meta charset=utf-8><meta name=viewport content='width=device-width'><title>" + esc(ss.game.en) + "</title>"
                    + "<h2>" + esc(ss.game.en) + (ss.demo ? " (demo)" : "") + "</h2><p>" + esc(ss.acct.nickname) + " | balance "
                    + Store.fmt(ss.acct.balance) + "</p><p>" + esc(ss.last) + "</p><p>"
                    + "<a href='" + self + "&bet=1'>Bet 1</a> · <a href='" + self + "&bet=10'>Bet 10</a> · <a href='" + self + "&bet=50'>Bet 50</a></p>"
                    + "<p><a href='" + esc(ss.returnUrl) + "'>Back to lobby</a> · <button onclick='window.close()'>Close</button></p>";
        }
        html(ex, 200, body);
    }

    private static void html(HttpExchange ex, int status, String s) throws IOException {
        GameServer.send(ex, status, "text/html; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;").replace("\"", "&quot;");
    }

    /** Finds the multipart/form-data part with the given name; null if absent. */
    static Part multipart(String contentType, byte[] raw, String name) {
        int bi = contentType.indexOf("boundary=");
        if (!contentType.startsWith("multipart/") || bi < 0) return null;
        String boundary = contentType.substring(bi + 9).split(";")[0].trim().replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(raw, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 2 > raw.length || (raw[start] == '-' && raw[start + 1] == '-')) return null;
            int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(raw, delim, start);
            if (headEnd < 0 || next < 0) return null;
            String head = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
            if (head.contains("name=\"" + name + "\"")) {
                String fn = between(head, "filename=\"", "\""), ct = between(head, "Content-Type:", "\r\n").trim();
                int end = next - 2; // strip the CRLF before the delimiter
                return new Part(fn, ct, Arrays.copyOfRange(raw, headEnd + 4, Math.max(headEnd + 4, end)));
            }
            pos = next;
        }
        return null;
    }

    private static String between(String s, String a, String b) {
        int i = s.indexOf(a);
        if (i < 0) return "";
        int j = s.indexOf(b, i + a.length());
        return s.substring(i + a.length(), j < 0 ? s.length() : j);
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
