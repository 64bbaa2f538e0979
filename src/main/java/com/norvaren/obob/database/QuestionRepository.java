package com.norvaren.obob.database;

import a.a.e_2;
import a.a.h;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.norvaren.obob.model.Book;
import com.norvaren.obob.model.Question;

import java.util.List;

public final class QuestionRepository  {


    /**
     * Wraps a QuestionLoader that reads the questions of one book.
     */
    public final e_2<List<Question>> loadQuestions(final Context context, final Book book) {

        e_2 single = e_2.a((h)(new QuestionLoader(context, book)));
        return single;
    }

    /**
     * Wraps a QuestionSaver that writes the questions of every book in the list.
     */
    public final a.a.e_2<Boolean> saveBooksQuestions(Context context, List<Book> bookList) {

        e_2 single = e_2.a((h)(new QuestionSaver(context, bookList)));
        return single;
    }

    public final void clearQuestions(final Context context) {

        SQLiteDatabase db = (new BookDbHelper(context)).getWritableDatabase();

        // QuestionEntry.QUESTION equals the table name "QUESTION", so this deletes every question
        // row for all books.
        db.delete(QuestionEntry.QUESTION, (String)null, (String[])null);
    }
}
