/*
 * Builds the on-screen control overlay for a cloud game from a KeyEntity. addView first calls
 * reset, which clears earlier views and subscriptions. It then places each ButtonEntity as a key,
 * rocker, direction pad or mouse toggle, positioned by percentage of the display. Input is wired
 * through YyCreateUtil/YYGameController or TenCreateUtil according to steamType, and the method
 * subscribes to EventCenter events. All state lives in this singleton's mutable fields: view
 * lists, modes, display size and subscriptions. The listener classes read and change that state
 * through the accessor functions. addView must run before mode switches or key releases have views
 * to act on, and reset undoes what it sets up.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.keycreate

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.yy.common.Image.ImageConfig
import com.yy.common.Image.ImageManager
import com.yy.core.cloudgamequeue.eventargs.QuitGameResEvent
import com.yy.mobile.EventCenter
import com.yy.mobile.image.RecycleImageView
import com.yy.mobile.plugin.dreamerchannel.R
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.inter.ICloudGameCore
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.customeui.CustomeKeyEditComponet
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.BtnStyleType
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.ButtonEntity
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.ContType
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.ControllerType
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.KeyEntity
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.KeyMode
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.MapMathUtils
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.MouseMode
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.Mousetype
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.PressType
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.SteamType
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.event.CanTouchEvent
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.event.ScaleResetEvent
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.event.SwitchMouseModeEvent
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.event.ViewAlphaSwitchEvent
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.gesture.ScaleCreateUtil
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.inter.IDragView
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.inter.ITencentGameView
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.util.GameUtils
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.view.DragRelativeLayout
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.view.DragView
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.yy.YYGameController
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.yy.YyCreateUtil
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.utils.RockerView
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.widget.MouseView
import com.yy.mobile.ui.utils.DensityUtils
import com.yy.mobile.util.log.Logger
import com.garvato.core.CoreFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * description : 按键创建工具类  （重要）
 *
 */
object KeyCreateUtils {

    /**
     * Filled only with MouseView widgets created by addView. showMouseViews/hideMouseViews toggle
     * their visibility, and reset empties the list after they leave the root.
     */
    var mouseViews = mutableListOf<View>() //记录鼠标相关 list view，方便左右鼠标事件切换

    /**
     * Holds every DragView, DragRelativeLayout and rocker/direction layout that addView creates.
     * updateViewVisibility can only make them visible, hideButtons makes them GONE, and reset
     * empties the list.
     */
    var buttonViews = mutableListOf<View>() //记录键盘按键相关list view，方便编辑时切换状态

    /**
     * Overwritten by addView from keyEntity.mouseMode through GameUtils.convertMouseMode, and by
     * applyMouseMode. reset leaves it unchanged, so it carries over between layouts.
     */
    var mouseMode: Int = MouseMode.Click.mode //默认点击视角

    /**
     * addView sets it to its mode argument before any button is bound. bindPressEvents reads it to
     * skip input binding in edit mode. reset does not restore it.
     */
    var keyMode = KeyMode.Default.mode

    const val TAG = "KeyCreateUtils"

    /**
     * Compared with SteamType.YySteam and SteamType.TencentSteam to choose the input backend.
     * addView stores its argument here, and reset sets it to 0.
     */
    var steamType = 0    //区分是哪个渠道的（方便按键操作）

    /**
     * applyMouseType writes Left or Right and reset restores MouseNone. addView passes the value
     * current at the end of its loop to applyMouseMode.
     */
    var mouseType = Mousetype.MouseNone.type   //mouseType 摇杆（左右鼠标）的取值，默认不设置左右鼠标

    /**
     * Set to true only when a MouseType button is laid out and back to false by reset. In this
     * object it is read only for logging.
     */
    var hasMouseLeftOrRight = false//默认不设置左右鼠标  true:，增加了左右鼠标模块

    /**
     * Nothing in this object adds to this list. releaseKeys with the Rocket style empties it, and
     * so does reset.
     */
    var rocketKeys = mutableListOf<Int>() //摇杆对应的按键值  w a s d

    /**
     * Emptied by releaseKeys with the RocketDirection style and by reset. Nothing here adds
     * entries.
     */
    var rocketDirectionKeys = mutableListOf<Int>() //方向键对应的按键值

    /**
     * After addView this is the longer display side, or the root's width if that is narrower.
     * Example: a 1080x2340 display with a root not yet measured (width 0) gives realShowWidth 2340
     * and screenHeight 1080.
     */
    var realShowWidth = 0//实际展示的宽度

    /**
     * After the swap in addView this holds the shorter display side, which is used as the vertical
     * extent for positioning.
     */
    var screenHeight = 0//屏幕高

    /**
     * Recomputed on each addView as 10dp in pixels. Nothing in this object reads it afterwards.
     */
    var baseMargin = 0//基准边距(10dp)

