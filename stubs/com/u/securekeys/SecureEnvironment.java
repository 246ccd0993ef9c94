// Stand-in for the securekeys library: each key is the setting "securekeys.<key>", a JVM system property.
package com.u.securekeys;

public final class SecureEnvironment {

    private SecureEnvironment() {
    }

    /** The setting's value, or null when it is unset. */
    public static String getString(String key) {
        return System.getProperty("securekeys." + key);
    }
}
