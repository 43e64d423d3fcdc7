/*
 * Turns touches on the game view into remote mouse and keyboard input for a cloud-game stream, and
 * binds on-screen keys to key codes. setMouseMode first points ScaleCreateUtil at the context's
 * ScaleListener or clears it, then installs a touch listener for the chosen mouse mode. In Click
 * mode, touches are scaled from screen pixels into video pixels and sent through YYGameController
 * as absolute moves plus button press and release. The bind methods attach per-key listeners that
 * end in sendKeyCodes. All touch state lives in this singleton, so every listener it installs
 * reads and writes the same fields; fixDiv and blackBarsAtSides are read on each Click-mode event
 * and never assigned here.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.yy

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.inter.ICloudGameStreamCore
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.MouseMode
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.Mousetype
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.MoveLocType
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.gesture.ScaleCreateUtil
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.inter.ScaleListener
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.util.GameUtils
import com.yy.mobile.util.log.Logger
import com.garvato.core.CoreFactory
import kotlin.math.abs

object YyCreateUtil {

    const val TAG = "YyCreateUtil"

    /**
     * Previous touch point; each Click-mode move takes its pan delta from it and then overwrites
     * it, so deltas are per event rather than since the down.
     */
    var lastX = 0f
    var lastY = 0f

    /**
     * Finger spacing captured at ACTION_POINTER_DOWN; every later pinch move compares its spacing
     * against this baseline, which the move branch does not refresh.
     */
    var oldDist = 0.0
    var moveDist = 0.0

    /**
     * Fingers down in zoom mode: set to 1 on down and raised or lowered by pointer events; 1 pans,
     * 2 scales, and any other count does nothing on move.
     */
    var touchCount = 0
    var hasMoved = false

    var fixDiv = 0f

    /** Whether the video's aspect-fit black bars lie left and right of it (fixDiv comes off x), else above and below (off y). */
    var blackBarsAtSides = true
    var scale = 1.0f

    /**
     * Latest touch point, written on every down, up and move in Click mode.
     */
    var currentX = 0.0f
    var currentY = 0.0f

    /**
     * Which button Click mode presses: left sends flag 1, right sends flag 2, and any other value
     * moves the pointer without pressing a button.
     */
    var mouseType: Int = Mousetype.MouseTypeLeft.type
        set(value) {
            Logger.debug(TAG , "setMouseType  old = $field  new=$value" )
            field = value
        }

    var capsLockState:Short = 0

    /**
     * Replaces the touch listener on touchView according to mouseMode; a mode matching none of the
     * four branches leaves the old listener in place. needZoom decides both the scale wiring and
     * whether a mode's listener pans and zooms the view or drives the remote mouse.
     */
    fun setMouseMode(context: Context, touchView: ViewGroup, mouseMode: Int, type: Int, needZoom:Boolean){
        mouseType = type

        if (needZoom) {
            // When needZoom is true but the context is not a ScaleListener, neither branch calls
            // setScaleListener, so any listener set earlier stays.
            if (context is ScaleListener) {
                val listener: ScaleListener = context
                // Forwards every scale callback to the context, logging it first
                ScaleCreateUtil.setScaleListener(object : ScaleListener {
                    override fun setIsCanTouch(canTouch: Boolean) {
                        Logger.info(TAG, "setIsCanTouch caTouch=$canTouch")
                        listener.setIsCanTouch(canTouch)
                    }

                    override fun setInitScale() {
                        Logger.info(TAG, "setInitScale")
                        listener.setInitScale()
                    }

                    override fun setScale(scale: Float) {
                        Logger.info(TAG, "setScale scale=$scale")
                        listener.setScale(scale)
                    }

                    override fun setPivot(x: Float, y: Float) {
                        Logger.info(TAG, "setPivot x=$x y=$y")
                        listener.setPivot(x, y)
                    }
                })
            }
        } else {
            ScaleCreateUtil.setScaleListener(null)
        }

        when (mouseMode) {
            MouseMode.Click.mode -> {

                val dm = context.resources.displayMetrics

                var w = dm.widthPixels
                var h = dm.heightPixels
                // Display metrics may be read in portrait, so the sides are swapped to make w the
                // long side: 1080x2400 becomes w=2400, h=1080. They are sampled once, when the
                // listener is installed.
                if (w < h) {
                    val t = w
                    w = h
                    h = t
                }

                // Last mouse position sent, shared by the down and move branches of this one
                // listener.
                var mouseX = 0
                var mouseY = 0

                touchView.setOnTouchListener(object : View.OnTouchListener {
                    override fun onTouch(v: View, event: MotionEvent): Boolean {
                        // The video size is fetched on every event, so a change in stream
                        // resolution takes effect at the next touch.
                        val cloudGameStreamCore = CoreFactory.getCore(ICloudGameStreamCore::class.java)
                        val videoWH = cloudGameStreamCore.videoSize
                        val videoW = videoWH.first
                        val videoH = videoWH.second
                        val vh = h.toFloat() / videoH
                        val vw = w.toFloat() / videoW

                        // The smaller screen-to-video ratio is the aspect-fit scale. For example,
                        // a 2400x1080 screen and a 1920x1080 video give vw=1.25 and vh=1.0, so
                        // ratio=1.0. With fixDiv=240 and bars at the sides, a touch at x=300 maps
                        // to mouseX=(300-240)/1.0=60.
                        val ratio = if (vh > vw) vw else vh

                        when (event.actionMasked) {
                            MotionEvent.ACTION_DOWN -> {
                                lastX = event.x
                                lastY = event.y

                                currentX = event.x
                                currentY = event.y
                                touchCount = 1

                                if (blackBarsAtSides){
                                    // With the bars at the sides fixDiv is taken off x, with them above
                                    // and below off y, before scaling; it shifts the touch origin onto
                                    // the video's left or top edge along that axis.
                                    mouseX = ((event.x.toInt() - fixDiv) / ratio).toInt()
                                    mouseY = (event.y / ratio).toInt()
                                }else{
                                    mouseX = (event.x / ratio ).toInt()
                                    mouseY = ((event.y.toInt() - fixDiv) / ratio).toInt()
                                }
                                // The pointer moves to the touch point before the button goes
                                // down, so the press lands at that position.
                                YYGameController.moveMouse(mouseX, mouseY, MoveLocType.AbsoluteType)
                                // Touching down sends the flag from getMousePressFlag and lifting
                                // sends getMouseReleaseFlag; each down pairs with the opposite call
                                // on up, so the two must change together.
                                if (mouseType == Mousetype.MouseTypeLeft.type) {
                                    YYGameController.sendMouseButton(YyCodeUtils.getMousePressFlag(1))
                                } else if (mouseType == Mousetype.MouseTypeRight.type) {
                                    YYGameController.sendMouseButton(YyCodeUtils.getMousePressFlag(2))
                                }


                                Logger.info(TAG, "touchView event.action = ${event.action} mouseMode= ${mouseMode}  x = ${event.x}  y=${event.y}" +
                                        "  videoW=$videoW  videoH=$videoH ratiow=$vw ratioH=$vh w=$w h=$h  fixDiv=$fixDiv lastX=$mouseX")

                            }
                            MotionEvent.ACTION_UP -> {
                                currentX = event.x
                                currentY = event.y

                                if (needZoom) {
                                    // 复位
                                    touchCount = 0
                                    lastX = 0f
                                    lastY = 0f
                                }
                                if (mouseType == Mousetype.MouseTypeLeft.type) {
                                    YYGameController.sendMouseButton(YyCodeUtils.getMouseReleaseFlag(1))
                                } else if (mouseType == Mousetype.MouseTypeRight.type) {
                                    YYGameController.sendMouseButton(YyCodeUtils.getMouseReleaseFlag(2))
                                }
                            }
                            MotionEvent.ACTION_MOVE -> {
                                currentX = event.x
                                currentY = event.y
                                // Whole-pixel distances from the previous event; a move of under
                                // one pixel on both axes truncates to 0 and sends no mouse move.
                                val absDx = abs(event.x - lastX).toInt()
                                val absDy = abs(event.y - lastY).toInt()
                                if (needZoom) {
                                    if (touchCount == 1) { // Scroller
                                        // Pan delta is previous minus current, so a finger moving
                                        // right by 10 gives disX=-10.
                                        val disX = lastX - event.x
                                        val disY = lastY - event.y
                                        ScaleCreateUtil.moveView(disX, disY, v)
                                    } else if (touchCount == 2) { // ScaleView
                                        moveDist = ScaleCreateUtil.calcSpacing(event)
                                        val space = moveDist - oldDist
                                        // The spacing change is taken as a fraction of the view
                                        // width and added to the current scale. For example,
                                        // oldDist 200, moveDist 300 and width 1000 give 0.1, so
                                        // scaleX 1.0 becomes 1.1. A result of exactly 1.0, or 2.0
                                        // and above, applies nothing and leaves the view at its
                                        // present scale; anything below 1.0 is held at 1.0.
                                        val percentage = space / v.width
                                        val scale = (v.scaleX + percentage).toFloat()
                                        Logger.info(TAG, "space=$space scale=$scale moveDist=$moveDist oldDist=$oldDist")
                                        if (scale > 1.0f && scale < 2.0f) { //最大放大至2倍
                                            ScaleCreateUtil.scaleView(scale, v)
                                        } else if (scale < 1.0f) {
                                            ScaleCreateUtil.scaleView(1.0f, v)
                                        }
                                    }
                                } else {
                                    if (absDx > 0 || absDy > 0) {
                                        if (blackBarsAtSides){
                                            mouseX = ((event.x - fixDiv) / ratio).toInt()
                                            mouseY = (event.y / ratio).toInt()
                                        }else{
                                            mouseX = (event.x / ratio ).toInt()
                                            mouseY = ((event.y - fixDiv) / ratio).toInt()
                                        }
                                        YYGameController.moveMouse(mouseX, mouseY, MoveLocType.AbsoluteType)

                                        Logger.info(TAG, "touchView event.action = ${event.action} mouseMode= ${mouseMode}  x = ${event.x}  y=${event.y}" +
                                                "  videoW=$videoW  videoH=$videoH ratiow=$vw ratioH=$vh w=$w h=$h fixDiv=$fixDiv lastX=$mouseX")
                                    }
                                }

                                // Stored after every move, in both the zoom and mouse paths, so
                                // the next delta measures from here.
                                lastX = event.x
                                lastY = event.y
                            }
                            MotionEvent.ACTION_POINTER_DOWN -> {
                                if (needZoom) {
                                    // The baseline is the spacing at the moment the extra finger
                                    // lands; counting that finger switches the move branch from
                                    // panning to scaling.
                                    oldDist = ScaleCreateUtil.calcSpacing(event)
                                    touchCount += 1
                                } else if (GameUtils.isTwoPointerEnabled()) {
                                    // the settings' two-finger switch: a second finger goes on to the next mouse mode
                                    GameUtils.handler.post(PointTwoRunnable(GameUtils.nextMouseMode(mouseMode)))
                                }
                            }
                            MotionEvent.ACTION_POINTER_UP -> {
                                if (needZoom) {
                                    // Lifting one of two fingers drops the count back to 1, and
                                    // the move branch returns to panning.
                                    touchCount -= 1
                                }
                            }
                            else -> {

                            }
                        }
                        // Every event is consumed, unhandled actions included, so touchView's own
                        // touch handling never runs for them.
                        return true
                    }
                })
            }
            // Slide and Slide_Click install the same listener choice; the non-zoom
            // SlideTouchListener receives the mode it was chosen for.
            MouseMode.Slide.mode -> {
                if (needZoom) {
                    touchView.setOnTouchListener(ZoomTouchListener.instance)
                } else {
                    touchView.setOnTouchListener(SlideTouchListener(mouseMode))
                }
            }
            MouseMode.Hide.mode -> {
                if (needZoom) {
                    touchView.setOnTouchListener(PinchZoomTouchListener)
                } else {
                    touchView.setOnTouchListener(ConsumeTouchListener)
                }
            }
            MouseMode.Slide_Click.mode ->{
                if (needZoom) {
                    touchView.setOnTouchListener(ZoomTouchListener.instance)
                } else {
                    touchView.setOnTouchListener(SlideTouchListener(mouseMode))
                }
            }
        }
    }

    /**
     * Click
     */
    fun bindSingleClick(eventCode: List<Int>, view: View?) {
        // A null view binds nothing; each call creates a fresh listener over the given codes,
        // replacing any listener the view already had.
        view?.let {
            val touchListener = SingleClickTouchListener(eventCode)
            view.setOnTouchListener(touchListener)
        }
    }

    /**
     * LongPressClick
     */
    fun bindLongPressClick(eventCode: List<Int>, view: View?) {

        view?.let {
            view.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    Logger.infoFormat(TAG, "yy longPressClick event.action:%d ,event.actionMasked:%d", event.action, event.actionMasked)
                    // 筛选无效点击
                    val x = event.x
                    val y = event.y
                    val width = v.width
                    // An invalid touch clears the selected state and is consumed without sending
                    // any code.
                    if (GameUtils.isInvalidClick(x, y, width, event)) {
                        Logger.info(TAG, "无效点击 x = $x y=$y width = $width")
                        view.isSelected = false
                        return true
                    }

                    // event.action is compared whole, so only plain DOWN and UP act, and pointer
                    // and other actions send nothing. DOWN selects the view, sends every code
                    // pressed and then calls GameUtils.startPress.
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        v.isSelected = true
                        sendKeyCodes(true, eventCode)
                        GameUtils.startPress()
                    } else if (event.action == MotionEvent.ACTION_UP) {
                        v.isSelected = false
                        sendKeyCodes(false, eventCode)
                    }
                    return true
                }
            })
        }
    }

    /**
     * Sends codes in list order for both press and release, so releases are not reversed: [A, B]
     * goes down A, B and up A, B. isMouseEvent decides whether each code maps through YyCodeUtils
     * to a mouse-button flag or goes out as a key event.
     */
    fun sendKeyCodes(isDown: Boolean, codes: List<Int>) {
        if (isDown) {
            for (keyCode in codes) {
                // The log computes the press flag for every code, including codes that are then
                // sent as keys.
                Logger.info(TAG,  "$keyCode is mouseEvent value=${YyCodeUtils.getMousePressFlag(keyCode)}")
                if(YyCodeUtils.isMouseEvent(keyCode)){
                    YYGameController.sendMouseButton(YyCodeUtils.getMousePressFlag(keyCode))
                }else{
                    YYGameController.keyDown(keyCode)
                }
            }
        } else {
            for (keyCode in codes) {
                Logger.info(TAG,  "$keyCode is mouseEvent value=${YyCodeUtils.getMouseReleaseFlag(keyCode)}")
                if(YyCodeUtils.isMouseEvent(keyCode)){
                    YYGameController.sendMouseButton(YyCodeUtils.getMouseReleaseFlag(keyCode))
                }else{
                    YYGameController.keyUp(keyCode)
                }
            }
        }
    }

    /**
     * StatePressClick
     */
    fun bindStatePressClick(eventCode: List<Int>, view: View?) {
        view?.let {
            // This listener receives the view as well as the codes; a null view binds nothing.
            view.setOnTouchListener(StatePressClickTouchListener(view, eventCode))
        }
    }

}
