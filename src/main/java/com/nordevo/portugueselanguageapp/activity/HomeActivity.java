/*
 * Home screen with two buttons: one opens the list of tests and the other the saved scores. The
 * activity is the click listener for both buttons.
 */
package com.nordevo.portugueselanguageapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.nordevo.portugueselanguageapp.R;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		// Both buttons share this one listener, so onClick must tell them apart by view id.
		findViewById(R.id.take_test_button).setOnClickListener(this);
		findViewById(R.id.view_score_button).setOnClickListener(this);
	}

	/*
	Description : To handle onclick
	*/
	@Override
	public void onClick(View view) {
		// Any other view id falls through and does nothing.
		switch (view.getId()) {
			case R.id.take_test_button: {
				startActivity(new Intent(this, TestNameActivity.class));
				break;
			}
			case R.id.view_score_button: {
				startActivity(new Intent(this, ViewScoreActivity.class));
				break;
			}
		}
	}
}
