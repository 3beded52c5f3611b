/*
 * Backs a staggered grid of media rows, each a string map held in one list: callers append pages
 * through UpdateData, and ShowIndecator appends or drops a marker map whose "State" is "Show",
 * which getView draws as a loading row instead of a content row. Content rows are inflated once,
 * their views cached in a ViewHolder tag, and filled from the map's img, title, description,
 * duration or itemCount keys, with the image loaded by Glide. A row's menu reads the row position
 * stored on the menu view's tag and passes that item's IdVedio and title to a DownloadManger kept
 * in tools.mAdapter, creating it on first use with this adapter as listener. getItemViewType and
 * getView both write the song field, so each call replaces what the other stored.
 */
package com.eo.adabters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.PopupMenu;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.resize.load.Downsampler;
import com.etsy.android.grid.StaggeredGridView;
import com.etsy.android.grid.util.DynamicHeightImageView;
import com.etsy.android.grid.util.DynamicwidthTextView;
import com.solvano.dailyvimosound.R;
import com.solvano.tools.DownloadManger;
import com.solvano.tools.LibDataSource;
import com.solvano.tools.tools;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MycustomAdabter extends BaseAdapter implements View.OnClickListener, DownloadManger.DownloadMangerListen {
	
	/**
	 * Left true only after UpdateData receives null; while it is true, ShowIndecator(true) adds no
	 * loading row.
	 */
	boolean LoadComplete=false;
	
	
	private OnItemClickListener onItemClickListener;
	
	public interface OnItemClickListener {

        public void onItemClick(StaggeredGridView parent, View view, int position, long id);
    }
	public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
	/**
	 * Empties the list in place without notifying, so the grid keeps drawing old rows until the
	 * next notifyDataSetChanged; since data is the constructor's list, the caller's list is
	 * emptied too.
	 */
	public void Clear(){
		data.clear();
	}
	/**
	 * A null argument marks loading as complete; a non-null list, even an empty one, clears that
	 * mark and appends each map in order, e.g. 10 rows plus a page of 20 gives 30. The grid is
	 * notified in both cases.
	 */
	public void UpdateData(List<HashMap<String, String>> newData){
		LoadComplete=true;
		if(newData!=null){
			LoadComplete= false;
			for (HashMap<String, String> v : newData) {
	       		data.add(v);
			}
		}
          this.notifyDataSetChanged();
	}
    /**
     * Holds a row's views so a recycled row is rebound without findViewById; any field may be
     * null, and getView fills only the non-null ones.
     */
    public static class ViewHolder{
   	 public final ImageView imguser,menu;
   	 private View ratebar;
        public final DynamicHeightImageView imageHolder;
    	public final ProgressBar pr;
    	public final TextView title,duration,numviews,publish,likes,artist;
    	 public ViewHolder(ImageView _imguser, DynamicHeightImageView _imageHolder,ImageView _menu,ProgressBar _pr,TextView _title, TextView _duration, TextView _numviews,TextView _publish,TextView _likes,TextView _artist,View ratebar){
    		 this.imguser=_imguser;
    		 this.imageHolder = _imageHolder;
    		 this.menu=_menu;
    		 this.ratebar=ratebar;
    		 this.pr=_pr;
    		 this.title=_title;
    		 this.duration=_duration;
    		 this.numviews=_numviews;
    		 this.publish=_publish;
    		 this.likes=_likes;
    		 this.artist=_artist;
    	}
    }

	 int pos;
	 public boolean loder;
	 public boolean loading=true;
	 private boolean stop;
	 /**
	  * The same list object the constructor received, so changes made here and by the caller are
	  * seen by both.
	  */
	 public ArrayList<HashMap<String, String>> data; 
	 LayoutInflater inflater;
	 /**
	  * Title text size in sp, set to 15 by the constructor.
	  */
	 private float font;
	 private boolean showin;	
	 private Context context;
	 private int color,fonts;
	 private Typeface robotRegular; private Typeface robotBold;
	 boolean Loadview=false;
	public MycustomAdabter(Context con,ArrayList<HashMap<String, String>> items ) {
		data=items;
		this.font=15f; inflater = null;
		 inflater = (LayoutInflater) con.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		 this.context=con;
		 final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 4);
		 
			 // Both Roboto faces are read from assets once here, so binding a row reuses them
			 // instead of loading the font files again.
			 robotRegular = Typeface.createFromAsset(con.getAssets(), "Roboto-Regular.ttf");
			 this.robotBold=Typeface.createFromAsset(con.getAssets(), "Roboto-Bold.ttf");
	}
	/**
	 * Shared item reference, reassigned by getItemViewType and getView.
	 */
	HashMap<String, String> song = new HashMap<String, String>();
	HashMap<String, String> song1 = new HashMap<String, String>();
	@Override
	public int getCount() {
		// Marker maps are counted too, so the loading row takes up a cell of its own.
		return data.size();
	}
	@Override
	public HashMap<String, String> getItem(int position) {
		return data.get(position);
	}
	/**
     * Remove item at specified position
     * @param position
     */
    public void removeItem(int position){
        // position must lie in 0..size-1, otherwise the ArrayList throws
        // IndexOutOfBoundsException.
        data.remove(position);
        notifyDataSetChanged();
    }
	@Override
	public long getItemId(int position) {
		// Ids are positions, so every later row's id shifts down by one when removeItem removes an
		// earlier row.
		return position;
	}
	public void ShowIndecator(boolean show){
		// show=true appends one marker unless LoadComplete, and each repeated call appends
		// another. show=false removes whatever element is last, without checking it, and only when
		// the list holds at least two, so callers must call it only while the marker is last.
		if(show&&!LoadComplete){
			
			HashMap<String, String> h=new HashMap<String, String>();
       		h.put("State", "Show");
       		
			data.add(h);
			showin=true;
			this.notifyDataSetChanged();
		}
		else if(!show){
			if(data.size()>1){
			data.remove(data.size()-1);
			this.notifyDataSetChanged();
		}
		}
	}
	@Override
	public int getItemViewType(int position) {
		song=data.get(position);
		// Maps of type "video" give 0 and other typed maps give 1; marker maps and maps with no
		// type also give 0, so the loading row shares type 0 with videos.
		if(song.get("State")!="Show"&&song.get("type")!=null)
        return (song.get("type").equals("video"))?0:1;
		
		return 0;
	}
	@Override
	public int getViewTypeCount() {
		// The recycler keeps one pool of scrap views per type, so this count must cover both
		// values getItemViewType returns, 0 and 1.
		return 2;
	}
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		View vi = convertView;
		
		
		song=data.get(position);
		if(song.get("State")=="Show"){
            // The marker row is inflated fresh on every call, never taken from convertView, and
            // its String tag lets a later content row tell it apart from a ViewHolder.
            vi = inflater.inflate(R.layout.loading, null);
    		showin=true;
            vi.setTag("show");
		}
		else {

			if (vi != null) {
				if (vi.getTag() instanceof String) {
					// the loading indicator view is not reused as a row
					vi = null;
					showin = false;
				}
			}


			// Never changed from false, so the tag lookup below always runs.
			boolean logIfNotCached = false;
			ViewHolder v = null;
			if (vi == null) {
				vi = inflater.inflate(R.layout.list_row_white, parent, false);
				TextView t = (TextView) vi.findViewById(R.id.title);
				TextView duration = (TextView) vi.findViewById(R.id.time);
				ImageView imgclik = (ImageView) vi.findViewById(R.id.Img_clic);
				DynamicHeightImageView imageholder = (DynamicHeightImageView) vi.findViewById(R.id.list_image);
				ImageView imguser = null;
				ProgressBar pr = null;
				// Only image, menu, title and duration are wired; the user image, progress bar,
				// view count, publish, likes and artist stay null, so their branches below are
				// skipped.
				v = new ViewHolder(imguser, imageholder, imgclik, pr, t, duration, null, null, null, null, vi.findViewById(R.id.frameholder));
				vi.setTag(v);
			}
			// v is cleared and read back from the tag so that fresh and recycled views take the
			// same path below.
			v = null;
			if (!logIfNotCached) {
				if (vi != null) {
					final Object tag = vi.getTag();
					if (tag instanceof ViewHolder) {
						v = (ViewHolder) tag;
					}
				}
			}
				if (v != null) {
					if (v.imageHolder != null) {
						v.imageHolder.setScaleType(ImageView.ScaleType.CENTER_CROP);
						// The image view's height is set to half its width, e.g. a 400px-wide cell
						// becomes 200px tall, so the cell has its size before the image loads.
						v.imageHolder.setHeightRatio(0.5);
						// A row with no img key keeps whatever image a recycled view last showed.
						if(song.get("img")!=null)
							Glide.load(song.get("img")).downsample(Downsampler.AT_MOST).into(v.imageHolder, 1);
					}



					if (v.title != null && song.get("title") != null) {
						v.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, font);
						// Builds a two-line label: the title in bold red, then a newline and the
						// description in gray.
						SpannableStringBuilder spanstr = new SpannableStringBuilder(song.get("title"));
						StyleSpan b = new StyleSpan(android.graphics.Typeface.BOLD);
						spanstr.setSpan(b, 0, spanstr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

						ForegroundColorSpan fcs = new ForegroundColorSpan(Color.RED);
						spanstr.setSpan(fcs, 0, spanstr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

						spanstr.append("\n");
						ForegroundColorSpan fcss = new ForegroundColorSpan(Color.GRAY);
						// s is the index of the newline just added, so the gray span covers it
						// plus the description; e.g. title "Abc" makes the length 4 after the
						// newline, so s = 3. With no description the label ends in the newline.
						int s = spanstr.length() - 1;
						if (song.get("description") != null) {
							spanstr.append(song.get("description"));
							spanstr.setSpan(fcss, s, spanstr.length(), spanstr.SPAN_EXCLUSIVE_EXCLUSIVE);
						}

						v.title.setText(spanstr);
					}
					if (v.artist != null) {
						v.artist.setTypeface(robotBold);
						v.artist.setText(" " + song.get("author"));
					}

					if (v.duration != null) {

						v.duration.setTypeface(robotRegular);
						// non-video items show their item count instead of a duration
						if (getItemViewType(position) == 1) {
							// A missing itemCount shows the text "null", because string
							// concatenation turns null into that word; the same holds for duration
							// below.
							v.duration.setText(Html.fromHtml("" + song.get("itemCount")), TextView.BufferType.SPANNABLE);
							// This cast needs R.id.time in list_row_white to be a
							// DynamicwidthTextView, or it throws ClassCastException.
							DynamicwidthTextView t = (DynamicwidthTextView) v.duration;
							t.setWidthRatio(0);
						} else {
							v.duration.setText(Html.fromHtml("" + song.get("duration")), TextView.BufferType.SPANNABLE);

						}
					}
					if (v.numviews != null) {
						v.numviews.setTypeface(robotRegular);
						// Integer.valueOf throws on a missing or non-numeric viewCount, but v.numviews
						// is always null for rows built here, so this line is not reached.
						v.numviews.setText(NumberFormat.getNumberInstance(Locale.US).format(Integer.valueOf(song.get("viewCount"))) + " Views");
					}
					if (v.publish != null) {
						v.publish.setTypeface(robotRegular);
						v.publish.setText("UPLOADED    " + song.get("published"));
					}
					if (v.menu != null) {
						// Each bind writes the current position to the tag, and the click handler
						// reads the tag when clicked, not when bound.
						v.menu.setTag(position);
						if (!tools.backplayss(context)) {
							v.menu.setVisibility(View.VISIBLE);
						} else {
							v.menu.setVisibility(View.GONE);
						}
						v.menu.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(final View v) {
								PopupMenu popup = new PopupMenu(v.getContext(), v);
								popup.getMenu().add("تحميل الفيديو");
								popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
									public boolean onMenuItemClick(MenuItem item) {
										String type = "Y";
										// Unboxes the Integer written by setTag at bind time and
										// looks the item up in data when the menu item is clicked.
										HashMap<String, String> songd = data.get((int) v.getTag());
										// The downloader is created once and kept in a static
										// field of tools, so later clicks, from any row, reuse
										// that instance and the listener it was built with.
										if (tools.mAdapter == null) {
											tools.mAdapter = new DownloadManger(v.getContext(), MycustomAdabter.this);
										}
										tools.mAdapter.AddVediovimio(songd.get("IdVedio"), songd.get("title"), type);
										// Returning false reports the menu click as not consumed.
										return false;
									}
								});
								popup.show();
							}
						});
					}

				}
			}
		return vi;
	}
	
	public void onLowMemory() {
	
	}
	/**
	 * Appends a map whose State is "First" without notifying; getView draws it as an ordinary
	 * content row, because only "Show" picks the loading layout.
	 */
	public void LoadView(HashMap<String, String> pos1) {
		HashMap<String, String> h=new HashMap<String, String>();
   		h.put("State", "First");
		data.add(h);
		Loadview=true;
					}
	@Override
	public void onClick(View arg0) {
		
	}
	@Override
	public void OnChangeAdabter(LibDataSource database, String item) {
	
	}
	private void makeSampleHttpRequest(final ImageView img, String uri,final int position) {
		String url="https://gdata.youtube.com/feeds/api/users/"+uri;

		StringRequest str=new StringRequest(Request.Method.GET, url,
		    new Response.Listener<String>() {
		        @Override
		        public void onResponse(String response) {
		        	Pattern  p2 = Pattern.compile("<yt:userId>(.+?)<");
		        	Matcher mat6=Pattern.compile("<media:thumbnail url='(.+?)'").matcher(response);
		        	
		        	HashMap<String, String> songd1=new HashMap<String, String>();
		        	mat6.find();
		        	
		        	try{
		        	data.get(position).put("userimg", mat6.group(1).toString());
		        	}
		        	catch( Exception e){
		        		
		        	}
		    
		        }
		    }, 
		    new Response.ErrorListener() {
		        @Override
		        public void onErrorResponse(VolleyError error) {
		        		
		        }
		    });
		str.setShouldCache(true);
	}
}
