/*
 * Column names of the BOOK table; COLUMNS lists all four as a query projection.
 */
package com.norvaren.obob.database;

public class BookEntry {
    public static final String _ID_BOOK_ENTRY = "BOOK_ID";
    public static final String TITLE_ENTRY = "TITLE";
    public static final String AUTHOR_ENTRY = "AUTHOR";
    public static final String VERSION_ENTRY = "VERSION";

    public static final String[] COLUMNS = {_ID_BOOK_ENTRY,
            TITLE_ENTRY,
            AUTHOR_ENTRY,
            VERSION_ENTRY};
}
