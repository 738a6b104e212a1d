/*
 * Searches goods release orders by a typed keyword and shows matching pages in a refreshable list,
 * opening an order's detail web page on tap. Each text change is pushed into a BehaviorSubject;
 * once 500 ms pass with no further input, the latest text is stored in mWord on the main thread
 * and, if non-empty, starts a fresh load through the PageLoader. The loader's data provider reads
 * mWord on every page request. Clearing the field resets the loader at once. The debounce
 * subscription is kept and disposed in onDestroy.
 */
package com.belnevia.app.im.module.goodsrelease.record;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevia.app.im.R;
import com.belnevia.app.im.base.BaseActivity2;
import com.belnevia.app.im.base.EmptyObserver;
import com.belnevia.app.im.base.adapter.CBaseAdapter;
import com.belnevia.app.im.base.adapter.EmptyView;
import com.belnevia.app.im.common.PageLoader;
import com.belnevia.app.im.common.WebPages;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.data.BossRepository;
import com.belnevia.app.im.data.bean.boss.GoodsReleaseOrderItem;
import com.belnevia.app.im.module.web.WebViewActivityBelnevia;
import com.belnevia.app.im.util.EditTextUtil;
import com.belnevia.app.im.view.statelayout.StateLayout;
import com.belnevia.app.im.view.widget.CedarRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * @Desc :  搜索物品放行单
 */
public class SearchReleaseActivity extends BaseActivity2 implements TextWatcher {

    @BindView(R.id.et_word)
    EditText mEtWord;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    CedarRefreshLayout mRefreshLayout;

    private CBaseAdapter<GoodsReleaseOrderItem, BaseViewHolder> mAdapter = new GoodsReleaseOrderAdapter();
    private PageLoader<GoodsReleaseOrderItem> mPageLoader;
    /**
     * Carries raw text from afterTextChanged to the debounce pipeline built in onCreate.
     */
    private Subject<String> mSubject = BehaviorSubject.create();
    /**
     * Captured in doOnSubscribe so onDestroy can end the debounce pipeline.
     */
    private Disposable mSearchDisposable;

    /**
     * Read by the data provider at request time, so later pages of a search reuse the word until
     * the next debounced emission changes it.
     */
    private String mWord = "";
    private StateLayout mStateLayout;

    @Override
    public int getLayout() {
        return R.layout.activity_goods_release_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditTextUtil.bindClear(mEtWord, mIvClear);

        mStateLayout = StateLayout.attach(mRefreshLayout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        EmptyView emptyView = new EmptyView(mActivity, mRecyclerView);
        emptyView.setMsg("没有搜到匹配结果，请重新输入");
        mAdapter.setEmptyView(emptyView.getView());
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            GoodsReleaseOrderItem item = mAdapter.getItem(position);
            if (item != null) {
                String url = WebPages.releaseOrderDetail(AppSetting.getInstance().getLoginToken(), item.entrySlipId);
                WebViewActivityBelnevia.openUrl(mActivity, url);
            }
        });

        mEtWord.addTextChangedListener(SearchReleaseActivity.this);
        // Pressing the search key only hides the keyboard; returning false leaves default handling
        // in place, and searching itself is driven by the text watcher.
        mEtWord.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(textView);
            }
            return false;
        });
        // Debounce keeps only the last value of a burst: typing "a" then "ab" within 500 ms yields
        // one emission, "ab". Debounce emits off the main thread, hence observeOn before touching
        // views.
        mSubject.debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> mSearchDisposable = d)
                .subscribe(new EmptyObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        mWord = s;
                        // An empty word starts no load; the list for empty text is cleared in
                        // afterTextChanged instead.
                        if (!TextUtils.isEmpty(mWord)) {
                            // mPageLoader is assigned further down, but onNext runs at least 500
                            // ms later, after onCreate has finished.
                            mPageLoader.initData();
                        }
                    }
                });

        // No initial load is started here, so the list stays empty until a non-empty word settles.
        mPageLoader = new PageLoader<>(this, mAdapter, 10, 1);
        mPageLoader.setLifecycleProvider(getLifecycleEventProvider())
                .bindRefresh(mRefreshLayout).bindStateLayout(mStateLayout);
        // mWord is read when each page is requested, not when the provider is set.
        mPageLoader.setDataProvider((page, pageSize) -> BossRepository.get()
                .getGoodsReleaseList(page, pageSize, mWord)
                .map(pageList -> {
                    // A null recordList is replaced by a new empty list so the loader always
                    // receives a list.
                    if (pageList.recordList == null) {
                        List<GoodsReleaseOrderItem> emptyData = new ArrayList<>();
                        return emptyData;
                    } else {
                        return pageList.recordList;
                    }
                }));
    }

    @OnClick(R.id.btn_cancel)
    void onClickCancel() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Null only if the subscription never happened.
        if (mSearchDisposable != null) {
            mSearchDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Required by TextWatcher; only afterTextChanged acts on edits.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence s, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clearing reacts at once rather than after the debounce: mWord is emptied and the loader
        // reset.
        if (TextUtils.isEmpty(s)) {
            mWord = "";
            mPageLoader.reset();
        }
        // Empty text is still pushed, so a pending word is superseded: typing "a" and deleting it
        // within 500 ms emits only "" and no load starts.
        mSubject.onNext(s.toString());
    }
}
