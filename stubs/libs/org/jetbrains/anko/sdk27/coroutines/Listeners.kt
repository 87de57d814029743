// Stand-in for Anko's coroutine listeners (org.jetbrains.anko.sdk27.coroutines, not served on Maven
// Central): each sets the Android listener and launches the suspend handler on [context].
package org.jetbrains.anko.sdk27.coroutines

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

fun View.onClick(context: CoroutineContext = Dispatchers.Main, handler: suspend CoroutineScope.(v: View?) -> Unit) =
    setOnClickListener { v -> GlobalScope.launch(context) { handler(v) } }

// The app also passes handler objects as the only argument: these take them on the main thread.
fun View.onClick(handler: suspend CoroutineScope.(v: View?) -> Unit) = onClick(Dispatchers.Main, handler)

fun View.onLongClick(
    context: CoroutineContext = Dispatchers.Main,
    returnValue: Boolean = false,
    handler: suspend CoroutineScope.(v: View?) -> Unit
) = setOnLongClickListener { v -> GlobalScope.launch(context) { handler(v) }; returnValue }

fun View.onFocusChange(context: CoroutineContext = Dispatchers.Main, handler: suspend CoroutineScope.(v: View, hasFocus: Boolean) -> Unit) =
    setOnFocusChangeListener { v, hasFocus -> GlobalScope.launch(context) { handler(v, hasFocus) } }

fun CompoundButton.onCheckedChange(
    context: CoroutineContext = Dispatchers.Main,
    handler: suspend CoroutineScope.(buttonView: CompoundButton?, isChecked: Boolean) -> Unit
) = setOnCheckedChangeListener { b, checked -> GlobalScope.launch(context) { handler(b, checked) } }

fun CompoundButton.onCheckedChange(handler: suspend CoroutineScope.(buttonView: CompoundButton?, isChecked: Boolean) -> Unit) =
    onCheckedChange(Dispatchers.Main, handler)

fun TextView.textChangedListener(context: CoroutineContext = Dispatchers.Main, init: __TextWatcher.() -> Unit) =
    addTextChangedListener(__TextWatcher(context).apply(init))

class __TextWatcher(private val context: CoroutineContext) : TextWatcher {
    private var after: (suspend CoroutineScope.(Editable?) -> Unit)? = null

    fun afterTextChanged(listener: suspend CoroutineScope.(Editable?) -> Unit) { after = listener }

    override fun afterTextChanged(s: Editable?) {
        val h = after ?: return
        GlobalScope.launch(context) { h(s) }
    }

    // Both callbacks are empty in this stub, and the builder has no beforeTextChanged or
    // onTextChanged setters, so only afterTextChanged runs a handler; Anko's __TextWatcher lets
    // init register handlers for all three and launches each on the context.
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