    /**
     * A successful addView appends five Disposables. The early return for non-keyboard controllers
     * adds none. reset disposes each live one and clears the list.
     */
    var subscriptions = mutableListOf<Disposable>()//事件列表，方便解绑

    // The names that the listeners of this folder call.
    val instance: KeyCreateUtils
        get() = this
    /**
     * Both read the fields live, so they return 0 before the first addView and the latest swapped
     * values after it.
     */
    val mapWidth get() = realShowWidth
    val mapHeight get() = screenHeight
    fun mouseViewList() = mouseViews
    fun buttonList() = buttonViews
    fun disposables() = subscriptions
    fun mouseMode() = mouseMode
    fun mouseType() = mouseType
    fun rocketKeys() = rocketKeys
    fun rocketDirectionKeys() = rocketDirectionKeys
    fun getCurrentKeyConfig() = GameUtils.getCurrentKeyInfo()
    /**
     * Public wrapper so listeners can map a RockerView direction to key codes without reaching the
     * private table.
     */
    fun getKeysByDirection(direction: RockerView.Direction, btnStyleType: Int) = getDirectionKeys(direction, btnStyleType)
    fun handleDragClick(buttonEntity: ButtonEntity, context: Context) = showCustomKeyEdit(buttonEntity, context)
    /**
     * With a null context nothing happens, so mouseType and the backend selection both keep their
     * previous values.
     */
    fun switchMouseButton(isLeft: Boolean, context: Context?, steamType: Int) {
        context?.let { applyMouseType(isLeft, it, steamType) }
    }
    /**
     * With a null context no key-up is sent and the stored key lists are not cleared.
     */
    fun releaseRockerKeys(context: Context?, steamType: Int, btnStyleType: Int) {
        context?.let { releaseKeys(it, steamType, btnStyleType) }
    }
    /**
     * Both context and rootView must be non-null. Otherwise mouseMode and view visibility stay as
     * they were.
     */
    fun rebindMouseMode(steamType: Int, context: Context?, rootView: ViewGroup?, mouse: Int, mousetype: Int, needZoom: Boolean) {
        if (context != null && rootView != null) {
            applyMouseMode(steamType, context, rootView, mouse, mousetype, needZoom)
        }
    }

    /** The touches' state starts anew (no finger down). */
    fun resetTouch() {
        // Zeroes the touch counter and last coordinates held by YyCreateUtil, so the next gesture
        // starts from no finger down.
        YyCreateUtil.touchCount = 0
        YyCreateUtil.lastX = 0f
        YyCreateUtil.lastY = 0f
        YyCreateUtil.hasMoved = false
    }

    /** The zoom stops listening and the touches' state starts anew. */
    fun detachScaleListener() {
        // The listener is cleared before the touch state is reset, so no scale callback can act on
        // the reset counters.
        ScaleCreateUtil.setScaleListener(null)
        resetTouch()
    }

    /**
     * KeyMode 修改之后，更新view的可见性
     */
    private fun updateViewVisibility() {
        // The mode comes from ICloudGameCore, not from this object's keyMode field. The two match
        // after addView because addView pushes its mode to the core.
        val keyMode = CoreFactory.getCore(ICloudGameCore::class.java).getKeyMode()
        Logger.debug(TAG, "setShowView =keyMode keyMode=$keyMode ")
        //修改view可见性
        if (keyMode != KeyMode.Hide) {
            // Buttons are only made visible here, never hidden. Hide mode leaves them as they are,
            // and hideButtons does the hiding.
            for (it in buttonViews) {
                it.visibility = View.VISIBLE
            }
        }
        // Mouse views are shown only in Click mouse mode and are GONE in every other mode.
        if (mouseMode == MouseMode.Click.mode) {
            showMouseViews()
        } else {
            hideMouseViews()
        }

    }

    /**
     * Affects buttonViews only. Mouse views keep their visibility.
     */
    fun hideButtons(){
        for (it in buttonViews) {
            it.visibility = View.GONE
        }
    }

    /**
     * Sets each entry of mouseViews to VISIBLE. Called by updateViewVisibility in Click mode.
     */
    private fun showMouseViews() {
        for (it in mouseViews) {
            it.visibility = View.VISIBLE
        }
    }

    /**
     * Sets each entry of mouseViews to GONE. Called by updateViewVisibility for every mode other
     * than Click.
     */
    private fun hideMouseViews() {
        for (it in mouseViews) {
            it.visibility = View.GONE
        }
    }


