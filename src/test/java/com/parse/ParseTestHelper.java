package com.parse;

/**
 * Undoes Parse.initialize, which may run only once a JVM, so that the next test's Application can
 * initialize Parse again.
 */
public class ParseTestHelper {

    public static void reset() {
        try {
            Parse.destroy();
        } catch (NullPointerException e) {
            // Without ACCESS_NETWORK_STATE the command cache that initialize made in the
            // background has no connectivity notifier to unregister; finish the reset.
            ParseCorePlugins.getInstance().reset();
            ParsePlugins.reset();
        }
    }
}
