package brarevel.ir.sokhanran;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Opens the site in the browser, as TabbedList's product item does, and closes.
 */
public class Products extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://speeches.example")));
		finish();
	}
}
