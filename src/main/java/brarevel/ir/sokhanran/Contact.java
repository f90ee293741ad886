package brarevel.ir.sokhanran;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the contact text from R.string.contact under its title, both in IranianSans, as Donate
 * shows its own. Register and Message show theirs the same way.
 */
public class Contact extends Activity {

	String title = "تماس با ما";
	int text = R.string.contact;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reader);

		Typeface typeface = Typeface.createFromAsset(getAssets(), "IranianSans.ttf");
		TextView txtTitleName = (TextView) findViewById(R.id.txtTitleName);
		TextView txtContent = (TextView) findViewById(R.id.txtContent);
		txtTitleName.setTypeface(typeface);
		txtTitleName.setText(title);
		txtContent.setTypeface(typeface);
		txtContent.setText(text);
	}
}
