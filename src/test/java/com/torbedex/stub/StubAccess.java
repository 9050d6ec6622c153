package com.torbedex.stub;

/** Test-side access to the stand-in server's in-memory state (package-private there). */
public final class StubAccess {
    private StubAccess() {}

    public static void setGameStatus(GameServer server, String code, String status) {
        server.store.games.get(code).status = status;
    }

    public static int logCount(GameServer server) {
        return server.store.logCount;
    }

    /** The languages the game sessions were opened in. */
    public static java.util.Set<String> sessionLangs(GameServer server) {
        synchronized (server.store) {
            return server.store.sessions.values().stream().map(s -> s.lang).collect(java.util.stream.Collectors.toSet());
        }
    }

    public static boolean isFavourite(GameServer server, String phone, String code) {
        return server.store.byPhone(Store.normPhone(phone, "84")).favourites.contains(code);
    }
}
