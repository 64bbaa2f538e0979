/*
 * Opens QuestionActivity for the second stored book and checks ViewPager paging, the answer
 * controls on each page, survival across recreation, and how the screen handles a load that
 * finishes late or fails. setUp passes the Book read through BookDao as the intent extra, so the
 * book arrives with null questions and the activity loads its four questions itself. Scheduler and
 * error-handler hooks set by single tests are cleared in tearDown.
 */
package com.norvaren.obob;

import static com.norvaren.obob.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.books.storage.dao.BookDao;
import com.norvaren.obob.database.BookDbHelper;
import com.norvaren.obob.model.Book;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** A book's questions: paging through them and answering them. */
@RunWith(RobolectricTestRunner.class)
public class QuestionScreenTest {
    private ActivityController<QuestionActivity> controller;
    private QuestionActivity activity;
    private ViewPager pager;

    @Before
    public void setUp() throws Exception {
        // Index 1 in BOOK_ID order is the Alice book, which has four questions.
        Book alice = new BookDao().getBooks(TestSupport.loadedApp()).blockingGet().get(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionActivity.class);
        intent.putExtra(QuestionActivity.getExtraBookKey(), alice);
        controller = Robolectric.buildActivity(QuestionActivity.class, intent).setup();
        activity = controller.get();
        pager = activity.findViewById(R.id.content_question_pager);
        idle();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    @Test
    public void showsTheBooksQuestionsAndKeepsTheBookAcrossRecreation() {
        assertEquals("Alice's Adventures in Wonderland", activity.getSupportActionBar().getTitle());
        assertEquals(4, pager.getAdapter().getCount());
        click(R.id.question_next);
        assertEquals(1, pager.getCurrentItem());
        click(R.id.question_previous);
        assertEquals(0, pager.getCurrentItem());
        // recreate rebuilds the activity from saved state, and the title and page count must both
        // come back.
        controller.recreate();
        idle();
        assertEquals("Alice's Adventures in Wonderland", controller.get().getSupportActionBar().getTitle());
        assertEquals(4, ((ViewPager) controller.get().findViewById(R.id.content_question_pager)).getAdapter().getCount());
    }

    @Test
    public void previousStopsAtTheFirstPageAndNextAtTheLast() {
        click(R.id.question_previous);
        assertEquals(0, pager.getCurrentItem());
        // Five taps on a four-page pager: the last tap has nowhere to go, so the index stays at 3.
        for (int i = 0; i < 5; i++) {
            click(R.id.question_next);
        }
        assertEquals(3, pager.getCurrentItem());
        click(R.id.question_previous);
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void submitRevealsOrChecksTheAnswer() {
        for (int i = 0; i < 4; i++) {
            pager.setCurrentItem(i);
            idle();
            // For a page that already exists, instantiateItem returns the fragment already added,
            // which gives access to its view.
            View page = ((Fragment) pager.getAdapter().instantiateItem(pager, i)).getView();
            String question = ((TextView) page.findViewById(R.id.content_question_question)).getText().toString();
            assertEquals((i + 1) + " / 4", ((TextView) page.findViewById(R.id.content_question_number)).getText().toString());
            // A page without a visible radio group is a single-answer question, and submit only
            // reveals its answer.
            if (page.findViewById(R.id.content_answer_radiagroup).getVisibility() != View.VISIBLE) {
                View answer = page.findViewById(R.id.content_answer_container);
                assertEquals(View.INVISIBLE, answer.getVisibility());
                page.findViewById(R.id.content_question_submit).performClick();
                assertEquals(View.VISIBLE, answer.getVisibility());
                continue;
            }
            page.findViewById(R.id.content_question_a).performClick();
            page.findViewById(R.id.content_question_submit).performClick();
            // In the bundled set, A is right only for the question starting "Who asks". A right
            // pick shows the tick and hides try-again; a wrong pick does the reverse.
            boolean aIsRight = question.startsWith("Who asks");
            assertEquals(question, aIsRight ? View.VISIBLE : View.INVISIBLE, page.findViewById(R.id.answer_right_view).getVisibility());
            assertEquals(question, aIsRight ? View.GONE : View.VISIBLE, page.findViewById(R.id.content_try_again).getVisibility());
        }
    }

    @Test
    public void closingWhileTheQuestionsLoadDropsTheLateResult() {
        TestScheduler io = new TestScheduler();
        // Routes Schedulers.io() to a manual TestScheduler, so the load stays queued until
        // triggerActions runs it.
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        ActivityController<QuestionActivity> closing = Robolectric.buildActivity(QuestionActivity.class, activity.getIntent()).setup();
        // Destroying the activity before the queued load runs checks that the late result is
        // dropped and the pager never gets an adapter.
        closing.pause().stop().destroy();
        io.triggerActions();
        idle();
        assertNull(((ViewPager) closing.get().findViewById(R.id.content_question_pager)).getAdapter());
    }

    @Test
    public void aFailedLoadLeavesThePagerEmptyWithoutAnUnhandledError() {
        // Without the QUESTION table the query throws. The activity's own error callback must
        // handle it, leaving the pager without an adapter and nothing in the global handler.
        new BookDbHelper(activity).getWritableDatabase().execSQL("DROP TABLE QUESTION");
        List<Throwable> unhandled = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(unhandled::add);
        QuestionActivity failed = Robolectric.buildActivity(QuestionActivity.class, activity.getIntent()).setup().get();
        idle();
        assertNull(((ViewPager) failed.findViewById(R.id.content_question_pager)).getAdapter());
        assertEquals(List.of(), unhandled);
    }
}
