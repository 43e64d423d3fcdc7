/*
 * Builds unstarted ObjectAnimators that take a view's scale or translation on one axis from one
 * float value to another; the caller sets their timing and starts them.
 */
package com.yy.mobile.plugin.dreamerchannel.core.utils

import android.animation.ObjectAnimator
import android.view.View

/** The animators of the room's view animations. */
object AnimationUtil {

    /**
     * Scale values are multiples of the view's own size, 1 being its unscaled size.
     */
    @JvmStatic
    fun createScaleXAnimator(view: View, from: Float, to: Float): ObjectAnimator =
        ObjectAnimator.ofFloat(view, View.SCALE_X, from, to)

    @JvmStatic
    fun createScaleYAnimator(view: View, from: Float, to: Float): ObjectAnimator =
        ObjectAnimator.ofFloat(view, View.SCALE_Y, from, to)

    @JvmStatic
    fun createTranslationXAnimator(view: View, from: Float, to: Float): ObjectAnimator =
        ObjectAnimator.ofFloat(view, View.TRANSLATION_X, from, to)

    @JvmStatic
    fun createTranslationYAnimator(view: View, from: Float, to: Float): ObjectAnimator =
        ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, from, to)
}
