/*
 * Checks Md5Util.computeMd5 on a one-byte temp file whose digest starts with a zero, so dropped
 * leading zeros would show. It also checks a path that does not exist, for which the method
 * returns an empty string.
 */
package app.ad;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class Md5UtilTest {
    @Test
    public void computesPaddedLowercaseHexAndEmptyForMissingFile() throws Exception {
        File file = File.createTempFile("md5", ".txt");
        // MD5("a") starts with a zero nibble pair: 0cc175b9c0f1b6a831c399e269772661
        Files.write(file.toPath(), "a".getBytes("UTF-8"));
        assertEquals("0cc175b9c0f1b6a831c399e269772661", Md5Util.computeMd5(file.getPath()));
        assertEquals("", Md5Util.computeMd5(file.getPath() + ".missing"));
    }
}
