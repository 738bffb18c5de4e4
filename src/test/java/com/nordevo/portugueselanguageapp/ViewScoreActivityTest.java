/*
 * Checks the score list screen reached from home. The scores get there by showing result screens,
 * which each store one score, and the list then groups them under one heading per test.
 */
package com.nordevo.portugueselanguageapp;

import static com.nordevo.portugueselanguageapp.ResultScreenActivityTest.showResult;
import static com.nordevo.portugueselanguageapp.TestFlowTest.follow;
import static com.nordevo.portugueselanguageapp.TestFlowTest.press;
import static org.junit.Assert.assertEquals;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nordevo.portugueselanguageapp.TestNameModel.ViewScoreModel;
import com.nordevo.portugueselanguageapp.activity.HomeActivity;
import com.nordevo.portugueselanguageapp.activity.ViewScoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewScoreActivityTest {

    /** The rows of the scores screen opened from home, each as its cell type and text. */
    static List<String> scoreRows() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        press(home, R.id.view_score_button);
        ListView list = follow(home, ViewScoreActivity.class).findViewById(R.id.view_score_list_view);
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row becomes its view type plus its text, so a single string comparison checks
            // both the row's kind and what it shows.
            rows.add(adapter.getItemViewType(i) + " " + ((TextView) adapter.getView(i, null, list)).getText());
        }
        return rows;
    }

    @Test
    public void listsEachTestsHeadingThenItsScoresInOrderSaved() {
        showResult("Verbos", 1.5f);
        showResult("Cores", 2f);
        showResult("Verbos", 3f);
        int heading = ViewScoreModel.HEADING_TYPE;
        int detail = ViewScoreModel.VIEW_SCORE_DETAIL;
        // Cores sorts before Verbos, and Verbos keeps its save order, 1.50 then 3.00, with each
        // score shown to two decimals.
        assertEquals(Arrays.asList(heading + " Cores", detail + " 2.00", heading + " Verbos", detail + " 1.50", detail + " 3.00"), scoreRows());
    }

    @Test
    public void listIsEmptyWithNoSavedScore() {
        // With no saved scores there is neither a heading nor a detail row.
        assertEquals(Arrays.asList(), scoreRows());
    }
}
