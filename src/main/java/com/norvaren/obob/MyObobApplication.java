/*
 * Initializes the ads SDK and Stetho at process start, then starts a background load: books first,
 * then the in-which-book questions, both through one BookRepository. The chained Single emits the
 * second load's boolean, which BoolResultLogger logs on the main thread; an error in either step
 * goes to ErrorPrinter instead.
 */
package com.norvaren.obob;

import io.reactivex.functions.Function;
import io.reactivex.Single;

import android.app.Application;
import android.content.Context;

import com.facebook.stetho.Stetho;
import com.google.android.gms.ads.MobileAds;
import com.norvaren.obob.data.BookRepository;

public final class MyObobApplication extends Application {
    public final Single<Boolean> loadBookList() {
        BookRepository bookPresenter = new BookRepository();
        // flatMap subscribes to the questions load only after loadBooks emits, and the books
        // boolean itself is ignored; if loadBooks fails, the questions load never starts.
        Single result = bookPresenter.loadBooks(this).flatMap(new Function() {
            public final Single loadInWhichBookQuestions(boolean booksLoaded) {
                return bookPresenter.loadInWhichBookQuestions((Context) MyObobApplication.this);
            }

            @Override
            public Object apply(Object o) {
                return loadInWhichBookQuestions(((Boolean) o).booleanValue());
            }
        });
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(result, "bookPresenter.loadBookLi\u2026context = this)\n        }");
        return result;
    }

    public void onCreate() {
        super.onCreate();
        MobileAds.initialize(getApplicationContext(), getString(R.string.obob_ad_app_id));
        Stetho.initializeWithDefaults((Context) this);
        // The loads run on the io scheduler; the result and any error are delivered on the main
        // thread.
        loadBookList().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(BoolResultLogger.INSTANCE, ErrorPrinter.INSTANCE);
    }
}
