/*
 * Binds a chat line announcing that two users were matched, showing a left and a right user side
 * by side. Each side's nick, owner medal and profile-card click come from the message's extendInfo
 * map, read through left and right keys. Every value is read from the map at bind time. The click
 * listeners capture the bound message, so a recycled holder opens the card of whichever message it
 * last showed.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components.adapter.holders;

import android.app.Activity;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.yy.core.room.ChannelMessage;
import com.yy.mobile.plugin.dreamerchannel.R;
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.IFastDateCore;
import com.yy.mobile.plugin.dreamerchannel.ui.components.channelusercard.FastDateChannelUserCard;
import com.yy.mobile.plugin.dreamerchannel.ui.components.chatlib.BaseChatViewHolder;
import com.garvato.core.CoreManager;

/**
 * 左右两位用户配对消息的弹幕文本
 *
 */
public class UserMatchChatHolder extends BaseChatViewHolder {
    public UserMatchChatHolder(View itemView) {
        super(itemView);
    }

    /**
     * All four views are fetched through the holder's id cache. Visibility and text are set on
     * both branches so a recycled row never keeps values from an earlier message.
     */
    @Override
    public void bindMessage(final ChannelMessage message, int position) {
        final TextView tvMedal = (TextView) getView(R.id.tv_medal);
        final TextView tvNick = (TextView) getView(R.id.tv_nick);
        final TextView tvMedal2 = (TextView) getView(R.id.tv_medal2);
        final TextView tvNick2 = (TextView) getView(R.id.tv_nick2);

        // The medal shows only when the isow key is present and the left uid is the room owner's;
        // the uid value must then parse as a long, or Long.parseLong throws while binding.
        if (message.extendInfo != null && message.extendInfo.containsKey("extra_message_left_isow") && Long.parseLong(
                message.extendInfo.get("extra_message_left_uid")) == CoreManager.getCore(IFastDateCore.class).getOwUid()) {
            tvMedal.setVisibility(View.VISIBLE);
        } else {
            tvMedal.setVisibility(View.GONE);
        }

        // Mirrors the left-side check with the right isow and uid keys. A missing uid while the
        // isow key is present makes parseLong fail here as well.
        if (message.extendInfo != null && message.extendInfo.containsKey("extra_message_right_isow") && Long.parseLong(
                message.extendInfo.get("extra_message_right_uid")) == CoreManager.getCore(IFastDateCore.class).getOwUid()) {
            tvMedal2.setVisibility(View.VISIBLE);
        } else {
            tvMedal2.setVisibility(View.GONE);
        }

        // Without a nick key the text is cleared.
        if (message.extendInfo != null && message.extendInfo.containsKey("extra_message_left_nick")) {
            tvNick.setText(message.extendInfo.get("extra_message_left_nick"));
        } else {
            tvNick.setText("");
        }

        if (message.extendInfo != null && message.extendInfo.containsKey("extra_message_right_nick")) {
            tvNick2.setText(message.extendInfo.get("extra_message_right_nick"));
        } else {
            tvNick2.setText("");
        }

        // The listener is replaced on every bind. The card opens only when the view's context is a
        // FragmentActivity, because showCard needs its support FragmentManager. The uid is parsed
        // at click time, so a non-numeric value throws only when tapped.
        tvNick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((v.getContext() instanceof FragmentActivity) && message.extendInfo != null && message.extendInfo.containsKey(
                        "extra_message_left_uid")) {
                    FastDateChannelUserCard.showCard(
                            (Activity) v.getContext(),
                            ((FragmentActivity) v.getContext()).getSupportFragmentManager(),
                            Long.parseLong(
                                    message.extendInfo.get("extra_message_left_uid")
                            )
                    );
                }
            }
        });
        // Same rule as the left nick, using the right uid key.
        tvNick2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((v.getContext() instanceof FragmentActivity) && message.extendInfo != null && message.extendInfo.containsKey(
                        "extra_message_right_uid")) {
                    FastDateChannelUserCard.showCard(
                            (Activity) v.getContext(),
                            ((FragmentActivity) v.getContext()).getSupportFragmentManager(),
                            Long.parseLong(message.extendInfo.get("extra_message_right_uid"))
                    );
                }
            }
        });

    }

}
