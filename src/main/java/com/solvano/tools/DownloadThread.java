/*
 * Downloads a URL into a file under a hidden ".malo" folder on external storage, or under the data
 * directory when no card is mounted, and reports each stage to a Handler. StartThread runs run()
 * on a new thread, which calls doInBackground and then passes its status string to onPostExecute.
 * Every report is a Message whose Bundle carries the VideoCash, the Path and an "event" string.
 * Start() only posts the start event, so the caller has to call it as well as StartThread.
 * StopThread sets a volatile flag that the read loop checks.
 */
package com.solvano.tools;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;

public class DownloadThread  implements Runnable { 
	
	
	
	private Activity act;
	private String Path;
	private String Url;
	private Handler listen ;
    private VideoCash vd;
    private View Listitem;
    private TextView artist;
	private ProgressBar prog;
	/**
	 * Written by the caller's thread in StopThread and read by the download thread, so volatile
	 * makes the write visible there; once set, the loop ends after its current read and no finish
	 * message is sent.
	 */
	private volatile boolean iscancel;
	Thread backgroundthread;
	/**
	 * Posts OnStartDownload only; it creates no thread.
	 */
	public void Start(){
		Bundle bndl = new Bundle();
		bndl.putSerializable("vd", vd);
		bndl.putString("Path", Path);
		bndl.putString("event", "OnStartDownload");
		Message msg = Message.obtain();
		msg.setData(bndl);
		listen.sendMessage(msg);
		
	}
	/**
	 * Only the first call creates and starts a thread; later calls do nothing, even after that
	 * thread has ended.
	 */
	public void StartThread(){
		if(backgroundthread==null){
		backgroundthread = new Thread(this);
		backgroundthread.start();}
	}
	/**
	 * Has no effect before StartThread; the flag is only checked between reads, so a read that is
	 * blocked delays the stop.
	 */
	public void StopThread(){
		if(backgroundthread!=null){
			iscancel=true;
		}
	}
	public DownloadThread(Activity act, String Url,String Path, VideoCash vd, Handler l){
		this.act=act;
		this.Path = Path;
		// Spaces are stripped from the URL before it is stored.
		this.Url=Url.replace(" ", "");
		this.listen=l;
		this.vd=vd;
		this.Listitem = Listitem;
		this.artist = artist;
		this.prog = prog;
	}
	
