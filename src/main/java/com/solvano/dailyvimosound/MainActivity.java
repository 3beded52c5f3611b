/*
 * Hosts the main screen: a ViewPager with a tab strip, a banner ad and an action-bar SearchView.
 * CONTENT holds the tab titles and fixes the page count. GoogleMusicAdapter turns each title into
 * its fragment. Submitting a search stores the query in queryMain and saves it as a recent
 * suggestion. It then calls notifyDataSetChanged and moves to the Search tab. Since
 * getItemPosition always returns POSITION_NONE, that call makes the pager recreate its fragments,
 * so the new ones are built with the new queryMain. The search handlers use searchView and
 * searchItem, which exist only after onCreateOptionsMenu has run.
 */
package com.solvano.dailyvimosound;

import android.app.SearchManager;
import android.content.Context;
import android.database.CursorWrapper;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SearchView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.astuetz.PagerSlidingTabStrip;
import com.eo.adabters.DictionaryProvider;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.solvano.tools.AppRater;
import com.solvano.tools.tools;

import loaders.Bridge;
import loaders.GridLayoutFargment;

public class MainActivity extends ActionBarActivity implements Bridge,
		SearchView.OnSuggestionListener, SearchView.OnQueryTextListener,ViewPager.OnPageChangeListener{

	
 /**
  * Read by getItem when the Search and History fragments are created, so it must hold the new
  * query before notifyDataSetChanged runs.
  */
 private String queryMain = "";
 /**
  * Page order follows this array: History is always index 0 and Search index 1, with Settings
  * last.
  */
 private String[] CONTENT;
 
 private SearchView searchView;
 
  private MenuItem searchItem;
  
 private GoogleMusicAdapter adapter;
private PagerSlidingTabStrip tabs;
 private ViewPager pager;
 
 
 
void InitPager(){
	AppRater.app_launched(this);
     CONTENT = new String[] { getResources().getString(R.string.History), getResources().getString(R.string.Search), getResources().getString(R.string.Settings) };
    
	// When backplayss returns false, an Offline tab is added before Settings, giving four tabs
	// instead of three.
	if(!tools.backplayss(this)) 	
		CONTENT = new String[] { getResources().getString(R.string.History), getResources().getString(R.string.Search), 
				getResources().getString(R.string.Offline)
				, 
			  getResources().getString(R.string.Settings)
				
				};
   
	pager = (ViewPager) findViewById(R.id.pager);
	 tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);	
	tabs.setShouldExpand(true);
	// The strip passes page events on to this activity's page-change methods.
	tabs.setOnPageChangeListener(this);
	adapter = new GoogleMusicAdapter(getSupportFragmentManager());
	pager.setAdapter(adapter);
	tabs.setBackgroundColor(0xff880e4f);
	// A limit of count minus one keeps every page alive from any position. With four tabs, up to
	// three pages on each side are kept, so no fragment is dropped while swiping.
	pager.setOffscreenPageLimit(CONTENT.length-1);
	// The tab strip takes its titles and count from the pager's adapter, so this must come after
	// pager.setAdapter.
	tabs.setViewPager(pager);
	tabs.setTextColor(0xffffffff);
	
	
	 TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
   
     InintAd();
	
}

