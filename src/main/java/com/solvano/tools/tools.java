/*
 * Static helpers and shared state for the app. It shows an interstitial ad and counts the calls in
 * preferences, fetches a web page as text with an HTTP GET, and turns streams into strings. It
 * also offers several settings getters that return fixed values. The public static fields, such as
 * the adapter, media player, URI and cast manager, are shared by all code in the process.
 */
package com.solvano.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.sample.castcompanionlibrary.cast.VideoCastManager;
import com.solvano.dailyvimosound.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class tools {
	public static final String Acctoken = "";
	public static int count=1;
	public static String keys="YOUR_API_KEY";
	public static DownloadManger mAdapter;
	public static MediaPlayer mMediaPlayer;
	public static Uri mUri;
	/**
	 * Each ShowAds call replaces this field. The listener reads the field when the ad loads, so it
	 * shows whichever ad is stored at that moment.
	 */
	private static InterstitialAd interstitial;
	/**
	 * Adds one to "countads" in the "rate_app" preferences on every call, whether or not the ad
	 * loads; the ad is shown as soon as it finishes loading.
	 */
	public static void ShowAds(Context mContext) {
		final SharedPreferences prefs = mContext.getSharedPreferences("rate_app", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();

		long ads_count = prefs.getLong("countads", 0);

		interstitial = new InterstitialAd(mContext);
		interstitial.setAdUnitId("YOUR_AD_UNIT_ID");
		AdRequest req = new AdRequest.Builder().build();
		interstitial.loadAd(req);
		interstitial.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {

				interstitial.show();
			}

			@Override
			public void onAdClosed() {
				
			}
			
		});
		// The pre-increment stores the new count, for example 3 after the third call; commit
		// writes it synchronously.
		editor.putLong("countads", ++ads_count);
		editor.commit();
	}
	/**
	 * Sends a GET with a mobile User-Agent. It returns the body with a newline after each line
	 * only for status 200 with an entity; any other status, or any exception, returns "".
	 */
	public static String DownloadPages(String url){
		Log.d("Name",url);
		String TextHtml="";
		HttpGet httpGet = new HttpGet(url);
		httpGet.setHeader(
				"User-Agent",
				"Mozilla/5.0 (Linux; U; Android 4.0.3; ko-kr; LG-L160L Build/IML74K) AppleWebkit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30");

		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {
			HttpResponse response = httpClient.execute(httpGet);
			Log.d("Name",url);
			Log.d("Name",String.valueOf(response.getStatusLine().getStatusCode()));
			
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					InputStream inputStream = entity.getContent();
					TextHtml = convertToStrings(inputStream);
					// Only logs the body from "length_seconds" onward and does not change the
					// result.
					if(TextHtml.contains("length_seconds")){
						Log.d("entinty",""+TextHtml.substring(TextHtml.indexOf("length_seconds")));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs after both success and failure, because the try catches every Exception.
		httpClient.getConnectionManager().shutdown();
		return TextHtml;
	
	}
	/**
	 * Joins lines with no separator, so line breaks are lost. The reader uses the platform default
	 * charset, and an IOException returns "" and drops any text already read.
	 */
	public static String convertToString(
			final InputStream inputStream) {
		final StringBuffer string = new StringBuffer();
		final BufferedReader reader = new BufferedReader(
				new InputStreamReader(inputStream));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				string.append(line);
			}
		} catch (final IOException e) {
			return "";
		}
		return string.toString();
	}
	/**
	 * Same as convertToString but adds "\n" after each line, so the last line also ends with one.
	 */
	public static String convertToStrings(
			final InputStream inputStream) {
		final StringBuffer string = new StringBuffer();
		final BufferedReader reader = new BufferedReader(
				new InputStreamReader(inputStream));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				string.append(line+"\n");
			}
		} catch (final IOException e) {
			return "";
		}
		return string.toString();
	}
	public static boolean  getsmoothclean(Context act){
		return false;
	}
	public static boolean  getsmooth(Context act){
		return false;
	}
	public static Object[] getAspectpop(Context act) {
		int type=0;
		double raiot=0;
		
		// res is fixed at 0, so the method always returns type 3 with a ratio of 4/3 (about
		// 1.333).
		int res=0;
		switch (res) {
		case 0:
			type = 3;
			 raiot=(double) 4 / 3;
			break;
		case 1:
			type = 1;
			raiot=(double) 4 / 3;
			break;
		case 2:
			type = 2;
			raiot=(double) 16 / 10;
			break;
		case 3:
			type = 2;
			 raiot=(double) 16 / 9;
			break;
		case 4:
			type = 2;
			raiot=(double) 16 / 12;
			break;
		case 5:
			type = 2;
			 raiot=2.35;
			break;
		default:
	
			break;
		}
		
		
		return new Object[]{type,raiot};
	}
	public static int[] getpospopup(Context mContext) {
		// Returns x 10, y 10, the popw dimension as width, and 0.5625 (9/16) of it as height; for
		// example, a width of 320 px gives a height of 180.
		return new int[]{10,10,mContext.getResources().getDimensionPixelSize(R.dimen.popw),(int) (mContext.getResources().getDimensionPixelSize(R.dimen.popw)*0.5625)};
	}
	public static VideoCastManager mCastManager;
	public static int getLimits(Context act){
		return 8;
	}
	public static int[] getColorProgress(Context conext){
		
		return new int[]{Color.RED,Color.BLUE,Color.GRAY,Color.GREEN,};
		
	}
	public static boolean backplayss(Context act){
		boolean r=false;
		// True only when this string resource equals "0".
		String res=act.getResources().getString(com.belvoro.player.R.string.action_settings);
		if(res.equals("0")){
			r=true;
		}else{
			r=false;
		}
		
		return r;
		
	}
	public static boolean getSavepos(Context playerPopupService) {
		return false;
	}
	public static Object[] getResluotion(Context act){
		String s=null;
		int format=0;
		// res is fixed at 0, so the result is always "3gp" with 144.
		int res=0;
		switch (res) {
		case 0:
			s="3gp";format=144;
			
			break;
		case 1:
			s="3gp";format=240;
			
			break;
		case 2:
			s="mp4";format=360;
			
			break;
		case 3:
			s="mp4";format=480;
			
			break;
		case 4:
			s="mp4";format=720;
			
			break;
		case 5:
			s="mp4";format=1080;
			
			break;
		default:
			
			break;
		}
		
		
		return new Object[]{s,format};
	}
	public static boolean getBook(Context act) {
		
		
		return false;
	}


	public static void Savepospopup(Context playerPopupService, int getX,
			int getY, int data, int data2) {
		
		
	}
	public static boolean getHardware(Context b) {
		return false;
	}


}
