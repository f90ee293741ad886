/*
 * Tests put rows in with insert before starting a screen, drive it with clickRow and answer, and
 * read what it launched with next. clickRow and answer run the main looper, so any work they post
 * has happened before the next step.
 */
package brarevel.ir.sokhanran;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * What the tests share: rows put into the bundled databases, screens started and clicked as a
 * person would.
 */
abstract class Screens {

    static void insert(DBHandler db, String sql, Object... values) throws Exception {
        // Copies the bundled database first, because a fresh file would have no tables:
        // DBHandler's onCreate is empty.
        db.createDataBase();
        db.getWritableDatabase().execSQL(sql, values);
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // Sets the class on the given intent, so an intent taken from next() can be started as it
        // is.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    static List<Object> rows(ListView list) {
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            rows.add(list.getItemAtPosition(i));
        }
        return rows;
    }

    static void clickRow(ListView list, int position) {
        list.performItemClick(null, position, 0);
        idle();
    }

    /** Clicks a button of the latest AlertDialog: BUTTON_POSITIVE, or BUTTON_NEGATIVE. */
    static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    static Intent next() {
        // Each call takes the oldest started intent not yet read, so successive calls return
        // launched screens in order.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
