/*
 * Portrait form of the classic platform page: onCreate requests portrait orientation before
 * running the shared PlatformPage setup, and newAdapter wraps the visible platform list in the
 * portrait adapter.
 */
package com.belnevia.app.im.thirdlibray.onekeyshare.themes.classic.port;

import com.belnevia.app.im.thirdlibray.onekeyshare.OnekeyShareThemeImpl;
import com.belnevia.app.im.thirdlibray.onekeyshare.themes.classic.PlatformPage;
import com.belnevia.app.im.thirdlibray.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

public class PlatformPagePort extends PlatformPage {

	public PlatformPagePort(OnekeyShareThemeImpl impl) {
		super(impl);
	}

	public void onCreate() {
		requestPortraitOrientation();
		super.onCreate();
	}

	protected PlatformPageAdapter newAdapter(ArrayList<Object> visiblePlats) {
		return new PlatformPageAdapterPort(this, visiblePlats);
	}

}
