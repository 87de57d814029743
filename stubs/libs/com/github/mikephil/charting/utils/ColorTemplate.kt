// Stand-in for MPAndroidChart (JitPack only, not served on Maven Central): colour palettes.
package com.github.mikephil.charting.utils

object ColorTemplate {
    @JvmField
    val MATERIAL_COLORS = intArrayOf(0xFF009688.toInt(), 0xFFFFC107.toInt(), 0xFF3F51B5.toInt(), 0xFFF44336.toInt())

    @JvmField
    val VORDIPLOM_COLORS = intArrayOf(0xFFC0FF8C.toInt(), 0xFFFFF78C.toInt(), 0xFFFFD08C.toInt(), 0xFF8CEAFF.toInt(), 0xFFFF8C9D.toInt())
}
