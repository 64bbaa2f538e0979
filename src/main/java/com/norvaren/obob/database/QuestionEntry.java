/*
 * Column names of the QUESTION table; the loader reads columns by name, so the order of COLUMNS
 * can change freely.
 */
package com.norvaren.obob.database;

public class QuestionEntry {
    public static final String _ID = "_id";
    public static final String QUESTION = "QUESTION";
    public static final String A = "A";
    public static final String B = "B";
    public static final String C = "C";
    public static final String D = "D";
    public static final String ANSWER = "ANSWER";
    public static final String BOOK_ID = "BOOK_ID";


    public static final String[] COLUMNS = {QUESTION, A, B, C, D, ANSWER, BOOK_ID, _ID};
}
