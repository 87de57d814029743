/*
 * Paints views in the company's brand colors, which come from the stored user profile. Every
 * method first reads the role list from PreferencesProfileUser and proceeds only when the first
 * role's company has a style. Otherwise it either leaves the views unchanged or falls back to the
 * app resource R.color.primaryColor. Color strings are turned into ints with Color.parseColor,
 * which needs a form such as "#RRGGBB". The overloads differ only in which views of a screen they
 * tint: primary color for backgrounds, a button color for buttons and a primary text color for
 * text.
 */
package elterel.ciom.utils

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import elterel.ciom.R

import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout

import de.hdodenhof.circleimageview.CircleImageView

object UtilsUiCorporate {

    /**
     * All views are optional, and any that are passed null are skipped. An empty or null stored
     * color also leaves every view untouched.
     */
    fun paintUICorporate(
        toolbar: ConstraintLayout? = null,
        btnBack: ImageView? = null,
        linearLayout: LinearLayout? = null,
        textView: TextView? = null
    ) {
        val rolCompany = PreferencesProfileUser.getsRolByCompany()
        if (rolCompany != null && rolCompany.isNotEmpty() && rolCompany[0].company.style != null) {
            val color = PreferencesProfileUser.getColorPrimaryColor()
            if (!color.isNullOrEmpty()) {
                toolbar?.setBackgroundColor(Color.parseColor(color))
                btnBack?.setBackgroundColor(Color.parseColor(color))
                linearLayout?.setBackgroundColor(Color.parseColor(color))
                textView?.setBackgroundColor(Color.parseColor(color))
            }
        }
    }

    /**
     * Header variant: backgrounds and the camera icon use the primary color, and the two labels
     * use the separate primary text color.
     */
    fun paintUICorporate(
        toolbar: View,
        cardHeader: ConstraintLayout,
        txtMissions: TextView,
        txtLevel: TextView,
        imgSmallCamera: CircleImageView
    ) {
        val rolCompany = PreferencesProfileUser.getsRolByCompany()
        if (rolCompany != null && rolCompany.isNotEmpty() && rolCompany[0].company.style != null) {
            val colorPrimary = PreferencesProfileUser.getColorPrimaryColor()
            val colorPrimaryText = PreferencesProfileUser.getColorPrimaryTextColor()
            if (colorPrimary.isNullOrEmpty() || colorPrimaryText.isNullOrEmpty()) return

            toolbar.setBackgroundColor(Color.parseColor(colorPrimary))
            cardHeader.setBackgroundColor(Color.parseColor(colorPrimary))
            txtMissions.setTextColor(Color.parseColor(colorPrimaryText))
            txtLevel.setTextColor(Color.parseColor(colorPrimaryText))
            // SRC_ATOP keeps the image's alpha but replaces its visible pixels with the brand
            // color.
            imgSmallCamera.setColorFilter(Color.parseColor(colorPrimary), android.graphics.PorterDuff.Mode.SRC_ATOP)
        }
    }

    fun paintUICorporate(
        context: Context?,
        toolbar: ConstraintLayout? = null,
        tabLayout: TabLayout? = null,
        title: TextView? = null
    ) {
        val rolCompany = PreferencesProfileUser.getsRolByCompany()
        if (context != null && rolCompany != null && rolCompany.isNotEmpty() && rolCompany[0].company.style != null) {
            // The branch yields either the stored hex string or a color resource id. The result is
            // therefore typed Any and resolved by its runtime type below.
            val color = when {
                PreferencesProfileUser.getColorPrimaryColor() != null && PreferencesProfileUser.getColorPrimaryColor() != "" -> {
                    PreferencesProfileUser.getColorPrimaryColor()
                }
                else -> {
                    R.color.primaryColor
                }
            }

            val colorInt = if (color is String) {
                Color.parseColor(color)
            } else {
                ContextCompat.getColor(context, color as Int)
            }

            toolbar?.setBackgroundColor(colorInt)
            tabLayout?.setBackgroundColor(colorInt)
            // Unselected tabs use white text and the selected tab uses the brand color.
            tabLayout?.setTabTextColors(ContextCompat.getColor(context, R.color.white), colorInt)
            title?.setBackgroundColor(colorInt)
        }
    }

    /**
     * The toolbar takes the primary color, while the optional button takes the separate button
     * color.
     */
    fun setColorProfile(toolbar: View, btn: Button? = null) {
        val rolCompany = PreferencesProfileUser.getsRolByCompany()
        if (rolCompany != null && rolCompany.isNotEmpty() && rolCompany[0].company.style != null) {
            val colorPrimaryColor = PreferencesProfileUser.getColorPrimaryColor()
            val colorPrimaryButton = PreferencesProfileUser.getColorPrimaryButtonColor()
            toolbar.setBackgroundColor(Color.parseColor(colorPrimaryColor))
            if (btn != null) {
                btn.setBackgroundColor(Color.parseColor(colorPrimaryButton))
            }
        }
    }

