package com.calrifen.travel.utils.compress;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File checks for the compressor.
 */
class Checker {

    /**
     * True when the file starts with the JPEG start-of-image marker (FF D8 FF), whatever its
     * name says.
     */
    static boolean isJPG(String path) {
        if (path == null) {
            return false;
        }
        InputStream is = null;
        try {
            is = new FileInputStream(path);
            byte[] header = new byte[3];
            return is.read(header) == 3
                    && (header[0] & 0xFF) == 0xFF && (header[1] & 0xFF) == 0xD8 && (header[2] & 0xFF) == 0xFF;
        } catch (IOException e) {
            return false;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * True when the file is larger than leastCompressSize KB; smaller files are left as they are.
     */
    static boolean needCompress(int leastCompressSize, String path) {
        if (leastCompressSize > 0) {
            File source = new File(path);
            return source.exists() && source.length() > (leastCompressSize << 10);
        }
        return true;
    }
}
