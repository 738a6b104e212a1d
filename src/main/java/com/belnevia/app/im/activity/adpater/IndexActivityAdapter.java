/*
 * Drives the property section of the home screen inside a LinearLayout. setViewContainer must be
 * called first: it binds the @Bind fields through ButterKnife and looks up the remaining views
 * with findViewById. setPropertyData then either fills text, the ad carousel, the service grid,
 * the menu grid and the click handlers from a MainEntity, or blanks them when it gets null. Clicks
 * go to the OnMenuClickedListener given at construction, to an EventBus event, or to
 * PropertyEvaluateActivity. beginAD and pauseAD let the host start and stop the carousel.
 */
package com.belnevia.app.im.activity.adpater;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.PropertyEvaluateActivity;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.MainAD;
import com.belnevia.app.im.entity.MainEntity;
import com.belnevia.app.im.entity.MainNotice;
import com.belnevia.app.im.entity.MainService;
import com.belnevia.app.im.entity.MenuInfo;
import com.belnevia.app.im.entity.event.ShowCertificationDialogEvent;
import com.belnevia.app.im.presenter.IndexMenuPresenter;
import com.belnevia.app.im.util.PhoneUtils;
import com.belnevia.app.im.util.StringUtils;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;
import com.belnevia.app.im.view.NoScrollGridView;
import com.belnevia.app.im.view.widget.ImageCycleView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class IndexActivityAdapter {

    private Context mContext;

    private LinearLayout mLinearLayout;

    private ImageCycleView mAdView;

    private boolean mIsUserLogin;

    @Bind(R.id.main_property_callBtn)
    View mPropertyCallBtn;
    private TextView mPropertyDateTv;
    private TextView mPropertyPhoneTv;
    private TextView mPropertyAddressTv;
    private NoScrollGridView mPropertyServerGv;
    private LinearLayout mPropertyServerLl;
    @Bind(R.id.main_menuGridView)
    GridView mMenuGridView;
    @Bind(R.id.main_property_evaluate_btn)
    View mPropertyEvaluateBtn;
    @Bind(R.id.main_property_evaluate_clickableIndicator)
    View mPropertyClickableIndicator;

    private ArrayList<MainAD> mAdList = new ArrayList<MainAD>();

    @Bind(R.id.main_property_evaluate_title2)
    TextView mPropertyTitle2Txt;

    IndexMenuPresenter mIndexMenuPresenter;

    IndexMenuAdapter mIndexMenuAdapter;

    @Bind(R.id.main_property_evaluate_ratingBar)
    RatingBar mPropertyRatingBar;
    private String mTopCommunityName;
    private TextView mCommunityNameTv;

    public static final int CLICK_MORE_BTN = 2000;


    /**
     * Receives click ids from the menu grid (each item's bizId) and from handlers set up by
     * setExpandBtnEven.
     */
    public interface OnMenuClickedListener {
        void onButtonClicked(int clickId);

        void onNoteClicked(String content);
    }

    private OnMenuClickedListener mListener;

    /**
     * The listener is called on menu clicks without a null check, so it must be non-null whenever
     * the menu grid can be tapped.
     */
    public IndexActivityAdapter(Context context, OnMenuClickedListener listener) {
        mContext = context;
        mListener = listener;
    }


    public void setViewContainer(LinearLayout linearLayout) {
        if (linearLayout == null) {
            throw new NullPointerException("the linearLayout container can't be bull!");
        }
        mLinearLayout = linearLayout;
        ButterKnife.bind(this, mLinearLayout);
        getViewPointer();
    }

    private void getViewPointer() {
        mCommunityNameTv = (TextView) mLinearLayout.findViewById(R.id.main_choose_community_tv);
        mAdView = (ImageCycleView) mLinearLayout.findViewById(R.id.main_property_viewpager);
        mPropertyDateTv = (TextView) mLinearLayout.findViewById(R.id.main_property_date_tv);
        mPropertyPhoneTv = (TextView) mLinearLayout.findViewById(R.id.main_property_phone_tv);
        mPropertyAddressTv = (TextView) mLinearLayout.findViewById(R.id.main_property_address_tv);
        mPropertyServerLl = (LinearLayout) mLinearLayout.findViewById(R.id.main_property_server_ll);
        mPropertyServerGv = (NoScrollGridView) mLinearLayout.findViewById(R.id.main_property_server_gv);
    }

    /**
     * The carousel is paused first. Only the non-null path restarts it inside setProperty, so
     * after a null entity it stays paused and a toast is shown.
     */
    public void setPropertyData(final MainEntity propertyData) {
        mAdView.pauseImageCycle();
        if (propertyData != null) {
            setProperty(propertyData);
        } else {
            setEmptyPropertyData();
            ToastOfJH.showToast(mContext, "该小区还没有网点");
        }

    }

    /**
     * 显示小区名
     */
    public void onCommunityName(String communityName) {
        if (TextUtils.isEmpty(communityName)) {
            mTopCommunityName = "";
        } else {
            mTopCommunityName = communityName;
        }
        notifyCommunityNameChange();
    }

    /**
     * The null check lets onCommunityName run before setViewContainer. The name is still kept in
     * mTopCommunityName.
     */
    private void notifyCommunityNameChange() {
        if (mCommunityNameTv != null) {
            mCommunityNameTv.setText(mTopCommunityName);
        }

    }

    /**
     * Clears the texts and removes the phone, call and evaluate listeners, so taps cannot act on a
     * previously shown site. With null input, setAdData shows the fallback background and
     * setServiceInfo hides the service block.
     */
    private void setEmptyPropertyData() {
        mPropertyDateTv.setText("");
        mPropertyPhoneTv.setText("");
        mPropertyAddressTv.setText("");
        mPropertyPhoneTv.setOnClickListener(null);
        mPropertyCallBtn.setOnClickListener(null);
        mPropertyEvaluateBtn.setOnClickListener(null);
        setAdData(null);
        setServiceInfo(null);
        setCommunityData(null);
        setExpandData(false);
    }

    private void setProperty(final MainEntity propertyData) {
        mPropertyDateTv.setText(propertyData.getBusinessHours());
        // The contact phone is captured once here and used by both call listeners. Each call to
        // setProperty installs new listeners bound to this call's number, and a blank number makes
        // both taps do nothing.
        String mSitePhoneNumber = propertyData.getContactPhone();
        mPropertyPhoneTv.setText(propertyData.getContactPhone());
        mPropertyAddressTv.setText(propertyData.getContactAddress());
        mPropertyPhoneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isBlank(mSitePhoneNumber)) {
                    PhoneUtils.callPhone(mContext, mSitePhoneNumber);
                }
            }
        });
        setAdData(propertyData.getImgFileList());
        setServiceInfo(propertyData.getServiceItemsList());
        setCommunityData(propertyData.getNoticeList());
        setExpandData(true);
        mAdView.startImageCycle();

        // The presenter and menu adapter are created only on the first non-null entity. Later
        // calls keep the existing adapter and menu items and only reinstall the click listener
        // below.
        if (mIndexMenuAdapter == null) {
            mIndexMenuPresenter = new IndexMenuPresenter(mContext);

            mIndexMenuAdapter = new IndexMenuAdapter(mContext);
            mMenuGridView.setAdapter(mIndexMenuAdapter);
            mIndexMenuAdapter.replaceAll(mIndexMenuPresenter.getMenuData());
        }

        mMenuGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Forwards the bizId of the tapped menu item, not its position.
                mListener.onButtonClicked(mIndexMenuAdapter.getItem(position).bizId);
            }
        });
        // The indicator is hidden once propertyData.comment is true. On a tap, an uncertified user
        // causes a ShowCertificationDialogEvent to be posted. A certified user who has not
        // commented starts PropertyEvaluateActivity with the entity's month under the "MONTH"
        // extra, and a certified user who already commented gets no action.
        mPropertyClickableIndicator.setVisibility(propertyData.comment ? View.GONE : View.VISIBLE);
        mPropertyEvaluateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppSetting.getInstance().isCertification()) {
                    EventBus.getDefault().post(new ShowCertificationDialogEvent());
                } else {
                    if (!propertyData.comment) {
                        Intent intent = new Intent(mContext, PropertyEvaluateActivity.class);
                        intent.putExtra("MONTH", propertyData.month);
                        mContext.startActivity(intent);
                    }
                }
            }
        });
        // Shows the comment count followed by a fixed suffix; for example, numberOfComment 12
        // gives "12" plus that suffix.
        mPropertyTitle2Txt.setText(propertyData.numberOfComment + "人评价");
        mPropertyRatingBar.setRating(propertyData.average);

        mPropertyCallBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!StringUtils.isBlank(mSitePhoneNumber)) {
                    PhoneUtils.dail(mContext, mSitePhoneNumber);
                }
            }
        });
    }


    /**
     * Holds the carousel image URLs and is shared by both setAdData overloads.
     */
    private ArrayList<String> mImageUrl = new ArrayList<>();

    /**
     * Both lists are cleared first, so each call replaces the previous ads. Each ad's ext URL is
     * expanded with AppSetting.getFullUrl; two ads give a two-entry URL list. A null or empty list
     * sets the fallback drawable as the carousel background instead.
     */
    private void setAdData(List<MainAD> adList) {
        mImageUrl.clear();
        mAdList.clear();
        if (adList != null && adList.size() > 0) {
            mAdList.addAll(adList);
            for (MainAD ad : adList) {
                String url = AppSetting.getFullUrl(ad.getExtUrl());
                Log.d("debug", url);
                mImageUrl.add(url);

            }

            mAdView.setImageResources(mImageUrl, mAdCycleViewListener);
        } else {
            mAdView.setBackgroundResource(R.drawable.mine_bg);
        }
    }

    /**
     * Appends three fixed image addresses to mImageUrl without clearing it first, then hands the
     * whole list to the carousel. Repeated calls therefore keep adding entries.
     */
    public void setAdData() {


        mImageUrl.add("http://e.hiphotos.baidu.com/image/pic/item/241f95cad1c8a7866dcb6de06309c93d71cf507e.jpg");
        mImageUrl.add("http://d.hiphotos.baidu.com/image/pic/item/b03533fa828ba61edb3ac7c74534970a314e5905.jpg");
        mImageUrl.add("http://d.hiphotos.baidu.com/image/pic/item/54fbb2fb43166d22dc28839a442309f79052d265.jpg");

        mAdView.setImageResources(mImageUrl, mAdCycleViewListener);
    }

    public void beginAD() {
        mAdView.startImageCycle();
    }

    public void pauseAD() {
        mAdView.pauseImageCycle();
    }

    /**
     * A new HomeCommunityServerAdapter is built on every non-empty call. When the list is null or
     * empty, the whole service block is hidden rather than showing an empty grid.
     */
    public void setServiceInfo(List<MainService> serviceInfoLiset) {
        if (serviceInfoLiset != null && serviceInfoLiset.size() > 0) {
            mPropertyServerGv.setAdapter(new HomeCommunityServerAdapter(mContext, serviceInfoLiset));
            mPropertyServerLl.setVisibility(View.VISIBLE);
        } else {
            mPropertyServerLl.setVisibility(View.GONE);
        }
    }

    private void setCommunityData(List<MainNotice> noticeList) {
    }

    private void setExpandData(boolean canClick) {
    }

    /**
     * Makes a tap on the view forward the fixed clickId to the menu listener.
     */
    private void setExpandBtnEven(View view, final int clickId) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onButtonClicked(clickId);
            }
        });
    }

    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

        @Override
        public void onImageClick(int position, View imageView) {
        }

        @Override
        public void displayImage(String imageURL, ImageView imageView) {
        }
    };


}
