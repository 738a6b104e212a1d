package com.belnevia.app.im.view;

/**
 * Defines the callbacks for a scroll position change and for the start and end of a fling,
 * including the fling's direction and strength.
 */
public interface OnScrollListener {
    enum FlingDirection {
        ToStart,
        ToEnd
    }

    enum FlingStrength {
        Normal,
        Hard
    }

    void onScroll(int position);

    void onFlingStart(FlingDirection direction, FlingStrength strength);

    void onFlingStop();
}
