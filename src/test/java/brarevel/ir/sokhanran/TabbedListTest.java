/*
 * Checks TabbedList, the launcher screen: its eleven tabs, the rows each tab draws from the main
 * database, which screen each row opens and with which extras, the currItem and exit extras, and
 * the menu items. Tabs are reached through tab, which looks up a page fragment by its pager tag.
 * Each test selects, through currItem, a tab at or next to the ones it reads, because the pager
 * builds pages around the selected one.
 */
package brarevel.ir.sokhanran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TabbedListTest extends Screens {

    /**
     * Finds a tab's page by the tag made from the container id and the position, and returns that
     * page's title list.
     */
    static ListView tab(TabbedList activity, int position) {
        return (ListView) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.container + ":" + position)
                .getView().findViewById(R.id.lstTitle);
    }

    @Test
    public void launcherStartsTabbedListWithElevenTabsAndTheirRows() throws Exception {
        DBHandler db = new DBHandler();
        // Both rows share category C1 and the second has event "-", so the event tab shows only E1
        // and the category tab shows C1 once.
        insert(db, "INSERT INTO sokhanrani (section, event, cat1) VALUES ('سوژه سخن', 'E1', 'C1'), ('سوژه سخن', '-', 'C1')");
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(TabbedList.class.getName(), launch.getComponent().getClassName());

        TabbedList activity = start(TabbedList.class, launch);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        assertEquals(11, tabs.getTabCount());
        assertEquals("سخنرانی مکتوب", tabs.getTabAt(10).getText());
        assertEquals(Arrays.asList("E1"), rows(tab(activity, 0)));
        assertEquals(Arrays.asList("C1"), rows(tab(activity, 1)));

        clickRow(tab(activity, 0), 0);
        Intent secondList = next();
        assertEquals(SecondList.class.getName(), secondList.getComponent().getClassName());
        assertEquals("E1", secondList.getStringExtra("cat"));
        assertEquals("سوژه سخن", secondList.getStringExtra("section"));
        // A row of tab 0 passes id 10 and type 1, so SecondList filters by event within section
        // سوژه سخن.
        assertEquals(10, secondList.getIntExtra("id", -1));
        assertEquals(1, secondList.getIntExtra("type", -1));
    }

    @Test
    public void currItemPicksTheTabAndExitFinishes() {
        TabbedList activity = start(TabbedList.class, new Intent().putExtra("currItem", 3));
        assertEquals(3, ((TabLayout) activity.findViewById(R.id.tabs)).getSelectedTabPosition());
        // A screen started with exit true finishes at once.
        assertTrue(start(TabbedList.class, new Intent().putExtra("exit", true)).isFinishing());
    }

    @Test
    public void trainingTabOpensContentWithId7() throws Exception {
        // The training tab lists section آموزش سخنرانی and opens Content directly with id 7, which
        // hides title and speaker.
        insert(new DBHandler(), "INSERT INTO sokhanrani (title, speaker, content, section) VALUES ('T', 'S', 'Body', 'آموزش سخنرانی')");
        TabbedList activity = start(TabbedList.class, new Intent().putExtra("currItem", 3));
        clickRow(tab(activity, 3), 0);
        Intent content = next();
        assertEquals(Content.class.getName(), content.getComponent().getClassName());
        assertEquals(7, content.getIntExtra("id", 0));
        assertEquals("Body", content.getStringExtra("content"));
    }

    @Test
    public void audioTabsOpenAudioListByEventCategoryAndSpeaker() throws Exception {
        DBHandler db = new DBHandler();
        insert(db, "INSERT INTO audio (event, cat1) VALUES ('E', 'C')");
        insert(db, "INSERT INTO saudio (id, speaker) VALUES (5, 'S')");
        // Selecting tab 6 also builds its neighbours 5 and 7, so the event, category and speaker
        // tabs can all be clicked.
        TabbedList activity = start(TabbedList.class, new Intent().putExtra("currItem", 6));
        clickRow(tab(activity, 5), 0);
        Intent event = next();
        assertEquals(AudioList.class.getName(), event.getComponent().getClassName());
        // The event tab sends type 2 with the event name, the category tab sends type 1, and the
        // speaker tab sends type 0 with saudio's id as a string, so 5 becomes "5".
        assertEquals(2, event.getIntExtra("type", -1));
        assertEquals("E", event.getStringExtra("event"));
        clickRow(tab(activity, 6), 0);
        assertEquals(1, next().getIntExtra("type", -1));
        clickRow(tab(activity, 7), 0);
        Intent speaker = next();
        assertEquals(0, speaker.getIntExtra("type", -1));
        assertEquals("5", speaker.getStringExtra("id"));
    }

    @Test
    public void trainingAudioQualityReachesTheDownloadOffer() throws Exception {
        insert(new DBHandler(), "INSERT INTO audio (folder_name, path, file_id, s_id, s_name) VALUES ('F', 'a/b.wav', 3, 0, 'آموزش سخنرانی')");
        AudioListTest.makeFilesFolder();
        TabbedList activity = start(TabbedList.class, new Intent().putExtra("currItem", 4));
        // The row label is s_name followed by file_id, here آموزش سخنرانی and 3.
        assertEquals(Arrays.asList("آموزش سخنرانی 3"), rows(tab(activity, 4)));
        clickRow(tab(activity, 4), 0);
        // Negative picks the low quality and positive accepts, so a/b.wav is fetched under
        // audio/low as a/b.amr.
        answer(AlertDialog.BUTTON_NEGATIVE);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Uri.parse("http://speeches.example/dl/sokhanran/audio/low/a/b.amr"), AudioListTest.lastDownload());
    }

    @Test
    public void menuOpensEachScreenAndHomeFinishes() {
        TabbedList activity = start(TabbedList.class, new Intent());
        int[] items = {R.id.action_search, R.id.action_note, R.id.action_about, R.id.action_call,
                R.id.action_register, R.id.action_donate, R.id.action_message};
        Class<?>[] screens = {SearchResult.class, Note.class, About.class, Contact.class,
                Register.class, Donate.class, Message.class};
        for (int i = 0; i < items.length; i++) {
            // Items and screens are paired by index, and each click's started intent is read with
            // next() and compared with its paired screen.
            shadowOf(activity).clickMenuItem(items[i]);
            assertEquals(screens[i].getName(), next().getComponent().getClassName());
        }
        // The product item opens the site itself rather than going through Products, so the intent
        // carries the address as its data.
        shadowOf(activity).clickMenuItem(R.id.action_product);
        assertEquals(Uri.parse("http://speeches.example"), next().getData());
        shadowOf(activity).clickMenuItem(R.id.action_home);
        assertTrue(activity.isFinishing());
    }
}