    /**
     * 用于设置mouseMode（点击视角、何视角，用于切换光标可见性）
     */
    private fun applyMouseMode(
        steamType: Int,
        context: Context,
        rootView: ViewGroup,
        mouse: Int,
        mousetype: Int,
        needZoom: Boolean
    ) {
        // Stored before updateViewVisibility runs, because that method reads mouseMode to decide
        // whether mouse views show.
        mouseMode = mouse
        //设置view可见性
        Logger.info(TAG, "setMouseMode mouse = $mouse")
        updateViewVisibility()
        //顺便处理相关事件
        if (steamType == SteamType.YySteam.type) {
            // The YY backend gets the same mode, mouse type and zoom flag to set up its own
            // handling on rootView.
            YyCreateUtil.setMouseMode(
                context,
                rootView,
                mouse,
                mousetype,
                needZoom
            )
        } else if (steamType == SteamType.TencentSteam.type) {
            // Tencent steam types are forwarded to TenCreateUtil. Any other steamType only updates
            // visibility.
            TenCreateUtil.instance.setMouseMode(
                context,
                rootView,
                mouse,
                mousetype,
                needZoom
            )
        }
    }

    /**
     * 获取设置按键方向上的按键
     */
    private fun getDirectionKeys(
        direction: RockerView.Direction,
        btnStyleType: Int
    ): List<Int> {
        // A Rocket-style pad uses one code table, and every other style uses the second. Diagonals
        // list the vertical code first and then the horizontal one. For example, UP_LEFT returns
        // [87, 65], which is UP's [87] followed by LEFT's [65].
        return if (btnStyleType == BtnStyleType.Rocket.type) {
            //W A S D
            when (direction) {
                RockerView.Direction.DIRECTION_LEFT -> {
                    mutableListOf(65)
                }
                RockerView.Direction.DIRECTION_RIGHT -> {
                    mutableListOf(68)
                }
                RockerView.Direction.DIRECTION_UP -> {
                    mutableListOf(87)
                }
                RockerView.Direction.DIRECTION_DOWN -> {
                    mutableListOf(83)
                }
                RockerView.Direction.DIRECTION_UP_LEFT -> {
                    mutableListOf(87, 65)
                }
                RockerView.Direction.DIRECTION_UP_RIGHT -> {
                    mutableListOf(87, 68)
                }
                RockerView.Direction.DIRECTION_DOWN_LEFT -> {
                    mutableListOf(83, 65)
                }
                RockerView.Direction.DIRECTION_DOWN_RIGHT -> {
                    mutableListOf(83, 68)
                }
                RockerView.Direction.DIRECTION_CENTER -> {
                    // The centre position returns a single -1 entry rather than an empty list.
                    mutableListOf(-1)
                }
            }
        } else {
            //方向键 左 上 右 下
            when (direction) {
                // This branch serves every non-Rocket btnStyleType, not only RocketDirection.
                RockerView.Direction.DIRECTION_LEFT -> {
                    mutableListOf(37)
                }
                RockerView.Direction.DIRECTION_RIGHT -> {
                    mutableListOf(39)
                }
                RockerView.Direction.DIRECTION_UP -> {
                    mutableListOf(38)
                }
                RockerView.Direction.DIRECTION_DOWN -> {
                    mutableListOf(40)
                }
                RockerView.Direction.DIRECTION_UP_LEFT -> {
                    mutableListOf(38, 37)
                }
                RockerView.Direction.DIRECTION_UP_RIGHT -> {
                    mutableListOf(38, 39)
                }
                RockerView.Direction.DIRECTION_DOWN_LEFT -> {
                    mutableListOf(40, 37)
                }
                RockerView.Direction.DIRECTION_DOWN_RIGHT -> {
                    mutableListOf(40, 39)
                }
                RockerView.Direction.DIRECTION_CENTER -> {
                    mutableListOf(-1)
                }
            }
        }

    }


    /**
     * 释放摇杆（或者方向键）绑定的值
     */
    private fun releaseKeys(context: Context, steamType: Int, btnStyleType: Int) {
        // Sends a release for all four codes of the pad, whatever is currently held, then clears
        // the matching stored list.
        if (steamType == SteamType.TencentSteam.type) {
            // If the context does not implement ITencentGameView, nothing is sent, but the list
            // below is still cleared.
            if (context is ITencentGameView) {
                if (btnStyleType == BtnStyleType.Rocket.type) {
                    //摇杆的数据
                    context.apply {
                        setKeyPressed(65, false)
                        setKeyPressed(68, false)
                        setKeyPressed(87, false)
                        setKeyPressed(83, false)
                    }

                } else if (btnStyleType == BtnStyleType.RocketDirection.type) {
                    //方向键
                    context.apply {
                        setKeyPressed(37, false)
                        setKeyPressed(39, false)
                        setKeyPressed(38, false)
                        setKeyPressed(40, false)
                    }
                }
            }
        } else {
            // Every steamType other than Tencent, including 0 after reset, goes to
            // YYGameController. The rocker uses keyUp, and the direction pad uses sendRawKey with
            // 3 as its second argument.
            if (btnStyleType == BtnStyleType.Rocket.type) {
                //摇杆
                YYGameController.instance.keyUp(65)
                YYGameController.instance.keyUp(68)
                YYGameController.instance.keyUp(87)
                YYGameController.instance.keyUp(83)

            } else if (btnStyleType == BtnStyleType.RocketDirection.type) {
                //方向键
                YYGameController.instance.sendRawKey(
                    37,
                    3
                )
                YYGameController.instance.sendRawKey(
                    39,
                    3
                )
                YYGameController.instance.sendRawKey(
                    38,
                    3
                )
                YYGameController.instance.sendRawKey(
                    40,
                    3
                )
            }
        }

        // The clear runs whichever backend was used. A style other than Rocket or RocketDirection
        // clears nothing.
        if (btnStyleType == BtnStyleType.Rocket.type) {
            this.rocketKeys.clear()
        } else if (btnStyleType == BtnStyleType.RocketDirection.type) {
            this.rocketDirectionKeys.clear()
        }
    }

