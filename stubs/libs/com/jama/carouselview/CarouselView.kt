// Stand-in for CarouselView (com.jama.carouselview, JitPack only): the layouts only name the view.
package com.jama.carouselview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class CarouselView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
