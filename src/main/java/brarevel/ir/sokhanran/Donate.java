/*
 * Shows the donation screen on the shared reader layout: the header view gets a fixed title string
 * and the body gets the donate string resource, both in the IranianSans font loaded from assets.
 */
package brarevel.ir.sokhanran;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

public class Donate extends Activity {

	TextView txtContent, txtTitleName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reader);
		
		txtContent = (TextView) findViewById(R.id.txtContent);
		txtTitleName = (TextView) findViewById(R.id.txtTitleName);
		
		// ------------ Set Title ---------------- //
		Typeface t2 = Typeface.createFromAsset(this.getAssets(), "IranianSans.ttf");
		txtTitleName.setTypeface(t2);
		txtTitleName.setText("حمایت از کانون");

		
		// ---------- IranianSans ------------ //		
		Typeface typeface = Typeface.createFromAsset(Donate.this.getAssets(), "IranianSans.ttf");
		txtContent.setTypeface(typeface);

		txtContent.setText(this.getResources().getString(R.string.donate));

		}
}
