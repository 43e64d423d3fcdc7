package com.yy.mobile.util;

import java.io.File;

/** Stand-in for the host's file helper. */
public final class FileUtils {

    private FileUtils() {
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }
}
