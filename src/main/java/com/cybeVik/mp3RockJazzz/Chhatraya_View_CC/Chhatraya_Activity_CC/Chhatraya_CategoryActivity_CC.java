/*
 * Shows a paged grid of movies for one category named in the launching intent, with a TV layout or
 * a phone layout picked by a static flag on the home activity. onCreate reads keyword, title, type
 * and index from the intent extras, sets up banner and interstitial ads, and loads page one
 * through loadItems. It also registers a scroll listener that calls requestPage for the next page
 * once the grid cannot scroll further down. Page one's response is Base64 decoded, decrypted and
 * parsed into MovieItem objects appended to the shared items list, which then backs the grid
 * adapter. Later pages go to CategoryResponseCallback with this activity, so items, pageNo and
 * isLoading are state shared between these paths.
 */
package com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.cybeVik.mp3RockJazzz.R;
import com.startapp.sdk.ads.banner.Banner;

import app.api.ApiService;
import app.config.AppConfig;
import app.model.MovieItem;
import app.network.RequestParams;
import app.subtitle.GridAdapter;
import app.subtitle.MovieAdapter;
import app.ui.listeners.CategoryAdListener;
import app.ui.listeners.CategoryRefreshListener;
import app.ui.listeners.CategoryResponseCallback;
import app.util.ApiUtils;
import app.util.IntCallback;
import app.util.ScreenUtils;

import app.helper.AdHelper;
import core.network.ApiClient;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class for showing category of movies
 * 
 */
public class Chhatraya_CategoryActivity_CC extends AppCompatActivity {

	/**
	 * Phone-mode layout manager; its span count is recomputed from the display metrics on every
	 * global layout of movieGrid.
	 */
	public GridLayoutManager gridLayoutManager;
	public FrameLayout mainFrame;

	/**
	 * movieGrid is assigned only in phone mode and tvMovieGrid only in TV mode, so the other stays
	 * null and any code touching them must branch on isTvMode first.
	 */
	public RecyclerView movieGrid,tvMovieGrid,menuList;
	public GridAdapter gridAdapter;
	public MovieAdapter tvAdapter;
	public Toolbar toolbar;
	/**
	 * Filled by loadItems and handed by reference to whichever adapter is built; the click
	 * handlers index into it by adapter position.
	 */
	public ArrayList<MovieItem> items;
	public SwipeRefreshLayout refreshLayout;
	public String categoryTitle;
	public String categoryKeyword;
	public String categoryType = "";
	/**
	 * Starts at 1 for the first load; each scroll-to-bottom increments it before calling
	 * requestPage, so the first extra request asks for page 2.
	 */
	public int pageNo = 1;
	/**
	 * Guard read by the scroll listeners: while true, no further page is requested. Within this
	 * class it is only ever set to true.
	 */
	public boolean isLoading = false;
	public int loadedItemCount = 0;
	public TextView toolbarTitle;
	public RelativeLayout adLayout;
	public TextView titleView;
	public RelativeLayout fallbackAdLayout;
	public AdView facebookBannerAd;
	public com.google.android.gms.ads.AdView adMobBannerAd;
	public RelativeLayout progressOverlay;
	/**
	 * The initial 120 is overwritten in phone mode by the smaller of display height and width in
	 * pixels before columnCount is computed.
	 */
	public int tileSize = 120;
	public RelativeLayout contentLayout;
	/**
	 * Phone grid span count, equal to display width divided by half of tileSize, rounded to the
	 * nearest whole number.
	 */
	public int columnCount;
	public RelativeLayout noConnectLayout;
	public TextView emptyView;




