/*
 * Abstract ad container that builds an AdServerView from the section's config while it is being
 * constructed, then keeps itself hidden until init() sends the custom request parameters and makes
 * it visible. Clicks on the ad are resolved through HTTP redirects, and the final URL is routed by
 * its scheme to the in-app web viewer, an external browser chooser or the video activity.
 * Measuring, layout and drawing are handed to whichever DrawingBehavior is current. Subclasses
 * supply the ad type and onSetup, and they learn about load success or failure through the
 * overridable hooks.
 */
package com.renravel.adslib.mocean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.renronia.adview.AdServerView;
import com.renronia.adview.AdServerViewCore;
import com.renravel.adslib.AdManager;
import com.renravel.adslib.AdManagerAbstractor;
import com.renravel.adslib.BrandBlastWebViewActivity;
import com.renravel.adslib.HttpRedirectResolver;
import com.renravel.adslib.Initable;
import com.renravel.adslib.VideoActivity;

import java.util.HashMap;
import java.util.Hashtable;

public abstract class MoceanAdView extends ViewGroup implements Initable {
	
	protected AdServerView ad;
	protected HashMap<?,?> config;
	protected String sectionName;
	protected static final int EDIT_BACKGROUND_COLOR = 0xff666666;
	
	/**
	 * Display density factor, read once in setup before anything else, so subclasses can use it
	 * even when the config lookup fails.
	 */
	protected float screenDensity;
	/**
	 * Must be non-null before the view is first measured, laid out or drawn, because the three
	 * final View callbacks call it without a check.
	 */
	protected DrawingBehavior currentBehavior;
	protected OnAnimationEndListener animationEndListener;
	
	private static final String TAG = "MoceanAdView";
	
	
	public MoceanAdView(Context context) {
		super(context);
		setup();
	}
	
