/*
 * Loads bundled JSON lists into local storage only when their version number rises, and exposes
 * reads of the stored books. Each load method returns a Single that, on subscription, parses a raw
 * resource with Gson and compares its version with the one in ListVersionPrefs. If the file is
 * newer, it clears the matching tables, saves the new data by blocking on the storage Singles, and
 * records the new version only after a successful save.
 */
package com.norvaren.obob.data;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import android.content.Context;

import com.google.gson.Gson;
import com.norvaren.obob.ListVersionPrefs;
import com.norvaren.obob.R;
import com.norvaren.obob.database.InWhichBookRepository;
import com.norvaren.obob.database.QuestionRepository;
import com.norvaren.obob.model.Book;
import com.norvaren.obob.model.Books;
import com.norvaren.obob.model.InWhichBookQuestions;
import com.books.storage.dao.BookDao;

import kotlin.io.TextStreamsKt;
import kotlin.text.Charsets;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public final class BookRepository {
    /**
     * Questions are deleted before books; called only when a newer book list replaces the stored
     * one.
     */
    private final void clearBookData(final Context context) {
        new QuestionRepository().deleteAllQuestions(context);
        new BookDao().deleteAllBooks(context);
    }

    private final void clearInWhichBookData(final Context context) {
        new InWhichBookRepository().deleteAllQuestions(context);
    }

    public final Single<Boolean> loadBooks(final Context context) {
        // The body runs again for each subscriber, so every subscription re-reads the resource,
        // and the blockingGet calls hold the subscribing thread until the saves finish.
        Single single = Single.create(new SingleOnSubscribe() {
            @Override
            public final void subscribe(SingleEmitter emitter) {
                // try-with-resources closes the raw stream whether parsing succeeds or throws.
                try (InputStream stream = context.getResources().openRawResource(R.raw.books)) {
                    Gson gson = new Gson();
                    String jsonString = TextStreamsKt.readText(new BufferedReader(new InputStreamReader(stream, Charsets.UTF_8)));
                    Object fromJson = gson.fromJson(jsonString, Books.class);
                    Books books = (Books) fromJson;

                    ListVersionPrefs prefs = new ListVersionPrefs();
                    long oldVersion = prefs.getBookListVersion(context);

                    // Example: stored version 3 with file version 4 clears and reloads everything,
                    // while stored 4 with file 4 emits true and leaves the database untouched.
                    if (books.getVersion() > oldVersion) {
                        /* Version has been updated.  Reset the database */

                        clearBookData(context);

                        /* Save the book list */

                        BookDao bookDao = new BookDao();
                        Boolean bookResult = bookDao.saveBookList(context, books.getBooks()).blockingGet();

                        // Stays false when the book save fails, so the questions are not saved and
                        // the version is not recorded.
                        Boolean questionResult = false;

                        // A null result from saveBookList would throw on unboxing here and be
                        // emitted as an error.
                        if (bookResult) {
                            /* Save the questions by book */

                            QuestionRepository questionDao = new QuestionRepository();
                            questionResult =
                                    questionDao.saveQuestions(context, books.getBooks()).blockingGet();
                        }

                        // The tables were already cleared, so leaving the old version in prefs
                        // after a failed save makes the next subscription see the file as newer
                        // and retry the reset.
                        if (questionResult) {
                            prefs.setBookListVersion(context, books.getVersion());
                        }

                        emitter.onSuccess(questionResult);
                    } else {
                        emitter.onSuccess(true);
                    }
                } catch (Exception e) {
                    // Any failure, including errors rethrown by blockingGet, reaches the
                    // subscriber through onError instead of a true or false result.
                    emitter.onError(e);
                }
            }
        });

        return single;
    }

    public final Single<Boolean> loadInWhichBookQuestions(final Context context) {
        Single single = Single.create(new SingleOnSubscribe() {
            @Override
            public final void subscribe(SingleEmitter emitter) {
                try (InputStream stream = context.getResources().openRawResource(R.raw.inwhichbooks)) {
                    Gson gson = new Gson();
                    String jsonString = TextStreamsKt.readText(new BufferedReader(new InputStreamReader(stream, Charsets.UTF_8)));
                    Object fromJson = gson.fromJson(jsonString, InWhichBookQuestions.class);
                    InWhichBookQuestions questions = (InWhichBookQuestions) fromJson;

                    ListVersionPrefs prefs = new ListVersionPrefs();
                    long oldVersion = prefs.getInWhichBookVersion(context);

                    // Same rule as loadBooks, but kept under a separate preference, so the two
                    // lists update independently.
                    if (questions.getVersion() > oldVersion) {
                        /* Version has been updated.  Reset the database */

                        clearInWhichBookData(context);

                        /* Save the in-which-book questions */

                        InWhichBookRepository inWhichBookDao = new InWhichBookRepository();
                        Boolean result = inWhichBookDao.saveInWhichBookQuestions(context, questions.getQuestions()).blockingGet();

                        if (result) {
                            prefs.setInWhichBookVersion(context, questions.getVersion());
                        }

                        emitter.onSuccess(result);
                    } else {
                        emitter.onSuccess(true);
                    }
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });

        return single;
    }

    /**
     * Reads whatever is stored and does not call loadBooks, so the list is empty or stale until a
     * load has run.
     */
    public final Single<List<Book>> getBooks(Context context) {
        BookDao bookDao = new BookDao();
        return bookDao.getBooks(context);
    }
}
