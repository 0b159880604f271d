// The start command's launcher (not a test): runs the app under Robolectric, its host here, against
// the stub dictionary server, and prints the screen that the splash lands on.
package com.belvilix.wordictionary.stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvilix.wordictionary.WelcomeActivity;
import com.belvilix.wordictionary.network.BaseNet;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.PrintStream;
import java.time.Duration;

public class StartApp {
    static DictServer server;
    static final PrintStream out = new PrintStream(System.out, true);

    public static void main(String[] args) throws Exception {
        server = DictServer.start();
        System.setProperty(BaseNet.SERVER_PROPERTY, server.url());
        out.println("stub dictionary server on " + server.url());
        Result result = JUnitCore.runClasses(Launch.class);
        for (Failure failure : result.getFailures()) {
            out.println(failure.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        public void start() throws Exception {
            Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            print(welcome);
            Intent next = null;
            for (int i = 0; i < 500 && next == null; i++) {     // the 3 s splash, then the version check
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(10);
                next = shadowOf(welcome).getNextStartedActivity();
                if (next != null && next.getComponent() == null) {       // the permission request
                    next = null;
                }
            }
            if (next == null) {
                out.println("the splash stays");
                return;
            }
            Activity landed = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            for (int i = 0; i < 50; i++) {                          // its first calls to the server
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            print(landed);
        }

        private static void print(Activity activity) {
            out.println("== " + activity.getClass().getSimpleName());
            print(activity.getWindow().getDecorView());
        }

        private static void print(View view) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.println("   " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
