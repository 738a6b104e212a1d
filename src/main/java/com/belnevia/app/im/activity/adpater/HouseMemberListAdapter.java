/*
 * Binds house members to rows with avatar, name, identity title and formatted phone. In remove
 * mode, every member whose identity is not OWNER also gets a remove button. setRemoveMode redraws
 * the list so the buttons appear or vanish. Each button tap passes that row's HouseMemberInfo to
 * the listener from setOnRemoveButtonClickListener, which must be set before remove mode is used.
 */
package com.belnevia.app.im.activity.adpater;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.belnevia.app.im.R;
import com.belnevia.app.im.adapterhelper.BaseAdapterHelper;
import com.belnevia.app.im.adapterhelper.QuickAdapter;
import com.belnevia.app.im.entity.HouseMemberInfo;
import com.belnevia.app.im.entity.UserIdentity;
import com.belnevia.app.im.util.PhoneUtils;
import com.belnevia.app.im.util.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class HouseMemberListAdapter extends QuickAdapter<HouseMemberInfo> {

    boolean mRemoveMode;

    public HouseMemberListAdapter(Context context){
        super(context,R.layout.item_house_member);
    }

    public void setRemoveMode(boolean removeMode){
        mRemoveMode = removeMode;
        notifyDataSetChanged();
    }

    public boolean getRemoveMode(){
        return mRemoveMode;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final HouseMemberInfo item) {
        SimpleDraweeView headPortraitImg = (SimpleDraweeView) helper.getView(R.id.item_house_member_headPortraitImg);
        if(!StringUtils.isBlank(item.HeadUrl)){
            headPortraitImg.setImageURI(Uri.parse(item.HeadUrl));
        }else{
            // Clears the image when the URL is blank, so a recycled row does not keep the previous
            // member's avatar.
            headPortraitImg.setImageURI((Uri) null);
        }
        // The identity code is turned into a UserIdentity, which gives the displayed title and is
        // compared with OWNER below.
        UserIdentity idt = UserIdentity.getByCode(item.userIdentity);
        helper.setText(R.id.item_house_member_nameTxt,item.userName);
        helper.setText(R.id.item_house_member_memberInfoTxt,idt.getTitle());
        helper.setText(R.id.item_house_member_memberPhoneTxt,"("+ PhoneUtils.getDisplayPhoneNO(item.userPhone)+")");

        // The button is hidden first, so rows reused from remove mode or from an owner row start
        // without it.
        helper.setVisible(R.id.item_house_member_removeBtn,false);
        if(mRemoveMode && UserIdentity.OWNER != idt){
            helper.setVisible(R.id.item_house_member_removeBtn,true);
            helper.setOnClickListener(R.id.item_house_member_removeBtn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fireOnRemoveButtonClick(item);
                }
            });
        }

    }

    OnRemoveButtonClickListener mOnRemoveButtonClickListener;

    public void setOnRemoveButtonClickListener(OnRemoveButtonClickListener l){
        mOnRemoveButtonClickListener = l;
    }

    void fireOnRemoveButtonClick(HouseMemberInfo item){
        mOnRemoveButtonClickListener.onRemoveButtonClick(item);
    }

    public interface OnRemoveButtonClickListener {
        void onRemoveButtonClick(HouseMemberInfo item);
    }

}
