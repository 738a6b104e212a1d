/*
 * Supplies the loading state view built from the layout_loading resource.
 */
package com.belnevia.app.im.base.state;

import com.belnevia.app.im.R;
import com.belnevia.app.im.view.statelayout.ViewCreator;

public class LoadingPage extends ViewCreator.SimpleViewCreator {


    public LoadingPage() {
        super(R.layout.layout_loading);

    }

}
