// Stand-in for the AdView ad SDK, which no registry here serves: an empty banner area. No ads, no network.
package com.kyview;

import android.app.Activity;
import android.widget.RelativeLayout;

public class AdViewLayout extends RelativeLayout {
	/**
	 * Key ignored, unlike the real SDK.
	 */
	public AdViewLayout(Activity context, String key) {
		super(context);
	}
}