	// =================================================================================
	// PUBLIC METHODS
	// =================================================================================

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);



		// The whole layout choice hangs on this static flag, so which views exist (toolbar or
		// title view, movieGrid or tvMovieGrid) differs between the two branches.
		if (Chhatraya_HomeActivity_CC.isTvMode) {
			setContentView(R.layout.chhatraya_activity_category_tv);
			progressOverlay = (RelativeLayout) findViewById(R.id.progress_overlay);
			setupAds();

			mainFrame = (FrameLayout) findViewById(R.id.frame_main);
			contentLayout = (RelativeLayout) findViewById(R.id.relative_layout);
			titleView = (TextView) findViewById(R.id.title_category);
			noConnectLayout = (RelativeLayout) findViewById(R.id.rltNoConnect);

			// 5% margins around the content in TV mode
			final FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
			// Each margin is 5% of the stored screen size divided by density; for example a
			// screenWidth of 1920 at density 2.0 gives 1920*5/100 = 96, then 48 pixels for left
			// and right.
			contentParams.setMargins(
					(int) ((Chhatraya_HomeActivity_CC.screenWidth * 5 / 100) / getResources().getDisplayMetrics().density),
					(int) ((Chhatraya_HomeActivity_CC.screenHeight * 5/ 100) / getResources().getDisplayMetrics().density), (int) ((Chhatraya_HomeActivity_CC.screenWidth * 5 / 100) / getResources().getDisplayMetrics().density),
					(int) ((Chhatraya_HomeActivity_CC.screenHeight * 5 / 100) / getResources().getDisplayMetrics().density));
			contentLayout.setLayoutParams(contentParams);

			menuList = findViewById(R.id.recycleMenuProl);

			items = new ArrayList<MovieItem>();
			emptyView = (TextView) findViewById(R.id.emptyy);

			tvMovieGrid = (RecyclerView) findViewById(R.id.gridview_movie);
			refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshmain);

			// getExtras() must be non-null and the "index" extra must parse as an integer, or
			// onCreate throws before anything is loaded.
			this.categoryKeyword = getIntent().getExtras().getString("keyword");
			this.categoryTitle = getIntent().getExtras().getString("title");
			this.categoryType = getIntent().getExtras().getString("type");
			final int pos = Integer.parseInt(getIntent().getExtras().getString("index"));

			emptyView = (TextView) findViewById(R.id.emptyy);
			titleView.setText(this.categoryTitle);
			emptyView.setAlpha(1f);
			emptyView.setBackgroundColor(getResources().getColor(R.color.transparent));

			// pageNo still holds its initial 1 here, so TV mode always loads the first page, with
			// no network check unlike the phone branch.
			if(pageNo == 1) {
				loadItems(categoryKeyword);
			}

			setupPagination();

			ScreenUtils.setupTvMenu(this,menuList,10);

		} else {
			setContentView(R.layout.chhatraya_activity_category);
			progressOverlay = (RelativeLayout) findViewById(R.id.progress_overlay);
			setupAds();

			mainFrame = (FrameLayout) findViewById(R.id.frame_main);
			noConnectLayout = (RelativeLayout) findViewById(R.id.rltNoConnect);

			emptyView = (TextView) findViewById(R.id.emptyy);
			movieGrid = (RecyclerView) findViewById(R.id.gridview_movie);
			refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshmain);
			toolbar = (Toolbar) findViewById(R.id.toolbar);

			//==================== Set Toolbar ====================
			toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
			setSupportActionBar(toolbar);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);

			this.categoryKeyword = getIntent().getExtras().getString("keyword");
			this.categoryTitle = getIntent().getExtras().getString("title");
			this.categoryType = getIntent().getExtras().getString("type");
			final int pos = Integer.parseInt(getIntent().getExtras().getString("index"));


			//==================== Set Toolbar Title ====================

			TextView toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
			Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
			if (toolbar != null) {
				setSupportActionBar(toolbar);
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			}
			// A missing "title" extra makes toUpperCase throw here.
			toolbarTitle.setText(this.categoryTitle.toUpperCase());

			// back arrow as navigation icon
			toolbar.setNavigationIcon(R.drawable.chhatraya_baseline_keyboard_arrow_left_white_36dp);

			this.items = new ArrayList<MovieItem>();



			// When offline, the phone branch shows the no-connection layout and skips the first
			// load, but the scroll listener and refresh listener are still registered below.
			if(pageNo == 1){
				if (ApiUtils.isNetworkAvailable(this)) {
					noConnectLayout.setVisibility(View.GONE);
					loadItems(categoryKeyword);
				} else {
					noConnectLayout.setVisibility(View.VISIBLE);

				}

			}

			setupPagination();



			// Pull-to-refresh is delegated to CategoryRefreshListener, which receives this
			// activity and so can reach its public fields.
			refreshLayout.setOnRefreshListener(new CategoryRefreshListener(this));


			TypedValue tv = new TypedValue();
			int actionBarHeight = 0;
			if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
				actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
			}
		}

		// Runs for both modes, on the mainFrame found in whichever branch ran.
		ScreenUtils.setupFrame(this, mainFrame);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating any menu resource, so the search case below only fires if
		// an item with that id is added elsewhere.
		return true;
	}

	@Override
	public void onDestroy() {
		// The AdMob banner exists only if the Facebook banner reported an error, so either field
		// may be null here.
		if (adMobBannerAd != null) {
			adMobBannerAd.destroy();
		}
		if (facebookBannerAd != null) {
			facebookBannerAd.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up arrow finishes this activity; the search icon opens the search screen; both still
		// fall through to the superclass.
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
			case R.id.search_icon:
				Intent searchIntent = new Intent(this, Chhatraya_SearchActivity_CC.class);
				startActivity(searchIntent);
				break;

		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		// Only the AdMob banner is paused and resumed; the Facebook banner gets no lifecycle calls
		// here besides destroy.
		if (adMobBannerAd != null) {
			adMobBannerAd.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		if (adMobBannerAd != null) {
			adMobBannerAd.resume();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Setup ads for this Activity
	 */
	public void setupAds() {
		// Each instance keeps its own ad fields, and its onDestroy destroys its banners.
		adLayout = (RelativeLayout) findViewById(R.id.layout_ad);
		// The Facebook banner is built with the application context, added to layout_ad and loaded
		// before any fallback is tried.
		facebookBannerAd = new AdView(getApplicationContext(), AppConfig.fbBannerId, AdSize.BANNER_HEIGHT_50);
		adLayout.addView(facebookBannerAd);
		facebookBannerAd.loadAd();
		facebookBannerAd.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded(Ad ad) {
			}

			@Override
			public void onAdClicked(Ad ad) {
			}

			@Override
			public void onLoggingImpression(Ad ad) {
			}

			@Override
			public void onError(Ad ad, AdError adError) {
				// fall back to AdMob, then to StartApp
				fallbackAdLayout = (RelativeLayout) findViewById(R.id.layout_ad);
				// The AdMob view is created only inside this error callback; prepareAdRequest is
				// given the shared layout, the new view and a fixed string argument.
				adMobBannerAd = new com.google.android.gms.ads.AdView(getApplicationContext());
				adMobBannerAd.setAdUnitId(AppConfig.admobBannerId);
				adMobBannerAd.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
				final AdRequest adRequest = AdHelper.prepareAdRequest(fallbackAdLayout, adMobBannerAd, "B3EEABB8EE11C2BE770B684D95219ECB");
				adMobBannerAd.setAdListener(new com.google.android.gms.ads.AdListener() {
					@Override
					public void onAdFailedToLoad(int error) {
						// Third tier: a StartApp banner is added, wrap-content and centered
						// horizontally, into the same layout_ad container.
						Banner startAppBanner = new Banner(getApplicationContext());
						AdHelper.addCentered(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.CENTER_HORIZONTAL, (RelativeLayout) findViewById(R.id.layout_ad), startAppBanner);
					}
				});
				adMobBannerAd.loadAd(adRequest);
			}
		});

		// The counter is static, so it spans launches of this screen; with a threshold of 3, any
		// counter value of 4 or more loads an interstitial. Since it is never reset here, every
		// later launch loads one too.
		if (AppConfig.interstitialCounter > AppConfig.interstitialThreshold) {
			final InterstitialAd interstitialAd = new InterstitialAd(getApplicationContext(), AppConfig.fbInterstitialId);
			interstitialAd.setAdListener(new CategoryAdListener(this, interstitialAd));
			interstitialAd.loadAd();

			// The overlay covers the screen while the interstitial loads; hideProgress is the
			// public method that makes it invisible again.
			progressOverlay.setVisibility(View.VISIBLE);
		}
		AppConfig.interstitialCounter++;
	}

	/**
	 * Setup scroll listeners for pagination
	 */
	public void setupPagination() {

		// Both branches attach the same logic, only to different grids, because just one of the
		// two RecyclerViews is assigned in each mode.
		if(Chhatraya_HomeActivity_CC.isTvMode){

			tvMovieGrid.addOnScrollListener(new RecyclerView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {

					// canScrollVertically(1) is false once the list is at its bottom edge; since
					// this runs on every scroll-state change, isLoading keeps one bottom reach
					// from firing several requests.
					if(!recyclerView.canScrollVertically(1)) {
						if(isLoading == false) {
							isLoading = true;
							// pageNo is incremented before the request, so a failed page is not
							// retried at the same number.
							pageNo++;
							refreshLayout.setRefreshing(true);
							requestPage(Chhatraya_CategoryActivity_CC.this, categoryKeyword, pageNo);
						}
					}

				}
			});

		}else {

			movieGrid.addOnScrollListener(new RecyclerView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {

					if(!recyclerView.canScrollVertically(1)) {
						if(isLoading == false) {
							isLoading = true;
							pageNo++;
							refreshLayout.setRefreshing(true);
							requestPage(Chhatraya_CategoryActivity_CC.this, categoryKeyword, pageNo);
						}
					}

				}
			});

		}


	}

	// =================================================================================
	// HELPER METHODS
	// =================================================================================

	/**
	 * Load items to show
	 * @param keyword keyword to call the api and load the data
	 */
	public final void loadItems(String keyword) {
		// The empty view stays visible while the first page is in flight and is hidden only once
		// items arrive.
		emptyView.setVisibility(View.VISIBLE);

		// The current time is stored under AppConfig.timeKey before each request; requestPage does
		// the same.
		final long timestamp = ApiUtils.getCurrentTime(this);
		ApiUtils.putLong(AppConfig.timeKey, timestamp);

		if (keyword.contains("Popular")) {

		} else if (keyword.contains("Trending")) {

		} else if (keyword.contains("LastUpdate")) {

		} else {
			String url = categoryType;
		}
		ApiService apiService =
				ApiClient.getClient().create(ApiService.class);
		// Request parameters go through the static RequestParams builder; this first load always
		// sends PageNo "1", whatever the pageNo field holds.
		RequestParams.put("CatID", keyword);
		RequestParams.put("PageNo", "1");

		apiService.getCategory(RequestParams.build()).enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				if (response.isSuccessful()) {
					try {
						// response is Base64 encoded and encrypted
						String responseStr = response.body().string();
						// The body is Base64 decoded and turned into UTF-8 text; if UTF-8 were
						// unsupported the raw response string would be decrypted instead.
						byte[] data = Base64.decode(responseStr, Base64.DEFAULT);
						String dataResponse = responseStr;
						try {
							dataResponse = new String(data, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						String decrypted = ApiClient.decrypt(dataResponse, AppConfig.decryptKey);

						try {
							JSONArray dataArray;
							JSONObject entry;
							// The decrypted text must be a JSON object with a "data" array; a
							// missing key in any entry throws JSONException, ending the loop with
							// earlier entries already added and the spinner still running.
							dataArray = new JSONObject(decrypted).getJSONArray("data");

							for (int i=0; i < dataArray.length(); i++) {
								entry = dataArray.getJSONObject(i);
								String name=entry.getString("name");
								String alias=entry.getString("alias");
								String cover=entry.getString("cover");
								String backdrop=entry.getString("backdrop");
								String description=entry.getString("description");
								String director=entry.getString("director");
								String star=entry.getString("star");
								String tvshow=entry.getString("tvshow");
								String rating=entry.getString("rating");
								String tags=entry.getString("tags");
								String subtitle=entry.getString("subtitle");
								String duration=entry.getString("duration");
								String releaseDate=entry.getString("releaseDate");
								String trailer=entry.getString("trailer");
								String quality=entry.getString("quality");
								String year=entry.getString("year");
								String episodesCount=entry.getString("episodesCount");
								String imdb=entry.getString("imdb");
								String trakt=entry.getString("trakt");
								String season=entry.getString("season");

								MovieItem item = new MovieItem(name, alias, cover, backdrop, description, director,
										star, tvshow, rating, tags, subtitle, duration, releaseDate,
										trailer, quality, year, episodesCount, imdb, trakt, season);

								// Entries are appended, never replacing what is there, so items
								// grows across loads.
								items.add(item);

							}

							// With no items the method says so and returns early. Setting isLoading
							// stops the scroll listener from requesting further pages until it is
							// cleared, and the refresh spinner is left as it was.
							if(items.size() == 0){
								isLoading = true;
								emptyView.setText(R.string.no_data);
								return;
							} else {

								if (items.size() == 0) {
									emptyView.setText(R.string.no_data);
									emptyView.setVisibility(View.VISIBLE);
								} else {
									// Once items exist the empty view is hidden, and in TV mode
									// the category title is shown.
									emptyView.setVisibility(View.GONE);


									if (Chhatraya_HomeActivity_CC.isTvMode){
										titleView.setVisibility(View.VISIBLE);
									}
								}

								//================= Set up Grid with MoviesAdapter ==================

								if(Chhatraya_HomeActivity_CC.isTvMode){

									LinearLayout lnrMenu = (LinearLayout) findViewById(R.id.lnr_menu_tv);
									lnrMenu.setVisibility(View.VISIBLE);
									// The TV grid uses a fixed 5 columns; the adapter is rebuilt
									// over the shared items list on each successful load.
									tvMovieGrid.setLayoutManager(new GridLayoutManager(Chhatraya_CategoryActivity_CC.this, 5));
									tvMovieGrid.addItemDecoration(new ScreenUtils.SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.recyclerView_item_space1)));
									tvMovieGrid.setItemAnimator(new DefaultItemAnimator());
									tvAdapter = new MovieAdapter(Chhatraya_CategoryActivity_CC.this, items);
									tvMovieGrid.setAdapter(tvAdapter);
									tvAdapter.notifyDataSetChanged();
									// A TV click stores the movie's fields through
									// ScreenUtils.saveMovie before opening the detail screen with
									// alias and title extras.
									tvAdapter.clickListener = new IntCallback() {
										@Override
										public void onItemSelected(int position) {
											String name = items.get(position).name;
											String alias = items.get(position).alias;
											Intent intent = new Intent(Chhatraya_CategoryActivity_CC.this, Chhatraya_DetailNewsActivity_CC.class);
											Bundle extras = new Bundle();
											extras.putString("alias", alias);
											extras.putString("title", name);
											intent.putExtras(extras);
											String movieId = items.get(position).alias;
											String coverPath = items.get(position).cover;
											String backdropPath = items.get(position).backdrop;
											String movieQuality = items.get(position).quality;
											String movieName = items.get(position).name;
											String movieDescription = items.get(position).description;
											String movieRating = items.get(position).rating;
											String movieYear = items.get(position).year;
											String movieDuration = items.get(position).duration;
											ScreenUtils.saveMovie(movieId, coverPath, backdropPath, movieQuality, movieName, movieDescription, movieRating, movieYear, movieDuration,
													new ContentValues[1]);
											startActivity(intent);
										}
									};
									// Focus moves to the grid so remote-control navigation starts
									// inside it.
									tvMovieGrid.requestFocus();

								} else {

									DisplayMetrics displayMetrics = new DisplayMetrics();
									getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
									int height = displayMetrics.heightPixels;
									int width = displayMetrics.widthPixels;

									// For example, a 1080x2340 portrait display gives tileSize
									// 1080, half 540, so 1080/540 = 2 columns; in landscape
									// 2340/540 rounds to 4 columns.
									tileSize = height;

									if (height > width) {
										tileSize = width;
									}

									columnCount = (int) Math.round((double)width / (double)(tileSize / 2));

									gridAdapter = new GridAdapter(R.layout.chhatraya_row_third, Chhatraya_CategoryActivity_CC.this, items, 2);
									gridLayoutManager = new GridLayoutManager(Chhatraya_CategoryActivity_CC.this, columnCount) {};

									// This listener runs on every layout pass, so rotation or
									// resizing updates the span count without rebuilding the
									// adapter.
									movieGrid.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
										@Override
										public void onGlobalLayout() {
											DisplayMetrics displayMetrics = new DisplayMetrics();
											getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
											int height = displayMetrics.heightPixels;
											int width = displayMetrics.widthPixels;
											tileSize = height;
											if (height > width) {
												tileSize = width;
											}
											columnCount = (int) Math.round((double)width / (double)(tileSize / 2));
											gridLayoutManager.setSpanCount(columnCount);
										}
									});

									movieGrid.setLayoutManager(gridLayoutManager);
									movieGrid.setAdapter(gridAdapter);
									gridAdapter.notifyDataSetChanged();
									gridAdapter.clickListener = new IntCallback() {
										@Override
										public void onItemSelected(int position) {
											// The size check keeps a click from indexing into an
											// empty list.
											if (items.size() > 0) {
												String name = items.get(position).name;
												String alias = items.get(position).alias;
												Intent intent = new Intent(Chhatraya_CategoryActivity_CC.this, Chhatraya_DetailNewsActivity_CC.class);
												Bundle extras = new Bundle();
												extras.putString("alias", alias);
												extras.putString("title", name);
												intent.putExtras(extras);
												startActivity(intent);
											}
										}
									};

								}

							}
							// The spinner is stopped only after a successful parse that produced
							// items; the empty path returns before reaching this.
							refreshLayout.setRefreshing(false);
						}catch (JSONException e) {e.printStackTrace();}
					}catch (IOException e) {e.printStackTrace();}

				}
				else
				{
					// A non-success HTTP status sets isLoading, which blocks further page requests
					// until it is cleared. A network failure says no data and stops the spinner.
					isLoading = true;
				}

			}
			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				emptyView.setText(R.string.no_data);
				refreshLayout.setRefreshing(false);
			}
		});

	}

	/**
	 * Request for HTTP Request for specific page no
	 * @param activity the activity that request the page
	 * @param keyword keyword to call the api and load the data
	 * @param pageNo the target page
	 */
	public static void requestPage(final Chhatraya_CategoryActivity_CC activity, String keyword, final int pageNo) {
		// Static, so the response handling lives in CategoryResponseCallback, which is given the
		// activity to update.
		final long timestamp = ApiUtils.getCurrentTime(activity);
		ApiUtils.putLong(AppConfig.timeKey, timestamp);
		if (keyword.contains("Popular")) {

		} else if (keyword.contains("Trending")) {

		} else if (keyword.contains("LastUpdate")) {

		}


		ApiService apiService =
				ApiClient.getClient().create(ApiService.class);
		RequestParams.put("CatID", keyword);
		// The page number goes into the request as a string, for example page 2 becomes "2".
		RequestParams.put("PageNo", "" + pageNo);

		apiService.getCategory(RequestParams.build()).enqueue(new CategoryResponseCallback(activity));
	}

	public void hideProgress() {
		// INVISIBLE, not GONE, so the overlay keeps its place in the layout while hidden.
		progressOverlay.setVisibility(View.INVISIBLE);
	}

}
