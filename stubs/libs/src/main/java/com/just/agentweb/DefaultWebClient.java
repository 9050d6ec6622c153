// Stand-in for AgentWeb (com.just.agentweb), for local runs and tests; implements only the members the app calls.
package com.just.agentweb;

public class DefaultWebClient {
    /** How links that leave the page for another app are handled; this stand-in never opens other apps. */
    public enum OpenOtherPageWays {
        DISALLOW
    }
}
