/*
 * Shows a text handed over in the launching Intent's extras (title, speaker, content) in a bundled
 * font, and lets the user share or save a selected passage. onCreate fills the three views, hides
 * the title and speaker for ids 7 and 8, and paints every match of a query yellow when the search
 * extra is 1. A custom text-selection menu offers share, which sends the trimmed selection through
 * a chooser, and note, which opens a dialog whose OK button inserts a row into the Note table
 * through DBHandler. The path and selectedText fields carry the title and the selection from
 * onCreate and the menu into that click handler.
 */
package brarevel.ir.sokhanran;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.ActionMode;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

public class Content extends Activity {

	/**
	 * The handler is created with the activity but is only prepared and opened when a note is
	 * saved.
	 */
	DBHandler db = new DBHandler();
	TextView txtTitle;
	TextView txtSpeaker;
	TextView txtContent;

	Cursor cursor;

	Typeface tf;
	SQLiteDatabase sql;
	String path;
	/**
	 * Set on each menu tap and read later by the OK listener, so a note stores the selection as it
	 * was when the note item was tapped.
	 */
	String selectedText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content);

		//----------- Font ------------------//
		tf = Typeface.createFromAsset(this.getAssets(), "IranianSans.ttf");

		// ============= Initialize Layouts ==========================================================
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtSpeaker = (TextView) findViewById(R.id.txtSpeaker);
		txtContent = (TextView) findViewById(R.id.txtContent);

		txtTitle.setText(getIntent().getStringExtra("title"));
		txtSpeaker.setText(getIntent().getStringExtra("speaker"));
		txtContent.setText(getIntent().getStringExtra("content"));


		// ---------- IranianSans ------------ //

		// ---------- Title ----------//
		txtTitle.setTypeface(tf);

		// ---------- Speaker ----------//
		txtSpeaker.setTypeface(tf);

		// ---------- Text ----------//
		txtContent.setTypeface(tf);

		// The title extra doubles as the note's path column.
		path = getIntent().getStringExtra("title");

		// ---------- Hide Title and Speaker ------------ //
		if(getIntent().getIntExtra("id", 0) == 7 || getIntent().getIntExtra("id", 0) == 8){
			txtTitle.setVisibility(View.GONE);
			txtSpeaker.setVisibility(View.GONE);			
		}


		// ---------- Search and Change BackGroundColor
		if (getIntent().getIntExtra("search", 0) ==  1)
		{
			String query = getIntent().getStringExtra("query");
			String matn = getIntent().getStringExtra("content");

			Spannable WordtoSpan = new SpannableString(matn);		            
			// Each search restarts one character past the previous match, so overlapping hits are
			// all marked: query "aa" in "aaa" gives offsets 0 and 1, spans [0,2) and [1,3). The
			// loop ends when indexOf returns -1.
			for (int ofe = matn.indexOf(query); ofe >= 0; ofe = matn.indexOf(query, ofe + 1))
			{
				WordtoSpan.setSpan(new BackgroundColorSpan(Color.YELLOW), ofe, ofe + query.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);		                
			}
			// The SPANNABLE buffer type keeps the highlight spans; this replaces the plain content
			// set earlier.
			txtContent.setText(WordtoSpan, TextView.BufferType.SPANNABLE);
		}



		// ---------- Custom Share & Write note Menu ------------ //
		txtContent.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

			@Override
			public boolean onPrepareActionMode(ActionMode mode, android.view.Menu menu) {
				// Removing select all each time the menu is prepared keeps it off even after the
				// system rebuilds the menu.
				menu.removeItem(android.R.id.selectAll);
				mode.setTitle("");
				return true;
			}

			@Override
			public void onDestroyActionMode(ActionMode mode) {
			}

			@Override
			public boolean onCreateActionMode(ActionMode mode, android.view.Menu menu) {
				MenuInflater menuInflater = getMenuInflater();
				// The app's share and note items are added to the entries the system menu already
				// holds.
				menuInflater.inflate(R.menu.text_menu, menu);
				return true;
			}

			@Override
			public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
				boolean consumed = false;
				switch (item.getItemId()) {
				// --------- Share -----------//
				case R.id.menu_item_share:
					selectedText = getSelectedText();
					shareIntent(selectedText);
					consumed = true;
					break;
					// --------- Save Note -----------//
				case R.id.menu_item_note:
					selectedText = getSelectedText();

					// A new dialog is built on each tap; its dlgText field supplies the note's
					// title.
					final Dialog dialog = new Dialog(Content.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.dialog_intention);
					final TextView dlgText = (TextView) dialog.findViewById(R.id.dlgText);
					dlgText.setTypeface(tf);
					Button cansel = (Button) dialog.findViewById(R.id.cansel);
					Button ok = (Button) dialog.findViewById(R.id.ok);
					cansel.setTypeface(tf);
					ok.setTypeface(tf);

					cansel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.cancel();
						}
					});

					ok.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The database is prepared again before each insert, and failures there
							// are only logged. A failed insert shows a toast and keeps the dialog open.
							try {db.createDataBase();
							} catch (IOException e) { e.printStackTrace();
							}
							try {db.openDataBase();
							} catch (SQLException e) {e.printStackTrace();
							}
							SQLiteDatabase sql = db.getReadableDatabase(); // Read Database
							ContentValues value = new ContentValues();	
							value.put("title", dlgText.getText().toString());
							value.put("text", selectedText);
							value.put("path", path);
							// MetaDataID comes from the "num" string extra, separate from the int
							// "id" extra.
							value.put("MetaDataID", getIntent().getStringExtra("num"));
							long row = -1;
							// SQLiteDatabase.insert returns -1 on failure instead of throwing, and
							// a caught exception also leaves row at -1, so both cases reach the
							// toast branch.
							try {row = sql.insert("Note", null, value);
							} catch (Exception e){e.printStackTrace();}
							if (row == -1) {
								Toast.makeText(Content.this, "یادداشت ذخیره نشد", Toast.LENGTH_LONG).show();
								return;
							}
							// Reached only after a successful insert.
							dialog.cancel();
						}
					});		
					dialog.show();
					consumed = true;
					break;
				}
				// Returning false for other items lets the system handle them.
				return consumed;
			}
		});
	}


	private String getSelectedText() {
		String selectedText = "";
		// Without focus the selection is not read and "" is returned, which shareIntent turns into
		// a toast.
		if (txtContent.isFocused()) {
			final int textStartIndex = txtContent.getSelectionStart();
			final int textEndIndex = txtContent.getSelectionEnd();
			// The selection may run backward or be -1 when nothing is selected; ordering and
			// clamping keep subSequence valid, e.g. start 12, end 5 gives [5,12), and -1/-1 gives
			// "".
			final int min = Math.max(0, Math.min(textStartIndex, textEndIndex));
			final int max = Math.max(0, Math.max(textStartIndex, textEndIndex));
			selectedText = txtContent.getText().subSequence(min, max).toString().trim();
		}
		return selectedText; 
	}

	private void shareIntent(String Text){
		// An empty string, including a whitespace-only selection after trim, shows the empty_text
		// message instead of the chooser.
		if(!Text.equals("")){
			final Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "subject here");
			shareIntent.putExtra(Intent.EXTRA_TEXT, Text);
			startActivity(Intent.createChooser(shareIntent, "Share Via"));
		}
		else{
			Toast.makeText(this, R.string.empty_text, Toast.LENGTH_LONG).show();
		}
	}
}
