/*
 * Checks three helpers under Robolectric. SDKSpTool writes preferences on the Tracking work
 * handler and reads them back. SDKExceptionHandler passes an uncaught exception first to its
 * listener and then to the handler installed before it. SDKScreenObserver turns screen broadcasts
 * into listener calls until it is stopped. The preference test posts a runnable to the worker as a
 * barrier, and the exception test puts back the process-wide default handler in a finally block.
 */
package com.reyun.game.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.reyun.game.sdk.SDKConst.BusinessType;
import com.reyun.game.sdk.SDKWorkHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ReyunUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void spToolWritesOnTheWorkerAndReadsBack() throws Exception {
        // Before any write, a key that is missing reads back as the "_default_" fallback.
        assertEquals("_default_", SDKSpTool.GetString(context, "reyun", "name"));
        SDKSpTool.AddString(context, "reyun", "name", "v");
        SDKSpTool.AddLong(context, "reyun", "time", 42L);
        // The writes are queued on the Tracking worker. A countDown posted to the same handler
        // runs after them, since the handler runs posted work in order, so once the latch opens
        // the values are stored.
        CountDownLatch done = new CountDownLatch(1);
        SDKWorkHandler.getInstance(BusinessType.Tracking).postRunnableSafely(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("v", SDKSpTool.GetString(context, "reyun", "name"));
        assertEquals(42L, SDKSpTool.GetLong(context, "reyun", "time"));
    }

    @Test
    public void exceptionHandlerTellsListenerThenPreviousHandler() throws Exception {
        Thread.UncaughtExceptionHandler saved = Thread.getDefaultUncaughtExceptionHandler();
        List<String> calls = new ArrayList<>();
        // This handler is installed before createExceptionHandler so that the new handler captures
        // it as the previous one. The expected list shows the previous handler being called after
        // the listener.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> calls.add("previous " + e.getMessage()));
        try {
            SDKExceptionHandler.createExceptionHandler(m -> calls.add(m.get("reason") + "|" + m.get("callstack")));
            IllegalStateException boom = new IllegalStateException("boom");
            // A fixed two-frame trace makes the callstack string exact. Each frame is rendered as
            // class.method(File:line) followed by a space, giving "a.f(A.java:1) b.g(B.java:2) ".
            boom.setStackTrace(new StackTraceElement[] {new StackTraceElement("a", "f", "A.java", 1),
                    new StackTraceElement("b", "g", "B.java", 2)});
            Thread thread = new Thread(() -> {
                throw boom;
            });
            thread.start();
            // join waits at most 5 s. The JVM runs the uncaught-exception handler on the dying
            // thread before that thread ends, so calls is complete once join returns.
            thread.join(5000);
        } finally {
            // The default handler is process-wide, so it is restored even if the test fails.
            Thread.setDefaultUncaughtExceptionHandler(saved);
        }
        assertEquals(Arrays.asList("java.lang.IllegalStateException: boom|a.f(A.java:1) b.g(B.java:2) ",
                "previous boom"), calls);
    }

    @Test
    public void screenObserverTurnsBroadcastsIntoCallsUntilStopped() {
        List<String> events = new ArrayList<>();
        SDKScreenObserver observer = SDKScreenObserver.getInstance(BusinessType.Tracking);
        observer.requestScreenStateUpdate(context, new SDKScreenObserver.ScreenStateListener() {
            public void onScreenOn() {
                events.add("on");
            }

            public void onScreenOff() {
                events.add("off");
            }

            public void onScreenUnlock() {
                events.add("unlock");
            }
        });
        send(Intent.ACTION_SCREEN_ON, Intent.ACTION_SCREEN_OFF, Intent.ACTION_USER_PRESENT);
        // The ACTION_SCREEN_ON sent after stopScreenStateUpdate must add nothing, which shows that
        // the receiver was unregistered.
        observer.stopScreenStateUpdate(context);
        send(Intent.ACTION_SCREEN_ON);
        assertEquals(Arrays.asList("on", "off", "unlock"), events);
    }

    private void send(String... actions) {
        for (String action : actions) {
            context.sendBroadcast(new Intent(action));
        }
        // Broadcasts are delivered on the main looper, so idling it runs the receivers before the
        // caller asserts.
        ShadowLooper.idleMainLooper();
    }
}
