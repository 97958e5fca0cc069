/*
 * Shows a checklist of cleanable system items and runs the checked clean-ups. onResume first shows
 * every row with a zero count, then starts SystemInfoTask, which measures each item off the main
 * thread and replaces the contents of sysList. The "clean selected" menu action runs
 * SysInfoClearTask, which reads the checked flags in sysList, runs the matching clean-up for each
 * checked item and then starts a new scan. Both tasks share the sysList field, and each item is
 * found by its numeric id rather than by its position in the list.
 */
package com.zalderix.androidassistant;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.content.SearchRecentSuggestionsProvider;
import android.provider.SearchRecentSuggestions;
import android.support.v7.app.AppCompatActivity;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ListView;

import com.zalderix.androidasistant.utility.ExternalStorage;
import com.zalderix.androidassistant.adapter.SysCleanAdapter;
import com.zalderix.androidassistant.system.EmptyFileHelpher;
import com.zalderix.androidassistant.system.LogFileInfo;
import com.zalderix.androidassistant.system.SysCacheCleanHelpher;
import com.zalderix.androidassistant.system.SysCachehelpher;
import com.zalderix.androidassistant.system.SysInfo;

import java.io.File;
import java.util.ArrayList;

public class SystemCleanActivity extends AppCompatActivity {

	private ArrayList<SysInfo> sysList;
	private SysCleanAdapter adapter;
	private ListView lvSystemCleanList;

