/*
 * A popup dialog that lets the user set mouse sensitivity on a seek bar and pick one of four mouse
 * modes in a radio group, applying both only when the confirm button is pressed. The dialog window
 * is set up first, then onActivityCreated loads the sensitivity and calls initViews, which wires
 * the listeners and preselects the saved mode. Sensitivity is read and written through one of two
 * stores, chosen by asking the cloud game core whether the game is a Tencent cloud game. The
 * needInit, modeChanged and mouseMode fields are shared between the radio listener, the setup pass
 * and the confirm handler.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.customeui

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.umeng.commonsdk.statistics.common.MLog
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
import com.yy.mobile.EventCenter
import com.yy.mobile.plugin.dreamerchannel.R
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.inter.ICloudGameCore
import com.yy.mobile.plugin.dreamerchannel.core.utils.PluginHiidoConst
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.MouseMode
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.event.SwitchMouseModeEvent
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.inter.ITencentGameView
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.keycreate.KeyCreateUtils
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.util.GameUtils
import com.yy.mobile.ui.utils.DensityUtils
import com.yy.peiwan.baseui.BasePopupComponent
import com.garvato.core.CoreFactory
import com.garvato.core.CoreManager

/**
 * 鼠标灵敏度设置 对应 fragment_set_sensitive.xml
 **/
class MouseSetComponent : BasePopupComponent() {

    /**
     * Set only for a Tencent cloud game whose host context implements ITencentGameView; otherwise
     * it stays null and the sensitivity save and mode switch calls on it do nothing.
     */
    private var gameView: ITencentGameView? = null
    /**
     * Default of 2.5 until a stored value is loaded, and the fallback when the game view returns
     * null.
     */
    var sensitivity: Float = 2.5f
    /**
     * True until initViews has preselected the saved mode, so the radio listener can ignore its
     * own programmatic setChecked calls.
     */
    private var needInit = true
    /**
     * Set by the first user pick in the radio group and never reset, so confirm applies the mode
     * even if the user picks the original option again.
     */
    private var modeChanged = false
    private var typeface: Typeface? = null

