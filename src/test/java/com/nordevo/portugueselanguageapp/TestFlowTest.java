/*
 * Robolectric tests that walk the app the way a user does: home, test list, test screen, and on to
 * the result screen or back home. The static helpers follow, openTest, press, answer and mark are
 * shared with the other test classes. The assertions rest on the bundled question file: it holds
 * two tests, the three-question text test Test 1 Verbos and the picture test Test 21 Cores.
 */
package com.nordevo.portugueselanguageapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordevo.portugueselanguageapp.activity.HomeActivity;
import com.nordevo.portugueselanguageapp.activity.ResultScreenActivity;
import com.nordevo.portugueselanguageapp.activity.TestNameActivity;
import com.nordevo.portugueselanguageapp.activity.TestScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TestFlowTest {

    /** Builds the activity that the given one started last, after checking that it is the expected one. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent from the recorded queue, so each started
        // activity can be followed only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The new activity is built from the recorded intent itself, so the extras its caller put
        // in reach it.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Opens a test as a user does: home, take a test, then a row of the test list. */
    static TestScreenActivity openTest(int row) {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        home.findViewById(R.id.take_test_button).performClick();
        TestNameActivity testList = follow(home, TestNameActivity.class);
        ((ListView) testList.findViewById(R.id.test_name_list_view)).performItemClick(null, row, row);
        return follow(testList, TestScreenActivity.class);
    }

    static void press(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Answers a dialog as a user does and lets the main looper carry out the answer. */
    static void answer(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // The click's effect, such as the dialog's listener, can wait on the main looper. Idling
        // runs it before the caller asserts anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The mark drawn left of an option: R.drawable.correct, R.drawable.wrong or 0. */
    static int mark(Activity activity, int textViewId) {
        // Index 0 of the compound drawables is the left one, and getCreatedFromResId names the
        // resource it was loaded from.
        Drawable left = ((TextView) activity.findViewById(textViewId)).getCompoundDrawables()[0];
        return left == null ? 0 : shadowOf(left).getCreatedFromResId();
    }

    @Test
    public void testListShowsEachTestsNumberAndName() {
        ListView list = Robolectric.setupActivity(TestNameActivity.class).findViewById(R.id.test_name_list_view);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Test 21", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("Cores", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
    }

    @Test
    public void homeOpensTestListAndRowOpensTestWithItsTitle() {
        TestScreenActivity test = openTest(0);
        assertEquals("Test 1", test.getIntent().getStringExtra("testNumber"));
        assertEquals("Verbos", test.getIntent().getStringExtra("testName"));
        // The title joins the test number and name with a space.
        assertEquals("Test 1 Verbos", test.getActionBar().getTitle());
        assertEquals("Question 1 of 3", ((TextView) test.findViewById(R.id.question_number_text_view)).getText().toString());
        assertEquals("Eu ___ estudante.", ((TextView) test.findViewById(R.id.question_text_view)).getText().toString());
    }

    @Test
    public void pictureTestShowsQuestionsDrawableInPlaceOfText() {
        TestScreenActivity test = openTest(1);
        ImageView picture = test.findViewById(R.id.question_image_view);
        assertEquals(View.VISIBLE, picture.getVisibility());
        assertEquals(View.INVISIBLE, test.findViewById(R.id.question_text_view).getVisibility());
        assertEquals(R.drawable.colour_question_one, shadowOf(picture.getDrawable()).getCreatedFromResId());
        press(test, R.id.next_button);
        // Next swaps the picture to the shown question's own drawable.
        assertEquals(R.drawable.colour_question_two, shadowOf(picture.getDrawable()).getCreatedFromResId());

        // A text test removes the picture entirely (GONE), while a picture test only hides the
        // text (INVISIBLE).
        assertEquals(View.GONE, openTest(0).findViewById(R.id.question_image_view).getVisibility());
    }

    @Test
    public void scoresByAttemptAndLastNextOpensResult() {
        TestScreenActivity test = openTest(0);
        press(test, R.id.option_two_button);            // right at the first try: 1
        assertEquals(R.drawable.correct, mark(test, R.id.option_two_text_view));
        press(test, R.id.next_button);
        press(test, R.id.option_two_button);            // wrong
        assertEquals(R.drawable.wrong, mark(test, R.id.option_two_text_view));
        press(test, R.id.option_one_button);            // right at the second try: 0.5
        press(test, R.id.next_button);
        press(test, R.id.option_one_button);            // wrong
        press(test, R.id.option_two_button);            // wrong again: nothing
        assertTrue(test.findViewById(R.id.option_three_button).isEnabled());
        press(test, R.id.option_three_button);          // no try left: the options close
        assertFalse(test.findViewById(R.id.option_one_button).isEnabled());
        assertFalse(test.findViewById(R.id.option_three_button).isEnabled());
        assertEquals(0, mark(test, R.id.option_three_text_view));

        press(test, R.id.next_button);
        Intent result = shadowOf(test).getNextStartedActivity();
        assertEquals(ResultScreenActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(1.5f, result.getFloatExtra("testScore", -1), 0);
        assertEquals(3, result.getIntExtra("totalQuestions", -1));
        assertEquals(2, result.getIntExtra("rightAnswerCount", -1));
        assertEquals(3, result.getIntExtra("wrongAnswerCount", -1));
        assertEquals("Verbos", result.getStringExtra("testName"));
    }

    @Test
    public void previousAndNextRedrawMarksAndEnabledStateOfShownQuestion() {
        TestScreenActivity test = openTest(0);
        // Previous on the first question stays put and does not wrap around.
        press(test, R.id.previous_button);              // stays on the first question
        assertEquals("Eu ___ estudante.", ((TextView) test.findViewById(R.id.question_text_view)).getText().toString());
        press(test, R.id.option_two_button);
        press(test, R.id.next_button);
        assertEquals(0, mark(test, R.id.option_two_text_view));
        // The next question starts unmarked and enabled, so the first question's answer did not
        // leak onto it.
        assertTrue(test.findViewById(R.id.option_two_button).isEnabled());

        press(test, R.id.previous_button);
        // Going back redraws the stored state: the right answer's mark, no mark on the untried
        // option, and the options closed.
        assertEquals(R.drawable.correct, mark(test, R.id.option_two_text_view));
        assertEquals(0, mark(test, R.id.option_one_text_view));
        assertFalse(test.findViewById(R.id.option_one_button).isEnabled());

        press(test, R.id.next_button);
        assertEquals("Nós ___ em Lisboa ontem.", ((TextView) test.findViewById(R.id.question_text_view)).getText().toString());
        assertEquals(0, mark(test, R.id.option_two_text_view));
        assertTrue(test.findViewById(R.id.option_one_button).isEnabled());
    }

    @Test
    public void playPlaysShownQuestionsOwnSoundAndReplacesEarlierPlayer() {
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        TestScreenActivity test = openTest(0);
        press(test, R.id.play_audio_button);
        press(test, R.id.next_button);
        press(test, R.id.play_audio_button);
        assertEquals(2, players.size());
        // Each press creates a new player for the shown question's raw sound. The second press
        // ended the first player (END) before starting its own.
        assertEquals(R.raw.question11answer, shadowOf(players.get(0)).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        assertEquals(R.raw.question12answer, shadowOf(players.get(1)).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(1)).getState());
    }

    @Test
    public void keyPressAsksToQuitBackStaysNoStaysYesGoesHome() {
        TestScreenActivity test = openTest(0);
        // A back key press brings up the quit dialog instead of finishing the activity.
        test.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        test.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(test.isFinishing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Quit Test", shadowOf(dialog).getTitle().toString());
        answer(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(test).getNextStartedActivity());

        // A volume key press also brings up the quit dialog, and Yes then goes home.
        test.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        answer(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent home = shadowOf(test).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // CLEAR_TOP makes home clear the activities above it rather than stacking a new copy.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
