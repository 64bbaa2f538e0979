/*
 * Read-side wrapper that passes question queries to the storage layer and returns its Singles
 * unchanged: all questions come through InWhichBookRepository, per-book questions through the
 * database QuestionRepository.
 */
package com.norvaren.obob.data;

import io.reactivex.Single;

import android.content.Context;

import com.norvaren.obob.database.InWhichBookRepository;
import com.norvaren.obob.model.Book;
import com.norvaren.obob.model.Question;

import java.util.List;

public final class QuestionRepository {
    public final Single<List<Question>> getQuestions(Context context) {
        InWhichBookRepository inWhichBookDao = new InWhichBookRepository();
        return inWhichBookDao.getQuestions(context);
    }

    public final Single<List<Question>> getQuestionsForBook(Context context, Book book) {
        // The full name is needed because this class has the same simple name.
        com.norvaren.obob.database.QuestionRepository questionDao =
                new com.norvaren.obob.database.QuestionRepository();
        return questionDao.getQuestionsForBook(context, book);
    }
}
