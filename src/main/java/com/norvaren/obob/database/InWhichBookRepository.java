package com.norvaren.obob.database;

import a.a.e_2;
import a.a.h;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.norvaren.obob.model.Question;

import java.util.List;

public final class InWhichBookRepository {


    /**
     * Wraps an InWhichBookLoader, which reads every row in _id order.
     */
    public final e_2<List<Question>> loadInWhichBook(Context context) {

        e_2 single = e_2.a((h)(new InWhichBookLoader(context)));
        return single;
    }

    public final a.a.e_2<Boolean> saveInWhichBook(Context context, List<Question> questionList) {

        e_2 single = e_2.a((h)(new InWhichBookSaver(context, questionList)));
        return single;
    }

    /**
     * Runs on the calling thread and deletes every INWHICHBOOK row. Other tables are untouched.
     */
    public final void clearInWhichBook(Context context) {

        SQLiteDatabase sqlDb = (new BookDbHelper(context)).getWritableDatabase();
        sqlDb.delete("INWHICHBOOK", (String)null, (String[])null);
    }
}
