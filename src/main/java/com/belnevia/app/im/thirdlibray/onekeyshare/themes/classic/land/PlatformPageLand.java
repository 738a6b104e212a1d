/*
 * Landscape form of the classic platform page: onCreate requests landscape orientation before
 * running the shared PlatformPage setup, and newAdapter wraps the visible platform list in the
 * landscape adapter.
 */
package com.belnevia.app.im.thirdlibray.onekeyshare.themes.classic.land;

import com.belnevia.app.im.thirdlibray.onekeyshare.OnekeyShareThemeImpl;
import com.belnevia.app.im.thirdlibray.onekeyshare.themes.classic.PlatformPage;
import com.belnevia.app.im.thirdlibray.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

public class PlatformPageLand extends PlatformPage {

	public PlatformPageLand(OnekeyShareThemeImpl impl) {
		super(impl);
	}

	public void onCreate() {
		requestLandscapeOrientation();
		super.onCreate();
	}

	protected PlatformPageAdapter newAdapter(ArrayList<Object> visiblePlats) {
		return new PlatformPageAdapterLand(this, visiblePlats);
	}

}
