/*
 * Runs one quiz screen. onCreate reads the test name and number from the launching Intent, loads
 * that test's questions through DatabaseHelper and shows the first one with setQuestions. After
 * that, onClick drives the screen: next and previous move the questionNumber index and redraw, the
 * three option handlers record attempts and score, and the audio handler plays a raw resource
 * named by the current question. Per-question state (attempt count, attemptLeft, which options
 * were pressed) lives on the TestScreenModel objects, so going back redraws earlier marks. Score
 * and right and wrong counts live in fields and go to ResultScreenActivity after the last
 * question.
 */
package com.nordevo.portugueselanguageapp.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordevo.portugueselanguageapp.R;
import com.nordevo.portugueselanguageapp.TestNameModel.TestScreenModel;
import com.nordevo.portugueselanguageapp.database.DatabaseHelper;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;

/**
 * Implements View.OnClickListener so that a single onClick serves the three options, next,
 * previous and the audio button, dispatching on the clicked view's id.
 */
public class TestScreenActivity extends AppCompatActivity implements View.OnClickListener {


    private LinearLayout mOptionOneButton;
    private LinearLayout mOptionTwoButton;
    private LinearLayout mOptionThreeButton;
    private TextView mOptionOneTextView;
    private TextView mOptionTwoTextView;
    private TextView mOptionThreeTextView;

    /**
     * Holds no value in the code shown; the chosen option is judged directly in each option case
     * of onClick.
     */
    private String answerGivenByUser;
    private String isAnswerGiven = "No";
    private String isDataInsertRequire = "Yes";
    /**
     * Kept as a float because a correct answer on the second attempt earns half a point.
     */
    private float testScore = 0.0f;
    /**
     * Zero-based index into testScreenModelArrayList; next and previous keep it between 0 and size
     * - 1.
     */
    private int questionNumber = 0;
    /**
     * Counts every wrong tap, not every wrong question, so a question answered wrong and then
     * right adds one to each counter.
     */
    private int wrongAnswerCount = 0;
    private int rightAnswerCount = 0;

    // database helper and the loaded questions

    private static int questionCounter = 1;                    // keep this global to be unchanged when new instance is initialized
    /**
     * Built during construction with the activity as its context; onCreate queries it and
     * onDestroy closes it.
     */
    DatabaseHelper myDbHelper = new DatabaseHelper(this);
    /**
     * Stays null when the launch Intent is missing, and onCreate then shows no question.
     */
    private ArrayList<TestScreenModel> testScreenModelArrayList;
    private SQLiteDatabase myDatabase;

    /// media player
    private MediaPlayer mediaPlayer;


    /**
     * Compared against "Test 21" in setQuestions to choose between showing an image and showing
     * question text.
     */
    String testNumber = "";
    String testName = "";

    private Button mNextButton;
    private Button mPreviousButton;
    private Button playAudioButton;

