/*
 * Shared base for the app's activities: it attaches an ad view to the adLayout container, caches
 * the display size in pixels, detects large screens, loads the paired sentence and translation
 * arrays, and maps names such as p1 or m1 to drawable or raw ids by reflection. Subclasses call
 * setContentView before initAdLayout, and the loaders before reading the arrays or size fields.
 */
package com.cylafen.comichiragana;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.Display;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.kyview.AdViewLayout;

import java.lang.reflect.Field;

public class BaseActivity extends Activity {
	protected int mScreenWidth;
	protected int mScreenHeight;
	protected AdView adView;
	public static final String K_PIC = "k_pic";
	public String sentences[];
	public String translates[];
	String MY_AD_BANNER_ID = "ca-app-pub-0000000000000000/0000000000";

	public void initAdLayout() {
		RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.adLayout);
		AdViewLayout adViewLayout = new AdViewLayout(this, "YOUR_ADVIEW_KEY");
		adLayout.addView(adViewLayout);
		adLayout.invalidate();
	}
	
	protected void calculateScreenWidth() {
		Display display = getWindowManager().getDefaultDisplay();
		mScreenHeight = display.getHeight();
		mScreenWidth = display.getWidth();
	}

	public boolean isTablet() {
		// Masking keeps only the size bits, so large and xlarge screens both count as tablets.
		return (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	
	public void initSentences(){
		sentences = getResources().getStringArray(R.array.sentences);
		translates = getResources().getStringArray(R.array.translates);
	}
	
	// Looks up a drawable id by its field name in R.drawable; 0 if missing
	public int getResIdFromName(String imgName) {
		Class drawable = R.drawable.class;
		Field field = null;
		int r_id = 0;
		try {
			field = drawable.getField(imgName);
			// The field is static, so getInt ignores its argument; an unknown name throws and
			// leaves 0.
			r_id = field.getInt(field.getName());
		} catch (Exception e) {
		}
		return r_id;
	}
	
	// Looks up a raw resource id by its field name in R.raw; 0 if missing
	public int getRawIdFromName(String rawName) {
		Class raw = R.raw.class;
		Field field = null;
		int r_id = 0;
		try {
			field = raw.getField(rawName);
			r_id = field.getInt(field.getName());
		} catch (Exception e) {
		}
		return r_id;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
