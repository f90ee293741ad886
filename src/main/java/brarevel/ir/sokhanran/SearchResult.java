package brarevel.ir.sokhanran;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Lists the texts that contain the typed query. A row opens in Content with every hit marked.
 */
public class SearchResult extends SecondList {

	EditText txtSearch;
	String query;

	{
		layout = R.layout.search_result;
	}

	@Override
	void load() {
		getSupportActionBar().setTitle("جستجو");
		txtSearch = (EditText) findViewById(R.id.txtSearch);
		findViewById(R.id.btnSearch).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = txtSearch.getText().toString();
				// Content's marking loop never ends on an empty query, so none is searched.
				if (text.equals("")) {
					Toast.makeText(SearchResult.this, R.string.empty_text, Toast.LENGTH_LONG).show();
				} else {
					query = text;
					show(sql.rawQuery("SELECT title, speaker, content from sokhanrani where content like ?",
							new String[]{"%" + query + "%"}));
				}
			}
		});
	}

	@Override
	Intent content(int pos) {
		return super.content(pos).putExtra("search", 1).putExtra("query", query);
	}
}
