/*
 * Gives Robolectric tests a stub dictionary server that starts before each test and stops after
 * it, and points the app at that server through a system property before the test body runs.
 * Helpers let tests wait on the main looper for a condition, catch the next started activity, and
 * find, await and click views in dialogs by their exact text. The await method drives the others:
 * awaitStarted and awaitDialog are conditions that it polls.
 */
package com.belvilix.wordictionary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvilix.wordictionary.network.BaseNet;
import com.belvilix.wordictionary.stubserver.DictServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Runs each test against a fresh stub dictionary server, with the app pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    /**
     * Replaced in each startServer call; subclasses use it to set what the server answers.
     */
    protected DictServer server;
    /**
     * Starts false in every test, because JUnit builds a new instance for each test method.
     */
    private boolean stopped;

    @Before
    public void startServer() throws Exception {
        server = DictServer.start();
        // Set here, before any test body builds an activity, so the app talks to this server.
        System.setProperty(BaseNet.SERVER_PROPERTY, server.url());
    }

    @After
    public void stopServer() {
        // A test body may call stopServer to make the server unreachable, and JUnit calls it again
        // after the test; the flag keeps the server from being stopped twice.
        if (!stopped) {
            server.stop();
        }
        stopped = true;
    }

    /** Runs the main looper, its clock going on, until the condition holds (10 s at most). */
    protected static void await(Callable<Boolean> condition) throws Exception {
        // The deadline uses the wall clock, not looper time, because each pass also sleeps 5 ms of
        // real time so that the server thread's answers can arrive.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(5);
            // idleFor moves the paused looper's clock forward 50 ms and runs the tasks due by
            // then, so posted delays elapse without real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The next activity that the given one starts, waiting for it. */
    protected static Intent awaitStarted(Activity activity) throws Exception {
        // A one-element array lets the lambda store the intent it found, because locals captured
        // by a lambda must be effectively final.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the intent is kept here rather
        // than fetched again.
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static String startedClass(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** The view under root showing exactly this text, or null. */
    protected static View findText(View root, String text) {
        // contentEquals compares against any CharSequence, including styled text. The search is
        // depth-first and returns the first match in child order.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The latest dialog, once it shows the text. */
    protected static Dialog awaitDialog(String text) throws Exception {
        // Checking for the text, not just for a showing dialog, keeps the wait going until the
        // dialog with this message is the latest one.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        return ShadowDialog.getLatestDialog();
    }

    protected static void click(Dialog dialog, String text) {
        // Throws NullPointerException if no view shows the text, so the test fails at the click.
        findText(dialog.getWindow().getDecorView(), text).performClick();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
