/*
 * Shows a grid of video rows, each a String map, filled by a superloader that runs through
 * LoaderManager id 0. A "Search" fragment builds a search URL from its query and pages with the
 * token stored under "next" in each result's first row, while a "Histroy" fragment reads rows from
 * HistroyDatabase. Scrolling until the last row shows calls RestartLoading; the loading flag
 * allows one page request at a time, and onLoadFinished feeds the adapter and rearms it. A click
 * hands the video id to a new PlayerManegar. onCreateView must run before onActivityCreated, which
 * restores state and starts the first load.
 */
package loaders;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eo.adabters.HistroyDatabase;
import com.eo.adabters.MycustomAdabter;
import com.io.service.PlayerManegar;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.solvano.dailyvimosound.R;
import com.solvano.tools.tools;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GridLayoutFargment extends Fragment implements
		LoaderManager.LoaderCallbacks<List<HashMap<String, String>>>, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, DialogInterface.OnClickListener,
		superloader.LoaderError {

	/**
	 * Receives each loader result before the adapter does, even when that result is empty or null.
	 */
	public interface LoadListener {
		public void onFinsh(List<HashMap<String, String>> data);
	}

	public MycustomAdabter mAdapter;
	ArrayList<HashMap<String, String>> songsList = new ArrayList<HashMap<String, String>>();
	/**
	 * Page token taken from the first row of the latest result; empty before any page arrives,
	 * which leaves pageToken blank in the URL.
	 */
	String nextpage = "";
	/**
	 * Previous first visible index; onscroll compares against it to tell the scroll direction.
	 */
	private int mLastFirstVisibleItem;
	/**
	 * True once a page has arrived and another may be requested. It is cleared when a request goes
	 * out or when a page comes back empty, so at most one paging request is pending and an empty
	 * page ends paging.
	 */
	private boolean loading;
	/**
	 * When true, SetupVarible loads nothing and the owner must call ForceLoading.
	 */
	private boolean manual;
	private String type;
	private String query = "";
	private String title1 = "";
	/**
	 * Query of the rows now shown; paging uses it so that later pages match the first one even if
	 * query changes.
	 */
	private String loadedQuery;
	private GridView grid;
	private Bridge con;
	private static final int REQ_START_STANDALONE_PLAYER = 1;
	/**
	 * Only the five-argument newInstance sets it; -1 makes onActivityCreated skip all state
	 * restoring.
	 */
	private int frame;
	private TextView textsearch;
	private boolean canremove;
	private ProgressWheel progressbar;
	private RelativeLayout reloadpakeg;
	private RelativeLayout result;
	private LoadListener listen = null;
	/**
	 * Snapshot made in onDestroyView; while it is non-null, SetupVarible starts no automatic load.
	 */
	private Bundle mSavedOutState;

	public void Setconnection(Bridge con) {
		this.con = con;
	}

	private TranslateAnimation anim;

	public void SetLoadListener(LoadListener listen) {
		this.listen = listen;
	}

	public void UseMenual(boolean manual) {
		this.manual = manual;
	}

	public GridLayoutFargment() {
	}

	/**
	 * Reloads from page one with the current query; SetupVarible must have run first, because
	 * StartLoading clears mAdapter.
	 */
	public void ForceLoading() {
		StartLoading(query);
	}

	/**
	 * Leaves title1 empty and frame at 0, so saved state is still restored.
	 */
	public static GridLayoutFargment newInstance(String query, String type,
			FragmentManager fr) {

		GridLayoutFargment ft = new GridLayoutFargment();

		ft.query = query;
		ft.type = type;
		return ft;
	}

	/**
	 * title1 is appended raw after the encoded query and acts as extra query-string text: query
	 * "cats" with title1 "&order=date" yields "q=cats&order=date".
	 */
	public static GridLayoutFargment newInstance(String query, String type,
			HashMap<String, String> pos, String string, int frame) {

		GridLayoutFargment ft = new GridLayoutFargment();
		ft.query = query;
		ft.type = type;
		ft.title1 = string;
		ft.frame = frame;
		return ft;
	}

	private void setListAdapter(MycustomAdabter mAdapter2) {
		grid.setAdapter(mAdapter2);
	}

	/**
	 * Needs grid from onCreateView. The adapter is kept across view rebuilds, so its rows survive
	 * onDestroyView, and loading starts only on a first setup that is not manual.
	 */
	void SetupVarible() {

		if (mAdapter == null)
			mAdapter = new MycustomAdabter(getActivity(), songsList);

		setListAdapter(mAdapter);
		grid.setOnScrollListener(this);
		grid.setOnItemClickListener(this);
		if (!manual && mSavedOutState == null)
			SetChooser();

	}

	/**
	 * A "Histroy" fragment reads rows straight from the database and starts no loader here; every
	 * other type goes through StartLoading.
	 */
	void SetChooser() {

		if (type.equals("Histroy")) {
			HistroyDatabase database = new HistroyDatabase(getActivity());
			database.getAllHistory(mAdapter);

		} else {
			StartLoading(query);
		}
	}

	/**
	 * The argument is inverted relative to the wheel: false shows it and true hides it.
	 */
	void setListShown(boolean visable) {
		progressbar.setVisibility(visable ? View.INVISIBLE : View.VISIBLE);
	}

	/**
	 * Row counter that starts at 1 and grows by each page's size, so two pages of 25 leave it at
	 * 51; StartLoading resets it.
	 */
	int st = 1;

	/**
	 * Resets paging and clears both list and adapter. initLoader would reuse an existing loader 0
	 * (one kept through a configuration change, say) and ignore the new bundle, so loading, like
	 * paging, goes through restartLoader.
	 */
	void StartLoading(String query) {

		st = 1;
		loading = false;
		songsList.clear();
		mAdapter.Clear();
		loadedQuery = query;

		setListShown(false);

		Bundle bundle = new Bundle();
		String stype = "video";

		// Only "Search" sets a url; for other types the bundle stays empty and onCreateLoader
		// passes superloader a null url along with the type. The one-argument URLEncoder.encode
		// uses the platform default charset and turns "cat videos" into "cat+videos".
		if (type.equals("Search")) {
			bundle.putString("url",
					"https://www.googleapis.com/youtube/v3/search?part=snippet&type="
							+ stype + "&q=" + URLEncoder.encode(query) + title1
							+ "&maxResults=25&key=" + tools.keys);
		}

		getLoaderManager().restartLoader(0, bundle, this);

	}

	/**
	 * Fetches the next page for loadedQuery using nextpage, without clearing rows or resetting st
	 * as StartLoading does; it reuses loader id 0, so the new request replaces the earlier loader.
	 */
	void RestartLoading() {

		loading = false;

		Bundle bundle = new Bundle();
		String stype = "video";

		if (type.equals("Search")) {
			bundle.putString("url",
					"https://www.googleapis.com/youtube/v3/search?part=snippet&type="
							+ stype + "&q=" + URLEncoder.encode(loadedQuery)
							+ title1 + "&pageToken=" + nextpage
							+ "&maxResults=25&key=" + tools.keys);
		}

		getLoaderManager().restartLoader(0, bundle, this);

	}

	/**
	 * Requests the page after the current one, not page one; ForceLoading is the call that starts
	 * over.
	 */
	public void refresh() {
		RestartLoading();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The "url" key holds the raw query, not a URL; onActivityCreated reads it back under the
		// same key.
		outState.putString("type", type);
		outState.putString("url", query);
		outState.putString("title", title1);
	}

	/**
	 * The view snapshot is applied after savedInstanceState, so its values win, including query,
	 * loading and st.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null && frame != -1) {
			type = savedInstanceState.getString("type");
			// the pager hands a new page the state of the one it replaces; that page keeps its own query
			if (query.equals(""))
				query = savedInstanceState.getString("url");
			title1 = savedInstanceState.getString("title");
		}

		if (mSavedOutState != null && frame != -1) {
			type = mSavedOutState.getString("type");
			query = mSavedOutState.getString("url");
			title1 = mSavedOutState.getString("title");
			loading = mSavedOutState.getBoolean("loading");
			st = mSavedOutState.getInt("st");
		}

		SetupVarible();
	}

	@Override
	public void onDestroyView() {
		super.onDestroy();
		// Stores the paging state first, then lets onSaveInstanceState add type, query and title
		// to the same bundle, so that one bundle holds everything onActivityCreated restores.
		mSavedOutState = new Bundle();
		mSavedOutState.putBoolean("loading", loading);
		mSavedOutState.putInt("st", st);
		onSaveInstanceState(mSavedOutState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View vi = inflater.inflate(R.layout.gridlistview, null);

		grid = (GridView) vi.findViewById(R.id.gridView);
		textsearch = (TextView) vi.findViewById(R.id.liketext);
		progressbar = (ProgressWheel) vi.findViewById(R.id.progressbar);
		reloadpakeg = (RelativeLayout) vi.findViewById(R.id.reloadpak);
		textsearch.setText(getResources().getString(com.belvoro.player.R.string.hello_world));
		result = (RelativeLayout) vi.findViewById(R.id.result);

		// All three overlays start hidden; the loading, error and empty-result paths show them
		// later.
		progressbar.setVisibility(View.INVISIBLE);
		reloadpakeg.setVisibility(View.INVISIBLE);

		result.setVisibility(View.INVISIBLE);
		return vi;
	}

	@Override
	public Loader<List<HashMap<String, String>>> onCreateLoader(int id,
			Bundle bundle) {

		// The id is always 0 here; url may be null for types other than search, and this fragment
		// is passed on as the LoaderError target.
		return new superloader(getActivity(), bundle.getString("url"), type,
				this);
	}

	/**
	 * Clears the adapter before reading history back into it.
	 */
	public void update() {
		HistroyDatabase database = new HistroyDatabase(getActivity());
		mAdapter.Clear();
		database.getAllHistory(mAdapter);
	}

	@Override
	public void onLoadFinished(Loader<List<HashMap<String, String>>> loader,
			List<HashMap<String, String>> data) {
		try {
			grid.setVisibility(View.VISIBLE);
			// Hides the bottom indicator that onscroll turned on when it asked for this page.
			mAdapter.ShowIndecator(false);

			if (listen != null)
				listen.onFinsh(data);

			if (type.equals("Histroy")) {
				HistroyDatabase database = new HistroyDatabase(getActivity());
				database.getAllHistory(mAdapter);
			}

			if (type.equals("what") || type.equals("mostpop")
					|| type.equals("Search") || type.equals("Getplay")) {

				if (data != null && data.size() > 0) {
					// Only the first row carries the next-page token; an empty page keeps the old
					// token.
					nextpage = data.get(0).get("next");
				}
			}

			mAdapter.UpdateData(data);

			// Example: a page of 25 rows sets loading true and adds 25 to st. A page of 0 rows
			// leaves loading false, so scrolling stops requesting pages, and the empty-result
			// panel appears only if the adapter holds no rows at all.
			setListShown(true);
			loading = true;
			if (data.size() == 0) {

				loading = false;
				if (mAdapter.getCount() < 1) {
					result.setVisibility(View.VISIBLE);
				}

			} else if (mAdapter.getCount() > 0) {
				result.setVisibility(View.INVISIBLE);
			}

			st += data.size();
		} catch (Exception e) {
			Log.d("Error", e.toString());
			loading = false;
		}
	}

	@Override
	public void onLoaderReset(Loader<List<HashMap<String, String>>> arg0) {

	}

	boolean canResolveIntent(Intent intent) {
		List<ResolveInfo> resolveInfo = getActivity().getPackageManager()
				.queryIntentActivities(intent, 0);
		return resolveInfo != null && !resolveInfo.isEmpty();
	}

	/**
	 * Does nothing when no activity can handle the intent, so startActivityForResult never
	 * receives an unresolvable intent.
	 */
	void Checkplayer(Intent intent) {
		if (canResolveIntent(intent)) {
			startActivityForResult(intent, REQ_START_STANDALONE_PLAYER);
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		mAdapter.onLowMemory();
		System.gc();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		int i = tools.count % 3;
		// tools.count is a shared counter that each click raises.
		tools.count++;
		String vid = mAdapter.getItem(position).get("IdVedio");

		// Index 0 of the resolution pair is cast to String and index 1 to Integer; any other types
		// there throw ClassCastException.
		new PlayerManegar(getActivity(), vid, (String) tools
				.getResluotion(getActivity())[0],
				(Integer) tools.getResluotion(getActivity())[1], 1);

		// History and the host callback run only when a Bridge was set through Setconnection; the
		// thumbnail address is built from the video id.
		if (con != null) {
			HistroyDatabase database = new HistroyDatabase(getActivity());
			database.insertHistory(
					mAdapter.getItem(position).get("IdVedio"),
					mAdapter.getItem(position).get("title"),
					mAdapter.getItem(position).get("author"),
					mAdapter.getItem(position).get("published"),

					"https://i.ytimg.com/vi/"
							+ mAdapter.getItem(position).get(
									"IdVedio") + "/mqdefault.jpg",

					mAdapter.getItem(position).get("viewCount"),
					mAdapter.getItem(position).get("numLikes"),
					mAdapter.getItem(position).get("numDislikes"),
					mAdapter.getItem(position).get("duration"),
					mAdapter.getItem(position).get("userId"));
			con.onitem();
		}

	}

	/**
	 * Swaps the progress wheel for the reload panel.
	 */
	public void OnErrors() {
		progressbar.setVisibility(View.INVISIBLE);
		reloadpakeg.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		return false;
	}

	/**
	 * Tracks whether the user is touch-scrolling; it is reached through the ViewGroup overload of
	 * onScrollStateChanged.
	 */
	private void onScstat(int stat) {
		switch (stat) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			canremove = false;
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			if (!canremove) {
				canremove = true;
			}

			break;

		default:
			break;

		}
	}

	private void onscroll(int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// A growing index means the list moved toward later rows, so this builds a slide up by one
		// action-bar height whose end hides the support action bar.
		if (firstVisibleItem > mLastFirstVisibleItem) {

			anim = new TranslateAnimation(0, 0, 0, -getActivity()
					.getResources().getDimension(
							R.dimen.abc_action_bar_default_height_material));
			anim.setFillAfter(true);
			anim.cancel();
			anim.setDuration(250);
			anim.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {

					((ActionBarActivity) getActivity()).getSupportActionBar()
							.hide();
				}
			});

			// Scroll down
		} else if (firstVisibleItem < mLastFirstVisibleItem) {
			// Reverse slide from one action-bar height above back to zero, with no listener, so
			// nothing is hidden when it ends.
			anim = new TranslateAnimation(0, 0,
					-getActivity()
							.getResources()
							.getDimension(
									R.dimen.abc_action_bar_default_height_material),
					0);
			anim.setFillAfter(true);
			anim.setDuration(250);
			anim.setAnimationListener(null);
			// Scroll up
		}

		// Equal indexes build no animation but still update the stored index.
		mLastFirstVisibleItem = firstVisibleItem;

		// Near the end of the list: request the next page
		if (firstVisibleItem + 1 + visibleItemCount > totalItemCount && loading) {

			// This runs when the last row is on screen: first 16, visible 9 and total 25 give 26 >
			// 25, while first 15 gives 25 and waits.
			mAdapter.ShowIndecator(true);
			RestartLoading();
			// Cleared after the request, so later scroll events send nothing until onLoadFinished
			// sets it again.
			loading = false;
		}
	}

	@Override
	public void OnError() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void onScrollStateChanged(ViewGroup view, int scrollState) {
		onScstat(scrollState);
	}

	public void onScroll(ViewGroup view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		onscroll(firstVisibleItem, visibleItemCount, totalItemCount);
	}

	/**
	 * Bound to the looper of the thread that creates the fragment.
	 */
	Handler handler = new Handler();

	/**
	 * Only while the adapter reports loading, sets loder true for the length of one
	 * notifyDataSetChanged call, then clears it.
	 */
	Runnable r = new Runnable() {

		@Override
		public void run() {

			if (mAdapter.loading) {
				mAdapter.loder = true;
				mAdapter.notifyDataSetChanged();
				mAdapter.loder = false;
			}

		}
	};

	/**
	 * The grid's scroll-state changes are ignored; only the position changes below drive paging
	 * and animation.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		onscroll(firstVisibleItem, visibleItemCount, totalItemCount);
	}

}
