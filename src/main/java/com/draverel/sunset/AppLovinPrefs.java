/*
 * Supplies a settings Preference whose row is a fixed layout inflated from resources instead of
 * the standard title and summary view.
 */
package com.draverel.sunset;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class AppLovinPrefs extends Preference {

	public AppLovinPrefs(Context context) {
		super(context, null);
	}

	public AppLovinPrefs(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View onCreateView(ViewGroup parent) {
		LayoutInflater li = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    // Inflating with a null root returns the layout's root view without attaching it to
	    // parent.
	    return li.inflate(R.layout.applovin, null);
	}
}
