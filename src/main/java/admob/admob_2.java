/*
 * Places AdMob banner and interstitial ads over the Unity player's current activity. The
 * three-argument constructor builds the interstitial and, when its flag is set, loads it and shows
 * it once loaded. The variadic constructor picks a banner size from its first int, turns the
 * remaining ints into layout rules, and adds a hidden AdView inside a full-screen RelativeLayout.
 * All view work is posted with runOnUiThread, so adView, interstitial and request are only set
 * once that runnable has run. The banner methods use adView, which only the variadic constructor
 * creates; showInterstitial uses interstitial, which only the three-argument constructor creates.
 */
package admob;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.player.UnityPlayer;

public class admob_2 {
	
	private String pubID = "";
	private AdView adView;
	private RelativeLayout rl;
	private AdSize adSize = AdSize.BANNER;
	private int adSizeCode = 0;
	private int thamso[];
	private boolean cothamso = false;
    private InterstitialAd interstitial;
    /**
     * Read only by the three-argument constructor, while showOnload below is read only by the
     * variadic one.
     */
    private boolean showOnLoaded = false;
    private String testDevice = "";
    private AdRequest request;
    private int left;
    private int top;
    private Activity activity;
    private boolean showOnload = true;
    
    private void CallToast() {
    	Toast.makeText(activity, "Unity Admob Plugin by Sample Dev", Toast.LENGTH_LONG).show();
    }
    
