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

    public static boolean isFavourite(GameServer server, String phone, String code) {
        return server.store.byPhone(Store.normPhone(phone, "84")).favourites.contains(code);
    }
}
