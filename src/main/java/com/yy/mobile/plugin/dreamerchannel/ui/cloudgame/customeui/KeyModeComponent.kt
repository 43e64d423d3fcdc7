/*
 * Shows a fixed-size popup where the user picks how game keys are shown (default, custom or
 * hidden), opens custom key editing and sets an overlay transparency. After the activity is
 * created, it reads the last key mode from ICloudGameCore and the current alpha from
 * GameUtils.viewAlpha, reflects them in the views, then attaches listeners. Radio changes update
 * the mode field and go through notifyKeyMode to sendKeyModeNotice, which posts a KeyModeEvent on
 * EventCenter and syncs the edit icon and check box. Seek bar moves only update seekValue, and the
 * confirm button alone posts it as a ViewAlphaSwitchEvent before dismissing.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.customeui

import android.app.Dialog
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckedTextView
import android.widget.ImageView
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
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.KeyMode
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.event.KeyModeEvent
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.event.ViewAlphaSwitchEvent
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.util.GameUtils
import com.yy.mobile.ui.utils.DensityUtils
import com.yy.mobile.util.log.Log
import com.yy.peiwan.baseui.BasePopupComponent
import com.garvato.core.CoreFactory
import com.garvato.core.CoreManager

class KeyModeComponent : BasePopupComponent() {

    private var typeface : Typeface? = null
    /**
     * Seeded from the core in setupViews and overwritten by each radio change or edit click. It
     * leaves this class only through posted events and is never written back to the core here.
     */
    private var mode: KeyMode = KeyMode.Default

    // 透明度设置的值
    private var seekValue = 1.0f


    companion object {
        const val TAG = "KeyModeComponent"
        /**
         * Takes no arguments and keeps no constructor state, so the fragment can be recreated by
         * the platform.
         */
        fun newInstance() = KeyModeComponent()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //初始化窗口的主题
        setStyle(DialogFragment.STYLE_NORMAL, R.style.fullDialogStyle)

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = super.onCreateDialog(savedInstanceState)

        // Removes the title bar so the 272 by 216 dp window holds only the inflated layout.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        dialog.setCanceledOnTouchOutside(false)

        // Together with the line above, neither an outside touch nor back closes the dialog. It
        // closes only through the confirm button or the edit icon, each of which calls
        // dismissAllowingStateLoss.
        dialog.setCancelable(false)

        //设置窗口大小, 位置等属性
        dialog.window?.let {

            // Without the dim and with a transparent background, the game stays visible around the
            // panel.
            it.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params: WindowManager.LayoutParams = it.attributes
            //设置宽高
            params.width = DensityUtils.dpToPx(it.context, 272.0f)
            params.height = DensityUtils.dpToPx(it.context, 216.0f)
            params.gravity = Gravity.CENTER

        }


        // 拦截所有按键
        dialog.setOnKeyListener { dialog, keyCode, event ->
            run {
                Log.info(TAG, "setOnKeyListener keycode=" + keyCode)
                // Returning true consumes every key event, back included, so keys never reach the
                // dialog's default handling.
                true
            }
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent, so the window attributes set in onCreateDialog decide the
        // panel size.
        return inflater.inflate(R.layout.fragment_key_mode_set,null)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Called here because setupViews finds children through view and requireView, which are
        // only available after onCreateView has returned.
        setupViews()

        // Reported once each time the panel is set up.
        PluginHiidoConst.HiidoStats.reportEvent("0019")
    }

    private fun setupViews() {
        // 字体
        typeface = Typeface.createFromAsset(context?.assets,"fonts/DINCondensedCRegular.ttf")
        // The loaded font is applied only to the label that shows the seek value.
        typeface?.let { it ->
            Log.info(TAG, "typeface 非null")
            view?.findViewById<TextView>(R.id.tv_val)?.typeface = it
        }

        // Read before the seek bar's initial progress is set below, so the bar opens at the
        // current alpha.
        seekValue = GameUtils.viewAlpha.getAlpha()


        // 获取上次模式
        mode = CoreFactory.getCore(ICloudGameCore::class.java).getKeyMode()
        // This runs before the radio group listener is attached, so restoring the saved mode posts
        // no KeyModeEvent. KeyEdit and CustomeKey both map to the custom button and the selected
        // edit icon.
        when(mode) {
            KeyMode.Default -> {
                requireView().findViewById<RadioButton>(R.id.rb_default).isChecked = true
                view?.findViewById<CheckedTextView>(R.id.rb_custome_edit)?.isChecked = false
                view?.findViewById<ImageView>(R.id.edit_custome_iv)?.setImageResource(R.drawable.custome_unselect)
            }
            KeyMode.KeyEdit, KeyMode.CustomeKey -> {
                requireView().findViewById<RadioButton>(R.id.rb_custome).isChecked = true
                view?.findViewById<CheckedTextView>(R.id.rb_custome_edit)?.isChecked = true
                view?.findViewById<ImageView>(R.id.edit_custome_iv)?.setImageResource(R.drawable.custome_select)

            }
            KeyMode.Hide -> {
                requireView().findViewById<RadioButton>(R.id.rb_hide).isChecked = true
                view?.findViewById<CheckedTextView>(R.id.rb_custome_edit)?.isChecked = false
                view?.findViewById<ImageView>(R.id.edit_custome_iv)?.setImageResource(R.drawable.custome_unselect)

            }
        }

        // 监听
        view?.findViewById<RadioGroup>(R.id.radio_group)?.setOnCheckedChangeListener { group, checkedId ->
            Log.info(TAG, "setOnCheckedChangeListener checkId="+checkedId)
            // An id that matches no branch leaves mode unchanged, and notifyKeyMode still re-sends
            // it.
            when (checkedId) {

                R.id.rb_default ->{

                    mode = KeyMode.Default

                    PluginHiidoConst.HiidoStats.reportEvent("0017")
                }

                R.id.rb_custome ->{

                    mode = KeyMode.CustomeKey
                    PluginHiidoConst.HiidoStats.reportEvent("0018")
                }

                R.id.rb_hide ->{

                    // Unlike the other two choices, hide reports no stats event.
                    mode = KeyMode.Hide
                }
            }

            notifyKeyMode(mode)
        }

        // 自定义详细界面
        view?.findViewById<ImageView>(R.id.edit_custome_iv)?.setOnClickListener {
            Log.info(TAG, "图片 单击" )
            // Switches to editing and closes the panel, so any unconfirmed slider change is not
            // posted.
            enterKeyEdit()

        }



        // 透明度设置参数
        view?.findViewById<IndicatorSeekBar>(R.id.seek_bar)?.apply {

            this.setOnSeekChangeListener(object : OnSeekChangeListener {
                override fun onSeeking(params: SeekParams?) {
                    // The label shows params.hbu, while seekValue stores progressFloat. A null
                    // params leaves seekValue unchanged.
                    this@KeyModeComponent.view?.findViewById<TextView>(R.id.tv_val)?.text = params?.hbu.toString()
                    if (params != null) {
                        seekValue = params.progressFloat
                    }
                }

                override fun hbr(seekBar: IndicatorSeekBar?) {

                }

                override fun hbs(seekBar: IndicatorSeekBar?) {
                    // Only logs; the alpha is sent by the confirm button, not when the drag ends.
                    MLog.d("MouseSetComponent", "onStopTrackingTouch.....")
                }
            })
        }

        // 初始进度
        view?.findViewById<IndicatorSeekBar>(R.id.seek_bar)?.setProgress(seekValue)

        // 确认透明度并关闭
        view?.findViewById<Button>(R.id.key_mode_sure_btn)?.setOnClickListener {
            // This is the only place the alpha leaves the dialog.
            EventCenter.getInstance().sendEvent(ViewAlphaSwitchEvent(seekValue))
            this.dismissAllowingStateLoss()
        }
    }



    /**
     * Checking rb_custome inside the group fires the group listener when it was not already
     * checked, and that posts CustomeKey first. KeyEdit is sent afterwards, so it is the last mode
     * announced before the dialog closes.
     */
    private fun enterKeyEdit() {
        // 先UI切换，发送event事件
        // 隐藏dialog

        mode = KeyMode.KeyEdit
        requireView().findViewById<RadioButton>(R.id.rb_custome).isChecked = true
        requireView().findViewById<RadioButton>(R.id.rb_default).isChecked = false
        requireView().findViewById<RadioButton>(R.id.rb_hide).isChecked = false

        view?.findViewById<ImageView>(R.id.edit_custome_iv)?.setImageResource(R.drawable.custome_select)

        notifyKeyMode(KeyMode.KeyEdit)

        PluginHiidoConst.HiidoStats.reportEvent("0018")
        // Closes without posting seekValue.
        this.dismissAllowingStateLoss()

    }

    /**
     * Common path for mode changes from both the radio group and the edit icon.
     */
    private fun notifyKeyMode(mode: KeyMode) {

        // notify模式
        sendKeyModeNotice(mode)


    }

    private fun sendKeyModeNotice(mode: KeyMode) {

        Log.debug(TAG, "sendkKeyModeNotice mode= $mode")
        // Each branch posts a KeyModeEvent carrying its own mode. KeyEdit and CustomeKey show the
        // selected icon and check rb_custome_edit, while Default and Hide clear both.
        when(mode) {


            KeyMode.Default -> {
                EventCenter.getInstance().sendEvent(KeyModeEvent(KeyMode.Default))

                view?.findViewById<ImageView>(R.id.edit_custome_iv)?.setImageResource(R.drawable.custome_unselect)
                view?.findViewById<CheckedTextView>(R.id.rb_custome_edit)?.isChecked = false

            }

            KeyMode.Hide ->{
                EventCenter.getInstance().sendEvent(KeyModeEvent(KeyMode.Hide))

                view?.findViewById<ImageView>(R.id.edit_custome_iv)?.setImageResource(R.drawable.custome_unselect)
                view?.findViewById<CheckedTextView>(R.id.rb_custome_edit)?.isChecked = false

            }
            KeyMode.KeyEdit -> {
                EventCenter.getInstance().sendEvent(KeyModeEvent(KeyMode.KeyEdit))

                view?.findViewById<ImageView>(R.id.edit_custome_iv)?.setImageResource(R.drawable.custome_select)
                view?.findViewById<CheckedTextView>(R.id.rb_custome_edit)?.isChecked = true

            }

            KeyMode.CustomeKey -> {
                EventCenter.getInstance().sendEvent(KeyModeEvent(KeyMode.CustomeKey))

                view?.findViewById<ImageView>(R.id.edit_custome_iv)?.setImageResource(R.drawable.custome_select)
                view?.findViewById<CheckedTextView>(R.id.rb_custome_edit)?.isChecked = true

                // Logs the check box state read back after it was set.
                Log.info(TAG, "进入了。。。。。 ${view?.findViewById<CheckedTextView>(R.id.rb_custome_edit)?.isChecked}")
            }


        }

    }

    private fun isCloudGameEnabled(): Boolean {
        // Reads the enabled flag through CoreManager, whereas the key mode is read through
        // CoreFactory.
        return CoreManager.getCore(ICloudGameCore::class.java).isGameEnabled()
    }

}
