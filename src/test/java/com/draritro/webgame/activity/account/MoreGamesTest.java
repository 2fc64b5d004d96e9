/*
 * Tests the more-games tab of the account centre and what follows from it: paged loading of the
 * game list, the app detail screen, download and install, and tracking of each step. more opens
 * the centre on that tab after a login. row builds a list row through the adapter. detail clicks
 * the first row and follows to AppDetailActivity. Server events are checked by type and parameter
 * with server.logged, always after a wait, since they come from background requests.
 */
package com.draritro.webgame.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.draritro.webgame.Sdk;
import com.draritro.webgame.activity.DemoLogin;
import com.draritro.webgame.activity.SdkDemoActivity;
import com.draritro.webgame.data.PathConfig;
import com.draritro.webgame.receiver.PackageReceiver;
import com.draritro.webgame.service.DownloadService;
import com.pelmebex.sanguo15.ywls.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class MoreGamesTest {
    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        server = Sdk.host();
    }

    private AccountActivity more(String user) throws Exception {
        SdkDemoActivity demo = DemoLogin.loggedIn(server, user);
        Intent intent = new Intent(demo, AccountActivity.class).putExtra("floatName", "更多").putExtra("floatUrl", "#")
                .putExtra("fromId", "YOUR_APP_ID").putExtra("gameId", "33");
        return Robolectric.buildActivity(AccountActivity.class, intent).setup().get();
    }

    /** The list's row for the item at the position, as the list shows it. */
    private static View row(AccountActivity more, int position) {
        ListView list = (ListView) more.findViewById(R.id.kkk_more_list);
        // Building the row through the adapter keeps the test from depending on the ListView
        // having laid out its children. The view returned is not attached to the list.
        return list.getAdapter().getView(position, null, list);
    }

    private AppDetailActivity detail(String user) throws Exception {
        AccountActivity more = more(user);
        ListView list = (ListView) more.findViewById(R.id.kkk_more_list);
        // The adapter is null until the list has been filled, so the click waits for it.
        Sdk.waitUntil(() -> list.getAdapter() != null);
        row(more, 0).performClick();
        // peekNextStartedActivity leaves the intent queued for Sdk.next to take.
        Sdk.waitUntil(() -> shadowOf(more).peekNextStartedActivity() != null);
        return Sdk.next(more, AppDetailActivity.class);
    }

    @Test
    public void moreGamesLoadsPageAfterPageUntilTheEnd() throws Exception {
        AccountActivity more = more("more01");
        ListView list = (ListView) more.findViewById(R.id.kkk_more_list);
        // The first page holds five games, and the footer then offers to load more.
        Sdk.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        View first = row(more, 0);
        assertEquals("三国群英", ((TextView) first.findViewById(R.id.kkk_item_name)).getText().toString());
        assertEquals(4.5f, ((RatingBar) first.findViewById(R.id.kkk_item_star)).getRating(), 0);
        assertEquals("点击加载更多", ((TextView) more.findViewById(R.id.kkk_more_tv)).getText().toString());

        // The footer loads the next page. Two more games make seven, and the footer text changes
        // to say the end was reached.
        more.findViewById(R.id.kkk_more_ll).performClick();
        Sdk.waitUntil(() -> list.getAdapter().getCount() == 7);
        assertEquals("已经到底啦:)", ((TextView) more.findViewById(R.id.kkk_more_tv)).getText().toString());
        // A further click only shows a toast; the count stays at seven.
        more.findViewById(R.id.kkk_more_ll).performClick();
        assertEquals("亲，已经到底啦:)", ShadowToast.getTextOfLatestToast());
        assertEquals(7, list.getAdapter().getCount());
    }

    @Test
    public void aRowOpensTheAppDetailWithItsScreenshotsAndCountsTheClick() throws Exception {
        AppDetailActivity detail = detail("more02");
        assertEquals("三国群英", ((TextView) detail.findViewById(R.id.kkk_name)).getText().toString());
        assertEquals(4.5f, ((RatingBar) detail.findViewById(R.id.kkk_star)).getRating(), 0);
        assertEquals(3, ((ViewPager) detail.findViewById(R.id.kkk_guide_pages)).getAdapter().getCount());
        assertEquals(3, ((ViewGroup) detail.findViewById(R.id.kkk_view_group)).getChildCount());
        // The row click is logged with the app id 101.
        Sdk.waitUntil(() -> server.logged("5", "app_id", "101"));

        ((View) detail.galleryViews.get(2)).performClick();
        ImageViewActivity viewer = Sdk.next(detail, ImageViewActivity.class);
        assertEquals(2, ((ViewPager) viewer.findViewById(R.id.kkk_guide_pages)).getCurrentItem());
    }

    @Test
    public void downloadWritesTheFileInstallsItAndTracksTheInstall() throws Exception {
        AppDetailActivity detail = detail("more03");
        // Where the download is written: external storage, the package name, apk, then the file
        // named for app 101.
        File apk = new File(Environment.getExternalStorageDirectory() + "/" + detail.getPackageName() + "/apk/app101.apk");
        // Deleting the file first makes sure the download really runs. A file already present
        // installs at once, as the next test shows.
        apk.delete();
        detail.findViewById(R.id.kkk_down_ll).performClick();
        // The button is disabled as soon as it is clicked, before the download finishes.
        assertFalse(detail.downloadButton.isEnabled());
        // Installing shows up as an ACTION_VIEW start whose data is a file URI of the saved apk.
        // Peeking keeps it queued for the assertion after this.
        Sdk.waitUntil(() -> {
            Intent started = shadowOf(detail).peekNextStartedActivity();
            return started != null && Intent.ACTION_VIEW.equals(started.getAction());
        });
        assertTrue(apk.exists());
        assertEquals(Uri.parse("file://" + apk.getPath()), shadowOf(detail).getNextStartedActivity().getData());
        Sdk.waitUntil(() -> server.logged("6", "app_id", "101") && server.logged("7", "app_id", "101"));

        Context app = RuntimeEnvironment.getApplication();
        // Registers a package with a launcher activity in the package manager shadow, so that
        // PackageReceiver can find something to start.
        PackageInfo game = new PackageInfo();
        game.packageName = "com.pelmebex.standin.game";
        shadowOf(app.getPackageManager()).installPackage(game);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(game.packageName);
        ActivityInfo main = new ActivityInfo();
        main.packageName = game.packageName;
        main.name = game.packageName + ".Main";
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(main.packageName, main.name));
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName(main.packageName, main.name),
                new android.content.IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});

        // An added package with a different name leaves the remembered package name in place.
        new PackageReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.other.app")));
        assertEquals("com.pelmebex.standin.game", app.getSharedPreferences(PathConfig.installPackageNameKey, 0)
                .getString("install_package_name", ""));
        // When the remembered package is added, the receiver starts its launcher activity and sets
        // the remembered name to "". The default "x" shows the key holds "" rather than being
        // missing.
        new PackageReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + game.packageName)));
        assertEquals(game.packageName, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getPackageName());
        assertEquals("", app.getSharedPreferences(PathConfig.installPackageNameKey, 0).getString("install_package_name", "x"));
        Sdk.waitUntil(() -> server.logged("8", "app_id", "101"));
    }

    @Test
    public void aFileAlreadyThereInstallsAtOnceAndAFailedDownloadSaysSo() throws Exception {
        AppDetailActivity detail = detail("more04");
        File apk = new File(Environment.getExternalStorageDirectory() + "/" + detail.getPackageName() + "/apk/app101.apk");
        apk.getParentFile().mkdirs();
        // An existing file at the target path makes the click install at once, with no download.
        apk.createNewFile();
        detail.findViewById(R.id.kkk_down_ll).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(detail).getNextStartedActivity().getAction());

        // The download points at port 1 on loopback, and the test expects it to fail with the
        // toast below.
        detail.goUrl = "http://127.0.0.1:1/none.apk";
        com.draritro.webgame.net.http.DownloadHelper.startDownload(detail, detail.goUrl,
                apk.getParent() + "/none.apk", 101, "", "none", "YOUR_APP_ID");
        Sdk.waitUntil(() -> "下载失败，请检查网络后，重新下载！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theDownloadServiceSavesTheFileAndInstallsIt() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), DownloadService.class)
                .putExtra("notificationId", "7").putExtra("downloadURL", "https://" + server.host() + "/apk/app102.apk")
                .putExtra("imageURL", "https://" + server.host() + "/img/icon102.png").putExtra("appName", "西游降魔");
        File apk = new File(Environment.getExternalStorageDirectory() + "/" + RuntimeEnvironment.getApplication().getPackageName() + "/app102.apk");
        apk.delete();
        // The served length is read from the standin.apk resource beside PlatformServer, so the
        // saved file can be compared to it byte for byte in count.
        long served = new File(PlatformServer.class.getResource("standin.apk").toURI()).length();
        assertTrue(served > 8192);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // startCommand calls onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
        // The run is done when the file has its full length and notification 7, taken from the
        // notificationId extra, has been removed.
        Sdk.waitUntil(() -> apk.length() == served && shadowOf(notifications).getNotification(7) == null);
        int installs = 0;
        // Drains every queued activity start, so a doubled install request would be counted and
        // fail the check.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            installs += Intent.ACTION_VIEW.equals(started.getAction()) ? 1 : 0;
        }
        assertEquals(1, installs);
    }
}
