/*
 * Drives two controls in a game room's bottom bar: a mic toggle and a join/leave button for the
 * mic queue. Every channel, mic, permission or punishment event calls refreshUI, which works out
 * both states again from login status, speak mode (MicQueue, Chair or Free), queue membership,
 * admin or guest power and game-room punishment. setUpDownUIState and setMicVoiceUIState store the
 * chosen state and restyle the views. The two click listeners then switch on those stored states
 * to act (open or close the mic, join or leave the queue, open login) or to explain a block with a
 * toast. Calls must come in order: construct, onEventBind, bindViews, and finally onEventUnBind,
 * because the setters use the view fields that bindViews supplies.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.presenter;

import androidx.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.common.notification.NotificationCenter;
import com.yy.common.notification.ThreadMode;
import com.yy.common.notification.annotation.CoreEvent;
import com.yy.core.channel.MobileChannelInfo;
import com.yy.core.channel.eventargs.ChannelGameRoomPunishEventArgs;
import com.yy.core.channel.eventargs.ChannelGameRoomQueryPunishEventArgs;
import com.yy.core.channel.eventargs.ChannelMicStateControlMicEventArgs;
import com.yy.core.channel.eventargs.ChannelMicStateDisableEventArgs;
import com.yy.core.channel.eventargs.ChannelMicStateFirstAddMicEventArgs;
import com.yy.core.channel.eventargs.ChannelMicStateFirstMicStopUpdateClockEventArgs;
import com.yy.core.channel.eventargs.ChannelMicStateIsClearEventArgs;
import com.yy.core.channel.eventargs.ChannelMicStateIsLeaveEventArgs;
import com.yy.core.channel.eventargs.ChannelMicStateStopClockEventArgs;
import com.yy.core.channel.eventargs.ChannelMicStateTurnEventArgs;
import com.yy.core.channel.eventargs.ChannelMicStateUpdateMicQueueEventArgs;
import com.yy.core.ent.peiwan.function.IRoomClient;
import com.yy.core.hiido.HeartStatistics;
import com.yy.core.media.channel.IMediaCore;
import com.yy.core.room.IRoomV2Core;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.dreamerchannel.R;
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.entity.GameRoomDetailInfo;
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.inter.ICloudGameCore;
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.inter.IPcGameRoomCore;
import com.yy.mobile.plugin.dreamerchannel.core.room.IChannelNewClient;
import com.yy.mobile.plugin.dreamerchannel.core.room.RoomCore;
import com.yy.mobile.plugin.dreamerchannel.core.room.eventargs.IRoomClient_onChannelAdminRolesChange_EventArgs;
import com.yy.mobile.plugin.dreamerchannel.core.utils.RoomUtils;
import com.yy.mobile.sdkwrapper.yylive.media.event.MicStateInfoEvent;
import com.yy.mobile.util.CommonUtils;
import com.yy.mobile.util.log.LogUtil;
import com.yy.peiwan.baseui.BaseCompatActivity;
import com.yy.peiwan.baseui.widget.toast.CommonToast;
import com.garvato.core.CoreFactory;
import com.garvato.core.CoreManager;
import com.garvato.core.basechannel.ChannelLoginUserPowerInfo;

import java.util.HashMap;
import java.util.Map;

public class CloudGameBottomPresent implements EventCompat {

    private static final String TAG = "CloudGameBottomPresent";

    /**
     * Picks between two sets of drawables and colors in the setters, and chooses which statistics
     * event reportUpMicStatistics sends. It stays Normal unless bindViews passes MiniRoom.
     */
    private UIStyle uiStyle = UIStyle.Normal;
    private EventBinder eventBinder;
    private BaseCompatActivity activity;
    /**
     * These starting values only hold until the first refreshUI. After that they always mirror
     * what the views last showed, because the setters write them before restyling.
     */
    private UpDownUIState upDownUIState = UpDownUIState.noMic;
    private MicVoiceUIState micVoiceUIState = MicVoiceUIState.disable;

    /**
     * Acts on micVoiceUIState as last stored, not on live core state. Only clickSpeaking and
     * speaking change the mic, and freeModeNoLogin opens login. Every other listed state only
     * shows a toast.
     */
    private View.OnClickListener micBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            LogUtil.info(TAG, "mMicBtnClickListener---" + micVoiceUIState);
            // disable has no case here, and setMicVoiceUIState clears the listener for that state,
            // so a tap on a disabled button does nothing.
            switch (micVoiceUIState) {
                case clickSpeaking:
                    // The icon is not changed here; it changes when a later event, such as
                    // onMicStateInfoEvent, runs refreshUI.
                    openMic();
                    break;
                case speaking:
                    closeMic();
                    break;
                case noPermissionFreeVoice:
                    CommonToast.show(activity.getResources().getString(R.string.channel_pc_no_permission_free_voice));
                    break;
                case adminCtrlVoice:
                    CommonToast.show(activity.getResources().getString(R.string.channel_pc_admin_ctrl_mic));
                    break;
                case forbidSpeaking:
                    CommonToast.show(activity.getResources().getString(R.string.channel_pc_admin_forbid_speaking));
                    break;
                case guestrobSpeaking:
                    CommonToast.show(activity.getResources().getString(R.string.channel_pc_admin_guest_forbid_speaking));
                    break;
                case micQueueNoLogin:
                    CommonToast.show(activity.getResources().getString(R.string.channel_pc_first_mic_cannot_speaking));
                    break;
                case waitingSpeaking:
                    CommonToast.show(activity.getResources().getString(R.string.channel_pc_micqueue_other_mic_cannot_speaking));
                    break;
                case freeModeNoLogin:
                    activity.toLogin();
                    break;
                // onlyAdminSpaking and chairModeNoLogin share one toast, so a logged-out user in
                // Chair mode sees the same text as a non-admin.
                case onlyAdminSpaking:
                case chairModeNoLogin:
                    CommonToast.show(activity.getResources().getString(R.string.channel_pc_chair_mic_cannot_speaking));
                    break;
                case punishDisableVoice:
                    CommonToast.show(activity.getResources().getString(R.string.channel_pc_punish_cannot_speaking));
                    break;
            }
        }
    };

    private View.OnClickListener upDownBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            LogUtil.info(TAG, "mUpDownBtnClickListener---" + upDownUIState);
            switch (upDownUIState) {
                case upMic:
                    // Runs before the capacity check, so a tap on a full queue is still reported
                    // even though no join request follows.
                    reportUpMicStatistics();
                    // Full when the mic queue has reached getMaxMicCount. With a limit of 4 and 4
                    // users queued, the toast shows and no join request is sent.
                    if (CoreFactory.getCore(IPcGameRoomCore.class).getMicQueueUids().size() >= CoreFactory.getCore(IPcGameRoomCore.class).getMaxMicCount()) {
                        // 麦位人数超了
                        CommonToast.show(activity.getResources().getString(R.string.channel_pc_seat_max_number));
                        return;
                    }
                    // The visible state changes only when a later event triggers refreshUI.
                    CoreFactory.getCore(IPcGameRoomCore.class).joinMicQueue();
                    break;
                case downMic:
                    // The reverse of the upMic branch.
                    CoreFactory.getCore(IPcGameRoomCore.class).leaveMicQueue();
                    break;
                case guestrobMic:
                    CommonToast.show(activity.getResources().getString(R.string.channel_pc_admin_guest_forbid_mic));
                    break;
                case adminCtrlMic:
                    CommonToast.show(activity.getResources().getString(R.string.channel_pc_admin_disable_mic));
                    break;
                // micQueueNoLogin is drawn exactly like upMic, so this branch is the only thing
                // that sets a logged-out tap apart from a real join.
                case micQueueNoLogin:
                    activity.toLogin();
                    break;
            }
        }
    };

    /**
     * States of the join/leave button. Which of them can occur depends on login and on speak mode.
     * Only upMic, downMic and micQueueNoLogin lead to an action on click.
     */
    public enum UpDownUIState {
        /** 上麦 */
        upMic,
        /** 下麦 */
        downMic,
        /** 不可点击的下麦 */
        noLintenerMic,
        /** 不显示上下麦 */
        noMic,
        /** 管理员禁止上麦 */
        adminCtrlMic,
        /** 访客禁止上麦 */
        guestrobMic,
        /**
         * Logged out in MicQueue mode: shown as the up-mic button, but a tap opens login.
         */
        micQueueNoLogin,
        /**
         * Logged out in any other speak mode: the button is hidden.
         */
        otherNoLogin,
    }

    /**
     * States of the mic button. clickSpeaking and speaking are fully opaque and act on click.
     * disable is dimmed with no listener. All the rest are dimmed and explain themselves with a
     * toast or a login prompt.
     */
    public enum MicVoiceUIState {
        clickSpeaking,
        speaking,
        disable,
        adminCtrlVoice,
        onlyAdminSpaking,
        guestrobSpeaking,
        forbidSpeaking,
        micQueueNoLogin,
        freeModeNoLogin,
        chairModeNoLogin,
        waitingSpeaking,
        noPermissionFreeVoice,
        punishDisableVoice,
    }

    /**
     * MiniRoom uses white-alpha drawables and white_80 text, and reports event 10604/0004 with an
     * extra game_id. Normal uses the grey drawables and event 10702/0003.
     */
    public enum UIStyle {
        Normal,
        MiniRoom
    }


    /**
     * The activity is used for resources, login status, the login screen and the validity check
     * that guards both setters.
     */
    public CloudGameBottomPresent(@NonNull BaseCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * The binder is created only once and reused, so calling this again after onEventUnBind binds
     * the same binder object again instead of making a new one.
     */
    public void onEventBind() {
        if (eventBinder == null) {
            eventBinder = new CloudGameBottomPresent$$EventBinder();
        }
        eventBinder.bindEvent(this);
        NotificationCenter.INSTANCE.addObserver(this);
    }

    /**
     * The null check lets this run even if onEventBind never ran. NotificationCenter removal runs
     * either way.
     */
    public void onEventUnBind() {
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
        NotificationCenter.INSTANCE.removeObserver(this);
    }

    /**
     * These stay null until bindViews. Both setters use them without checks, so no event may reach
     * refreshUI before bindViews.
     */
    private RelativeLayout micBtnLayout;
    private ImageView micIcon;

    private RelativeLayout upDownBtnLayout;
    private TextView upDownText;

    /**
     * Calling refreshUI at once makes the controls match the current room state without waiting
     * for the first event. Calling it again with new views or a new style restyles everything from
     * the stored inputs.
     */
    public void bindViews(UIStyle uiStyle,
                          @NonNull RelativeLayout micBtnLayout, @NonNull ImageView micIcon,
                          @NonNull RelativeLayout upDownBtnLayout, @NonNull TextView upDownText) {
        this.uiStyle = uiStyle;
        this.micBtnLayout = micBtnLayout;
        this.micIcon = micIcon;

        this.upDownBtnLayout = upDownBtnLayout;
        this.upDownText = upDownText;

        refreshUI();
    }

    /**
     * Each update reads the cores on its own and uses neither the other's result nor the stored
     * states, so the order of the two calls does not change the outcome.
     */
    private void refreshUI() {
        updateUpDownState();
        updateMicVoiceState();
    }

    /**
     * A decision tree with a fixed priority. Example: logged in, MicQueue mode, not in the queue,
     * isDisableMic false, guest with guestJoinMaixu false, which gives guestrobMic. Any logged-in
     * speak mode other than MicQueue gives noMic and hides the button.
     */
    private void updateUpDownState() {
        if (activity.isLogined()) {
            if (RoomCore.roomCore().getMobileChannelInfo().speakModal == MobileChannelInfo.SpeakModal.MicQueue) {
                if (CoreFactory.getCore(IPcGameRoomCore.class).getMicQueueUids().contains(LoginUtil.getUid())) {
                    // A seated user can leave the seat only once the join countdown has run out.
                    // While it runs, the down-mic label is a grey button that cannot be clicked.
                    if (CoreFactory.getCore(IPcGameRoomCore.class).getJoinCountdownSeconds() == 0) {
                        setUpDownUIState(UpDownUIState.downMic);
                    } else {
                        setUpDownUIState(UpDownUIState.noLintenerMic);
                    }
                } else {
                    // A channel-wide mic lock wins over the guest rule, so a guest in a locked
                    // channel sees adminCtrlMic, not guestrobMic.
                    if (RoomCore.roomCore().getCurrentChannelInfo().isDisableMic) {
                        // 管理员禁止上麦
                        setUpDownUIState(UpDownUIState.adminCtrlMic);
                    } else if (RoomCore.roomCore().getChannelLoginUserPowerInfo().isChannelGuest(RoomCore.roomCore().getCurrentTopSid(), RoomCore.roomCore().getCurrentSubSid())
                            && !RoomCore.roomCore().getCurrentChannelInfo().guestJoinMaixu) {
                        LogUtil.info(TAG, "onMicQueue not MicSpeakUIState.guestrobSpeaking");
                        // 访客禁止上麦
                        setUpDownUIState(UpDownUIState.guestrobMic);
                    } else {
                        setUpDownUIState(UpDownUIState.upMic);
                    }
                }
            } else {
                setUpDownUIState(UpDownUIState.noMic);
            }
        } else {
            // Logged-out users get one of two states, and only MicQueue mode keeps the button
            // visible.
            if (RoomCore.roomCore().getMobileChannelInfo().speakModal == MobileChannelInfo.SpeakModal.MicQueue) {
                setUpDownUIState(UpDownUIState.micQueueNoLogin);
            } else {
                setUpDownUIState(UpDownUIState.otherNoLogin);
            }
        }
    }

    /**
     * Checks run in order, and the first match wins. For a seated user the order is admin mic
     * control, personal voice ban, game-room punishment, then the admin and top-mic rules. For an
     * unseated user it is voice ban, punishment, then the admin free-voice rule.
     */
    private void updateMicVoiceState() {
        if (activity.isLogined()) {
            if (RoomCore.roomCore().getMobileChannelInfo().speakModal == MobileChannelInfo.SpeakModal.MicQueue) {
                if (CoreFactory.getCore(IPcGameRoomCore.class).getMicQueueUids().contains(LoginUtil.getUid())) {
                    // isControlMic blocks only non-admins. This admin check uses topSid and subSid
                    // from the current channel info, whereas the later checks use getCurrentTopSid
                    // and getCurrentSubSid.
                    if (RoomCore.roomCore().getCurrentChannelInfo().isControlMic &&
                            !RoomCore.roomCore().getChannelLoginUserPowerInfo().isChannelAdmin(RoomCore.roomCore().getCurrentChannelInfo().topSid, RoomCore.roomCore().getCurrentChannelInfo().subSid)) {
                        // 管理员禁言
                        setMicVoiceUIState(MicVoiceUIState.adminCtrlVoice);
                    } else if (RoomCore.roomCore().getChannelLoginUserPowerInfo().disableVoice) {
                        // 禁言
                        setMicVoiceUIState(MicVoiceUIState.forbidSpeaking);
                    } else if (CoreFactory.getCore(IPcGameRoomCore.class).isSpeakingBanned()) {
                        // 在游戏房惩罚中
                        setMicVoiceUIState(MicVoiceUIState.punishDisableVoice);
                    } else if (RoomCore.roomCore().getChannelLoginUserPowerInfo()
                            .isChannelAdmin(RoomCore.roomCore().getCurrentTopSid(), RoomCore.roomCore().getCurrentSubSid())) {
                        // A seated admin gets the same result with the mic open or closed whenever
                        // free voice is off and the top mic uid is not the user's uid. Only
                        // the speaking versus clickSpeaking outcome depends on the mic.
                        if (CoreFactory.getCore(IMediaCore.class).isMicOpen()) {
                            if (!RoomCore.roomCore().getChannelLoginUserPowerInfo().isFreeVoice
                                    && CoreFactory.getCore(IPcGameRoomCore.class).getTopMicUid() != LoginUtil.getUid()) {
                                //麦序模式下自由讲话关闭，且该上麦用户不是主播的情况
                                setMicVoiceUIState(MicVoiceUIState.noPermissionFreeVoice);
                            } else {
                                setMicVoiceUIState(MicVoiceUIState.speaking);
                            }
                        } else {
                            if (!RoomCore.roomCore().getChannelLoginUserPowerInfo().isFreeVoice
                                    && CoreFactory.getCore(IPcGameRoomCore.class).getTopMicUid() != LoginUtil.getUid()) {
                                //麦序模式下自由讲话关闭，且该上麦用户不是主播的情况
                                setMicVoiceUIState(MicVoiceUIState.noPermissionFreeVoice);
                            } else {
                                setMicVoiceUIState(MicVoiceUIState.clickSpeaking);
                            }
                        }
                    } else {
                        // A seated non-admin may speak only when the top mic uid equals the
                        // user's uid. Every other seated user waits.
                        if (CoreFactory.getCore(IPcGameRoomCore.class).getTopMicUid() == LoginUtil.getUid()) {
                            if (CoreFactory.getCore(IMediaCore.class).isMicOpen()) {
                                setMicVoiceUIState(MicVoiceUIState.speaking);
                            } else {
                                setMicVoiceUIState(MicVoiceUIState.clickSpeaking);
                            }
                        } else {
                            setMicVoiceUIState(MicVoiceUIState.waitingSpeaking);
                        }
                    }
                } else {
                    // Not in the queue in MicQueue mode. Only an admin can speak, and only with
                    // isFreeVoice. Example: an admin with the mic closed and isFreeVoice true gets
                    // clickSpeaking; the same admin with isFreeVoice false gets
                    // noPermissionFreeVoice whether the mic is open or closed.
                    if (RoomCore.roomCore().getChannelLoginUserPowerInfo().disableVoice) {
                        setMicVoiceUIState(MicVoiceUIState.forbidSpeaking);
                    } else if (CoreFactory.getCore(IPcGameRoomCore.class).isSpeakingBanned()) {
                        // 在游戏房惩罚中
                        setMicVoiceUIState(MicVoiceUIState.punishDisableVoice);
                    } else if (RoomCore.roomCore().getChannelLoginUserPowerInfo()
                            .isChannelAdmin(RoomCore.roomCore().getCurrentTopSid(), RoomCore.roomCore().getCurrentSubSid())) {
                        // 麦序模式下管理员可以讲话
                        if (CoreFactory.getCore(IMediaCore.class).isMicOpen()) {
                            if (RoomCore.roomCore().getChannelLoginUserPowerInfo().isFreeVoice) {
                                setMicVoiceUIState(MicVoiceUIState.speaking);
                            } else {
                                setMicVoiceUIState(MicVoiceUIState.noPermissionFreeVoice);
                            }
                        } else {
                            if (RoomCore.roomCore().getChannelLoginUserPowerInfo().isFreeVoice) {
                                setMicVoiceUIState(MicVoiceUIState.clickSpeaking);
                            } else {
                                setMicVoiceUIState(MicVoiceUIState.noPermissionFreeVoice);
                            }
                        }
                    } else {
                        // An unseated non-admin gets the same waiting state and toast as a seated
                        // user who is not on top.
                        setMicVoiceUIState(MicVoiceUIState.waitingSpeaking);
                    }
                }
            } else if (RoomCore.roomCore().getMobileChannelInfo().speakModal == MobileChannelInfo.SpeakModal.Chair) {
                if (RoomCore.roomCore().getChannelLoginUserPowerInfo().disableVoice) {
                    setMicVoiceUIState(MicVoiceUIState.forbidSpeaking);
                } else if (CoreFactory.getCore(IPcGameRoomCore.class).isSpeakingBanned()) {
                    // 在游戏房惩罚中
                    setMicVoiceUIState(MicVoiceUIState.punishDisableVoice);
                } else if (!RoomCore.roomCore().getChannelLoginUserPowerInfo()
                        .isChannelAdmin(RoomCore.roomCore().getCurrentTopSid(), RoomCore.roomCore().getCurrentSubSid())) {
                    setMicVoiceUIState(MicVoiceUIState.onlyAdminSpaking);
                } else {
                    if (RoomCore.roomCore().getChannelLoginUserPowerInfo()
                            .isChannelAdmin(RoomCore.roomCore().getCurrentTopSid(), RoomCore.roomCore().getCurrentSubSid())) {
                        // 主播和管理员
                        if (CoreFactory.getCore(IMediaCore.class).isMicOpen()) {
                            if (RoomCore.roomCore().getChannelLoginUserPowerInfo().isFreeVoice) {
                                setMicVoiceUIState(MicVoiceUIState.speaking);
                            } else {
                                setMicVoiceUIState(MicVoiceUIState.noPermissionFreeVoice);
                            }
                        } else {
                            if (RoomCore.roomCore().getChannelLoginUserPowerInfo().isFreeVoice) {
                                setMicVoiceUIState(MicVoiceUIState.clickSpeaking);
                            } else {
                                setMicVoiceUIState(MicVoiceUIState.noPermissionFreeVoice);
                            }
                        }
                    } else {
                        setMicVoiceUIState(MicVoiceUIState.disable);
                    }
                }
            } else if (RoomCore.roomCore().getMobileChannelInfo().speakModal == MobileChannelInfo.SpeakModal.Free) {
                if (RoomCore.roomCore().getChannelLoginUserPowerInfo().disableVoice) {
                    setMicVoiceUIState(MicVoiceUIState.forbidSpeaking);
                } else if (CoreFactory.getCore(IPcGameRoomCore.class).isSpeakingBanned()) {
                    // 在游戏房惩罚中
                    setMicVoiceUIState(MicVoiceUIState.punishDisableVoice);
                } else if (RoomCore.roomCore().getChannelLoginUserPowerInfo().isChannelGuest(RoomCore.roomCore().getCurrentTopSid(), RoomCore.roomCore().getCurrentSubSid())
                        && RoomCore.roomCore().getCurrentChannelInfo().forbidGuestVoice) {
                    LogUtil.info(TAG, "onMicQueue not MicVoiceUIState.guestrobSpeaking");
                    setMicVoiceUIState(MicVoiceUIState.guestrobSpeaking);
                } else if (!CoreFactory.getCore(IMediaCore.class).isMicOpen()) {
                    setMicVoiceUIState(MicVoiceUIState.clickSpeaking);
                } else if (CoreFactory.getCore(IMediaCore.class).isMicOpen()) {
                    setMicVoiceUIState(MicVoiceUIState.speaking);
                }
            }
        } else {
            // Logged out, each speak mode maps to its own state. In MicQueue and Chair modes a tap
            // shows a toast; in Free mode it opens login. Any other mode leaves the button as it
            // was.
            if (RoomCore.roomCore().getMobileChannelInfo().speakModal == MobileChannelInfo.SpeakModal.MicQueue) {
                setMicVoiceUIState(MicVoiceUIState.micQueueNoLogin);
            } else if (RoomCore.roomCore().getMobileChannelInfo().speakModal == MobileChannelInfo.SpeakModal.Free) {
                setMicVoiceUIState(MicVoiceUIState.freeModeNoLogin);
            } else if (RoomCore.roomCore().getMobileChannelInfo().speakModal == MobileChannelInfo.SpeakModal.Chair) {
                setMicVoiceUIState(MicVoiceUIState.chairModeNoLogin);
            }
        }
    }

    /**
     * Builds the parameter map for a statistics event sent on each up-mic tap. With no room
     * detail, sid and ssid are left out and sid_game_id becomes "0".
     */
    private void reportUpMicStatistics() {
        GameRoomDetailInfo info = CoreFactory.getCore(IPcGameRoomCore.class).getGameRoomDetail();
        Map<String, String> map = new HashMap<>();
        if (info != null) {
            map.put("sid", "" + info.topSid);
            map.put("ssid", "" + info.subSid);
        }
        // sid_game_id falls back to "0" when either the detail or its gameProps is missing.
        if (info != null && info.gameProps != null) {
            map.put("sid_game_id", "" + info.gameProps.getId());
        } else {
            map.put("sid_game_id", "0");
        }
        if (CoreFactory.getCore(IPcGameRoomCore.class).isFloatingWindowShown()) {
            map.put("in_sid_src", "2");
        } else {
            map.put("in_sid_src", "1");
        }
        map.put("in_sid_src", HeartStatistics.instance().getChnEnt());
        // prod_id is 1 for a PC game room and 2 for a mobile game room. If the room is neither,
        // the key is left out.
        if (RoomUtils.getInstance().isPcGameRoom()) {
            map.put("prod_id", String.valueOf(1));
        } else if (RoomUtils.getInstance().isMobileGameRoom()) {
            map.put("prod_id", String.valueOf(2));
        }

        // The event sent depends on uiStyle, so bindViews must have set the right style for
        // reports to land under the right event.
        if (uiStyle == UIStyle.Normal) {
            CoreManager.getStatisticCore().reportEvent("10702", "0003", map);
        } else {
            map.put("game_id", "" + CoreManager.getCore(ICloudGameCore.class).getCurrentGameInfo().gameProp.gameId);
            CoreManager.getStatisticCore().reportEvent("10604", "0004", map);
        }
    }

    /**
     * When the activity is no longer valid the method returns before storing the state, so
     * upDownUIState keeps its earlier value and the listener keeps acting on it.
     */
    private void setUpDownUIState(UpDownUIState state) {
        if (!activity.isActivityValid()) {
            return;
        }
        LogUtil.info(TAG, "setUpDownUIState  state : " + state);
        // Stored before any view change, so upDownBtnClickListener always reads the state that
        // matches what is drawn.
        upDownUIState = state;
        switch (state) {
            // Both states share one look. Only the click listener tells a join apart from a login
            // prompt.
            case upMic:
            case micQueueNoLogin:
                upDownText.setText(activity.getResources().getString(R.string.channel_pc_up_mic));
                upDownBtnLayout.setVisibility(View.VISIBLE);
                upDownBtnLayout.setClickable(true);
                upDownBtnLayout.setOnClickListener(upDownBtnClickListener);
                if (uiStyle == UIStyle.MiniRoom) {
                    upDownText.setTextColor(activity.getResources().getColor(R.color.white_80));
                    upDownBtnLayout.setBackground(activity.getResources().getDrawable(R.drawable.selector_corner_white_alpha_btn));
                } else {
                    upDownText.setTextColor(activity.getResources().getColor(R.color.color_white));
                    upDownBtnLayout.setBackground(activity.getResources().getDrawable(R.drawable.selector_corner_grey_alpha_btn));
                }
                // Each visible case sets alpha itself because the same views are reused. Without
                // this, text dimmed to 0.3 by guestrobMic would stay dim after a later switch to
                // upMic.
                upDownText.setAlpha(1.0f);
                break;
            case downMic:
                upDownText.setText(activity.getResources().getString(R.string.channel_pc_down_mic));
                upDownBtnLayout.setVisibility(View.VISIBLE);
                upDownBtnLayout.setClickable(true);
                upDownBtnLayout.setOnClickListener(upDownBtnClickListener);
                if (uiStyle == UIStyle.MiniRoom) {
                    upDownText.setTextColor(activity.getResources().getColor(R.color.white_80));
                    upDownBtnLayout.setBackground(activity.getResources().getDrawable(R.drawable.selector_corner_white_alpha_btn));
                } else {
                    upDownText.setTextColor(activity.getResources().getColor(R.color.color_white));
                    upDownBtnLayout.setBackground(activity.getResources().getDrawable(R.drawable.selector_corner_grey_alpha_btn));
                }
                upDownText.setAlpha(1.0f);
                break;
            // Dimmed to 0.3 but still clickable, so a tap shows the toast that explains why
            // joining is blocked.
            case guestrobMic:
            case adminCtrlMic:
                upDownText.setText(activity.getResources().getString(R.string.channel_pc_up_mic));
                upDownText.setAlpha(0.3f);
                upDownBtnLayout.setVisibility(View.VISIBLE);
                upDownBtnLayout.setClickable(true);
                upDownBtnLayout.setOnClickListener(upDownBtnClickListener);
                if (uiStyle == UIStyle.MiniRoom) {
                    upDownBtnLayout.setBackground(activity.getResources().getDrawable(R.drawable.bg_mini_room_btn_press));
                } else {
                    upDownBtnLayout.setBackground(activity.getResources().getDrawable(R.drawable.bg_corner_grey_alpha_press));
                }
                break;
            case noLintenerMic:
                upDownText.setText(activity.getResources().getString(R.string.channel_pc_down_mic));
                upDownText.setAlpha(0.3f);
                upDownBtnLayout.setVisibility(View.VISIBLE);
                // The only visible state that cannot be clicked: a seated user whose join
                // countdown is still running.
                upDownBtnLayout.setClickable(false);
                upDownBtnLayout.setOnClickListener(null);
                if (uiStyle == UIStyle.MiniRoom) {
                    upDownBtnLayout.setBackground(activity.getResources().getDrawable(R.drawable.bg_mini_room_btn_normal));
                } else {
                    upDownBtnLayout.setBackground(activity.getResources().getDrawable(R.drawable.bg_corner_grey_alpha_press));
                }
                break;
            // Hidden states leave the text, alpha and background as they were. The next visible
            // state sets all of them again.
            case noMic:
            case otherNoLogin:
                upDownBtnLayout.setVisibility(View.GONE);
                upDownBtnLayout.setClickable(false);
                upDownBtnLayout.setOnClickListener(null);
                break;
        }
    }


    /**
     * Same validity guard as setUpDownUIState. An invalid activity leaves micVoiceUIState
     * unchanged.
     */
    private void setMicVoiceUIState(MicVoiceUIState state) {
        if (!activity.isActivityValid()) {
            return;
        }
        LogUtil.info(TAG, "setMicVoiceUIState  state : " + state);
        micVoiceUIState = state;
        switch (state) {
            // Mic closed and allowed: a closed icon at full opacity. A tap runs openMic.
            case clickSpeaking:
                micBtnLayout.setVisibility(View.VISIBLE);
                micBtnLayout.setOnClickListener(micBtnClickListener);
                if (uiStyle == UIStyle.MiniRoom) {
                    micIcon.setImageResource(R.drawable.icon_mic_close_state);
                    micBtnLayout.setBackground(activity.getResources().getDrawable(R.drawable.selector_corner_white_alpha_btn));
                } else {
                    micIcon.setImageResource(R.drawable.ico_mic_close);
                    micBtnLayout.setBackground(activity.getResources().getDrawable(R.drawable.selector_corner_grey_alpha_btn));
                }
                micIcon.setAlpha(1.0f);
                break;
            // Mic open: an open icon at full opacity. A tap runs closeMic.
            case speaking:
                micBtnLayout.setVisibility(View.VISIBLE);
                micBtnLayout.setOnClickListener(micBtnClickListener);
                if (uiStyle == UIStyle.MiniRoom) {
                    micIcon.setImageResource(R.drawable.icon_mic_open_state);
                    micBtnLayout.setBackground(activity.getResources().getDrawable(R.drawable.selector_corner_white_alpha_btn));
                } else {
                    micIcon.setImageResource(R.drawable.ico_mic_open);
                    micBtnLayout.setBackground(activity.getResources().getDrawable(R.drawable.selector_corner_grey_alpha_btn));
                }
                micIcon.setAlpha(1.0f);
                break;
            // Every blocked state looks the same (closed icon at 0.3 on a pressed-style
            // background) but keeps the listener, so the tap can show its own toast or login
            // prompt.
            case adminCtrlVoice:
            case guestrobSpeaking:
            case forbidSpeaking:
            case noPermissionFreeVoice:
            case waitingSpeaking:
            case micQueueNoLogin:
            case freeModeNoLogin:
            case chairModeNoLogin:
            case onlyAdminSpaking:
            case punishDisableVoice:
                micBtnLayout.setVisibility(View.VISIBLE);
                micBtnLayout.setOnClickListener(micBtnClickListener);
                if (uiStyle == UIStyle.MiniRoom) {
                    micIcon.setImageResource(R.drawable.icon_mic_close_state);
                    micBtnLayout.setBackground(activity.getResources().getDrawable(R.drawable.bg_mini_room_btn_normal));
                } else {
                    micIcon.setImageResource(R.drawable.ico_mic_close);
                    micBtnLayout.setBackground(activity.getResources().getDrawable(R.drawable.bg_corner_grey_alpha_press));
                }
                micIcon.setAlpha(0.3f);
                break;
            // Visible and dimmed like the blocked states, but the listener is removed, so taps do
            // nothing and give no explanation.
            case disable:
                micBtnLayout.setVisibility(View.VISIBLE);
                micBtnLayout.setOnClickListener(null);
                if (uiStyle == UIStyle.MiniRoom) {
                    micIcon.setImageResource(R.drawable.icon_mic_close_state);
                    micBtnLayout.setBackground(activity.getResources().getDrawable(R.drawable.selector_corner_white_alpha_btn));
                } else {
                    micIcon.setImageResource(R.drawable.ico_mic_close);
                    micBtnLayout.setBackground(activity.getResources().getDrawable(R.drawable.bg_corner_grey_alpha_press));
                }
                micIcon.setAlpha(0.3f);
                break;
        }
    }

    /**
     * Hands the activity to IRoomV2Core.openMic. The button state is only refreshed by a later
     * event.
     */
    private void openMic() {
        LogUtil.info(TAG, "openMic");
        CoreFactory.getCore(IRoomV2Core.class).openMic(activity);
    }

    /**
     * Also used by onGameRoomPunish to force the mic shut.
     */
    private void closeMic() {
        LogUtil.info(TAG, "closeMic");
        CoreFactory.getCore(IRoomV2Core.class).closeMic();
    }

    /**
     * The info argument is only logged. refreshUI reads the speak mode from RoomCore, so it picks
     * up a mode change only if RoomCore already holds the new info.
     */
    @CoreEvent(coreClientClass = IRoomClient.class, threadMode = ThreadMode.UI)
    public void updateMobileChannelInfo(MobileChannelInfo info) {
        LogUtil.info(TAG, "updateMobileChannelInfo info=" + info);
        refreshUI();
    }

    /**
     * The event's micState is only logged (1 is logged as open). The new state comes from
     * IMediaCore.isMicOpen inside refreshUI.
     */
    @BusEvent(scheduler = 2)
    public void onMicStateInfoEvent(MicStateInfoEvent event) {
        LogUtil.info(TAG, "onMicStateInfoEvent isOpen=" + (event.micState == 1));
        refreshUI();
    }

    @BusEvent(scheduler = 2)
    public void onMicQueueUpdated(ChannelMicStateUpdateMicQueueEventArgs arg) {
        LogUtil.info(TAG, "updateCurrentChannelMicQueue micList=" + arg.micList + " oldTopUid=" + arg.oldTopUid +
                " newTopUid=" + arg.newTopUid + " changeTop=" + arg.changeTop);
        // Updates that arrive while logged out, or that carry a null or empty mic list, do not
        // refresh the controls here.
        if (LoginUtil.isLogined() && !CommonUtils.isNullOrEmpty(arg.micList)) {
            refreshUI();
        }
    }

    @BusEvent(scheduler = 2)
    public void onMicStateStopClock(ChannelMicStateStopClockEventArgs arg) {
        LogUtil.info(TAG, "onMicStateStopClock interval=" + arg.getInterval());
        refreshUI();
    }

    @BusEvent(scheduler = 2)
    public void onMicStateFirstAddMic(ChannelMicStateFirstAddMicEventArgs arg) {
        LogUtil.info(TAG, "onChannelMicStateFirstAddMic micUid=" + arg.getMicUid());
        refreshUI();
    }

    @BusEvent(scheduler = 2)
    public void onMicStateIsLeave(ChannelMicStateIsLeaveEventArgs arg) {
        LogUtil.info(TAG, "onChannelMicStateisLeave ");
        refreshUI();
    }

    /**
     * A role change can flip the isChannelAdmin checks, which decide most mic states and the
     * adminCtrlVoice exemption.
     */
    @BusEvent(scheduler = 2)
    public void onChannelAdminRolesChange(IRoomClient_onChannelAdminRolesChange_EventArgs arg) {
        LogUtil.info(TAG, "onChannelAdminRolesChange ");
        refreshUI();
    }

    @BusEvent(scheduler = 2)
    public void onMicStateTurn(ChannelMicStateTurnEventArgs arg) {
        LogUtil.info(TAG, "onMicStateTurn micUid=" + arg.getMicUid() + " time=" + arg.getTime());
        refreshUI();
    }

    /**
     * Toggling admin mic control changes isControlMic, which decides adminCtrlVoice for seated
     * non-admins.
     */
    @BusEvent(scheduler = 2)
    public void onMicStateControlMic(ChannelMicStateControlMicEventArgs arg) {
        LogUtil.info(TAG, "onChannelMicStateControlMic isControlMicMic=" + arg.isControlMic() + " time=" + arg.getTime() +
                " admin=" + arg.getAdmin());
        refreshUI();
    }

    /**
     * isDisableMic decides adminCtrlMic for users who are not in the queue.
     */
    @BusEvent(scheduler = 2)
    public void onMicStateDisable(ChannelMicStateDisableEventArgs arg) {
        LogUtil.info(TAG, "onChannelMicStateDisable isDisableMic=" + arg.isDisableMic() + " admin=" + arg.getAdmin());
        refreshUI();
    }

    @BusEvent(scheduler = 2)
    public void onMicStateIsClear(ChannelMicStateIsClearEventArgs arg) {
        LogUtil.info(TAG, "onChannelMicStateIsClear");
        refreshUI();
    }

    @BusEvent(scheduler = 2)
    public void onMicStateFirstMicStopUpdateClock(ChannelMicStateFirstMicStopUpdateClockEventArgs
                                                          arg) {
        LogUtil.info(TAG, "onChannelMicStateFirstMicStopUpdateClock interval=" + arg.getInterval());
        refreshUI();
    }

    /**
     * Refreshes for a change to any user. The mic is closed only when the target uid is the
     * logged-in user and isDisable is true; lifting the ban does not reopen the mic.
     */
    @CoreEvent(coreClientClass = IChannelNewClient.class, threadMode = ThreadMode.UI)
    public void disableVoice(long topSid, long subSid, long uid, boolean isDisable) {
        LogUtil.info(TAG, "disableVoice userId=" + uid);
        refreshUI();
        // The refresh above runs first, so the mic button can show forbidSpeaking before the mic
        // is actually closed.
        if (LoginUtil.isLogined() && uid == LoginUtil.getUid()) {
            if (isDisable) {
                RoomCore.roomCore().closeMic();
            }
        }
    }

    @BusEvent(scheduler = 2)
    public void onGameRoomQueryPunish(ChannelGameRoomQueryPunishEventArgs arg) {
        LogUtil.info(TAG, "onGameRoomQueryPunishEvent " + arg);
        refreshUI();
    }

    /**
     * Every punish event closes the mic before refreshing, with no check of the argument or the
     * user. The refresh then shows punishDisableVoice if isSpeakingBanned reports true.
     */
    @BusEvent(scheduler = 2)
    public void onGameRoomPunish(ChannelGameRoomPunishEventArgs arg) {
        LogUtil.info(TAG, "onGameRoomPunishEvent " + arg);
        closeMic();
        refreshUI();
    }

    /**
     * New power info can change disableVoice, isFreeVoice, admin and guest status, which together
     * drive most branches of both updates.
     */
    @CoreEvent(coreClientClass = IChannelNewClient.class, threadMode = ThreadMode.UI)
    public void onGetUserPermRes(ChannelLoginUserPowerInfo info) {
        LogUtil.info(TAG, "onGetUserPermRes info=" + info);
        refreshUI();
    }
}
