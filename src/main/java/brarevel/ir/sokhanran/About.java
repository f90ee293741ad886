/*
 * Shows the about screen: it inflates the about layout, applies the IranianSans font loaded from
 * the app assets to its only text view, and then fills that view from the about string resource.
 */
package brarevel.ir.sokhanran;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

public class About extends Activity {

	TextView txtContent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		
		txtContent = (TextView) findViewById(R.id.txtContent);
		
		// ---------- IranianSans ------------ //		
		Typeface typeface = Typeface.createFromAsset(About.this.getAssets(), "IranianSans.ttf");
		txtContent.setTypeface(typeface);

		txtContent.setText(this.getResources().getString(R.string.about));

		}
}