    /**
     * Unlike the paintUICorporate overloads, this always paints something: the brand color when a
     * style exists, otherwise the app's primaryColor resource.
     */
    fun setColorType(context: Context, type: LinearLayout) {
        val rolCompany = PreferencesProfileUser.getsRolByCompany()
        if (rolCompany != null && rolCompany.isNotEmpty() && rolCompany[0].company.style != null) {
            val colorPrimaryColor = PreferencesProfileUser.getColorPrimaryColor()
            type.setBackgroundColor(Color.parseColor(colorPrimaryColor))
        } else {
            val colorPrimary = ContextCompat.getColor(context, R.color.primaryColor)
            type.setBackgroundColor(colorPrimary)
        }
    }

    /**
     * Same brand-or-default rule as setColorType, but it returns the color int for callers that
     * apply it themselves.
     */
    fun getColorType(context: Context): Int {
        val rolCompany = PreferencesProfileUser.getsRolByCompany()
        if (rolCompany != null && rolCompany.isNotEmpty() && rolCompany[0].company.style != null) {
            return Color.parseColor(PreferencesProfileUser.getColorPrimaryColor())
        } else {
            return ContextCompat.getColor(context, R.color.primaryColor)
        }
    }

    fun setColorType(context: Context, type: ConstraintLayout) {
        val rolCompany = PreferencesProfileUser.getsRolByCompany()
        if (rolCompany != null && rolCompany.isNotEmpty() && rolCompany[0].company.style != null) {
            val colorPrimaryColor = PreferencesProfileUser.getColorPrimaryColor()
            type.setBackgroundColor(Color.parseColor(colorPrimaryColor))
        } else {
            val colorPrimary = ContextCompat.getColor(context, R.color.primaryColor)
            type.setBackgroundColor(colorPrimary)
        }
    }

    fun setColorFragment(toolbar: ConstraintLayout, btn: MaterialButton? = null) {
        val rolCompany = PreferencesProfileUser.getsRolByCompany()
        if (rolCompany != null && rolCompany.isNotEmpty() && rolCompany[0].company.style != null) {
            val colorPrimaryColor = PreferencesProfileUser.getColorPrimaryColor()
            val colorPrimaryButton = PreferencesProfileUser.getColorPrimaryButtonColor()
            toolbar.setBackgroundColor(Color.parseColor(colorPrimaryColor))
            if (btn != null) {
                btn.setBackgroundColor(Color.parseColor(colorPrimaryButton))
            }
        }
    }

    /**
     * First sets the default background from colorDefault, a resource id, or from primaryColor.
     * The brand color then overrides it only when the style exists and the stored color is not
     * empty, so the view always ends up with some background.
     */
    fun setBackground(linearLayout: LinearLayout, colorDefault: Int? = null) {
        val rolCompany = PreferencesProfileUser.getsRolByCompany()
        linearLayout.background = ContextCompat.getDrawable(linearLayout.context, colorDefault ?: R.color.primaryColor)
        if (rolCompany != null && rolCompany.isNotEmpty() && rolCompany[0].company.style != null) {
            val colorPrimaryColor = PreferencesProfileUser.getColorPrimaryColor()
            if (!colorPrimaryColor.isNullOrEmpty()) {
                linearLayout.setBackgroundColor(Color.parseColor(colorPrimaryColor))
            }
        }
    }

    fun setColorView(view: View) {
        val rolCompany = PreferencesProfileUser.getsRolByCompany()
        if (rolCompany != null && rolCompany.isNotEmpty() && rolCompany[0].company.style != null) {
            view.setBackgroundColor(Color.parseColor(PreferencesProfileUser.getColorPrimaryColor()))
        }
    }

    /**
     * Returns 0, which as an ARGB int is fully transparent, when no company style exists. Callers
     * can test for 0 to keep their own color.
     */
    fun getColorButton(): Int {
        val rolCompany = PreferencesProfileUser.getsRolByCompany()
        if (rolCompany != null && rolCompany.isNotEmpty() && rolCompany[0].company.style != null) {
            return Color.parseColor(PreferencesProfileUser.getColorPrimaryButtonColor())
        }
        return 0
    }
    /**
     * Tints only the indeterminate drawable, so a progress bar in determinate mode keeps its
     * original color.
     */
    fun setColorProgressBar(context: Context, progressBar: ProgressBar) {
        val rolCompany = PreferencesProfileUser.getsRolByCompany()
        if (rolCompany != null && rolCompany.isNotEmpty() && rolCompany[0].company.style != null) {
            progressBar.indeterminateDrawable.setColorFilter(
                Color.parseColor(PreferencesProfileUser.getColorPrimaryColor()),
                android.graphics.PorterDuff.Mode.SRC_ATOP
            )
        }
    }


}