    //Banner
    public void removeBanner() {
    	// Hides the banner and swaps in an empty listener, so a load still in flight no longer
    	// makes it visible.
    	activity.runOnUiThread(new Runnable() {
            public void run() {
            	adView.setVisibility(View.GONE);
            	AdListener adListener = new AdListener() {
            	    @Override
            	    public void onAdLoaded() {
            	    	
            	    }
            	};
            	adView.setAdListener(adListener);
            }
        });
	}  	
    public void showBanner() {
    	activity.runOnUiThread(new Runnable() {
            public void run() {
            	// A test device id of one character or less is treated as absent, so a plain
            	// request is built.
            	if(testDevice.length() > 1)
            		request = new AdRequest.Builder().addTestDevice(testDevice).build();
                else
                	request = new AdRequest.Builder().build();
                
                // The banner stays hidden until this listener runs when the load succeeds.
                AdListener adListener = new AdListener() {
            	    @Override
            	    public void onAdLoaded() {
            	    	adView.setVisibility(View.VISIBLE);
            	    }
            	};
            	adView.setAdListener(adListener);
            	
                adView.loadAd(request);
            }
        });
	}
	/**
	 * Keeps a copy of the arguments in thamso, replacing any rules given to the constructor.
	 */
	public void setRules(int... param) {
		thamso = new int[param.length];
		for(int i = 0; i < param.length; i++) {
			thamso[i] = param[i];
		}
		activity.runOnUiThread(new Runnable() {
            public void run() {
            	RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) adView.getLayoutParams();
				int[] curRules = lp.getRules();
				// Clears every rule slot by setting its anchor to 0 before the new rules are
				// added, so earlier rules don't linger.
				for(int i = 0; i < curRules.length; i++)
					lp.addRule(i, 0);
				// addRule with only a verb anchors it to TRUE, so each int must be a
				// RelativeLayout verb constant.
				for(int i = 0; i < thamso.length; i++)
					lp.addRule(thamso[i]);
				adView.setLayoutParams(lp);
            }
        });
	}
	/**
	 * Also clears all layout rules, so a later setRules call is needed to restore alignment.
	 */
	public void setMargins(int nleft, int ntop) {
		this.left = nleft;
		this.top = ntop;
		
		activity.runOnUiThread(new Runnable() {
            public void run() {
            	RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) adView.getLayoutParams();
            	int[] curRules = lp.getRules();
				for(int i = 0; i < curRules.length; i++)
					lp.addRule(i, 0);
				
				// Negative values leave that margin as it was; for example setMargins(-1, 50) sets
				// only topMargin to 50.
				if(left >= 0)
					lp.leftMargin = left;
				if(top >= 0)
					lp.topMargin= top;
				adView.setLayoutParams(lp);
            }
        });
	}
    //Interstitial
	public void showInterstitial() {
		activity.runOnUiThread(new Runnable() {
            public void run() {
            	// Shows a toast and then the interstitial as soon as loading finishes.
            	AdListener adListener = new AdListener() {
    			    @Override
    			    public void onAdLoaded() {
    			    	CallToast();
    			        super.onAdLoaded();
    			        interstitial.show();
    			    }
    			};
				interstitial.setAdListener(adListener);
    	        // Reuses the request built last by a constructor or by showBanner.
    	        interstitial.loadAd(request);
            }
        });
	}
	//Constructor
	public admob_2(String n_pubID, String test_Device, boolean n_showOnLoaded) {
		this.pubID = n_pubID;
		// Like showBanner, ids of length one or less leave testDevice at its empty default.
		if(test_Device.length() > 1)
    		this.testDevice = test_Device;
		this.showOnLoaded = n_showOnLoaded;
     	activity = UnityPlayer.currentActivity;
		activity.runOnUiThread(new Runnable() {
            public void run() {
            	interstitial = new InterstitialAd(activity);
                interstitial.setAdUnitId(pubID);
                if(testDevice.length() > 1)
            		request = new AdRequest.Builder().addTestDevice(testDevice).build();
                else
                	request = new AdRequest.Builder().build();
            	// When false, no listener is set and nothing is loaded until showInterstitial is
            	// called.
            	if(showOnLoaded == true) {
            		AdListener adListener = new AdListener() {
            		    @Override
            		    public void onAdLoaded() {
            		    	CallToast();
            		        super.onAdLoaded();
            		        interstitial.show();
            		    }
            		};
    				interstitial.setAdListener(adListener);
    			    // display ad when it is loaded
        	        interstitial.loadAd(request);
            	}
            }
        });		
	}
	
	public admob_2(String n_pubID, String test_Device, boolean n_showOnload, int... n_thamso) {
		this.showOnload = n_showOnload;
		pubID = n_pubID;
		if(test_Device.length() > 1)
    		this.testDevice = test_Device;
		// The first int is the size code and must be present; for example {3, a, b} picks
		// LEADERBOARD and keeps {a, b} as rules.
		adSizeCode = n_thamso[0];
		//switch to render the chosen ad size
		switch(adSizeCode){
		case 1:
			adSize = AdSize.BANNER;
			break;
		case 2:
			adSize = AdSize.FULL_BANNER;
			break;
		case 3:
			adSize = AdSize.LEADERBOARD;
			break;
		case 4:
			adSize = AdSize.MEDIUM_RECTANGLE;
			break;
		case 5:
			adSize = AdSize.SMART_BANNER;
			break;		
		case 6:
			adSize = AdSize.WIDE_SKYSCRAPER;
			break;
		// Any code outside 1 to 6, including 0, falls back to BANNER.
		default:
			adSize = AdSize.BANNER;
			break;
		}
		
		// Rules are only copied when at least one int follows the size code.
		if(n_thamso.length > 1) {
			cothamso = true;
			thamso = new int[n_thamso.length - 1];
			for(int i = 0; i < thamso.length; i ++) {
				thamso[i] = n_thamso[i+1];
			}
		}

		activity = UnityPlayer.currentActivity;
		activity.runOnUiThread(new Runnable() {
            public void run() {
		    	rl = new RelativeLayout(activity);
				// The full-screen container lets the WRAP_CONTENT banner be positioned by its
				// rules anywhere over the activity.
				RelativeLayout.LayoutParams rlp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
				RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				
				if(cothamso) {
					for(int i = 0; i < thamso.length; i++)
						lp.addRule(thamso[i]);
				}
				activity.addContentView(rl, rlp);
				adView = new AdView(activity);
				adView.setAdUnitId(pubID);
				adView.setAdSize(adSize);
				// Starts hidden; only the load listener or showBanner's listener makes it visible.
				adView.setVisibility(View.GONE);
				adView.setLayoutParams(lp);
				// With showOnload false, no request is built here and the banner waits for
				// showBanner.
				if(showOnload) {
					if(testDevice.length() > 1)
						request = new AdRequest.Builder().addTestDevice(testDevice).build();
					else
						request = new AdRequest.Builder().build();
		        	AdListener adListener = new AdListener() {
		    		    @Override
		    		    public void onAdLoaded() {		    	
		    		        super.onAdLoaded();
		    		        adView.setVisibility(View.VISIBLE);
		    		    }
		    		};
		    		adView.setAdListener(adListener);
		    	    adView.loadAd(request);
				}
				// The AdView joins the container after its listener and load are set up.
				rl.addView(adView);	
            }
        });		
	}
}
