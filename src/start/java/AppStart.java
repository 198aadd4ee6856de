/*
 * Works in two stages: the outer test checks by reflection that the manifest's application class
 * and launcher activity exist and, if one is missing, prints why and returns, so the start passes
 * without showing anything. Only then does JUnitCore run the nested Robolectric test, which starts
 * the backend and providers before the launcher and follows up to five screens before dumping the
 * last.
 */
import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (`mvn -q test -Prun`): does the host's part under Robolectric as a device would (the backend stand-in,
 * the app's content providers), launches the manifest's launcher activity, lets the main looper run, prints the view
 * tree of the screen reached and saves a screenshot as target/start.png.
 */
public class AppStart {
    /** Says which of the manifest's application and launcher classes is not built yet; else shows the screen. */
    @Test
    public void start() throws Exception {
        String manifest = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("target/AndroidManifest.xml")));
        // The lazy [^>]*? keeps the match inside the application start tag, so it takes that tag's
        // android:name.
        java.util.regex.Matcher app = java.util.regex.Pattern.compile("<application[^>]*?android:name=\"([^\"]+)\"").matcher(manifest);
        // Only an activity whose first intent-filter opens with the MAIN action, with nothing but
        // whitespace in between, is found as the launcher.
        java.util.regex.Matcher launcher = java.util.regex.Pattern.compile(
                "<activity[^>]*?android:name=\"([^\"]+)\"[^>]*>\\s*<intent-filter>\\s*<action android:name=\"android.intent.action.MAIN\"").matcher(manifest);
        for (java.util.regex.Matcher m : new java.util.regex.Matcher[] {app, launcher}) {
            if (!m.find()) continue;
            try {
                // Passing false loads the class without running its static initializers.
                Class.forName(m.group(1), false, getClass().getClassLoader());
            } catch (ClassNotFoundException e) {
                System.out.println(m.group(1) + " is not built yet (README: not yet built); the start can't show the app.");
                return;
            }
        }
        // Screen needs Robolectric's runner, so it runs as a separate JUnit run; its failures are
        // printed with their traces before the assertion fails.
        Result result = JUnitCore.runClasses(Screen.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        org.junit.Assert.assertTrue("the start failed", result.wasSuccessful());
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Screen {
        @Test
        public void show() throws Exception {
            Context context = RuntimeEnvironment.getApplication();
            // The backend comes first so that the providers and the launcher activity can reach it
            // from their first requests.
            startBackend();
            PackageManager pm = context.getPackageManager();
            ProviderInfo[] providers = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers;
            // A package with no providers gives a null array, which is treated as empty.
            for (ProviderInfo info : providers == null ? new ProviderInfo[0] : providers) {
                try {
                    // Each provider is created with its manifest info; one that throws is reported
                    // and the rest still start.
                    Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
                } catch (Throwable e) {
                    System.out.println("provider " + info.name + " did not start: " + e);
                }
            }
            Intent launch = pm.getLaunchIntentForPackage(context.getPackageName());
            Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity shown = Robolectric.buildActivity(cls, launch).setup().get();
            // follows the screens that the app opens by itself, as a device would show them
            for (int step = 0; step < 5; step++) {
                // Each step runs the main looper 300 times with 10 ms sleeps, roughly three
                // seconds, so replies from other threads can post their work back.
                for (int i = 0; i < 300; i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(10);
                }
                Intent next = shadowOf(shown).getNextStartedActivity();
                // An implicit intent such as a chooser has no component and ends the walk just as
                // no intent does.
                if (next == null || next.getComponent() == null) break;
                System.out.println(shown.getClass().getName() + " opened " + next.getComponent().getClassName());
                shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
            System.out.println("Screen: " + shown.getClass().getName());
            View root = shown.getWindow().getDecorView();
            print(root, "");
            // A decor view that is not yet laid out has zero size; the bitmap is kept at least 1
            // by 1 pixel because createBitmap rejects zero.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start.png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        }

        static void startBackend() {
            try {
                // Loaded by name, so the start also runs with no backend class on the class path;
                // start is a static method without arguments.
                Class.forName("backend.BackendServer").getMethod("start").invoke(null);
            } catch (ClassNotFoundException e) {
                System.out.println("No backend stand-in on the class path.");
            } catch (ReflectiveOperationException e) {
                // Any other reflective failure, including an exception thrown inside start, stops
                // the run.
                throw new IllegalStateException(e);
            }
        }

        static void print(View view, String indent) {
            // Views without an id (View.NO_ID is -1) print no id part.
            String id = view.getId() > 0 ? idName(view) : "";
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println(indent + view.getClass().getSimpleName() + id + text);
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
            }
        }

        static String idName(View view) {
            try {
                return " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                // Ids absent from the resources make getResourceEntryName throw, so the number is
                // printed instead.
                return " #" + view.getId();
            }
        }
    }
}
