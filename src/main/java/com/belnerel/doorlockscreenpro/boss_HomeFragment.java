/*
 * Start screen activity: it loads an interstitial ad on creation and shows it once loaded, loads
 * two banner ads, slides four image buttons in, and wires them to open the lock screen, the
 * settings screen, a rating link and a plain-text share. The start button also builds a second
 * interstitial through ads(), which is kept in the interstitial field that displayInterstitial
 * checks. The ad built in onCreate is a local variable, separate from that field.
 */
package com.belnerel.doorlockscreenpro;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class boss_HomeFragment extends FragmentActivity
 {
	private Animation slideLeft, slideRight;
	private Context mContext;
	public static final String ARG_PAGE = "ARG_PAGE";
	private int mPage;
	ImageView start, settings, rateUs, shareOmkarBtn;
	public static File mFileTemp;
	InterstitialAd interstitial;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.boss_boss_boss_boss_fragment_home);
		// This local final shadows the field so the listener below can reach it; the field stays
		// unset until ads() runs.
		final InterstitialAd interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId(getString(R.string.boss_Admob_inter));
	    AdRequest adRequest2 = new AdRequest.Builder().build();
	    interstitial.loadAd(adRequest2);
	    interstitial.setAdListener(new AdListener() {
	    	@Override
	    	public void onAdFailedToLoad(int errorCode) {
	    	}
	    	@Override
	    	public void onAdLoaded() {
	    	
	    			// The callback runs after loading, so this check normally passes, and the else
	    			// branch only logs.
	    			if (interstitial.isLoaded()) {
	    				interstitial.show();
	    			} else {
	    				Log.d("errorrrrrrrrr","Interstitial ad was not ready to be shown.");
	    			}
	    		
	    	}
	    });

		
//		Banner Ad
		
		AdView adview =(AdView)this.findViewById(R.id.adView1);
		 AdRequest ab = new AdRequest.Builder().build();
		  adview.loadAd(ab);
		  
		  AdView adView =(AdView)this.findViewById(R.id.adView);
			 final AdRequest adrequest = new AdRequest.Builder().build();
			  adView.loadAd(adrequest);
			
		// Stored for the animations, the intents and the ad built in ads().
		mContext = getApplicationContext();
		slideLeft = AnimationUtils.loadAnimation(mContext,
				R.anim.boss_boss_boss_shiv_slide_left);
		slideRight = AnimationUtils.loadAnimation(mContext,
				R.anim.boss_boss_boss_shiv_slide_right);
		
		start = (ImageView) findViewById(R.id.boss_boss_setas);
		settings = (ImageView) findViewById(R.id.boss_boss_settings);
		rateUs = (ImageView) findViewById(R.id.boss_boss_rate);
		shareOmkarBtn = (ImageView) findViewById(R.id.boss_boss_more);
		// Slide directions alternate: start and rate use slideRight, settings and share use
		// slideLeft.
		start.startAnimation(slideRight);
		settings.startAnimation(slideLeft);
		rateUs.startAnimation(slideRight);

		shareOmkarBtn.startAnimation(slideLeft);
		start.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ads();
				// ads() has only just started its request, so this call usually finds nothing
				// loaded; the listener set in ads() shows the ad later.
				displayInterstitial();
				Intent home = new Intent(mContext,boss_MainActivity.class);
				startActivity(home);
				
			}
		});

		settings.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(mContext, boss_SettingsActivity.class);
				startActivity(i);
			}
		});
		rateUs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// Rate and share both use the same link string, and share appends it to a message
				// with the app name.
				intent.setData(Uri.parse(getString(R.string.boss_ratelink)));
				startActivity(intent);
			}
		});
		shareOmkarBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_TEXT, "Get free  "+mContext.getString(R.string.boss_app_name)+" at here : \n"+getResources().getString(R.string.boss_ratelink));
				startActivity(intent);
			}
		});
	}
	
	
	/**
	 * Replaces the field with a fresh ad on each call, starts its request and shows the ad once it
	 * has loaded.
	 */
	public void ads()
    {
		interstitial = new InterstitialAd(mContext);
		
		interstitial.setAdUnitId(getString(R.string.boss_Admob_inter));
		AdRequest adRequest1 = new AdRequest.Builder().build();

		interstitial.loadAd(adRequest1);
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// Runs on load, so the check in displayInterstitial sees a loaded ad.
				displayInterstitial();
			}
		});
    }
	/**
	 * Needs ads() to have run first, because the field is assigned only there.
	 */
	public void displayInterstitial() {
	    if (interstitial.isLoaded()) {
	      interstitial.show();
	    }
	  }

}
