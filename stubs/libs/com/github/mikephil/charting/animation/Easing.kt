// Stand-in for MPAndroidChart (JitPack only, not served on Maven Central): easing functions.
package com.github.mikephil.charting.animation

import android.animation.TimeInterpolator

object Easing {
    fun interface EasingFunction : TimeInterpolator

    @JvmField
    val EaseInOutQuad = EasingFunction { t -> if (t < 0.5f) 2 * t * t else 1 - 2 * (1 - t) * (1 - t) }
}
