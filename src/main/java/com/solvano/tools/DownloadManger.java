/*
 * Lists cached video downloads in a grid and drives their download threads, keeping an in-memory
 * list, a SQLite table and the running DownloadThread objects in step. Rows are loaded from
 * LibDataSource into data. AddUrlCashing, AddUrlVideoCashing and onItemClick each insert a row,
 * store its size as a "total;done" string, start a DownloadThread with the Loader handler and keep
 * it in threads under the row id. Bundles handled by Loader are routed to the progress, finish and
 * error callbacks, which write the row to the list and the database and then redraw. The
 * Brain-based adds come back through OnThreadResult, a choice dialog and onItemClick.
 */
package com.solvano.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.etsy.android.grid.util.DynamicHeightImageView;
import com.google.android.gms.ads.InterstitialAd;
import com.solvano.dailyvimosound.R;
import com.solvano.dailyvimosound.linker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

@SuppressLint({ "InflateParams", "UseSparseArrays" })
public class DownloadManger extends BaseAdapter implements
		DownloadThread.DownloadThreadListen, View.OnClickListener, linker, Brain.extractorlistener {

	// Used to inflate views and get system services, and cast to Activity whenever a thread starts
	// or a dialog is shown. SetList replaces it with the grid's own context.
	private Context activity;
	// Set to true by the first click on any row button and never reset here. From then on, getView
	// stops forcing unfinished rows to Paused.
	boolean clicked=false;

	// Maps a row id, narrowed to int, to the DownloadThread working on it. Values are stored as
	// Object and cast back before StopThread, so any other type put here would fail at that cast.
	public HashMap<Integer, Object> threads = new HashMap<Integer, Object>();

	
	// Replaced with a fresh list after each insert, delete or reload. Positions and object
	// identity therefore do not last across calls, and code that arrives later has to match rows
	// by getId.
	private ArrayList<VideoCash> data;
	// Static and shared by every instance, and each constructor overwrites it.
	private static LayoutInflater inflater = null;
	public ImageLoader imageLoader;
	LibDataSource database;
	private DownloadMangerListen lt;
	// Built with the default constructor, so it is bound to the Looper of the thread that creates
	// the adapter. handleMessage therefore runs on that thread, where the list is changed and
	// notifyDataSetChanged is called.
	private Handler Loader = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			Bundle bundl = msg.getData();
			String event = bundl.getString("event");
			// Rows move when an earlier one is deleted or the list is reloaded, so the thread's item
			// finds its row again by id; pos is -1 when the row is gone.
			VideoCash vd = (VideoCash) bundl.getSerializable("vd");
			// When no row matches, pos stays -1 and data.get(-1) in the callbacks throws
			// IndexOutOfBoundsException. OnUpdateProgress catches it, and OnFineshDownload ignores
			// it after the database write.
			vd.setpos(-1);
			for (int i = 0; i < data.size(); i++)
				if (data.get(i).getId() == vd.getId())
					vd.setpos(i);
			if (event.equals("OnFineshDownload")) {
				OnFineshDownload(bundl.getString("Path"), vd);

			} else if (event.equals("OnError")) {
				OnError(bundl.getString("Path"), vd, bundl.getString("res"));
				
			} else if (event.equals("OnUpdateProgress")) {

				OnUpdateProgress(bundl.getString("Path"),
						bundl.getLong("totalsize"), bundl.getLong("downloaded"), vd);

			}

		}
	};
	private static InterstitialAd interstitial;

	// Opens the database and loads every row while the object is being built. The empty list
	// assigned just before is replaced at once.
	public DownloadManger(Context ctx,DownloadMangerListen lt) {
		this.activity = ctx;
		this.lt = lt;
		data = new ArrayList<VideoCash>();
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		database = new LibDataSource(ctx);
		database.open();
		data = database.getAllVedio();

		imageLoader = new ImageLoader(activity.getApplicationContext());
	}

	public void SetList(GridView gridView){
		activity = gridView.getContext();
	}
	private NotificationManager notifyMgr;

	// Only fetches the NotificationManager into notifyMgr and does nothing with name. clearnoty
	// depends on this having run at least once.
	void StartNotifiction(String name) {
		notifyMgr = (NotificationManager) activity
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	

	// Stops the row's thread if it is Playing, deletes its file, removes the row, reloads the list
	// and reports the incomplete count padded to two digits: 7 becomes "07" and 12 stays "12".
	public void DeleteVedio(int pos) {
		VideoCash vd = data.get(pos);
		if ("Playing".equals(vd.getState())) {
			DownloadThread c = (DownloadThread) threads.get((int) vd
					.getId());
			if (c != null) {
				c.StopThread();
			}
		}
		File file = new File(Environment.getExternalStorageDirectory(),
				"/.malo/" + vd.getPath());
		// The result of delete is not checked, so the row is removed even when the file does not
		// exist.
		file.delete();
		database.deleteVedio(vd);
		data = database.getAllVedio();
		try {
			lt.OnChangeAdabter(database,(database.getCountIncomplete() < 10 ? "0" : "")
			+ String.valueOf(database.getCountIncomplete()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		notifyDataSetChanged();
	}

	// The path is the decimal hashCode of the name, which can be negative, such as "-1234".
	// Nothing is written to the database here. This adapter is passed to Brain as its listener,
	// and OnThreadResult and onItemClick below take the result from there.
	public void AddVediovimio(String IdVedio, String Name) {
		data = database.getAllVedio();

		VideoCash vedio = new VideoCash();
		vedio.setName(Name);
		vedio.setPath(String.valueOf(Name.hashCode()));
		vedio.setUrl("");
		vedio.setState("Playing");
		vedio.setVideoId(IdVedio);
		vedio.setData("0;0");
		Brain v = new Brain(activity, vedio,this);
		v.GenreteVedioUrls(IdVedio, "V");

		notifyDataSetChanged();
	}
	// Same as the two-argument form, except that the caller chooses the type passed to
	// GenreteVedioUrls instead of "V".
	public void AddVediovimio(String IdVedio, String Name,String t){
		data = database.getAllVedio();

		VideoCash vedio = new VideoCash();
		vedio.setName(Name);
		vedio.setPath(String.valueOf(Name.hashCode()));
		vedio.setUrl("");
		vedio.setState("Playing");
		vedio.setVideoId(IdVedio);
		vedio.setData("0;0");
		Brain v = new Brain(activity, vedio,this);
		v.GenreteVedioUrls(IdVedio,t);

		notifyDataSetChanged();
	}

	public void AddVediourl(String IdVedio, String Name) {
		data = database.getAllVedio();

		VideoCash vedio = new VideoCash();
		vedio.setName(Name);
		vedio.setPath(String.valueOf(Name.hashCode()));
		vedio.setUrl("");
		vedio.setState("Playing");
		vedio.setVideoId(IdVedio);
		vedio.setData("0;0");

		notifyDataSetChanged();
	}

	// Inserts a row for a resolved video, takes the last row of the reload as the new one, fetches
	// its size with a blocking HTTP request and starts its thread.
	public void AddUrlCashing(VideoData urlVedio, String IdVedio) {
		database.createVideoCash(urlVedio.VedioTitle,
				urlVedio.VedioTitle + ".mp4", "", "Playing", IdVedio, "0;0",
				360, "http://www..com/watch?v=" + IdVedio);
		data = database.getAllVedio();
		// Setting pos first lets the data.get(vd.getpos()) calls below work. vd is the same object
		// as that list element, so those calls write the same values again.
		data.get(data.size() - 1).setpos(data.size() - 1);
		VideoCash vd = data.get(data.size() - 1);
		vd.setState("Playing");
		database.UpdateVedio(vd);
		try {

			vd.setUrl(urlVedio.DownloadUrl);
			data.get(vd.getpos()).setUrl(vd.getUrl());

			// Sizes are stored in bytes: a Content-Length of 5242880 is saved as "5242880;0".
			urlVedio.VedioSize = getsize(vd.getUrl());
			vd.setData(setdata(urlVedio.VedioSize, 0));
			vd.setState("Playing");
			database.UpdateVedio(vd);
			data.get(vd.getpos()).setData(vd.getData());

			data.get(vd.getpos()).setState(vd.getState());

			// The thread is saved in threads, so a later pause or delete can stop it.
			DownloadThread c = new DownloadThread((Activity) activity,
					urlVedio.DownloadUrl, vd.getPath(), vd, Loader);
			c.StartThread();
			threads.put((int) vd.getId(), c);
			StartNotifiction(vd.getName());

			notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}

	// Sends a GET request and reads only the Content-Length header when the status is 200. Any
	// other status, a missing header (h is null, and the NullPointerException is caught) or any
	// I/O failure returns 0.
	public Long getsize(String url) {

		Integer mSize = 0;
		try {
			HttpGet httpGet = new HttpGet(url);
			httpGet.setHeader("User-Agent",
					"Mozilla/5.0 (Windows NT 5.1; rv:17.0) Gecko/20100101 Firefox/17.0");
			httpGet.setHeader("Accept", "*/*");
			final DefaultHttpClient httpClient2 = new DefaultHttpClient();
			Log.d("ErrorWeb", "Start");
			final HttpResponse responseGet2 = httpClient2
					.execute(httpGet);
			Log.d("ErrorWeb", "Con1");
			Log.d("ErrorWeb", String.valueOf(responseGet2
					.getStatusLine().getStatusCode()));
			if (responseGet2.getStatusLine()
					.getStatusCode() == HttpStatus.SC_OK) {

				final Header h = responseGet2
						.getFirstHeader("Content-Length");
				// The length is parsed as an Integer, so a value above 2147483647 throws
				// NumberFormatException, which is caught, and the method returns 0.
				mSize = Integer.valueOf(h
						.getValue());
				Log.d("ErrorWeb",
						"Response content size = " + mSize);
			}
			// The client is shut down without reading the body, so only the headers are used.
			httpClient2.getConnectionManager().shutdown();
		} catch (Exception e) {
			Log.d("ErrorWeb", e.toString());
		}
		return Long.valueOf(mSize);
	}

	// Same flow as AddUrlCashing for a URL the caller gives directly. v_id is stored as "outside".
	public void AddUrlVideoCashing(String urlVedio, String title) {
		database.createVideoCash(title, title + ".mp4", "", "Playing", "outside",
				"0;0", 360, "http:/.com/?v=null");
		data = database.getAllVedio();
		data.get(data.size() - 1).setpos(data.size() - 1);
		VideoCash vd = data.get(data.size() - 1);
		vd.setState("Playing");
		database.UpdateVedio(vd);
		try {
			vd.setUrl(urlVedio);
			data.get(vd.getpos()).setUrl(vd.getUrl());
			vd.setData(setdata(getsize(vd.getUrl()), 0));
			vd.setState("Playing");
			database.UpdateVedio(vd);
			data.get(vd.getpos()).setData(vd.getData());
			data.get(vd.getpos()).setState(vd.getState());
			DownloadThread c = new DownloadThread((Activity) activity,
					urlVedio, vd.getPath(), vd, Loader);
			c.StartThread();
			threads.put((int) vd.getId(), c);
			StartNotifiction(vd.getName());

			notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getCount() {
		return data.size();
	}

	// Returns the position itself, not the row. Use getvedio to get the VideoCash.
	public Object getItem(int position) {
		return position;
	}

	public VideoCash getvedio(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	// Reuses convertView when the grid gives one. The state string selects the layout: Complete
	// hides progress and button, Paused shows a play icon, Playing shows a pause icon, and Start
	// shows "Starting". Any other state keeps whatever a recycled view last showed.
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (convertView == null)
			vi = inflater.inflate(R.layout.listvies, null);
		TextView title = (TextView) vi.findViewById(R.id.title);

		TextView artist = (TextView) vi.findViewById(com.belvoro.player.R.id.textView1);
		vi.findViewById(R.id.numviews);

		DynamicHeightImageView th = (DynamicHeightImageView) vi
				.findViewById(R.id.list_image);
		
		ImageView clc = (ImageView) vi.findViewById(R.id.Img_clic);
		vi.findViewById(R.id.Img_clic2);
		ProgressBar prog = (ProgressBar) vi.findViewById(com.belvoro.player.R.id.progressBar1);
		// Stores the drawn position on the row, because onClick later uses vd.getpos() from the
		// view's tag.
		data.get(position).setpos(position);
		VideoCash vedio = data.get(position);

		th.setHeightRatio(0.4f);
		th.setScaleType(ImageView.ScaleType.CENTER_CROP);
		datafile dm;
		// Unfinished downloads that are not running are shown as paused until the user interacts
		if(!clicked){
			// The data string must hold two numbers split by ";", or datafile throws.
			dm=new datafile(vedio.getData());
			
			// A size of 0, the value getsize returns on failure, never passes this test. The
			// Paused state is set only in memory, so the database still says Playing.
			if (dm.getsize()>dm.getsizeDownloded() && !"Complete".equals(vedio.getState()) && vedio.getExtra()==0 ) {
				vedio.setState("Paused");
				data.get(vedio.getpos()).setState(vedio.getState());
			}
		}

		
		if ("Complete".equals(vedio.getState())) {
			imageLoader.DisplayImage(vedio.getBitmap(), th);

			title.setText(vedio.getName());
			artist.setText("Complete");
			prog.setVisibility(View.GONE);
			clc.setVisibility(View.GONE);

		}
		else if ("Paused".equals(vedio.getState())) {
			prog.setVisibility(View.VISIBLE);
			clc.setVisibility(View.VISIBLE);
			imageLoader.DisplayImage(vedio.getBitmap(), th);

			clc.setImageResource(R.drawable.ic_play_circle_outline_black_36dp);
			clc.setTag(vedio);
			clc.setOnClickListener(this);
			datafile d = new datafile(vedio.getData());
			title.setText(vedio.getName());
			// The stored values are bytes. They are shown as MB, e.g. 2621440 of 5242880 gives "50% -
			// 2.50/5.00MB". The progress bar counts in KB.
			int pre = (int) d.getsizeDownloded() / 1024;
			int all = (int) d.getsize() / 1024;
			int percent = (int) (((float) pre / all) * 100);
			artist.setText(percent + "% - "
					+ (String.format("%.02f", (float) pre / 1024)) + "/"
					+ (String.format("%.02f", (float) all / 1024) + "MB"));
			prog.setMax(all);
			prog.setProgress(pre);
		}else if ("Playing".equals(vedio.getState())) {
			prog.setVisibility(View.VISIBLE);
			clc.setVisibility(View.VISIBLE);
			imageLoader.DisplayImage(vedio.getBitmap(), th);

			datafile d = new datafile(vedio.getData());
			title.setText(vedio.getName());
			int pre = (int) d.getsizeDownloded() / 1024;
			int all = (int) d.getsize() / 1024;
			int percent = (int) (((float) pre / all) * 100);
			artist.setText(percent + "% - "
					+ (String.format("%.02f", (float) pre / 1024)) + "/"
					+ (String.format("%.02f", (float) all / 1024) + "MB"));
			prog.setMax(all);
			prog.setProgress(pre);
			clc.setImageResource(R.drawable.ic_pause_circle_outline_black_36dp);
			clc.setTag(vedio);
			clc.setOnClickListener(this);
		
		}else if ("Start".equals(vedio.getState())) {

			imageLoader.DisplayImage(vedio.getBitmap(), th);

			datafile d = new datafile(vedio.getData());
			title.setText(vedio.getName());
			artist.setText("Starting");
			
		} 

		return vi;
	}

	public void notifyDataSetChanged() {

		super.notifyDataSetChanged();
	}

	// Builds the string that datafile parses back, for example setdata(5242880, 0) gives
	// "5242880;0".
	String setdata(long total, long much) {
		return String.valueOf(total) + ";" + String.valueOf(much);
	}

	// Called with a thread's handle, which is kept under the row id, and then the two-digit
	// incomplete count is reported to the listener.
	public void OnStartDownload(DownloadThread handel, String Path,
			VideoCash vd) {

		threads.put((int) vd.getId(), handel);
		StartNotifiction(vd.getName());
		try {
			lt.OnChangeAdabter(database, (database.getCountIncomplete() < 10 ? "0" : "")
					+ String.valueOf(database.getCountIncomplete()));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void OnCancelledDownload(String url, String Path,
			long muchDownload, VideoCash vd) {

	}

	// extra 1 marks a row that has sent progress in this session, so getView will not turn it back
	// into Paused. Progress a stopped thread sent before the pause leaves a Paused row as it is.
	public void OnUpdateProgress(String Path, long totalsize,
			long muchdownloaded, VideoCash vd) {
		try {
			// Reads the list's row, whose state onClick has set, instead of the incoming vd.
			if ("Paused".equals(data.get(vd.getpos()).getState()))
				return;

			vd.setData(setdata(totalsize, muchdownloaded));
			vd.setState("Playing");
			data.get(vd.getpos()).setData(vd.getData());
			data.get(vd.getpos()).setState("Playing");
			data.get(vd.getpos()).setExtra(1);
			// UpdateVedio writes every column from vd, so the database row is updated from the
			// event's object.
			database.UpdateVedio(vd);

			notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// The database write comes first, so Complete is saved even when the row is no longer in the
	// list and the list update throws.
	public void OnFineshDownload(String Path, VideoCash vd) {
		vd.setState("Complete");
		database.UpdateVedio(vd);
		try{
			data.get(vd.getpos()).setState(vd.getState());
		}catch (Exception e) {
		}
		
		notifyDataSetChanged();

	}

	public void OnError(String Path, VideoCash vd, String typerror) {

	}

	// For Img_clic, a Playing row is stopped and saved as Paused, and any other row is saved as
	// Playing and gets a new DownloadThread built from its stored url and path, which replaces its
	// entry in threads.
	public void onClick(View v) {
		clicked=true;
		switch (v.getId()) {

		case R.id.Img_clic:

			// The tag is the row object as it was in the last getView, including the pos stored
			// there.
			VideoCash vd = (VideoCash) v.getTag();

			if ("Playing".equals(vd.getState())) {

				DownloadThread c = (DownloadThread) threads.get((int) vd.getId());
				if (c != null) {
					c.StopThread();
				}

				vd.setState("Paused");
				database.UpdateVedio(vd);
				data.get(vd.getpos()).setState(vd.getState());
				notifyDataSetChanged();

			} else {

			// The state is saved and redrawn before the thread starts, so the pause icon appears
			// at once.
			vd.setState("Playing");
			database.UpdateVedio(vd);
			data.get(vd.getpos()).setState(vd.getState());
			notifyDataSetChanged();
				
					DownloadThread c = new DownloadThread((Activity) activity,
							vd.getUrl(), vd.getPath(), vd, Loader);
					c.StartThread();
					threads.put((int) vd.getId(), c);
					StartNotifiction(vd.getName());
			
			}
			break;
			
		// Only a Playing row is deleted here, and its path is taken from the storage root without
		// "/.malo/".
		case 12:
			vd = (VideoCash) v.getTag();
			if ("Playing".equals(vd.getState())) {
				DownloadThread c = (DownloadThread) threads.get((int) vd.getId());
				if (c != null) {
					c.StopThread();
				}
				File file = new File(Environment.getExternalStorageDirectory(),
						vd.getPath());
				file.delete();
				database.deleteVedio(vd);
				data = database.getAllVedio();
				notifyDataSetChanged();
			}
			break;
			
		default:
			break;
		}
	}

	// Cancels notification id 3 using the manager that StartNotifiction stored, and throws if that
	// has never run.
	public void clearnoty() {
		notifyMgr.cancel(3);
	}

	// Rows are removed only if the directory listing succeeds. When listFiles returns null,
	// nothing changes. Running downloads are stopped before their files are deleted.
	public void clear() {

		File cacheDir = new File(Environment.getExternalStorageDirectory(),
				".malo");

		// get list files
		File[] files = cacheDir.listFiles();

		if (files != null) {
			for (Object c : threads.values())
				((DownloadThread) c).StopThread();
			for (File f : files) {
				// Deletes only top-level entries. File.delete fails on a directory that is not
				// empty.
				f.delete();
			}

			database.deleteAllVedio();
			data = database.getAllVedio();

			notifyDataSetChanged();
			try{
				lt.OnChangeAdabter(database, (database.getCountIncomplete() < 10 ? "0" : "")
					+ String.valueOf(database.getCountIncomplete()));
			}catch (Exception e) {
				e.printStackTrace();
				}
		
					}
	}

	

	
	// Parses a "total;done" byte string such as "5242880;2621440" into two longs. Input without
	// ";" throws ArrayIndexOutOfBoundsException in the constructor, and text that is not a number
	// throws NumberFormatException in the getters.
	class datafile {

		String totalsize = "0";
		String muchdownload = "0";
		String[] data;

		datafile(String _data) {
			data = _data.split(";");

			totalsize = data[0];
			muchdownload = data[1];

		}

		long getsize() {

			return Long.valueOf(totalsize);
		}

		long getsizeDownloded() {

			return Long.valueOf(muchdownload);
		}
	}

	// Replaces the listener and returns the new one.
	public DownloadMangerListen setconn(DownloadMangerListen dd) {
		lt = dd;
		return lt;
	}

	// Receives the database and the two-digit incomplete count, or null and null from onItemClick.
	public interface DownloadMangerListen {
		void OnChangeAdabter(LibDataSource Database, String code);
		
	}

	

	@Override
	public boolean OnStartThread(int id) {
		return false;
	}

	@Override
	public void oncreate(WebView web) {
		
	}

	// The first candidate's url and image become vd's own, and its size is fetched. After 500 ms a
	// list dialog shows each candidate's DescribeVedio. An empty list throws at urls.get(0), which
	// is caught, so no dialog appears. new Handler() needs a Looper on the calling thread, and
	// runOnUiThread moves the dialog onto the UI thread.
	@SuppressWarnings("unchecked")
	@Override
	public void OnThreadResult(final List<VideoData> urls,
			final VideoCash vd) {

		try {

			vd.setUrl(urls.get(0).DownloadUrl);
			vd.setBitmap(urls.get(0).VedioImage);
			urls.get(0).VedioSize = getsize(vd.getUrl());
			vd.setData(setdata(urls.get(0).VedioSize, 0));
			vd.setState("Playing");
			final List<String> a = new ArrayList<>();
			for (int i = 0; i < urls.size(); i++) {
				a.add(urls.get(i).DescribeVedio());
			}
		new Handler().postDelayed(new Runnable() {
			@Override
	           public void run() {
			((Activity) activity).runOnUiThread(new Runnable() {
   	     @Override
   	     public void run()
   	     {
   	    		// The dialog carries vd and urls, and the callback reads them back with
   	    		// getdata()[0] and getdata()[1] before passing the chosen index to onItemClick.
   	    		new MaterialDialog.Builder(activity)
   						.title("Urls of " + vd.getName()).data(vd,urls).items(a.toArray(new CharSequence[a.size()]))
   						.itemsCallback(new MaterialDialog.ListCallback() {
   							@Override
   							public void onSelection(
   									MaterialDialog dialog,
   									View view,
   									int which,
   									CharSequence text) {
   								onItemClick(
   										null,
   										which,
   										0,
   												(List<VideoData>) dialog
   								        			.getdata()[1],
								        			(VideoCash) dialog
								        			.getdata()[0]);
   							}
   						}).positiveText(android.R.string.ok).show();

   	     }
   		});
			 }
	        }, 500);
			notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onItemClick(String ID, int pos,
			ArrayList<HashMap<String, String>> array) {
		
	}

	// Stores the chosen candidate's url, calls tools.ShowAds, notifies the listener with nulls,
	// inserts the row and starts its thread. extra is set to 1 so that getView will not turn the
	// new row into Paused.
	@Override
	public void onItemClick(View view, int pos, long id, List<VideoData> d, VideoCash vd) {
		vd.setUrl(d.get(pos).DownloadUrl);
		tools.ShowAds(activity);
		lt.OnChangeAdabter(null,null);
        database.createVideoCash(vd.getName(), vd.getPath(), vd.getUrl(),
                vd.getState(), vd.getVideoId(), vd.getData(),480,vd.getBitmap());
        data = database.getAllVedio();
        data.get(data.size() - 1).setpos(data.size() - 1);
        data.get(data.size() - 1).setState("Playing");
        data.get(data.size() - 1).setExtra(1);
        // vd is switched to the reloaded row because only that object has the database id that
        // keys threads and UpdateVedio.
        vd = data.get(data.size() - 1);
        vd.setpos(data.size()-1);
        database.UpdateVedio(vd);
        notifyDataSetChanged();
        DownloadThread c = new DownloadThread(
                (Activity) activity, vd.getUrl(),
                vd.getPath(), vd, Loader);
        c.StartThread();

        threads.put((int) vd.getId(), c);
StartNotifiction(vd.getName());
	}

	@Override
	public void onplay(String absolutePath, String img, String title) {
		
	}

}
