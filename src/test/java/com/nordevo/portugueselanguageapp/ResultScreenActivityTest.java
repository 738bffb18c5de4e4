/*
 * Robolectric tests of the result screen: the figures it shows, its buttons to the test list and
 * home, and the rating dialog. Yes on that dialog stores a flag in shared preferences and opens
 * the store page. No only dismisses it, so it appears again. showResult builds the screen from the
 * same extras the test screen sends, and the press, follow and answer helpers come from
 * TestFlowTest.
 */
package com.nordevo.portugueselanguageapp;

import static com.nordevo.portugueselanguageapp.TestFlowTest.answer;
import static com.nordevo.portugueselanguageapp.TestFlowTest.follow;
import static com.nordevo.portugueselanguageapp.TestFlowTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.nordevo.portugueselanguageapp.activity.HomeActivity;
import com.nordevo.portugueselanguageapp.activity.ResultScreenActivity;
import com.nordevo.portugueselanguageapp.activity.TestNameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ResultScreenActivityTest {

    /** The result screen as the test screen opens it. */
    static ResultScreenActivity showResult(String testName, float testScore) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultScreenActivity.class);
        // Sent as a float, which the screen shows with two decimals: 1.5f appears as "1.50".
        intent.putExtra("testScore", testScore);
        intent.putExtra("totalQuestions", 3);
        intent.putExtra("rightAnswerCount", 2);
        // The counts need not add up to totalQuestions; the screen shows each one as given.
        intent.putExtra("wrongAnswerCount", 3);
        intent.putExtra("testName", testName);
        // setup() takes the activity through create, start and resume, so the rating dialog is
        // already shown when this returns.
        return Robolectric.buildActivity(ResultScreenActivity.class, intent).setup().get();
    }

    static String text(ResultScreenActivity result, int id) {
        return ((TextView) result.findViewById(id)).getText().toString();
    }

    @Test
    public void showsScoreAndButtonsOpenTestListAndHome() {
        ResultScreenActivity result = showResult("Verbos", 1.5f);
        assertEquals("1.50", text(result, R.id.score_text_view));
        assertEquals("Verbos", text(result, R.id.test_category_text_view));
        assertEquals("2", text(result, R.id.right_answer_text_view));
        assertEquals("3", text(result, R.id.wrong_answer_text_view));

        press(result, R.id.take_test_button);
        // follow consumes the intent started by the press, so each press is checked against its
        // own target.
        follow(result, TestNameActivity.class);
        press(result, R.id.main_menu_button);
        follow(result, HomeActivity.class);
    }

    @Test
    public void rateYesStoresFlagOpensMarketAndIsNotAskedAgain() {
        ResultScreenActivity result = showResult("Verbos", 1f);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please Rate Us", shadowOf(dialog).getTitle().toString());
        // answer also idles the main looper, so the dialog's handler has run before the preference
        // is read.
        answer(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(result.getSharedPreferences("RatingPrefFile", 0).getBoolean("MyData", false));
        // Robolectric records started intents without resolving them here, so the market link is
        // what gets recorded.
        assertEquals("market://details?id=com.nordevo.portugueselanguageapp", shadowOf(result).getNextStartedActivity().getDataString());

        showResult("Verbos", 1f);
        // The latest dialog is still the earlier one, which shows that the second result screen
        // opened no new dialog once the flag was stored.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void rateNoLeavesDialogToComeAgain() {
        showResult("Verbos", 1f);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        answer(dialog, DialogInterface.BUTTON_NEGATIVE);
        // No dismisses the dialog without storing the flag, so the next result screen builds a new
        // dialog.
        assertFalse(dialog.isShowing());

        showResult("Verbos", 1f);
        assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void rateYesFallsBackToWebStorePageWithoutMarketApp() {
        String webStorePage = "https://play.google.com/store/apps/details?id=com.nordevo.portugueselanguageapp";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(webStorePage)), browser);
        // With activity checking on, starting an intent that nothing resolves fails. Only the web
        // page has a resolver, so the screen's fallback to it is what gets recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        ResultScreenActivity result = showResult("Verbos", 1f);
        answer(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(webStorePage, shadowOf(result).getNextStartedActivity().getDataString());
    }
}
