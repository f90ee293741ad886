package brarevel.ir.sokhanran;

/**
 * Lists the notes saved in the main database. A row shows the note's text in Content, with the
 * title of the text it was taken from in place of the speaker.
 */
public class Note extends SecondList {

	@Override
	void load() {
		getSupportActionBar().setTitle("یادداشت‌ها");
		show(sql.rawQuery("SELECT title, path, text from Note", null));
	}
}
