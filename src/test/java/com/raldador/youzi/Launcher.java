/*
 * Runs the app end to end under Robolectric and records each screen. main starts the stub server,
 * passes its url to ServerConfig through a system property, and runs Run through JUnitCore. Run
 * calls follow, which opens the launcher activity and then follows each activity started next,
 * idling the main looper and saving texts and a PNG for each. withText and texts search the view
 * tree depth first.
 */
package com.raldador.youzi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldador.youzi.stub.StubServer;
import com.seldenix.union.ad.http.ServerConfig;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program as Android would, under Robolectric: MyApplication, then the launcher
 * activity, then each activity that the one before starts. For each screen it writes a PNG under
 * target/screens/ and prints the texts that show. The stub server runs beside it on 127.0.0.1.
 */
public class Launcher {

    public static void main(String[] args) throws Exception {
        // Both properties are set before runClasses, so the Robolectric runner and the app under
        // test see them.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        StubServer server = StubServer.start(0);
        System.setProperty(ServerConfig.SETTING, server.url());
        try {
            Result result = JUnitCore.runClasses(Run.class);
            for (Failure failure : result.getFailures()) {
                System.out.println(failure.getTrace());
            }
            // Exits with 0 only when every test passed; the failure traces are printed before
            // that.
            System.exit(result.wasSuccessful() ? 0 : 1);
        } finally {
            server.stop();
        }
    }

    /** Follows the screens from the launcher; the list of what each showed. */
    public static List<String> follow(int maxScreens) throws Exception {
        List<String> shown = new ArrayList<>();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Stops after maxScreens activities, or once getNextStartedActivity returns null.
        for (int i = 0; i < maxScreens && intent != null; i++) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().visible().get();
            // Gives server replies three seconds of looper time to fill the screen before its
            // texts are read.
            settle(3000);
            String texts = String.join(" | ", texts(activity.getWindow().getDecorView()));
            shown.add(screen.getSimpleName() + ": " + texts);
            System.out.println("[screen " + (i + 1) + "] " + screen.getSimpleName() + " " + snapshot(activity, i + 1));
            System.out.println("  texts: " + texts);
            // peek leaves the started intent queued for getNextStartedActivity, which then takes
            // it off the queue.
            Until.done(() -> shadowOf(activity).peekNextStartedActivity() != null);
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return shown;
    }

    /** Runs the main looper for the given time while background replies arrive. */
    public static void settle(long millis) throws InterruptedException {
        // Each round moves the looper 100 ms ahead and sleeps 20 ms so background threads can
        // post. For 3000 ms that is 30 rounds and about 600 ms of real time.
        for (long waited = 0; waited < millis; waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The view showing exactly this text, or null. */
    public static TextView withText(View view, String text) {
        // contentEquals compares only the characters, so styled text matches the plain string. The
        // first match in child order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A view that is INVISIBLE or GONE hides its whole subtree; TextViews with empty text add
        // nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }

    static File snapshot(Activity activity, int index) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The layout is forced to 720x1280 so every PNG has the same size. For example, index 1 of
        // SplashActivity gives 01-SplashActivity.png.
        int width = 720, height = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The screenshot.dir system property replaces the default folder.
        File dir = new File(System.getProperty("screenshot.dir", "target/screens"));
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", index, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Native graphics mode makes draw put real pixels into the bitmap.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {
        @Test
        public void start() throws Exception {
            // The screens system property sets how many screens to follow, and it is 4 when unset.
            follow(Integer.getInteger("screens", 4));
        }
    }
}
