/*
 * Loads the multiple-choice questions that belong to one book and emits them once through an
 * RxJava Single. The query filters QUESTION rows by the book's id, orders them by _id, and maps
 * each row to a Question with its four options and its answer. The work happens on the subscribing
 * thread. Exceptions, including the one a null book causes at getId, reach onError.
 */
package com.norvaren.obob.database;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norvaren.obob.model.Book;
import com.norvaren.obob.model.Question;

import java.util.ArrayList;
import java.util.List;

final class QuestionLoader implements SingleOnSubscribe<List<Question>> {

    final Context context;
    final Book book;

    @Override
    public final void subscribe(SingleEmitter<List<Question>> e) {

        try {

            SQLiteDatabase db = (new BookDbHelper(this.context)).getReadableDatabase();

            // The id is bound as a selection argument rather than concatenated, e.g. book id 7
            // gives the selection BOOK_ID = ? with the arguments {"7"}.
            String bookId = String.valueOf(this.book.getId());
            String whereArgs = "BOOK_ID = ? ";
            String [] argsArr = new String[]{bookId};
            ArrayList list = new ArrayList();
            // QuestionEntry.QUESTION has the same value as the table name "QUESTION", so it works
            // as the table argument here.
            Cursor cursor = db.query(QuestionEntry.QUESTION, QuestionEntry.COLUMNS, whereArgs, argsArr, null, null, QuestionEntry._ID + " ASC ");

            while(cursor.moveToNext()) {

                Question item = new Question(cursor.getInt(cursor.getColumnIndex(QuestionEntry._ID)),
                                                    cursor.getString(cursor.getColumnIndex(QuestionEntry.QUESTION)),
                                                    cursor.getString(cursor.getColumnIndex(QuestionEntry.A)),
                                                    cursor.getString(cursor.getColumnIndex(QuestionEntry.B)),
                                                    cursor.getString(cursor.getColumnIndex(QuestionEntry.C)),
                                                    cursor.getString(cursor.getColumnIndex(QuestionEntry.D)),
                                                    cursor.getString(cursor.getColumnIndex(QuestionEntry.ANSWER)));

                list.add(item);
            }

            // An empty result still reaches this point and emits an empty list.
            if (!cursor.isClosed()) {cursor.close();}
            db.close();

            e.onSuccess(list);
        } catch(Exception exception) {e.onError((Throwable)exception);}

    }

    QuestionLoader(Context context, Book book) {

        this.context = context;
        this.book = book;
    }
}