	public MoceanAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		parseAttrs(attrs);
		setup();
	}
	
	public MoceanAdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		parseAttrs(attrs);
		setup();
	}
	
	protected void parseAttrs(AttributeSet attrs) {
		
	}
	
	/**
	 * Runs inside every constructor, so sectionName is non-null here only if a subclass's
	 * parseAttrs set it; onSetup is likewise called before the subclass's own field initializers
	 * run.
	 */
	protected final void setup(){
		
		screenDensity = getContext().getResources().getDisplayMetrics().density;
		
		// The view stays hidden until init() succeeds; any exception below is swallowed and leaves
		// it hidden with no child ad.
		this.setVisibility(GONE);
		this.setBackgroundColor(Color.TRANSPARENT);
		
		try{
			config = AdManager.getInstance().configForSection(getAdType(), sectionName);
			
			// With no config, ad stays null and the error hook is the only signal.
			if (config == null) {
				onAdLoadError("Config is null.");
				return;
			}
			
			if (AdManagerAbstractor.manager != null) {
				AdManagerAbstractor.manager.registerAd(this);
			}
			
			ad = new AdServerView(this.getContext());
			
			// A missing SiteId or ZoneId, or a non-numeric one, throws and lands in the silent
			// catch below.
			ad.setSite(Integer.parseInt(config.get("SiteId").toString()));
			ad.setZone(Integer.parseInt(config.get("ZoneId").toString()));
			
			ad.setOnAdDownload(new AdServerViewCore.OnAdDownload() {
				
				public void error(String message) {
					Log.d(TAG, "Error downloading ad: " + message);
					onAdLoadError(message);
				}
				
				public void end() {
					
				}
				
				public void begin() {
					
				}
			});
		    
			ad.setWebChromeClient(new WebChromeClient(){
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					Log.d(TAG, "Ad load progress: " + newProgress);
					
					// Swapping in a plain client stops later progress events from reaching this
					// one, so onAdLoadSuccess fires once per view.
					if (newProgress == 100) {
						ad.setWebChromeClient(new WebChromeClient());
						onAdLoadSuccess();
					}
				}
			});
			
			//consume touch moves
			ad.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Returning true only for moves stops the ad from scrolling, while taps still
					// reach normal click handling.
					return (event.getAction() == MotionEvent.ACTION_MOVE);
				}
			});
			
			ad.setOnAdClickListener(new AdServerViewCore.OnAdClickListener() 
			{ 
				@Override
				public void click(String clickUrl) 
				{
					HttpRedirectResolver resolver = new HttpRedirectResolver();
					
					resolver.setOnRedirectListener(new HttpRedirectResolver.OnRedirectListener() {
						@Override
						public void onRedirect(Uri url) {
							onAdRedirectResolved(url);
						}
					});
					// The resolver's listener receives the final URL after redirects and passes it
					// to onAdRedirectResolved.
					resolver.execute(Uri.parse(clickUrl));
				}
			});
		    
		 	ad.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		 	
		    ad.setLocationDetection(AdManager.getInstance().useLocation());
		    
		    // onSetup runs after the ad is fully configured but before it is added as a child.
		    onSetup();
		    
		    addView(ad);
		    
		}catch(Exception e){

		}		
	}
	
	protected void onAdLoadSuccess() {
		
	}
	
	protected void onAdLoadError(String errorMessage) {
		
	}
	
	/**
	 * Picks the target by scheme; any other scheme, including https, opens nothing. A null scheme,
	 * or a Context that is not an Activity, throws and is only logged.
	 */
	protected void onAdRedirectResolved(Uri resolvedUrl) {
		
		try {
		
			String scheme = resolvedUrl.getScheme();
			String url = resolvedUrl.toString();
			
			if (scheme.equals("http")) {
				//URL is not overridden, open in the in-app web viewer
				Intent browserIntent = new Intent(getContext(), BrandBlastWebViewActivity.class);
				browserIntent.putExtra("Click_Url", url);
				browserIntent.putExtra("Is_Navigable", true);
				((Activity)getContext()).startActivityForResult(browserIntent, 10);
			}
				
			else if (scheme.equals("zzbrowser")) {
				
				url = url.replace("zzbrowser", "http");
				
				//URL is overriden to use third party browser
				Intent intentExtBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				getContext().startActivity(Intent.createChooser(intentExtBrowser, "View Link"));
				
			}
				
			else if (scheme.equals("zzbrandblast")) {
				
				url = url.replace("zzbrandblast", "http");
				
				//URL is overriden to use the in-app web viewer
				Intent intentBrandBlast = new Intent(getContext(), BrandBlastWebViewActivity.class);
				intentBrandBlast.putExtra("Click_Url", url);	
				intentBrandBlast.putExtra("Is_Navigable", true);
				((Activity)getContext()).startActivityForResult(intentBrandBlast, 10);
				
			}
				
			else if (scheme.equals("zzvideo")) {
				
				url = url.replace("zzvideo", "http");
				
				//URL is overriden to use the video player
				Intent videoIntent = new Intent(getContext(), VideoActivity.class);
		        videoIntent.putExtra("extraVideoUrl", url);
		        ((Activity) getContext()).startActivityForResult(videoIntent, 10);
		        
			}
		
		} catch (Exception e) {
			
			Log.d(TAG, "Problem dealing with ad click:", e);
			
		}
		
	}
	
	protected abstract void onSetup();
	
	
	//Gets the ad type used to retrieve configuration
	protected abstract AdManager.MoceanAdType getAdType();

	//Interface methods
	@Override
	public void setSectionName(String sectionName) {
		// Only affects the section parameter sent by init(); the config has already been looked up
		// during construction.
		this.sectionName = sectionName;
	}
	
	@Override
	public void init(){
		try{
			ad.setBackgroundColor(Color.TRANSPARENT);
			this.setVisibility(VISIBLE);
			
			Hashtable<String,String> params = new Hashtable<String,String>();
			
			// A view whose section was never set asks without one.
			if (this.sectionName != null) params.put("section", this.sectionName);
			params.put("adlib", AdManager.AD3_BRIDGE_VERSION);
			params.put("appname", AdManager.getInstance().packageName);
			
			ad.setCustomParameters(params);
			
			Object defaultImageObject = config.get("OfflineAdImage");
			
			if (defaultImageObject != null) {
				
				String defaultImageName = defaultImageObject.toString();
				
				// Looks for the drawable in the library package first and falls back to the app's
				// own package; a result of 0 means it was not found, and then no default image is
				// set.
				int resource = this.getContext().getResources().getIdentifier(defaultImageName, "drawable", "com.renravel.adslib");
				
				if (resource == 0) resource = this.getContext().getResources().getIdentifier(defaultImageName, "drawable", getContext().getPackageName());
				if (resource != 0) ad.setDefaultImage(resource);
				
			}
			
		}catch(Exception e){
			Log.d(TAG, "Problem configuring ad:", e);
			onAdLoadError(e.getMessage());
		}
		
		// Carrier lookup has its own try so that a failure here never triggers the error hook.
		try{
			TelephonyManager manager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
			ad.setCarrier(manager.getNetworkOperatorName());				

		}catch(Exception e){		}

	}

	
	//Standard View methods. Drawing/Layout deferred to drawing behaviors
	
	@Override
	protected final void onDraw(Canvas canvas) {
		currentBehavior.onDraw(canvas);
	}
	
	@Override
	protected final void onLayout(boolean changed, int l, int t, int r, int b) {
		currentBehavior.onLayout(changed, l, t, r, b);
	}
	
	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		currentBehavior.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	protected final void onAnimationEnd() {
		// The listener is optional; with none set, the end of an animation is ignored.
		if (animationEndListener != null) {
			animationEndListener.onAnimationEnd();
		}
	}
	
	public void setKeywords(String keywords) {
		ad.setKeywords(keywords);
	}
	

	//Interface for drawing behaviors- swaps out the View functionality for every screen state
	protected interface DrawingBehavior {
		public void onMeasure(int widthMeasureSpec, int heightMeasureSpec);
		public void onLayout(boolean changed, int l, int t, int r, int b);
		public void onDraw(Canvas canvas);
	}
	
	protected interface OnAnimationEndListener {
		public void onAnimationEnd();
	}
}
