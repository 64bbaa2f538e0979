/*
 * Drives MainActivity under Robolectric once the bundled data is loaded. The tests cover tab
 * switching, which swaps fragments in main_tab_frame_container; the book list's rows and the
 * QuestionActivity they open; the in-which-book pager's answer reveal and its stops at both ends;
 * and the drawer's rate, share and terms items. Each step that posts work is followed by idle()
 * before anything is asserted. Started activities are only recorded by the shadow, not launched,
 * so intents are checked through their component, data and extras.
 */
package com.norvaren.obob;

import static com.norvaren.obob.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.norvaren.obob.database.BookDbHelper;
import com.norvaren.obob.model.Book;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The main screen: its tabs, the two lists they show and the drawer. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The web store address for the app: share must send it as text, and rate falls back to it.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.norvaren.obob";
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.loadedApp();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Lets the fragments' loads deliver before any test reads the lists.
        idle();
    }

    @After
    public void tearDown() {
        // Undoes the error handler set by the failed-load test.
        RxJavaPlugins.reset();
    }

    private Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_tab_frame_container);
    }

    private TabLayout tabs() {
        return main.findViewById(R.id.main_tab_layout);
    }

    /**
     * Fires a drawer item as a tap would, and returns the intent it started, or null if none was
     * started.
     */
    private Intent navigate(int itemId) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(itemId, 0);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void selectingATabShowsItsFragment() {
        assertTrue(shown() instanceof BookListFragment);
        tabs().getTabAt(1).select();
        idle();
        assertTrue(shown() instanceof InWhichBookFragment);
        tabs().getTabAt(0).select();
        idle();
        assertTrue(shown() instanceof BookListFragment);
    }

    @Test
    public void onlyTheExactTitleBooksShowsTheBookList() {
        // A tab whose text is "books" in lower case still gets InWhichBookFragment, so the book
        // list needs an exact title match.
        main.onTabSelected(tabs().newTab().setText("books"));
        idle();
        assertTrue(shown() instanceof InWhichBookFragment);
    }

    @Test
    public void bookListShowsTheBooksInOrderAndOpensTheTappedOne() {
        RecyclerView list = main.findViewById(R.id.book_list_recyclerview);
        // Child 1 is the second row in BOOK_ID order, and its serial reads 2.
        View second = list.getChildAt(1);
        assertEquals("2", ((TextView) second.findViewById(R.id.content_book_serial)).getText().toString());
        assertEquals("Alice's Adventures in Wonderland", ((TextView) second.findViewById(R.id.content_book_title)).getText().toString());
        assertEquals("Lewis Carroll", ((TextView) second.findViewById(R.id.content_book_author)).getText().toString());
        assertEquals(3, list.getChildCount());
        second.performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(QuestionActivity.class.getName(), started.getComponent().getClassName());
        // The Book travels as a Parcelable extra; id 2 confirms that the tapped row's tag was the
        // one sent.
        Book book = started.getParcelableExtra(QuestionActivity.getExtraBookKey());
        assertEquals(2, book.getId());
    }

    /**
     * Clicks a control on the page at clickedPage, lets any scroll finish, then returns the first
     * fully visible page. A click that does not move the pager therefore returns the same index.
     */
    private int pageShown(RecyclerView pages, int clickedPage, int control) {
        pages.findViewHolderForAdapterPosition(clickedPage).itemView.findViewById(control).performClick();
        idle();
        return ((LinearLayoutManager) pages.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
    }

    @Test
    public void inWhichBookShowsEveryQuestionAndRevealsTheAnswer() {
        tabs().getTabAt(1).select();
        idle();
        RecyclerView pages = main.findViewById(R.id.inwhichbook_question_recyclerview);
        assertEquals(5, pages.getAdapter().getItemCount());
        View first = pages.getChildAt(0);
        // The counter is one-based over the total, so the first of five pages shows 1/5.
        assertEquals("1/5", ((TextView) first.findViewById(R.id.content_question_number)).getText().toString());
        View answer = first.findViewById(R.id.content_question_a);
        // The answer starts INVISIBLE, keeping its space, and submit makes it visible.
        assertEquals(View.INVISIBLE, answer.getVisibility());
        first.findViewById(R.id.content_question_submit).performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertEquals(1, pageShown(pages, 0, R.id.content_question_next));
        assertEquals(0, pageShown(pages, 1, R.id.content_question_previous));
    }

    @Test
    public void failedLoadsLeaveTheTabsEmptyWithoutAnUnhandledError() {
        // Dropping both tables makes each query throw, so both Singles end in onError. The tabs
        // must still show empty adapters, and the global handler list stays empty only if every
        // error reached a subscriber's error callback.
        SQLiteDatabase db = new BookDbHelper(main).getWritableDatabase();
        db.execSQL("DROP TABLE INWHICHBOOK");
        db.execSQL("DROP TABLE BOOK");
        List<Throwable> unhandled = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(unhandled::add);
        tabs().getTabAt(1).select();
        idle();
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.inwhichbook_question_recyclerview)).getAdapter().getItemCount());
        tabs().getTabAt(0).select();
        idle();
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.book_list_recyclerview)).getAdapter().getItemCount());
        assertEquals(List.of(), unhandled);
    }

    @Test
    public void inWhichBookPreviousAndNextStopAtTheEnds() {
        tabs().getTabAt(1).select();
        idle();
        RecyclerView pages = main.findViewById(R.id.inwhichbook_question_recyclerview);
        assertEquals(0, pageShown(pages, 0, R.id.content_question_previous));
        // Scrolls to the last of the five pages first, because findViewHolderForAdapterPosition
        // finds only pages that are laid out.
        pages.scrollToPosition(4);
        idle();
        assertEquals(4, pageShown(pages, 4, R.id.content_question_next));
    }

    @Test
    public void drawerRatesSharesShowsTermsAndClosesOnBack() {
        Intent rate = navigate(R.id.nav_rate);
        // Robolectric lets any intent start by default, so the market: URI is what rate sends
        // here.
        assertEquals(Uri.parse("market://details?id=com.norvaren.obob"), rate.getData());
        Intent share = navigate(R.id.nav_share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Share wraps a text intent in a chooser, and the inner intent carries the store address
        // as its text.
        Intent text = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(STORE_PAGE, text.getStringExtra(Intent.EXTRA_TEXT));
        Intent terms = navigate(R.id.nav_tos);
        assertEquals(AboutActivity.class.getName(), terms.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, terms).setup().get();
        WebView page = about.findViewById(R.id.content_webview);
        // The terms page loads a bundled raw HTML resource through the android_res file URL.
        assertEquals("file:///android_res/raw/tos_v1.html", shadowOf(page).getLastLoadedUrl());

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START, false);
        idle();
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // Back with the drawer open must close the drawer instead of finishing the activity.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll(); // what a drawn frame does: the slide ends, the drawer reports closed
        idle();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(main.isFinishing());
    }

    @Test
    public void resumeUnchecksTheDrawerItems() {
        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.setCheckedItem(R.id.nav_share);
        // One pause and resume is enough to clear the checked drawer item.
        controller.pause().resume();
        assertFalse(nav.getMenu().findItem(R.id.nav_share).isChecked());
    }

    @Test
    public void rateFallsBackToTheWebPageWithoutAStoreApp() {
        Application app = RuntimeEnvironment.getApplication();
        // With activity checking on, an intent that no registered app handles cannot start. Only a
        // browser is registered, and only for the web address, so rate must fall back to that
        // address.
        shadowOf(app).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE)), browser);
        assertEquals(Uri.parse(STORE_PAGE), navigate(R.id.nav_rate).getData());
    }
}
