package com.leo.platformlib.tools;

import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Names a downloaded image's extension from its first bytes, as the file is saved without one.
 */
class FileExtensions {

    static String getExtension(String path) {
        byte[] head = new byte[4];
        try (InputStream in = new FileInputStream(path)) {
            // Fewer than four bytes, or a failed read, gives "dat".
            if (in.read(head) < 4) {
                return "dat";
            }
        } catch (Exception e) {
            return "dat";
        }
        // & 0xff turns the signed byte into 0..255 so it can match 0x89 and 0xff.
        if ((head[0] & 0xff) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
            return "png";
        }
        if ((head[0] & 0xff) == 0xff && (head[1] & 0xff) == 0xd8) {
            return "jpg";
        }
        if (head[0] == 'G' && head[1] == 'I' && head[2] == 'F') {
            return "gif";
        }
        // Any file starting with RIFF is named webp.
        if (head[0] == 'R' && head[1] == 'I' && head[2] == 'F' && head[3] == 'F') {
            return "webp";
        }
        return "dat";
    }
}
