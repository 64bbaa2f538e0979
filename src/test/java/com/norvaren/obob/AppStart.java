package com.norvaren.obob;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app the way Android does, with Robolectric as the host: the application from the
 * manifest, then its launcher activity, and prints the main screen. Run by the README's start
 * command; the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        MyObobApplication app = (MyObobApplication) RuntimeEnvironment.getApplication();
        // The application's start-up load runs on an io thread; it is done once the last version is stored.
        waitFor(() -> new ListVersionPrefs().getInWhichBookVersion(app) != -1);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();

        TabLayout tabs = main.findViewById(R.id.main_tab_layout);
        RecyclerView books = main.findViewById(R.id.book_list_recyclerview);
        waitFor(() -> books.getChildCount() > 0);
        System.out.println("Tabs: " + tabs.getTabAt(0).getText() + " | " + tabs.getTabAt(1).getText());
        for (int i = 0; i < books.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) books.getChildAt(i);
            System.out.println(text(row, R.id.content_book_serial) + ". " + text(row, R.id.content_book_title)
                    + " - " + text(row, R.id.content_book_author));
        }
    }

    private static String text(ViewGroup row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("the app did not get there in time");
        }
    }
}
