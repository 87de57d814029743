/*
 * A search field widget: it inflates its layout, binds the icon and edit-text children, and waits
 * for refreshViewModel to store a SearchBarViewModel and wire hint, visibility, listeners, tint
 * and background from it. Search requests from the keyboard's search action, from typing when
 * searchOnWrite is set, and from clearing all go through search(), which hands the text, or null
 * when blank, to the view model's onSearch. A second text watcher keeps the clear icon and
 * keyboard in step with the text. In onlyText mode the field is not touch-focusable, and tapping
 * it opens a dialog whose answer replaces the text.
 */
package elterel.ciom.v2.viewComponents.searchBarView

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import elterel.ciom.R
import elterel.ciom.interfaces.DialogCallback
import elterel.ciom.utils.Dialogs
import elterel.ciom.utils.PreferencesProfileUser
import elterel.ciom.utils.hideKeyboard
import elterel.ciom.utils.showKeyboard
import elterel.ciom.v2.viewComponents.utils.backgroundView.BackgroundView
import elterel.ciom.v2.viewComponents.utils.backgroundView.BackgroundViewModel

import org.jetbrains.anko.runOnUiThread
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Children are bound once in init, but nothing is configured until refreshViewModel runs, so until
 * then the bar shows layout defaults and has no listeners.
 */
