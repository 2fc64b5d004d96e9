/*
 * Drives one activity through Robolectric without any assertions. It reads the activity name and
 * the run length from system properties, starts the SDK host and central servers, and builds the
 * activity. It then keeps idling the main looper and moves on to whatever activity the current one
 * started. When time runs out, write draws every visible window root from WindowManagerGlobal into
 * one bitmap at its screen offset, and collect gathers the shown TextView texts. The picture and
 * the text therefore describe the last activity reached.
 */
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

import com.draritro.webgame.Sdk;

import stubs.StandIns;

/**
 * The host's part for a run by hand, not a test: starts the stand-ins the activity needs on
 * loopback, builds the activity named by -Dactivity (landscape when its manifest says so), follows
 * the activities it starts, runs the main looper for -Dseconds and writes target/launch.png and
 * target/launch.txt (visible texts).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        String name = System.getProperty("activity", "com.pelmebex.sanguo.SanGuoActivity");
        // Seconds may be fractional: "2.5" gives 2500 ms. The cast truncates, so a value under a
        // millisecond gives 0 and the loop below never runs.
        long millis = (long) (Double.parseDouble(System.getProperty("seconds", "5")) * 1000);
        // Both servers are started before the activity is built, because setup runs its create,
        // start and resume steps at once.
        Sdk.host();
        StandIns.central();
        Context app = RuntimeEnvironment.getApplication();
        // getActivityInfo throws NameNotFoundException when the manifest has no such activity,
        // which ends the run before anything is built.
        if (app.getPackageManager().getActivityInfo(new ComponentName(app, name), 0).screenOrientation
                == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // The qualifier is set before building so that the activity's resources and window
            // come from the landscape configuration.
            RuntimeEnvironment.setQualifiers("+land");
        }
        Activity top = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Each pass runs at most 100 ms of looper time, then sleeps 100 ms of wall time so
            // that background threads and servers can answer.
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            // getNextStartedActivity consumes the intent, so each started activity is followed
            // only once. Intents without a component are ignored.
            Intent next = shadowOf(top).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                // The previous activity is left as it is, so its window may still be in the root
                // list that write draws.
                top = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            }
            Thread.sleep(100);
        }
        write(top);
    }

    /**
     * Renders the final state. All window roots are drawn, not just top's decor view, so dialogs
     * and windows of earlier activities appear at their screen positions.
     */
    @SuppressWarnings("unchecked")
    private static void write(Activity top) throws Exception {
        View decor = top.getWindow().getDecorView();
        // A decor view that was never laid out reports 0. Clamping to 1 keeps createBitmap from
        // throwing on a zero size.
        int w = Math.max(decor.getWidth(), 1), h = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        StringBuilder texts = new StringBuilder(top.getClass().getName()).append('\n');
        // The list of all root views is a private field read by reflection, so this fails with
        // NoSuchFieldException if the framework names it differently.
        Field field = WindowManagerGlobal.class.getDeclaredField("mViews");
        field.setAccessible(true);
        for (View root : (List<View>) field.get(WindowManagerGlobal.getInstance())) {
            // Hidden or unmeasured roots are skipped both in the picture and in the texts.
            if (root.getVisibility() != View.VISIBLE || root.getWidth() == 0) {
                continue;
            }
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            // save and restore undo the translate, so each root is offset from the canvas origin
            // and not from the previous root.
            canvas.save();
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
            collect(root, texts);
        }
        // The paths are relative to the working directory, so target is under the directory the
        // run was started from.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (PrintWriter out = new PrintWriter("target/launch.txt", "UTF-8")) {
            out.print(texts);
        }
        System.out.print(texts);
    }

    /**
     * A depth-first walk that appends each non-empty TextView text on its own line. isShown is
     * false when the view or any ancestor is not visible, which prunes whole hidden subtrees.
     * Buttons and EditTexts are TextViews too, so their texts are included.
     */
    private static void collect(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
