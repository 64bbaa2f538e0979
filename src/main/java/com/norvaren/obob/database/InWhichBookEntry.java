/*
 * Column names of the INWHICHBOOK table; COLUMNS is the projection the loader reads.
 */
package com.norvaren.obob.database;

public class InWhichBookEntry {

    public static final String QUESTION = "QUESTION";
    public static final String ANSWER = "ANSWER";
    public static final String _ID = "_id";

    public static final String[] COLUMNS = {QUESTION, ANSWER, _ID};
}
