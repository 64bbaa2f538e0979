/*
 * Holds a book's id, title, author and question list, readable through getters only, and carries
 * it between screens as a Parcelable extra. writeToParcel and CREATOR must keep the same field
 * order: id, title, author, then the question list.
 */
package com.norvaren.obob.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A book of the bundled list. Its questions come with the JSON; a book read from the database
 * has none, and QuestionLoader finds them by its id.
 */
public final class Book implements Parcelable {
    private int id;
    private String title;
    private String author;
    private List<Question> questions;

    public Book(int id, String title, String author, List<Question> questions) {
        this.id = id;
        this.title = title;
        this.author = author;
        this.questions = questions;
    }

    public final int getId() {
        return id;
    }

    public final String getTitle() {
        return title;
    }

    public final String getAuthor() {
        return author;
    }

    public final List<Question> getQuestions() {
        return questions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(author);
        // writeTypedList writes a marker for a null list, so a database-loaded book with null
        // questions comes back as null after a parcel round trip.
        dest.writeTypedList(questions);
    }

    public static final Creator<Book> CREATOR = new Creator<Book>() {
        @Override
        public Book createFromParcel(Parcel in) {
            // Java evaluates these arguments left to right, matching the write order. Swapping the
            // two readString calls would silently swap title and author.
            return new Book(in.readInt(), in.readString(), in.readString(), in.createTypedArrayList(Question.CREATOR));
        }

        @Override
        public Book[] newArray(int size) {
            return new Book[size];
        }
    };
}
