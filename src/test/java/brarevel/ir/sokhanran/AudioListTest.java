/*
 * Checks AudioList against two audio rows: which row each type lists, labelled as folder name and
 * file id, and what a row click leads to. A click first asks for a quality. An existing file is
 * then played; a missing one is offered for download when online, and the Wi-Fi settings are
 * offered when offline.
 */
package brarevel.ir.sokhanran;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AudioListTest extends Screens {

    /**
     * Returns the address of the newest request handed to the download manager.
     */
    static Uri lastDownload() {
        ShadowDownloadManager downloads = shadowOf((DownloadManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE));
        return shadowOf(downloads.getRequest(downloads.getRequestCount() - 1)).getUri();
    }

    /** A device has the app's external files folder, which downloads climb out of; Robolectric makes it on demand. */
    static void makeFilesFolder() {
        RuntimeEnvironment.getApplication().getExternalFilesDir(null);
    }

    ListView list;

    @Before
    public void rows() throws Exception {
        makeFilesFolder();
        // Row one has speaker id 5, category C1 and event E1, and row two has 6, C2 and E2, so
        // each filter finds exactly one row.
        insert(new DBHandler(), "INSERT INTO audio (folder_name, path, file_id, s_id, cat1, event) VALUES "
                + "('F', 'a/b.wav', 3, 5, 'C1', 'E1'), ('G', 'c.wav', 4, 6, 'C2', 'E2')");
        // Type 0 filters by speaker id, passed here as the string "5".
        list = (ListView) start(AudioList.class, new Intent().putExtra("type", 0).putExtra("id", "5"))
                .findViewById(R.id.lstContent);
    }

    @Test
    public void listsTheRowsOfItsType() {
        assertEquals(Arrays.asList("F - 3"), rows(list));
        assertEquals(Arrays.asList("G - 4"), rows((ListView) start(AudioList.class,
                new Intent().putExtra("type", 1).putExtra("cat", "C2")).findViewById(R.id.lstContent)));
        assertEquals(Arrays.asList("G - 4"), rows((ListView) start(AudioList.class,
                new Intent().putExtra("type", 2).putExtra("event", "E2")).findViewById(R.id.lstContent)));
    }

    @Test
    public void anExistingFileIsPlayed() throws Exception {
        // The file sits in the app's folder on external storage and is named as its row label plus
        // .mp3, so the high quality is found without downloading.
        File file = new File(Environment.getExternalStorageDirectory(), "سخنران/F - 3.mp3");
        file.getParentFile().mkdirs();
        file.createNewFile();
        clickRow(list, 0);
        answer(AlertDialog.BUTTON_POSITIVE);
        Intent play = next();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(Uri.fromFile(file), play.getData());
    }

    @Test
    public void onlineTheChosenQualityIsDownloaded() {
        clickRow(list, 0);
        answer(AlertDialog.BUTTON_POSITIVE);
        // The first positive answer picks the high quality and the second accepts the download;
        // path a/b.wav is fetched under audio/high as a/b.mp3.
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Uri.parse("http://media.example/dl/sokhanran/audio/high/a/b.mp3"), lastDownload());
    }

    @Test
    public void offlineTheWifiSettingsAreOffered() {
        // With no active network, the screen offers the Wi-Fi settings instead of a download.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        clickRow(list, 0);
        answer(AlertDialog.BUTTON_NEGATIVE);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, next().getAction());
    }
}
