/*
 * Renders invite rows in a RecyclerView, choosing one of three layouts from each entry's type
 * field. The header shows the invitation code, a copy button and the count; each friend row shows
 * phone and time; the third layout is the unfold row. The list is set by reference through
 * setData, so the owner mutates it and then calls notifyDataSetChanged. Clicks on the unfold row
 * go to the registered listener together with the row's current position.
 */
package com.belnevia.app.im.newway.invite.toinvite;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnevia.app.im.R;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;

import java.util.ArrayList;

/**
 * 第一个Item为头部邀请码显示和复制功能。
 * 显示邀请码、复制到黏贴板，显示邀请成功好友数目。
 * 其他Item为邀请成功的好友信息：手机号、邀请时间；列表较长时末尾为展开项。
 */

class ToInviteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * These values match the type field of ToInviteEntityDecorator, which getItemViewType returns
     * unchanged.
     */
    static final int TYPE_HEAD = 0;
    static final int TYPE_NORMAL = 1;
    static final int TYPE_UNFOLD = 2;

    /**
     * Null until setData is called, and getItemCount reports zero rows until then.
     */
    private ArrayList<ToInviteEntityDecorator> mEntityList;

    private OnRecyclerViewItemClickListener mOnItemClickListener;

    // source数据设置
    public void setData(ArrayList<ToInviteEntityDecorator> entityList) {
        mEntityList = entityList;
    }

    // Item点击事件监听器
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    // 根据postion获取在Item类型，布局不同
    @Override
    public int getItemViewType(int position) {
        // The view type is taken straight from the entry, so each entry's type must be 0, 1 or 2
        // to get a layout.
        if (mEntityList != null) {
            return mEntityList.get(position).type;
        }else {
            // Only reached with no list, when getItemCount is 0 and RecyclerView asks for no rows.
            return TYPE_HEAD;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        ToInviteHolder holder = null;

        // Each type inflates its own layout, and the holder looks up only that layout's views.
        switch (type) {
            case TYPE_HEAD:{
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.to_invite_head, viewGroup, false);
                holder = new ToInviteHolder(view, TYPE_HEAD);
                break;
            }
            case TYPE_NORMAL:{
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.to_invite_normal, viewGroup, false);
                holder = new ToInviteHolder(view, TYPE_NORMAL);
                break;
            }
            case TYPE_UNFOLD:{
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.to_invite_unfold, viewGroup, false);
                holder = new ToInviteHolder(view, TYPE_UNFOLD);
                break;
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Guards the cast to ToInviteHolder below.
        if (holder == null || !(holder instanceof ToInviteHolder)) {
            return;
        }
        final ToInviteHolder mHolder = (ToInviteHolder) holder;
        // Switches on the type the holder was built with. This matches the entry at this position,
        // because RecyclerView reuses holders only within the same view type.
        switch (mHolder.mType) {
            case TYPE_HEAD:{
                // The entity is final so that the copy handler copies the code of the entry bound
                // here.
                final ToInviteEntityDecorator entity = mEntityList.get(position);
                mHolder.mCode.setText(entity.code);
                mHolder.mCount.setText(entity.count);
                // The listener is set again on every bind because holders are recycled between
                // positions.
                mHolder.mCopy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 复制到粘贴板
                        ClipboardManager clipboardManager = (ClipboardManager) mHolder.mCopy.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clipData = ClipData.newPlainText("text", entity.code);
                        clipboardManager.setPrimaryClip(clipData);
                        ToastOfJH.show(mHolder.mCopy.getContext(), "已经复制到剪切板");
                    }
                });
                break;
            }
            case TYPE_NORMAL:{
                // Normal entries are also decorators and are read through the base ToInviteEntity
                // getters.
                ToInviteEntity entity = mEntityList.get(position);
                mHolder.mPhone.setText(entity.getPhone());
                mHolder.mTime.setText(entity.getTime());
                break;
            }
            case TYPE_UNFOLD:{
                mHolder.mUnfold.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnItemClickListener != null) {
                            // getAdapterPosition gives the row's position at click time rather
                            // than the one it had at bind time.
                            mOnItemClickListener.onItemClick(mHolder.mUnfold ,mHolder.getAdapterPosition());
                        }
                    }
                });
                break;
            }

        }
    }

    @Override
    public int getItemCount() {
        if (mEntityList != null) {
            // The count includes the header and any unfold row, because both are entries in the
            // list.
            return mEntityList.size();
        }else {
            return 0;
        }
    }

    /**
     * Holds the views of one layout only; the fields for the other two types stay null.
     */
    private static class ToInviteHolder extends RecyclerView.ViewHolder {
        // Head
        TextView mCode;
        TextView mCopy;
        TextView mCount;
        // Normal
        TextView mPhone;
        TextView mTime;
        // Unfold
        LinearLayout mUnfold;
        /**
         * The default of 1 is always replaced by the constructor argument.
         */
        int mType = 1;

        ToInviteHolder(View itemView, int type) {
            super(itemView);
            mType = type;

            switch (mType) {
                case (TYPE_HEAD): {
                    mCode = (TextView) itemView.findViewById(R.id.to_invite_head_code);
                    mCopy = (TextView) itemView.findViewById(R.id.to_invite_head_copy);
                    mCount = (TextView) itemView.findViewById(R.id.to_invite_head_count);
                    break;
                }
                case (TYPE_NORMAL): {
                    mPhone = (TextView) itemView.findViewById(R.id.to_invite_normal_phone);
                    mTime = (TextView) itemView.findViewById(R.id.to_invite_normal_time);
                    break;
                }
                case (TYPE_UNFOLD): {
                    mUnfold = (LinearLayout) itemView.findViewById(R.id.to_invite_unfold);
                    break;
                }
            }
        }
    }

    // 监听Item是否被点击
    interface OnRecyclerViewItemClickListener {
        /**
         * view is the unfold layout and position is the adapter position of the clicked row.
         */
        void onItemClick(View view, int position);
    }
}