	/**
	 * Icon for the item with id n is icons[n - 1], so "Empty Folder" (id 9) uses icons[8]. Adding
	 * an item needs a drawable at the matching index.
	 */
	private int[] icons={R.drawable.cache,R.drawable.thumb,R.drawable.log,R.drawable.browser
			,R.drawable.clipboard,R.drawable.play,R.drawable.gmail,R.drawable.map
			,R.drawable.empty};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call has to come first.
		supportRequestWindowFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.system_clean_activity);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		lvSystemCleanList=(ListView)findViewById(R.id.lvSystemCleanList);
	}

	@Override
	protected void onResume() {
		super.onResume();
		GetSysInfoList();
		new SystemInfoTask().execute();

	}

	/**
	 * Builds placeholder rows with zero counts and nothing checked, so the list shows at once
	 * while the background scan runs. Empty Folder (id 9) is added fourth to match the scan's
	 * order, so list order is not id order.
	 */
	private void GetSysInfoList(){
		sysList=new ArrayList<SysInfo>();
		SysInfo sysInfo=new SysInfo();
		sysInfo.setId(1);
		sysInfo.setIcon(icons[0]);
		sysInfo.setName("Cache");
		sysInfo.setCount(0);
		sysInfo.setChecked(false);
		sysList.add(sysInfo);
		sysInfo=new SysInfo();
		sysInfo.setId(2);
		sysInfo.setIcon(icons[1]);
		sysInfo.setName("Thumbnail Cache File");
		sysInfo.setCount(0);
		sysInfo.setChecked(false);
		sysList.add(sysInfo);
		sysInfo=new SysInfo();
		sysInfo.setId(3);
		sysInfo.setIcon(icons[2]);
		sysInfo.setName("Log File");
		sysInfo.setCount(0);
		sysInfo.setChecked(false);
		sysList.add(sysInfo);
		sysInfo=new SysInfo();
		sysInfo.setId(9);
		sysInfo.setIcon(icons[8]);
		sysInfo.setName("Empty Folder");
		sysInfo.setCount(0);
		sysInfo.setChecked(false);
		sysList.add(sysInfo);
		sysInfo=new SysInfo();
		sysInfo.setId(4);
		sysInfo.setIcon(icons[3]);
		sysInfo.setName("Browser History");
		sysInfo.setCount(0);
		sysInfo.setChecked(false);
		sysList.add(sysInfo);
		sysInfo=new SysInfo();
		sysInfo.setId(5);
		sysInfo.setIcon(icons[4]);
		sysInfo.setName("Clipboard");
		sysInfo.setCount(0);
		sysInfo.setChecked(false);
		sysList.add(sysInfo);
		sysInfo=new SysInfo();
		sysInfo.setId(6);
		sysInfo.setIcon(icons[5]);
		sysInfo.setName("Google Play History");
		sysInfo.setCount(0);
		sysInfo.setChecked(false);
		sysList.add(sysInfo);
		sysInfo=new SysInfo();
		sysInfo.setId(7);
		sysInfo.setIcon(icons[6]);
		sysInfo.setName("Gmail History");
		sysInfo.setCount(0);
		sysInfo.setChecked(false);
		sysList.add(sysInfo);
		sysInfo=new SysInfo();
		sysInfo.setId(8);
		sysInfo.setIcon(icons[7]);
		sysInfo.setName("Google Map History");
		sysInfo.setCount(0);
		sysInfo.setChecked(false);
		sysList.add(sysInfo);
		// Attaches a new adapter over this list. SystemInfoTask later clears and refills the same
		// list object.
		DisplayList();
	}

	private void DisplayList(){
		adapter=new SysCleanAdapter(this,sysList);
		lvSystemCleanList.setAdapter(adapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.system_clean_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returnValue = true;
		if (item.getItemId() == android.R.id.home) {
			this.finish();
			overridePendingTransition(android.R.anim.slide_in_left,
					android.R.anim.slide_out_right);

		}
		else if(item.getItemId()==R.id.action_clean_selected){
			SysInfoClearTask infoTask=new SysInfoClearTask();
			infoTask.execute();

		}
		else {
			// Refresh starts a rescan but still falls through to the superclass, so its return
			// value comes from super rather than a fixed true.
			if(item.getItemId()==R.id.action_refresh) {
				SystemInfoTask infoTask=new SystemInfoTask();
				infoTask.execute();
			}
			returnValue = super.onOptionsItemSelected(item);
		}
		return returnValue;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue = true;
		// Back is consumed so the activity can finish with the same slide animation as the Up
		// button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(android.R.anim.slide_in_left,
					android.R.anim.slide_out_right);
		} else {
			returnValue = super.onKeyDown(keyCode, event);
		}
		return returnValue;
	}
	/**
	 * Scans each item in the background and returns a new list that onPostExecute copies into
	 * sysList.
	 */
	private  class SystemInfoTask extends AsyncTask<Void, Integer, ArrayList<SysInfo>>{
		ProgressDialog pd=null;
		@Override
		protected void onPreExecute() {

			pd=new ProgressDialog(SystemCleanActivity.this);
			pd.setMessage("Please wait...!");
			pd.setCancelable(false);
			pd.show();
		}
		@Override
		protected ArrayList<SysInfo> doInBackground(Void... arg0) {
			// Each item sits in its own try block, so a failing source only leaves out its own row
			// and the other rows are still returned.
			ArrayList<SysInfo> smList=new ArrayList<>();
			try {
				long cache= SysCachehelpher.getTotalSize(SystemCleanActivity.this);
				SysInfo sysInfo=new SysInfo();
				sysInfo.setId(1);
				sysInfo.setIcon(icons[0]);
				sysInfo.setName("Cache");
				sysInfo.setCount(cache);
				// Items with something to clean are pre-checked. Cache, Log File, Empty Folder,
				// Browser, Clipboard, Play and Map use count > 0, while Thumbnail and Gmail are
				// always left unchecked.
				sysInfo.setChecked(sysInfo.getCount() > 0);
				smList.add(sysInfo);
			}catch (Exception e){
				e.printStackTrace();
			}
			try{
				SysInfo sysInfo=new SysInfo();
				sysInfo.setId(2);
				sysInfo.setIcon(icons[1]);
				sysInfo.setName("Thumbnail Cache File");
				sysInfo.setCount(getThumbnailFiles());
				sysInfo.setChecked(false);
				smList.add(sysInfo);
			}
			catch(Exception e){
				e.printStackTrace();
			}
			try{
				SysInfo sysInfo=new SysInfo();
				sysInfo.setId(3);
				sysInfo.setIcon(icons[2]);
				sysInfo.setName("Log File");
				// The count is the length of the returned log string, so it is a number of
				// characters rather than a number of files.
				sysInfo.setCount(LogFileInfo.getLogCatDetails().length());
				sysInfo.setChecked(sysInfo.getCount() > 0);
				smList.add(sysInfo);
			}
			catch(Exception e){
				e.printStackTrace();
			}
			try{
				SysInfo sysInfo=new SysInfo();
				sysInfo.setId(9);
				sysInfo.setIcon(icons[8]);
				sysInfo.setName("Empty Folder");
				// An inner try turns a failed empty-folder count into 0, so the row is still
				// added, unchecked.
				try {
					sysInfo.setCount(EmptyFileHelpher.getEmptyFile());
				}catch (Exception e){
					sysInfo.setCount(0);
				}
				sysInfo.setChecked(sysInfo.getCount() > 0);
				smList.add(sysInfo);
			}
			catch(Exception e){
				e.printStackTrace();
			}
			try{
				SysInfo sysInfo=new SysInfo();
				sysInfo.setId(4);
				sysInfo.setIcon(icons[3]);
				sysInfo.setName("Browser History");
				// The count is fixed at 1 and not measured, so this row (like Clipboard, Play,
				// Gmail and Map) always shows 1, and all of them except Gmail start checked.
				sysInfo.setCount(1);
				sysInfo.setChecked(sysInfo.getCount() > 0);
				smList.add(sysInfo);
			}
			catch(Exception e){
				e.printStackTrace();
			}
			try{
				SysInfo sysInfo=new SysInfo();
				sysInfo.setId(5);
				sysInfo.setIcon(icons[4]);
				sysInfo.setName("Clipboard");
				sysInfo.setCount(1);
				sysInfo.setChecked(sysInfo.getCount() > 0);
				smList.add(sysInfo);
			}
			catch(Exception e){
				e.printStackTrace();
			}
			try{
				SysInfo sysInfo=new SysInfo();
				sysInfo.setId(6);
				sysInfo.setIcon(icons[5]);
				sysInfo.setName("Google Play History");
				sysInfo.setCount(1);
				sysInfo.setChecked(sysInfo.getCount() > 0);
				smList.add(sysInfo);
			}
			catch(Exception e){
				e.printStackTrace();
			}
			try{
				SysInfo sysInfo=new SysInfo();
				sysInfo.setId(7);
				sysInfo.setIcon(icons[6]);
				sysInfo.setName("Gmail History");
				sysInfo.setCount(1);
				sysInfo.setChecked(false);
				smList.add(sysInfo);
			}
			catch(Exception e){
				e.printStackTrace();
			}
			try{
				SysInfo sysInfo=new SysInfo();
				sysInfo.setId(8);
				sysInfo.setIcon(icons[7]);
				sysInfo.setName("Google Map History");
				sysInfo.setCount(1);
				sysInfo.setChecked(sysInfo.getCount() > 0);
				smList.add(sysInfo);
			}
			catch(Exception e){
				e.printStackTrace();
			}

			return smList;
		}
		@Override
		protected void onPostExecute(ArrayList<SysInfo> sysLi) {
			try {
				// The dismiss is wrapped in a try that swallows any exception, so a dismiss
				// failure does not stop the list update below.
				if(pd.isShowing()){
					pd.dismiss();
				}
			}catch(Exception e){

			}

			if(sysLi!=null){
				// The list is cleared and refilled in place rather than replaced, then given a new
				// adapter.
				sysList.clear();
				sysList.addAll(sysLi);
				DisplayList();
			}
		}
	}
	/**
	 * Counts files and subdirectories in DCIM/.thumbnails. Returns 0 when external storage is
	 * unavailable or the folder is missing, not a directory or cannot be listed.
	 */
	private int getThumbnailFiles(){
		int len=0;
		if (ExternalStorage.isAvailable()) {
			// The path is the public DCIM directory plus "/.thumbnails". cleanThumbnailFiles
			// builds the same path, so both methods must change together.
			String sdPath=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
			File dirFils=new File(sdPath+"/.thumbnails");
			if (dirFils.exists()) {
				if(dirFils.isDirectory() && dirFils.listFiles() != null){
					Log.d("THUM",""+dirFils.listFiles().length);
					len=dirFils.listFiles().length;
				}
			}

		}
		return len;
	}

	/**
	 * Deletes plain files only, so subdirectories remain and are still counted on the next scan.
	 * Returns true whenever the folder was found and listed, whatever each delete returned.
	 */
	private boolean cleanThumbnailFiles(){
		boolean cleaned=false;
		if (ExternalStorage.isAvailable()) {
			String sdPath=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
			File dirFils=new File(sdPath+"/.thumbnails");
			if (dirFils.exists()) {
				if(dirFils.isDirectory() && dirFils.listFiles() != null){
					for (File file:dirFils.listFiles()) {
						if(!file.isDirectory()){
							file.delete();
						}
					}
					cleaned=true;
				}
			}
		}
		return cleaned;
	}

	/**
	 * Runs the clean-up for every checked item, then rescans so the counts reflect the result.
	 */
	private class SysInfoClearTask extends AsyncTask<Void, Void, String>{
		ProgressDialog pds=null;
		@Override
		protected void onPreExecute() {
			pds = ProgressDialog.show(SystemCleanActivity.this, "",
					"Start System Cleaning\nPlease wait...");
			pds.setCancelable(false);

		}
		@Override
		protected String doInBackground(Void... params) {
			// Reads sysList from the worker thread, using whatever checked flags the entries hold
			// when the task runs.
			for (int i = 0; sysList.size()>i; i++) {
				SysInfo sysInfo=sysList.get(i);
				if(sysInfo.isChecked()){
					// The switch is on the item id, not the row position, so reordering rows does
					// not change which clean-up runs.
					switch(sysInfo.getId()){
						case 1:
							SysCacheCleanHelpher.clearCache(SystemCleanActivity.this);
							// Reads the helper's static success flag straight after clearCache
							// returns. It is only used for logging.
							if(SysCacheCleanHelpher.success){
								Log.d("CLL","Cache Clean Successs");
							}
							break;
						case 2:

							if(cleanThumbnailFiles()){
								Log.d("CLL","Tnumnails Clean Successs");
							}

							break;
						case 3:

							if(LogFileInfo.clearLog()){
								Log.d("CLL","Log Clean Successs");
							}

							break;
						case 9:

							if(EmptyFileHelpher.clearEmptyFolder()){
								Log.d("CLL","Empty File Clean Successs");
							}

							break;
						case 4:
							if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.M){

							}
							break;
						case 5:
							// The clipboard is changed on the UI thread through runOnUiThread,
							// because doInBackground runs on a worker thread.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
									clipboard.setText("");
								}
							});
							break;
						case 6:

							if(clearMarketHistory()){
								Log.d("CLL","Play History Clean Successs");
							}

							break;
						case 7:
							if(clearGmailHistory()){
								Log.d("CLL","Gmail History Clean Successs");
							}
							break;
						case 8:
							if(clearMapHistory()){
								Log.d("CLL","Map History Clean Successs");
							}
							break;
						default:
							break;
					}
				}
			}

			// Always returns "1", so onPostExecute always starts a fresh SystemInfoTask.
			return "1";
		}
		@Override
		protected void onPostExecute(String result) {
			pds.dismiss();
			if(result.equals("1")){
				SystemInfoTask infoTask=new SystemInfoTask();
				infoTask.execute();
			}
		}
	}

	/**
	 * Clears the search history of a fixed suggestions-provider authority in
	 * DATABASE_MODE_QUERIES. Any exception makes it return false, and otherwise it returns true.
	 * The Gmail and Map methods below follow the same pattern with other authorities.
	 */
	private boolean clearMarketHistory(){
		boolean success=true;
		try {
			SearchRecentSuggestions suggestions = new SearchRecentSuggestions(
					this, "com.google.android.finsky.RecentSuggestionsProvider",
					SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES);
			suggestions.clearHistory();
		}catch (Exception e){
			success=false;
		}
		return success;
	}

	private boolean clearGmailHistory(){
		boolean success=true;
		try {
			SearchRecentSuggestions suggestions = new SearchRecentSuggestions(
					this, "com.google.android.gm.SearchHistoryProvider",
					SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES);
			suggestions.clearHistory();
		}catch (Exception e){
			success=false;
		}
		return success;
	}

	private boolean clearMapHistory(){
		boolean success=true;
		try {
			SearchRecentSuggestions suggestions = new SearchRecentSuggestions(
					this, "com.google.android.maps.SearchHistoryProvider",
					SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES);
			suggestions.clearHistory();
		}catch (Exception e){
			success=false;
		}
		return success;
	}

}
