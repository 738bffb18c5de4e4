/*
 * Shows the result of a finished test from values passed in the launching Intent, saves the
 * formatted score through DatabaseHelper, and offers buttons back to the home screen or the test
 * list. On creation it binds views, loads a banner ad, fills the score fields, then asks for a
 * store rating unless a shared preference flag says the user already agreed. The AdView is paused,
 * resumed and destroyed along with the activity.
 */
package com.nordevo.portugueselanguageapp.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nordevo.portugueselanguageapp.R;
import com.nordevo.portugueselanguageapp.database.DatabaseHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ResultScreenActivity extends AppCompatActivity implements View.OnClickListener{
	private TextView testResultTextView;
	private AdView mAdView;
	private TextView mTestNameTextView;
	private TextView mRightAnswersTextView;
	private TextView mWrongAnswersTextView;
	private Button takeAnotherTestButton;
	private Button mainMenuButton;
	private float testScore = 0.0f;
	private float percentageOfMarks = 0.0f;
	private int wrongAnswerCount = 0;
	private int totalQuestions = 0;
	private int rightAnswerCount = 0;
	private String testName = "";
	private SQLiteDatabase myDatabase;
	/**
	 * Shared preferences file that keeps the rating flag "MyData" across launches.
	 */
	public static String fileName  = "RatingPrefFile";
	/**
	 * Assigned only in rating(), which onCreate calls before the dialog can exist, so the Yes
	 * handler finds it set.
	 */
	SharedPreferences pref;
	DatabaseHelper myDbHelper = new DatabaseHelper(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result_screen);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		// Must run before loadAd and the setText calls, since those use the views found here.
		bindViews();
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		mAdView.loadAd(adRequest);
		// With no extras the score fields keep their zero defaults and nothing is saved to the
		// database.
		if (getIntent().getExtras() != null) {
			testScore = getIntent().getExtras().getFloat("testScore");
			totalQuestions = getIntent().getExtras().getInt("totalQuestions");
			rightAnswerCount = getIntent().getExtras().getInt("rightAnswerCount");
			wrongAnswerCount = getIntent().getExtras().getInt("wrongAnswerCount");
			testName = getIntent().getExtras().getString("testName");

			// Formatted with two decimals in the default locale, e.g. 7.5f becomes "7.50"; the
			// same string is stored below.
			testResultTextView.setText(String.format("%.2f",testScore));
			mTestNameTextView.setText(testName);
			mRightAnswersTextView.setText(String.format("%d",rightAnswerCount));
			mWrongAnswersTextView.setText(String.format("%d",wrongAnswerCount));

			myDbHelper.setScoreToDatabase(testName, String.format("%.2f",testScore));

		}

		// The dialog appears on every result screen until the user taps Yes; tapping No only
		// closes it and leaves the flag false.
		if(!rating()) {
			rateUsDialog();
		}
	}

	/*
	Description : Bind the views to the xml
	*/
	private void bindViews() {
		testResultTextView = findViewById(R.id.score_text_view);
		mTestNameTextView = findViewById(R.id.test_category_text_view);
		mRightAnswersTextView = findViewById(R.id.right_answer_text_view);
		mWrongAnswersTextView = findViewById(R.id.wrong_answer_text_view);
		mAdView = findViewById(R.id.adView);
		takeAnotherTestButton = findViewById(R.id.take_test_button);
		takeAnotherTestButton.setOnClickListener(this);
		mainMenuButton = findViewById(R.id.main_menu_button);
		mainMenuButton.setOnClickListener(this);

	}

	/*
	Description : To handle onclick
	*/
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.main_menu_button: {
				Intent normalTestIntent = new Intent(this,HomeActivity.class);
				// CLEAR_TOP closes activities above an existing HomeActivity in the task, so the
				// user returns to it instead of stacking a new copy.
				normalTestIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(normalTestIntent);
				break;
			}
			case R.id.take_test_button: {
				Intent normalTestIntent = new Intent(this,TestNameActivity.class);
				normalTestIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(normalTestIntent);
				break;
			}
		}

	}

	public void rateUsDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Please Rate Us");
		builder.setMessage("If you enjoy using Portuguese Grammar Test App, would you mind taking a moment to rate it ? Thanks for your support!");
		// Not cancelable, so back presses and outside taps do not dismiss it; the user must pick a
		// button.
		builder.setCancelable(false);
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				dialog.cancel();
			}
		});
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				SharedPreferences.Editor editor = pref.edit();
				// Saved before trying to open the store, so the prompt stops even if no app can
				// handle the link.
				editor.putBoolean("MyData", true);
				editor.apply();
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse("market://details?id=com.nordevo.portugueselanguageapp"));
				// Tries the Play Store app's market URI first, then falls back to the web page; if
				// neither resolves, only a console message is printed.
				if (!MyStartActivity(i)) {
					i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.nordevo.portugueselanguageapp"));
					if(!MyStartActivity(i)) {
						System.out.println("Could not open Android market, please install the Google Play app");
					}
				}
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Returns false instead of throwing when no installed app can handle the intent.
	 */
	private boolean MyStartActivity(Intent aIntent) {
		try {
			startActivity(aIntent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}

	}

	/**
	 * Also loads the pref field as a side effect; returns true once the user has agreed to rate.
	 */
	public Boolean rating(){
		pref = getSharedPreferences(fileName, MODE_PRIVATE);
		return (pref.getBoolean("MyData", false));

	}
	/** Called when leaving the activity */
	@Override
	public void onPause() {
		if (mAdView != null) {
			mAdView.pause();
		}
		super.onPause();
	}

	/** Called when returning to the activity */
	@Override
	public void onResume() {
		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}
	}

	/** Called before the activity is destroyed */
	@Override
	public void onDestroy() {
		if (mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroy();
	}

	private void showInterstitial() {}

}
