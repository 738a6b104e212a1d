/*
 * Shows images full screen, one per page, starting from a URL list and position passed in the
 * launch Intent that intent() builds. The title shows the current page as "n/total". Tapping an
 * image slides the top bar out of view or back. When the remove button is enabled, confirming the
 * dialog finishes the activity with the current page index as its result.
 */
package com.belnevia.app.im.module.showimage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.widget.PhotoViewPager;
import com.belnevia.app.im.base.BaseActivity2;
import com.belnevia.app.im.base.BaseViewPageAdapter;
import com.belnevia.app.im.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

import me.relex.photodraweeview.PhotoDraweeView;

public class ShowImageActivity extends BaseActivity2 {
    public static final String RESULT_REMOVE_POS = "pos";
    public static final String ARG_URL_LIST = "url_list";
    public static final String ARG_POS = "pos";
    public static final String ARG_CAN_REMOVE = "can_remove";
    @BindView(R.id.view_pager)
    PhotoViewPager mViewPager;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.top_bar)
    RelativeLayout mTopBar;
    @BindView(R.id.iv_remove)
    ImageView mIvRemove;

    private List<String> mUrlList;

    /**
     * Packs the extras that initView reads back: URL list, start position and whether the remove
     * button shows.
     */
    public static Intent intent(Context context, ArrayList<String> urlList, int pos, boolean canRemove) {
        Intent intent = new Intent(context, ShowImageActivity.class);
        intent.putExtra(ARG_URL_LIST, urlList);
        intent.putExtra(ARG_POS, pos);
        intent.putExtra(ARG_CAN_REMOVE, canRemove);
        return intent;
    }

    @OnClick(R.id.iv_back)
    void onBack() {
        finish();
    }

    @OnClick(R.id.iv_remove)
    void onRemove() {
        // On confirm, the result carries the index of the page shown at that moment. The cancel
        // button only dismisses the dialog.
        DialogUtil.showDialog(mActivity, "确定删除这张照片吗?", (dialog, which) -> {
            Intent i = new Intent();
            i.putExtra(RESULT_REMOVE_POS, mViewPager.getCurrentItem());
            setResult(1, i);
            finish();
        }, (dialog, which) -> dialog.cancel());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mUrlList = getIntent().getStringArrayListExtra(ARG_URL_LIST);
        // Defaults to the first page when no position was passed.
        int pos = getIntent().getIntExtra(ARG_POS, 0);

        mViewPager.setAdapter(new InnerPagerAdapter());
        mViewPager.setCurrentItem(pos);
        // The remove button stays hidden unless the caller passed true.
        mIvRemove.setVisibility(getIntent().getBooleanExtra(ARG_CAN_REMOVE, false) ? View.VISIBLE : View.GONE);
    }

    private class InnerPagerAdapter extends BaseViewPageAdapter<String> {

        InnerPagerAdapter() {
            super(mUrlList);
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.setPrimaryItem(container, position, object);
            // Positions are zero-based, so the first of three pages shows "1/3".
            mTvTitle.setText(String.format("%d/%d", position + 1, mUrlList.size()));
        }

        @Override
        protected View getView(ViewGroup container, int position) {
            PhotoDraweeView photoDraweeView = new PhotoDraweeView(container.getContext());
            photoDraweeView.setPhotoUri(Uri.parse(getItems().get(position)));

            // A non-zero translation means the bar is hidden, so a tap shows it. A tap while it
            // sits at 0 hides it.
            photoDraweeView.setOnViewTapListener((view, x, y) -> {
                setTopBarVisible(mTopBar.getTranslationY() != 0);
            });

            return photoDraweeView;
        }
    }

    private void setTopBarVisible(boolean visible) {
        // Hiding moves the bar up by its own height, just off the top, over 200 ms.
        mTopBar.animate().translationY(visible ? 0 : -mTopBar.getHeight()).setDuration(200).start();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_show_image;
    }
}
