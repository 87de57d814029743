/*
 * The callbacks and runnables of MissionDetailFragment's accept flow: the fake-GPS dialog, the
 * validation result, the instructions and terms steps, and the hand-off after the mission was
 * accepted, which marks the in-progress tab to be opened and goes home.
 */
package elterel.ciom.v2.screens.missionDetail

import android.app.Dialog
import android.content.Context

import androidx.navigation.fragment.findNavController

import elterel.ciom.R
import elterel.ciom.analytics.AnalyticsCIOM
import elterel.ciom.entities.MessageError
import elterel.ciom.interfaces.DialogCallback
import elterel.ciom.utils.Dialogs
import elterel.ciom.utils.Preferences

import com.selvebex.myapplication.interfaces.ApiCallback

import java.util.Date

/** A fake location cannot be used: OK closes the app. */
class FakeGpsCallback(private val fragment: MissionDetailFragment) : DialogCallback() {
    override fun onClick() {
        fragment.alertDialog.dismiss()
        fragment.activity?.finishAffinity()
    }
}

/** A valid acceptance shows the instructions and the terms; a refusal shows its error, worded for an available (category 6) or assigned mission. */
class ValidateAcceptCallback(private val fragment: MissionDetailFragment) : ApiCallback() {
    override fun onSuccess(code: Int) = onUi { fragment.showInstruccionsAndTermsAndCond(true) }

    override fun onForbidden(data: MessageError) = onUi { fragment.controlMessageError(data, fragment.mission.category != 6) }

    override fun onError() = onUi { fragment.controlMessageError(null) }

    private fun onUi(next: () -> Unit) {
        fragment.activity?.runOnUiThread {
            fragment.hideLoading()
            next()
        }
    }
}

class TermsAndCondShowLoading(private val fragment: MissionDetailFragment) : (String) -> Unit {
    override fun invoke(text: String) = fragment.showLoading(text)
}

class TermsAndCondHideLoading(private val fragment: MissionDetailFragment) : () -> Unit {
    override fun invoke() {
        fragment.hideLoading()
    }
}

/** Accepting the terms sends the acceptance. */
class TermsAndCondAccept(private val fragment: MissionDetailFragment) : () -> Unit {
    override fun invoke() = fragment.acceptMission()
}

/** Read instructions lead to the terms when asked for, otherwise straight to the acceptance. */
class InstructionsSuccessAction(private val fragment: MissionDetailFragment, private val dialog: Dialog, private val showTermsAndCond: Boolean) : (Context) -> Unit {
    override fun invoke(context: Context) {
        fragment.hideLoading()
        dialog.dismiss()
        if (showTermsAndCond) {
            Dialogs.openTermsAndCond(fragment.context, TermsAndCondShowLoading(fragment), TermsAndCondHideLoading(fragment), TermsAndCondAccept(fragment))
        } else {
            fragment.acceptMission()
        }
    }
}

class InstructionsCancelAction(private val fragment: MissionDetailFragment) : (Context) -> Unit {
    override fun invoke(context: Context) {
        fragment.hideLoading()
    }
}

/** An accepted mission is now in progress: the home screen opens on the in-progress tab. */
open class AcceptSuccessRunnable(private val fragment: MissionDetailFragment, private val category: String?) : Runnable {
    override fun run() {
        AnalyticsCIOM.setLogEvent("service_accept", mapOf("category" to category))
        Preferences.setNavigateToInProgress("true")
        if (fragment.isAdded) fragment.findNavController().navigate(R.id.home)
    }
}

/** The available mission is reserved until dueDate; it then goes on as an assigned one. */
class AcceptAvailableRunnable(fragment: MissionDetailFragment, val dueDate: Date, category: String?) : AcceptSuccessRunnable(fragment, category)

/** Once the missing profile data is saved, the acceptance is validated again. */
class ControlMessageErrorCallback(private val fragment: MissionDetailFragment) : DialogCallback() {
    override fun onSuccess() = fragment.validateAcceptMission()
}
