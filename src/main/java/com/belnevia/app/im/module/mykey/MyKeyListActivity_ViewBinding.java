/*
 * Connects the three view fields of MyKeyListActivity to the views with matching ids, and clears
 * them again on unbind.
 */
package com.belnevia.app.im.module.mykey;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.app.im.R;
import com.belnevia.app.im.view.TitleBar;
import com.belnevia.app.im.view.widget.CedarRefreshLayout;

public class MyKeyListActivity_ViewBinding implements Unbinder {
    private MyKeyListActivity target;

    @UiThread
    public MyKeyListActivity_ViewBinding(MyKeyListActivity target) {
        // Uses the window's decor view as the search root, so the ids are looked up across the
        // whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyKeyListActivity_ViewBinding(MyKeyListActivity target, View source) {
        this.target = target;

        // Each lookup is required: it fails when the id is missing from the source view or the
        // view is not of the expected type.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", CedarRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyKeyListActivity target = this.target;
        // unbind works only once; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
    }
}
