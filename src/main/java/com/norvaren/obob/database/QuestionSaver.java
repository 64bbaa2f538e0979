/*
 * Saves the questions of a list of books through an RxJava Single, inserting one QUESTION row per
 * question tagged with its book's id. Rows are appended, so existing questions stay unless
 * deleteAllQuestions runs first. The Single emits true once every book has been walked, or passes
 * the exception to onError.
 */
package com.norvaren.obob.database;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.norvaren.obob.model.Book;
import com.norvaren.obob.model.Question;

import java.util.Iterator;
import java.util.List;

final class QuestionSaver implements SingleOnSubscribe<Boolean> {

    final Context context;
    final List bookList;

    @Override
    public final void subscribe(SingleEmitter<Boolean> e) {

        try {

            SQLiteDatabase db = (new BookDbHelper(this.context)).getWritableDatabase();
            Iterator bookIterator = this.bookList.iterator();

            while(bookIterator.hasNext()){

                Book book = (Book)bookIterator.next();
                List<Question> questions = book.getQuestions();
                // The same book id goes on every question row of this book, linking it to
                // BOOK.BOOK_ID.
                int bookId = book.getId();

                // Books with a null question list are skipped, e.g. one book with 3 questions plus
                // one with null writes 3 rows.
                if(questions != null) {

                    Iterator it = questions.iterator();

                    while(it.hasNext()) {

                        Question item = (Question)it.next();
                        ContentValues cv = new ContentValues();
                        cv.put(QuestionEntry.QUESTION, item.getQuestion());
                        cv.put(QuestionEntry.A, item.getA());
                        cv.put(QuestionEntry.B, item.getB());
                        cv.put(QuestionEntry.C, item.getC());
                        cv.put(QuestionEntry.D, item.getD());
                        cv.put(QuestionEntry.ANSWER, item.getAnswer());
                        cv.put(QuestionEntry.BOOK_ID, bookId);

                        // The insert's return value is not checked, so a row that fails to insert
                        // (-1) does not change the true that is emitted.
                        db.insert(QuestionEntry.QUESTION, (String)null, cv);
                    }
                }
            }
            db.close();

            e.onSuccess(true);
        } catch(Exception exception) {
            e.onError((Throwable)exception);
        }

    }

    QuestionSaver(Context context, List bookList) {

        this.context = context;
        this.bookList = bookList;
    }
}
