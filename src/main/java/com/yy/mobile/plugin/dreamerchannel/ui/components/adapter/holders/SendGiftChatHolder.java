/*
 * Fills one chat row that announces a gift: the sender's avatar, an optional medal, and the text
 * "sender 送给 receiver", then a gift icon, then a count. The icon is an ImageSpan laid over a
 * placeholder word. Icons are cached per holder by URL. On a cache miss the default bitmap is
 * drawn, the real icon loads asynchronously, and a refresh is posted to the main thread so the
 * next bind finds it in the cache. Tapping the avatar or the whole row opens the sender's user
 * card when the context is a FragmentActivity.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components.adapter.holders;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.common.Image.ImageConfig;
import com.yy.common.Image.ImageManager;
import com.yy.common.http.base.ResponseListener;
import com.yy.common.util.BasicConfig;
import com.yy.core.room.ChannelMessage;
import com.yy.mobile.image.CircleImageView;
import com.yy.mobile.plugin.dreamerchannel.R;
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.IFastDateCore;
import com.yy.mobile.plugin.dreamerchannel.core.room.PublicChatManager;
import com.yy.mobile.plugin.dreamerchannel.ui.components.channelusercard.FastDateChannelUserCard;
import com.yy.mobile.plugin.dreamerchannel.ui.components.chatlib.BaseChatViewHolder;
import com.garvato.core.CoreManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 送礼物
 * Example:
 * 98**52 送给 you 礼物
 */
public class SendGiftChatHolder extends BaseChatViewHolder {

    /**
     * Cache key for the decoded default icon, so the resource is decoded at most once per holder.
     */
    private final static String DEFAULT_ICON_KEY = "default_gift_icon_key";

    private static final String TAG = "SendGiftChatHolder";

    /**
     * Maps an icon URL to its bitmap. The code in this class only adds entries and never removes
     * them.
     */
    private Map<String,Bitmap> bitmapCache = new HashMap<>();

    /**
     * Load callbacks post through this handler so that the adapter refresh runs on the main
     * thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The adapter that gets a full refresh once a gift icon finishes loading.
     */
    RecyclerView.Adapter adapter;

    @Override
    public void bindMessage(ChannelMessage msg, int position) {
        final long uid = msg.uid;
        TextView txt = (TextView) getView(R.id.txt);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            txt.setTextDirection(View.TEXT_DIRECTION_LTR);
        }

        TextView tvMedal = (TextView) getView(R.id.tv_medal);
        if(tvMedal != null) {
            // The medal shows only when the message carries the isow extra and its sender is the
            // uid returned by getOwUid.
            if(msg.extendInfo != null && msg.extendInfo.containsKey("extra_message_isow")
                    && uid == CoreManager.getCore(IFastDateCore.class).getOwUid()){
                tvMedal.setVisibility(View.VISIBLE);
            } else {
                tvMedal.setVisibility(View.GONE);
            }
        }

        CircleImageView iconView = (CircleImageView) getView(R.id.iv_user);
        if(iconView != null) {
            iconView.setDetachResetDrawableFlag(false);
            iconView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    if(iconView.getContext() instanceof FragmentActivity) {
                        FastDateChannelUserCard.showCard(
                                (Activity) iconView.getContext(),
                                ((FragmentActivity) iconView.getContext()).getSupportFragmentManager(),
                                uid);
                    }
                }
            });
            ImageManager.instance().loadAvatar(msg.avatarUrl, iconView, ImageConfig.portraitConfig(), R.drawable.default_portrait, false);
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();
        String senderNick = msg.nickname;
        senderNick = PublicChatManager.ellipsizeNick(senderNick,8);
        String receiverNick = msg.toNickname;
        receiverNick = PublicChatManager.ellipsizeNick(receiverNick,8);
        builder.append(senderNick);
        builder.append(" 送给");
        builder.append(receiverNick);
        // "gift" is a placeholder that the ImageSpan below draws over. The count string is
        // formatted from msg.giftCount.
        builder.append("gift");
        builder.append(BasicConfig.getInstance().getAppContext().getString(R.string.gift_text_count, msg.giftCount));

        // The span start is the length of the text before the placeholder. For example, "ab" and
        // "cd" give "ab 送给cd", so the start is 7 and the end is 11.
        int giftStart = (senderNick + " 送给" + receiverNick).length();
        String giftText = "gift";
        int giftEnd = giftStart + giftText.length();

        final String giftIconUrl = msg.giftIconUrl;
        Bitmap bitmap = bitmapCache.get(giftIconUrl);
        // On a miss the default icon is drawn now. The loaded bitmap is used only on a later bind,
        // after the posted refresh.
        if(bitmap == null) {
            bitmap = bitmapCache.get(DEFAULT_ICON_KEY);
            if(bitmap == null){
                bitmap = BitmapFactory.decodeResource(BasicConfig.getInstance().getAppContext().getResources(), R.drawable.img_gift_default);
                bitmapCache.put(DEFAULT_ICON_KEY,bitmap);
            }
            // A throwaway ImageView that serves only as the load target, since the result is read
            // from the callback.
            final ImageView iconImageView = new ImageView(rootView.getContext());
            ImageManager.instance().loadBitmap(giftIconUrl, iconImageView, new ResponseListener() {
                @Override
                public void onResponse(Object drawable) {
                    // A null result leaves the default icon in place and triggers no refresh.
                    if(drawable != null) {
                        Bitmap bitmap = (Bitmap) drawable;
                        bitmapCache.put(giftIconUrl, bitmap);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            }, null);
        }
        BitmapDrawable drawable = new BitmapDrawable(BasicConfig.getInstance().getAppContext().getResources(), bitmap);
        // The icon is a square 1.6 times the text size, so 20px text gives a 32px icon.
        int iconSize = (int) (txt.getTextSize() * 1.6);
        drawable.setBounds(0, 0, iconSize, iconSize);
        ImageSpan span = new ImageSpan(drawable);
        // EXCLUSIVE_EXCLUSIVE keeps the span from growing over text that is inserted at either
        // edge.
        builder.setSpan(span, giftStart, giftEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        txt.setTextColor(0xFFFFEC86);
        txt.setText(builder);

        // The whole row also opens the sender's card, so taps outside the avatar work too.
        rootView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(v.getContext() instanceof FragmentActivity) {
                    FastDateChannelUserCard.showCard(
                            (Activity) v.getContext(),
                            ((FragmentActivity) v.getContext()).getSupportFragmentManager(),
                            uid);
                }
            }
        });
    }

    /**
     * Inflates res without attaching it to parent, and keeps the adapter so that icon loads can
     * refresh the list.
     */
    public SendGiftChatHolder(Context context, ViewGroup parent, int res, RecyclerView.Adapter adapter) {
        super(LayoutInflater.from(context).inflate(res, parent, false));
        this.adapter = adapter;
    }
}
