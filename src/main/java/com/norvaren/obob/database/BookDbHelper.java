/*
 * Creates and versions the SQLite database that holds books, their multiple-choice questions and a
 * separate table of in-which-book questions. SQLiteOpenHelper calls onCreate when the database is
 * first created and onUpgrade when databaseVersion is higher than the stored version. The loaders,
 * savers and repositories each construct a fresh helper per operation. Companion exposes the file
 * name and version read-only.
 */
package com.norvaren.obob.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class BookDbHelper extends SQLiteOpenHelper {

    private static int databaseVersion = 2;
    private static String databaseFileName = "com.norvaren.obob.db";


    public static final Companion Companion = new Companion();


    public static final class Companion {

        public final int getDatabaseVersion() {return BookDbHelper.databaseVersion;}
        public final String getDatabaseFileName() {return BookDbHelper.databaseFileName;}

        private Companion() {}
    }

    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        // BOOK_ID is the integer primary key, which is the column that QUESTION.BOOK_ID references
        // below.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS BOOK ( " + BookEntry._ID_BOOK_ENTRY + " INTEGER PRIMARY KEY " +
                ',' + BookEntry.TITLE_ENTRY + " TEXT" +
                ',' + BookEntry.AUTHOR_ENTRY + " TEXT" +
                ',' + BookEntry.VERSION_ENTRY + ' ' + BookEntry.VERSION_ENTRY + "  )");

        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS QUESTION (_id INTEGER PRIMARY KEY," + QuestionEntry.QUESTION +
                " TEXT," + QuestionEntry.A + " TEXT," + QuestionEntry.B + " TEXT," + QuestionEntry.C + " TEXT," + QuestionEntry.D +
                " TEXT," + QuestionEntry.ANSWER + " TEXT," + QuestionEntry.BOOK_ID + " INTEGER," + " FOREIGN KEY( "+QuestionEntry.BOOK_ID + ") REFERENCES BOOK" +
                " ( "+QuestionEntry.BOOK_ID+" ) " + " )");

        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS INWHICHBOOK (_id INTEGER PRIMARY KEY, " +
                    InWhichBookEntry.QUESTION + " TEXT, "+ InWhichBookEntry.ANSWER + " TEXT " + " )");
    }

    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

        // Every upgrade discards all stored rows: the three tables are dropped and onCreate
        // recreates them empty.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS BOOK");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS QUESTION");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS INWHICHBOOK");
        this.onCreate(sqLiteDatabase);
    }

    public BookDbHelper(Context context) {

        // A null cursor factory makes SQLiteOpenHelper use its default cursor.
        super(context, databaseFileName, null, databaseVersion);
    }

}
