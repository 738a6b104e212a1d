// Stand-in for ViewPagerIndicator (com.viewpagerindicator): only the members this app calls.
package com.viewpagerindicator;

import androidx.viewpager.widget.ViewPager;

/** An indicator bound to a ViewPager. */
public interface PageIndicator {
    void setViewPager(ViewPager view, int initialPosition);
}
