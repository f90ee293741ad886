package brarevel.ir.sokhanran;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the main database (tables sokhanrani, audio, saudio and Note), which ships in the assets
 * and is copied into the app's databases folder the first time.
 */
public class DBHandler extends SQLiteOpenHelper {

	public DBHandler() {
		this("sokhanran.db");
	}

	DBHandler(String name) {
		super(App.context, name, null, 1);
	}

	/**
	 * Copies the bundled database from the assets unless the copy is already there, so notes
	 * saved in it are kept.
	 */
	public void createDataBase() throws IOException {
		File file = App.context.getDatabasePath(getDatabaseName());
		if (file.exists()) {
			return;
		}
		file.getParentFile().mkdirs();
		InputStream in = App.context.getAssets().open(getDatabaseName());
		OutputStream out = new FileOutputStream(file);
		byte[] buffer = new byte[8192];
		for (int read; (read = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, read);
		}
		out.close();
		in.close();
	}

	public void openDataBase() {
		getReadableDatabase();
	}

	// The copied database already has its tables and version 1, so neither is ever called.
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
