/*
 * Computes the MD5 of a file's contents as lowercase hex. The file is fed to MessageDigest in
 * 1024-byte chunks. A missing file, or a failure to open it, read it or get the algorithm, leaves
 * no digest and yields an empty string; the exceptions are only printed. An existing empty file
 * still has a 16-byte digest and gives 32 characters.
 */
package app.ad;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    private static final char[] HEX_DIGITS;

    static {
        HEX_DIGITS = "0123456789abcdef".toCharArray();
    }

    public static String computeMd5(String path) {
        byte[] digest = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            File file = new File(path);
            // Returning here means no stream is opened, so there is nothing to close.
            if (!file.exists()) return "";
            FileInputStream fileInputStream = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            int length;
            try {
                while (true) {
                    length = fileInputStream.read(buffer);
                    if (length == -1) break;
                    messageDigest.update(buffer, 0, length);
                }
                digest = messageDigest.digest();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs after a read error too, so the stream is closed before the empty-result
                // path.
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        String md5;
        if (digest == null || digest.length == 0) {
            md5 = "";
        } else {
            char[] hex = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                byte value = digest[i];
                hex[i * 2 + 1] = HEX_DIGITS[value & 0xf];
                // On a byte, >>> first widens with sign extension, so (byte) 0xAB becomes
                // 0xFFFFFFAB, then 0x0FFFFFFA, and the & 0xf keeps 0xA. That gives 'a' at the even
                // index, while the low nibble puts 'b' at the odd one.
                hex[i * 2 + 0] = HEX_DIGITS[(byte) (value >>> 4) & 0xf];
            }
            md5 = new String(hex);
        }
        return md5;
    }
}
