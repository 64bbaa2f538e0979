/*
 * Supplies one QuestionFragment per question to a pager, building each page from the list entry at
 * that position. The list is held by reference, so getCount follows its current size.
 */
package com.norvaren.obob;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.norvaren.obob.model.Question;

import java.util.List;

public final class QuestionPagerAdapter extends FragmentStatePagerAdapter {
    private final String bookTitle;
    private final List<Question> questions;

    public QuestionPagerAdapter(String bookTitle, List<Question> questionList, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.bookTitle = bookTitle;
        this.questions = questionList;
    }

    @Override
    public Fragment getItem(int position) {
        QuestionFragment.Companion companion = QuestionFragment.Companion;
        String str = this.bookTitle;
        Question question = this.questions.get(position);
        // Pages are numbered from 1 for display, so position 0 of a 12-item list shows "1 / 12".
        int i = (position + 1);
        int j = this.questions.size();
        return companion.newInstance(str, question, i, j);
    }

    @Override
    public int getCount() {
        return this.questions.size();
    }
}
