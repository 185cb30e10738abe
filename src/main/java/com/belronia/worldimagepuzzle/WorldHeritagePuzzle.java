/*
 * Presents seven landmark tiles, each with a rounded icon fetched over the network, and opens the
 * puzzle screen for the tapped tile, passing that tile's image folder name and icon address as
 * intent extras. When the splash screen's static flag is set, onCreate also initialises mobile
 * ads, posts a task that builds an adaptive banner sized to its container, and preloads one
 * interstitial. Leaving through back, the toolbar home button or the Exit menu item gives a 91 in
 * 100 chance of showing that interstitial if it has loaded. The banner follows the activity's
 * resume, pause and destroy calls, and each of those steps is skipped when no banner exists.
 */
package com.belronia.worldimagepuzzle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.Random;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

public class WorldHeritagePuzzle extends AppCompatActivity{
	
	private AdView mAdView;
	/**
	 * Set only by the load callback. It stays null until an ad arrives and is reset to null after
	 * a failed load, so every show call checks it first.
	 */
	private InterstitialAd mInterstitialAd;
	private FrameLayout adContainerView;
	/**
	 * Created in loadBanner. It is null when ads are disabled or before the posted layout task has
	 * run, hence the null checks in the lifecycle methods.
	 */
	private AdView adView;
	private static final String LOG_TAG = "SimpleAdSample";
	Random randomGenerator;
	/**
	 * Holds the most recent draw, in the range 0 to 99. The generator is recreated on each exit
	 * path.
	 */
	int randomInt;
	Activity superActivity;
	Typeface titleFont,textFont;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleFont = Typeface.createFromAsset(getAssets(),
				"Lobster_1.3.otf");
		textFont = Typeface.createFromAsset(getAssets(),
				"PTN57F.ttf");
		setContentView(R.layout.activity_world_heritage_puzzle);

		// Ads are set up only when this splash-screen flag is true. Otherwise adView and
		// mInterstitialAd stay null, and the lifecycle and exit code skip them.
		if(FirstSplashLayout.isDateIdentified){
			// The initialisation result is ignored, and banner and interstitial loading start
			// without waiting for it.
			MobileAds.initialize(this, new OnInitializationCompleteListener() {
				@Override
				public void onInitializationComplete(InitializationStatus initializationStatus) {}});
			// Gather the view.
			adContainerView = findViewById(R.id.ad_view_container);

			// Since we're loading the banner based on the adContainerView size, we need to wait until this
			// view is laid out before we can get the width.
			adContainerView.post(new Runnable() {
				@Override
				public void run() {
					loadBanner();
				}
			});

			AdRequest adRequest = new AdRequest.Builder().build();
			InterstitialAd.load(this,getString(R.string.google_interstitial), adRequest,
					new InterstitialAdLoadCallback() {
						@Override
						public void onAdLoaded(InterstitialAd interstitialAd) {
							mInterstitialAd = interstitialAd;
						}

						@Override
						public void onAdFailedToLoad(LoadAdError loadAdError) {
							mInterstitialAd = null;
						}
					});

		}//Google AdMob ends here.
		
