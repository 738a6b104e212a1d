// Stand-in for PhotoDraweeView (me.relex.photodraweeview): only the members this app calls.
package me.relex.photodraweeview;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
