/*
 * Shows cached videos in a grid backed by a DownloadManger adapter kept in the static
 * tools.mAdapter, so every instance of this fragment shares one adapter and its list. A tap looks
 * up the cached video and reads its "total;downloaded" size data to get a percentage. It then
 * opens PlayerManegar on the file under external storage and shows an ad. A long press saves the
 * position and opens a yes/no dialog. The dialog reports back to onClick, which deletes that video
 * through the shared adapter.
 */
package com.solvano.dailyvimosound;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.io.service.PlayerManegar;
import com.solvano.tools.DownloadManger;
import com.solvano.tools.LibDataSource;
import com.solvano.tools.VideoCash;
import com.solvano.tools.tools;

import java.io.File;

public class Listvideo extends Fragment  implements
 AdapterView.OnItemLongClickListener, DownloadManger.DownloadMangerListen,AdapterView.OnItemClickListener, DialogInterface.OnClickListener{

	
	
	/**
	 * Index from the last long press. onClick gets only the button, so it reads the target row
	 * from here, and it must be set before the dialog is shown.
	 */
	public int postion ;
	
	private GridView grid;
	
	
	private void setListAdapter(DownloadManger  mAdapter) {
	    
		grid.setAdapter(mAdapter);
	}

	GridView getListView() {
	    
		return grid;
	}	

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		
		View vi = inflater.inflate(R.layout.gridfrview, null);
		
		
		grid = (GridView)vi.findViewById(R.id.gridView);
		grid.setOnItemLongClickListener(this);

		// The adapter is shared through tools, so a recreated view reuses it and rebinds it to the
		// new grid's activity.
		if (tools.mAdapter!=null) {
			tools.mAdapter.SetList(getListView());
		}
		else {
				
			tools.mAdapter = new DownloadManger(getActivity(), this);
		   
		}
		
		setListAdapter(tools.mAdapter);

		getListView().setOnItemLongClickListener(this);
		getListView().setOnItemClickListener(this);
		
		return vi;
	}




	@Override
	public void OnChangeAdabter(LibDataSource database, String folder) {

	}

	@Override 
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
	long id) {
	

		// Saved here because the dialog callback does not carry the row position.
		postion =position;
		new AlertDialog.Builder(getActivity())
		.setMessage("هل تريد حذف الفيديو من البرنامج ؟")
		.setPositiveButton("نعم", this).setNegativeButton("لا", this).show();
		
		// Returning true consumes the long press, so the grid does not also handle it as a click.
		return true;
	}


	
	/**
	 * This fragment is the listener for both dialog buttons, so which is the only way to tell them
	 * apart.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			
			
			
			// Uses the shared adapter, which is the same object the grid is bound to.
			tools.mAdapter. DeleteVedio(postion);
			break;
		
		case DialogInterface.BUTTON_NEGATIVE:
			
			dialog.dismiss();
			break;

		}
		

		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		VideoCash vd = tools.mAdapter.getvedio(position);
		Intent in = new Intent(Intent.ACTION_VIEW);
		// For a cached path "a.mp4" this gives external storage + "/.malo/a.mp4".
		File fi = new File(Environment.getExternalStorageDirectory(),"/.malo/"+vd.getPath());
		
	    Uri.parse(fi.getPath());
	    datafile d = new datafile( vd.getData());
		// Both sizes are cut to whole KB before dividing. For data "2048000;1024000", filesize is
		// 2000, downsize is 1000 and pres is 50.0, passed on as 50.
		int filesize = (int) d.getsize()/1024;
		int downsize = (int) d.getsizeDownloded()/1024;
		 float pres = ((float)downsize /(float) filesize)*100.0f;
		 // The player gets the local file path, the video name and the downloaded percentage.
		 new PlayerManegar( getActivity(), fi.getPath(), vd.getName(), (int)pres);	
	
		in = new Intent(Intent.ACTION_VIEW);
		in.setDataAndType(Uri.fromFile(fi), "video/mp4");
			
				tools.ShowAds(getActivity());
	
		
	}
	
	// Parses "total;downloaded" size data of a cached video.
	class datafile{
		
		String totalsize ="0";
		
		String muchdownload ="0";

		String [] data;

	   datafile (String _data) {
		
		   // The data must hold at least two ";"-separated parts, or the reads of data[0] and
		   // data[1] throw ArrayIndexOutOfBoundsException.
		   this.data = _data.split(";");
		   
		   totalsize = data[0];
		   
		   muchdownload = data[1];
		   
		
	}
	   long getsize(){
		// Long.valueOf throws NumberFormatException if the stored part is not a plain number.
		return Long.valueOf( totalsize);
	}
	   long getsizeDownloded(){
			return Long.valueOf(muchdownload);
		}
	}	
	}
