/*
 * Supplies the rows of a list of cleanup categories, each row holding an icon, a name, a status
 * line and a checkbox. getView reuses row views through a ViewHolder kept in each view's tag, and
 * picks the status text from the item's numeric id. Checkbox taps come back to onClick, which
 * writes the checked state into the same SysInfo objects the caller passed in, so the caller reads
 * the user's selection from its own list.
 */
package com.zalderix.androidassistant.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalderix.androidassistant.R;
import com.zalderix.androidassistant.system.SysInfo;

import java.util.ArrayList;

public class SysCleanAdapter extends BaseAdapter implements View.OnClickListener{
	/**
	 * Only the reference is stored, so taps on the checkboxes change the caller's SysInfo elements
	 * in place.
	 */
	private ArrayList<SysInfo> sysList;
	private Context context;
	public SysCleanAdapter(Context ctx,ArrayList<SysInfo> sysList){
		context=ctx;
		this.sysList=sysList;
	}
	@Override
	public int getCount() {
		return sysList.size();
	}

	@Override
	public SysInfo getItem(int pos) {
		return sysList.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View v, ViewGroup parent) {
		ViewHolder holder;
		// Views are inflated and looked up only for a new row; a recycled row takes its holder
		// from the tag. Both fonts are loaded from assets once for each newly inflated row.
		if(v==null){
			LayoutInflater inflater=LayoutInflater.from(context);
			v=inflater.inflate(R.layout.system_clean_list_row, parent,false);
			holder=new ViewHolder();
			holder.img=(ImageView)v.findViewById(R.id.imgSystemClean);
			holder.txtTitle=(TextView)v.findViewById(R.id.txtSysCleanTitle);
			Typeface t = Typeface.createFromAsset(context.getAssets(),
                    String.format("fonts/%s.ttf", "RobotoSlab-Light"));
			Typeface tr = Typeface.createFromAsset(context.getAssets(),
                    String.format("fonts/%s.ttf", "RobotoSlab-Regular"));
			holder.txtTitle.setTypeface(tr);
			holder.txtCount=(TextView)v.findViewById(R.id.txtSysCount);
			holder.txtCount.setTypeface(t);
			holder.chk=(CheckBox)v.findViewById(R.id.chkSysClean);
			v.setTag(holder);
		}
		else
			holder=(ViewHolder)v.getTag();
		SysInfo s=sysList.get(pos);
		holder.img.setImageResource(s.getIcon());
		holder.txtTitle.setText(s.getName());
		// The id chooses the status text: 1 and 3 treat the count as bytes and format it as a
		// size, 2 and 9 print it as a plain number, and 4 to 8 clear the text. Ids outside 1 to 9
		// match no case and leave the text as the reused view had it.
		switch(s.getId()){
		case 1:
			if(s.getCount()>0)
				holder.txtCount.setText("Size: "+Formatter.formatFileSize(context, s.getCount()));
			else
				holder.txtCount.setText("No cache found");
			break;
		case 2:
			if(s.getCount()>0)
				holder.txtCount.setText("Total File: "+s.getCount());
			else
				holder.txtCount.setText("No thumbnail cache found");
			break;
		case 3:
			if(s.getCount()>0)
				holder.txtCount.setText("Size: "+Formatter.formatFileSize(context, s.getCount()));
			else
				holder.txtCount.setText("No log file found");
			break;
		case 4:
		case 5:
			holder.txtCount.setText("");
			break;
		case 6:
			holder.txtCount.setText("");
			break;
		case 7:
			holder.txtCount.setText("");
			break;
		case 8:
			holder.txtCount.setText("");
			break;
		case 9:
			if(s.getCount()>0)
				holder.txtCount.setText("Total Folder: "+s.getCount());
			else
				holder.txtCount.setText("No empty folder found");
			break;
		}
		// The checked state is set from the model on every bind, so a recycled row never shows the
		// previous item's tick; the tag holds the position that onClick reads back.
		holder.chk.setChecked(s.isChecked());
		holder.chk.setTag(pos);
		holder.chk.setOnClickListener(this);
		return v;
	}
	private class ViewHolder{
		ImageView img;
		TextView txtTitle;
		TextView txtCount;
		CheckBox chk;
	}
	@Override
	public void onClick(View v) {
		CheckBox chk=(CheckBox)v;
		// The tag was set to the row position in getView. Here it is unboxed to find the item to
		// update.
		int pos = (Integer) chk.getTag();
		 SysInfo sysInfo = sysList.get(pos);
		 sysInfo.setChecked(chk.isChecked());
	}
}
