/*
 * Lists the tests read from the database and starts the test screen for the tapped row, passing
 * that test's number and name as extras. The list is loaded once in onCreate and the database is
 * closed straight after. The same list backs the adapter and the click handler, so a row's
 * position indexes both.
 */
package com.nordevo.portugueselanguageapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nordevo.portugueselanguageapp.R;
import com.nordevo.portugueselanguageapp.TestNameModel.TestNameModel;
import com.nordevo.portugueselanguageapp.database.DatabaseHelper;

import java.util.ArrayList;

public class TestNameActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
	/**
	 * Filled once in onCreate. onItemClick reads it by position, so its order must stay the
	 * adapter's order.
	 */
	private ArrayList<TestNameModel> testNameModelArrayList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_name);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		DatabaseHelper myDbHelper = new DatabaseHelper(this);
		testNameModelArrayList = myDbHelper.getTestNamesFromDataBase();
		// The helper has already copied every cursor row into the list before returning, so the
		// list stays usable after the database is closed.
		myDbHelper.closeDatabase();

		// each row shows the test's number above its name
		ListView testNameListView = findViewById(R.id.test_name_list_view);
		// The text1 field id makes super.getView write the item's toString into text1. The
		// override then replaces that text with the number and fills text2 with the name.
		testNameListView.setAdapter(new ArrayAdapter<TestNameModel>(this, android.R.layout.simple_list_item_2, android.R.id.text1, testNameModelArrayList) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).getmTestNumber());
				((TextView) view.findViewById(android.R.id.text2)).setText(getItem(position).getmTestName());
				return view;
			}
		});
		testNameListView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, TestScreenActivity.class);
		// The test screen reads these two keys back; TestFlowTest checks both "testNumber" and
		// "testName".
		intent.putExtra("testNumber", testNameModelArrayList.get(position).getmTestNumber());
		intent.putExtra("testName", testNameModelArrayList.get(position).getmTestName());
		startActivity(intent);
	}
}
