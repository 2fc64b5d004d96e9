/*
 * Checks that FileUtil stores a string on external storage encrypted, as uppercase hexadecimal
 * only, and reads it back unchanged. It also checks that FileUtil refuses to write once the card
 * is removed, with ShadowEnvironment switching the storage state between the two steps.
 */
package com.draritro.webgame.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {

    @Test
    public void encryptedFileRoundTripsOnlyWithMountedCard() throws Exception {
        String name = Environment.getExternalStorageDirectory() + "/pkg/data.properties";
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(new FileUtil().writeEncryptedFile("{\"code\":\"0\"}", name));
        String stored = new String(Files.readAllBytes(new File(name).toPath()));
        // The stored bytes hold hex digits only, so the plaintext JSON never appears in the file.
        assertTrue(stored.matches("[0-9A-F]+"));
        assertEquals("{\"code\":\"0\"}", new FileUtil().readEncryptedFile(name));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // The file already exists here, yet removed media alone makes the write fail.
        assertFalse(new FileUtil().writeEncryptedFile("x", name));
    }
}
