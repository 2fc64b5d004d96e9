/*
 * Checks the floating logo and its popup menu that the SDK shows over a logged-in demo host. Every
 * test logs in through DemoLogin.login, which leaves the host resumed with the logo up, and
 * tearDown pauses it so the logo is removed before the next test. Tests read the window's static
 * state from FloatWindowManager, send synthetic touches, and watch image files cached under
 * PathConfig.storagePath, which are fetched from the stub server in the background.
 */
package com.draritro.webgame.floatwindow2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.draritro.webgame.Sdk;
import com.draritro.webgame.activity.DemoLogin;
import com.draritro.webgame.activity.SdkDemoActivity;
import com.draritro.webgame.activity.account.AccountActivity;
import com.draritro.webgame.activity.account.FloatWebActivity;
import com.draritro.webgame.data.PathConfig;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import stubs.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {
    private PlatformServer server;
    /**
     * Kept to pause and resume the host; the logo follows its lifecycle.
     */
    private ActivityController<SdkDemoActivity> host;

    @Before
    public void setUp() throws Exception {
        server = Sdk.host();
        // Graphics start on the main thread, as in an app's process, before the login's image
        // downloads decode on theirs (in native graphics the first file decode sets the runtime up).
        File empty = File.createTempFile("empty", ".png");
        try (java.io.FileInputStream in = new java.io.FileInputStream(empty)) {
            // The empty file decodes to nothing; only the side effect is wanted.
            android.graphics.BitmapFactory.decodeFileDescriptor(in.getFD());
        }
        host = DemoLogin.login(server, "float01");
    }

    @After
    public void tearDown() {
        // Pausing removes the logo and clears FloatWindowManager.logoView, so the static does not
        // carry into the next test.
        host.pause();
    }

    /**
     * One-pointer event with down time and event time both now, sent straight to the view rather
     * than through a window.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Taps the logo after the popup's debounce time and returns the popup's button for the item's image. */
    private ImageView popupButton(String image) throws Exception {
        // Waits out the popup's debounce since the last tap or login before tapping.
        Thread.sleep(850);
        touch(FloatWindowManager.logoView, MotionEvent.ACTION_DOWN, 20, 20);
        touch(FloatWindowManager.logoView, MotionEvent.ACTION_UP, 20, 20);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The buttons are the popup content's second child; five are expected, each tagged with
        // its image's URL and matched by its ending.
        ViewGroup row = (ViewGroup) ((ViewGroup) popup.getContentView()).getChildAt(1);
        assertEquals(5, row.getChildCount());
        for (int i = 0; i < row.getChildCount(); i++) {
            // Tags are cast to String, so every button must carry a String tag.
            if (((String) row.getChildAt(i).getTag()).endsWith("/img/" + image + ".png")) {
                return (ImageView) row.getChildAt(i);
            }
        }
        throw new AssertionError(image);
    }

    @Test
    public void logoShowsWithItsImagesFetchedAndHidesOnPause() throws Exception {
        // Runs queued main-thread work so the logo is attached.
        ShadowLooper.idleMainLooper();
        assertTrue(FloatWindowManager.logoView.isAttachedToWindow());
        host.pause();
        assertNull(FloatWindowManager.logoView);
        // Deleting the cached pressed-state image before resume shows that resume fetches the
        // images again.
        File pressed = new File(PathConfig.storagePath + host.get().getPackageName() + "/img/service_p.png.cach");
        pressed.delete();
        host.resume();
        assertNotNull(FloatWindowManager.logoView);
        Sdk.waitUntil(pressed::exists);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePopupKeepsItsButtonsWhenTheFirstImageIsNotCachedYet() throws Exception {
        File first = new File(PathConfig.storagePath + host.get().getPackageName() + "/img/account.png.cach");
        // Waits for login to cache the first button's image, then deletes it and makes the stub
        // refuse to serve it, so the popup is built while that image is missing; popupButton's
        // five-button check fails if buttons are dropped.
        Sdk.waitUntil(first::exists);
        server.missingImages.add("/img/account.png");
        try {
            first.delete();
            popupButton("account");
        } finally {
            // missingImages lives on the shared stub, so it is cleared for other tests.
            server.missingImages.clear();
        }
    }

    @Test
    public void draggingTheLogoSnapsItToTheNearerEdge() {
        // Grab at (10,10), drag to (60,300): the logo snaps to the left edge with x at -10, and y
        // becomes 300 minus the 10-pixel grab offset, 290, minus the system status bar height.
        touch(FloatWindowManager.logoView, MotionEvent.ACTION_DOWN, 10, 10);
        touch(FloatWindowManager.logoView, MotionEvent.ACTION_MOVE, 60, 300);
        touch(FloatWindowManager.logoView, MotionEvent.ACTION_UP, 60, 300);
        assertEquals(-10, FloatWindowManager.layoutParams.x);
        android.content.res.Resources system = android.content.res.Resources.getSystem();
        assertEquals(290 - system.getDimensionPixelSize(system.getIdentifier("status_bar_height", "dimen", "android")),
                FloatWindowManager.layoutParams.y);
    }

    @Test
    public void aPopupButtonSwapsItsImageWhilePressedAndOpensTheAccountCentre() throws Exception {
        ImageView account = popupButton("account");
        // Kept to show that pressing swaps the drawable.
        Drawable normal = account.getDrawable();
        touch(account, MotionEvent.ACTION_DOWN, 1, 1);
        assertNotSame(normal, account.getDrawable());
        touch(account, MotionEvent.ACTION_UP, 1, 1);
        // Idles the main looper so any posted start has run before the started intent is read.
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("账户", intent.getStringExtra("floatName"));
    }

    @Test
    public void shareSendsTheGameDownloadAddress() throws Exception {
        popupButton("share").performClick();
        Intent chooser = shadowOf(host.get()).getNextStartedActivity();
        // Share goes through a chooser that wraps an ACTION_SEND intent; its text ends with the
        // game download address on the stub host.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://" + server.host() + "/apk/game.apk"));
    }

    @Test
    public void aLinkButtonOpensItsPage() throws Exception {
        popupButton("bbs").performClick();
        FloatWebActivity web = Sdk.next(host.get(), FloatWebActivity.class);
        android.webkit.WebView page = (android.webkit.WebView) web.findViewById(com.pelmebex.sanguo15.ywls.R.id.kkk_webview);
        assertEquals("https://" + server.host() + "/bbs", shadowOf(page).getLastLoadedUrl());
        // The page loads in a WebView on FloatWebActivity with password saving off.
        assertFalse(page.getSettings().getSavePassword());
    }
}
