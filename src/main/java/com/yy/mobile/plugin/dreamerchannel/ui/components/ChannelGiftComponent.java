/*
 * Shows a bottom dialog for sending a gift in the current room. It lists gifts in a paged grid and
 * shows the user's balance, a gift count and a row of receivers, then sends the chosen gift to the
 * selected receiver through the revenue gift service. The optional uid argument read in onCreate
 * decides, in loadData, whether the receiver row holds only that user or the room owner plus the
 * left and right users from the current room info. ownerInfo and targetUser are set while the
 * receivers are built and changed by receiver clicks; sendGift reads them and returns early while
 * either is null. The gift count text is set from the amount popup or from a
 * GiftAmountInputEventArgs event received through the event binder.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.common.Image.ImageConfig;
import com.yy.common.Image.ImageManager;
import com.yy.core.profile.IProfileCore;
import com.yy.core.user.bean.ZyUserInfo;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.framework.revenuesdk.IRevenue;
import com.yy.mobile.framework.revenuesdk.RevenueSdk;
import com.yy.mobile.framework.revenuesdk.gift.IGiftRequestCallback;
import com.yy.mobile.framework.revenuesdk.gift.IGiftService;
import com.yy.mobile.framework.revenuesdk.gift.bean.AccountCurrencyInfo;
import com.yy.mobile.framework.revenuesdk.gift.bean.GiftInfo;
import com.yy.mobile.framework.revenuesdk.gift.callbackresult.LoadAllGiftResult;
import com.yy.mobile.framework.revenuesdk.gift.callbackresult.LoadPackageGiftResult;
import com.yy.mobile.framework.revenuesdk.gift.callbackresult.SendGiftResult;
import com.yy.mobile.framework.revenuesdk.gift.callbackresult.UserAccountResult;
import com.yy.mobile.framework.revenuesdk.gift.requestparam.LoadAllGiftParam;
import com.yy.mobile.framework.revenuesdk.gift.requestparam.LoadPackageGiftParam;
import com.yy.mobile.framework.revenuesdk.gift.requestparam.SendGiftParam;
import com.yy.mobile.plugin.dreamerchannel.R;
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.FastDateCoreImpl;
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.IFastDateCore;
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean.FastDateRoomInfo;
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs.GiftAmountInputEventArgs;
import com.yy.mobile.plugin.dreamerchannel.core.room.RoomCore;
import com.yy.mobile.plugin.dreamerchannel.ui.Navigator;
import com.yy.mobile.plugin.dreamerchannel.ui.components.adapter.GiftAdapter;
import com.yy.mobile.plugin.dreamerchannel.ui.components.adapter.GiftAmountAdapter;
import com.yy.mobile.plugin.dreamerchannel.ui.components.widget.InputComponent;
import com.yy.mobile.plugin.dreamerchannel.ui.gift.widget.PagerGridLayoutManager;
import com.yy.mobile.plugin.dreamerchannel.ui.gift.widget.PagerGridSnapHelper;
import com.yy.mobile.plugin.dreamerchannel.ui.utils.BaseTypeParseUtils;
import com.yy.mobile.plugin.dreamerchannel.ui.utils.PriceUtils;
import com.yy.mobile.plugin.dreamerchannel.ui.utils.ViewUtil;
import com.yy.peiwan.baseui.BasePopupComponent;
import com.yy.peiwan.util.DimensionUtil;
import com.yy.peiwan.util.ViewUtils;
import com.garvato.core.CoreFactory;
import com.garvato.core.CoreManager;
import com.garvato.core.gift.RevenueUIService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelGiftComponent extends BasePopupComponent implements View.OnClickListener, PagerGridLayoutManager.PageListener {

    public static final String TAG = "ChannelGiftComponent";

    /**
     * Argument key for the receiver uid read in onCreate; a missing key or a value of 0 means no
     * fixed receiver.
     */
    public static final String ARG_KEY_UID = "key_uid";

    public static ChannelGiftComponent newInstance() {
        return new ChannelGiftComponent();
    }

    private RecyclerView giftRecycler;

    private GiftAdapter giftAdapter;

    private PagerGridLayoutManager pagerLayoutManager;

    /**
     * Rows and columns per gift page, passed to PagerGridLayoutManager in initViews.
     */
    private int rowCount = 2;

    private int columnCount = 4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here because DialogFragment applies the style when it creates the
        // dialog, which happens after onCreate.
        setStyle(STYLE_NORMAL, R.style.Dialog_Simple_Number_Input);
        // uid stays 0 when there are no arguments, so hasUid becomes false and loadData falls back
        // to the room's receivers.
        if (getArguments() != null)
            uid = getArguments().getLong(ARG_KEY_UID, 0);
        if (uid != 0) {
            hasUid = true;
        } else {
            hasUid = false;
        }
        // This Handler posts to the thread that runs onCreate. It is used only to post
        // indicatorRefresher.
        handler = new Handler();
        // When getRevenue returns null, giftService stays null, and loadAllGifts and sendGift then
        // skip their requests silently.
        revenue = RevenueSdk.getRevenue(30);
        if (revenue != null) {
            giftService = revenue.getGiftService();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        //纵向全屏
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Keeps the soft keyboard hidden when the dialog opens and pans the window instead of
        // resizing it when the keyboard appears.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return dialog;
    }

    private View rootView;

    private View dismissView;

    private TextView currencyText;

    private TextView giftAmountText;

    private TextView sendText;

    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment adds the returned view to its dialog itself.
        rootView = inflater.inflate(R.layout.layout_gift_view, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);

        // Must run after initViews, because the load callbacks write into currencyText,
        // giftAdapter and receiverContainer.
        loadData();
    }

    private void initViews(View view) {
        dismissView = view.findViewById(R.id.view_dismiss);
        dismissView.setOnClickListener(this);

        giftRecycler = view.findViewById(R.id.rcv_gift);


        indicatorContainer = view.findViewById(R.id.ll_indicators);

        pagerLayoutManager = new PagerGridLayoutManager(rowCount, columnCount, 1);

        receiverContainer = view.findViewById(R.id.ll_receiver_container);
        currencyText = view.findViewById(R.id.tv_currency);
        currencyText.setOnClickListener(this);

        giftAmountText = view.findViewById(R.id.tv_gift_amount);
        giftAmountText.setOnClickListener(this);
        sendText = view.findViewById(R.id.tv_send);
        sendText.setOnClickListener(this);
        giftRecycler.setLayoutManager(pagerLayoutManager);
        // Page count and page changes from the layout manager drive the dot indicators through
        // onPageCountChanged and onPageSelected.
        pagerLayoutManager.setPageListener(this);

        PagerGridSnapHelper pageSnapHelper = new PagerGridSnapHelper();
        pageSnapHelper.attachToRecyclerView(giftRecycler);


        // The adapter starts empty; loadAllGifts appends the gift list when its request succeeds.
        giftAdapter = new GiftAdapter();
        giftRecycler.setAdapter(giftAdapter);
    }

    private void loadData() {
        // The three loads are independent requests, and each fills its own part of the view from
        // its callback.
        loadCurrencyBalance();

        loadAllGifts();

        if (hasUid) {
            loadTargetUser();
        } else {
            loadRoomReceivers();
        }
    }

    protected void loadCurrencyBalance() {
        // Shows the amount of each account with currency type 4 and no frozen amount, divided by
        // 100. For example, 12345 becomes 123.45 before formatting. If several accounts match, the
        // last one wins; if none match, the text shows "0". A null result or a failure leaves the
        // text unchanged.
        RevenueUIService.Companion.getInstance().queryUserAccount(new IGiftRequestCallback<UserAccountResult>() {
            @Override
            public void onSuccess(UserAccountResult userAccountResult) {
                if (userAccountResult != null && userAccountResult.getAccountList() != null) {
                    int matched = 0;
                    for (AccountCurrencyInfo info : userAccountResult.getAccountList()) {
                        if (info.currencyType == 4 && info.frozenAmount == 0) {
                            currencyText.setText(PriceUtils.formatPrice(info.amount / 100.0));
                            matched = 1;
                        }
                    }
                    if (matched == 0)
                        currencyText.setText(String.valueOf(0));
                }
            }

            @Override
            public void onFail(int code, String message) {
            }
        });

    }

    private void loadTargetUser() {
        // The result is observed on the main thread because setupReceivers changes views. The
        // subscription is handed to addDisposable and errors are dropped.
        addDisposable(CoreManager.getCore(IProfileCore.class).requestUserInfo(uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ZyUserInfo>() {
                          @Override
                          public void accept(ZyUserInfo zyUserInfo) throws Exception {
                              setupReceivers(zyUserInfo);
                          }
                      },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // errors are ignored
                            }
                        }));
    }

    /**
     * Shows nothing when there is no current room info. Otherwise it keeps the room owner as the
     * anchor, makes the fetched user the target and shows that user as the single selected
     * receiver. No click listeners are bound, since there is nothing to switch to.
     */
    private void setupReceivers(ZyUserInfo zyUserInfo) {
        FastDateRoomInfo roomInfo = ((FastDateCoreImpl) CoreFactory.getCore(IFastDateCore.class)).getCurrentRoomInfo();
        if (roomInfo == null) return;
        // All three are cleared together so that receiverViews and receiverUsers stay aligned by
        // index, which the click handlers rely on.
        receiverContainer.removeAllViews();
        receiverViews.clear();
        receiverUsers.clear();
        if (roomInfo.getOw() != null) {
            ownerInfo = roomInfo.getOw();
        }
        targetUser = zyUserInfo;

        View view = addReceiverView(zyUserInfo);

        view.setSelected(true);
    }

    /**
     * Adds receivers in the order owner, left, right, skipping any that are null. The owner
     * becomes both anchor and default target, matching the first view that bindReceiverClicks
     * marks selected.
     */
    private void loadRoomReceivers() {
        FastDateRoomInfo roomInfo = ((FastDateCoreImpl) CoreFactory.getCore(IFastDateCore.class)).getCurrentRoomInfo();
        if (roomInfo == null) return;
        receiverContainer.removeAllViews();
        receiverViews.clear();
        receiverUsers.clear();
        if (roomInfo.getOw() != null) {
            ownerInfo = roomInfo.getOw();
            targetUser = roomInfo.getOw();
            addReceiverView(roomInfo.getOw());


        }

        if (roomInfo.getLeft() != null) {
            addReceiverView(roomInfo.getLeft());
        }

        if (roomInfo.getRight() != null) {
            addReceiverView(roomInfo.getRight());
        }

        // Binding waits until every view is added, because each listener captures its index into
        // receiverViews and receiverUsers.
        bindReceiverClicks();

        receiverContainer.requestLayout();
    }

    private LinearLayout indicatorContainer;

    /**
     * Number of gift pages, as last reported by onPageCountChanged.
     */
    private int indicatorCount;

    private int currentPage;

    private Handler handler;

    private IRevenue revenue;

    private IGiftService giftService;

    private LinearLayout receiverContainer;

    /**
     * One dot per page, in page order; updateIndicators indexes it by currentPage.
     */
    private List<ImageView> indicatorViews = new ArrayList<>();

    /**
     * Sequence number for loadAllGifts. It is post-incremented, so the first request sends 1.
     */
    int requestIndex = 1;

    /**
     * receiverViews and receiverUsers are parallel lists, and entry i of each belongs to the same
     * receiver.
     */
    private List<View> receiverViews = new ArrayList<>();

    private List<ZyUserInfo> receiverUsers = new ArrayList<>();

    GiftAmountAdapter amountAdapter;

    /**
     * Posted 300 ms after a rebuild to invalidate and re-lay out the dot container again.
     * onDestroyView removes it so it cannot run against a destroyed view.
     */
    Runnable indicatorRefresher = new Runnable() {
        @Override
        public void run() {
            indicatorContainer.invalidate();
            indicatorContainer.requestLayout();
        }
    };

    @Override
    public void onPageCountChanged(int pageCount) {
        indicatorCount = pageCount;
        rebuildIndicators();
    }

    @Override
    public void onPageSelected(int pageIndex) {
        currentPage = pageIndex;

        updateIndicators();
    }

    /**
     * Recreates one 5dp dot with 4.5dp side margins for each page and gives only the dot at
     * currentPage the current drawable. For example, with 3 pages and currentPage 0, dot 0 is
     * current and dots 1 and 2 are plain.
     */
    public void rebuildIndicators() {
        indicatorContainer.removeAllViews();
        indicatorViews.clear();
        for (int i = 0; i < indicatorCount; i++) {
            ImageView imageView = new ImageView(getContext());

            int indicatorSize = DimensionUtil.dp2px(5);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(indicatorSize, indicatorSize);
            layoutParams.leftMargin = DimensionUtil.dip2px(getContext(), 4.5f);
            layoutParams.rightMargin = DimensionUtil.dip2px(getContext(), 4.5f);
            imageView.setLayoutParams(layoutParams);

            imageView.setScaleType(ImageView.ScaleType.CENTER);

            if (i == currentPage) {
                imageView.setImageResource(R.drawable.ic_indicator_current);
            } else {
                imageView.setImageResource(R.drawable.ic_indicator);
            }
            indicatorViews.add(imageView);
            indicatorContainer.addView(imageView);
        }
        handler.postDelayed(indicatorRefresher, 300);
    }

    /**
     * Swaps drawables on the existing dots without rebuilding them. If currentPage is not below
     * the dot count, no dot is highlighted.
     */
    public void updateIndicators() {
        for (int i = 0; i < indicatorViews.size(); i++) {
            if (i == currentPage) {
                indicatorViews.get(i).setImageResource(R.drawable.ic_indicator_current);
            } else {
                indicatorViews.get(i).setImageResource(R.drawable.ic_indicator);
            }
        }
        indicatorContainer.invalidate();
        indicatorContainer.requestLayout();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        handler.removeCallbacks(indicatorRefresher);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_dismiss:
                dismiss();
                break;
            case R.id.tv_currency:
                // Tapping the balance opens the recharge screen.
                Navigator.INSTANCE.toRecharge();
                break;
            case R.id.tv_gift_amount:
                showAmountPopup();
                break;
            case R.id.tv_send:
                sendGift();
                break;
        }
    }

    private PopupWindow amountPopup;

    private int selectedAmountIndex;

    /**
     * The popup is built once and reused, so later calls only reposition and show it. A click on
     * the last row opens the custom-amount input; any other row sets the amount and remembers its
     * index. The tapped row is marked selected in both cases.
     */
    private void showAmountPopup() {
        if (amountPopup == null) {
            ListView listView = (ListView) LayoutInflater.from(getActivity()).inflate(R.layout.layout_gift_amountlist, null, false);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == amountAdapter.getCount() - 1) { // 最后一项为自定义数量
                        showAmountInput();
                    } else {
                        // Rows whose adapter item is null leave the amount and selectedAmountIndex
                        // unchanged.
                        if (parent.getAdapter().getItem(position) != null) {
                            GiftAmountAdapter.GiftAmount item = (GiftAmountAdapter.GiftAmount) parent.getAdapter().getItem(position);
                            setGiftAmount(item.amount);
                            selectedAmountIndex = position;
                        }
                    }
                    amountAdapter.setSelectedPosition(position);
                    amountPopup.dismiss();
                }
            });
            // The click listener reads amountAdapter when a row is clicked, so assigning it after
            // the listener is set still works.
            amountAdapter = new GiftAmountAdapter(getContext());
            listView.setAdapter(amountAdapter);
            // Restores the preset row chosen before, which starts at 0.
            amountAdapter.setSelectedPosition(selectedAmountIndex);
            amountPopup = new PopupWindow(listView);
            amountPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            amountPopup.setWidth(DimensionUtil.dip2px(getActivity(), 120.5f));
            amountPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            amountPopup.setOutsideTouchable(true);
            // With a transparent background set, these let a touch outside the popup or the back
            // key dismiss it.
            amountPopup.setFocusable(true);
        }

        int[] location = new int[2];
        giftAmountText.getLocationInWindow(location);
        // Places the popup directly above the count text. The y value is the text's top minus the
        // measured popup height, so a text at y=1800 with a 400px popup shows it at y=1400, with
        // its bottom on the text's top.
        amountPopup.showAtLocation(giftAmountText, Gravity.TOP | Gravity.START, location[0], location[1] - ViewUtil.measurePopupHeight(amountPopup, amountPopup.getContentView()));
        amountPopup.update();
    }

    private void showAmountInput() {
        if (this.checkNetwork()) {
            // The input dialog opens as a child fragment only when checkNetwork passes; otherwise
            // a network error is shown.
            ViewUtils.showFragment(this.getActivity(), this.getChildFragmentManager(), InputComponent.class, InputComponent.TAG);
        } else {
            showNetworkError();
        }
    }

    private void setGiftAmount(int amount) {
        // Values above 2000 are cut to 2000, except 9999, which is kept. Negative values become 1,
        // and 0 is left as is. For example, 3000 becomes 2000, 9999 stays 9999 and -5 becomes 1.
        if (amount > 2000 && amount != 9999) {
            amount = 2000;
        } else if (amount < 0) {
            amount = 1;
        }
        giftAmountText.setText(String.valueOf(amount));
    }

    private void loadPackageGifts() {
        LoadPackageGiftParam param = LoadPackageGiftParam.LoadPackageGiftParamBuilder.newBuilder()
                .appId(30)
                .usedChannel(78)
                .uid(LoginUtil.getUid())
                .build();
        if (giftService != null) {
            giftService.loadPackageGift(param, new IGiftRequestCallback<LoadPackageGiftResult>() {
                @Override
                public void onSuccess(LoadPackageGiftResult loadUserPackageGiftResult) {
                    toast("获取包裹列表成功！");
                }

                @Override
                public void onFail(int code, String message) {
                    toast("获取包裹列表失败！");
                }
            });
        }

    }

    private void loadAllGifts() {
        LoadAllGiftParam param = LoadAllGiftParam.LoadAllGiftParamBuilder.newBuilder()
                .appId(30)
                .usedChannel(78)
                .uid(LoginUtil.getUid())
                .sid(RoomCore.getInstance().getTopSid())
                .countryCode("MY")
                .seq(requestIndex++)
                .build();
        if (giftService != null) {
            giftService.loadAllGift(param, new IGiftRequestCallback<LoadAllGiftResult>() {
                @Override
                public void onSuccess(LoadAllGiftResult loadAllGiftResult) {
                    // The received giftList is appended, not swapped in, so the adapter grows with
                    // each successful load. A failed load leaves the grid as it was.
                    giftAdapter.addGifts(loadAllGiftResult.giftList);
                    giftService.setCurrentUsedChannel(78);
                }

                @Override
                public void onFail(int code, String message) {
                }
            }, true);
        }
    }

    private boolean hasUid;

    /**
     * Set only from the arguments in onCreate; 0 means no fixed receiver.
     */
    private long uid;

    /**
     * The receiver of the next send. It is set by setupReceivers, loadRoomReceivers and receiver
     * clicks.
     */
    private ZyUserInfo targetUser;

    /**
     * The room owner, sent as the anchor of every gift.
     */
    private ZyUserInfo ownerInfo;

    private void sendGift() {
        // An anonymous user gets the login prompt and nothing is sent.
        if (CoreFactory.getCore(IProfileCore.class).isAnonymous()) {
            getLoginHelper().showLogin(null);
            return;
        }

        GiftInfo selectedGift = giftAdapter.getSelectedGift();
        // The count is whatever text the count view shows. It comes from setGiftAmount or, without
        // clamping, from onGiftAmountInput.
        int coinCount = BaseTypeParseUtils.parseInt(giftAmountText.getText().toString());
        int loveType = 1;
        ZyUserInfo userInfo = CoreFactory.getCore(IProfileCore.class).getCurrentUserInfo();
        if (ownerInfo == null || targetUser == null || selectedGift == null) return;
        // roomOwner in the extra JSON is 1 only when the chosen receiver has the owner's uid, for
        // example when the owner's view is selected in the room list.
        boolean isOwner = targetUser.uid == ownerInfo.uid;
        JSONObject extend = new JSONObject();
        try {
            extend.put("senderAvatar", userInfo.avatar);
            extend.put("grabLoveType", loveType);
            extend.put("roomOwner", isOwner ? 1 : 0);
            extend.put("target", targetUser.uid);
            extend.put("targetNick", targetUser.nick);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SendGiftParam sendGiftParam = SendGiftParam.SendGiftParamBuilder.newBuilder()
                .propsId(selectedGift.propsId)
                .count(coinCount)
                .uid(LoginUtil.getUid())
                .senderNickname(userInfo.nick)
                .anchorUid(ownerInfo.uid)
                .anchorNickname(ownerInfo.nick)
                .recvUid(targetUser.uid)
                .recvNickname(targetUser.nick)
                .sid(RoomCore.getInstance().getTopSid())
                .ssid(RoomCore.getInstance().getSubSid())
                .expand(extend.toString())
                .checkBalance(true)
                .build();
        if (giftService != null) {
            giftService.sendGiftToUser(sendGiftParam, new IGiftRequestCallback<SendGiftResult>() {
                @Override
                public void onSuccess(SendGiftResult result) {
                    // A successful send closes the dialog; a failure keeps it open and shows the
                    // error code in a toast.
                    dismiss();
                }

                @Override
                public void onFail(int code, String message) {
                    toast("送礼失败！ code = " + code);
                }
            });
        }
    }

    /**
     * Inflates a receiver item with an 8dp left margin and loads its avatar, falling back to the
     * default portrait. It appends the view and the user at the same index of the parallel lists,
     * and returns the view so the caller can mark it selected.
     */
    private View addReceiverView(ZyUserInfo userInfo) {
        View view = getLayoutInflater().inflate(R.layout.item_gift_receiver, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = DimensionUtil.dp2px(8);
        receiverContainer.addView(view, layoutParams);
        ImageView iv_receiver_portrait = view.findViewById(R.id.iv_receiver_portrait);
        TextView tv_receiver_nick = view.findViewById(R.id.tv_receiver_nick);
        ImageManager.instance().loadImage(userInfo.avatar, iv_receiver_portrait, ImageConfig.defaultImageConfig(), R.drawable.default_portrait, true);
        tv_receiver_nick.setText(userInfo.nick);
        receiverViews.add(view);
        receiverUsers.add(userInfo);
        return view;
    }

    /**
     * Marks the first view, which is the owner when present, as the default selection. Each click
     * then selects only the tapped view and sets targetUser from receiverUsers at the same index.
     * For example, with three receivers, tapping index 2 deselects views 0 and 1 and targets the
     * right user.
     */
    private void bindReceiverClicks() {
        if (receiverViews.size() > 0)
            receiverViews.get(0).setSelected(true); // 默认选中房主
        for (int i = 0; i < receiverViews.size(); i++) {
            final int index = i; // 需要生成一个final类型的值
            receiverViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int j = 0; j < receiverViews.size(); j++) {
                        if (j == index) {
                            receiverViews.get(j).setSelected(true);
                            targetUser = receiverUsers.get(j);
                        } else {
                            receiverViews.get(j).setSelected(false);
                        }
                    }
                }
            });
        }

    }

    /**
     * Created on the first onEventBind and reused by later binds.
     */
    private EventBinder eventBinder;

    @BusEvent(scheduler = 2)
    public void onGiftAmountInput(GiftAmountInputEventArgs args) {
        // The input amount is written as is, without the clamping in setGiftAmount.
        giftAmountText.setText(String.valueOf(args.getInputAmount()));
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new ChannelGiftComponent$$EventBinder();
        }
        // On a repeated bind, bindTarget does nothing while its invoke flag is still set, so no
        // duplicate subscription is added.
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Only releases a binder that onEventBind has created.
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
