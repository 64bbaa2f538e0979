package com.norvaren.obob;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Shared steps of the tests: the app's own start-up load, then Rx made deterministic. */
final class TestSupport {
    private TestSupport() {
    }

    /**
     * Waits for the start-up load that MyObobApplication began on a real io thread (it ends by
     * storing the in-which-book version), then runs later io work on the calling thread.
     */
    static Context loadedApp() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 1000 && new ListVersionPrefs().getInWhichBookVersion(app) == -1; i++) {
            Thread.sleep(10);
        }
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        idle();
        return app;
    }

    /** Runs what is due on the main looper, where observeOn(mainThread) delivers. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