	/**
	 * Returns true only when the external storage state equals MEDIA_MOUNTED.
	 */
	public static boolean isSDCardPresent() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		} else
			return false;
	}
	int i = 0;
	
	long muchDownload=0;
	String Title="";
	/**
	 * Returns "Suc" when the stream ends or the download is cancelled, "er" for a malformed URL,
	 * "Con" for connect or unknown host failures, "div" for a full device and "refresh" for any
	 * other IOException.
	 */
	String doInBackground(Void... arg0) {
		FileOutputStream fileOutput = null;
		HttpURLConnection urlConnection = null;
		try { 
			boolean resume=false;
			File SDCardRoot;
			if (isSDCardPresent()) {
				SDCardRoot = Environment.getExternalStorageDirectory();
			} else{
				SDCardRoot = Environment.getDataDirectory();
			
			}
			Title=Path;
			new File(SDCardRoot,"/.malo").mkdirs();
			File file=new File(SDCardRoot,"/.malo/"+Path);
			// An existing file is treated as a partial download: it is opened for appending and
			// resume is set, so new bytes go after those already on disk.
			if(!file.exists()){
			 fileOutput = new FileOutputStream(file);}
			else{
				fileOutput = new FileOutputStream(file, true);
				resume=true;
			}
			URL url = new URL(Url);
			urlConnection = (HttpURLConnection) url
					.openConnection();
			urlConnection.setRequestMethod("GET");
			// resume a partial download from the current file length
			if(resume)
			urlConnection.setRequestProperty ("Range", "bytes=" + file.length() + "-");
			urlConnection.connect();
			InputStream inputStream = urlConnection.getInputStream();
			// A server that ignores the range answers 200 with the whole file, so the file starts over.
			if(resume && urlConnection.getResponseCode()==HttpURLConnection.HTTP_OK){
				fileOutput.close();
				fileOutput = new FileOutputStream(file);
			}
			 // Bytes on disk plus this response's length; for example, 400 bytes on disk and a 206
			 // reply of 600 bytes give 1000. After a restart on 200, the file was truncated, so
			 // file.length() is 0 and the total is just the content length.
			 totalSize = (int) (urlConnection.getContentLength()+file.length());
			long downloadedSize= file.length();
			byte[] buffer = new byte[1024*1024];
			int bufferLength = 0;
			Log.d("read1",inputStream.available()+",");
			publishProgress((int)downloadedSize, totalSize,2);
			// A cancelled download leaves this loop and still returns "Suc"; onPostExecute then
			// checks iscancel.
			while ((bufferLength = inputStream.read(buffer)) > 0&& !iscancel ) {
				Log.d("read",bufferLength+",");
				i++;
				fileOutput.write(buffer, 0, bufferLength);
				downloadedSize += bufferLength;
				muchDownload=muchDownload+bufferLength;
				// report progress roughly every 100 KB
				if((int)(muchDownload/(1024*100))>0){
				publishProgress((int)downloadedSize, totalSize,1);
				muchDownload=0;
				}
				
			}
			fileOutput.close();
			return "Suc";
		} catch (MalformedURLException e) {
			Log.d("er",e.toString());
			return "er";		
		}catch(ConnectException e) {
			Log.d("er",e.toString());
			return "Con";
		}catch(UnknownHostException e){
			Log.d("er",e.toString());
			return "Con";
		} catch (IOException e) {
			Log.d("er", e.toString() );
			// A full device is recognised only by this exact exception text.
			if(e.toString().equals("java.io.IOException: No space left on device"))
			return "div";
			else
			return "refresh";
		} finally {
			// the file and the connection are let go whether the download ends, stops or fails
			try {
				if(fileOutput!=null)
				fileOutput.close();
			} catch (IOException e) {
			}
			if(urlConnection!=null)
			urlConnection.disconnect();
		}
	}
	Bundle bndl = new Bundle();
	
	/**
	 * Sends OnUpdateProgress with both sizes as longs; the type argument is not put in the Bundle.
	 */
	private void publishProgress(int down,int total,int type) {
		Bundle bndl = new Bundle();
		bndl.putSerializable("vd", vd);
		bndl.putString("Path", Path);
		bndl.putString("event", "OnUpdateProgress");
		bndl.putLong("totalsize",total);
		bndl.putLong("downloaded",down);
		Message msg = Message.obtain();
		msg.setData(bndl);
		listen.sendMessage(msg);
		
	}


	/**
	 * Runs on the download thread. "Suc" sends OnFineshDownload unless the download was cancelled;
	 * any other result sends OnError with the status in "res", and "div" also shows a toast first.
	 */
	void onPostExecute(String res) {
		Bundle bndl = new Bundle();
		bndl.putSerializable("vd", vd);
		bndl.putString("Path", Path);
		bndl.putString("event", "OnFineshDownload");
		if (res == "Suc") { 
			Message msg = Message.obtain();
			msg.setData(bndl);
			if(!iscancel)
			listen.sendMessage(msg);} 
			
		
		else {
			if (res == "div") {
				// this runs on the download thread, which has no Looper for a Toast
				act.runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(act, "No space left on device !", Toast.LENGTH_SHORT).show();
					}
				});
				bndl = new Bundle();
				bndl.putSerializable("vd", vd);
				bndl.putString("Path", Path);
				bndl.putString("event", "OnError");
				bndl.putString("res", res);
				Message msg = Message.obtain();
				msg.setData(bndl);
				listen.sendMessage(msg);
			} else {
			bndl = new Bundle();
			bndl.putSerializable("vd", vd);
			bndl.putString("Path", Path);
			bndl.putString("event", "OnError");
			bndl.putString("res", res);
			Message msg = Message.obtain();
			msg.setData(bndl);
			listen.sendMessage(msg);
			}
		}
	}

	protected void onPreExecute() {
		Log.d("Names","Started");
				
	}

	protected void onCancelled() {
		

	}

	public void doProgress(Long key)
	{

	}
	int totalSize;
	ProgressDialog progressBar ;
@Override
public void run() {
	
	// Both calls run in order on the background thread; the Handler delivers the messages on its
	// own Looper.
	onPostExecute(doInBackground());
	
}


/**
 * The callback names match the event strings placed in the Bundles.
 */
public interface DownloadThreadListen {

	void OnUpdateProgress(String path, long size,long downloaded,VideoCash vd);

	void OnFineshDownload(String path,VideoCash vd);

	void OnError(String path,VideoCash vd,String error);
	void OnStartDownload(DownloadThread thread,String path,VideoCash vd);

	void OnCancelledDownload(String path, String url, long out, VideoCash vd);

	

}}