    /**
     * 设置是左右键
     */
    private fun applyMouseType(isLeft: Boolean, context: Context, steamType: Int) {
        // mouseType is stored whatever the steamType is, even if neither backend branch below
        // matches.
        mouseType = if (isLeft) {
            Mousetype.MouseTypeLeft.type
        } else {
            Mousetype.MouseTypeRight.type
        }
        Logger.debug(TAG, "setMouseType isLeft =$isLeft")
        if (steamType == SteamType.TencentSteam.type) {
            // The Tencent view and TenCreateUtil both receive the choice, and only when the
            // context implements ITencentGameView.
            if (context is ITencentGameView) {
                if (isLeft) {
                    context.setMouseType(Mousetype.MouseTypeLeft)
                    (TenCreateUtil.instance).setMouseType(Mousetype.MouseTypeLeft.type)
                } else {
                    context.setMouseType(Mousetype.MouseTypeRight)
                    (TenCreateUtil.instance).setMouseType(Mousetype.MouseTypeRight.type)
                }
            }
        } else if (steamType == SteamType.YySteam.type) {
            // For YY, only YyCreateUtil.mouseType is set. No view call is needed.
            if (isLeft) {
                (YyCreateUtil).mouseType = Mousetype.MouseTypeLeft.type
            } else {
                (YyCreateUtil).mouseType = Mousetype.MouseTypeRight.type
            }
        }
    }

    /**
     * 给DragView赋值
     */
    private fun setupDragView(
        view: View,
        keyMode: Int,
        context: Context,
        buttonEntity: ButtonEntity
    ) {
        //区分模式
        if (view is IDragView) {
            // Dragging is enabled only in KeyEdit mode. Every other mode makes the view fixed.
            when (keyMode) {
                KeyMode.KeyEdit.mode -> {//编辑状态，可以修改位置
                    //按键编辑ui
                    view.setDragState(true)
                }
                else -> {
                    view.setDragState(false)
                }
            }
            //对view 赋值
            view.tag = buttonEntity
            // The view's tag carries its ButtonEntity, and new click and position listeners
            // replace any set before. Views that are not IDragView get neither.
            view.setDragClickListener(CheckDragClickListener(context))
            view.setDragPosChangeListener(DragPosListener())
        }
    }

    /**
     * 编辑时，点击弹出自定义编辑界面
     */
    fun showCustomKeyEdit(buttonEntity: ButtonEntity, context: Context) {
        //弹出自定义按键编辑页面
        if (context is FragmentActivity) {
            // The entity travels to the edit component under the key "extra_button_entity". A
            // context that is not a FragmentActivity shows nothing.
            val bundleParam = Bundle()
            bundleParam.putSerializable("extra_button_entity", buttonEntity)
            //设置蒙层窗口
            CustomeKeyEditComponet.newInstance()
                .apply {
                    arguments = bundleParam
                }
                .also {
                    // commitAllowingStateLoss lets the add go through even after the activity has
                    // saved its state, instead of throwing.
                    context.supportFragmentManager?.beginTransaction()?.apply {
                        add(it, "CustomeKeyEditComponet")
                    }?.commitAllowingStateLoss()
                }
        }
    }


    /**
     * 设置事件绑定
     */
    private fun bindPressEvents(
        key: List<Int>,
        steamType: Int,
        context: Context,
        pressType: Int,
        view: View?
    ) {

        // The edit-mode check comes first, so in KeyEdit no input is bound whatever the press
        // type. An unknown press type binds nothing and leaves the background untouched.
        when {
            keyMode == KeyMode.KeyEdit.mode -> {
                Logger.debug(TAG, "编辑状态无需要点击和触摸")
                setEditBackground(view, context)
            }
            // Click, long-press and state-press each set their own background before handing the
            // keys to the backend.
            pressType == PressType.Click.pressType -> {
                bindClickEvent(key, steamType, context, view)
            }
            pressType == PressType.LongPress.pressType -> {
                bindLongPressEvent(key, steamType, context, view)
            }
            pressType == PressType.StatePress.pressType -> {
                bindStatePressEvent(key, steamType, context, view)
            }
        }
    }