class SearchBarView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Null until refreshViewModel; every read uses safe calls, so a missing model or field falls
     * back to the defaults in configureView and configureBackground.
     */
    private var viewModel: SearchBarViewModel? = null
    private val searchIcon: ImageView
    private val divider: View
    private val filterIcon: ImageView
    internal val searchEditText: EditText
    private val clearIcon: ImageView
    private val linearLayout: LinearLayout
    private var searchTextWatcher: TextWatcher? = null

    // Lifecycle

    init {
        // Inflating into this must come first so the findViewById calls below can find the
        // children.
        View.inflate(context, R.layout.search_bar_view, this)
        searchIcon = findViewById(R.id.searchIcon)
        divider = findViewById(R.id.divider)
        filterIcon = findViewById(R.id.filterIcon)
        searchEditText = findViewById(R.id.searchEditText)
        clearIcon = findViewById(R.id.clearIcon)
        linearLayout = findViewById(R.id.linearLayout)
    }

    // API

    fun refreshViewModel(viewModel: SearchBarViewModel) {
        // Stored before configureView because configureView reads every setting from this field.
        this.viewModel = viewModel
        configureView()
    }

    // Configure

    private fun configureView() {
        val hint = viewModel?.hint ?: context.getString(R.string.hint_search_available_missions)
        // The filter icon and divider show only with a filter callback outside onlyText mode; with
        // onlyText true both stay hidden even when onFilterSearch is set.
        val visibilityFilterIcon = if (viewModel?.onFilterSearch != null && viewModel?.onlyText != true) View.VISIBLE else View.GONE
        val visibilitySearcIcon = if (viewModel?.onlyText != true) View.VISIBLE else View.GONE
        searchIcon.visibility = visibilitySearcIcon
        divider.visibility = visibilityFilterIcon
        filterIcon.visibility = visibilityFilterIcon
        searchEditText.hint = hint
        viewModel?.textSize?.let {
            searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, it)
        }
        viewModel?.textColor?.let {
            // textColor is treated as a color resource id and resolved through ContextCompat.
            searchEditText.setTextColor(ContextCompat.getColor(context, viewModel?.textColor ?: R.color.black85))
        }
        if (viewModel?.onlyText == true) {
            // Replaces the whole input type with just the capitalise-sentences flag.
            searchEditText.inputType = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs after search().
        searchEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()
            }
            false
        }
        searchTextWatcher?.let { searchEditText.removeTextChangedListener(it) }
        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // search(false) keeps the keyboard open while the user is still typing.
                if (viewModel?.searchOnWrite == true) {
                    search(false)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }
        searchTextWatcher = watcher
        searchEditText.addTextChangedListener(watcher)
        searchIcon.onClick {
            // When the field is blank, a tap focuses it and opens the keyboard; otherwise it only
            // hides the keyboard.
            if (isSearchTextEmpty()) {
                searchEditText.requestFocus()
                searchEditText.showKeyboard()
            } else {
                searchEditText.hideKeyboard()
            }
        }
        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs on every change so the clear icon appears and disappears with the text.
                refreshCloseIconVisibility()
                refreshKeyboardVisibility()
            }

            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })
        if (viewModel?.onlyText == true) {
            // With touch focus off, a tap reaches the onClick below instead of opening the
            // keyboard.
            searchEditText.isFocusableInTouchMode = false
        }
        searchEditText.onClick {
            if (viewModel?.onlyText == true) {
                val dialog = Dialog(context)
                val dialogTitle = viewModel?.dialogTitle ?: context.getString(R.string.message_observations)
                val dialogTitleDescription = context.getString(R.string.title_modal_ready)
                val dialogDescription = viewModel?.dialogDescription ?: context.getString(R.string.title_modal_detail_observations)
                // The dialog starts from the current text; on success the answer is set on the UI
                // thread, which also fires both text watchers.
                Dialogs.observationsDialog(context, dialog, dialogTitle, dialogTitleDescription, dialogDescription, searchEditText.text.toString(), null, R.color.buttonColor, true, object : DialogCallback() {
                    override fun onSuccess(answer: String) {
                        super.onSuccess(answer)
                        context.runOnUiThread {
                            searchEditText.setText(answer, TextView.BufferType.EDITABLE)
                        }
                    }
                })
            }
        }
        clearIcon.onClick {
            clearSearch()
        }
        filterIcon.onClick {
            viewModel?.onFilterSearch?.invoke()
        }
        // The style color wins, then the stored profile color, then R.color.primaryColor. A String
        // is parsed as a color string such as "#FF0000"; any other value is cast to Int and used
        // as a color resource id.
        var color: Any? = PreferencesProfileUser.getColorPrimaryColor()
        if (color == null || color == ""){
            color = R.color.primaryColor
        }
        viewModel?.style?.color?.let {
            color = it
        }
        var colorFilter = if (color is String){
            PorterDuffColorFilter(Color.parseColor(color as String), PorterDuff.Mode.SRC_IN)
        }else{
            PorterDuffColorFilter(ContextCompat.getColor(context, color as Int), PorterDuff.Mode.SRC_IN)
        }
        searchIcon.setColorFilter(colorFilter)
        clearIcon.setColorFilter(colorFilter)
        filterIcon.setColorFilter(colorFilter)
        // These final refreshes make the initial icon and keyboard state match any text already
        // present.
        configureBackground()
        refreshCloseIconVisibility()
        refreshKeyboardVisibility()
    }

    private fun search(hideKeyboard: Boolean = true) {
        // Blank text is reported as null; for example "  " gives null, and "ab " is passed as "ab
        // " without trimming.
        val search = if (isSearchTextEmpty()) null else searchEditText.text.toString()
        viewModel?.onSearch?.invoke(search)
        if (hideKeyboard) {
            searchEditText.hideKeyboard()
        }
    }

    private fun configureBackground() {
        val backgroundColor = R.color.white
        // The background is always white; border width defaults to 2 and corner radius to 100f.
        val borderColor = viewModel?.style?.borderColor ?: R.color.black25
        val borderWidth = viewModel?.style?.borderWidth ?: 2
        val cornerRadius = viewModel?.style?.cornerRadius ?: 100f
        val backgroundViewModel = BackgroundViewModel(
                backgroundColor,
                borderColor,
                borderWidth,
                cornerRadius
        )
        val backgroundView = BackgroundView(context)
        backgroundView.refreshViewModel(backgroundViewModel)
        // Only the drawable is used; the BackgroundView itself is never added to the hierarchy.
        linearLayout.background = backgroundView.drawable
    }

    private fun refreshCloseIconVisibility(visibility: Int? = null) {
        // An explicit visibility wins; otherwise the icon shows only for non-blank text while the
        // field is enabled or clickable.
        clearIcon.visibility = visibility ?: if (!isSearchTextEmpty() && (searchEditText.isEnabled || searchEditText.isClickable)) View.VISIBLE else View.GONE
    }

    private fun refreshKeyboardVisibility() {
        if (isSearchTextEmpty()) {
            searchEditText.hideKeyboard()
        }
    }

    private fun isSearchTextEmpty(): Boolean {
        // Counts null, empty and whitespace-only text as empty.
        return searchEditText.text == null || searchEditText.text.isEmpty() || searchEditText.text.toString().trim().isEmpty()
    }

    // API

    fun clearSearch() {
        // This fires the text watchers, so with searchOnWrite set, onSearch receives null twice:
        // once from the watcher and once from search().
        searchEditText.setText("")
        search()
    }

    fun enabledSearchBar() {
        // Restores full opacity; disableSearchBar uses 0.5 to show the disabled state.
        linearLayout.alpha = 1f
        searchEditText.isEnabled = true
        searchEditText.isClickable = true
        refreshCloseIconVisibility()
    }

    fun disableSearchBar() {
        linearLayout.alpha = 0.5f
        searchEditText.isEnabled = false
        searchEditText.isClickable = false
        refreshCloseIconVisibility()
    }

    fun setText(text: String? = null) {
        // A null argument leaves the current text unchanged; a non-null one fires the text
        // watchers and so may trigger a search.
        text?.let {
            searchEditText.setText(it)
        }
    }

    fun getText(): String {
        // Returns the raw text, so unlike search() blank text comes back as is, not as null.
        return searchEditText.text.toString()
    }

}
