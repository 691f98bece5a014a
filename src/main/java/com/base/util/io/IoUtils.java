package com.base.util.io;

import java.io.Closeable;

public final class IoUtils {

    private IoUtils() {
    }

    /** Closes the stream if there is one, ignoring what closing throws. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
