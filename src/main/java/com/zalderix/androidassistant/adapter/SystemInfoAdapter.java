/*
 * BaseAdapter over a list of SystemInfo rows that the caller owns; the list is held by reference,
 * so the count and rows follow whatever it holds at the next redraw. getView uses the view-holder
 * pattern: a row view is inflated only when the ListView has none to recycle. Its two text views
 * are looked up once, given the RobotoSlab fonts and stored in the tag, and recycled views reuse
 * that holder.
 */
package com.zalderix.androidassistant.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalderix.androidassistant.R;
import com.zalderix.androidassistant.model.SystemInfo;

import java.util.ArrayList;

/**
 * Adapter for the system info list: one title and its value per row.
 */
public class SystemInfoAdapter extends BaseAdapter {
	private ArrayList<SystemInfo> infoList;
	private Context context;
	public SystemInfoAdapter(Context ctx,ArrayList<SystemInfo> infoList){
		context=ctx;
		this.infoList=infoList;
	}
	@Override
	public int getCount() {
		return infoList.size();
	}

	@Override
	public SystemInfo getItem(int pos) {
		return infoList.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// Positions double as ids, so an id does not stay with its row when the list changes.
		return pos;
	}

	@Override
	public View getView(int pos, View v, ViewGroup parent) {
		ViewHolder holder;
		if(v==null){
			LayoutInflater inflater=LayoutInflater.from(context);
			v=inflater.inflate(R.layout.system_info_row, parent,false);
			holder=new ViewHolder();
			// Fonts are loaded from assets each time a row is inflated, not on each bind; recycled
			// rows keep the typefaces already set.
			Typeface t = Typeface.createFromAsset(context.getAssets(),
                    String.format("fonts/%s.ttf", "RobotoSlab-Light"));
			Typeface tr = Typeface.createFromAsset(context.getAssets(),
                    String.format("fonts/%s.ttf", "RobotoSlab-Regular"));
			holder.txtTitle=(TextView)v.findViewById(R.id.txtSysInfoTitle);
			// The title uses the regular weight and the value the light one.
			holder.txtTitle.setTypeface(tr);
			holder.txtFeature=(TextView)v.findViewById(R.id.txtSysInfoFeature);
			holder.txtFeature.setTypeface(t);
			v.setTag(holder);
		}
		else
			holder=(ViewHolder)v.getTag();
		// Runs for new and recycled views alike, so the text is always rebound to the current
		// position.
		SystemInfo info=infoList.get(pos);
		holder.txtTitle.setText(info.getTitle());
		holder.txtFeature.setText(info.getFeature());
		return v;
	}
	private class ViewHolder{
		TextView txtTitle;
		TextView txtFeature;
	}
}
