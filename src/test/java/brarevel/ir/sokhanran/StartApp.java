/*
 * Starts whatever screen the package's launch intent names, as a launcher would. It prints that
 * screen's class name, its toolbar title and its tabs, marking the selected tab with a star. It
 * then finds the fragment of the selected tab and prints every row of its title list.
 */
package brarevel.ir.sokhanran;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The device's part, for the README's start command (not in the default test run): opens the app
 * as a launcher does and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        // The class is read from the launch intent, so the run follows the manifest instead of
        // naming TabbedList.
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        System.out.println("Screen: " + screen.getSimpleName());
        System.out.println("Toolbar: " + ((AppCompatActivity) activity).getSupportActionBar().getTitle());
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println((tabs.getTabAt(i).isSelected() ? "* Tab " : "  Tab ") + (i + 1) + ": " + tabs.getTabAt(i).getText());
        }
        // The tag joins the pager container id and the tab position; for position 0 it is
        // "android:switcher:" plus the container id plus ":0".
        ListView rows = (ListView) ((AppCompatActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.container + ":" + tabs.getSelectedTabPosition())
                .getView().findViewById(R.id.lstTitle);
        System.out.println("Rows of the open tab: " + rows.getCount());
        for (int i = 0; i < rows.getCount(); i++) {
            System.out.println("  " + rows.getItemAtPosition(i));
        }
    }
}
