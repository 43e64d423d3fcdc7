/*
 * Shows a list of gifts, each with an icon, a name and a price, and keeps one selected index. Rows
 * are inflated in createGiftViewHolder and filled in bindGiftItem. Callers append data with
 * addGifts and read the current choice with getSelectedGift. Tapping a row stores its position and
 * rebinds every row, so only the row whose position matches selectedPosition gets the selected
 * state.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.common.Image.ImageConfig;
import com.yy.common.Image.ImageManager;
import com.yy.mobile.framework.revenuesdk.gift.bean.GiftInfo;
import com.yy.mobile.plugin.dreamerchannel.R;

import java.util.ArrayList;
import java.util.List;

public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.GiftViewHolder>{

    /**
     * Backing data for the list; addGifts only appends to it and never replaces it.
     */
    public List<GiftInfo> gifts = new ArrayList<>();
    /**
     * Index into gifts; it starts at 0, so the first gift counts as selected until a row is
     * tapped.
     */
    public int selectedPosition = 0;

    @Override
    public void onBindViewHolder(@NonNull GiftViewHolder holder, int position) {
        bindGiftItem(holder,position);
    }

    @NonNull
    @Override
    public GiftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createGiftViewHolder(parent,viewType);
    }

    public GiftInfo getSelectedGift(){
        // Returns null when the list is empty or the index is past its end, for example before any
        // gifts have been added.
        if(gifts.size() > 0 && gifts.size() > selectedPosition){
            return gifts.get(selectedPosition);
        }
        return null;
    }

    public void addGifts(List<GiftInfo> giftInfoList){
        gifts.addAll(giftInfoList);
        // A full refresh is needed because the inserted range is not reported.
        notifyDataSetChanged();
    }

    @NonNull
    public GiftViewHolder createGiftViewHolder(@NonNull ViewGroup parent, int viewType) {
        View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift, parent, false);
        return new GiftViewHolder(viewItem);
    }

    public void bindGiftItem(@NonNull GiftViewHolder holder, int position) {
        GiftInfo giftInfo = gifts.get(position);
        ImageManager.instance().loadImage(giftInfo.iconUrl, holder.giftIcon, ImageConfig.defaultConfig(), R.drawable.img_gift_default);
        // 显示礼物名
        holder.nameText.setText(giftInfo.name);
        // 显示礼物价格
        long cost = 0;
        if(giftInfo.pricingList.size() > 0){
            GiftInfo.Pricing firstPricing = giftInfo.pricingList.get(0);
            cost = firstPricing.price;
        }
        // Prices are divided by 100 for display, so a price of 150 shows as "1.5". With an empty
        // pricingList the text is "0.0".
        holder.priceText.setText(String.valueOf(cost / 100.0));
        holder.itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The position captured at bind time becomes the new selection, and the full
                // refresh then clears the old row's selected state.
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });

        // Both branches are set because holders are recycled and may still carry the selected
        // state from an earlier row.
        if(position == selectedPosition){
            holder.itemRoot.setSelected(true);
        } else {
            holder.itemRoot.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    class GiftViewHolder extends RecyclerView.ViewHolder{
        View itemRoot;
        ImageView giftIcon;
        TextView nameText;
        TextView priceText;
        public GiftViewHolder(View itemView) {
            super(itemView);
            itemRoot = itemView.findViewById(R.id.item_gift);
            this.giftIcon = itemView.findViewById(R.id.iv_gift);
            nameText = itemView.findViewById(R.id.tv_gift);
            priceText = itemView.findViewById(R.id.tv_gift_count);
        }
    }
}