void InintAd(){
	RelativeLayout lay = (RelativeLayout) findViewById(R.id.relativeLayout2);
	
	AdView adView = new AdView(this);
	adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
    adView.setAdSize(AdSize.SMART_BANNER);
    
	
    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
	// The banner is added to relativeLayout2 first and then asked to load.
	lay.addView(adView);
	adView.loadAd(new AdRequest.Builder().build());

}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
	
		InitPager();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);

		 // Get the SearchView and set the searchable configuration
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        searchItem = menu.findItem(R.id.menu_searc);
        searchItem.setIcon(R.drawable.ic_search_white_24dp);
        // These fields are used later by onSuggestionClick and onQueryTextSubmit.
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        
        // If the searchable config cannot be read, the error is printed and the listeners below
        // are still attached.
        try {
			searchView.setSearchableInfo(searchManager
					.getSearchableInfo(this.getComponentName()));
		} catch (Exception e) {
			e.printStackTrace();
		}
        searchView.setFocusable(false);
        searchView.setOnSuggestionListener(this);
        searchView.setOnQueryTextListener(this);
        searchView.setOnSuggestionListener(this);
        searchView.setQueryRefinementEnabled(true);
        searchView.setQueryHint("");
		return true;
		
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		item.getItemId();

		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public boolean onSuggestionSelect(int position) {
		// Returning false leaves suggestion focus handling to the SearchView.
		return false;
	}

	@Override
	public boolean onSuggestionClick(int position) {
		
		// The suggestion cursor's SUGGEST_COLUMN_TEXT_1 column holds the suggested query text.
		CursorWrapper cursor = (CursorWrapper) searchView
				.getSuggestionsAdapter().getItem(position);
	
		int indexColumnSuggestion = cursor
				.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1);

		queryMain = cursor.getString(indexColumnSuggestion);

	// Passing true submits the query, so onQueryTextSubmit does the rest of the search steps.
	searchView.setQuery(cursor.getString(indexColumnSuggestion), true);

		return true;
	}

	@Override
	public boolean onQueryTextChange(String query) {
	
		// Returning false lets the SearchView handle typing itself, including showing suggestions.
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
	
	
		MainActivity.this.queryMain = query;	
		SearchRecentSuggestions suggestions = new SearchRecentSuggestions(
				MainActivity.this, DictionaryProvider.AUTHORITY,
				DictionaryProvider.MODE);
		// Stores the query in the DictionaryProvider's recent-suggestions list, so it can be
		// offered again.
		suggestions.saveRecentQuery(query, null);
	
		this.getWindow().setSoftInputMode(
		WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		getSupportActionBar().setTitle(queryMain);
		searchView.clearFocus();
		MenuItemCompat.collapseActionView(searchItem);
			// The adapter treats every page as changed, so the fragments are rebuilt with the new
			// queryMain. Index 1 is the Search tab in both tab layouts.
			adapter.notifyDataSetChanged();
        pager.setCurrentItem(1,true);
		return true;
	}

	class GoogleMusicAdapter extends FragmentStatePagerAdapter implements Bridge{
		
		private GridLayoutFargment History;
		
		int pos = -1;
		public GoogleMusicAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {

			 pos = position;
			 Fragment fragment;
			 // Fragments are picked by title, not index, so the same mapping works with or without
			 // the Offline tab.
			 if (getPageTitle(position).equals(getResources().getString(R.string.Search))) {

				 GridLayoutFargment	newFragment = GridLayoutFargment.newInstance(queryMain, "Search",null);
				 // The Search fragment gets this adapter as its Bridge, so it can call onitem to
				 // refresh History.
				 newFragment.Setconnection(this);
				 fragment = newFragment ;
				
			} else if (getPageTitle(position).equals(getResources().getString(R.string.History))) {
		
			// Kept in a field so onitem can reach the current History fragment.
			History = GridLayoutFargment.newInstance(queryMain, "Histroy",null);
			fragment =  History;
			
			} else if (getPageTitle(position).equals(getResources().getString(R.string.Offline))) {
				fragment = new Listvideo();	
			}
			
				else {
					 // Any other title, which in CONTENT is Settings, gets a settings fragment
					 // wired to this adapter.
					 settings newFragment = new settings();
					newFragment.Setconnection(this);
					fragment = newFragment ;
			}
            return fragment;
		}
		@Override
		public int getItemPosition (Object object) {
		
		    // POSITION_NONE marks every page as removed when notifyDataSetChanged runs, forcing
		    // getItem to build fresh fragments.
		    return POSITION_NONE;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return CONTENT[position];
		}

		@Override
		public int getCount() {
			return CONTENT.length;
		}
		@Override
		public void onitem() {
			
			// Relies on getItem having already created the History page; until then History is
			// null.
			History.update();
		}
	
	}


	/**
	 * Empty; History refreshes go through GoogleMusicAdapter.onitem instead.
	 */
	@Override
	public void onitem() {
		
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	
	}

	@Override
	public void onPageSelected(int arg0) {
		 
	}

	/**
	 * A placeholder fragment containing a simple view.
	 */
	public static class PlaceholderFragment extends Fragment {

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// Passing false leaves adding the view to the container to the fragment manager.
			return inflater.inflate(R.layout.fragment_main, container, false);
		}
	}


}
