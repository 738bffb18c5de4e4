/*
 * Shows the saved scores as one flat list, built by the database helper, in which each test's
 * heading row is followed by its score rows. The adapter reports each item's cell type as its view
 * type. ListView then reuses a recycled row only for a row of the same kind, so a heading's bold
 * face and background never carry over to a score row.
 */
package com.nordevo.portugueselanguageapp.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nordevo.portugueselanguageapp.R;
import com.nordevo.portugueselanguageapp.TestNameModel.ViewScoreModel;
import com.nordevo.portugueselanguageapp.database.DatabaseHelper;

import java.util.ArrayList;

public class ViewScoreActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_score);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		DatabaseHelper myDbHelper = new DatabaseHelper(this);
		ArrayList<ViewScoreModel> viewScoreModelArrayList = myDbHelper.getScoresFromDataBase();
		myDbHelper.closeDatabase();

		// a heading row shows the test's name in bold on its own colour, a detail row one score
		ListView viewScoreListView = findViewById(R.id.view_score_list_view);
		viewScoreListView.setAdapter(new ArrayAdapter<ViewScoreModel>(this, android.R.layout.simple_list_item_1, viewScoreModelArrayList) {
			@Override
			public int getViewTypeCount() {
				// ListView needs every value from getItemViewType to lie from 0 to this count
				// minus one. The two cell type constants must therefore stay within 0 and 1.
				return 2;
			}

			@Override
			public int getItemViewType(int position) {
				return getItem(position).getCellType();
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView view = (TextView) super.getView(position, convertView, parent);
				if (getItem(position).getCellType() == ViewScoreModel.HEADING_TYPE) {
					view.setText(getItem(position).getTestName());
					view.setTypeface(Typeface.DEFAULT_BOLD);
					view.setBackgroundResource(R.color.heading_background);
				} else {
					// A detail row shows only its score; the test name it carries is shown by the
					// heading row above it.
					view.setText(getItem(position).getTestScore());
				}
				return view;
			}
		});
	}
}
