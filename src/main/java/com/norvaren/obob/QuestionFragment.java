/*
 * Shows one question with its position as "number / total" and checks the user's answer. All
 * inputs come from the arguments Bundle that Companion.newInstance fills in. When
 * question.checkMoreAnswers() is true, the question is a choice. The radio button records a
 * selection through onAnswerSelected, and submit compares that selection with
 * question.getAnswer(), then animates either the right-answer image or the try-again text.
 * Otherwise the answer text sits in a hidden container that submit simply reveals.
 */
package com.norvaren.obob;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvaren.obob.model.Question;

import java.util.HashMap;

public final class QuestionFragment extends Fragment {
    public static final Companion Companion = new Companion();
    private static String questionKey = "extra_question";
    private static String questionNumberKey = "extra_question_number";
    private static String questionsTotalKey = "extra_questions_total";
    private HashMap viewCache;
    private ImageView answerRightView;
    private RelativeLayout answerContainer;
    private TextView submitButton;
    private TextView tryAgainView;
    /**
     * An empty value means nothing is selected. onAnswerSelected sets it to "a" or back to "", and
     * submit is enabled only while it is non-empty.
     */
    private String selectedAnswer = "";

    public static final String getQuestionKey() {
        return questionKey;
    }

    public static final String getQuestionNumberKey() {
        return questionNumberKey;
    }

    public static final String getQuestionsTotalKey() {
        return questionsTotalKey;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments hold the three keys and outlive recreation; a saved state, which lacks
        // them, is not read.
        Bundle bundle = getArguments();
        View rootView = inflater.inflate(R.layout.fragment_show_question, container, false);
        // getArguments returns null when no arguments were set, so a fragment not built through
        // newInstance fails here.
        Parcelable parcelable = bundle.getParcelable(Companion.getQuestionKey());
        final Question question = (Question)parcelable;
        // Missing ints default to 0, so the label would read "0 / 0". For question 3 of 10 it
        // reads "3 / 10".
        int question_number = bundle.getInt(Companion.getQuestionNumberKey(), 0);
        int questions_total = bundle.getInt(Companion.getQuestionsTotalKey(), 0);
        TextView textView = (TextView)rootView.findViewById(R.id.content_question_question);
        tryAgainView = (TextView)rootView.findViewById(R.id.content_try_again);
        ((TextView)rootView.findViewById(R.id.content_question_number)).setText((CharSequence)(question_number + " / " + questions_total));
        TextView textView2 = (TextView)rootView.findViewById(R.id.content_answer_one);
        RadioGroup radioGroup = (RadioGroup)rootView.findViewById(R.id.content_answer_radiagroup);
        RadioButton radioButton = (RadioButton)rootView.findViewById(R.id.content_question_a);
        answerRightView = (ImageView)rootView.findViewById(R.id.answer_right_view);
        submitButton = (TextView)rootView.findViewById(R.id.content_question_submit);
        answerContainer = (RelativeLayout)rootView.findViewById(R.id.content_answer_container);
        // This flag picks the whole layout. True shows the radio choice and a graded submit; false
        // shows the answer text in a container that submit reveals.
        final boolean hasMoreAnswers = question.checkMoreAnswers();
        textView.setText((CharSequence)question.getQuestion());
        if (hasMoreAnswers) {
            radioGroup.setVisibility(View.VISIBLE);
            // An empty option A hides its button rather than showing a blank choice with no
            // listener.
            if (((CharSequence)question.getA()).length() != 0) {
                radioButton.setText((CharSequence)question.getA());
                radioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        QuestionFragment fragment = QuestionFragment.this;
                        fragment.onAnswerSelected(it);
                    }
                });
            } else {
                radioButton.setVisibility(View.GONE);
            }
        } else {
            // INVISIBLE rather than GONE keeps the container's space, so it appears in place when
            // submit makes it visible.
            if (answerContainer != null) {
                answerContainer.setVisibility(View.INVISIBLE);
            }
            textView2.setVisibility(View.VISIBLE);
            textView2.setText((CharSequence)question.getA());
            radioGroup.setVisibility(View.INVISIBLE);
        }
        if (submitButton != null) {
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    if (hasMoreAnswers) {
                        // The comparison is exact and case-sensitive. With selection "a", an
                        // answer of "a" shows the right-answer image, while "b" or a null answer
                        // shows try-again.
                        if (QuestionFragment.this.getSelectedAnswer().equals((Object)question.getAnswer())) {
                            if (tryAgainView != null)
                                tryAgainView.setVisibility(View.GONE);
                            if (answerRightView != null)
                                answerRightView.setVisibility(View.VISIBLE);
                            // On a correct answer, try-again was already hidden so only one
                            // verdict is visible. The image is then shown and zoomed in.
                            Animation animation = AnimationUtils.loadAnimation((Context)QuestionFragment.this.getActivity(), R.anim.zoom_in_animation);
                            if (answerRightView != null)
                                answerRightView.startAnimation(animation);
                        } else {
                            // On a wrong answer, this mirrors the branch above, using the
                            // text-specific zoom animation on the try-again view.
                            if (answerRightView != null)
                                answerRightView.setVisibility(View.INVISIBLE);
                            if (tryAgainView != null)
                                tryAgainView.setVisibility(View.VISIBLE);
                            Animation animation = AnimationUtils.loadAnimation((Context)QuestionFragment.this.getActivity(), R.anim.zoom_in_animation_text);
                            if (tryAgainView != null)
                                tryAgainView.startAnimation(animation);
                        }
                    } else {
                        // A plain question is not graded; submit only reveals the answer.
                        if (answerContainer != null)
                            answerContainer.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        return rootView;
    }

    public final ImageView getAnswerRightView() {
        return answerRightView;
    }

    public final RelativeLayout getAnswerContainer() {
        return answerContainer;
    }

    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    public final String getSelectedAnswer() {
        return selectedAnswer;
    }

    /**
     * Called from the option A click listener. It first clears any earlier verdict so a new choice
     * never shows a stale result. It then derives the selection from the clicked button: option A
     * gives "a" while checked and "" otherwise, and any other id leaves "". For example, tapping A
     * checks it, selectedAnswer becomes "a", and submit is enabled.
     */
    public final void onAnswerSelected(View v) {
        String str = "";
        if (answerRightView != null) {
            answerRightView.setVisibility(View.INVISIBLE);
        }
        if (tryAgainView != null) {
            tryAgainView.setVisibility(View.GONE);
        }
        // v must be a RadioButton; the cast throws for any other view.
        switch (((RadioButton) v).getId()) {
            case R.id.content_question_a:
                str = ((RadioButton) v).isChecked() ? "a" : "";
                break;
            default:
                break;
        }
        selectedAnswer = str;
        if (submitButton != null) {
            submitButton.setEnabled(selectedAnswer.length() > 0);
        }
    }

    public final TextView getTryAgainView() {
        return tryAgainView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Packs the question, its display number and the total into the arguments Bundle that
         * onCreateView reads. Arguments survive when the fragment is recreated.
         */
        public final Fragment newInstance(String bookTitle, Question question, int question_number, int questions_total) {
            QuestionFragment fragment = new QuestionFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable(getQuestionKey(), (Parcelable) question);
            bundle.putInt(getQuestionNumberKey(), question_number);
            bundle.putInt(getQuestionsTotalKey(), questions_total);
            fragment.setArguments(bundle);
            return fragment;
        }

        public final String getQuestionKey() {
            return questionKey;
        }

        public final String getQuestionNumberKey() {
            return questionNumberKey;
        }

        public final String getQuestionsTotalKey() {
            return questionsTotalKey;
        }
    }
}
