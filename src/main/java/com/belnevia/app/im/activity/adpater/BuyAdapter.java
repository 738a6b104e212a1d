/*
 * Lists VIP membership offers in a RecyclerView, one row per VipEntity, and turns a tap on a row's
 * buy button into a BuyVipEvent on the default EventBus. Each event carries that row's member id
 * and the proTemps of the CommandListMessage given to setCommandListMessage. That setter has to be
 * called before any buy button is tapped.
 */
package com.belnevia.app.im.activity.adpater;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevia.app.im.R;
import com.belnevia.app.im.entity.CommandListMessage;
import com.belnevia.app.im.entity.CommandParam;
import com.belnevia.app.im.entity.VipEntity;
import com.belnevia.app.im.entity.event.BuyVipEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

public class BuyAdapter extends RecyclerView.Adapter<BuyAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<VipEntity> vipEntityList;
    /**
     * Source of proTemps for every buy event; it stays null until setCommandListMessage is called.
     */
    private CommandListMessage commandListMessage;

    public CommandListMessage getCommandListMessage() {
        return commandListMessage;
    }

    public void setCommandListMessage(CommandListMessage commandListMessage) {
        this.commandListMessage = commandListMessage;
    }

    public BuyAdapter(Context context, List<VipEntity> vipEntityList){
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.vipEntityList = vipEntityList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with a null parent, so the layout params of the row XML's root are
        // not applied.
        MyViewHolder holder = new MyViewHolder(mLayoutInflater.inflate(R.layout.item_buy,null));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final VipEntity vipEntity = vipEntityList.get(position);
        // Only the first row gets the distinct icon, and all later rows share the other one.
        if(position == 0){
            holder.simpleDraweeView.setImageResource(R.drawable.ic_belnevia_vip);
        }else {
            holder.simpleDraweeView.setImageResource(R.drawable.ic_vip);
        }
        holder.mContentTv.setText("标准会员:"+vipEntityList.get(position).getPrice()+"元/年");
        // The listener captures the row's own entity, but it reads commandListMessage when the tap
        // happens, not when the row is bound.
        holder.buyActionIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommandParam param = new CommandParam();
                param.setP1(vipEntity.getMemberId());
                param.setProTemps(commandListMessage.getProTemps());
                EventBus.getDefault().post(new BuyVipEvent(param));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return vipEntityList ==null?0:vipEntityList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView mContentTv;
        ImageView simpleDraweeView;
        ImageView buyActionIv;

        public MyViewHolder(View view) {
            super(view);

            mContentTv = (TextView) view.findViewById(R.id.buy_content_tv);
            simpleDraweeView = (ImageView) view.findViewById(R.id.buy_ic_iv);
            buyActionIv = (ImageView) view.findViewById(R.id.buy_action_iv);
        }
    }
}
