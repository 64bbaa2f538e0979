/*
 * Writes in-which-book questions through an RxJava Single, inserting each question's text and
 * answer, and reports whether the final insert produced a row id.
 */
package com.norvaren.obob.database;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.norvaren.obob.model.Question;

import java.util.Iterator;
import java.util.List;

/**
 * Appends each question as a new INWHICHBOOK row. Earlier rows stay until deleteAllQuestions removes
 * them.
 */
final class InWhichBookSaver implements SingleOnSubscribe<Boolean> {

    final Context context;
    final List questionList;

    @Override
    public final void subscribe(SingleEmitter<Boolean> e) {

        try {

            SQLiteDatabase db = new BookDbHelper(this.context).getWritableDatabase();

            // Stays -1 when the list is empty, which makes the emitted result false.
            long lastInsertId = -1;

            Iterator it = this.questionList.iterator();
            while(it.hasNext()) {

                Question item = (Question)it.next();

                ContentValues contentValues = new ContentValues();
                contentValues.put(InWhichBookEntry.QUESTION, item.getQuestion());
                contentValues.put(InWhichBookEntry.ANSWER, item.getAnswer());

                // Each insert overwrites the previous id, so only the last row's outcome reaches
                // the result; SQLiteDatabase.insert returns -1 when a row fails.
                lastInsertId =  db.insert("INWHICHBOOK", (String) null, contentValues);
            }
            db.close();

            // SQLite row ids start at 1, so a value above 0 means the final row was written.
            e.onSuccess(lastInsertId > (long) 0 ? true : false);
        }
        catch(Exception exception) {e.onError((Throwable)exception);}
    }

    InWhichBookSaver(Context context, List questionList) {
        this.context = context;
        this.questionList = questionList;
    }
}
