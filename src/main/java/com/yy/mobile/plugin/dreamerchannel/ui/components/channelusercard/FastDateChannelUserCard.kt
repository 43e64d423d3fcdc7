/*
 * Shows a bottom-docked profile card for one user in a fast-date room, and lets the viewer report
 * or remove that user. showCard picks a concrete subclass by comparing the logged-in uid with the
 * room owner's, and passes the target uid through the fragment arguments; onCreate reads it back
 * into userId. onCreateView binds the shared views, and onViewCreated lets the subclass add its
 * own views through initSubViews. It then loads the profile asynchronously and fills the header
 * and interest tags before calling onUserInfoLoaded. Report and kick results arrive through bus
 * and core events, which reach the card only between onEventBind and onEventUnBind.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components.channelusercard

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.core.view.ViewCompat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.common.notification.annotation.CoreEvent
import com.yy.core.channel.IChannelUIClient
import com.yy.core.profile.IProfileCore
import com.yy.core.report.Bs2Response
import com.yy.core.report.IUploadBs2Core
import com.yy.core.room.protocol.BaseEntity
import com.yy.core.user.bean.UserInterestEntity
import com.yy.core.user.bean.ZyUserInfo
import com.yy.core.yyp.smart.SmartObserverResult
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.image.CircleImageView
import com.yy.mobile.imageloader.ImageLoader
import com.yy.mobile.plugin.dreamerchannel.R
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.IFastDateCore
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean.UserRemoveFormMicQueenResult
import com.yy.mobile.plugin.dreamerchannel.core.room.RoomCore
import com.yy.mobile.plugin.dreamerchannel.core.room.RoomV2Core
import com.yy.mobile.plugin.dreamerchannel.core.utils.RoomUtils
import com.yy.mobile.ui.utils.DensityUtils
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.FileUtils
import com.yy.mobile.util.ScreenUtils
import com.yy.mobile.util.log.LogUtils
import com.yy.mobile.util.taskexecutor.TaskExecutor
import com.yy.peiwan.baseui.BasePopupComponent
import com.yy.peiwan.baseui.widget.dialog.ButtonItem
import com.yy.peiwan.baseui.widget.dialog.DialogManager
import com.yy.peiwan.baseui.widget.toast.CommonToast
import com.yy.peiwan.events.OnReportPersonOrImEventArgs
import com.yy.peiwan.util.ViewUtils
import com.garvato.core.CoreFactory
import com.garvato.core.CoreManager
import com.garvato.core.user.IUserCore
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

/**
 * Subclasses must implement initSubViews and can add actions to the shared bottom row through
 * addBottomAction.
 */
abstract class FastDateChannelUserCard :BasePopupComponent() {

    companion object {
        const val TAG = "FastDateChannelUserCard"

        @JvmStatic
        fun showCard(activity: Activity, fragmentManager: FragmentManager, uid: Long) {
            // The uid travels in the fragment arguments, and onCreate reads it back under UID_KEY.
            val arg = Bundle()
            arg.putLong(UID_KEY, uid)
            // The owner card is chosen when the logged-in uid is the room owner's; every other viewer
            // gets the audience card for the same uid.
            if (CoreManager.getCore(IFastDateCore::class.java).getOwUid()== LoginUtil.getUid())
            {
                ViewUtils.showDialogFragment(activity, fragmentManager, arg, RoomOwerInfoCard::class.java, "RoomOwerInfoCard")
            }
            else
            {
                ViewUtils.showDialogFragment(activity, fragmentManager, arg, AudienceInfoCard::class.java, "AudienceInfoCard")
            }
        }

        /**
         * This is the argument key for the target uid; if it is absent, userId stays 0.
         */
        const val UID_KEY = "uid_key"
    }

    /**
     * This is the uid whose card is shown. It is 0 until onCreate reads the argument, and isSelf
     * compares it with the login uid.
     */
    protected var userId: Long = 0
    /**
     * Subclasses set this label. onRequestOperRes uses it both to match the callback context and
     * as the suffix of the success toast.
     */
    protected var kickDurationLabel:String? = null