    /**
     * 点击事件
     */
    private fun bindClickEvent(key: List<Int>, steamType: Int, context: Context, view: View?) {
        //闭合背景
        view?.setBackgroundResource(R.drawable.btn_normal_bg)

        // Only YY and Tencent steam types get a handler. Other values leave the view with its
        // background but no click action.
        when (steamType) {
            SteamType.YySteam.type -> {
                (YyCreateUtil).bindSingleClick(key, view)

            }
            SteamType.TencentSteam.type -> {
                (TenCreateUtil.instance).bindSingleClick(key, context, view)

            }
        }

    }

    /**
     * 长按
     */
    private fun bindLongPressEvent(key: List<Int>, steamType: Int, context: Context, view: View?) {
        //设置蒙层
        view?.background = context.resources.getDrawable(R.drawable.btn_ten_selector)
        // Uses the same backend split as bindClickEvent, with the selector background instead of
        // the normal one.
        when (steamType) {
            SteamType.YySteam.type -> {
                (YyCreateUtil).bindLongPressClick(key, view)

            }
            SteamType.TencentSteam.type -> {
                (TenCreateUtil.instance).bindLongPressClick(
                    key,
                    context,
                    view
                )
            }
        }
    }

    /**
     * 切换
     */
    private fun bindStatePressEvent(key: List<Int>, steamType: Int, context: Context, view: View?) {
        //设置蒙层
        view?.background = context.resources.getDrawable(R.drawable.btn_ten_selector)

        // State-press binding follows the same backend split. Tencent also receives the context.
        when (steamType) {
            SteamType.YySteam.type -> {
                (YyCreateUtil).bindStatePressClick(key, view)

            }
            SteamType.TencentSteam.type -> {
                (TenCreateUtil.instance).bindStatePressClick(key, context, view)

            }
        }
    }


    /**
     * 编辑时设置背景
     */
    private fun setEditBackground(view: View?, context: Context) {
        //设置按键背景
        view?.background = context.resources.getDrawable(R.drawable.btn_ten_selector_pressed)

    }

