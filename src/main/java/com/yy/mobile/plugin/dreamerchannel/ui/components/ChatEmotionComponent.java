/*
 * Shows a full-screen, bottom-aligned dialog for typing a channel chat message, with a button that
 * switches between the soft keyboard and an emoticon panel. Creating it posts an opened-state
 * event and tells the IChannelNewClient observer that the keyboard is up; both dismiss overrides
 * reverse that. Text goes through sendMessage, which checks mute state, sensitive words and phone
 * binding before doSendText passes it to IRoomV2Core. Keyboard state lives in softInputShowing,
 * and a global layout listener, added 600 ms after the keyboard is requested, closes the dialog
 * once the window height difference drops below 100 pixels.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.common.notification.NotificationCenter;
import com.yy.common.notification.annotation.CoreEvent;
import com.yy.core.channel.IChannelUIClient;
import com.yy.core.profile.IProfileCore;
import com.yy.core.room.IRoomV2Core;
import com.yy.core.sensitivewords.ISensitiveWordsCore;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.EventCenter;
import com.yy.mobile.plugin.dreamerchannel.R;
import com.yy.mobile.plugin.dreamerchannel.core.room.IChannelNewClient;
import com.yy.mobile.plugin.dreamerchannel.core.room.RoomCore;
import com.yy.mobile.plugin.dreamerchannel.ui.events.OnChatEmotionStateChangedEventArgs;
import com.yy.mobile.richtext.RichTextManager;
import com.yy.mobile.ui.widget.emoticons.EmoticonsView;
import com.yy.mobile.util.ImeUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yy.peiwan.baseui.BasePopupComponent;
import com.yy.peiwan.baseui.widget.dialog.DialogManager;
import com.yy.peiwan.baseui.widget.toast.CommonToast;
import com.garvato.core.CoreFactory;
import com.garvato.core.CoreManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.efm;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ChatEmotionComponent extends BasePopupComponent implements View.OnClickListener {

    public static final String TAG = "ChatEmotionComponent";

    public static ChatEmotionComponent newInstance() {
        return new ChatEmotionComponent();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.common_dialog_style);
        // Posts true so listeners know the input panel is open; both dismiss paths post false
        // later.
        EventCenter.getInstance().post(new OnChatEmotionStateChangedEventArgs(true));
        IChannelNewClient channelNewClient = NotificationCenter.INSTANCE.getObserver(IChannelNewClient.class);
        // Matched by onKeyBoradChange(false) in dismiss and dismissAllowingStateLoss.
        channelNewClient.onKeyBoradChange(true);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        // 去掉头部
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // The window fills the screen and uses ADJUST_RESIZE, so the content view shrinks when the
        // keyboard opens; the global layout listener measures that shrinkage.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 关闭输入法
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field because the layout listener measures it and hideSoftInput takes its
        // window token.
        rootView = inflater.inflate(R.layout.layout_emotion_chat_input, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentEditText = rootView.findViewById(R.id.content_et);
        sendTextView = rootView.findViewById(R.id.send_tv);
        emojiImageView = rootView.findViewById(R.id.emoji_iv);
        outView = rootView.findViewById(R.id.out_view);
        emoticonLayout = rootView.findViewById(R.id.emoticon_layout);
        // The IME action either sends or asks for login; returning true consumes the action.
        contentEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (isLoggedIn()) {
                    sendMessage();
                } else {
                    showLoginDialog();
                }
                return true; // 默认行为不执行
            }
        });
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Guards the colour lookups below when no Resources object is available.
                if (getResources() == null) {
                    return;
                }
                // Non-empty text styles the send button as active, re-registers this as its click
                // listener and runs emoticon rich-text parsing on the text; empty text restores
                // the inactive style.
                if (s.length() > 0) {
                    sendTextView.setBackgroundResource(R.drawable.shape_clickable_corner_bg_new);
                    sendTextView.setTextColor(getResources().getColor(R.color.color_1d1d1d));
                    sendTextView.setClickable(true);
                    sendTextView.setOnClickListener(ChatEmotionComponent.this);
                    RichTextManager.getInstance().parseRichText(getActivity(), s, richTextFeatures);
                } else {
                    sendTextView.setBackgroundResource(R.drawable.corner_bg);
                    sendTextView.setTextColor(getResources().getColor(R.color.text_color_tertiary));
                    sendTextView.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // chooseEditInput opens the keyboard as soon as the view is built.
        setClickListeners();
        chooseEditInput();
    }

    private void setClickListeners() {
        outView.setOnClickListener(this);
        sendTextView.setOnClickListener(this);
        emojiImageView.setOnClickListener(emoticonClickListener);
        contentEditText.setOnTouchListener(inputTouchListener);
        // A back key-down closes the dialog, allowing state loss; other keys return false and
        // reach the EditText as usual.
        contentEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            dismissAllowingStateLoss();
                            return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Taps on outView hide the keyboard before closing; taps on the send button go through the
        // same login check as the IME action.
        if (v == outView) {
            hideSoftInput();
            dismissAllowingStateLoss();
        } else if (v == sendTextView) {
            if (isLoggedIn()) {
                sendMessage();
            } else {
                showLoginDialog();
            }
        }
    }

    /**
     * Runs 600 ms after being posted, so it first checks that the view is still attached;
     * removeLayoutListener cancels it if it is still pending.
     */
    private Runnable addLayoutListenerTask = new Runnable() {
        @Override
        public void run() {
            if (!isViewAttached()) {
                return;
            }
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        }
    };

    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (!isViewAttached()) {
                return;
            }
            if (rootView != null) {
                // Example: root 1920 and view 1200 give 720, so the keyboard is treated as open;
                // root 1920 and view 1900 give 20, below 100, so the dialog closes.
                int rootHeight = rootView.getRootView().getHeight();
                int viewHeight = rootView.getHeight();
                int keyboardHeight = rootHeight - viewHeight;
                if (keyboardHeight < 100) {
                    dismissForKeyboardClose();
                }
            }
        }
    };

    /**
     * Removes the listener before hiding the keyboard and dismissing, so later layout passes do
     * not call back into this method.
     */
    private void dismissForKeyboardClose() {
        hideEmoticonPanel();
        removeLayoutListener();
        hideSoftInput();
        dismissAllowingStateLoss();
        getHandler()
                .postDelayed(new Runnable() {
                    @Override
                    public void run() {

                    }
                }, 150);
    }

    private void removeLayoutListener() {
        if (rootView == null || !isViewAttached()) {
            return;
        }
        // removeOnGlobalLayoutListener exists only from API 16, so older devices use the
        // deprecated removeGlobalOnLayoutListener.
        if (Build.VERSION.SDK_INT < 16) {
            rootView.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
        } else {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
        // Also cancels any pending add task, so a listener cannot be attached after removal.
        getHandler().removeCallbacks(addLayoutListenerTask);
    }

    View rootView;
    View outView;
    EditText contentEditText;
    TextView sendTextView;
    ImageView emojiImageView;
    View emoticonLayout;
    private EmoticonsView emoticonsView;
    /**
     * Set only when the panel's visibility actually changes; the emoji button reads it to pick
     * which panel to show.
     */
    private boolean emoticonShown = false;
    /**
     * Guards showSoftInput and hideSoftInput so repeated calls do nothing.
     */
    private boolean softInputShowing = false;
    /**
     * A single-feature list, EMOTICON, passed to parseRichText on every non-empty text change.
     */
    private List<RichTextManager.Feature> richTextFeatures = new ArrayList<RichTextManager.Feature>() {
        {
            add(RichTextManager.Feature.EMOTICON);
        }
    };

    /**
     * 初始化表情
     */
    private void initEmoticonsView() {
        // Built lazily on the first emoji tap and bound to emoticonLayout and the edit text; its
        // send callback routes into sendMessage.
        emoticonsView = new EmoticonsView(getActivity(), emoticonLayout,
                new EmoticonsView.EmoticonListener() {
                    @Override
                    public void onSendClick(String index) {
                        sendMessage();
                    }
                }, contentEditText);
    }

    private void sendMessage() {
        // Nothing is sent while canOperate() returns false.
        if (!canOperate())
            return;
        // Trimmed, so input of only spaces becomes empty and is not sent.
        final String content = contentEditText.getText().toString().trim();
        boolean isChannelMute = RoomCore.getInstance().isChannelMuted();
        // The mute check runs first: a muted user sees a toast, the box is cleared and the dialog
        // closes, even when the text is empty.
        if (isChannelMute) {
            CommonToast.showToast("\u4f60\u5df2\u88ab\u7ba1\u7406\u5458\u7981\u8a00");
            contentEditText.setText("");
            hideSoftInput();
            dismissAllowingStateLoss();
        } else if (!TextUtils.isEmpty(content)) {
            // A match shows a toast and returns, leaving the text in the box so it can be edited.
            boolean hasSensitiveWord = CoreManager.getCore(ISensitiveWordsCore.class).containsSensitiveWord(content);
            if (hasSensitiveWord) {
                showToast("\u5305\u542b\u654f\u611f\u8bcd");
                return;
            }
            // The bind-phone lookup goes through ahno with the main-thread scheduler, and the
            // subscription is registered through addDisposable. A bound phone sends the text;
            // otherwise an OK/cancel dialog is shown.
            addDisposable(CoreManager.getCore(IProfileCore.class)
                    .isBindPhone()
                    .ahno(AndroidSchedulers.mainThread()).ahqm(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean isPhoneBound) throws Exception {
                            MLog.info(TAG,"accept bind=%b" ,isPhoneBound);
                            if(isPhoneBound){
                                doSendText(content); // 发公有言
                            }else{
                                getDialogManager().showOkCancelDialog("\u4f9d\u636e\u6709\u5173\u90e8\u95e8\u89c4\u5b9a,\u516c\u5c4f\u53d1\u8a00\u9700\u5b8c\u6210\u624b\u673a\u8ba4\u8bc1", "\u53bb\u8ba4\u8bc1", "\u53d6\u6d88", true,
                                        new DialogManager.OkCancelDialogListener() {
                                            @Override
                                            public void onOk() {
                                                // OK opens phone binding for a logged-in user and
                                                // the login dialog otherwise; cancel does nothing.
                                                if (LoginUtil.isLoggedIn()) {
                                                    CoreApiManager.getInstance().getApi(NavigationUtilApi.class).
                                                            toBindPhone(getActivity(), false);
                                                } else {
                                                    showLoginDialog();
                                                }
                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        });
                            }


                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // If the lookup fails, the error is logged and the text is still sent.
                            MLog.warn(TAG,"isBindPhone error "+throwable);
                            doSendText(content);
                        }
                    }));

        }
    }

    private void doSendText(String content) {
        // After the send call, a statistic event carrying the channel sid is reported and the box
        // is cleared.
        CoreFactory.getCore(IRoomV2Core.class).sendText(content);
        Map<String, String> reportMap = new HashMap<String, String>();
        reportMap.put("sid", "" + RoomCore.getInstance().getSid());
        CoreManager.getStatisticCore().reportEvent("10202", "0001", reportMap);
        contentEditText.setText(""); // 设置输入框为空
    }


    @Override
    public void dismiss() {
        // outView's background is made fully transparent before the dialog closes.
        outView.setBackgroundColor(Color.parseColor("#00000000"));
        super.dismiss();
        IChannelNewClient channelNewClient = NotificationCenter.INSTANCE.getObserver(IChannelNewClient.class);
        channelNewClient.onKeyBoradChange(false);
        // The closed-state event is posted from the callback of the efm.ahgp chain built with 200
        // ms and the main-thread scheduler; the subscription is not stored.
        efm.ahgp(200L, TimeUnit.MILLISECONDS).ahno(AndroidSchedulers.mainThread())
                .ahql(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        EventCenter.getInstance().post(new OnChatEmotionStateChangedEventArgs(false));
                    }
                });
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Same steps as dismiss, but the observer is notified before the fragment is closed, and
        // the close allows state loss.
        IChannelNewClient channelNewClient = NotificationCenter.INSTANCE.getObserver(IChannelNewClient.class);
        channelNewClient.onKeyBoradChange(false);
        outView.setBackgroundColor(Color.parseColor("#00000000"));
        super.dismissAllowingStateLoss();
        efm.ahgp(200L, TimeUnit.MILLISECONDS).ahno(AndroidSchedulers.mainThread())
                .ahql(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        EventCenter.getInstance().post(new OnChatEmotionStateChangedEventArgs(false));
                    }
                });

    }

    private View.OnClickListener emoticonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Toggles between panels: when emoticons are shown it returns to the keyboard,
            // otherwise it opens emoticons.
            if (v == emojiImageView) {
                if (emoticonsView == null) {
                    initEmoticonsView();
                }
                if (emoticonShown) {
                    chooseEditInput();
                } else {
                    showEmoticons();
                }
            }
        }
    };

    /**
     * 展示表情
     */
    private void showEmoticons() {
        if (!isActivityValid()) {
            return;
        }
        if (!canOperate()) {
            return;
        }
        // The layout listener is removed first, because hiding the keyboard would otherwise drop
        // the height difference below 100 and close the dialog.
        removeLayoutListener();
        hideSoftInput();
        ImeUtil.hideIme(getActivity());
        // The panel appears 300 ms later, after the keyboard has had time to close.
        getHandler()
                .postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showEmoticonPanel();
                    }
                }, 300);
    }

    private void showEmoticonPanel() {
        // 设置图标
        emojiImageView.setImageResource(R.drawable.selector_emoji);
        if (emoticonsView != null && emoticonsView.getVisibility() != View.VISIBLE) {
            emoticonsView.setVisibility(View.VISIBLE);
            emoticonShown = true;
        }
    }

    /**
     * 隐藏表情面板
     */
    private void hideEmoticonPanel() {
        emojiImageView.setImageResource(R.drawable.selector_emoji);
        // emoticonShown is cleared only if the panel was actually visible.
        if (emoticonsView != null && emoticonsView.getVisibility() == View.VISIBLE) {
            emoticonsView.setVisibility(View.GONE);
            emoticonShown = false;
        }

    }

    private View.OnTouchListener inputTouchListener = new View.OnTouchListener() {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // On finger up with no keyboard showing, reopens the keyboard and hides emoticons;
            // returning false lets the EditText still handle the touch.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (!softInputShowing) {
                    chooseEditInput();
                }
            }
            return false;
        }
    };

    /**
     * Also registered as an IChannelUIClient core event, so it can be triggered from outside the
     * dialog.
     */
    @CoreEvent(coreClientClass = IChannelUIClient.class)
    public void chooseEditInput() {
        if (!isActivityValid()) {
            return;
        }
        try {
            hideEmoticonPanel();
            // Leaves softInputShowing false, so the guard in showSoftInput does not skip the
            // request that follows.
            softInputShowing = true;
            softInputShowing = false;
            showSoftInput();
            if (isViewAttached()) {
                // The keyboard-close listener is attached only after the delay in
                // postAddLayoutListener.
                postAddLayoutListener();
            }
        } catch (Exception e) {
            MLog.error("TAG", "error:", e);
        }
    }

    private void postAddLayoutListener() {
        // If the listener were attached before the keyboard resized the window, the difference
        // would still be under 100 and the dialog would close at once.
        getHandler().postDelayed(addLayoutListenerTask, 600);
    }

    public void showSoftInput() {
        // The listener is removed before the keyboard is shown, and postAddLayoutListener attaches
        // it again later.
        removeLayoutListener();
        if (softInputShowing) {
            return;
        }
        softInputShowing = true;
        contentEditText.requestFocus();
        final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Posted on rootView so the show request runs after the current pass, once the edit text
        // has focus.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                imm.showSoftInput(contentEditText, 0);
            }
        });
    }

    public void hideSoftInput() {
        if (!softInputShowing) {
            return;
        }
        softInputShowing = false;
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS asks the IME to close unless the user opened it explicitly.
        imm.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @CoreEvent(coreClientClass = IChannelNewClient.class)
    public void onSendMessageSuccess() {
        MLog.info(TAG, "onSendMessageSuccess");
        contentEditText.setText("");
    }

    /**
     * Empty popup hooks; the open and close notifications are handled in onCreate and the dismiss
     * overrides instead.
     */
    public void onPopupShow() {
    }

    public void onPopupHide() {
    }

}
