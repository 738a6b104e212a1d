/*
 * Passes a keyword and page number to SearchServiceModel, which reports back to this presenter.
 * The presenter relays each of the three callbacks, a service list, a house info or an error,
 * straight to the view. It keeps no state of its own.
 */
package com.belnevia.app.im.presenter;

import android.content.Context;

import com.belnevia.app.im.activity.iview.ISearchServiceView;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.BelneviaService;
import com.belnevia.app.im.entity.HouseInfo;
import com.belnevia.app.im.model.ISearchServiceModel;
import com.belnevia.app.im.model.impl.SearchServiceModel;

import java.util.List;

/**
 * Searches the houses of the current community by name, one page at a time.
 */
public class SearchServicePresenter implements ISearchServiceModel.OnSearchServiceListener {

    private ISearchServiceView mView;
    private ISearchServiceModel mModel;

    public SearchServicePresenter(Context context, ISearchServiceView view) {
        mView = view;
        // The model gets this presenter as its listener, so its results come back through the
        // on-methods below.
        mModel = new SearchServiceModel(this);
    }

    public void searchService(String keyword, int page) {
        // The page is forwarded as given and not recorded here, so the caller must track which
        // page comes next.
        mModel.searchService(keyword, page);
    }

    @Override
    public void onSearchService(List<BelneviaService> list) {
        mView.onSearchService(list);
    }

    @Override
    public void onHouseInfoSearch(HouseInfo info) {
        mView.onHouseInfoSearch(info);
    }

    @Override
    public void onSearchServiceError(BelneviaError error) {
        mView.onSearchServiceError(error);
    }
}
