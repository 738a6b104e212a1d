/*
 * Lets callers adjust a platform's share parameters during sharing.
 */
package com.belnevia.app.im.thirdlibray.onekeyshare;

import cn.sharesdk.framework.Platform;

/**
 * 执行分享的自定义编辑内容的回调
 */
public interface ShareContentCustomizeCallback {
	public void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
