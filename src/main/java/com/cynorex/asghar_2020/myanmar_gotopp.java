/*
 * Screen with a rectangle ad, a banner ad and a tappable layout that opens the
 * banner_after_voil_t1 activity. onCreate inflates activity_myanmar_gotopp, loads the rectangle ad
 * and then the banner ad into their containers, and wires the click. onDestroy destroys whichever
 * ads exist before calling super.
 */
package com.cynorex.asghar_2020;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.adyala.myanmar.keyboard.emoji.theme.myanmmarkeyboard.burmesekeyboard.burmeselanguage.burmese.app.dictionary.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class myanmar_gotopp extends AppCompatActivity implements AdListener {
	private RelativeLayout rectangleAdContainer;
	private AdView rectangleAd;
	private AdView bannerAd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myanmar_gotopp);
		// Assigned before loadRectangleAd runs, since that method adds its view to this container.
		rectangleAdContainer=findViewById(R.id.rectangleAdContainer);
		loadRectangleAd();
		loadBannerAd();
		LinearLayout layout_enable = findViewById(R.id.layout_enable);
        layout_enable.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An explicit intent to banner_after_voil_t1; this activity is not finished here,
				// so it remains beneath the new screen.
				Intent intent = new Intent(myanmar_gotopp.this, banner_after_voil_t1.class);
        		 startActivity(intent);
				
			}
		});

	}
	private void loadRectangleAd(){
		if(rectangleAd != null){
			rectangleAd.destroy();
			rectangleAd = null;
		}
		rectangleAd=new AdView(this,"YOUR_RECTANGLE_PLACEMENT_ID", 		AdSize.RECTANGLE_HEIGHT_250);
		rectangleAdContainer.addView(rectangleAd);
		// Callbacks for the rectangle ad go to this activity's AdListener methods; the banner ad
		// gets no listener.
		rectangleAd.setAdListener(this);
		rectangleAd.loadAd();
	}
	@Override
	public void onError(Ad ad, AdError error) {
	
	}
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
	public void onDestroy(){
		// The null checks let onDestroy tolerate ads that were never created or were already
		// destroyed.
		if(bannerAd !=null){
			bannerAd.destroy();
			bannerAd=null;
		}
		if(rectangleAd !=null){
			rectangleAd.destroy();
			rectangleAd=null;
		}
		super.onDestroy();
	}
    public void loadBannerAd(){
bannerAd=new AdView(this,"YOUR_BANNER_PLACEMENT_ID_2",AdSize.BANNER_HEIGHT_50);
LinearLayout bannerAdContainer=findViewById(R.id.banner_container);
bannerAdContainer.addView(bannerAd);
bannerAd.loadAd(); 
    }
}