    /**
     * 此处设置按键等基础数据
     */
    @SuppressLint("ClickableViewAccessibility", "CheckResult")
    fun addView(
        mode: Int,
        keyEntity: KeyEntity,
        context: Context,
        rootView: ViewGroup,
        steamType: Int
    ) {
        // Clears the previous overlay first: views are removed, subscriptions disposed, and lists
        // and per-layout fields reset.
        reset(rootView)
        val parentLayout = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val relativeLayout = RelativeLayout(context).apply {
        }
        // This full-size layout is used only as the target for mouse-mode and event handling. The
        // key views are added to rootView itself.
        rootView.addView(relativeLayout, parentLayout)

        //基准边距
        baseMargin = DensityUtils.dip2px(context, 10.0f)
        // Qualified with the object name because the parameter has the same name.
        KeyCreateUtils.steamType = steamType
        val buttonList = keyEntity.buttons
        mouseMode = GameUtils.instance.convertMouseMode(keyEntity.mouseMode)
        Logger.info(TAG, "mMouseMode=$mouseMode  keyEntity.mouseMode=${keyEntity.mouseMode}")
        val controller = keyEntity.controller
        when {
            // Only keyboard controllers are built. On this early return the root has been cleared
            // and holds only the empty layout, and no events are subscribed.
            controller != ControllerType.Keyboard.type -> {
                Logger.info(TAG, "暂时只支持键盘映射哦")
                return
            }
        }
        //展示区域的宽高
        realShowWidth = context.resources.displayMetrics.widthPixels
        // Both values start as the raw display size and are adjusted below.
        screenHeight = context.resources.displayMetrics.heightPixels

        // A width of 0 (root not yet measured) or one at least as wide as the display is ignored.
        // Only a narrower measured root replaces the display width.
        rootView.width.let {
            //父布局宽度有效且小于屏幕宽度时，使用父布局宽度
            if (it in 1 until realShowWidth) {
                //真实值，赋值
                Logger.debug(
                    TAG,
                    "parent width = " + it + "  realShowWidth=" + realShowWidth
                )
                realShowWidth = it
            }
        }

        Logger.debug(
            TAG,
            "steamType=" + steamType + " mouseType = " + mouseType + " controller=" + controller
                    + "  mouseMode=" + mouseMode + " mKeyMode=" + keyMode + " realShowWidth=" + realShowWidth + " screenH=" + screenHeight
        )
        //横屏操作，交换值宽高
        if (screenHeight > realShowWidth) {
            // Swapping keeps realShowWidth as the larger side, so positions are computed for
            // landscape even when the metrics report portrait.
            val temp = screenHeight
            screenHeight = realShowWidth
            realShowWidth = temp
        }
        //设置keyMode
        this.keyMode = mode
        //通知图层，视情况设置显隐
        CoreFactory.getCore(ICloudGameCore::class.java).setKeyMode(
            KeyMode.fromMode(
                mode
            )
        )

        // Each ButtonEntity yields one view, added to rootView and recorded in buttonViews or
        // mouseViews.
        buttonList.indices.forEach {
            //button的基准控制数据
            val buttonEntity = buttonList[it]
            //获取按键本身的值
            val key = buttonEntity.mean
            //键盘按键的名称
            val keyText = buttonEntity.text
            //位置的比例
            val pos = buttonEntity.pos
            // An empty pos array places the control at the 50%/50% centre of the area.
            val posX = if (pos.isNotEmpty()) {
                pos[0]
            } else {
                50.0f
            }
            val posY = if (pos.isNotEmpty()) {
                pos[1]
            } else {
                50.0f
            }
            //按键类型
            val btnStyleType = buttonEntity.btnStyleType
            //触发类型
            val pressType = buttonEntity.pressType
            //按键的图片
            val pic = buttonEntity.icon
            //内容类型（文字或图片）
            val typeName = buttonEntity.contType
            when (btnStyleType) {

                // The three key sizes share one path. Only contType decides between a text view
                // and an icon layout, and any other contType creates nothing.
                BtnStyleType.Big.type, BtnStyleType.Medium.type, BtnStyleType.Small.type -> {
                    //按键

                    when (typeName) {
                        ContType.Text.type -> {
                            //文字
                            DragView(context).apply {
                                //拖动view相关
                                rootView.addView(this)
                                // The cast relies on rootView creating RelativeLayout.LayoutParams
                                // for added children, as a RelativeLayout does.
                                val dragParam =
                                    layoutParams as RelativeLayout.LayoutParams
                                // In Default mode the size comes from MapMathUtils for the style.
                                // In custom and edit modes it is baseWidth times multiple in dp,
                                // so for example baseWidth 40 and multiple 1.5 give 60dp.
                                val btnSize = when (mode) {
                                    KeyMode.Default.mode -> {
                                        //默认显示的模式
                                        DensityUtils.dip2px(
                                            context,
                                            MapMathUtils.instance.getButtonSize(btnStyleType).toFloat()
                                        )
                                    }
                                    KeyMode.CustomeKey.mode, KeyMode.KeyEdit.mode -> {
                                        //根据基准宽度和倍数计算
                                        DensityUtils.dip2px(context,buttonEntity.baseWidth * buttonEntity.multiple)
                                    }
                                    else -> {
                                        // Any other mode, such as Hide, gives a size of 0.
                                        0
                                    }
                                }
                                setText(keyText)
                                gravity = Gravity.CENTER
                                // Size and margins are set before the press events are bound and
                                // the drag state is configured.
                                setViewPosition(
                                    this,
                                    dragParam,
                                    btnSize,
                                    realShowWidth,
                                    screenHeight,
                                    posX,
                                    posY
                                )
                                //事件绑定
                                bindPressEvents(key, steamType, context, pressType, this)
                                //拖动view相关
                                setupDragView(
                                    this,
                                    mode,
                                    context,
                                    buttonEntity
                                )
                                // Recorded so later mode switches can show or hide this key.
                                buttonViews.add(this)

                            }
                        }
                        ContType.Pic.type -> {
                            //图片
                            DragRelativeLayout(context).apply dragLayout@{
                                //拖动view相关
                                rootView.addView(this)
                                val params = this.layoutParams as RelativeLayout.LayoutParams
                                val btnSize = when (mode) {
                                    KeyMode.Default.mode -> {
                                        //默认显示的模式
                                        DensityUtils.dip2px(
                                            context,
                                            MapMathUtils.instance.getButtonSize(btnStyleType).toFloat()
                                        )
                                    }
                                    KeyMode.CustomeKey.mode, KeyMode.KeyEdit.mode -> {
                                        //根据基准宽度和倍数计算
                                        DensityUtils.dip2px(context,buttonEntity.baseWidth * buttonEntity.multiple)
                                    }
                                    else -> 0
                                }
                                setViewPosition(
                                    this,
                                    params,
                                    btnSize,
                                    realShowWidth,
                                    screenHeight,
                                    posX,
                                    posY
                                )

                                //主要是给image 赋值
                                val iconSize = DensityUtils.dip2px(context, 30.0f)
                                // The icon is a fixed 30dp, centred inside the button whatever the
                                // button's own size is.
                                RecycleImageView(context).apply {
                                    this@dragLayout.addView(this)
                                    val imageParam =
                                        this.layoutParams as RelativeLayout.LayoutParams
                                    imageParam.width = iconSize
                                    imageParam.height = iconSize
                                    imageParam.addRule(RelativeLayout.CENTER_IN_PARENT)
                                    // In Default mode the entity's icon is loaded when present. In
                                    // edit and custom modes the image is looked up from the key
                                    // code instead.
                                    if (mode == KeyMode.Default.mode) {
                                        //默认显示的模式
                                        //读取点赋值,有一些是空格的缺失图片
                                        pic?.let {
                                            (ImageManager.instance()).loadImage(
                                                pic,
                                                this,
                                                ImageConfig.defaultImageConfig(), -1
                                            )
                                        }
                                    } else if (mode == KeyMode.KeyEdit.mode || mode == KeyMode.CustomeKey.mode) {
                                        //根据按键值对应的图片显示
                                        val path = GameUtils.instance.getImagePath(key[0])
                                        // The lookup uses key[0], so these modes expect mean to
                                        // hold at least one code. A null path loads nothing.
                                        path?.let {
                                            (ImageManager.instance()).loadImage(
                                                path,
                                                this,
                                                ImageConfig.defaultImageConfig(), -1
                                            )
                                        }
                                    }
                                }
                                //事件绑定
                                bindPressEvents(key, steamType, context, pressType, this)
                                //拖动view相关
                                setupDragView(
                                    this,
                                    mode,
                                    context,
                                    buttonEntity
                                )
                                buttonViews.add(this)

                            }
                        }
                    }
                }
                // Rocker and direction pads share one fixed 150dp square, so their baseWidth and
                // multiple are not used.
                BtnStyleType.Rocket.type
                    , BtnStyleType.RocketDirection.type -> {
                    //遥感，方向键
                    val itemView: View = if (btnStyleType == BtnStyleType.Rocket.type) {
                        //遥杆
                        LayoutInflater.from(context).inflate(
                            R.layout.rocket_view,
                            null
                        )
                    } else {
                        //方向键
                        LayoutInflater.from(context).inflate(
                            R.layout.rocket_direction_view,
                            null
                        )
                    }
                    // Because the inflated view has no parent, its layout params come from
                    // rootView on this add.
                    rootView.addView(itemView)
                    //设置默认范围
                    val rocketParam =
                        itemView.layoutParams as RelativeLayout.LayoutParams
                    val rocketSize = DensityUtils.dip2px(context, 150.0f)
                    setViewPosition(
                        itemView,
                        rocketParam,
                        rocketSize,
                        realShowWidth,
                        screenHeight,
                        posX,
                        posY
                    )
                    //拖动view相关
                    setupDragView(
                        itemView,
                        mode,
                        context,
                        buttonEntity
                    )
                    buttonViews.add(itemView)
                    // The listener is attached only if the layout holds a view with id
                    // rocket_view. Callbacks fire on direction changes across eight directions.
                    val rockView = itemView.findViewById<RockerView>(R.id.rocket_view)
                    rockView?.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE)
                    rockView?.setOnShakeListener(
                        RockerView.DirectionMode.DIRECTION_8,
                        KeyCreateShakeListener(btnStyleType, steamType, context)
                    )
                }
                // A mouse toggle also marks that the layout has left/right mouse buttons.
                BtnStyleType.MouseType.type -> {
                    //鼠标
                    hasMouseLeftOrRight = true
                    //鼠标左右键点击摇杆
                    MouseView(context).apply {
                        rootView.addView(this)
                        val mousePram = layoutParams as RelativeLayout.LayoutParams
                        // The toggle has a fixed 118x28dp size. Its margins centre it on the
                        // percentage point without being bounded to the area. For example, a width
                        // of 236px at posX 50 on a 2000px area gives a left margin of 1000 - 118 =
                        // 882.
                        val width = DensityUtils.dip2px(context, 118f)
                        val height = DensityUtils.dip2px(context, 28f)
                        //固定值宽高，需要注意在边界情况下的处理
                        val realLeft = (realShowWidth * posX / 100 - width / 2)
                        val realTop = (screenHeight * posY / 100 - height / 2)
                        mousePram.leftMargin = realLeft.toInt()
                        mousePram.topMargin = realTop.toInt()
                        layoutParams = mousePram
                        setOnCheckedChangeListener(KeyCreateCheckedChangeListener(context, steamType))

                        // Each new toggle starts on the left mouse button, which sets mouseType
                        // before applyMouseMode runs below.
                        applyMouseType(true, context, steamType)

                        //拖动view相关
                        setupDragView(
                            this,
                            mode,
                            context,
                            buttonEntity
                        )
                        // Kept in mouseViews, not buttonViews, so Click mode controls its
                        // visibility.
                        mouseViews.add(this)

                    }
                }
            }

        }


