// Stand-in for the AgentWeb library (com.just.agentweb), which is not served by Maven Central.
// Replaces com.just.agentweb.DefaultWebClient, only as the holder of the OpenOtherPageWays enum
// passed to AgentWeb.Builder.setOpenOtherPageWays.
package com.just.agentweb;

public final class DefaultWebClient {

    private DefaultWebClient() {
    }

    /** How a link that only another app can open (non-web scheme, intent:) is handled. */
    public enum OpenOtherPageWays {
        /** Hand the link straight to the app that handles it. */
        DERECT
    }
}
