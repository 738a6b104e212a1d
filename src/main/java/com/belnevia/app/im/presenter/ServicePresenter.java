package com.belnevia.app.im.presenter;

import com.belnevia.app.im.activity.iview.ISearchServiceView;

/**
 * Holds the search screen's view; the screen makes no service call through it.
 */
public class ServicePresenter {

    private ISearchServiceView mView;

    public ServicePresenter(ISearchServiceView view) {
        mView = view;
    }
}
