/*
 * Helpers the tests call in a fixed order. host comes first, so the server and storage exist.
 * Activities are then built, and next follows the ones they start. waitUntil is used wherever a
 * result comes from a background thread or a server. The storage folder is static, so every test
 * in the JVM sees the same path.
 */
package com.draritro.webgame;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import stubs.PlatformServer;
import stubs.StandIns;

/** What the host does for the SDK in tests: the stand-in, a mounted card, and following activities. */
public final class Sdk {
    /** One external storage folder for the whole run, as a device keeps one (PathConfig reads it once). */
    private static java.nio.file.Path external;

    /** Starts the platform stand-in and mounts external storage with room for the image cache. */
    public static PlatformServer host() throws Exception {
        PlatformServer server = StandIns.platform();
        // The folder is created once per JVM. The shadow settings after it are applied on every
        // call, because Robolectric resets shadow state between tests.
        if (external == null) {
            external = java.nio.file.Files.createTempDirectory("sdcard");
        }
        ShadowEnvironment.setExternalStorageDirectory(external);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers total, free and available block counts for the storage path, so free-space
        // checks see a non-zero figure.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        return server;
    }

    /** Builds the activity that the given one started last, as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // The intent is consumed even when the check below fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " to be started, was " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper until the condition holds (background tasks and servers answer meanwhile). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 20 seconds of wall time. The condition is checked before each idle, so a
        // condition that is already true returns without running the looper.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in time");
            }
            ShadowLooper.idleMainLooper();
            // The sleep gives worker and server threads time to progress between idles.
            Thread.sleep(20);
        }
    }
}
