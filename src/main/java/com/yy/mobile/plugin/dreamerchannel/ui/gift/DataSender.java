/*
 * Connects the revenue SDK to the YYServiceCore transport. sendData wraps each SDK payload in an
 * RPC to a configured service and method, and passes the response bytes to RevenueDataParser. The
 * constructor registers broadcast and unicast listeners whose payloads also go to that parser.
 * Event handlers keep the transport in step with app state: joining a channel subscribes to its
 * broadcast group, and leaving unsubscribes the same group. Login binds the user id with a token,
 * and either logout path unbinds. getInstance creates the single instance lazily, and creating it
 * does all the registration.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.gift;

import android.os.Bundle;

import com.yy.common.notification.NotificationCenter;
import com.yy.core.auth.IAuthNotify;
import com.yy.core.channel.ChannelInfo;
import com.yy.core.ent.peiwan.function.IRoomClient;
import com.yy.mobile.framework.revenuesdk.baseapi.data.IRevenueDataSender;
import com.yy.mobile.framework.revenuesdk.baseapi.data.RevenueBroadcastData;
import com.yy.mobile.framework.revenuesdk.baseapi.data.RevenueDataParser;
import com.yy.mobile.framework.revenuesdk.baseapi.data.RevenueUnicastData;
import com.yy.mobile.sdkwrapper.login.LoginProtocol;
import com.yy.mobile.util.log.Logger;
import com.yy.platform.baseservice.IChannelListener;
import com.yy.platform.baseservice.IRPCChannel;
import com.yy.platform.baseservice.YYServiceCore;
import com.yy.platform.baseservice.task.BindTask;
import com.yy.platform.baseservice.task.BroadSubOrUnSubTask;
import com.yy.platform.baseservice.task.RPCTask;
import com.yy.platform.baseservice.task.UnBindTask;
import com.yy.platform.baseservice.utils.UserGroupType;
import com.garvato.core.CoreEvent;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.basechannel.IChannelLinkClient;
import com.garvato.core.gift.RevenueEnvSetting;
import com.garvato.core.gift.RevenueUIService;

import java.util.ArrayList;

public class DataSender implements IRevenueDataSender {
    private static final String TAG = "RevenueDataSender";
    /**
     * Read once when the class initializes, so later changes in RevenueEnvSetting do not reach
     * sendData.
     */
    private static final String serviceName = RevenueEnvSetting.getServiceName();
    private static final String methodName = RevenueEnvSetting.getMethodName();

    public static DataSender instance;

    /**
     * The first call runs the constructor, which registers the listeners and event observers.
     */
    public static DataSender getInstance() {
        if (instance == null) {
            instance = new DataSender();
        }
        return instance;
    }

    public DataSender() {
        Logger.info(TAG, "constructor");
        // The handlers below carry CoreEvent annotations from two packages, and the object
        // registers with both ICoreManagerBase and NotificationCenter so each kind can be
        // delivered.
        ICoreManagerBase.addClient(this);
        NotificationCenter.INSTANCE.addObserver(this);

        // Copies the broadcast fields into a RevenueBroadcastData for the parser; the reserved
        // argument is not copied.
        YYServiceCore.getInstance().registBroadcastListener(new IChannelListener.IServiceBroadcastNotify() {
            @Override
            public void onBroadCast(long serviceId, long methodId, long uri, String cookie, String busCode, String reserved, byte[] jdata) {
                Logger.info(TAG, "registBroadcastListener onBroadCast");
                RevenueBroadcastData data = new RevenueBroadcastData();
                data.serviceId = serviceId;
                data.methodId = methodId;
                data.uri = uri;
                data.cookie = cookie;
                data.busCode = busCode;
                data.jdata = jdata;

                RevenueDataParser.INSTANCE.parserRevenueBroadcastData(data);
            }
        });
        // Unicast payloads are wrapped the same way, with uid, cookie, busCode and bytes; reserved
        // is dropped here as well.
        YYServiceCore.getInstance().registUnicastListener(new IChannelListener.IServiceUnicastNotify() {
            @Override
            public void onUnicast(long uid, String cookie, String busCode, String reserved, byte[] jdata) {
                Logger.info(TAG, "registUnicastListener onBroadCast");
                RevenueUnicastData data = new RevenueUnicastData();
                data.uid = uid;
                data.busCode = busCode;
                data.cookie = cookie;
                data.jdata = jdata;

                RevenueDataParser.INSTANCE.parserRevenueUnicastData(data);
            }
        });
    }

    /**
     * cmd is the first RequestParam argument, dataBody is the body, and the remaining parameters
     * are empty strings or null. A successful response's mResponseData goes to the parser. On
     * failure only an error log is written and the parser is not called.
     */
    @Override
    public void sendData(int seqid, String cmd, ArrayList<Integer> serviceIds, byte[] dataBody) {
        Logger.debug(TAG, "sendData seq=" + cmd);
        RPCTask.RequestParam requestParam = new RPCTask.RequestParam(
                cmd, serviceName, methodName, dataBody, "", null, null, "");
        YYServiceCore.getInstance().rpcCall(requestParam, new Bundle(), new IRPCChannel.RPCCallback<RPCTask.ResponseParam>() {
            public void onSuccess(int cmd, RPCTask.ResponseParam param) {
                handleResponse(cmd, param);
            }

            public void handleResponse(int cmd, RPCTask.ResponseParam param) {
                RevenueDataParser.INSTANCE.parserRevenueResponseData(param.mResponseData);
            }

            @Override
            public void onFail(int cmd, int serviceId, int methodId, Exception e) {
                Logger.error(TAG, "YYServiceCore.getInstance().rpcCall error: " + e.getMessage());
            }
        });
    }

    /**
     * Subscribes to a single group made of the config's group type and the channel's topSid. For
     * example, topSid 123 subscribes the pair (groupType, 123).
     */
    @com.garvato.core.CoreEvent(coreClientClass = IChannelLinkClient.class)
    public void onJoinChannelSuccess(ChannelInfo info) {
        ArrayList<UserGroupType> list = new ArrayList<UserGroupType>();
        list.add(new UserGroupType(RevenueUIService.Companion.getInstance().getConfig().getGroupType(), info.topSid));

        YYServiceCore.getInstance().subscribeBroadcast(list, new IRPCChannel.RPCCallback<BroadSubOrUnSubTask.ResponseParam>() {
            @Override
            public void onSuccess(int cmd, BroadSubOrUnSubTask.ResponseParam param) {
                handleSubscribeSuccess(cmd, param);
            }

            @Override
            public void onFail(int cmd, int serviceId, int methodId, Exception e) {
                Logger.error(TAG, "subscribeBroadcast onFail: " + e.getMessage());
            }

            public void handleSubscribeSuccess(int cmd, BroadSubOrUnSubTask.ResponseParam param) {
                Logger.info(TAG, "subscribeBroadcast onSuccess: mResCode " + param.mResCode + " ,mErrMsg：" + param.mErrMsg);
            }
        });
    }

    /**
     * Builds the same group key as onJoinChannelSuccess, so the unsubscribe matches the earlier
     * subscribe when info is the same channel.
     */
    @com.yy.common.notification.annotation.CoreEvent(coreClientClass = IRoomClient.class)
    public void leaveCurrentChannel(ChannelInfo info) {
        ArrayList<UserGroupType> list = new ArrayList<UserGroupType>();
        list.add(new UserGroupType(RevenueUIService.Companion.getInstance().getConfig().getGroupType(), info.topSid));

        YYServiceCore.getInstance().unSubscribeBroadcast(list, new IRPCChannel.RPCCallback<BroadSubOrUnSubTask.ResponseParam>() {
            @Override
            public void onSuccess(int cmd, BroadSubOrUnSubTask.ResponseParam param) {
                handleUnsubscribeSuccess(cmd, param);
            }

            @Override
            public void onFail(int cmd, int serviceId, int methodId, Exception e) {
                Logger.error(TAG, "unSubscribeBroadcast onFail: " + e.getMessage());
            }

            public void handleUnsubscribeSuccess(int cmd, BroadSubOrUnSubTask.ResponseParam param) {
                Logger.info(TAG, "unSubscribeBroadcast onSuccess: mResCode " + param.mResCode + " ,mErrMsg：" + param.mErrMsg);

            }
        });
    }

    /**
     * Binds the logged-in uid with flag 0x02. The token provider ignores its argument and returns
     * the "linkd" token B from LoginProtocol each time the service core asks. Success and failure
     * are only logged.
     */
    @com.yy.common.notification.annotation.CoreEvent(coreClientClass = IAuthNotify.class)
    public void onLoginSucceed(long uid) {
        Logger.info(TAG, "onLoginSucceed");
        YYServiceCore.getInstance().bind(uid, 0x02, new IChannelListener.ITokenProvider() {
            @Override
            public byte[] getToken(long token) {
                return LoginProtocol.Factory.getInstance().getTokenB("linkd");
            }
        }, new IRPCChannel.RPCCallback<BindTask.ResponseParam>() {
            public void onSuccess(int cmd, BindTask.ResponseParam param) {
                handleBindSuccess(cmd, param);
            }

            public void handleBindSuccess(int cmd, BindTask.ResponseParam param) {
                Logger.info(TAG, "YYServiceCore.getInstance().bind onSuccess");
            }

            @Override
            public void onFail(int cmd, int serviceId, int methodId, Exception e) {
                Logger.error(TAG, "YYServiceCore.getInstance().bind onFail: " + e.getMessage());
            }
        });
    }

    /**
     * Both logout notifications lead to the same unbind.
     */
    @com.yy.common.notification.annotation.CoreEvent(coreClientClass = IAuthNotify.class)
    public void onLogoutInter() {
        Logger.info(TAG, "onLogoutInter");
        unbindLinkd();
    }

    @com.yy.common.notification.annotation.CoreEvent(coreClientClass = IAuthNotify.class)
    public void onLogout() {
        Logger.info(TAG, "onLogout");
        unbindLinkd();
    }

    /**
     * Unbinds the current user from YYServiceCore; the result is only logged.
     */
    public void unbindLinkd() {
        YYServiceCore.getInstance().unBind(new IRPCChannel.RPCCallback<UnBindTask.ResponseParam>() {
            public void onSuccess(int cmd, UnBindTask.ResponseParam param) {
                handleUnbindSuccess(cmd, param);
            }

            public void handleUnbindSuccess(int cmd, UnBindTask.ResponseParam param) {
                Logger.info(TAG, "YYServiceCore.getInstance().unbind onSuccess");
            }

            @Override
            public void onFail(int cmd, int serviceId, int methodId, Exception e) {
                Logger.error(TAG, "YYServiceCore.getInstance().unbind onFail: " + e.getMessage());
            }
        });
    }
}
