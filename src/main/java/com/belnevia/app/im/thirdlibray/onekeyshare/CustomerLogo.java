/*
 * Holds one extra share-panel entry: label, bitmap icon, click handler.
 */
package com.belnevia.app.im.thirdlibray.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 自定义的Logo的实体类，构建分享功能面板时，需要额外添加的logo在此定义
 */
public class CustomerLogo {
	public String label;
	public Bitmap logo;
	public View.OnClickListener listener;
}
