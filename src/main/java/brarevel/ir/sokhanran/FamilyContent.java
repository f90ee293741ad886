/*
 * Loads one text by id from the family table through DBHandlerFamily, turns its ASCII digits into
 * Persian digits and shows it in a bundled font, with the same share and save-note selection menu
 * as Content. onCreate prepares and opens the database first, then queries the content column for
 * the id extra (default 1), reads the first row and closes the cursor. The note dialog's OK button
 * prepares the database again and inserts a Note row with the typed title, the selection, the
 * title extra as path and the num extra.
 */
package brarevel.ir.sokhanran;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

public class FamilyContent extends Activity {

	/**
	 * One handler serves both the content read in onCreate and the note insert.
	 */
	DBHandlerFamily db = new DBHandlerFamily();
	TextView  txtContent;

	Cursor cursor;

	Typeface tf;
	SQLiteDatabase sql;
	String path;
	String selectedText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.family_content);

		//----------- Font ------------------//
		tf = Typeface.createFromAsset(this.getAssets(), "IranianSans.ttf");

		// ============= Initialize Layouts ==========================================================
		txtContent = (TextView) findViewById(R.id.txtContent);

		txtContent.setTypeface(tf);

		// There is no title view here; the title extra is kept only to be saved as each note's
		// path.
		path = getIntent().getStringExtra("title");
		// Create and open must come before getReadableDatabase; failures are only printed, so the
		// query below still runs.
		try {db.createDataBase();
		} catch (IOException e) {e.printStackTrace();
		}
		try {db.openDataBase();
		} catch (SQLException e){e.printStackTrace();
		}

		Log.i("okoko", String.valueOf(getIntent().getIntExtra("id", 1)));

		sql = db.getReadableDatabase(); // Read Database
		// The id is an int, so the SQL text is always "where id = " followed by digits, e.g. "...
		// where id = 3".
		cursor = sql.rawQuery("SELECT content FROM family where id = " + String.valueOf(getIntent().getIntExtra("id", 1)), null);

		// Only the first row's column 0 is used.
		cursor.moveToFirst();
		txtContent.setText(ConvertNumeric(cursor.getString(0)));
		cursor.close();

		// ---------- Custom Share & Write note Menu ------------ //
		txtContent.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

			@Override
			public boolean onPrepareActionMode(ActionMode mode, android.view.Menu menu) {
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

					final Dialog dialog = new Dialog(FamilyContent.this);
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
							// The database is prepared again before each insert, as in Content.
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
							value.put("MetaDataID", getIntent().getStringExtra("num"));
							long row = -1;
							// insert returns -1 on failure, and a caught exception leaves row at
							// -1, so both reach the toast.
							try {row = sql.insert("Note", null, value);
							} catch (Exception e){e.printStackTrace();}
							if (row == -1) {
								Toast.makeText(FamilyContent.this, "یادداشت ذخیره نشد", Toast.LENGTH_LONG).show();
								return;
							}
							// The dialog closes only after a successful insert.
							dialog.cancel();
						}
					});		
					dialog.show();
					consumed = true;
					break;
				}
				return consumed;
			}
		});
	}


	private String getSelectedText() {
		String selectedText = "";
		// Without focus nothing is read and "" is returned, which shareIntent reports with a
		// toast.
		if (txtContent.isFocused()) {
			final int textStartIndex = txtContent.getSelectionStart();
			final int textEndIndex = txtContent.getSelectionEnd();
			// Ordering and clamping cover backward selections and -1 indices, e.g. start 9, end 2
			// gives [2,9).
			final int min = Math.max(0, Math.min(textStartIndex, textEndIndex));
			final int max = Math.max(0, Math.max(textStartIndex, textEndIndex));
			selectedText = txtContent.getText().subSequence(min, max).toString().trim();
		}
		return selectedText; 
	}

	private void shareIntent(String Text){
		// A whitespace-only selection is already "" after trim, so it also shows empty_text.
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

	/**
	 * Runs one replace pass per digit, swapping each ASCII digit for its Persian form, e.g. "12
	 * and 30" becomes "۱۲ and ۳۰"; other characters are unchanged. A null argument throws
	 * NullPointerException at the first replace.
	 */
	public static String ConvertNumeric(String st)
	{  
		st = st.replace("0", "۰");
		st = st.replace("1", "۱");
		st = st.replace("2", "۲");
		st = st.replace("3", "۳");
		st = st.replace("4", "۴");
		st = st.replace("5", "۵");
		st = st.replace("6", "۶");
		st = st.replace("7", "۷");
		st = st.replace("8", "۸");
		st = st.replace("9", "۹");

		return st; 

	}
}
