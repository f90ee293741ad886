/*
 * Checks the reading screens. Content shows its extras, hides title and speaker for id 7, shares a
 * selection, and saves it as a note that Note lists and reopens; FamilyContent does the same over
 * the family database and shows Persian digits; SecondList and SearchResult list rows and open
 * them. Text is selected and acted on through selectAndChoose, which calls the screen's own
 * selection-menu callback, and notes are titled and saved through saveNote on the latest dialog.
 */
package brarevel.ir.sokhanran;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.ActionMode;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TextTest extends Screens {

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Selects part of the text and picks an item of the selection menu, as a long press does. */
    static void selectAndChoose(TextView text, int start, int end, int item) {
        text.requestFocus();
        Selection.setSelection((Spannable) text.getText(), start, end);
        ActionMode.Callback callback = text.getCustomSelectionActionModeCallback();
        Menu menu = new RoboMenu(text.getContext());
        // onCreateActionMode fills the menu with the screen's items, so findItem can then reach
        // the share or note item; no mode object is passed, only null.
        callback.onCreateActionMode(null, menu);
        callback.onActionItemClicked(null, menu.findItem(item));
    }

    static void saveNote(String title) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.dlgText)).setText(title);
        // The dialog's text field takes the note's title, and ok stores that title together with
        // the selected text.
        dialog.findViewById(R.id.ok).performClick();
    }

    @Test
    public void contentShowsItsExtrasAndHidesTitleAndSpeakerFor7() {
        Intent intent = new Intent().putExtra("title", "T").putExtra("speaker", "S").putExtra("content", "Body");
        Content content = start(Content.class, intent);
        assertEquals(Arrays.asList("T", "S", "Body"), Arrays.asList(text(content, R.id.txtTitle),
                text(content, R.id.txtSpeaker), text(content, R.id.txtContent)));
        assertEquals(View.VISIBLE, content.findViewById(R.id.txtTitle).getVisibility());
        // The same intent gains id 7, the training id, and both title and speaker are then hidden.
        Content training = start(Content.class, intent.putExtra("id", 7));
        assertEquals(View.GONE, training.findViewById(R.id.txtTitle).getVisibility());
        assertEquals(View.GONE, training.findViewById(R.id.txtSpeaker).getVisibility());
    }

    @Test
    public void aSelectionIsSharedAndAnEmptyOneToasts() {
        Content content = start(Content.class, new Intent().putExtra("content", "Hello world"));
        TextView txtContent = (TextView) content.findViewById(R.id.txtContent);
        // Start 11 and end 0 select the whole text backwards, and the whole of "Hello world" is
        // still shared.
        selectAndChoose(txtContent, 11, 0, R.id.menu_item_share);
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Hello world", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        // Positions 5 to 6 hold only the space, which counts as empty and brings the empty_text
        // toast instead of a chooser.
        selectAndChoose(txtContent, 5, 6, R.id.menu_item_share);
        assertEquals(content.getString(R.string.empty_text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNoteSavedFromContentIsListedByNoteAndOpensInContent() {
        Content content = start(Content.class, new Intent().putExtra("title", "Source").putExtra("content", "Hello world"));
        // Positions 0 to 5 select "Hello".
        selectAndChoose((TextView) content.findViewById(R.id.txtContent), 0, 5, R.id.menu_item_note);
        saveNote("My note");
        ListView notes = (ListView) start(Note.class, new Intent()).findViewById(R.id.lstContent);
        assertEquals(Arrays.asList("My note"), rows(notes));
        clickRow(notes, 0);
        Intent note = next();
        assertEquals(Content.class.getName(), note.getComponent().getClassName());
        assertEquals("Hello", note.getStringExtra("content"));
        // Note reads path into the speaker extra, so the source title "Source" comes back as the
        // speaker.
        assertEquals("Source", note.getStringExtra("speaker"));
    }

    @Test
    public void familyContentShowsPersianDigitsSharesAndSavesNotesInTheFamilyDatabase() throws Exception {
        // Goes into family.db through DBHandlerFamily, not into the main database.
        insert(new DBHandlerFamily(), "INSERT INTO family (id, content) VALUES (2, 'Page 12')");
        FamilyContent family = start(FamilyContent.class, new Intent().putExtra("id", 2).putExtra("title", "Family"));
        TextView txtContent = (TextView) family.findViewById(R.id.txtContent);
        // The digits 12 come back in their Persian forms ۱۲, and the rest of the text is
        // unchanged.
        assertEquals("Page ۱۲", txtContent.getText().toString());
        selectAndChoose(txtContent, 0, 4, R.id.menu_item_share);
        assertEquals("Page", ((Intent) next().getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        selectAndChoose(txtContent, 0, 4, R.id.menu_item_note);
        saveNote("N");
        // Read back straight from family.db: title holds the name N, text holds the selection
        // Page, and path holds the title extra Family.
        Cursor note = new DBHandlerFamily().getReadableDatabase().rawQuery("SELECT title, text, path FROM Note", null);
        note.moveToFirst();
        assertEquals(Arrays.asList("N", "Page", "Family"), Arrays.asList(note.getString(0), note.getString(1), note.getString(2)));
    }

    @Test
    public void secondListListsBySectionAndTypeAndOpensContentWithItsId() throws Exception {
        insert(new DBHandler(), "INSERT INTO sokhanrani (title, speaker, content, section, cat1, event) VALUES "
                + "('A', 'S1', 'a', 'سخنرانی مکتوب', 'C1', 'E1'), ('B', 'S2', 'b', 'سخنرانی مکتوب', 'C2', 'E2'), "
                + "('X', 'S1', 'x', 'سوژه سخن', 'C1', 'E1')");
        // For types 0, 1 and 2 the cat is matched against cat1, event and speaker, so C1 finds A,
        // E2 finds B and S1 finds A; X matches C1, E1 and S1 but sits in section سوژه سخن, so it
        // is never listed.
        String[] cats = {"C1", "E2", "S1"};
        String[] titles = {"A", "B", "A"};
        ListView list = null;
        for (int type = 0; type < 3; type++) {
            list = (ListView) start(SecondList.class, new Intent().putExtra("cat", cats[type])
                    .putExtra("section", "سخنرانی مکتوب").putExtra("id", 2).putExtra("type", type))
                    .findViewById(R.id.lstContent);
            assertEquals(Arrays.asList(titles[type]), rows(list));
        }
        // list holds the last screen, type 2 with S1, whose row A opens Content with the id extra
        // 2 passed on.
        clickRow(list, 0);
        Intent content = next();
        assertEquals(Content.class.getName(), content.getComponent().getClassName());
        assertEquals(Arrays.asList("A", "S1", "a"), Arrays.asList(content.getStringExtra("title"),
                content.getStringExtra("speaker"), content.getStringExtra("content")));
        assertEquals(2, content.getIntExtra("id", 0));
    }

    @Test
    public void searchListsMatchesMarksTheHitsInContentAndToastsOnAnEmptyQuery() throws Exception {
        // Only T contains "one", and it contains it twice.
        insert(new DBHandler(), "INSERT INTO sokhanrani (title, content) VALUES ('T', 'one two one'), ('U', 'three')");
        SearchResult search = start(SearchResult.class, new Intent());
        EditText query = (EditText) search.findViewById(R.id.txtSearch);
        ListView results = (ListView) search.findViewById(R.id.lstContent);
        query.setText("one");
        search.findViewById(R.id.btnSearch).performClick();
        assertEquals(Arrays.asList("T"), rows(results));

        clickRow(results, 0);
        // The intent from the result row carries the search flag and the query, and Content marks
        // each hit with a background span.
        Spanned text = (Spanned) ((TextView) start(Content.class, next()).findViewById(R.id.txtContent)).getText();
        BackgroundColorSpan[] hits = text.getSpans(0, text.length(), BackgroundColorSpan.class);
        assertEquals(2, hits.length);
        // "one" is found at 0 to 3 and again at 8 to 11 in "one two one".
        assertEquals(Arrays.asList(0, 3, 8, 11), Arrays.asList(text.getSpanStart(hits[0]), text.getSpanEnd(hits[0]),
                text.getSpanStart(hits[1]), text.getSpanEnd(hits[1])));

        query.setText("");
        search.findViewById(R.id.btnSearch).performClick();
        assertEquals(search.getString(R.string.empty_text), ShadowToast.getTextOfLatestToast());
        // An empty query runs no search, so the earlier result T is still listed.
        assertEquals(Arrays.asList("T"), rows(results));
    }
}
