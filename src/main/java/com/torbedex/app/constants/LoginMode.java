/*
 * Lists sign-in methods, each with a lowercase string code returned by getMode. fromString matches
 * that code case-insensitively and returns none for null or unknown input.
 */
package com.torbedex.app.constants;

public enum LoginMode {
    none("none"),
    Token("token"),
    Facebook("facebook"),
    Line("line"),
    Local("local"),
    Phone("phone"),
    Zalo("zalo");
    
    private final String mMode;

    private LoginMode(String mode) {
        this.mMode = mode;
    }

    public static LoginMode fromString(String mode) {
        for (LoginMode m : values()) {
            if (m.mMode.equalsIgnoreCase(mode)) {
                return m;
            }
        }
        return none;
    }

    public String getMode() {
        return this.mMode;
    }
}
