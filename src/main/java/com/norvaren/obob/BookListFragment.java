/*
 * Shows the books in a RecyclerView whose adapter starts with no data and is filled once the
 * repository's Single delivers the list. The query runs on the io scheduler and the result is
 * applied on the main thread, because adapter updates must happen on the UI thread. A click on any
 * row starts QuestionActivity with the Book held in that row's tag.
 */
package com.norvaren.obob;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvaren.obob.adapter.BookAdapter;
import com.norvaren.obob.data.BookRepository;
import com.norvaren.obob.model.Book;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Lists the books from the database. Tapping a row opens that book's questions.
 */
public final class BookListFragment extends Fragment {
    private BookAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_book_list, container, false);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.book_list_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Every row shares this listener and carries its Book as the tag.
        this.adapter = new BookAdapter(null, new View.OnClickListener() {
            @Override
            public void onClick(View row) {
                QuestionActivity.companion.start(getActivity(), (Book) row.getTag());
            }
        });
        recyclerView.setAdapter(this.adapter);
        // If the load fails, the error goes to ErrorPrinter and setBooks is never called, so the
        // list stays empty.
        new BookRepository().getBooks(getActivity()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<Book>>() {
            @Override
            public void accept(List<Book> books) {
                adapter.setBooks(books);
            }
        }, ErrorPrinter.INSTANCE);
        return rootView;
    }
}
