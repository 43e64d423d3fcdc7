/*
 * Binds a chat line telling that a user went on or off the mic. It shows the sender's avatar, the
 * text and an owner medal. Tapping the avatar or the whole row opens that sender's profile card.
 * The uid comes from the message itself, not from extendInfo, so the medal check and both click
 * targets use the same sender.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components.adapter.holders;

import android.app.Activity;
import android.os.Build;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.yy.common.Image.ImageConfig;
import com.yy.common.Image.ImageManager;
import com.yy.core.room.ChannelMessage;
import com.yy.mobile.image.CircleImageView;
import com.yy.mobile.plugin.dreamerchannel.R;
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.IFastDateCore;
import com.yy.mobile.plugin.dreamerchannel.ui.components.channelusercard.FastDateChannelUserCard;
import com.yy.mobile.plugin.dreamerchannel.ui.components.chatlib.BaseChatViewHolder;
import com.garvato.core.CoreManager;

/**
 * 用户上下麦弹幕文本
 *
 */
public class UserUpDownMicChatHolder extends BaseChatViewHolder {

    public UserUpDownMicChatHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindMessage(final ChannelMessage message, int position) {
        // Captured as a final local so both listeners open the card for this message's sender even
        // after the holder is rebound.
        final long uid = message.uid;
        final TextView txt = (TextView) getView(R.id.txt);
        // setTextDirection exists only from API 17, so older devices keep the default direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            txt.setTextDirection(View.TEXT_DIRECTION_LTR);
        }

        final CircleImageView avatar = (CircleImageView) getView(R.id.iv_user);
        final TextView tvMedal = (TextView) getView(R.id.tv_medal);

        // The medal needs both the isow key and the sender uid being the room owner's; otherwise it
        // is hidden so recycled views do not keep it.
        if (message.extendInfo != null && message.extendInfo.containsKey("extra_message_isow") && uid == CoreManager.getCore(IFastDateCore.class).getOwUid()) {
            tvMedal.setVisibility(View.VISIBLE);
        } else {
            tvMedal.setVisibility(View.GONE);
        }

        // 点击头像、名字显示用户资料
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the avatar's own context rather than the click argument; both are the
                // same view here.
                if (avatar.getContext() instanceof FragmentActivity) {
                    FastDateChannelUserCard.showCard(
                            (Activity) avatar.getContext(),
                            ((FragmentActivity) avatar.getContext()).getSupportFragmentManager(),
                            uid
                    );
                }
            }
        });

        // 用户头像
        avatar.setDetachResetDrawableFlag(false);
        // Passes default_portrait as the drawable used for the avatar alongside the URL.
        ImageManager.instance().loadImage(message.avatarUrl, avatar, ImageConfig.defaultConfig(), R.drawable.default_portrait, false);

        // 文本内容
        txt.setTextColor(-0x137a);
        txt.setText(message.text);

        // The whole row gets the same card action as the avatar, so a tap anywhere on the line
        // opens the profile.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getContext() instanceof FragmentActivity) {
                    FastDateChannelUserCard.showCard(
                            (Activity) v.getContext(),
                            ((FragmentActivity) v.getContext()).getSupportFragmentManager(),
                            uid
                    );
                }
            }
        });

    }
}
