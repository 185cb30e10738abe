/*
 * Shows seven map regions as tappable cards, each with a rounded thumbnail fetched over the
 * network, and opens SwapImageDrawMap with that region's image folder and icon URL. When
 * FirstSplashLayout.isDateIdentified is true, onCreate also starts the mobile ads SDK. It posts
 * loadBanner to run once the banner container is laid out, and loads one interstitial into
 * mInterstitialAd. The back key, the toolbar's up button and the Exit menu item each roll a random
 * number and, on most rolls, show that interstitial if it has loaded. The lifecycle callbacks
 * pause, resume and destroy the banner AdView.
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

public class WorldMapPuzzle extends AppCompatActivity {
	/**
	 * Holds the adaptive banner; loadBanner replaces its children with a fresh AdView.
	 */
	private FrameLayout adContainerView;

    /**
     * Null until loadBanner runs, which happens only when the ad flag is set, so each lifecycle
     * method checks it before use.
     */
    private AdView adView;


	Activity superActivity;
	Typeface titleFont;
	Typeface textFont;
	private AdView mAdView;


	private static final String LOG_TAG = "SimpleAdSample";

	/**
	 * Stays null when ads are disabled, when loading failed, or before the load callback arrives;
	 * every show path checks it.
	 */
	private InterstitialAd mInterstitialAd;

	/**
	 * Recreated on each back or exit action; randomInt keeps the last roll, from 0 to 99.
	 */
	Random randomGenerator;
	int randomInt;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Both fonts are read from the app's assets each time the activity is created; titleFont
		// is applied to the custom toolbar title below.
		titleFont = Typeface.createFromAsset(getAssets(), "Lobster_1.3.otf");
		textFont = Typeface.createFromAsset(getAssets(), "PTN57F.ttf");
		setContentView(R.layout.activity_world_map_puzzle);


		// All ad setup depends on this static flag; when it is false, adView and mInterstitialAd
		// stay null and no ad is ever shown.
		if(FirstSplashLayout.isDateIdentified){
			MobileAds.initialize(this, new OnInitializationCompleteListener() {
				@Override
				public void onInitializationComplete(InitializationStatus initializationStatus) {

				}
			});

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

			// Loads once per onCreate and reports back asynchronously, so a back press right after
			// launch finds mInterstitialAd still null and only logs.
			InterstitialAd.load(this,getString(R.string.google_interstitial), adRequest,
					new InterstitialAdLoadCallback() {
						@Override
						public void onAdLoaded(InterstitialAd interstitialAd) {
							// The mInterstitialAd reference will be null until
							// an ad is loaded.
							mInterstitialAd = interstitialAd;

						}

						@Override
						public void onAdFailedToLoad(LoadAdError loadAdError) {
							// Handle the error
							mInterstitialAd = null;

						}
					});

		}




		Toolbar toolbar = findViewById(R.id.toolbar);
		// Must come before getSupportActionBar, which then returns the action bar built from this
		// toolbar.
		setSupportActionBar(toolbar);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			final ActionBar abar = getSupportActionBar();
			abar.setDisplayShowHomeEnabled(true);
			abar.setDisplayHomeAsUpEnabled(true);

			abar.setDisplayShowCustomEnabled(true);
			// The built-in title is hidden because the custom view below shows the same title in
			// the font loaded into titleFont.
			abar.setDisplayShowTitleEnabled(false);

			LayoutInflater inflator = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated without a parent because setCustomView attaches it to the action bar.
			View v = inflator.inflate(R.layout.titleview, null);
			((TextView) v.findViewById(R.id.title)).setText(getTitle());
			((TextView) v.findViewById(R.id.title)).setTextSize(24);
			((TextView) v.findViewById(R.id.title)).setTypeface(titleFont);
			((TextView) v.findViewById(R.id.title)).setTextColor(Color.WHITE);

			abar.setCustomView(v);
		}

		superActivity = this;

		RelativeLayout northAmerica_layout = findViewById(R.id.northAmerica_layout);
		RelativeLayout southAmerica_layout = findViewById(R.id.southAmerica_layout);
		RelativeLayout europe_layout = findViewById(R.id.europe_layout);
		RelativeLayout africa_layout = findViewById(R.id.africa_layout);
		RelativeLayout asia_layout = findViewById(R.id.asia_layout);
		RelativeLayout oceania_layout = findViewById(R.id.oceania_layout);
		RelativeLayout world_layout = findViewById(R.id.world_layout);



		ImageView northAmerica_view = findViewById(R.id.imageNorthAmerica);
		// Each region thumbnail bypasses both the network and memory caches, so every creation of
		// the activity downloads all seven icons again; the transformation rounds the corners with
		// a radius and margin of 10 pixels.
		Picasso.with(this)
		.load("http://www.mapmaker.example/WorldMapImagesIcons/north_america_map_icon.png")
		.networkPolicy(NetworkPolicy.NO_CACHE)
        .memoryPolicy(MemoryPolicy.NO_CACHE)
		.transform(new RoundedCornersTransformation(10, 10)) //invoke the transformation call.
		.into(northAmerica_view);

		ImageView southAmerica_view = findViewById(R.id.imageSouthAmerica);
		Picasso.with(this)
		.load("http://www.mapmaker.example/WorldMapImagesIcons/south_america_map_icon.png")
		.networkPolicy(NetworkPolicy.NO_CACHE)
        .memoryPolicy(MemoryPolicy.NO_CACHE)
		.transform(new RoundedCornersTransformation(10, 10)) //invoke the transformation call.
		.into(southAmerica_view);

		ImageView europe_view = findViewById(R.id.imageEurope);
		Picasso.with(this)
		.load("http://www.mapmaker.example/WorldMapImagesIcons/europe_map_icon.png")
		.networkPolicy(NetworkPolicy.NO_CACHE)
        .memoryPolicy(MemoryPolicy.NO_CACHE)
		.transform(new RoundedCornersTransformation(10, 10)) //invoke the transformation call.
		.into(europe_view);

		ImageView africa_view = findViewById(R.id.imageAfrica);
		Picasso.with(this)
		.load("http://www.mapmaker.example/WorldMapImagesIcons/africa_map_icon.png")
		.networkPolicy(NetworkPolicy.NO_CACHE)
        .memoryPolicy(MemoryPolicy.NO_CACHE)
		.transform(new RoundedCornersTransformation(10, 10)) //invoke the transformation call.
		.into(africa_view);

		ImageView asia_view = findViewById(R.id.imageAsia);
		Picasso.with(this)
		.load("http://www.mapmaker.example/WorldMapImagesIcons/asia_map_icon.png")
		.networkPolicy(NetworkPolicy.NO_CACHE)
        .memoryPolicy(MemoryPolicy.NO_CACHE)
		.transform(new RoundedCornersTransformation(10, 10)) //invoke the transformation call.
		.into(asia_view);

		ImageView oceania_view = findViewById(R.id.imageOceania);
		Picasso.with(this)
		.load("http://www.mapmaker.example/WorldMapImagesIcons/oceania_map_icon.png")
		.networkPolicy(NetworkPolicy.NO_CACHE)
        .memoryPolicy(MemoryPolicy.NO_CACHE)
		.transform(new RoundedCornersTransformation(10, 10)) //invoke the transformation call.
		.into(oceania_view);

		ImageView world_view = findViewById(R.id.imageWorld);
		Picasso.with(this)
		.load("http://www.mapmaker.example/WorldMapImagesIcons/world_map_icon.png")
		.networkPolicy(NetworkPolicy.NO_CACHE)
        .memoryPolicy(MemoryPolicy.NO_CACHE)
		.transform(new RoundedCornersTransformation(10, 10)) //invoke the transformation call.
		.into(world_view);


		northAmerica_layout.setOnClickListener(new View.OnClickListener() {
			@Override
	        public void onClick(View view) {
				// Every region card starts the same puzzle activity and differs only in the folder
				// extra and the icon URL. That URL repeats the one loaded into the card's
				// thumbnail above, so the two must be changed together.
				Intent intentNorthAmerica = new Intent(WorldMapPuzzle.this, SwapImageDrawMap.class);
				intentNorthAmerica.putExtra("folder", "NorthAmericaMapImages");
				intentNorthAmerica.putExtra("icon", "http://www.mapmaker.example/WorldMapImagesIcons/north_america_map_icon.png");
				startActivity(intentNorthAmerica);
			}
		});

		
		southAmerica_layout.setOnClickListener(new View.OnClickListener() {
			@Override
	        public void onClick(View view) {
				Intent intentSouthAmerica = new Intent(WorldMapPuzzle.this, SwapImageDrawMap.class);
				intentSouthAmerica.putExtra("folder", "SouthAmericaMapImages");
				intentSouthAmerica.putExtra("icon", "http://www.mapmaker.example/WorldMapImagesIcons/south_america_map_icon.png");
				startActivity(intentSouthAmerica);
			}
		});


		europe_layout.setOnClickListener(new View.OnClickListener() {
			@Override
	        public void onClick(View view) {
				Intent intentEurope = new Intent(WorldMapPuzzle.this, SwapImageDrawMap.class);
				intentEurope.putExtra("folder", "EuropeMapImages");
				intentEurope.putExtra("icon", "http://www.mapmaker.example/WorldMapImagesIcons/europe_map_icon.png");
				startActivity(intentEurope);
			}
		});
		
		
		africa_layout.setOnClickListener(new View.OnClickListener() {
			@Override
	        public void onClick(View view) {
				Intent intentAfrica = new Intent(WorldMapPuzzle.this, SwapImageDrawMap.class);
				intentAfrica.putExtra("folder", "AfricaMapImages");
				intentAfrica.putExtra("icon", "http://www.mapmaker.example/WorldMapImagesIcons/africa_map_icon.png");
				startActivity(intentAfrica);
			}
		});
		
		
		asia_layout.setOnClickListener(new View.OnClickListener() {
			@Override
	        public void onClick(View view) {
				Intent intentAsia = new Intent(WorldMapPuzzle.this, SwapImageDrawMap.class);
				intentAsia.putExtra("folder", "AsiaMapImages");
				intentAsia.putExtra("icon", "http://www.mapmaker.example/WorldMapImagesIcons/asia_map_icon.png");
				startActivity(intentAsia);
			}
		});	

		oceania_layout.setOnClickListener(new View.OnClickListener() {
			@Override
	        public void onClick(View view) {
				Intent intentOceania = new Intent(WorldMapPuzzle.this, SwapImageDrawMap.class);
				intentOceania.putExtra("folder", "OceaniaMapImages");
				intentOceania.putExtra("icon", "http://www.mapmaker.example/WorldMapImagesIcons/oceania_map_icon.png");
				startActivity(intentOceania);
			}
		});	
		
		
		world_layout.setOnClickListener(new View.OnClickListener() {
			@Override
	        public void onClick(View view) {
				Intent intentWorld = new Intent(WorldMapPuzzle.this, SwapImageDrawMap.class);
				intentWorld.putExtra("folder", "WorldMapImages");
				intentWorld.putExtra("icon", "http://www.mapmaker.example/WorldMapImagesIcons/world_map_icon.png");
				startActivity(intentWorld);
			}
		});
		
	}
	
	
    @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {

       // Routes the hardware back key through onBackPressed so the ad roll runs, and returns true
       // so the default back handling does not run a second time.
       if (keyCode == KeyEvent.KEYCODE_BACK) {

    	   onBackPressed();

           return true;
       }

       return super.onKeyDown(keyCode, event);

   }
	  
	@Override
	public void onBackPressed(){
		// The activity begins finishing here, before the interstitial is shown from it.
		super.onBackPressed();

        randomGenerator = new Random(); //Constructs a random int generator
        randomInt = randomGenerator.nextInt(100);
        // nextInt(100) yields 0 to 99, so 91 of the 100 values pass; for example, a roll of 90
        // shows the ad and a roll of 91 does not.
        if(randomInt <= 90){
            if (mInterstitialAd != null) {
                mInterstitialAd.show(this);
            } else {
                Log.d("TAG", "The interstitial ad wasn't ready yet.");
            }
        }
		// Applies the slide animation to the transition started by finishing.
		overridePendingTransition(R.anim.right_push_in, R.anim.right_push_out);

	}

    @Override
    public void onResume() {
        super.onResume();
        // Resumes after super, mirroring onPause, which pauses before calling super.
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (adView != null) {
            adView.destroy();
        }
        randomGenerator = null;

        super.onDestroy();
    }


    /** Called to load an ad in the adaptive banner ad container. */
    private void loadBanner() {
        // Builds a fresh AdView on each call and clears the container first, so the container
        // holds only this banner.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.google_banner));
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        // Computed after the view is added, from the container width, which is measured by now
        // because this runs from the post in onCreate.
        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // If the ad hasn't been laid out, default to the full screen width.
        int adWidthPixels = adContainerView.getWidth();
        // A width of 0 means the container has not been laid out yet, so the full screen width is
        // used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = (int) widthPixels;
        }

        // Converts pixels to density-independent units, as the adaptive size expects; for example,
        // 1080 px at density 2.75 gives 392 after truncation.
        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);


    }

    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
	super.onCreateOptionsMenu(menu);
	// Adds the items handled in onOptionsItemSelected, including the app list, about and exit
	// entries.
	getMenuInflater().inflate(R.menu.custom_spinner, menu);
	return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
 	// The up button shares the back path, including its ad roll, then sets the slide animation
 	// again; the second switch below is separate, so home matches none of its cases.
 	switch (item.getItemId()) {
 		case android.R.id.home:
 		 onBackPressed();
		 overridePendingTransition(R.anim.right_push_in, R.anim.right_push_out);
        }
	 switch (item.getItemId()) {
    case R.id.applist_googleplay:
    	  {
      // Starts an activity by a custom action string, so an installed activity must declare a
      // matching intent filter or startActivity throws ActivityNotFoundException.
      Intent intent = new Intent("com.belronia.worldimagepuzzle.YOSIDROIDAPPLIST");
	  startActivity(intent);  
	  overridePendingTransition(R.anim.left_push_in, R.anim.left_push_out);}
	break;
    case R.id.about:
  {
      Intent intent = new Intent("com.belronia.worldimagepuzzle.ABOUTUS");
	  startActivity(intent);  
	  overridePendingTransition(R.anim.left_push_in, R.anim.left_push_out);}
	break;
    case R.id.exit:
    	// Uses the same 91-in-100 ad roll as onBackPressed, and finish runs whatever the roll.
    	randomGenerator = new Random(); //Constructs a random int generator
        randomInt = randomGenerator.nextInt(100);
        if(randomInt <= 90){
            if (mInterstitialAd != null) {
                mInterstitialAd.show(this);
            } else {
                Log.d("TAG", "The interstitial ad wasn't ready yet.");
            }
        }
      finish();
	break;
     }
	// Returns false for every item, including the ones handled above.
	return false;
   }

}
