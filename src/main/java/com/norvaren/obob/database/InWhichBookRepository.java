/*
 * Entry point for in-which-book questions. Reads and writes come back as lazy Singles that open
 * the database only when subscribed, and they repeat the work on each subscription.
 * deleteAllQuestions runs immediately on the calling thread.
 */
package com.norvaren.obob.database;

import io.reactivex.Single;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.norvaren.obob.model.Question;

import java.util.List;

public final class InWhichBookRepository {


    public final Single<List<Question>> getQuestions(Context context) {

        Single single = Single.create(new InWhichBookLoader(context));
        return single;
    }

    public final io.reactivex.Single<Boolean> saveInWhichBookQuestions(Context context, List<Question> questionList) {

        Single single = Single.create(new InWhichBookSaver(context, questionList));
        return single;
    }

    public final void deleteAllQuestions(Context context) {

        SQLiteDatabase sqlDb = (new BookDbHelper(context)).getWritableDatabase();
        // A null where clause deletes every row in the table.
        sqlDb.delete("INWHICHBOOK", (String)null, (String[])null);
        sqlDb.close();
    }
}