    private TextView mQuestionTextView;
    private ImageView questionImageView;
    private TextView mQuestionNumberTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_screen);

        /* Toolbar starts */
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Intent intent = getIntent();

        if (intent != null) {

            testName = intent.getStringExtra("testName");
            testNumber = intent.getStringExtra("testNumber");

            try {
                // The title joins number and name with a space, for example "Test 3" and "Colours"
                // give "Test 3 Colours". The catch covers getSupportActionBar returning null.
                getSupportActionBar().setTitle(testNumber + " " + testName);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            // i am passing testName to get the respective data from table

            testScreenModelArrayList = myDbHelper.getDataFromDataBase(testName);

        }

        /* Toolbar ends*/

        bindViews();
        AdRequest adRequest = new AdRequest.Builder().build();
        // Questions are drawn only when a list was loaded; bindViews has already run, which
        // setQuestions needs because it writes to the bound views.
        if (testScreenModelArrayList != null) {
            setQuestions(questionNumber);
        }

    }

    /**
     * Must run after setContentView, because findViewById searches the inflated layout. Each
     * option is a LinearLayout acting as a button, with a separate TextView holding the option
     * text and its correct or wrong mark.
     */
    private void bindViews() {
        mQuestionNumberTextView = findViewById(R.id.question_number_text_view);
        mQuestionTextView = findViewById(R.id.question_text_view);
        questionImageView = findViewById(R.id.question_image_view);

        mOptionOneButton = findViewById(R.id.option_one_button);
        mOptionTwoButton = findViewById(R.id.option_two_button);
        mOptionThreeButton = findViewById(R.id.option_three_button);

        mNextButton = findViewById(R.id.next_button);
        mPreviousButton = findViewById(R.id.previous_button);
        playAudioButton = findViewById(R.id.play_audio_button);

        mOptionOneTextView = findViewById(R.id.option_one_text_view);
        mOptionTwoTextView = findViewById(R.id.option_two_text_view);
        mOptionThreeTextView = findViewById(R.id.option_three_text_view);


        mOptionOneButton.setOnClickListener(this);
        mOptionTwoButton.setOnClickListener(this);
        mOptionThreeButton.setOnClickListener(this);

        mNextButton.setOnClickListener(this);
        mPreviousButton.setOnClickListener(this);

        playAudioButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.next_button:

                // check if current question is last Question
                if (questionNumber < testScreenModelArrayList.size() - 1) {
                    // go to next Question
                    questionNumber++;
                    // With ten questions, index 8 moves to 9 and shows the last question. At index
                    // 9 the test 9 < 9 fails, so the result screen opens instead.
                    setQuestions(questionNumber);

                    // The enabled state would otherwise carry over from the previous question, so
                    // it is reset from the new question's attemptLeft flag.
                    if (testScreenModelArrayList.get(questionNumber).isAttemptLeft()) {
                        enableAllOptionButtons();
                    } else {
                        disableAllOptionButtons();
                    }

                } else {
                    // this is the end of the test
                    // show the result screen

                    System.out.println("test score " + testScore);
                    // ResultScreenActivity receives the float score, the question count, both tap
                    // counters and the test name.
                    Intent i = new Intent(TestScreenActivity.this, ResultScreenActivity.class);
                    i.putExtra("testScore", testScore);
                    i.putExtra("totalQuestions", testScreenModelArrayList.size());
                    i.putExtra("rightAnswerCount", rightAnswerCount);
                    i.putExtra("wrongAnswerCount", wrongAnswerCount);
                    i.putExtra("testName", testName);
                    startActivity(i);
                }
                break;


            case R.id.previous_button:

                // On the first question, previous does nothing.
                if (questionNumber != 0) {
                    questionNumber--;
                    setQuestions(questionNumber);

                    if (testScreenModelArrayList.get(questionNumber).isAttemptLeft()) {
                        enableAllOptionButtons();
                    } else {
                        disableAllOptionButtons();
                    }

                }
                break;


            case R.id.option_one_button:

                // A tap counts only while attempts remain and fewer than two have been used. The
                // counter is raised before the check, so a first tap is attempt 1. Right on
                // attempt 1 adds 1 point; wrong then right reaches attempt 2 and adds 0.5. After
                // two wrong taps the count is 2, so any further tap takes the else branch and
                // disables all options.
                if (testScreenModelArrayList.get(questionNumber).isAttemptLeft() && testScreenModelArrayList.get(questionNumber).getNumberOfAttempts() < 2) {
                    testScreenModelArrayList.get(questionNumber).setNumberOfAttempts(testScreenModelArrayList.get(questionNumber).getNumberOfAttempts() + 1);
                    if (checkAnswers(testScreenModelArrayList.get(questionNumber).getOptionOne(), questionNumber)) {

                        if (testScreenModelArrayList.get(questionNumber).getNumberOfAttempts() == 1) {
                            testScore = testScore + 1;
                        } else if (testScreenModelArrayList.get(questionNumber).getNumberOfAttempts() == 2) {
                            testScore = testScore + 0.5f;
                        }
                        rightAnswerCount++;


                        // The mark is drawn at once, and the pressed flag set below lets
                        // checkSelectedButtonsDrawable draw it again when the user comes back to
                        // this question.
                        mOptionOneTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.correct, 0, 0, 0);


                        testScreenModelArrayList.get(questionNumber).setIsAttemptLeft(false);      // no more attempt left for this button
                        testScreenModelArrayList.get(questionNumber).setOptionOnePressed(true);     // this is to decide what to do in next

                        break;

                    } else {
                        // the answer is incorrect

                        wrongAnswerCount++;
                        mOptionOneTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.wrong, 0, 0, 0);

                        testScreenModelArrayList.get(questionNumber).setIsAttemptLeft(true);     // the question can still be attempted
                        testScreenModelArrayList.get(questionNumber).setOptionOnePressed(true);     // this is to decide what to do in next

                        break;
                    }
                } else {
                    // attemptLeft is false or the number of attempts is 2 or more
                    disableAllOptionButtons();
                    break;
                }

            case R.id.option_two_button:

                // Follows the same attempt and scoring rules as option one, applied to the second
                // option's text and views.
                if (testScreenModelArrayList.get(questionNumber).isAttemptLeft() && testScreenModelArrayList.get(questionNumber).getNumberOfAttempts() < 2) {
                    testScreenModelArrayList.get(questionNumber).setNumberOfAttempts(testScreenModelArrayList.get(questionNumber).getNumberOfAttempts() + 1);
                    if (checkAnswers(testScreenModelArrayList.get(questionNumber).getOptionTwo(), questionNumber)) {

                        if (testScreenModelArrayList.get(questionNumber).getNumberOfAttempts() == 1) {
                            testScore = testScore + 1;
                        } else if (testScreenModelArrayList.get(questionNumber).getNumberOfAttempts() == 2) {
                            testScore = testScore + 0.5f;
                        }
                        rightAnswerCount++;


                        mOptionTwoTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.correct, 0, 0, 0);


                        testScreenModelArrayList.get(questionNumber).setIsAttemptLeft(false);      // no more attempt left for this button
                        testScreenModelArrayList.get(questionNumber).setOptionTwoPressed(true);     // this is to decide what to do in next

                        break;

                    } else {
                        // the answer is incorrect

                        wrongAnswerCount++;
                        mOptionTwoTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.wrong, 0, 0, 0);

                        testScreenModelArrayList.get(questionNumber).setIsAttemptLeft(true);     // the question can still be attempted
                        testScreenModelArrayList.get(questionNumber).setOptionTwoPressed(true);     // this is to decide what to do in next

                        break;
                    }
                } else {
                    // attemptLeft is false or the number of attempts is 2 or more
                    disableAllOptionButtons();
                    break;
                }
                case R.id.play_audio_button:
                    // Any earlier player is stopped and released first, so repeated taps restart
                    // the audio instead of overlapping it.
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        mediaPlayer.release();
                    }
                    // The question's audio file name is looked up as a resource in the raw folder
                    // of this package.
                    int resId = getResourceId(getApplicationContext(), testScreenModelArrayList.get(questionNumber).getAudioFileName(), "raw");

                    System.out.println(resId);
                    System.out.println("2131492864" + testScreenModelArrayList.get(questionNumber).getAudioFileName());
                    mediaPlayer = MediaPlayer.create(this, resId);
                    mediaPlayer.start();
                    break;



            case R.id.option_three_button:

                // Follows the same attempt and scoring rules as option one, applied to the third
                // option's text and views.
                if (testScreenModelArrayList.get(questionNumber).isAttemptLeft() && testScreenModelArrayList.get(questionNumber).getNumberOfAttempts() < 2) {
                    testScreenModelArrayList.get(questionNumber).setNumberOfAttempts(testScreenModelArrayList.get(questionNumber).getNumberOfAttempts() + 1);
                    if (checkAnswers(testScreenModelArrayList.get(questionNumber).getOptionThree(), questionNumber)) {

                        if (testScreenModelArrayList.get(questionNumber).getNumberOfAttempts() == 1) {
                            testScore = testScore + 1;
                        } else if (testScreenModelArrayList.get(questionNumber).getNumberOfAttempts() == 2) {
                            testScore = testScore + 0.5f;
                        }
                        rightAnswerCount++;


                        mOptionThreeTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.correct, 0, 0, 0);


                        testScreenModelArrayList.get(questionNumber).setIsAttemptLeft(false);      // no more attempt left for this button
                        testScreenModelArrayList.get(questionNumber).setOptionThreePressed(true);     // this is to decide what to do in next

                        break;

                    } else {
                        // the answer is incorrect

                        wrongAnswerCount++;
                        mOptionThreeTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.wrong, 0, 0, 0);

                        testScreenModelArrayList.get(questionNumber).setIsAttemptLeft(true);     // the question can still be attempted
                        testScreenModelArrayList.get(questionNumber).setOptionThreePressed(true);     // this is to decide what to do in next

                        break;
                    }
                } else {
                    // attempt is over make all buttons disabled
                    disableAllOptionButtons();
                    break;
                }

        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key press, not only Back, opens the quit dialog; Back is kept from the default
        // handling, which would close the screen under the dialog.
        exitByBackButton();
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * "No" only dismisses the dialog, leaving the test state as it is. "Yes" resets the static
     * counter and starts HomeActivity with FLAG_ACTIVITY_CLEAR_TOP. If HomeActivity is already in
     * the task, that flag finishes the activities above it, this one included.
     */
    public void exitByBackButton() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Quit Test");
        alert.setMessage("Are you sure you want to quit test?");
        alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                dialog.cancel();
            }
        });

        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                // reset the question counter to default
                questionCounter = 1;
                Intent i1 = new Intent(getApplicationContext(), HomeActivity.class);
                i1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i1);

            }
        });
        AlertDialog dialog = alert.create();
        dialog.show();

    }

    @Override
    protected void onDestroy() {
        // Closes the database helper and any open database, and frees the media player's native
        // resources when the screen goes away.
        super.onDestroy();

        if (myDbHelper != null) {
            myDbHelper.close();
            myDbHelper.closeDatabase();

        }

        if (myDatabase != null) {
            myDatabase.close();
        }

        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }


    /**
     * An index of -1 opens the result screen without extras and finishes this screen. An index
     * past the last question changes nothing. The field questionNumber is read inside
     * checkSelectedButtonsDrawable in place of this parameter; each caller shown passes the field,
     * so the two agree.
     */
    private void setQuestions(int questionNumber) {

        System.out.println(questionNumber + " " + testScreenModelArrayList.size());
        if (questionNumber == -1) {
            // there are no questions left

            Intent intent = new Intent(this, ResultScreenActivity.class);
            startActivity(intent);
            finish();
        } else if (questionNumber <= testScreenModelArrayList.size() - 1) {

            mQuestionNumberTextView.setText(testScreenModelArrayList.get(questionNumber).getQuestionNumberString());
            mQuestionTextView.setText(testScreenModelArrayList.get(questionNumber).getQuestion());

            mOptionOneTextView.setText(testScreenModelArrayList.get(questionNumber).getOptionOne());
            mOptionTwoTextView.setText(testScreenModelArrayList.get(questionNumber).getOptionTwo());
            mOptionThreeTextView.setText(testScreenModelArrayList.get(questionNumber).getOptionThree());

            // clean the drawable on option Buttons
            clearDrawableChecks();

            checkSelectedButtonsDrawable();

            // For this test the question string is used as the name of a drawable. The image is
            // shown and the text is hidden with INVISIBLE, which keeps its layout space. In every
            // other test the image is GONE and takes no space.
            if (testNumber.equals("Test 21")){
                int resId = getResourceId(getApplicationContext(), testScreenModelArrayList.get(questionNumber).getQuestion(), "drawable");
                questionImageView.setVisibility(View.VISIBLE);
                questionImageView.setImageResource(resId);
                mQuestionTextView.setVisibility(View.INVISIBLE);
            } else {
                mQuestionTextView.setVisibility(View.VISIBLE);
                questionImageView.setVisibility(View.GONE);
            }
        }
    }

    // function to clear a check
    private void clearDrawableChecks() {

        // Passing 0 for all four sides removes any left, top, right or bottom drawable from each
        // option text.
        mOptionOneTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mOptionTwoTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mOptionThreeTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    // disable all buttons
    public void disableAllOptionButtons() {

        // A disabled view does not deliver clicks, so onClick stops receiving taps on the options
        // until enableAllOptionButtons runs.
        mOptionOneButton.setEnabled(false);
        mOptionTwoButton.setEnabled(false);
        mOptionThreeButton.setEnabled(false);
    }

    // disable a single option button

    private void disableOptionButton(Button button) {
        button.setEnabled(false);
    }


    // enable all buttons
    public void enableAllOptionButtons() {

        // Called on navigation only when the destination question still has attempts left.
        mOptionOneButton.setEnabled(true);
        mOptionTwoButton.setEnabled(true);
        mOptionThreeButton.setEnabled(true);
    }

    /**
     * Resolves a resource by name and type within the app package; getIdentifier returns 0 when no
     * such resource exists.
     */
    public static int getResourceId(Context context, String resourceName, String resourceType) {

        return context.getResources().getIdentifier(resourceName, resourceType, context.getPackageName());

    }

    /**
     * Compares the option text with the stored right answer using String.equals, so the match is
     * exact and case-sensitive.
     */
    private boolean checkAnswers(String buttonOptionAnswer, int questionNumber) {

        String rightAnswer = testScreenModelArrayList.get(questionNumber).getRightAnswer();
        if (rightAnswer.equals(buttonOptionAnswer)) {
            return true;
        } else
            return false;
    }

    /**
     * Redraws marks from the per-question pressed flags. Each pressed option gets correct if its
     * text equals the right answer, and wrong otherwise. For example, option one tapped wrong and
     * then option two tapped right shows wrong on one and correct on two.
     */
    private void checkSelectedButtonsDrawable() {

        if (testScreenModelArrayList.get(questionNumber).isOptionOnePressed() == true) {

            if (testScreenModelArrayList.get(questionNumber).getRightAnswer().equals(testScreenModelArrayList.get(questionNumber).getOptionOne())) {
                mOptionOneTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.correct, 0, 0, 0);
            } else
                mOptionOneTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.wrong, 0, 0, 0);
        }

        if (testScreenModelArrayList.get(questionNumber).isOptionTwoPressed() == true) {


            if (testScreenModelArrayList.get(questionNumber).getRightAnswer().equals(testScreenModelArrayList.get(questionNumber).getOptionTwo())) {
                mOptionTwoTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.correct, 0, 0, 0);
            } else
                mOptionTwoTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.wrong, 0, 0, 0);
        }


        if (testScreenModelArrayList.get(questionNumber).isOptionThreePressed() == true) {

            if (testScreenModelArrayList.get(questionNumber).getRightAnswer().equals(testScreenModelArrayList.get(questionNumber).getOptionThree())) {
                mOptionThreeTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.correct, 0, 0, 0);
            } else
                mOptionThreeTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.wrong, 0, 0, 0);
        }
    }


    private void showInterstitial() {

    }
}
