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
            // Without ACCESS_NETWORK_STATE granted the eventually queue has no notifier to
            // detach, so destroy stops before resetting the plugins.
            ParseCorePlugins.getInstance().reset();
            ParsePlugins.reset();
        }
    }
}
