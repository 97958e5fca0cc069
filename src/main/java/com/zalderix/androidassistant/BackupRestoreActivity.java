/*
 * Backup and restore screen for user-installed apps. DisplayList runs on every resume and after
 * each backup, and it rebuilds two lists in step with the rows handed to SystemInfoAdapter: apps
 * holds the objects behind the first rows and backups those behind the rest. onItemClick relies on
 * that layout, treating a position below apps.size() as an app to copy and anything beyond as an
 * index into backups offset by the app count. Restore hands the file to whatever activity handles
 * the package-archive MIME type.
 */
package com.zalderix.androidassistant;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Formatter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.zalderix.androidassistant.adapter.SystemInfoAdapter;
import com.zalderix.androidassistant.model.SystemInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Lists the installed non-system apps, then the APKs in the AppBackup folder on external storage.
 * Tapping an app copies its APK there as &lt;package&gt;.apk; tapping a backup opens the installer on it.
 */
public class BackupRestoreActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

	/**
	 * Apps in row order; its size marks where the backup rows start.
	 */
	private ArrayList<ApplicationInfo> apps;
	private ArrayList<File> backups;
	private ListView lvSysInfolist;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_info_layout);
		lvSysInfolist=(ListView)findViewById(R.id.lvSysInfolist);
		lvSysInfolist.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		DisplayList();
	}

	private File getBackupFolder(){
		return new File(Environment.getExternalStorageDirectory(),"AppBackup");
	}

	/**
	 * App rows come first (label, package), then backup rows (file name, size).
	 */
	private void DisplayList(){
		ArrayList<SystemInfo> rows=new ArrayList<>();
		PackageManager pm=getPackageManager();
		apps=new ArrayList<>();
		for (ApplicationInfo info:pm.getInstalledApplications(0)) {
			// Apps carrying FLAG_SYSTEM are skipped, including updated system apps, which keep
			// that flag.
			if((info.flags & ApplicationInfo.FLAG_SYSTEM)==0){
				apps.add(info);
				SystemInfo row=new SystemInfo();
				row.setTitle(pm.getApplicationLabel(info).toString());
				row.setFeature(info.packageName);
				rows.add(row);
			}
		}
		backups=new ArrayList<>();
		// listFiles returns null when the folder does not exist yet or cannot be read, which
		// leaves no backup rows.
		File[] files=getBackupFolder().listFiles();
		if(files!=null){
			for (File file:files) {
				if(file.getName().endsWith(".apk")){
					backups.add(file);
					SystemInfo row=new SystemInfo();
					row.setTitle(file.getName());
					row.setFeature(Formatter.formatFileSize(this,file.length()));
					rows.add(row);
				}
			}
		}
		lvSysInfolist.setAdapter(new SystemInfoAdapter(this,rows));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// Example: with 12 app rows, position 12 maps to backups index 0.
		if(pos<apps.size()){
			ApplicationInfo info=apps.get(pos);
			File out=new File(getBackupFolder(),info.packageName+".apk");
			try {
				// Creates AppBackup on first use; the result is ignored, so a folder that cannot
				// be made shows up as the IOException from the copy.
				getBackupFolder().mkdirs();
				// An existing <package>.apk is overwritten, because FileOutputStream truncates its
				// target.
				copy(new File(info.sourceDir),out);
				Toast.makeText(this,"Backup saved to "+out.getAbsolutePath(),Toast.LENGTH_SHORT).show();
			} catch (IOException e) {
				Toast.makeText(this,"Backup failed",Toast.LENGTH_SHORT).show();
			}
			// Rebuilding lists the new or replaced backup file with its current size.
			DisplayList();
		}
		else {
			Intent intent=new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(backups.get(pos-apps.size())),
					"application/vnd.android.package-archive");
			startActivity(intent);
		}
	}

	private void copy(File src,File dst) throws IOException{
		InputStream in=new FileInputStream(src);
		try {
			OutputStream out=new FileOutputStream(dst);
			try {
				byte[] buf=new byte[8192];
				int len;
				// read returns -1 at the end of the stream, which ends the loop.
				while((len=in.read(buf))>0){
					out.write(buf,0,len);
				}
			} finally {
				// The nested finally blocks close the output before the input, and they still
				// close the input if opening the output failed.
				out.close();
			}
		} finally {
			in.close();
		}
	}
}
