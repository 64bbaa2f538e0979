/*
 * Checks what the application's start-up load leaves in Robolectric's SQLite, and how later loads
 * behave, by reading back through the DAO and repositories. setUp takes its context from
 * TestSupport.loadedApp(). The first test expects three books, their questions and five
 * in-which-book questions to be present already, with both stored list versions at 1. Other tests
 * add extra rows or lower the stored versions, then call a load again. blockingGet runs each
 * Single on the test thread, so results can be asserted directly.
 */
package com.norvaren.obob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.books.storage.dao.BookDao;
import com.norvaren.obob.data.BookRepository;
import com.norvaren.obob.data.QuestionRepository;
import com.norvaren.obob.database.BookDbHelper;
import com.norvaren.obob.database.InWhichBookRepository;
import com.norvaren.obob.model.Book;
import com.norvaren.obob.model.Question;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The start-up load of the bundled lists into SQLite, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class DataTest {
    private Context app;
    private final ListVersionPrefs prefs = new ListVersionPrefs();

    @Before
    public void setUp() throws Exception {
        app = TestSupport.loadedApp();
    }

    @After
    public void tearDown() {
        // Clears any RxJava plugin hooks so they cannot leak into the next test.
        RxJavaPlugins.reset();
    }

    /**
     * Titles come back in BOOK_ID order, because getBooks sorts by that column.
     */
    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (Book book : new BookDao().getBooks(app).blockingGet()) {
            titles.add(book.getTitle());
        }
        return titles;
    }

    private int questionCount(Book book) {
        return new QuestionRepository().getQuestionsForBook(app, book).blockingGet().size();
    }

    private int inWhichBookCount() {
        return new QuestionRepository().getQuestions(app).blockingGet().size();
    }

    /** Puts a row of its own into BOOK and INWHICHBOOK, to see whether a load clears them. */
    private void addExtraRows() {
        // Id 99 sorts after the bundled books, so if this extra title survives it sits at index 3.
        new BookDao().saveBookList(app, Collections.singletonList(new Book(99, "Extra", "Nobody", null))).blockingGet();
        new InWhichBookRepository().saveInWhichBookQuestions(app,
                Collections.singletonList(new Question(0, "Extra?", "", "", "", "", "Extra"))).blockingGet();
    }

    @Test
    public void startUpLoadPutsTheBundledListsIntoTheDatabase() {
        assertEquals(List.of("Treasure Island", "Alice's Adventures in Wonderland", "The Wonderful Wizard of Oz"), titles());
        List<Book> books = new BookDao().getBooks(app).blockingGet();
        assertEquals(3, questionCount(books.get(0)));
        assertEquals(4, questionCount(books.get(1)));
        assertEquals(2, questionCount(books.get(2)));
        assertEquals(5, inWhichBookCount());
        assertEquals(1, prefs.getBookListVersion(app));
        assertEquals(1, prefs.getInWhichBookVersion(app));
    }

    @Test
    public void aNewerBundledVersionClearsAndReloads() {
        addExtraRows();
        // Both stored versions at 0 are below the bundled version 1, so loadBookList treats the
        // bundled lists as newer. The counts below then show the extra rows were cleared, not kept
        // beside the reload.
        prefs.setBookListVersion(app, 0);
        prefs.setInWhichBookVersion(app, 0);
        assertEquals(true, ((MyObobApplication) app).loadBookList().blockingGet());
        assertEquals(3, titles().size());
        assertEquals(3, questionCount(new BookDao().getBooks(app).blockingGet().get(0)));
        assertEquals(5, inWhichBookCount());
        assertEquals(1, prefs.getBookListVersion(app));
        assertEquals(1, prefs.getInWhichBookVersion(app));
    }

    @Test
    public void anEqualVersionLeavesTheDatabaseAlone() {
        addExtraRows();
        // The stored versions still equal the bundled ones, so the load reports true yet writes
        // nothing. The extra rows remain, giving four books and six in-which-book questions.
        assertEquals(true, ((MyObobApplication) app).loadBookList().blockingGet());
        assertEquals("Extra", titles().get(3));
        assertEquals(6, inWhichBookCount());
    }

    @Test
    public void aFailedSaveLeavesTheStoredVersionUnchanged() {
        SQLiteDatabase db = new BookDbHelper(app).getWritableDatabase();
        db.execSQL("DROP TABLE INWHICHBOOK");
        // The CHECK constraint allows only a null ANSWER, so every insert of an answered question
        // fails and the save reports false. The stored version must then stay at 0, so a later
        // start tries the load again.
        db.execSQL("CREATE TABLE INWHICHBOOK (_id INTEGER PRIMARY KEY, QUESTION TEXT, ANSWER TEXT CHECK (ANSWER IS NULL))");
        prefs.setInWhichBookVersion(app, 0);
        assertFalse(new BookRepository().loadInWhichBookQuestions(app).blockingGet());
        assertEquals(0, prefs.getInWhichBookVersion(app));
    }

    @Test
    public void questionsAreReadForTheAskedBookOnly() {
        // Index 2 is the third book by id, which is the Oz title in the bundled list.
        Book oz = new BookDao().getBooks(app).blockingGet().get(2);
        List<Question> questions = new QuestionRepository().getQuestionsForBook(app, oz).blockingGet();
        assertEquals("What is the name of Dorothy's dog?", questions.get(0).getQuestion());
        assertEquals("What does the Scarecrow want from the Wizard?", questions.get(1).getQuestion());
        assertEquals(2, questions.size());
    }

    @Test
    public void savingNoInWhichBookQuestionsReportsFalse() {
        // An empty list is expected to report false here, unlike BookDao.saveBookList, which
        // reports true for an empty list.
        assertFalse(new InWhichBookRepository().saveInWhichBookQuestions(app, new ArrayList<Question>()).blockingGet());
    }
}
