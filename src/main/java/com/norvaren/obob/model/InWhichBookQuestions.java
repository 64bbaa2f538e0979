package com.norvaren.obob.model;

import java.util.List;

/**
 * The bundled in-which-book list (res/raw/inwhichbooks.json) as Gson reads it. Each question's
 * answer is a book title.
 */
public final class InWhichBookQuestions {
    private long version;
    private List<Question> questions;

    public final long getVersion() {
        return version;
    }

    public final List<Question> getQuestions() {
        return questions;
    }
}
