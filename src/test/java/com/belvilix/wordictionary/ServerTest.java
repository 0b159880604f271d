package com.belvilix.wordictionary;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belvilix.wordictionary.network.BaseNet;
import com.belvilix.wordictionary.stubserver.DictServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Runs each test against a fresh stub dictionary server, with the app pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected DictServer server;

    @Before
    public void startServer() throws Exception {
        server = DictServer.start();
        System.setProperty(BaseNet.SERVER_PROPERTY, server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(BaseNet.SERVER_PROPERTY);
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    protected static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
