/*
 * Wraps a list of titles in an ArrayAdapter that draws each one as the platform's one-line text
 * row.
 */
package brarevel.ir.sokhanran;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Shows one text row per title.
 */
public class ListAdapter extends ArrayAdapter<String> {

	public ListAdapter(Context context, ArrayList<String> titles) {
		super(context, android.R.layout.simple_list_item_1, titles);
	}
}
