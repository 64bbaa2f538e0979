/*
 * Reads every INWHICHBOOK row, ordered by _id, into a list of Question objects and delivers that
 * list once through an RxJava Single. The work runs only when the Single is subscribed, on the
 * subscribing thread. Any failure is passed to onError instead of being thrown.
 */
package com.norvaren.obob.database;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norvaren.obob.model.Question;

import java.util.ArrayList;
import java.util.List;

final class InWhichBookLoader implements SingleOnSubscribe<List<Question>> {

    final Context context ;

    InWhichBookLoader(Context context) {
        this.context = context;
    }

    @Override
    public final void subscribe(SingleEmitter<List<Question>> e) {

        try {

            SQLiteDatabase sqlDb = (new BookDbHelper(this.context)).getReadableDatabase();
            // No selection is given, so all rows are returned; an empty table yields an empty
            // list.
            Cursor cursor = sqlDb.query("INWHICHBOOK", InWhichBookEntry.COLUMNS, (String) null, (String[]) null, (String) null, (String) null, "_id ASC ");
            ArrayList list = new ArrayList();

            // Columns are found by name, so the order of InWhichBookEntry.COLUMNS does not matter
            // here.
            while (cursor.moveToNext()) {

                // The answer is stored as option A, which is marked as the correct one
                Question item = new Question(cursor.getInt(cursor.getColumnIndex(InWhichBookEntry._ID)),
                        cursor.getString(cursor.getColumnIndex(InWhichBookEntry.QUESTION)),
                        cursor.getString(cursor.getColumnIndex(InWhichBookEntry.ANSWER)),
                        "", "", "", "a");

                list.add(item);
            }
            
            if (!cursor.isClosed()) {cursor.close();}
            sqlDb.close();
            e.onSuccess(list);
        } 
        catch(Throwable throwable) {e.onError(throwable);}
    }
}
