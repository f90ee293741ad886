/*
 * Lists audio lectures from the bundled database and lets the user play or download each one.
 * onCreate opens the database through DBHandler, picks one of three queries from the "type" extra,
 * and fills two parallel lists that share indexes with the list rows: arrayTitle for display and
 * arrayPath for the server path. A row tap asks for a quality. downloadAudio then plays a file
 * that already exists in the external storage folder, offers a DownloadManager download when
 * online, or offers Wi-Fi settings when offline. The options menu opens the app's other screens.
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
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import brarevel.ir.sokhanran.jazzylistview.JazzyListView;
import brarevel.ir.sokhanran.jazzylistview.effects.CurlEffect;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class AudioList extends AppCompatActivity {

	// Create REFRENCES ---------------------------------------------------------------------

	 DBHandler db = new DBHandler();
	 JazzyListView lstList;
	 ListAdapter lstAdapter;
	 Cursor cursor;
	 SQLiteDatabase sql;
	 /**
	  * Both lists are filled together in onCreate, so index i in each refers to the same audio row
	  * and to list position i.
	  */
	 ArrayList<String> arrayTitle, arrayPath;
	 int pos;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_fragment);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		// The toolbar title is the "cat" extra, which is also the text searched for when type is
		// 1.
		getSupportActionBar().setTitle(getIntent().getStringExtra("cat"));

		// ============= Initialize Layouts ==========================================================
		lstList = (JazzyListView ) findViewById(R.id.lstContent);

		// --------------- Load Data from DB --------------------------------------------------
		try {db.createDataBase();
		} catch (IOException e) {e.printStackTrace();}
		// createDataBase must run before openDataBase. Failures in either are only printed, so
		// getReadableDatabase below still runs.
		try {db.openDataBase();
		} catch (SQLException e){e.printStackTrace();}

		sql = db.getReadableDatabase(); // Read Database

		// The "type" extra selects the query and defaults to 0. Type 0 matches rows whose s_id
		// equals the "id" extra, type 1 matches rows whose cat1 contains the "cat" extra, and type
		// 2 matches rows whose event contains the "event" extra. Every query returns folder_name,
		// path and file_id in that column order, which the loop below reads by index.
		if(getIntent().getIntExtra("type", 0) == 0){
			cursor = sql.rawQuery("SELECT folder_name, path, file_id from audio where s_id = " + getIntent().getStringExtra("id"), null);

		}

		else if(getIntent().getIntExtra("type", 0) == 1){
			cursor = sql.rawQuery("SELECT folder_name, path, file_id from audio where cat1 like ?", new String[]{"%" + getIntent().getStringExtra("cat") + "%"});

		}
		else if(getIntent().getIntExtra("type", 0) == 2){
			cursor = sql.rawQuery("SELECT folder_name, path, file_id from audio where event like ?", new String[]{"%" + getIntent().getStringExtra("event") + "%"});

		}

		arrayTitle = new ArrayList<String>();
		arrayPath = new ArrayList<String>();

		while(cursor.moveToNext())
		{
			// The display title is folder_name, " - ", file_id; for example, folder "X" with
			// file_id 12 gives "X - 12". downloadAudio uses the same string as the local file
			// name, so changing this format changes where existing downloads are looked for.
			arrayTitle.add(cursor.getString(0) + " - " + String.valueOf(cursor.getInt(2)));
			arrayPath.add(cursor.getString(1));
		}

		cursor.close();

		// ========================= Load List =======================================================
		lstAdapter = new ListAdapter(this, arrayTitle);
		lstAdapter.notifyDataSetChanged();	
		lstList.setAdapter(lstAdapter);
		
		// ---------- Set Animation on ListView ------------
		lstList.setTransitionEffect(new CurlEffect());
		
		
		lstList.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			// Both dialog buttons capture this final pos. High quality maps to the "high" server
			// folder and .mp3, and low quality maps to "low" and .amr.
			public void onItemClick(AdapterView<?> arg0, View arg1, final int pos,long arg3) 
			{		
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(AudioList.this);
				// -- set message -- //
				alertDialogBuilder.setMessage("کیفیت صوت مورد نظر را انتخاب کنید");
				// -- set positive button: Yes message -- //
				alertDialogBuilder.setPositiveButton("کیفیت بالا",new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog,int id) {
				    	downloadAudio(pos, "high", ".mp3");
				    }
				  });
				// -- Set negative button: No messageit -- //
				alertDialogBuilder.setNegativeButton("کیفیت پایین",new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog,int id) {
				    	downloadAudio(pos, "low", ".amr");
				    }
				  });
				// -- show alert message-- //
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();		
				
			}
		});
	}

	/**
	 * Resolves the entry at pos to a local file named title plus format in the external storage
	 * folder. type is the server folder and format is the extension including its dot. If the file
	 * exists, it is handed to an audio viewer; otherwise a dialog is chosen by current
	 * connectivity.
	 */
	public void downloadAudio(final int pos, final String type, final String format){

		File checkFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/سخنران/" , arrayTitle.get(pos) + format);
		if (checkFile.exists()) {
			//---------- Play audio file ------------------ //
			Uri uri;
			try{
				// Any exception from building or starting the viewer intent is caught and shown as
				// a long toast, so a tap never crashes the screen.
				uri = Uri.fromFile(checkFile);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(uri, "audio/*");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);

			}
			catch (Exception e){
				Toast.makeText(this, "لطفا تا پایان بارگذاری صبر کنید", Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}
		}
		else if(isOnline(this))
		{
			//------------- Dialog ---------------- //
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			// -- set message -- //
			alertDialogBuilder .setMessage("سخنرانی مورد نظر شما دریافت نشده. آیا مایل به دریافت آن هستید؟");
			// ----------- Download with DownloadManager  ------------- //
			alertDialogBuilder.setPositiveButton("بله",  new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
					// The source address is the media base, then type, "/", the stored path with
					// its last four characters cut, then format. For example, path "a/b.mp3" with
					// low quality becomes ".../low/a/b.amr". Paths therefore need a four-character
					// extension; a path shorter than four characters makes substring throw.
					DownloadManager.Request request = new DownloadManager.Request(Uri.parse("http://media.example/dl/sokhanran/audio/" +type+"/"
							+ arrayPath.get(pos).substring(0, arrayPath.get(pos).length() - 4) + format));
					// The relative folder climbs four levels up from the app's external files
					// directory, which on the standard layout is the external storage root that
					// checkFile reads. The file name is the same title plus format, so the next
					// tap finds the file and plays it.
					request.setDestinationInExternalFilesDir(AudioList.this, "../../../../سخنران/" , arrayTitle.get(pos) + format);
					request.allowScanningByMediaScanner();
					// enqueue returns at once and the system service performs the download; this
					// activity does not track its progress.
					dm.enqueue(request);

				}
			});
			// -- Set negative button: No messageit -- //
			alertDialogBuilder.setNegativeButton("خیر",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					// Declining closes the whole list screen, not just the dialog.
					finish();	
				}
			});
			// -- show alert message-- //
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		}
		else if(!isOnline(this))
		{
			//------------- Dialog ---------------- //
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			// -- set message -- //
			alertDialogBuilder .setMessage("ارتباط شما به اینترنت با خطا مواجه شده است. آیا میخواهید اتصالات خود را چک کنید؟");

			// ----------- Open Wifi Settings ------------- //
			alertDialogBuilder.setPositiveButton("بله",  new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {

					// Only opens Wi-Fi settings; nothing re-checks the connection when the user
					// comes back.
					Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
					startActivity(intent);
				}
			});

			// -- Set negative button: No messageit -- //
			alertDialogBuilder.setNegativeButton("خیر",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					finish();
				}
			});

			// -- show alert message-- //
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		}
	}



	// ===============================  Create Menu ==================================================== //
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
	    // Inflate the menu; this adds items to the action bar if it is present.
	    getMenuInflater().inflate(R.menu.menu_tab, menu);
	    return true;			
	}

	// ===============================  Set ItemClick ==================================================== //
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    int id = item.getItemId();

		// home finishes this screen, and each other item starts its screen on top. The super call
		// below runs for every item, whether handled or not.
		if (id == R.id.action_home) {
			finish();
		} else if (id == R.id.action_note) {
			startActivity(new Intent(AudioList.this, Note.class));
		} else if (id == R.id.action_about) {
			startActivity(new Intent(AudioList.this, About.class));
		} else if (id == R.id.action_product) {
			startActivity(new Intent(AudioList.this, Products.class));
		} else if (id == R.id.action_call) {
			startActivity(new Intent(AudioList.this, Contact.class));
		} else if (id == R.id.action_register) {
			startActivity(new Intent(AudioList.this, Register.class));
		} else if (id == R.id.action_donate) {
			startActivity(new Intent(AudioList.this, Donate.class));
		}
	    return super.onOptionsItemSelected(item);
	}
	
	// =============================== Check Internet ===========================================================
	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}
	
}
