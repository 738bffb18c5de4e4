/*
 * Keeps one SQLite database with two tables: questions, filled once from the bundled tab-separated
 * file when the database is created, and scores, which gains one row per saved result. The readers
 * order by rowid, so the line order of the data file and the order scores were saved decide what
 * the screens show. Each query opens the database on demand, and callers release it with
 * closeDatabase.
 */
package com.nordevo.portugueselanguageapp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nordevo.portugueselanguageapp.TestNameModel.TestNameModel;
import com.nordevo.portugueselanguageapp.TestNameModel.TestScreenModel;
import com.nordevo.portugueselanguageapp.TestNameModel.ViewScoreModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Holds the tests and the saved scores. On first open the questions table is filled from the
 * tab-separated assets file, whose first line names the columns.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATA_FILE = "questions.tsv";
    /**
     * Needed for asset access in onCreate, which runs on the first getReadableDatabase or
     * getWritableDatabase call, not in the constructor.
     */
    private final Context context;

    public DatabaseHelper(Context context) {
        // onCreate, and with it the import, runs only when the database file does not exist yet.
        // With version 1 and an empty onUpgrade, an existing database keeps the questions it
        // already has.
        super(context, "portuguese_language.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE questions (test_number TEXT, test_name TEXT, question_number TEXT, translate_question TEXT, question TEXT, option_one TEXT, option_two TEXT, option_three TEXT, right_answer TEXT, total_question TEXT, audio_file_name TEXT, is_language_translation TEXT)");
        db.execSQL("CREATE TABLE scores (test_name TEXT, score TEXT)");
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(DATA_FILE), StandardCharsets.UTF_8))) {
            // The header fields become ContentValues keys, so they must name columns of the
            // questions table, or insertOrThrow fails.
            String[] columns = reader.readLine().split("\t");
            String line;
            while ((line = reader.readLine()) != null) {
                // split drops trailing empty strings, so every data line needs at least as many
                // non-empty trailing fields as the header has names. Otherwise values[i] runs past
                // the end. Fields beyond the header are ignored.
                String[] values = line.split("\t");
                ContentValues row = new ContentValues();
                for (int i = 0; i < columns.length; i++) {
                    row.put(columns[i], values[i]);
                }
                db.insertOrThrow("questions", null, row);
            }
        } catch (IOException e) {
            // SQLException is unchecked, which lets a read failure leave onCreate, whose signature
            // declares no checked exceptions.
            throw new SQLException("Could not read " + DATA_FILE, e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // the tests in the order of the data file, one row each
    public ArrayList<TestNameModel> getTestNamesFromDataBase() {
        ArrayList<TestNameModel> testNameModelArrayList = new ArrayList<>();
        // Grouping yields each number and name pair once, and MIN(rowid) orders the pairs by each
        // test's first line in the file. With three Verbos rows before the Cores rows, the result
        // is Test 1 Verbos, then Test 21 Cores.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT test_number, test_name FROM questions GROUP BY test_number, test_name ORDER BY MIN(rowid)", null)) {
            while (cursor.moveToNext()) {
                testNameModelArrayList.add(new TestNameModel(cursor.getString(0), cursor.getString(1)));
            }
        }
        return testNameModelArrayList;
    }

    // the questions of one test in order, each with its attempts still open
    public ArrayList<TestScreenModel> getDataFromDataBase(String testName) {
        ArrayList<TestScreenModel> testScreenModelArrayList = new ArrayList<>();
        // Rows are matched on test name, not number, and rowid keeps the file's question order.
        // The column order here fixes the constructor argument positions below.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT question_number, translate_question, question, option_one, option_two, option_three, right_answer, total_question, audio_file_name, is_language_translation FROM questions WHERE test_name = ? ORDER BY rowid", new String[]{testName})) {
            while (cursor.moveToNext()) {
                // The last two constants are the per-question state each fresh load starts from.
                testScreenModelArrayList.add(new TestScreenModel(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), true, 0));
            }
        }
        return testScreenModelArrayList;
    }

    public void setScoreToDatabase(String testName, String score) {
        ContentValues row = new ContentValues();
        row.put("test_name", testName);
        row.put("score", score);
        // Each call adds a row, so repeated results for one test accumulate and none is replaced.
        getWritableDatabase().insertOrThrow("scores", null, row);
    }

    // for each test with scores a heading row, then its scores in the order saved
    public ArrayList<ViewScoreModel> getScoresFromDataBase() {
        ArrayList<ViewScoreModel> viewScoreModelArrayList = new ArrayList<>();
        // Names sort alphabetically and each name's scores keep their save order. Saving Verbos
        // 1.50, Cores 2.00, Verbos 3.00 reads back as Cores 2.00, Verbos 1.50, Verbos 3.00.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT test_name, score FROM scores ORDER BY test_name, rowid", null)) {
            // Starting from null means the first row's name never equals it, so the first row
            // always opens a heading. With no rows the list stays empty, with no headings.
            String heading = null;
            while (cursor.moveToNext()) {
                if (!cursor.getString(0).equals(heading)) {
                    heading = cursor.getString(0);
                    viewScoreModelArrayList.add(new ViewScoreModel(heading, null, ViewScoreModel.HEADING_TYPE));
                }
                viewScoreModelArrayList.add(new ViewScoreModel(heading, cursor.getString(1), ViewScoreModel.VIEW_SCORE_DETAIL));
            }
        }
        return viewScoreModelArrayList;
    }

    public void closeDatabase() {
        // The helper closes its open database; a later query call opens it again.
        close();
    }
}
