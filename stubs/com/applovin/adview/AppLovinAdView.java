// Stand-in for the AppLovin ad SDK's banner view, which is not rebuilt here: it shows a plain
// placeholder bar where the banner would be.
package com.applovin.adview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AppLovinAdView extends View {

	public AppLovinAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only paints itself gray and never requests or shows an ad, unlike the AppLovin banner
		// view it imitates.
		setBackgroundColor(Color.GRAY);
	}
}
