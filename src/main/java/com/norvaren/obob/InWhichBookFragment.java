/*
 * Shows the questions as a horizontal list in random order, with a banner ad above or below it.
 * onCreateView does all the setup: it inflates the layout, requests an ad, gives the RecyclerView
 * a horizontal LinearLayoutManager and an adapter, and subscribes to the repository. The adapter
 * can ask the list to jump to a position through the ScrollListener. onResume, onPause and
 * onDestroy pass the lifecycle on to the ad view found in onCreateView, so they need that method
 * to have run first.
 */
package com.norvaren.obob;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.norvaren.obob.adapter.QuestionPagerAdapter;
import com.norvaren.obob.data.QuestionRepository;
import com.norvaren.obob.model.Question;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class InWhichBookFragment extends Fragment {
    public interface ScrollListener {
        void onScrollRequested(int position);
    }

    private QuestionPagerAdapter adapter;
    private AdView adView;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView recyclerView;
    private HashMap viewCache;
    /**
     * This list is final and is only cleared and refilled. getQuestions returns this same
     * instance, and it is also what the adapter receives.
     */
    private final ArrayList<Question> questions = new ArrayList<>();
    private final ScrollListener scrollListener = new ScrollListener() {
        @Override
        public void onScrollRequested(int position) {
            InWhichBookFragment.this.scrollToPosition(position);
        }
    };

    /**
     * Uses the layout manager that onCreateView sets up, so a call made before that view exists
     * would hit a null field.
     */
    private final void scrollToPosition(int position) {
        LinearLayoutManager linearLayoutManager = this.linearLayoutManager;
        linearLayoutManager.scrollToPosition(position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_inwhichbook, container, false);
        View adViewView = rootView.findViewById(R.id.adView);
        this.adView = (AdView) adViewView;
        AdRequest adRequest = new AdRequest.Builder().build();
        AdView adView = this.adView;
        adView.loadAd(adRequest);
        View recyclerViewView = rootView.findViewById(R.id.inwhichbook_question_recyclerview);
        this.recyclerView = ((RecyclerView) recyclerViewView);
        // Horizontal list
        this.linearLayoutManager = new LinearLayoutManager((Context) getActivity(), LinearLayoutManager.HORIZONTAL, false);
        RecyclerView recyclerView = this.recyclerView;
        LinearLayoutManager linearLayoutManager = this.linearLayoutManager;
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is created after the layout manager is assigned, so any scroll request it
        // forwards through the listener finds a layout manager to act on.
        this.adapter = new QuestionPagerAdapter(scrollListener);
        RecyclerView recyclerView1 = this.recyclerView;
        QuestionPagerAdapter inWhichBookAdapter = this.adapter;
        recyclerView1.setAdapter(inWhichBookAdapter);
        QuestionRepository repo = new QuestionRepository();
        FragmentActivity activity = getActivity();
        // Questions load on the IO scheduler and are observed on the main thread, where the
        // adapter and views may be touched. Errors go to ErrorPrinter.INSTANCE and never reach the
        // consumer.
        repo.getQuestions((Context) activity).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer() {
            @Override
            public void accept(Object result) {
                List<Question> question = (List<Question>) result;
                final InWhichBookFragment fragment = InWhichBookFragment.this;
                // Clearing first means a further emission replaces the list instead of appending
                // to it. The received list is shuffled before it is copied in, so each load shows
                // a new order.
                fragment.getQuestions().clear();
                Collections.shuffle(question);
                fragment.getQuestions().addAll(question);
                fragment.adapter.setQuestions((List) fragment.getQuestions());
            }
        }, ErrorPrinter.INSTANCE);
        return rootView;
    }

    public final ArrayList<Question> getQuestions() {
        return this.questions;
    }

    public void clearViewCache() {
        if (viewCache != null)
            viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onResume() {
        // The ad is paused and resumed together with the fragment.
        AdView adView = this.adView;
        adView.resume();
        super.onResume();
    }

    @Override
    public void onPause() {
        AdView adView = this.adView;
        adView.pause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        AdView adView = this.adView;
        adView.destroy();
        super.onDestroy();
    }
}
