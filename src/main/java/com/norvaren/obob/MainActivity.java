/*
 * Hosts the main screen: a toolbar, a navigation drawer and a two-tab strip whose selection swaps
 * a book-list fragment and an in-which-book fragment into one container. onCreate must run first,
 * because it creates both fragments and registers the activity as tab and drawer listener, and the
 * later callbacks throw while those fields are unset. Drawer items open the store page, a share
 * chooser or AboutActivity, and every drawer selection closes the drawer. findCachedViewById
 * memoizes view lookups by id, so repeated drawer and toolbar lookups read a map.
 */
package com.norvaren.obob;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import kotlin.collections.IntIterator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, TabLayout.OnTabSelectedListener {
    /**
     * Maps view ids to found Views; findCachedViewById creates it on first use.
     */
    private HashMap viewCache;
    private TabLayout tabLayout;
    /**
     * Created once in onCreate and reused on every tab switch, so the same fragment instance is
     * swapped back in rather than rebuilt.
     */
    private BookListFragment bookListFragment;
    private InWhichBookFragment inWhichBookFragment;

    // Collects the menu's items, then unchecks them, descending into submenus.
    private final void uncheckAll(Menu menu) {
        // Builds the index range 0 until size; a null menu gives an empty range, so nothing is
        // collected or unchecked.
        Iterable indices = kotlin.ranges.RangesKt.until(0, menu != null ? menu.size() : 0);
        Collection arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(indices, 10));
        Iterator iterator = indices.iterator();
        while (iterator.hasNext()) {
            MenuItem item;
            int index = ((IntIterator) iterator).nextInt();
            if (menu != null) {
                item = menu.getItem(index);
            } else {
                item = null;
            }
            arrayList.add(item);
        }
        // Items with a submenu are not unchecked themselves; only their leaf items are. For a menu
        // holding one plain item and one group of two, three setChecked(false) calls happen.
        for (MenuItem item2 : (List<MenuItem>) arrayList) {
            if (item2 != null && item2.hasSubMenu()) {
                uncheckAll(item2.getSubMenu());
            } else if (item2 != null) {
                item2.setChecked(false);
            }
        }
    }

    private final void showFragment(Fragment fragment) {
        // replace removes whatever fragment is in the container first, so only one tab's content
        // is shown at a time; commit schedules the transaction rather than running it at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_tab_frame_container, fragment).commit();
    }

    private final void rateApp() {
        String packageName = getPackageName();
        try {
            // Tries the store app's market scheme first; if no activity handles it, the
            // ActivityNotFoundException branch opens the store's web page for the same package id.
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    private final void shareApp() {
        String packageName = getPackageName();
        try {
            String shareMessage = "https://play.google.com/store/apps/details?id=" + packageName;
            Intent shareIntent = new Intent("android.intent.action.SEND");
            shareIntent.setType("text/plain");
            shareIntent.putExtra("android.intent.extra.TEXT", shareMessage);
            // Wraps the send intent in a chooser so the user picks the target app; any exception
            // while starting it is caught and nothing is shown.
            startActivity(Intent.createChooser(shareIntent, "Share My OBOB app link using"));
        } catch (Exception e) {
        }
    }

    public void onTabSelected(TabLayout.Tab tab) {
        CharSequence text;
        boolean booksTab = false;
        // Matching is by exact tab text, so a tab with null text or any title other than "Books"
        // shows the in-which-book fragment.
        if (tab != null && (text = tab.getText()) != null) {
            if (text.equals("Books")) {
                booksTab = true;
            }
        }
        if (booksTab) {
            showBookList();
        } else {
            showInWhichBook();
        }
    }

    public void onTabUnselected(TabLayout.Tab tab) {
    }

    public void onTabReselected(TabLayout.Tab tab) {
    }

    public boolean onNavigationItemSelected(MenuItem item) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(item, "item");
        // Ids not listed here do nothing besides closing the drawer, and true is returned for
        // every item.
        switch (item.getItemId()) {
            case R.id.nav_rate:
                rateApp();
                break;
            case R.id.nav_share:
                shareApp();
                break;
            case R.id.nav_tos:
                AboutActivity.companion.start((Context) this);
                break;
        }
        ((DrawerLayout) findCachedViewById(R.id.drawer_layout)).closeDrawer(Gravity.START);
        return true;
    }

    /**
     * Throws the uninitialized-property exception if onCreate has not yet created the fragment.
     */
    public final void showBookList() {
        BookListFragment bookListFragment = this.bookListFragment;
        if (bookListFragment == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("bookListFragment");
        }
        showFragment(bookListFragment);
    }

    public final void showInWhichBook() {
        InWhichBookFragment inWhichBookFragment = this.inWhichBookFragment;
        if (inWhichBookFragment == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("inWhichBookFragment");
        }
        showFragment(inWhichBookFragment);
    }

    public void onBackPressed() {
        // Back first closes an open drawer; only when it is already closed does the activity's
        // default back handling run.
        if (((DrawerLayout) findCachedViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.START)) {
            ((DrawerLayout) findCachedViewById(R.id.drawer_layout)).closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findCachedViewById(R.id.toolbar));
        // The toggle ties the toolbar's drawer icon to the drawer; adding it as a listener and
        // calling syncState makes the icon match the drawer's current open or closed state.
        android.support.v7.app.ActionBarDrawerToggle toggle = new android.support.v7.app.ActionBarDrawerToggle((Activity) this, (DrawerLayout) findCachedViewById(R.id.drawer_layout), (Toolbar) findCachedViewById(R.id.toolbar), R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        ((DrawerLayout) findCachedViewById(R.id.drawer_layout)).addDrawerListener((DrawerLayout.DrawerListener) toggle);
        toggle.syncState();
        ((NavigationView) findCachedViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
        // Both fragments must exist before the tabs below are added, since adding a tab can
        // already trigger onTabSelected.
        this.bookListFragment = new BookListFragment();
        this.inWhichBookFragment = new InWhichBookFragment();
        View findViewById = findViewById(R.id.main_tab_layout);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(R.id.main_tab_layout)");
        this.tabLayout = (TabLayout) findViewById;
        TabLayout tabLayout = this.tabLayout;
        if (tabLayout == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mTabLayout");
        }
        // Registered before any tab exists, so adding "Books" to the empty strip selects it and
        // shows the book list without a separate call.
        tabLayout.setOnTabSelectedListener((TabLayout.OnTabSelectedListener) this);
        tabLayout = this.tabLayout;
        if (tabLayout == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mTabLayout");
        }
        TabLayout tabLayout2 = this.tabLayout;
        if (tabLayout2 == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mTabLayout");
        }
        // These tab titles must match the string compared in onTabSelected.
        tabLayout.addTab(tabLayout2.newTab().setText("Books"));
        tabLayout = this.tabLayout;
        if (tabLayout == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mTabLayout");
        }
        tabLayout2 = this.tabLayout;
        if (tabLayout2 == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mTabLayout");
        }
        tabLayout.addTab(tabLayout2.newTab().setText("In which book"));
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(menu, "menu");
        // Adds nothing to the options menu; returning true still lets the menu be displayed.
        return true;
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(item, "item");
        switch (item.getItemId()) {
            // The settings item is consumed without any action; other items go to the default
            // handling.
            case R.id.action_settings:
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
        // Clears the drawer's checked highlight each time the activity returns to the foreground,
        // such as after coming back from AboutActivity or the store.
        uncheckAll(((NavigationView) findCachedViewById(R.id.nav_view)).getMenu());
    }

    protected void onStop() {
        super.onStop();
    }

    public View findCachedViewById(int i) {
        // Creates the map on first use. A hit returns the cached View; a miss, including a stored
        // null, falls through to findViewById and stores its result.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        view = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), view);
        return view;
    }
}
