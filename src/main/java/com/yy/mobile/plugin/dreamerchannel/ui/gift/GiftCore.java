/*
 * Holds a lazily created singleton that takes the gift service from the revenue SDK instance for
 * app id 30. If the SDK returns no revenue object, giftService stays null and loading is skipped.
 * loadAllGifts builds a request from the logged-in uid, the room's anchor uid, a fixed channel and
 * country code, and a rising sequence number. On success it marks channel 78 as the service's
 * current used channel.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.gift;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.framework.revenuesdk.IRevenue;
import com.yy.mobile.framework.revenuesdk.RevenueSdk;
import com.yy.mobile.framework.revenuesdk.gift.IGiftRequestCallback;
import com.yy.mobile.framework.revenuesdk.gift.IGiftService;
import com.yy.mobile.framework.revenuesdk.gift.bean.GiftInfo;
import com.yy.mobile.framework.revenuesdk.gift.callbackresult.LoadAllGiftResult;
import com.yy.mobile.framework.revenuesdk.gift.requestparam.LoadAllGiftParam;
import com.yy.mobile.plugin.dreamerchannel.core.room.RoomCore;

import java.util.List;

public class GiftCore {
    public static GiftCore instance;

    public static final GiftCore getInstance() {
        if (instance == null) {
            instance = new GiftCore();
        }
        return instance;
    }

    /**
     * Post-increment: the first request uses seq 1, the next seq 2, and so on.
     */
    int requestIndex = 1;

    /**
     * Field initializers run before the constructor body, so revenue is already set when the
     * constructor checks it.
     */
    private IRevenue revenue = RevenueSdk.getRevenue(30);
    private IGiftService giftService;

    public static List<GiftInfo> giftList = null;

    public GiftCore() {
        if (revenue != null) {
            giftService = revenue.getGiftService();
        }
    }

    private void loadAllGifts()//加载礼物
    {
        LoadAllGiftParam param = LoadAllGiftParam.LoadAllGiftParamBuilder
                .newBuilder()
                .appId(30)
                .usedChannel(78)//频道
                .uid(LoginUtil.getUid())//用户uid
                .anchorUid(RoomCore.getInstance().getAnchorUid())//房主主播uid
                .countryCode("MY")
                .seq(requestIndex++)
                .build();

        if (giftService != null) {
            giftService.loadAllGift(param, new IGiftRequestCallback<LoadAllGiftResult>() {

                @Override
                public void onFail(int errorCode, String message) {
                }

                @Override
                public void onSuccess(LoadAllGiftResult result) {
                    handleLoadAllGiftSuccess(result);
                }

                // Sets the same channel value that the request was built with.
                public void handleLoadAllGiftSuccess(LoadAllGiftResult result) {
                    giftService.setCurrentUsedChannel(78);
                }
            }, true);
        }
    }
}
