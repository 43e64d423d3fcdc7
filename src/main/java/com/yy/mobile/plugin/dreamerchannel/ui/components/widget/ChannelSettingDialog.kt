/*
 * A centered popup that edits a game room's name and game. It fills the name field, the current
 * game label and a horizontal list of at most seven games from IPcGameRoomCore. The OK button
 * sends the name and gameId through updateGameRoomInfo. gameId is set by showGameInfo, which is
 * reached either from a list tap or from a GameSelctedOptionEventArgs delivered by
 * ChannelSettingDialogEventBinder; onEventBind binds that binder and onEventUnBind unbinds it. If
 * no game is picked, gameId is still 0 when the update is sent.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components.widget

import android.app.Dialog
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.common.recyle.SafeLinearLayoutManager
import com.yy.core.cloudgame.bean.GameInfoBean
import com.yy.core.room.protocol.BaseEntity
import com.yy.mobile.plugin.dreamerchannel.R
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.eventargs.GameSelctedOptionEventArgs
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.inter.IPcGameRoomCore
import com.yy.mobile.plugin.dreamerchannel.ui.Navigator
import com.yy.mobile.plugin.dreamerchannel.ui.components.adapter.GameOptionAdapter
import com.yy.mobile.ui.utils.DensityUtils
import com.yy.mobile.util.CommonUtils
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.baseui.BasePopupComponent
import com.yy.peiwan.baseui.widget.toast.CommonToast
import com.garvato.core.CoreFactory
import com.garvato.core.CoreManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.util.Collections
import java.util.Comparator

class ChannelSettingDialog : BasePopupComponent() {
    private var cancelButton: ImageView? = null
    private var okButton: TextView? = null
    private var nameEdit: EditText? = null
    private var selectedGameText: TextView? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: GameOptionAdapter? = null
    /**
     * Games shown in the list, in the same order as the adapter data, so click positions index
     * straight into it.
     */
    private var gameList: MutableList<GameInfoBean> = mutableListOf()
    /**
     * Game id sent on save. It starts at 0 and is assigned only in showGameInfo, so saving without
     * choosing a game sends 0.
     */
    private var gameId = 0
    /**
     * Created on the first onEventBind and reused by later binds.
     */
    private var eventBinder: EventBinder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.fullDialogStyle)
    }

    /**
     * Configures the window before it is shown: no title, 60% dim behind, a transparent
     * background, centered, 280dp wide with content height, and the keyboard hidden at first,
     * panning rather than resizing.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setDimAmount(0.6f)
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog.window?.setWindowAnimations(android.R.style.Animation_Dialog)
        dialog.window?.setBackgroundDrawableResource(R.color.transparent)
        dialog.window?.setGravity(Gravity.CENTER)
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        dialog.window?.setLayout(DensityUtils.dpToPx(activity, 280F), ViewGroup.LayoutParams.WRAP_CONTENT)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_channel_setting_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.recyclerView)
        cancelButton = view.findViewById(R.id.btn_cancel)
        okButton = view.findViewById(R.id.btn_ok)
        nameEdit = view.findViewById(R.id.tv_msg)
        selectedGameText = view.findViewById(R.id.tv_game_selected)
        // The views must be found first, because initData and initListener use them.
        initData()
        initListener()
    }

    private fun initData() {
        adapter = GameOptionAdapter()
        val linearLayoutManager = SafeLinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView?.layoutManager = linearLayoutManager
        recyclerView?.adapter = adapter
        // The room detail is fetched from the core three times here. If the detail or its name is
        // null, setText receives null.
        nameEdit?.setText(
            CoreFactory.getCore(IPcGameRoomCore::class.java).getGameRoomDetail()?.name
        )
        val nameLength =
            CoreFactory.getCore(IPcGameRoomCore::class.java).getGameRoomDetail()?.name?.length
        // Puts the cursor after the name; for example, length 5 gives selection 5, and a null or
        // empty name gives 0.
        if (nameLength != null && nameLength > 0) {
            nameEdit?.setSelection(nameLength)
        } else {
            nameEdit?.setSelection(0)
        }
        selectedGameText?.setText(
            CoreFactory.getCore(IPcGameRoomCore::class.java)
                .getGameRoomDetail()?.gameProps?.name
        )
        // Show at most 7 games, highest psu first
        val tmpList: MutableList<GameInfoBean> = mutableListOf()
        tmpList.addAll(CoreFactory.getCore(IPcGameRoomCore::class.java).getGameInfoList())
        // Sorting a copy leaves the core's list order untouched. For example, 10 games keep the
        // first 7 after sorting, while 4 games keep all 4.
        Collections.sort(tmpList, PsuComparator())
        if (tmpList.size > 7) {
            gameList.addAll(tmpList.subList(0, 7))
        } else {
            gameList.addAll(tmpList)
        }
        // One false flag per shown game, so the adapter starts with nothing selected.
        val selected: MutableList<Boolean> = mutableListOf()
        for (i in gameList.indices) {
            selected.add(false)
        }
        adapter?.setNewData(gameList)
        adapter?.setSelectedList(selected)
        adapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // The last item opens another page instead of selecting a game
                if (position == gameList.size - 1) {
                    // Tapping the last position never changes gameId. With 7 shown games,
                    // positions 0 to 5 select a game and 6 navigates.
                    Navigator.toGameListPage(mContext)
                    CoreManager.getStatisticCore().reportEvent("10702", "0008")
                } else {
                    // Qualified with the dialog because the listener's adapter parameter shadows
                    // the field.
                    this@ChannelSettingDialog.adapter?.setSelectedPosition(position)
                    showGameInfo(gameList[position])
                }
            }

        })
    }

    private fun initListener() {
        cancelButton?.setOnClickListener {
            dismissAllowingStateLoss()
        }

        nameEdit?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Only warns: the toast repeats on every edit while the text is 40 or more
                // characters, and nothing here trims the input.
                if (s.length >= 40) {
                    CommonToast.show(resources.getString(R.string.str_room_name_max_length_tips))
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        okButton?.setOnClickListener {
            var topSid =
                CoreFactory.getCore(IPcGameRoomCore::class.java).getChannelTopSid()
            var subSid =
                CoreFactory.getCore(IPcGameRoomCore::class.java).getChannelSubSid()
            val name = nameEdit?.editableText.toString()
            // An empty name stops here with a toast and sends no request.
            if (CommonUtils.isEmpty(name)) {
                CommonToast.show(
                    resources.getString(
                        R.string.str_channel_name_cannot_be_empty
                    )
                )
                return@setOnClickListener
            }
            // The request is handed to addDisposable and observed on the main thread, because both
            // callbacks touch the dialog and show toasts. Errors are only logged, so the dialog
            // stays open.
            addDisposable(
                CoreFactory.getCore(IPcGameRoomCore::class.java)
                    .updateGameRoomInfo(topSid, subSid, name, gameId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<BaseEntity> { result ->
                        Logger.info(TAG, "modifyRoomDetailInfo success : " + result)
                        // Only a successful result closes the dialog. Otherwise the result's msg
                        // is shown and the user can edit and press OK again.
                        if (result.isSuccess) {
                            dismissAllowingStateLoss()
                            CommonToast.show(
                                resources.getString(
                                    R.string.str_modify_success
                                )
                            )
                        } else {
                            CommonToast.show(result?.msg)
                        }
                    }, Consumer<Throwable> { e ->
                        Logger.error(TAG, "modifyRoomDetailInfo error : $e")
                    })
            )

        }
    }

    /**
     * Shared by list taps and bus events: it records the id to save, converted with toInt, and
     * updates the label.
     */
    private fun showGameInfo(bean: GameInfoBean) {
        gameId = bean.gameId.toInt()
        selectedGameText?.setText(bean.name)
    }

    /**
     * Applies a game chosen elsewhere the same way as a list tap, but it does not change the
     * list's selected flags.
     */
    @BusEvent(scheduler = 2)
    fun onGameSelctedOptionEvent(args: GameSelctedOptionEventArgs) {
        Logger.info(TAG, "onGameSelctedOptionEvent " + args)
        showGameInfo(args.bean)
    }

    /**
     * Reuses one binder; its bindTarget does nothing if it is already bound.
     */
    override fun onEventBind() {
        super.onEventBind()
        if (eventBinder == null) {
            eventBinder = ChannelSettingDialogEventBinder()
        }
        eventBinder?.bindEvent(this)
    }


    /**
     * Orders by psu descending, so psu 9 sorts before psu 3, and equal psu values return 0 and
     * tie.
     */
    class PsuComparator : Comparator<GameInfoBean> {
        override fun compare(o1: GameInfoBean, o2: GameInfoBean): Int {
            return compareByPsu(o1, o2)
        }

        fun compareByPsu(o1: GameInfoBean, o2: GameInfoBean): Int {
            return if (o1.psu > o2.psu) -1 else if (o1.psu < o2.psu) 1 else 0
        }
    }

    companion object {
        const val TAG = "ChannelSettingDialog"
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        // Pairs with onEventBind to stop event delivery to this dialog.
        eventBinder?.unBindEvent()
    }
}
