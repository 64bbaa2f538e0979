/*
 * Entry point for per-book questions. Loads and saves come back as lazy Singles that touch the
 * database only when subscribed, and they repeat the work on each subscription. deleteAllQuestions
 * clears the QUESTION table synchronously on the calling thread.
 */
package com.norvaren.obob.database;

import io.reactivex.Single;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.norvaren.obob.model.Book;
import com.norvaren.obob.model.Question;

import java.util.List;

public final class QuestionRepository  {


    public final Single<List<Question>> getQuestionsForBook(final Context context, final Book book) {

        Single single = Single.create(new QuestionLoader(context, book));
        return single;
    }

    public final io.reactivex.Single<Boolean> saveQuestions(Context context, List<Book> bookList) {

        Single single = Single.create(new QuestionSaver(context, bookList));
        return single;
    }

    public final void deleteAllQuestions(final Context context) {

        SQLiteDatabase db = (new BookDbHelper(context)).getWritableDatabase();

        // With no where clause this removes the questions of every book, not of one book.
        db.delete(QuestionEntry.QUESTION, (String)null, (String[])null);
        db.close();
    }
}