    /**
     * Holds the integer from MouseMode.getMode(), not the enum, and is compared against getMode()
     * everywhere.
     */
    private var mouseMode: Int = MouseMode.Hide.getMode()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.fullscreen_dialog)
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent because the dialog window, not a container, decides the layout
        // size.
        return inflater.inflate(R.layout.fragment_set_sensitive, null)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        with(dialog){
            //去除标题栏
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setCanceledOnTouchOutside(true)
            //按返回键不可dismiss
            setCancelable(false)
        }
        // DialogFragment copies its own cancelable flag onto the dialog, so this must be false too
        // or the dialog call above would be overridden.
        isCancelable = false

        dialog.window?.let{window ->
            //背后背景不变暗
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            //将window的背景设置透明，不透明时设为Color.WHITE
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            //进入退出动画,如：(R.style.mystyle)
            window.setWindowAnimations(R.style.DialogAnimation)
            //调整dialog背景大小
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)

            val params = window.attributes
            // A fixed width of 320dp, converted to pixels, replaces the wrap-content width set
            // just above; height stays wrap-content.
            params.width = DensityUtils.dpToPx(window.context, 320.0f)
            params.gravity = Gravity.CENTER
        }
        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A Tencent cloud game keeps sensitivity on its game view; otherwise it is
        // stored per game id through GameUtils. The save on confirm must use the same branch.
        if(isTencentCloudGame()){
            // If the host context does not implement ITencentGameView, gameView stays null and
            // sensitivity keeps its 2.5 default.
            if (context is ITencentGameView) {
                gameView = context as ITencentGameView
                sensitivity =  gameView?.getMouseSensitivity() ?: 2.5f
            }
            MLog.d(TAG, "senstive=$sensitivity")
        }else{
            // Stored per game id, so each game keeps its own sensitivity.
            sensitivity = GameUtils.getSensitivity(readGameId())
        }
        typeface = Typeface.createFromAsset(context?.assets, "fonts/DINCondensedCRegular.ttf")
        // Runs here because the view inflated in onCreateView already exists, and every lookup in
        // initViews goes through view.
        initViews()
        PluginHiidoConst.reportResult("0022")
    }

    /**
     * Fetches the current game id from ICloudGameCore through CoreFactory and logs it; called on
     * both load and save so the same key is used.
     */
    private fun readGameId(): Long {
        val gameId: Long =
            CoreFactory.getCore(
                ICloudGameCore::class.java
            ).getGameId()
        MLog.d(TAG, "gameId=$gameId")
        return gameId
    }

    private fun initViews() {
        typeface?.let {
            // The loaded font is applied only to the value label, and only if it was created.
            view?.findViewById<TextView>(R.id.tv_val)?.typeface = it
        }

        view?.findViewById<IndicatorSeekBar>(R.id.seek_bar)?.setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) {
            }

            override fun onSeeking(seekParams: SeekParams?) {
                // Updates the label live while dragging, using the bar's float progress.
                view?.findViewById<TextView>(R.id.tv_val)?.text = seekParams?.progressFloat.toString()
            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {
                MLog.d(TAG, "onStopTrackingTouch.....")
            }
        })

        // Preset after the listener is attached, so the bar starts at the loaded sensitivity.
        view?.findViewById<IndicatorSeekBar>(R.id.seek_bar)?.setProgress(sensitivity)

        view?.findViewById<Button>(R.id.sure_btn)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Keeps the previous sensitivity if the view or seek bar cannot be found.
                sensitivity = view?.findViewById<IndicatorSeekBar>(R.id.seek_bar)?.progressFloat ?: sensitivity

                // Asks the core again instead of relying on gameView, so the save goes to the same
                // store the load used.
                if(isTencentCloudGame()){
                    gameView?.setMouseSensitivity(sensitivity)
                }else{
                    GameUtils.saveSensitivity(sensitivity, readGameId())
                }
                // The mode is switched only after a user pick; just pressing confirm leaves the
                // game's mode untouched.
                if (modeChanged) {
                    changeMouseMode()
                }
                // Allows dismissing even after the host has saved its state, where a plain dismiss
                // would throw.
                dismissAllowingStateLoss()
            }
        })

        view?.findViewById<RadioGroup>(R.id.radio_group)?.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener{
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                // This flag separates user picks from the setup pass below. It is cleared after
                // the setup calls to setChecked run.
                if (!needInit) {
                    modeChanged = true;
                    // The description updates at once, but the mode itself is applied only on
                    // confirm through changeMouseMode.
                    when (checkedId) {
                        R.id.rb_slding_click -> {
                            //滑动 + 点击
                            mouseMode = MouseMode.Slide_Click.getMode()
                            PluginHiidoConst.reportResult("0024")
                        }
                        R.id.rb_hide -> {
                            //不显示鼠标
                            mouseMode = MouseMode.Hide.getMode()
                        }
                        R.id.rb_click -> {
                            //模拟点击
                            mouseMode = MouseMode.Click.getMode()
                            PluginHiidoConst.reportResult("0025")
                        }
                        R.id.rb_slding -> {
                            //滑动
                            mouseMode = MouseMode.Slide.getMode()
                            PluginHiidoConst.reportResult("0023")
                        }
                    }
                    updateModeDesc(mouseMode)
                }
            }
        })

        if (needInit) {
            // The starting mode comes from the current key config, not from any earlier pick in
            // this dialog.
            mouseMode = GameUtils.getMouseMode(KeyCreateUtils.instance.getCurrentKeyConfig())
            MLog.i(TAG, "mMouseMode=$mouseMode")
            updateModeDesc(mouseMode)
            // A mode value that matches none of the four leaves every radio button unchecked.
            when {
                mouseMode == MouseMode.Click.getMode() -> {
                    view?.findViewById<RadioButton>(R.id.rb_click)?.setChecked(true)
                }
                mouseMode == MouseMode.Slide.getMode() -> {
                    view?.findViewById<RadioButton>(R.id.rb_slding)?.setChecked(true)
                }
                mouseMode == MouseMode.Hide.getMode() -> {
                    view?.findViewById<RadioButton>(R.id.rb_hide)?.setChecked(true)
                }
                mouseMode == MouseMode.Slide_Click.getMode() -> {
                    view?.findViewById<RadioButton>(R.id.rb_slding_click)?.setChecked(true)
                }
            }
            // Cleared only after the setChecked calls above, whose listener callbacks run
            // synchronously and are skipped while the flag is true.
            needInit = false
        }
    }

    /**
     * For the chosen mode, tells the game view if present, posts a SwitchMouseModeEvent through
     * EventCenter, reports a result code for Click and Slide only, and sets the matching
     * description text.
     */
    private fun changeMouseMode() {

        if (mouseMode == MouseMode.Hide.getMode()) {
            gameView?.switchMouseMode(MouseMode.Hide)
            EventCenter.getDefault().post(
                SwitchMouseModeEvent(
                    MouseMode.Hide
                ), 0
            )
            view?.findViewById<TextView>(R.id.tv_mode_desc)?.let {
                it.text = getContent().resources.getString(R.string.hide_mode_tip);
            }
        } else if (mouseMode == MouseMode.Click.getMode()) {
            gameView?.switchMouseMode(MouseMode.Click)
            EventCenter.getDefault().post(
                SwitchMouseModeEvent(
                    MouseMode.Click
                ), 0
            )
            PluginHiidoConst.reportResult("0013")
            view?.findViewById<TextView>(R.id.tv_mode_desc)?.let {
                it.text = getContent().resources.getString(R.string.click_mode_tip)
            }
        } else if (mouseMode == MouseMode.Slide.getMode()) {
            gameView?.switchMouseMode(MouseMode.Slide)

            EventCenter.getDefault().post(
                SwitchMouseModeEvent(
                    MouseMode.Slide
                ), 0
            )
            PluginHiidoConst.reportResult("0014")
            view?.findViewById<TextView>(R.id.tv_mode_desc)?.let {
                it.text = getContent().resources.getString(R.string.sliding_mode_tip)
            }
        } else if (mouseMode == MouseMode.Slide_Click.getMode()) {
            gameView?.switchMouseMode(MouseMode.Slide_Click)

            EventCenter.getDefault().post(
                SwitchMouseModeEvent(
                    MouseMode.Slide_Click
                ), 0
            )
            view?.findViewById<TextView>(R.id.tv_mode_desc)?.let {
                it.text = getContent().resources.getString(R.string.sliding_click_mode_tip)
            }
        }
        // Logged even when mouseMode matches no branch and nothing was switched.
        MLog.d(TAG, "changeMouseMode mMouseMode=$mouseMode")
    }

    /**
     * Maps a mode value to its tip string; an unmatched value leaves the current text as it is.
     */
    private fun updateModeDesc(type: Int) {
        if (type == MouseMode.Hide.getMode()) {
            view?.findViewById<TextView>(R.id.tv_mode_desc)?.let {
                it.text = getContent().resources.getString(R.string.hide_mode_tip)
            }
        } else if (type == MouseMode.Slide.getMode()) {
            view?.findViewById<TextView>(R.id.tv_mode_desc)?.let {
                it.text = getContent().resources.getString(R.string.sliding_mode_tip)
            }
        } else if (type == MouseMode.Slide_Click.getMode()) {
            view?.findViewById<TextView>(R.id.tv_mode_desc)?.let {
                it.text = getContent().resources.getString(R.string.sliding_click_mode_tip)
            }
        } else if (type == MouseMode.Click.getMode()) {
            view?.findViewById<TextView>(R.id.tv_mode_desc)?.let {
                it.text = getContent().resources.getString(R.string.click_mode_tip)
            }
        }
    }

    /**
     * Whether the game is a Tencent cloud game is asked on every call, not cached, so
     * loading and saving both follow the state at that moment.
     */
    private fun isTencentCloudGame(): Boolean {
        return CoreManager.getCore(
            ICloudGameCore::class.java
        ).isTencentCloudGame()
    }
    /**
     * Only calls super; no view references are held in fields to release.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }


    companion object{
        /**
         * Log tag used by every MLog call in this class.
         */
        const val TAG = "MouseSetComponent"
    }
}