        //对于鼠标的处理地方
        Logger.info(TAG, "mousetype=$mouseType  hasMouseLeftOrRight=$hasMouseLeftOrRight")
        // Run after all views exist, so the visibility pass reaches every button and mouse view.
        // Zoom is not requested here.
        applyMouseMode(
            steamType,
            context,
            relativeLayout,
            mouseMode,
            mouseType,
            false
        )


        // the new views take the keys' alpha
        GameUtils.instance.restoreViewAlpha(GameUtils.instance.getCurrentKeyInfo(), buttonViews, mouseViews)

        //设置keyMode
        GameUtils.instance.setKeyMode(keyMode)
        //根据mode 设置初始可见性
        if (keyMode == KeyMode.Hide.mode) {
            // Hide mode hides the keys after updateViewVisibility has run. The mouse views follow
            // mouseMode only.
            Logger.info(TAG, "按键隐藏模式，隐藏按键")
            hideButtons()
        }


        //处理移动同步的信息 -
        val touchSubscriber = EventCenter.getDefault()
            .register(CanTouchEvent::class.java) //限定了接收数据类型
            .aeiy(AndroidSchedulers.mainThread())
            .aelv(
                CanTouchSubscriber(
                    steamType, context,
                    relativeLayout
                )
            )


        // Each registration names one event class and AndroidSchedulers.mainThread(), and yields a
        // Disposable. The mode and scale subscribers get this call's steamType, context and
        // overlay layout.
        val mouseSubscriber = EventCenter.getDefault()
            .register(SwitchMouseModeEvent::class.java) //限定了接收数据类型
            .aeiy(AndroidSchedulers.mainThread())
            .aelv(
                SwitchMouseModeSubscriber(
                    steamType, context,
                    relativeLayout
                )
            )

