/*
 * Shows the questions for one Book as pages in a ViewPager, with a banner ad below. The Book
 * arrives as a Parcelable extra from Companion.start, or from saved state after recreation, and
 * onSaveInstanceState writes it back under the same key. onCreate must finish before the getters
 * and click handlers run, since book, bookTitle and viewPager throw while unset. Questions are
 * loaded on the io scheduler, shuffled on the main thread and handed to a QuestionPagerAdapter;
 * the subscription and the ad view are released in onDestroy.
 */
package com.norvaren.obob;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.norvaren.obob.data.QuestionRepository;
import com.norvaren.obob.model.Book;
import com.norvaren.obob.model.Question;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class QuestionActivity extends AppCompatActivity {
    public static final Companion companion = new Companion(null);
    /**
     * Key under which the Book parcelable is stored both in the launch Intent and in saved state;
     * Companion.getBookExtraKey reads it through the static getter.
     */
    private static String extraBookKey = "extra_book";
    private AdView adView;
    public Book book;
    public String bookTitle;
    /**
     * Owned by the activity and refilled in place on each load, so the adapter receives this same
     * list instance.
     */
    private final ArrayList<Question> questions = new ArrayList();
    public ViewPager viewPager;
    /**
     * Held so onDestroy can dispose the load; it is assigned in onCreate, so onDestroy relies on
     * onCreate having reached the subscribe call.
     */
    private io.reactivex.disposables.Disposable questionsLoad;

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        public final String getBookExtraKey() {
            return QuestionActivity.getExtraBookKey();
        }

        public final void start(Context context, Book book) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(book, "book");
            Intent intent = new Intent(context, QuestionActivity.class);
            // The Book is cast to Parcelable here, so a Book that is not Parcelable fails at
            // runtime.
            intent.putExtra(getBookExtraKey(), (Parcelable) book);
            context.startActivity(intent);
        }
    }

    static {
        extraBookKey = "extra_book";
    }

    public static final String getExtraBookKey() {
        return extraBookKey;
    }

    public final ViewPager getViewPager() {
        ViewPager viewPager = this.viewPager;
        if (viewPager == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mViewPager");
        }
        return viewPager;
    }

    public final ArrayList<Question> getQuestions() {
        return this.questions;
    }

    public final String getBookTitle() {
        String str = this.bookTitle;
        if (str == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("bookTitle");
        }
        return str;
    }

    protected void onCreate(Bundle savedInstanceState) {
        Bundle bundle;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        // A fresh launch reads the Intent extras; a recreated activity reads the Book saved by
        // onSaveInstanceState under the same key, so both paths must store it the same way.
        if (savedInstanceState == null) {
            bundle = getIntent().getExtras();
        } else {
            bundle = savedInstanceState;
        }
        // Throws if the bundle holds no Book under the key, because the not-null check runs before
        // the cast.
        Parcelable parcelable = bundle.getParcelable(companion.getBookExtraKey());
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(parcelable, "bundle.getParcelable(EXTRA_BOOK)");
        this.book = (Book) parcelable;
        View findViewById = findViewById(R.id.adView);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(R.id.adView)");
        this.adView = (AdView) findViewById;
        // Loads a fresh ad into the banner; onPause, onResume and onDestroy forward the matching
        // lifecycle calls to the same AdView.
        AdRequest adRequest = new AdRequest.Builder().build();
        AdView adView = this.adView;
        if (adView == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mAdView");
        }
        adView.loadAd(adRequest);
        View findViewById2 = findViewById(R.id.content_question_pager);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(findViewById2, "findViewById(R.id.content_question_pager)");
        this.viewPager = (ViewPager) findViewById2;
        String str = "bookTitle";
        Book book = this.book;
        if (book == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("book");
        }
        this.bookTitle = book.getTitle();
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        // Without an action bar the title is only kept in bookTitle, which the pager adapter also
        // receives.
        if (actionBar != null) {
            String str2 = this.bookTitle;
            if (str2 == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(str);
            }
            actionBar.setTitle(str2);
        }
        QuestionRepository questionRepository = new QuestionRepository();
        Context context = this;
        Book book2 = this.book;
        if (book2 == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("book");
        }
        // getQuestionsForBook runs on the io scheduler and showQuestions on the main thread, where
        // changing the list and the ViewPager is allowed; an error only prints a stack trace and
        // leaves the pager without an adapter.
        this.questionsLoad = questionRepository.getQuestionsForBook(context, book2).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer() {
            @Override
            public void accept(Object o) {
                showQuestions((List<Question>) o);
            }

            public final void showQuestions(List<Question> t) {
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(t, "t");
                // Clearing first means a repeated emission replaces the list instead of appending
                // to it.
                QuestionActivity.this.getQuestions().clear();
                // Shuffles the received list itself before copying it, so the page order can
                // differ between launches.
                Collections.shuffle(t);
                QuestionActivity.this.getQuestions().addAll(t);
                String title = QuestionActivity.this.getBookTitle();
                List questionList = QuestionActivity.this.getQuestions();
                FragmentManager supportFragmentManager = QuestionActivity.this.getSupportFragmentManager();
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(supportFragmentManager, "supportFragmentManager");
                // A new adapter is built on each emission and given the shared questions list and
                // the book title.
                PagerAdapter pagerAdapter = new QuestionPagerAdapter(title, questionList, supportFragmentManager);
                QuestionActivity.this.getViewPager().setAdapter(pagerAdapter);
            }
        }, ErrorPrinter.INSTANCE);
    }

    protected void onDestroy() {
        super.onDestroy();
        // A load still running when the screen closes delivers to no one.
        this.questionsLoad.dispose();
        AdView adView = this.adView;
        if (adView == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mAdView");
        }
        adView.destroy();
    }

    public final void onNextQuestionClicked(View view) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(view, "view");
        ViewPager viewPager = this.viewPager;
        if (viewPager == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mViewPager");
        }
        // Advances while nextItem is at most questions.size(): with 5 questions and the pager on
        // index 3, nextItem is 4 and the pager moves; on index 4, nextItem is 5, which still
        // passes the check and is handed to setCurrentItem.
        int nextItem = viewPager.getCurrentItem() + 1;
        if (nextItem <= this.questions.size()) {
            viewPager = this.viewPager;
            if (viewPager == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mViewPager");
            }
            viewPager.setCurrentItem(nextItem);
        }
    }

    protected void onPause() {
        super.onPause();
        AdView adView = this.adView;
        if (adView == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mAdView");
        }
        adView.pause();
    }

    public final void onPreviousQuestionClicked(View view) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(view, "view");
        ViewPager viewPager = this.viewPager;
        if (viewPager == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mViewPager");
        }
        // Stops at the first page: on index 0, prevItem is -1 and the pager stays where it is.
        int prevItem = viewPager.getCurrentItem() - 1;
        if (prevItem >= 0) {
            viewPager = this.viewPager;
            if (viewPager == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mViewPager");
            }
            viewPager.setCurrentItem(prevItem);
        }
    }

    protected void onResume() {
        super.onResume();
        AdView adView = this.adView;
        if (adView == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mAdView");
        }
        adView.resume();
    }

    protected void onSaveInstanceState(Bundle outState) {
        // Saves the Book so the recreated activity can rebuild its title and reload questions; the
        // loaded list is not saved, so recreation loads and shuffles it again.
        if (outState != null) {
            String str = companion.getBookExtraKey();
            Book book = this.book;
            if (book == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("book");
            }
            outState.putParcelable(str, (Parcelable) book);
        }
        super.onSaveInstanceState(outState);
    }
}
