/*
 * Shows a screen of eleven swipeable tabs, each listing grouped entries from a local SQLite
 * database, and sends a tap on to a list or detail screen or to an audio download.
 * SectionsPagerAdapter creates one PlaceholderFragment per tab and passes it the tab index plus
 * one as its section number. The fragment uses that number both to choose its query and to decide
 * what a tap does. Query results are kept in parallel lists indexed by row, so a clicked position
 * reads the matching speaker, content or id. For the audio training tab the fragment calls the
 * host activity's downloadAudio, which plays a file already on storage or, after a network check
 * through isOnline, queues a download.
 */
package brarevel.ir.sokhanran;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import brarevel.ir.sokhanran.jazzylistview.JazzyListView;
import brarevel.ir.sokhanran.jazzylistview.effects.CurlEffect;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class TabbedList extends AppCompatActivity {
    /**
     * Maps each pager position to a fragment and a tab label; the count of 11 must stay in step
     * with the eleven title cases and with the section numbers 1 to 11 that PlaceholderFragment
     * handles.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Section numbers are one-based: position 0 becomes section 1 and position 10 becomes
            // section 11, and PlaceholderFragment picks its query and click behaviour by that
            // number.
            return PlaceholderFragment.newInstance(position + 1);
        }

        @Override
        public int getCount() {
            return 11;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A position outside 0 to 10 matches no case and returns a null title; getCount keeps
            // the pager from asking for such positions.
            String title = null;
            switch (position) {
                case 0:
                    title = "سوژه سخن مناسبتی";
                    break;
                case 1:
                    title = "سوژه سخن موضوعی";
                    break;
                case 2:
                    title = "سخنرانی کوتاه";
                    break;
                case 3:
                    title = "آموزش سخنرانی مکتوب";
                    break;
                case 4:
                    title = "آموزش سخنرانی صوتی";
                    break;
                case 5:
                    title = "سخنرانی صوتی مناسبتی";
                    break;
                case 6:
                    title = "سخنرانی صوتی موضوعی";
                    break;
                case 7:
                    title = "سخنرانی صوتی";
                    break;
                case 8:
                    title = "سخنرانی مکتوب مناسبتی";
                    break;
                case 9:
                    title = "سخنرانی مکتوب موضوعی";
                    break;
                case 10:
                    title = "سخنرانی مکتوب";
                    break;
            }
            return title;
        }
    }

    SectionsPagerAdapter mSectionsPagerAdapter;
    ViewPager mViewPager;
    SearchView searchView;
    /**
     * Only onResume reads this flag; it starts at 0, and a value of 1 makes the screen restart
     * itself on resume.
     */
    int settingState = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tabbedlist);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Create the adapter that will return a fragment for each of the
        // sections of the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = (ViewPager) findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // The caller may pick the opening tab through the "currItem" extra, an index from 0 to 10;
        // without it the first tab shows.
        int whichTab = getIntent().getIntExtra("currItem", 0);
        // The current item is set before setupWithViewPager because the tab layout reads the
        // pager's current item as it builds its tabs, so the matching tab comes up selected.
        mViewPager.setCurrentItem(whichTab);
        tabLayout.setupWithViewPager(mViewPager);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Scrollable mode lets the eleven labels sit in a row wider than the screen.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // An "exit" extra set to true closes the screen right after it is built, so a launch
        // carrying that flag ends here.
        if (getIntent().getBooleanExtra("exit", false)) {
            finish();
        }
    }

    /**
     * One page of the pager; its section number, kept in the arguments bundle, chooses the SQL
     * query that fills the list and the screen that a tap opens.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * Bundle key under which newInstance stores the section number; every lookup reads it with
         * a default of 1.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * Each fragment holds its own database helper instance.
         */
        DBHandler db = new DBHandler();
        Cursor cursor;
        /**
         * Kept after onCreateView so the section 5 click handler can run a second query on the
         * same database.
         */
        SQLiteDatabase sql;
        ListAdapter lstAdapter;
        /**
         * Parallel lists filled row by row from the cursor: index n in each belongs to the same
         * row, so the click handler reads all of them at the clicked position. Only sections 4 and
         * 8 fill the speaker, content or id lists.
         */
        ArrayList<String> arrayTitle;
        ArrayList<String> arrayId;
        ArrayList<String> arraySpeaker;
        ArrayList<String> arrayContent;

        public PlaceholderFragment() {
        }

        /**
         * The section number travels through setArguments rather than a constructor, so it stays
         * in the bundle when the system recreates the fragment through the empty constructor.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            // The lists are rebuilt on each call because the pager can destroy and recreate the
            // view of an off-screen page while keeping the fragment, and appending to the old
            // lists would repeat rows.
            arrayTitle = new ArrayList<>();
            arrayId = new ArrayList<>();
            arraySpeaker = new ArrayList<>();
            arrayContent = new ArrayList<>();

            // A failure to create or open the database is only printed; the code still goes on to
            // getReadableDatabase and the query.
            try {
                db.createDataBase();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                db.openDataBase();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            sql = db.getReadableDatabase();

            // Each branch ties one section number to one query. Most select a single column with
            // group by, so each value appears once; the sokhanrani queries filter the section
            // column by a substring that also appears in the tab titles, and several skip null,
            // '-' or empty values.
            if (getArguments().getInt(ARG_SECTION_NUMBER, 1) == 11) {
                cursor = sql.rawQuery(
                        "SELECT speaker from sokhanrani " +
                                "where section like '%سخنرانی مکتوب%' and speaker not null " +
                                "and speaker != '-' group by speaker", null);
            } else if (getArguments().getInt(ARG_SECTION_NUMBER, 1) == 10) {
                cursor = sql.rawQuery(
                        "SELECT cat1 from sokhanrani where section like '%سخنرانی مکتوب%' " +
                                "and cat1 not null and cat1 != '-' group by cat1", null);
            } else if (getArguments().getInt(ARG_SECTION_NUMBER, 1) == 9) {
                cursor = sql.rawQuery(
                        "SELECT event from sokhanrani where section like '%سخنرانی مکتوب%' " +
                                "and event not null and event != '-' group by event", null);
            } else if (getArguments().getInt(ARG_SECTION_NUMBER, 1) == 8) {
                // Section 8 reads two columns from a separate table, speaker and id, which the
                // loop below stores in arrayTitle and arrayId.
                cursor = sql.rawQuery("SELECT speaker, id from saudio", null);
            } else if (getArguments().getInt(ARG_SECTION_NUMBER, 1) == 7) {
                cursor = sql.rawQuery
                        ("SELECT cat1 from audio where cat1 is not null and cat1 != \"\" " +
                                "group by cat1", null);
            } else if (getArguments().getInt(ARG_SECTION_NUMBER, 1) == 6) {
                cursor = sql.rawQuery
                        ("SELECT event from audio where event is not null group by event",
                                null);
            } else if (getArguments().getInt(ARG_SECTION_NUMBER, 1) == 5) {
                // Section 5 returns numeric file ids in ascending order; the loop turns each into
                // a label.
                cursor = sql.rawQuery(
                        "SELECT file_id from audio where s_name like '%آموزش سخنرانی%' " +
								 "order by file_id", null);
            } else if (getArguments().getInt(ARG_SECTION_NUMBER, 1) == 4) {
                // Section 4 is the only query that brings back whole rows (title, speaker,
                // content), which the Content screen receives directly on a tap.
                cursor = sql.rawQuery(
                        "SELECT title, speaker, content from sokhanrani where " +
                                "section like '%آموزش سخنرانی%'", null);
            } else if (getArguments().getInt(ARG_SECTION_NUMBER, 1) == 3) {
                cursor = sql.rawQuery(
                        "SELECT event from sokhanrani " +
                                "where section like '%سخنرانی کوتاه%' and event not null " +
                                "and event != '-' group by event", null);
            } else if (getArguments().getInt(ARG_SECTION_NUMBER, 1) == 2) {
                cursor = sql.rawQuery(
                        "SELECT cat1 from sokhanrani where section like '%سوژه سخن%' " +
                                "and cat1 not null and cat1 != '-' group by cat1", null);
            } else if (getArguments().getInt(ARG_SECTION_NUMBER, 1) == 1) {
                cursor = sql.rawQuery(
                        "SELECT event from sokhanrani " +
                                "where section like '%سوژه سخن%' and event not null and event " +
                                 "!= '-' group by event", null);
            }

            // The column layout depends on the section: section 4 fills three lists, section 8
            // two, section 5 builds a label from an integer, and every other section takes column
            // 0 as the title. For example, a file_id of 3 in section 5 becomes the fixed prefix
            // followed by "3".
            while (cursor.moveToNext()) {
                if (getArguments().getInt(ARG_SECTION_NUMBER, 1) == 4) {
                    arrayTitle.add(cursor.getString(0));
                    arraySpeaker.add(cursor.getString(1));
                    arrayContent.add(cursor.getString(2));
                } else if (getArguments().getInt(ARG_SECTION_NUMBER, 1) == 8) {
                    arrayTitle.add(cursor.getString(0));
                    arrayId.add(cursor.getString(1));
                } else if (getArguments().getInt(ARG_SECTION_NUMBER, 1) == 5) {
                    arrayTitle.add("آموزش سخنرانی " + String.valueOf(cursor.getInt(0)));
                } else {
                    arrayTitle.add(cursor.getString(0));
                }
            }
            // Once the lists are filled the cursor is closed; from here the list view works only
            // from arrayTitle and the other lists.
            cursor.close();
            View rootView = inflater.inflate(R.layout.fragment_main, container, false);
            JazzyListView lstTitle = (JazzyListView) rootView.findViewById(R.id.lstTitle);
            // The adapter receives arrayTitle only; the other lists stay in the fragment for the
            // click handler.
            lstAdapter = new ListAdapter(getActivity(), arrayTitle);
            lstAdapter.notifyDataSetChanged();
            lstTitle.setAdapter(lstAdapter);
            lstTitle.setTransitionEffect(new CurlEffect());
            lstTitle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView,
                                        View view, final int position, long id) {
                    // Tap handling branches on the section number as well. The SecondList extras
                    // follow a pattern: event lists (sections 1, 3, 9) send type 1, cat1 lists (2,
                    // 10) send type 0 and the speaker list (11) sends type 2, with "cat" holding
                    // the tapped value and "section" the same substring the query filtered on.
                    if (getArguments().getInt(ARG_SECTION_NUMBER, 1) == 1) {
                        //Event of Sokhan
                        Intent intent = new Intent(getActivity(), SecondList.class);
                        intent.putExtra("cat", arrayTitle.get(position));
                        intent.putExtra("section", "سوژه سخن");
                        intent.putExtra("id", 10);
                        intent.putExtra("type", 1);
                        getActivity().startActivity(intent);
                    } else if (getArguments().getInt(ARG_SECTION_NUMBER, 1) == 2) {
                        //Category of Sokhan
                        Intent intent = new Intent(getActivity(), SecondList.class);
                        intent.putExtra("cat", arrayTitle.get(position));
                        intent.putExtra("section", "سوژه سخن");
                        intent.putExtra("id", 9);
                        intent.putExtra("type", 0);
                        getActivity().startActivity(intent);
                    } else if (getArguments().getInt(ARG_SECTION_NUMBER, 1) == 3) {
                        //Event of speeches
                        Intent intent = new Intent(getActivity(), SecondList.class);
                        intent.putExtra("cat", arrayTitle.get(position));
                        intent.putExtra("section", "سخنرانی کوتاه");
                        intent.putExtra("id", 8);
                        intent.putExtra("type", 1);
                        getActivity().startActivity(intent);
                    } else if (getArguments().getInt(ARG_SECTION_NUMBER, 1) == 4) {
                        //Written training of speech
                        Intent intent = new Intent(getActivity(), Content.class);
                        // Section 4 needs no database access on a tap: title, speaker and content
                        // come from the parallel lists at the tapped position.
                        intent.putExtra("id", 7);
                        intent.putExtra("title", arrayTitle.get(position));
                        intent.putExtra("speaker", arraySpeaker.get(position));
                        intent.putExtra("content", arrayContent.get(position));
                        getActivity().startActivity(intent);
                    } else if (getArguments().getInt(ARG_SECTION_NUMBER, 1) == 5) {
                        //Training of speech audio
                        cursor = sql.rawQuery(
                                "SELECT folder_name, path, file_id from audio " +
                                        "where s_id = 0", null);
                        // A second query on the audio table supplies folder, path and file id; the
                        // cursor is moved to the tapped list index and all three values are read
                        // before it is closed.
                        cursor.moveToPosition(position);
                        final String folder = cursor.getString(0), path = cursor.getString(1);
                        // The file name joins folder and file id, so folder "F" and file_id 3 give
                        // "F - 3"; downloadAudio adds the extension chosen in the dialog.
                        final String name = folder + " - " + cursor.getInt(2);
                        cursor.close();
                        // The host activity is cast to TabbedList because downloadAudio is an
                        // instance method there; it is passed twice, once as the target and once
                        // as the Context.
                        final TabbedList tabbedList = (TabbedList) getActivity();
                        AlertDialog.Builder alertDialogBuilder =
                                new AlertDialog.Builder(getActivity());
                        alertDialogBuilder.
                                setMessage("کیفیت صوت مورد نظر را انتخاب کنید");
                        // High quality passes "high" and ".mp3", low quality passes "low" and
                        // ".amr"; the type string becomes a folder in the download URL and the
                        // extension ends both the remote and the local file name.
                        alertDialogBuilder.setPositiveButton("کیفیت بالا",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        tabbedList.downloadAudio(tabbedList, position, "high",
                                                ".mp3", name, folder, path);
                                    }
                                });
                        alertDialogBuilder.setNegativeButton("کیفیت پایین",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        tabbedList.downloadAudio(tabbedList, position, "low",
                                                ".amr", name, folder, path);
                                    }
                                });
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    } else if (getArguments().getInt(ARG_SECTION_NUMBER, 1) == 6) {
                        //Event of speeches
                        Intent intent = new Intent(getActivity(), AudioList.class);
                        // Audio event lists send type 2 and put the tapped value under both
                        // "event" and "cat".
                        intent.putExtra("type", 2);
                        intent.putExtra("event", arrayTitle.get(position));
                        intent.putExtra("cat", arrayTitle.get(position));
                        getActivity().startActivity(intent);
                    } else if (getArguments().getInt(ARG_SECTION_NUMBER, 1) == 7) {
                        //Category of speeches
                        Intent intent = new Intent(getActivity(), AudioList.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("cat", arrayTitle.get(position));
                        getActivity().startActivity(intent);
                    } else if (getArguments().getInt(ARG_SECTION_NUMBER, 1) == 8) {
                        //Speaker of speeches
                        Intent intent = new Intent(getActivity(), AudioList.class);
                        // The speaker list sends type 0 together with the row id kept in arrayId
                        // at the same position.
                        intent.putExtra("type", 0);
                        intent.putExtra("cat", arrayTitle.get(position));
                        intent.putExtra("id", arrayId.get(position));
                        getActivity().startActivity(intent);
                    } else if (getArguments().getInt(ARG_SECTION_NUMBER, 1) == 9) {
                        //Event of speech in Tips
                        Intent intent = new Intent(getActivity(), SecondList.class);
                        intent.putExtra("cat", arrayTitle.get(position));
                        intent.putExtra("section", "سخنرانی مکتوب");
                        intent.putExtra("id", 2);
                        intent.putExtra("type", 1);
                        getActivity().startActivity(intent);
                    } else if (getArguments().getInt(ARG_SECTION_NUMBER, 1) == 10) {
                        //Category of speech in Tips
                        Intent intent = new Intent(getActivity(), SecondList.class);
                        intent.putExtra("cat", arrayTitle.get(position));
                        intent.putExtra("section", "سخنرانی مکتوب");
                        intent.putExtra("id", 1);
                        intent.putExtra("type", 0);
                        getActivity().startActivity(intent);
                    } else if (getArguments().getInt(ARG_SECTION_NUMBER, 1) == 11) {
                        //Speaker of speech in Tips
                        Intent intent = new Intent(getActivity(), SecondList.class);
                        intent.putExtra("cat", arrayTitle.get(position));
                        intent.putExtra("section", "سخنرانی مکتوب");
                        intent.putExtra("id", 0);
                        intent.putExtra("type", 2);
                        getActivity().startActivity(intent);
                    }
                }
            });
            return rootView;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_tab, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_home) {
            // The home item closes this screen rather than starting a new one, returning to
            // whatever screen lies beneath it.
            finish();
        } else if (id == R.id.action_search) {
            Intent intent = new Intent(TabbedList.this, SearchResult.class);
            startActivity(intent);
        } else if (id == R.id.action_note) {
            Intent intent = new Intent(TabbedList.this, Note.class);
            startActivity(intent);
        } else if (id == R.id.action_about) {
            Intent intent = new Intent(TabbedList.this, About.class);
            startActivity(intent);
        } else if (id == R.id.action_product) {
            // Opens a fixed web address in whatever app handles ACTION_VIEW for it.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://speeches.example"));
            startActivity(browserIntent);
        } else if (id == R.id.action_call) {
            Intent intent = new Intent(TabbedList.this, Contact.class);
            startActivity(intent);
        } else if (id == R.id.action_register) {
            Intent intent = new Intent(TabbedList.this, Register.class);
            startActivity(intent);
        } else if (id == R.id.action_donate) {
            Intent intent = new Intent(TabbedList.this, Donate.class);
            startActivity(intent);
        } else if (id == R.id.action_message) {
            Intent intent = new Intent(TabbedList.this, Message.class);
            startActivity(intent);
        }


        // Every branch falls through to the superclass, so its return value, not a local true, is
        // what the system sees.
        return super.onOptionsItemSelected(item);
    }

    protected void onResume() {
        super.onResume();
        // A restart happens only when settingState equals 1.
        if (settingState == 1) {
            reload();
        }
    }

    /**
     * Restarts the screen with the same intent it was launched with, so extras such as "currItem"
     * and "exit" apply again; transitions are turned off and the current instance is finished
     * after the new start.
     */
    public void reload() {
        Intent intent = getIntent();
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        overridePendingTransition(0, 0);
        startActivity(intent);
        finish();
    }

    /**
     * Plays an audio file that is already on external storage, or, when it is missing, offers to
     * download it if a network is up and offers the Wi-Fi settings if not. name and format form
     * the local file name; type, path and format form the remote address.
     */
    public void downloadAudio(final Context context, final int i, final String type,
                              final String format, final String name,
                              final String folder, final String path) //Function on download audio files
    {
        // The local file lives in a fixed folder at the root of external storage; name "F - 3"
        // with format ".amr" gives that folder plus "F - 3.amr".
        File checkFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/سخنران/", name + format);
        // An existing file is handed to a viewer as audio of any format (audio/*). If
        // no activity can take it, the exception is turned into a toast.
        if (checkFile.exists()) {
            try {
                Uri pathCheck = Uri.fromFile(checkFile);
                Intent intentMP3 = new Intent(Intent.ACTION_VIEW);
                intentMP3.setDataAndType(pathCheck, "audio/*");
                intentMP3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentMP3);
            } catch (Exception e) {
                Toast.makeText(context, "لطفا تا پایان بارگذاری صبر کنید", Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
        } else {
            // Online and offline cases each show a confirmation dialog; declining in either calls
            // finish, which closes this whole activity and not just the dialog.
            if (isOnline(context)) {
                AlertDialog.Builder alertDialogBuilder =
                        new AlertDialog.Builder(context);
                alertDialogBuilder.
                        setMessage("سخنرانی مورد نظر شما دریافت نشده. آیا مایل به دریافت آن هستید؟");
                alertDialogBuilder.setPositiveButton("بله",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The download URL swaps the last four characters of path for
                                // format: path "x/y.mp3" with type "low" and format ".amr" ends in
                                // "audio/low/x/y.amr". path must be at least four characters long
                                // or substring throws.
                                DownloadManager dm =
                                        (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                                DownloadManager.Request request = new DownloadManager.Request
                                        (Uri.parse("http://speeches.example/dl/sokhanran/audio/" +
                                                type + "/" +
                                                path.substring(0, path.length() - 4) + format));
                                // The relative directory climbs four levels from the app's
                                // external files directory (Android/data/<package>/files) to the
                                // external storage root, so the finished file lands in the folder
                                // checkFile looks in.
                                request.setDestinationInExternalFilesDir(context,
                                        "../../../../سخنران/", name + format);
                                // Media scanning makes the finished audio visible to other media
                                // apps.
                                request.allowScanningByMediaScanner();
                                // The system DownloadManager runs the download outside this
                                // activity; nothing here tracks its progress or completion.
                                dm.enqueue(request);
                            }
                        });

                alertDialogBuilder.setNegativeButton("خیر",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            } else if (!isOnline(context)) {
                AlertDialog.Builder alertDialogBuilder =
                        new AlertDialog.Builder(context);
                alertDialogBuilder.
                        setMessage("ارتباط شما به اینترنت با خطا مواجه شده است. آیا میخواهید اتصالات خود را چک کنید؟");
                alertDialogBuilder.setPositiveButton("بله",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the Wi-Fi settings screen is offered, whatever kind of
                                // network the device would otherwise use.
                                Intent i = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                startActivity(i);
                            }
                        });

                alertDialogBuilder.setNegativeButton("خیر",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();

            }
        }
    }

    /**
     * Counts the device as online when there is an active network that is connected or still
     * connecting; a null active network yields false.
     */
    public static boolean isOnline(Context context) {                               //Function on check the network connections
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
}
