package com.norvaren.obob.model;

import java.util.List;

/**
 * The bundled book list (res/raw/books.json) as Gson reads it.
 */
public final class Books {
    private long version;
    private List<Book> books;

    public final long getVersion() {
        return version;
    }

    public final List<Book> getBooks() {
        return books;
    }
}
