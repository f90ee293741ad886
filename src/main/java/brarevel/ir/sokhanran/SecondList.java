/*
 * Runs the list screen that SearchResult and Note extend: onCreate sets the layout, wires the
 * list, opens the main database and then calls load, which subclasses override to run their own
 * query. load hands a cursor to show, which fills three parallel lists of title, speaker and
 * content. A row click asks content for an Intent built from the same position, so the three lists
 * must stay aligned with the rows.
 */
package brarevel.ir.sokhanran;

import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;

import brarevel.ir.sokhanran.jazzylistview.JazzyListView;
import brarevel.ir.sokhanran.jazzylistview.effects.CurlEffect;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Lists the texts of the "section" extra whose category, event or speaker ("type" 0, 1 or 2) is
 * the "cat" extra. A row opens its text in Content with the "id" extra passed on.
 */
public class SecondList extends AppCompatActivity {

	/**
	 * Made as a field, so App must already hold the application context when this screen is
	 * constructed.
	 */
	DBHandler db = new DBHandler();
	JazzyListView lstList;
	SQLiteDatabase sql;
	/**
	 * Read in onCreate, so a subclass changes it in an instance initialiser, as SearchResult does,
	 * because that runs before onCreate.
	 */
	int layout = R.layout.list_fragment;
	ArrayList<String> arrayTitle = new ArrayList<String>();
	ArrayList<String> arraySpeaker = new ArrayList<String>();
	ArrayList<String> arrayContent = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle(getIntent().getStringExtra("cat"));

		lstList = (JazzyListView) findViewById(R.id.lstContent);
		lstList.setTransitionEffect(new CurlEffect());
		lstList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
				startActivity(content(pos));
			}
		});

		// Copies the bundled database only when the file is absent, so rows written earlier are
		// kept; a failure is printed and the screen goes on.
		try {db.createDataBase();
		} catch (IOException e) {e.printStackTrace();}
		try {db.openDataBase();
		} catch (SQLException e){e.printStackTrace();}
		sql = db.getReadableDatabase(); // Read Database

		load();
	}

	void load() {
		// Type 0, 1 or 2 picks cat1, event or speaker, and a type outside that range throws
		// ArrayIndexOutOfBoundsException; the column name comes from this fixed array, while
		// section and cat are bound as arguments.
		String column = new String[]{"cat1", "event", "speaker"}[getIntent().getIntExtra("type", 0)];
		show(sql.rawQuery("SELECT title, speaker, content from sokhanrani where section like ? and "
				+ column + " = ?", new String[]{"%" + getIntent().getStringExtra("section") + "%",
				getIntent().getStringExtra("cat")}));
	}

	/**
	 * Lists the rows of a cursor over title, speaker and content, in that order.
	 */
	void show(Cursor cursor) {
		arrayTitle.clear();
		arraySpeaker.clear();
		arrayContent.clear();
		while (cursor.moveToNext()) {
			arrayTitle.add(cursor.getString(0));
			arraySpeaker.add(cursor.getString(1));
			arrayContent.add(cursor.getString(2));
		}
		cursor.close();
		lstList.setAdapter(new ListAdapter(this, arrayTitle));
	}

	Intent content(int pos) {
		Intent intent = new Intent(this, Content.class);
		intent.putExtra("title", arrayTitle.get(pos));
		intent.putExtra("speaker", arraySpeaker.get(pos));
		intent.putExtra("content", arrayContent.get(pos));
		intent.putExtra("id", getIntent().getIntExtra("id", 0));
		return intent;
	}
}
