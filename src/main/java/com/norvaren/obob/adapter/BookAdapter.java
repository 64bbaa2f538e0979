/*
 * Shows a list of Book records in a RecyclerView, one row per book with its 1-based position,
 * title and author. RecyclerView calls onCreateViewHolder to inflate a row and onBindViewHolder to
 * fill it for a position. BookViewHolder looks up the three text views once per row. Each bound
 * row carries its Book as the view tag and shares one click listener, so the listener tells rows
 * apart by reading the tag. setBooks swaps the backing list and asks for a full redraw.
 */
package com.norvaren.obob.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvaren.obob.R;
import com.norvaren.obob.model.Book;

import java.util.List;

public final class BookAdapter extends RecyclerView.Adapter<BookAdapter.BookViewHolder> {

    /**
     * Held by reference, not copied; null is allowed and makes getItemCount report zero rows.
     */
    private List<Book> books;
    /**
     * One listener instance shared by every row; set at construction and never replaced.
     */
    private final View.OnClickListener clickListener;

    public static final class BookViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;
        private final TextView authorView;
        private final TextView serialView;

        public final TextView getTitleView() {
            return this.titleView;
        }

        public final TextView getAuthorView() {
            return this.authorView;
        }

        public final TextView getSerialView() {
            return this.serialView;
        }

        /**
         * Looks up the child views once per inflated row, so later binds reuse them instead of
         * searching the view tree again.
         */
        public BookViewHolder(View item) {

            super(item);

            View view = item.findViewById(R.id.content_book_serial);
            this.serialView = (TextView) view;

            view = item.findViewById(R.id.content_book_title);
            this.titleView = (TextView) view;

            view = item.findViewById(R.id.content_book_author);
            this.authorView = (TextView) view;
        }
    }

    public BookAdapter(List<Book> books, View.OnClickListener clickListener) {

        super();

        this.books = books;
        this.clickListener = clickListener;
    }

    @Override public int getItemCount(){return this.books != null ? this.books.size() : 0;}
    @Override public BookAdapter.BookViewHolder onCreateViewHolder(ViewGroup parent, int viewType){return this.inflateItemView(parent, viewType);}
    @Override public void onBindViewHolder(BookAdapter.BookViewHolder holder, int position){this.bindBook(holder, position);}

    public BookAdapter.BookViewHolder inflateItemView(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        View view = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.item_book_list, parent, false);
        return new BookViewHolder(view);
    }

    public void bindBook(BookAdapter.BookViewHolder holder, int position) {

        List<Book> bookList = this.books;
        Book item = bookList != null ? (Book)bookList.get(position) : null;
        if(holder != null) {

            TextView serialView = holder.getSerialView();

            // The serial is position plus one, so the row at position 0 shows "1" and position 4
            // shows "5".
            if(serialView != null) {serialView.setText((CharSequence)String.valueOf(position + 1));}
        }

        if(holder != null) {

            TextView titleView = holder.getTitleView();
            if(titleView != null) {titleView.setText((CharSequence)(item != null ? item.getTitle() : null));}
        }

        if(holder != null) {

            TextView authorView = holder.getAuthorView();
            if(authorView != null) {authorView.setText((CharSequence)(item != null ? item.getAuthor() : null));}
        }

        View itemView;
        if(holder != null) {

            itemView = holder.itemView;
            // The tag is how the shared click listener learns which Book was tapped, since the
            // listener itself carries no position.
            if(itemView != null) {itemView.setTag(item);}
        }

        if(holder != null) {

            itemView = holder.itemView;
            if(itemView != null) {itemView.setOnClickListener(this.clickListener);}
        }

    }

    /**
     * Replaces the list and notifies a full data change, so every visible row is rebound with no
     * per-item change information.
     */
    public final void setBooks(List<Book> newBooks) {

        this.books = newBooks;
        notifyDataSetChanged();
    }


}
