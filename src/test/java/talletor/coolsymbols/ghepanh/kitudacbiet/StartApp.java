/*
 * Starts the app the way a launcher would: it finds the launcher activity from the manifest, runs
 * it through setup and prints the text of its visible views. It then waits for the splash to start
 * another activity, builds that activity from the recorded intent, and prints it the same way. If
 * the wait ends with nothing started, it says so and returns without failing.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: launches the manifest's launcher activity under Robolectric, lets the splash run on
 * and prints the screen it reached. Run with
 * mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The host's part: the device's OpenGL ES version (Robolectric reports none).
        ConfigurationInfo gles = new ConfigurationInfo();
        // reqGlEsVersion keeps the major version in the upper 16 bits, so this value reports
        // OpenGL ES 2.0.
        gles.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles);

        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher activity is resolved from the launch intent, so this keeps working if the
        // manifest names a different start screen.
        ResolveInfo launcher = context.getPackageManager().resolveActivity(launch, 0);
        Class<? extends Activity> screen = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // setup runs create, start and resume, so the splash's start-up code has run before
        // printing.
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        print(activity);
        Intent next = null;
        // Polls up to 100 times at 100 ms, running the main looper's pending tasks each time, and
        // stops as soon as a started activity is recorded.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns, so each recorded start is seen
            // once.
            next = shadowOf(activity).getNextStartedActivity();
        }
        if (next == null) {
            System.out.println("The splash opened no screen.");
            return;
        }
        // The next screen is built from the class the intent names and gets the intent itself, so
        // it sees the extras the splash put in.
        Activity reached = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Idling again lets tasks posted during the new screen's setup run before its texts are
        // printed.
        shadowOf(Looper.getMainLooper()).idle();
        print(reached);
    }

    private static void print(Activity activity) {
        System.out.println("Screen: " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped along with all its children, so hidden screens add
        // nothing to the output.
        if (view.getVisibility() != View.VISIBLE)
            return;
        // Empty text views are left out; the indent is a fixed two spaces, not the view's depth.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
