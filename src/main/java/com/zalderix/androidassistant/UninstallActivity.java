package com.zalderix.androidassistant;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalderix.androidassistant.adapter.SystemInfoAdapter;
import com.zalderix.androidassistant.model.SystemInfo;

import java.util.ArrayList;

/**
 * Lists the installed apps that are not system apps, label and package per row. A tap asks the
 * system to uninstall that app.
 */
public class UninstallActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

	private ArrayList<SystemInfo> appList;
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
		// Read again on each resume so an app uninstalled meanwhile drops out.
		appList=new ArrayList<>();
		PackageManager pm=getPackageManager();
		for (ApplicationInfo info:pm.getInstalledApplications(0)) {
			if((info.flags & ApplicationInfo.FLAG_SYSTEM)==0){
				SystemInfo app=new SystemInfo();
				app.setTitle(pm.getApplicationLabel(info).toString());
				app.setFeature(info.packageName);
				appList.add(app);
			}
		}
		lvSysInfolist.setAdapter(new SystemInfoAdapter(this,appList));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		Intent intent=new Intent(Intent.ACTION_DELETE);
		intent.setData(Uri.parse("package:"+appList.get(pos).getFeature()));
		startActivity(intent);
	}
}