    private lateinit var tagLayout: TagFlowLayout
    private lateinit var portraitView: CircleImageView
    private lateinit var sexIcon: ImageView
    private lateinit var reportButton:ImageView
    private lateinit var nameView: TextView
    private lateinit var detailView: TextView
    private lateinit var bottomLayout: LinearLayout

    /**
     * This holds the divider added by the latest addBottomAction call, so a subclass can reach the
     * trailing divider.
     */
    var dividerView: View? = null

    /**
     * The binder is created lazily on the first bind and reused across later bind and unbind
     * cycles.
     */
    private var eventBinder: EventBinder? = null



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog uses a full-screen theme with no title, and onCreateDialog then resizes the
        // window into a bottom sheet.
        setStyle(DialogFragment.STYLE_NORMAL,
            android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        if (arguments != null) {
            val args = arguments
            // The value defaults to 0 when the key is missing.
            userId = args!!.getLong(UID_KEY, 0)
        }
        CoreManager.getStatisticCore().reportEvent("10202","0006")
    }

    /**
     * This is computed on every read, so it follows the current login uid rather than a snapshot.
     */
    protected val isSelf: Boolean
        get() = userId == LoginUtil.getUid()


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Tapping outside the card or pressing back dismisses it.
        dialog.setCanceledOnTouchOutside(true)
        isCancelable = true
        // no title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        if (dialog.window != null) {
            // The activity behind the card is dimmed to 60%. Each window call is guarded on its
            // own because the window is nullable.
            dialog.window!!.setDimAmount(0.6f)
        }
        if (dialog.window != null) {
            dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        if (dialog.window != null) {
            dialog.window!!.setWindowAnimations(R.style.DialogAnimation)
        }
        if (dialog.window != null) {
            // With a transparent window background, only the inflated layout draws.
            dialog.window!!.setBackgroundDrawableResource(R.color.transparent)
        }
        if (dialog.window != null) {
            dialog.window!!.setGravity(Gravity.BOTTOM)
        }
        if (dialog.window != null) {
            // The card takes the full screen width and a fixed height of 288dp, docked at the
            // bottom by the gravity above. The report screenshot uses the same 288dp height.
            dialog.window!!.setLayout(ScreenUtils.getScreenWidth(activity), DensityUtils.dip2px(activity,
                288f
            ))
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The views bound below are lateinit, so reading them before this method runs throws.
        val view = inflater.inflate(R.layout.layout_fast_date_channel_user_card, container, false)

        tagLayout = view.findViewById(R.id.channel_user_tag_view)
        portraitView = view.findViewById(R.id.iv_channel_user_card_portrait)
        sexIcon = view.findViewById(R.id.iv_channel_user_card_sex)
        nameView = view.findViewById(R.id.tv_channel_user_card_nick)
        reportButton = view.findViewById(R.id.iv_button_report)
        detailView = view.findViewById(R.id.tv_channel_user_card_detail)
        bottomLayout = view.findViewById(R.id.ll_bottom_function_area)

        return view
    }




    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Users cannot report themselves, so the report icon is hidden on their own card.
        if (isSelf)
        {
            reportButton.visibility = View.GONE
        }
        reportButton.setOnClickListener({

            showReportMenu()
        })

        // Subclass views are set up before the profile request starts, so onUserInfoLoaded can use
        // them.
        initSubViews(view)
        // The subscription is tracked through addDisposable. The callbacks run on the main thread
        // because they write to views.
        addDisposable(CoreManager.getCore(IProfileCore::class.java)
            .getUserInfo(userId)
            .ahno(AndroidSchedulers.mainThread())
            .subscribe(Consumer<ZyUserInfo> { userInfo ->
                LogUtils.debug(TAG, "->onNext " + userInfo)
                if (userInfo != null) {
                    ImageLoader.loadImage(portraitView, userInfo.avatar, R.drawable.default_portrait)
                    // A null nick is shown as empty text.
                    nameView.text = if (userInfo.nick == null) "" else userInfo.nick
                    // Any gender value other than 1 gets the female icon.
                    if (userInfo.gender == 1) {
                        sexIcon.setImageResource(R.drawable.icon_sex_tag_male_with_white_border)
                    } else {
                        sexIcon.setImageResource(R.drawable.icon_sex_tag_female_with_white_border)
                    }
                    // The detail line is the age text followed by each optional part that is
                    // present, each with a dot separator. For example, a user with no location but
                    // a constellation gets the age text plus one dot-separated constellation part.
                    val builder = StringBuilder()
                    builder.append(userInfo.age.toString() + "岁")
                    userInfo.location?.let {
                        builder.append("· " + it)
                    }
                    userInfo.constellation?.let {
                        builder.append("· " + it)
                    }
                    detailView.text = builder.toString()

                    // Tags are built only when the interest list is non-null; an empty list gives
                    // an adapter with no tags.
                    userInfo.interest?.let {
                        buildInterestTags(userInfo.interest)
                    }

                    // This hook runs after the shared views are filled. A null user info skips
                    // both the view updates and the hook.
                    onUserInfoLoaded(userInfo)
                }
            }, Consumer<Throwable> { throwable -> LogUtils.printThrowable(this, throwable) }))

    }

    private fun showReportMenu(){

        // If there is no network, nothing is shown.
        if (!checkNetwork()){
            return
        }
        val buttons: MutableList<ButtonItem> = ArrayList()

        // The menu has a single report action; the cancel label is passed to the dialog
        // separately.
        buttons.add(ButtonItem("举报", object : ButtonItem.OnClickListener {
            override fun onClick() {
                // The screenshot and the requests run on a TaskExecutor worker rather than on the
                // main thread.
                TaskExecutor.execute(Runnable {
                    // This captures the card view at its 288dp height. The returned file path is
                    // uploaded and then deleted once the upload succeeds.
                    val screenshotPath = RoomUtils.takeScreenshot(
                        activity, view,
                        DensityUtils.dip2px(activity, 288F)
                    )
                    // The audio report is sent right after the upload starts, without waiting for
                    // the upload result.
                    uploadReportScreenshot(screenshotPath, 0)
                    RoomV2Core.getInstance().reportAudio(userId)
                        .subscribe(Consumer<BaseEntity> { entity ->
                            LogUtils.info(TAG, "->reportAudio " + entity)
                        },
                            RxUtils.errorConsumer(TAG))
                })

            }
        }))

       

        getDialogManager().showButtonListDialog(buttons, mContext.getString(R.string.str_cancel))
    }

    /**
     * On result 0, the screenshot is deleted and the person report is filed with the returned
     * response. Result 1, a null response or an error hides loading and shows the failure toast.
     * Any other result code is only logged.
     */
    private fun uploadReportScreenshot(screenshotPath: String, state: Int) {
        addDisposable(CoreFactory.getCore(IUploadBs2Core::class.java)
            .uploadToBs2(screenshotPath, state)
            .ahno(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer<Bs2Response> { response ->
                    LogUtils.info(
                        TAG, "uploadToBs2Observable accept: " + response
                    )
                    if (response != null) {
                        if (response.result == 0) {
                            FileUtils.deleteFile(screenshotPath)
                            // The final outcome of this report comes back later through
                            // onReportPersonOrImEvent.
                            CoreFactory.getCore(IUserCore::class.java).reportPerson(
                                userId,
                                response.response,1
                            )

                        } else if (response.result == 1) {
                            hideLoading()
                            CommonToast.show(resources.getString(R.string.str_report_failed))
                        }

                    } else {
                        hideLoading()
                        CommonToast.show(resources.getString(R.string.str_report_failed))
                    }
                },
                Consumer<Throwable> { throwable ->
                    hideLoading()
                    CommonToast.show(resources.getString(R.string.str_report_failed))
                    LogUtils.info(
                        TAG,
                        "uploadToBs2Observable error throwable:" + throwable
                    )
                }
            ))
    }

    /**
     * The event is delivered synchronously on the posting thread, hence the hop to the UI thread.
     * A card without an activity ignores the event.
     */
    @BusEvent(sync = true)
    fun onReportPersonOrImEvent(args: OnReportPersonOrImEventArgs) {
        LogUtils.info(TAG, "onReportPersonOrImEvent args:" + args)
        if (activity != null) {
            activity!!.runOnUiThread {
                hideLoading()
                // Only a non-null response with result 0 counts as success.
                if (args.response != null && args.response.result == 0) {
                    CommonToast.show(
                        resources
                            .getString(R.string.str_report_success)
                    )

                } else {
                    CommonToast.show(resources.getString(R.string.str_report_failed))
                }
            }
        }
    }






    /**
     * Each call appends a text action followed by a divider, so the row always ends with a
     * divider. It returns the TextView so the caller can attach a click listener.
     */
    protected fun addBottomAction(txt: String): TextView {
        val layoutInflater = LayoutInflater.from(mContext)
        val textView = layoutInflater.inflate(R.layout.layout_user_card_action_text,
            bottomLayout,
            false) as TextView
        textView.text = txt
        bottomLayout.addView(textView)
        val dividerView = layoutInflater.inflate(R.layout.channel_item_divider,
            bottomLayout,
            false)
        bottomLayout.addView(dividerView)
        // This is overwritten on each call, so it points at the last divider.
        this.dividerView = dividerView
        return textView
    }

    /**
     * This receives channel operation results for IChannelUIClient; the context string tells which
     * request is answering.
     */
    @CoreEvent(coreClientClass = IChannelUIClient::class)
    fun onRequestOperRes(resCode: Int, operCode: Int, context: String?) {
        LogUtils.info(
            TAG,
            "onRequestOperRes resCode = " + resCode + "operCode =" + operCode + " context==" + (context
                ?: "null")

        )
        // A toast is shown only when the callback context equals kickDurationLabel. The card is dismissed
        // on every callback, matching or not.
        if( context !=null && context == kickDurationLabel)
        {
            // A resCode of 0 means the kick succeeded.
            if(resCode == 0)
            {
                // Redundant after the equality check above, but it keeps the string concatenation
                // away from a null label.
                if(kickDurationLabel != null)
                {
                    CommonToast.show("已将该用户踢出并封禁"+kickDurationLabel)
                }
            }
            else
            {
                CommonToast.show("踢出失败")
            }
        }
        dismissAllowingStateLoss()

    }





    /**
     * This does the same removal as removeUserFromMicQueen, but behind a confirm dialog whose text
     * depends on isSelf. The statistic is reported only when removing someone else.
     */
    protected fun showLeaveOrRemoveSeatDialog()
    {
        val msg = if (isSelf) "是否离开座位" else "是否移除座位"
        getDialogManager().showOkCancelDialog(msg, true, object : DialogManager.AbsOkDialogListener()
        {
            override fun onOk() {
                if(!isSelf) {
                    CoreManager.getStatisticCore().reportEvent("10202", "0003")
                }
                // The removal targets userId in the current channel and sub-channel taken from
                // RoomCore.
                CoreManager.getCore(IFastDateCore::class.java)
                    .removeUserFromMicQueue(
                        RoomCore.getInstance()
                            .getSid(), RoomCore.getInstance().getSubSid(), userId
                    )
                    .ahno(AndroidSchedulers.mainThread())
                    .subscribe(object :
                        SmartObserverResult<UserRemoveFormMicQueenResult>() {
                        override fun onNext(o: UserRemoveFormMicQueenResult?) {
                            onRemoved(o)
                        }

                        private fun onRemoved(result: UserRemoveFormMicQueenResult?) {
                            toast("下麦成功")
                            // The card closes on both success and error, and on error the base
                            // observer's handling runs first.
                            dismissAllowingStateLoss()
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            dismissAllowingStateLoss()
                            LogUtils.error(
                                TAG,
                                "removeUserFormMicQueen " + e
                            )
                        }
                    })
            }
        })
    }


    /**
     * This removes the user from the mic queue without asking. Its subscription is not passed to
     * addDisposable.
     */
    protected fun removeUserFromMicQueen(){
        CoreManager.getCore(IFastDateCore::class.java)
            .removeUserFromMicQueue(
                RoomCore.getInstance().getSid(), RoomCore.getInstance().getSubSid(), userId
            )
            .ahno(AndroidSchedulers.mainThread())
            .subscribe(object :
                SmartObserverResult<UserRemoveFormMicQueenResult>() {
                override fun onNext(o: UserRemoveFormMicQueenResult?) {
                    onRemoved(o)
                }

                private fun onRemoved(result: UserRemoveFormMicQueenResult?) {
                    toast("下麦成功")
                    dismissAllowingStateLoss()

                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    dismissAllowingStateLoss()
                    LogUtils.error(
                        TAG,
                        "removeUserFormMicQueen " + e
                    )
                }
            })
    }




    /**
     * Only the first three interests become tags, and each index gets its own background and text
     * colour pair. For example, five interests give three tags, and the last two are dropped.
     */
    private fun buildInterestTags(interestList: List<UserInterestEntity>)
    {
        //添加标签

        var tagList = mutableListOf<UserTagInfo?>()
        for ((index, interest) in interestList.withIndex()) {
            if(index<3)
            {
                when(index)
                {
                    0->   tagList.add(UserTagInfo(interest.interestName,"#FFE7EB","#FF6A80"))
                    1->   tagList.add(UserTagInfo(interest.interestName,"#DCE8FF","#5B6BFF"))
                    2->    tagList.add(UserTagInfo(interest.interestName,"#E9DCFF","#8433FF"))
                    else-> tagList.add(UserTagInfo(interest.interestName,"#FFE7EB","#FF6A80"))
                }
            }
        }
        // A tag view is inflated for each position. Its background is a rounded GradientDrawable
        // with a 10dp corner radius, filled with the tag's background colour.
        tagLayout.adapter =object : TagAdapter<UserTagInfo?>(tagList) {
            override fun getView(parent: FlowLayout?, position: Int, data: UserTagInfo?): View {

                val tv: TextView = LayoutInflater.from(this@FastDateChannelUserCard.context).inflate(
                    R.layout.item_channel_user_tag_view,
                    parent,
                    false
                ) as TextView
                tv.text = data?.tagName
                tv.textSize = 10f
                // parseColor reads the hex colour strings set in the list above.
                tv.setTextColor(Color.parseColor(data?.tagTextColor))

                //draw background
                val background =  GradientDrawable().apply {
                    setCornerRadius(DensityUtils.dip2px(mContext,10f).toFloat())

                    setColor(Color.parseColor(data?.tagBgColor))

                }

                ViewCompat.setBackground(tv,background)
                return tv
            }
        }
    }



    /**
     * This is called from onViewCreated after the shared views are bound and before the profile
     * request starts.
     */
    abstract fun initSubViews(view: View)

    /**
     * This optional hook runs on the main thread once a non-null profile has been applied to the
     * shared views.
     */
    open fun onUserInfoLoaded(userInfo: ZyUserInfo) {}


    /**
     * The binder is created once and rebound on every bind, which registers this card for report
     * result events.
     */
    override fun onEventBind() {
        super.onEventBind()
        if (eventBinder == null) {
            eventBinder = FastDateChannelUserCardEventBinder()
        }
        eventBinder!!.bindEvent(this)
    }

    /**
     * Unbinding stops report events from reaching this card.
     */
    override fun onEventUnBind() {
        super.onEventUnBind()
        if (eventBinder != null) {
            eventBinder!!.unBindEvent()
        }
    }


}
