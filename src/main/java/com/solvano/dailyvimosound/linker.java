/*
 * Callback interface: a WebView setup hook, a play request with URL, download path and title, and
 * two onItemClick overloads, for a video row or a query page.
 */
package com.solvano.dailyvimosound;

import android.view.View;
import android.webkit.WebView;

import com.solvano.tools.VideoCash;
import com.solvano.tools.VideoData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface linker {
	
	public void oncreate(WebView web);

	public void onItemClick(View row, int position, long id, List<VideoData> listvideo,VideoCash video);
	
	void onplay(String url,String downlaodpath,String title);

	void onItemClick(String query, int page, ArrayList<HashMap<String, String>> oList);

}
