/*
 * Supplies the error state view from the layout_error resource, reporting btn_retry as its retry
 * view id.
 */
package com.belnevia.app.im.base.state;

import com.belnevia.app.im.R;
import com.belnevia.app.im.view.statelayout.ViewCreator;

public class ErrorPage extends ViewCreator.SimpleViewCreator {



    public ErrorPage() {
        super(R.layout.layout_error);
    }


    @Override
    protected int getRetryViewId() {
        return R.id.btn_retry;
    }
}
