/*
 * Wraps SQLite access to the BOOK table. deleteAllBooks runs at once on the caller's thread, while
 * saveBookList and getBooks return a cold RxJava Single whose work runs only when something
 * subscribes, on whatever scheduler the caller picks. Each call opens its own connection through a
 * new BookDbHelper and closes it before reporting success, so calls share no connection. Saved
 * rows keep the Book's own id, and getBooks rebuilds each Book with a null question list, leaving
 * its questions to be loaded separately.
 */
package com.books.storage.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norvaren.obob.database.BookDbHelper;
import com.norvaren.obob.database.BookEntry;
import com.norvaren.obob.model.Book;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the BOOK table. A book's row keeps the book's own id in BOOK_ID, which its
 * QUESTION rows point at.
 */
public final class BookDao {

    /**
     * Runs on the calling thread and deletes every BOOK row.
     */
    public final void deleteAllBooks(Context context) {

        SQLiteDatabase db = (new BookDbHelper(context)).getWritableDatabase();
        // A null where clause with null arguments makes SQLite delete every row rather than none.
        db.delete("BOOK", (String) null, (String[]) null);
        db.close();
    }

    /**
     * Inserts one BOOK row a book. Reports false when any insert fails.
     */
    public final Single<Boolean> saveBookList(final Context context, final List<Book> bookList) {

        // Nothing touches the database until a subscriber arrives, and each subscription reruns
        // the whole insert loop, so subscribing twice inserts the list twice.
        return Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(SingleEmitter<Boolean> e) {
                try {
                    SQLiteDatabase db = (new BookDbHelper(context)).getWritableDatabase();
                    // Stays true through the loop unless some insert fails. Later rows are still
                    // tried after a failure, so a false result can leave some rows written. An
                    // empty list writes nothing and reports true.
                    boolean saved = true;
                    for (Book book : bookList) {
                        ContentValues cv = new ContentValues();
                        // The book's own id goes into BOOK_ID, which getBooks sorts by and reads
                        // back as the Book id.
                        cv.put(BookEntry._ID_BOOK_ENTRY, book.getId());
                        cv.put(BookEntry.TITLE_ENTRY, book.getTitle());
                        cv.put(BookEntry.AUTHOR_ENTRY, book.getAuthor());
                        // insert returns -1 on failure instead of throwing.
                        if (db.insert("BOOK", (String) null, cv) == -1) {
                            saved = false;
                        }
                    }
                    db.close();
                    e.onSuccess(saved);
                } catch (Exception exception) {
                    // Exceptions, such as a failure to open the database, reach the subscriber as
                    // an error instead of a false result.
                    e.onError(exception);
                }
            }
        });
    }

    /**
     * Reads every book in BOOK_ID order, without its questions.
     */
    public final Single<List<Book>> getBooks(final Context context) {

        return Single.create(new SingleOnSubscribe<List<Book>>() {
            @Override
            public void subscribe(SingleEmitter<List<Book>> e) {
                try {
                    SQLiteDatabase db = (new BookDbHelper(context)).getReadableDatabase();
                    // Ascending BOOK_ID order means books come back in id order, not insertion
                    // order.
                    Cursor cursor = db.query("BOOK", BookEntry.COLUMNS, null, null, null, null, BookEntry._ID_BOOK_ENTRY + " ASC ");
                    List<Book> list = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        // Columns are looked up by name, so their order in BookEntry.COLUMNS does
                        // not matter. The last argument leaves questions null, not an empty list.
                        list.add(new Book(cursor.getInt(cursor.getColumnIndex(BookEntry._ID_BOOK_ENTRY)),
                                cursor.getString(cursor.getColumnIndex(BookEntry.TITLE_ENTRY)),
                                cursor.getString(cursor.getColumnIndex(BookEntry.AUTHOR_ENTRY)),
                                null));
                    }
                    // The list is fully built before the cursor and database are closed, so the
                    // subscriber never depends on an open cursor.
                    cursor.close();
                    db.close();
                    e.onSuccess(list);
                } catch (Exception exception) {
                    e.onError(exception);
                }
            }
        });
    }
}
