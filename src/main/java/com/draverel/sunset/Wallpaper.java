/*
 * Live wallpaper service that runs App under libgdx's Android backend, with default configuration
 * and this service as App's context.
 */
package com.draverel.sunset;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.sybelix.code.App;

public class Wallpaper extends AndroidLiveWallpaperService {

	@Override
	public void onCreateApplication() {
		initialize(new App(this), new AndroidApplicationConfiguration());
	}
}
