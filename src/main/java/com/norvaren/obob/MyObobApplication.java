package com.norvaren.obob;

import a.a.d.f;
import a.a.e_2;

import android.app.Application;
import android.content.Context;

import com.facebook.stetho.Stetho;
import com.norvaren.obob.data.BookRepository;

public final class MyObobApplication extends Application {
    /**
     * The callback ignores the book-list result and always returns the in-which-book load, so the
     * value the chain yields comes from that second load.
     */
    public final e_2<Boolean> loadBookList() {
        BookRepository bookPresenter = new BookRepository();
        e_2 result = bookPresenter.loadBookList((Context) this).a((f) new f() {
            public final e_2 a(boolean it) {
                return bookPresenter.loadInWhichBookQuestions((Context) MyObobApplication.this);
            }

            @Override
            public Object a(Object o) {
                return a(((Boolean) o).booleanValue());
            }
        });
        b.d.a.b_2.a(result, "bookPresenter.loadBookLi\u2026context = this)\n        }");
        return result;
    }

    public void onCreate() {
        super.onCreate();
        com.google.android.gms.ads.h.a(getApplicationContext(), getString(R.string.obob_ad_app_id));
        Stetho.initializeWithDefaults((Context) this);
        // Started at launch. Success is only logged and errors are only printed, so a failed load
        // never stops startup.
        loadBookList().b(a.a.g.a_2.a()).a(a.a.a.b.a_2.a()).a((a.a.d.e) BoolResultLogger.INSTANCE, (a.a.d.e) ErrorPrinter.INSTANCE);
    }
}
