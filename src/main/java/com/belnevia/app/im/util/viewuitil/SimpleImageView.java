/*
 * Loads an image into a Fresco SimpleDraweeView from a URL string, and leaves the view untouched
 * when the string is blank.
 */
package com.belnevia.app.im.util.viewuitil;

import android.net.Uri;

import com.belnevia.app.im.util.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class SimpleImageView {
    public static void load(String url, SimpleDraweeView imageView){
        if (!StringUtils.isBlank(url)) {
            Uri uri = Uri.parse(url);
            imageView.setImageURI(uri);
        }
    }
}
