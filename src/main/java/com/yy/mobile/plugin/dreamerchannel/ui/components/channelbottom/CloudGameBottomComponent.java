/*
 * Builds the bottom bar of a cloud-game channel screen. It has a chat entry and a settings button,
 * and both open a pop-up component only when the user is logged in; otherwise they show the login
 * dialog. The mic button, the up/down button and their texts are handed to a
 * CloudGameBottomPresent, which drives them. The presenter subscribes to events when the view is
 * created and unsubscribes in onDestroyView.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components.channelbottom;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.common.notification.NotificationCenter;
import com.yy.mobile.plugin.dreamerchannel.R;
import com.yy.mobile.plugin.dreamerchannel.core.room.IChannelNewClient;
import com.yy.mobile.plugin.dreamerchannel.ui.components.ChatEmotionComponent;
import com.yy.mobile.plugin.dreamerchannel.ui.components.widget.ChannelMoreMenuComponent;
import com.yy.mobile.plugin.dreamerchannel.ui.presenter.CloudGameBottomPresent;
import com.yy.peiwan.baseui.BaseCompatActivity;
import com.yy.peiwan.util.ViewUtils;

public class CloudGameBottomComponent extends ChannelBottomComponent {
    private static final String TAG = "PCChannelBottomComponent";
    private TextView chatInputText;
    private RelativeLayout micBtnLayout;
    private ImageView micIcon;
    private RelativeLayout upDownBtnLayout;
    private TextView upDownText;
    private CloudGameBottomPresent presenter;
    private RelativeLayout settingLayout;


    public static CloudGameBottomComponent newInstance() {
        return new CloudGameBottomComponent();
    }

    /**
     * The order matters: bindClickListeners dereferences fields that bindViews sets, and
     * initPresenter passes the views just found to the presenter.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        bindViews(view);
        bindClickListeners();
        initPresenter();
    }

    /**
     * findViewById returns null for an id absent from the inflated layout, so each id here must
     * exist for the later setOnClickListener and presenter calls to work.
     */
    public void bindViews(View view) {
        chatInputText = view.findViewById(R.id.tv_chat);
        micBtnLayout = view.findViewById(R.id.ll_top);
        micIcon = view.findViewById(R.id.iv_top_icon);
        upDownBtnLayout = view.findViewById(R.id.rl_tip_content);
        upDownText = view.findViewById(R.id.tv_top_tip);
        settingLayout = view.findViewById(R.id.rl_setting_btn);
    }

    private void bindClickListeners() {
        chatInputText.setOnClickListener(chatClickListener);
        settingLayout.setOnClickListener(settingClickListener);
    }


    /**
     * The host activity must be a BaseCompatActivity or the cast throws. Events are bound before
     * the views are handed over, using the Normal UI style.
     */
    private void initPresenter() {
        presenter = new CloudGameBottomPresent((BaseCompatActivity) getActivity());
        presenter.onEventBind();
        presenter.bindViews(CloudGameBottomPresent.UIStyle.Normal, micBtnLayout, micIcon
                , upDownBtnLayout, upDownText);
    }

    /**
     * Field initializers run at construction, so this listener already exists when
     * bindClickListeners runs. When logged in, it notifies the IChannelNewClient observers first
     * and then shows ChatEmotionComponent in the child fragment manager under that tag.
     */
    private View.OnClickListener chatClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isLoggedIn()) {
                NotificationCenter.INSTANCE.getObserver(IChannelNewClient.class).onChatInputClick();
                ViewUtils.showComponent(getActivity(), getChildFragmentManager(),
                        ChatEmotionComponent.class, "ChatEmotionComponent");
            } else {
                showLoginDialog();
            }
        }
    };

    /**
     * Same login gate as the chat listener, but it opens ChannelMoreMenuComponent and sends no
     * notification.
     */
    private View.OnClickListener settingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isLoggedIn()) {
                ViewUtils.showComponent(getActivity(), getChildFragmentManager(),
                        ChannelMoreMenuComponent.class, "ChannelMoreMenuComponent");
            } else {
                showLoginDialog();
            }
        }
    };

    /**
     * presenter stays null if onViewCreated never reached initPresenter. The field is not cleared
     * here, and a recreated view builds a new presenter.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null)
            presenter.onEventUnBind();
    }
}
