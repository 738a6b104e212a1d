/*
 * Shows the invite-friends screen: a header row with the user's invitation code and invite count,
 * one row per invited friend, and a share button. ToInviteModel fetches the list and the share
 * data. Its callbacks refill mEntityList, which the adapter holds by reference, and enable
 * sharing. Lists longer than five are cut to five entries plus an unfold row. Clicking that row
 * rebuilds the list from mEntityListSource with every entry.
 */
package com.belnevia.app.im.newway.invite.toinvite;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.BaseActivity;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.module.Dialogs;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;

import java.util.ArrayList;

/**
 * 用于显示邀请好友的页面。包括用户分享信息、好友邀请列表。
 */

public class ToInviteActivity extends BaseActivity implements ToInviteModel.ToInviteListener {

    private RecyclerView myRecyclerView;

    private ToInviteAdapter mAdapter;

    // 实际显示的列表
    private ArrayList<ToInviteEntityDecorator> mEntityList = new ArrayList<>();
    // 邀请好友列表数据原始资源
    private ArrayList<ToInviteEntityDecorator> mEntityListSource = new ArrayList<>();

    private TextView mShare;

    private ToInviteShareEntity mShareEntity;

    /**
     * Becomes true only once share data has arrived. The share button checks it before reading
     * mShareEntity.
     */
    private boolean isShare = false;


    private ToInviteModel model = new ToInviteModel();


    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_to_invite);
        myRecyclerView = (RecyclerView) findViewById(R.id.to_invite_recycler);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        myRecyclerView.setLayoutManager(manager);
        mShare = (TextView) findViewById(R.id.to_invite_share);
        mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShare) {
                    showShareLayout();
                }else {
                    ToastOfJH.show(ToInviteActivity.this, "获取分享信息失败");
                }
            }
        });
        // The adapter must exist before iniData, because the model callbacks call mAdapter.
        initToolbar();
        setAdapter();
        iniData();
    }

    /**
     * Only called when isShare is true, so mShareEntity is non-null here.
     */
    private void showShareLayout() {
        Dialogs.shareWxDialog(
                mActivity,
                mShareEntity.getTitle(),
                mShareEntity.getContent(),
                mShareEntity.url,
                mShareEntity.getIconUrl()
                ).show();
    }

    private void initToolbar() {
        setToolBarTitle("邀请好友");
        setToolBarCloseOnNevigationClick(true);
        getToolBar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void setAdapter() {
        mAdapter = new ToInviteAdapter();
        mAdapter.setOnItemClickListener(new ToInviteAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // mEntityList is the same list object the adapter holds, so it is cleared and
                // refilled in place before the redraw.
                mEntityList.clear();
                ToInviteEntityDecorator decorator = new ToInviteEntityDecorator();
                decorator.type = 0;
                // The unfold row only exists when mEntityListSource holds the full list, so this
                // count matches the one shown before expanding.
                decorator.count = String.valueOf(mEntityListSource.size());
                decorator.code = AppSetting.getInstance().getBelneviaUser().getSelfInvitationCode();
                mEntityList.add(decorator);
                // The expanded list has no unfold row. For example, 8 invites give 9 rows: the
                // header plus all 8 entries.
                if (mEntityListSource != null) mEntityList.addAll(mEntityListSource);
                mAdapter.setData(mEntityList);
                mAdapter.notifyDataSetChanged();
            }
        });
        myRecyclerView.setAdapter(mAdapter);
    }



    private void iniData() {
        // The listener is set before the requests go out, since every model callback calls it
        // directly.
        model.setListener(this);
        model.inviteList();
        model.inviteShare();
    }

    @Override
    public void onInviteList(ArrayList<ToInviteEntityDecorator> list) {
        // Both lists are reset, so a repeated callback does not duplicate rows.
        mEntityList.clear();
        mEntityListSource.clear();
        ToInviteEntityDecorator decorator = new ToInviteEntityDecorator();
        decorator.type = 0;
        decorator.code = AppSetting.getInstance().getBelneviaUser().getSelfInvitationCode();
        // The count stays "0" when the list is null, which is what the model passes on failure.
        decorator.count = "0";
        mEntityList.add(decorator);
        if (list != null) {
            decorator.count = String.valueOf(list.size());
            // Example: 8 entries give a header with count "8", the first five entries and an
            // unfold row of type 2, 7 rows in all. mEntityListSource keeps all 8 for expanding.
            // Five or fewer entries are shown directly, and the source stays empty.
            if (list.size() <= 5) {
                mEntityList.addAll(list);
            }else {
                mEntityListSource.addAll(list);
                for (int i = 0; i < 5; i++) {
                    mEntityList.add(list.get(i));
                }
                ToInviteEntityDecorator unfold = new ToInviteEntityDecorator();
                unfold.type = 2;
                mEntityList.add(unfold);
            }
        }
        mAdapter.setData(mEntityList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onInviteShare(ToInviteShareEntity shareEntity) {
        // A null entity, which the model sends on failure, leaves sharing disabled. The share
        // button then shows an error toast.
        if (shareEntity != null) {
            isShare = true;
            mShareEntity = shareEntity;
            // Example: with code "ABC", BASE_URL + "/h5/index.html" becomes
            // ".../h5/index.html?inviteCode=ABC#!/invite". With no user the URL is left unchanged.
            if (AppSetting.getInstance().getBelneviaUser() != null)
                mShareEntity.url = mShareEntity.url + "?inviteCode=" + AppSetting.getInstance().getBelneviaUser().getSelfInvitationCode() + "#!/invite";
        }else {
            isShare = false;
        }
    }
}
