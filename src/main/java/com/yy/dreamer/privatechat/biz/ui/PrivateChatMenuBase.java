/*
 * Abstract input bar for private chat, laid out as a RelativeLayout. Subclasses supply the
 * EditText and decide how text is put into it. This base holds the listener and the feature list,
 * and it forwards send and click events by passing the subclass's EditText to the listener. Of the
 * six listener callbacks, only onSend and onEditTextClick are invoked here.
 */
package com.yy.dreamer.privatechat.biz.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.yy.mobile.richtext.RichTextManager2;

import java.util.List;

public abstract class PrivateChatMenuBase extends RelativeLayout {
    /**
     * Null until setChatPrimaryMenuListener is called, and while it is null the dispatch methods
     * do nothing.
     */
    protected ChatPrimaryMenuListener chatPrimaryMenuListener;
    protected List<RichTextManager2.Feature> features;
    protected Activity activity;
    public abstract void setInputText(CharSequence text);
    public abstract EditText getEditText();

    public PrivateChatMenuBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PrivateChatMenuBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrivateChatMenuBase(Context context) {
        super(context);
    }

    public void setChatPrimaryMenuListener(ChatPrimaryMenuListener chatPrimaryMenuListener) {
        this.chatPrimaryMenuListener = chatPrimaryMenuListener;
    }

    /**
     * Keeps the caller's list as given, so later changes to that list are seen here.
     */
    public void setFeatures(List<RichTextManager2.Feature> features) {
        this.features = features;
    }

    /**
     * getEditText is reached only when a listener is set.
     */
    public void dispatchSend() {
        if (chatPrimaryMenuListener != null) {
            chatPrimaryMenuListener.onSend(getEditText());
        }
    }
    public void dispatchClick() {
        if (chatPrimaryMenuListener != null) {
            chatPrimaryMenuListener.onEditTextClick(getEditText());
        }
    }

    public interface ChatPrimaryMenuListener {

        /**
         * 发送消息
         */
        void onSend(EditText inputEt);

        /**
         * 点击EditText
         */
        void onEditTextClick(EditText inputEt);

        /**
         * EditText文本监听
         */
        void onTextChanged(CharSequence s, int start, int before, int count);

        /**
         * 隐藏键盘
         */
        void onKeyboardHidden();

        void onEmojiClick();

        /**
         * 面板点击监听回调
         */
        void onFeatureSelected(String inputContent);
    }

}
