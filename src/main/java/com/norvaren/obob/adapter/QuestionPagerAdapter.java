/*
 * Pages through quiz questions, one per RecyclerView item, each showing an "n/total" counter, the
 * question text and a hidden answer. The adapter owns its question list; setQuestions copies a new
 * set into it and triggers a full rebind. Binding wires three controls per row: submit reveals the
 * answer, while previous and next do not scroll anything themselves but pass a target position to
 * the ScrollListener given at construction. Those positions are read from the holder at click time
 * rather than captured at bind time, so they reflect the row's current adapter position.
 */
package com.norvaren.obob.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaren.obob.InWhichBookFragment;
import com.norvaren.obob.R;
import com.norvaren.obob.model.Question;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class QuestionPagerAdapter extends RecyclerView.Adapter<QuestionPagerAdapter.QuestionViewHolder> {

    /**
     * Owned by the adapter and never reassigned; setQuestions refills it in place.
     */
    private final ArrayList<Question> questions;
    private final InWhichBookFragment.ScrollListener navigateListener;

    @Override public int getItemCount(){return this.questions.size();}
    @Override public QuestionPagerAdapter.QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType){return this.inflateItemView(parent, viewType);}
    @Override public void onBindViewHolder(QuestionPagerAdapter.QuestionViewHolder holder, int position){this.bindQuestion(holder, position);}

    public QuestionViewHolder inflateItemView(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inwhichbook_question, parent, false);
        return new QuestionViewHolder(view);
    }

    public void bindQuestion(QuestionViewHolder holder, int position) {

        if(holder != null) {

            final Question item = (Question)this.questions.get(position);
            // Tags the row with its position as it was at bind time.
            holder.itemView.setTag(position);
            // The counter is 1-based over the current size, e.g. position 2 of 5 questions shows
            // "3/5".
            holder.getNumberView().setText((CharSequence)(position + 1 + "/" + this.questions.size()));
            holder.getQuestionView().setText((CharSequence)item.getQuestion());
            holder.getAnswerView().setText((CharSequence)item.getA());
            // 4 is View.INVISIBLE: the answer is hidden on every bind, so a recycled row does not
            // keep an answer revealed for an earlier question, yet it still takes up its layout
            // space.
            holder.getAnswerView().setVisibility(4);
            holder.getSubmitView().setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // 0 is View.VISIBLE; only this holder's answer is revealed.
                    holder.getAnswerView().setVisibility(0);
                }
            }));
            holder.getPreviousView().setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {

                    // Clamped at the first page: position 3 requests 2, while position 0 requests
                    // 0 again. A holder with no adapter position (-1) also falls into the else
                    // branch and requests 0.
                    int pos = holder.getAdapterPosition();
                    if(pos > 0) {QuestionPagerAdapter.this.getNavigateListener().onScrollRequested(pos -1);}
                    else {QuestionPagerAdapter.this.getNavigateListener().onScrollRequested(0);}
                }
            }));
            holder.getNextView().setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {

                    int pos = holder.getAdapterPosition();
                    // Clamped at the last page: with 5 questions, position 4 requests 4 again
                    // instead of 5, while position 1 requests 2.
                    if(pos + 1 == QuestionPagerAdapter.this.getQuestions().size()) {QuestionPagerAdapter.this.getNavigateListener().onScrollRequested(pos);}
                    else {QuestionPagerAdapter.this.getNavigateListener().onScrollRequested(pos + 1);}
                }
            }));
        }
    }

    /**
     * Clearing before adding makes the new set replace the old one instead of accumulating; the
     * elements are copied into the adapter's own list, so the caller's list is not kept.
     */
    public final void setQuestions(List<Question> questions) {

        this.questions.clear();
        this.questions.addAll((Collection)questions);
        notifyDataSetChanged();
    }

    public final ArrayList<Question> getQuestions() {return this.questions;}

    public final InWhichBookFragment.ScrollListener getNavigateListener() {return this.navigateListener;}

    /**
     * Caches the six child views of one question page, looked up once when the row is inflated.
     */
    public static final class QuestionViewHolder extends RecyclerView.ViewHolder {

        private final TextView questionView;

        private final TextView answerView;

        private final ImageView previousView;

        private final TextView submitView;

        private final ImageView nextView;

        private final TextView numberView;

        public final TextView getQuestionView() {return this.questionView;}

        public final TextView getAnswerView() {return this.answerView;}

        public final ImageView getPreviousView() {return this.previousView;}

        public final TextView getSubmitView() {return this.submitView;}

        public final ImageView getNextView() {return this.nextView;}

        public final TextView getNumberView() {return this.numberView;}

        public QuestionViewHolder(View itemView) {

            super(itemView);

            View view = itemView.findViewById(R.id.content_question_number);
            this.numberView = (TextView)view;

            view = itemView.findViewById(R.id.content_question_question);
            this.questionView = (TextView)view;

            view = itemView.findViewById(R.id.content_question_a);
            this.answerView = (TextView)view;

            view = itemView.findViewById(R.id.content_question_previous);
            this.previousView = (ImageView)view;

            view = itemView.findViewById(R.id.content_question_submit);
            this.submitView = (TextView)view;

            view = itemView.findViewById(R.id.content_question_next);
            this.nextView = (ImageView)view;
        }
    }

    /**
     * The list starts empty, so getItemCount is 0 until setQuestions runs.
     */
    public QuestionPagerAdapter(InWhichBookFragment.ScrollListener navigateListener) {
        super();

        this.navigateListener = navigateListener;
        this.questions = new ArrayList();
    }
}