		//Action Bar Part Starts here.	    
	   	Toolbar myToolbar = findViewById(R.id.toolbar);
	    setSupportActionBar(myToolbar);
		// Runs only on API 14 and above. getSupportActionBar is non-null here because
		// setSupportActionBar was just called with the toolbar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			final ActionBar ab = getSupportActionBar();
			ab.setDisplayShowHomeEnabled(true);
			ab.setDisplayHomeAsUpEnabled(true);
			ab.setDisplayShowCustomEnabled(true); 
			// The built-in title is hidden and replaced by an inflated view that shows the
			// activity title in the custom title font.
			ab.setDisplayShowTitleEnabled(false);
			LayoutInflater inflator = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = inflator.inflate(R.layout.titleview, null);
			// Custom title view with a custom font
			TextView title = v.findViewById(R.id.title);
			title.setText(getTitle());
			title.setTextSize(24);  
			title.setTypeface(titleFont);
			title.setTextColor(Color.WHITE);
			ab.setCustomView(v);
		}//Action Bar Part Ends here.
		
		superActivity = this;
		
		RelativeLayout rrChrist = findViewById(R.id.christ_layout);
		RelativeLayout rrCollosium = findViewById(R.id.collosium_layout);
		RelativeLayout rrMaya = findViewById(R.id.maya_layout);
		RelativeLayout rrPetra = findViewById(R.id.petra_layout);
		RelativeLayout rrPyramid = findViewById(R.id.pyramid_layout);
		RelativeLayout rrTajMuhal = findViewById(R.id.tajmuhal_layout);
		RelativeLayout rrWall = findViewById(R.id.wall_layout);
		
		ImageView imageChrist = findViewById(R.id.imageChrist); 
		// Each icon is fetched with both network and memory caching turned off, so it is
		// downloaded again on every creation. It gets corners of radius 10 and a margin of 10
		// before it goes into its image view.
		Picasso.with(this)
		  .load("http://www.heritageicons.example/WorldHistoricHeritageIcons/christ_brazil_icon.png")
		  .networkPolicy(NetworkPolicy.NO_CACHE)
		  .memoryPolicy(MemoryPolicy.NO_CACHE)
		  .transform(new RoundedCornersTransformation(10,10))
		  .into(imageChrist);
		
		ImageView imageCollosium = findViewById(R.id.imageCollosium); 
		Picasso.with(this)
		  .load("http://www.heritageicons.example/WorldHistoricHeritageIcons/collosium_italy_icon.png")
		  .networkPolicy(NetworkPolicy.NO_CACHE)
		  .memoryPolicy(MemoryPolicy.NO_CACHE)
		  .transform(new RoundedCornersTransformation(10,10))
		  .into(imageCollosium);
		
		ImageView imageMaya = findViewById(R.id.imageMaya); 
		Picasso.with(this)
		  .load("http://www.heritageicons.example/WorldHistoricHeritageIcons/maya_mexico_icon.png")
		  .networkPolicy(NetworkPolicy.NO_CACHE)
		  .memoryPolicy(MemoryPolicy.NO_CACHE)
		  .transform(new RoundedCornersTransformation(10,10))
		  .into(imageMaya);
		
		ImageView imagePetra = findViewById(R.id.imagePetra); 
		Picasso.with(this)
		  .load("http://www.heritageicons.example/WorldHistoricHeritageIcons/petra_jordan_icon.png")
		  .networkPolicy(NetworkPolicy.NO_CACHE)
		  .memoryPolicy(MemoryPolicy.NO_CACHE)
		  .transform(new RoundedCornersTransformation(10,10))
		  .into(imagePetra);
		
		ImageView imagePyramid = findViewById(R.id.imagePyramid); 
		Picasso.with(this)
		  .load("http://www.heritageicons.example/WorldHistoricHeritageIcons/pyramid_egypt_icon.png")
		  .networkPolicy(NetworkPolicy.NO_CACHE)
		  .memoryPolicy(MemoryPolicy.NO_CACHE)
		  .transform(new RoundedCornersTransformation(10,10))
		  .into(imagePyramid);
		
		ImageView imageTajmuhal = findViewById(R.id.imageTajmuhal); 
		Picasso.with(this)
		  .load("http://www.heritageicons.example/WorldHistoricHeritageIcons/tajmuhal_india_icon.png")
		  .networkPolicy(NetworkPolicy.NO_CACHE)
		  .memoryPolicy(MemoryPolicy.NO_CACHE)
		  .transform(new RoundedCornersTransformation(10,10))
		  .into(imageTajmuhal);
		
		ImageView imageWall = findViewById(R.id.imageWall); 
		Picasso.with(this)
		  .load("http://www.heritageicons.example/WorldHistoricHeritageIcons/wall_china_icon.png")
		  .networkPolicy(NetworkPolicy.NO_CACHE)
		  .memoryPolicy(MemoryPolicy.NO_CACHE)
		  .transform(new RoundedCornersTransformation(10,10))
		  .into(imageWall);
		
		// Every tile follows this pattern. The folder extra names the image set the puzzle screen
		// uses, and the icon extra repeats the address used for the tile's thumbnail, so the two
		// must be edited together.
		rrChrist.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				Intent goToIntent = new Intent(WorldHeritagePuzzle.this,SwapImageDrawMap.class);
				goToIntent.putExtra("folder", "HistoricChristImages");
				goToIntent.putExtra("icon", "http://www.heritageicons.example/WorldHistoricHeritageIcons/christ_brazil_icon.png");
				startActivity(goToIntent);
				
			}
			
		});
		
		rrCollosium.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				Intent goToIntent = new Intent(WorldHeritagePuzzle.this,SwapImageDrawMap.class);
				goToIntent.putExtra("folder", "HistoricCollosiumImages");
				goToIntent.putExtra("icon", "http://www.heritageicons.example/WorldHistoricHeritageIcons/collosium_italy_icon.png");
				startActivity(goToIntent);
				
			}
			
		});
		
		rrMaya.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				Intent goToIntent = new Intent(WorldHeritagePuzzle.this,SwapImageDrawMap.class);
				goToIntent.putExtra("folder", "HistoricMayaImages");
				goToIntent.putExtra("icon", "http://www.heritageicons.example/WorldHistoricHeritageIcons/maya_mexico_icon.png");
				startActivity(goToIntent);
				
			}
			
		});
		
		rrPetra.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				Intent goToIntent = new Intent(WorldHeritagePuzzle.this,SwapImageDrawMap.class);
				goToIntent.putExtra("folder", "HistoricPetraImages");
				goToIntent.putExtra("icon", "http://www.heritageicons.example/WorldHistoricHeritageIcons/petra_jordan_icon.png");
				startActivity(goToIntent);
				
			}
			
		});
		
		rrPyramid.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				Intent goToIntent = new Intent(WorldHeritagePuzzle.this,SwapImageDrawMap.class);
				goToIntent.putExtra("folder", "HistoricPyramidImages");
				goToIntent.putExtra("icon", "http://www.heritageicons.example/WorldHistoricHeritageIcons/pyramid_egypt_icon.png");
				startActivity(goToIntent);
				
				
			}
			
		});
		
		rrTajMuhal.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				Intent goToIntent = new Intent(WorldHeritagePuzzle.this,SwapImageDrawMap.class);
				goToIntent.putExtra("folder", "HistoricTajmuhalImages");
				goToIntent.putExtra("icon", "http://www.heritageicons.example/WorldHistoricHeritageIcons/tajmuhal_india_icon.png");
				startActivity(goToIntent);
				
			}
			
		});
		
		rrWall.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				Intent goToIntent = new Intent(WorldHeritagePuzzle.this,SwapImageDrawMap.class);
				goToIntent.putExtra("folder", "HistoricWallImages");
				goToIntent.putExtra("icon", "http://www.heritageicons.example/WorldHistoricHeritageIcons/wall_china_icon.png");
				startActivity(goToIntent);
				
			}
			
		});		
		
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here and routed to onBackPressed, so the ad and transition
		// logic there also runs for hardware back presses.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		// The superclass call finishes the activity first; the interstitial and the slide
		// transition are applied afterwards, during the exit.
		super.onBackPressed();
		
		// Randomly show an ad between the range of 0 to 100.
		randomGenerator = new Random();
		// nextInt(100) yields 0 to 99, and the test passes for 0 through 90. So 91 of the 100
		// values try to show an ad, and a draw of 91 to 99 skips it.
		randomInt = randomGenerator.nextInt(100);
		
	    if ( randomInt <= 90 ) {
			if (mInterstitialAd != null) {
				mInterstitialAd.show(this);
			}
			else {
				Log.d("TAG", "The interstitial ad wasn't ready yet.");
			}
	    }

		
		// Replaces the default exit animation with a rightward push. It applies because it follows
		// the finish started by super.onBackPressed.
		overridePendingTransition(R.anim.right_push_in, R.anim.right_push_out);
		
	}

	    @Override
	    public void onResume() {
	        super.onResume();
	        // adView is null when ads were not enabled or when the banner has not been created
	        // yet.
	        if (adView != null) {
	            adView.resume();
	        }
	    }

	    @Override
	    public void onPause() {
	        // The banner is paused before the superclass call, the reverse of onResume, where it
	        // resumes after.
	        if (adView != null) {
	            adView.pause();
	        }
	        super.onPause();
	    }

	    @Override
	    public void onDestroy() {
	        if (adView != null) {
	            adView.destroy();
	        }
	        randomGenerator = null;
	        super.onDestroy();
	    }
	    
	    /**
	     * Runs from the posted task, so the container has been laid out. Clearing the container
	     * first keeps only one banner in it if this runs again.
	     */
	    private void loadBanner() {
	        adView = new AdView(this);
	        adView.setAdUnitId(getString(R.string.google_banner));
	        adContainerView.removeAllViews();
	        adContainerView.addView(adView);
	        // The size is set before loadAd, because the request is made for that size.
	        AdSize adSize = getAdSize();
	        adView.setAdSize(adSize);

	        // Start loading the ad in the background.
	        AdRequest adRequest = new AdRequest.Builder().build();
	        adView.loadAd(adRequest);
	    }
	    
	    /**
	     * Converts the container width from pixels to density-independent pixels for the anchored
	     * adaptive banner. For example, 1080 px at density 3.0 gives 360 dp.
	     */
	    private AdSize getAdSize() {
	        // Determine the screen width (less decorations) to use for the ad width.
	        Display display = getWindowManager().getDefaultDisplay();
	        DisplayMetrics outMetrics = new DisplayMetrics();
	        display.getMetrics(outMetrics);

	        float density = outMetrics.density;

	        float adWidthPixels = adContainerView.getWidth();

	        // If the ad hasn't been laid out, default to the full screen width.
	        if (adWidthPixels == 0) {
	            adWidthPixels = outMetrics.widthPixels;
	        }

	        // The cast drops the fraction. For example, 1000 px at density 2.625 gives 380.95,
	        // which becomes 380 dp.
	        int adWidth = (int) (adWidthPixels / density);

	        // Get adaptive ad size and return for setting on the ad view.
	        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
	                this, adWidth);
	    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    super.onCreateOptionsMenu(menu);
		// The items handled in onOptionsItemSelected come from this menu resource. Returning true
		// lets the menu be shown.
		getMenuInflater().inflate(
				R.menu.custom_spinner, menu);
	    return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home runs the full back path, including a possible ad and the finish, and then sets the
		// same transition again. The switch below matches none of its cases for home.
		if (item.getItemId() == android.R.id.home) {
			this.onBackPressed();
			overridePendingTransition(R.anim.right_push_in, R.anim.right_push_out);
		}
		
		switch(item.getItemId()){
		case R.id.about:
			// Both screens are opened by implicit action strings. An activity in the manifest must
			// declare each action for startActivity to resolve it.
			startActivity(new Intent("com.belronia.worldimagepuzzle.ABOUTUS"));
		    overridePendingTransition(R.anim.left_push_in, R.anim.left_push_out);
			break;
		case R.id.applist_googleplay:
			startActivity(new Intent("com.belronia.worldimagepuzzle.YOSIDROIDAPPLIST"));
		   overridePendingTransition(R.anim.left_push_in, R.anim.left_push_out);
			break;
		case R.id.exit:
			// Randomly show an ad between the range of 0 to 100.
			randomGenerator = new Random();
			randomInt = randomGenerator.nextInt(100);

			if ( randomInt <= 90 ) {
				if (mInterstitialAd != null) {
					mInterstitialAd.show(this);
				}
				else {
					Log.d("TAG", "The interstitial ad wasn't ready yet.");
				}
			}
			this.finish();
			break;
		}

		// Returns false for every item, handled or not.
		return false;
	}
	
}
