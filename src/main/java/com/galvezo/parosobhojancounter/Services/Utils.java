package com.galvezo.parosobhojancounter.Services;

/**
 * Final with a private constructor, so it can be neither subclassed nor instantiated.
 */
public final class Utils {

    private Utils() {
        // This utility class is not publicly instantiable
    }
}