        val scaleSubscriber = EventCenter.getDefault()
            .register(ScaleResetEvent::class.java) //限定了接收数据类型
            .aeiy(AndroidSchedulers.mainThread())
            .aelv(
                ScaleResetSubscriber(
                    relativeLayout, steamType, context
                )
            )

        val quitGameSubscriber = EventCenter.getDefault()
            .register(QuitGameResEvent::class.java) //限定了接收数据类型
            .aeiy(AndroidSchedulers.mainThread())
            .aelv(QuitGameSubscriber())


        val alphaSubscriber = EventCenter.getDefault()
            .register(ViewAlphaSwitchEvent::class.java) //限定了接收数据类型
            .aeiy(AndroidSchedulers.mainThread())
            .aelv(AlphaSwitchSubscriber())


        //事件加到列表，后续销毁
        subscriptions.add(alphaSubscriber)
        // All five are stored so the next reset can dispose them. Without this, subscribers from
        // older layouts would keep reacting.
        subscriptions.add(touchSubscriber)
        subscriptions.add(mouseSubscriber)
        subscriptions.add(scaleSubscriber)
        subscriptions.add(quitGameSubscriber)


    }

    /**
     * 给相应的view 赋值
     */
    private fun setViewPosition(
        view: View,
        params: RelativeLayout.LayoutParams,
        size: Int,
        realShowWidth: Int,
        screenHeight: Int,
        posX: Float,
        posY: Float
    ) {
        // Width and height are both set to size, so every control placed here is square.
        params.apply {
            width = size
            height = size
        }

        // posX and posY are percentages of the area, and half the size is subtracted so the point
        // becomes the view's centre.
        val realLeft = (realShowWidth * posX / 100).toInt() - (size / 2)
        val realTop = (screenHeight * posY / 100).toInt() - (size / 2)

        //边界情况的处理
        val finalLeftOffset = if (realShowWidth - realLeft < size) {
            //需要调整到加上宽度的距离能够刚好绘制下
            realShowWidth - size
        } else {
            realLeft
        }


        // Overflow past the right or bottom edge is pulled back to end exactly at that edge. For
        // example, with a 2000px width, posX 98 and size 150: 1960 - 75 = 1885, and since 2000 -
        // 1885 = 115 < 150, the left margin becomes 1850.
        val finalTopOffset = if (screenHeight - realTop < size) {
            //需要调整到加上宽度的距离能够刚好绘制下
            screenHeight - size
        } else {
            realTop
        }


        // Negative values are clamped to 0 after the edge pull. For example, posX 1 gives 20 - 75
        // = -55, which becomes 0. A size larger than the area ends up pinned at 0.
        val finalTop = if (finalTopOffset >= 0) {
            finalTopOffset
        } else {
            0
        }

        val finalLeft = if (finalLeftOffset < 0) {
            0
        } else {
            finalLeftOffset

        }


        params.apply {
            leftMargin = finalLeft
            topMargin = finalTop
        }
        // Reassigning layoutParams makes the view pick up the changed margins.
        view.layoutParams = params
    }


    /**
     * 关闭操作  销毁相关持有
     */
    fun reset(rootView: ViewGroup) {

        // Only per-layout state is restored here. mouseMode and keyMode keep their values.
        hasMouseLeftOrRight = false //默认不设置左右鼠标

        mouseType = Mousetype.MouseNone.type//还原初始值

        rocketKeys.clear()

        rocketDirectionKeys.clear()

        steamType = 0

        //清空list view
        buttonViews.clear()
        mouseViews.clear()


        //事件解绑
        subscriptions.forEach {
            // Disposables that are already disposed are skipped, and the list is then emptied.
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        subscriptions.clear()

        // Removing all children drops every view that the lists referred to. The root is made
        // visible again for the next addView.
        rootView.removeAllViews()
        rootView.visibility = View.VISIBLE
    }


}
