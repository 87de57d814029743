/*
 * Shared top-level helpers for the app: image loading, starting activities with positional string
 * extras, notifications and a delayed upload job, date, currency and duration formatting, saving
 * Base64 files, and checks on a mission's related media and wizard items. Functions keep no state
 * of their own; persistent state goes through the CIOMDatabase singleton's mission DAO, and string
 * resources come from a passed Context or CiomApplication.context. Notification helpers share a
 * default tag and id, so closeNotification only clears what createNotification posted with those
 * defaults. Media and goal checks read or change RelatedMedia and wizard item flags, and some
 * write them back to the database.
 */
package elterel.ciom.utils

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcel
import android.os.StrictMode
import android.text.Html
import android.text.Spanned
import android.util.Base64
import android.util.Log
import android.util.Patterns
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.core.app.NotificationCompat
import androidx.navigation.NavController

import elterel.ciom.CiomApplication
import elterel.ciom.R
import elterel.ciom.entities.Mission
import elterel.ciom.entities.MissionType
import elterel.ciom.entities.RelatedMedia
import elterel.ciom.entities.WizardItemStatus
import elterel.ciom.entities.WizardItemType
import elterel.ciom.pushmessaging.JobNeedSendMissions
import elterel.ciom.room.CIOMDatabase

import com.bumptech.glide.Glide

import java.io.File
import java.io.FileOutputStream
import java.text.DecimalFormat
import java.text.Normalizer
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import org.jetbrains.anko.notificationManager

import pl.aprilapps.easyphotopicker.EasyImage

/**
 * Glide loads asynchronously and places the result in the view when ready, so the call returns
 * before the image appears.
 */
fun setImage(ctx: Context, path: String, img: ImageView) = Glide.with(ctx).load(path).into(img)
fun setImage(ctx: Context, path: File, img: ImageView) = Glide.with(ctx).load(path).into(img)
fun setImageWithCenterCrop(ctx: Context, path: File, img: ImageView) = Glide.with(ctx).load(path).centerCrop().into(img)

/**
 * Opens a support chat by sending an ACTION_VIEW intent with a chat URL; the optional message
 * travels as EXTRA_TEXT.
 */
fun goToSupport(activity: Activity, message: String? = null){
    val contact = when (Preferences.isClientApp) {
        true -> "15550100123"
        false -> "15550100123"
    }
    val url = "https://wa.me/${contact}"
    try {
        val packageManager = CiomApplication.context.packageManager
        // Only checks that the messaging app's package is installed; if it is missing,
        // NameNotFoundException jumps to the toast below and no intent is sent.
        packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES)
        val i = Intent(Intent.ACTION_VIEW)
        if (message != null){
            i.putExtra(Intent.EXTRA_TEXT, "${message}")
        }
        i.data = Uri.parse(url)
        activity.startActivity(i)
    } catch (e: PackageManager.NameNotFoundException) {
        Toast.makeText(activity, CiomApplication.context.getString(R.string.text_whatsapp_not_installed), Toast.LENGTH_SHORT).show()
        e.printStackTrace()
    }

}

fun instanceUrl(url: String?): String{
    var cleanUrl = ""
    if (url != null){
        cleanUrl = if (!url.contains("https")){
            // replace changes every "http" in the string, not only the leading scheme.
            url.replace("http", "https")
        } else {
            url
        }
    }
    return cleanUrl
}

/**
 * NFD splits an accented letter into a base letter plus combining marks, e.g. "é" into "e" and an
 * acute accent, and the regex then removes the marks, leaving "e".
 */
fun stripAccents(s: String): String {
    val slug1 = Normalizer.normalize(s, Normalizer.Form.NFD)
    return Regex("[\\p{InCombiningDiacriticalMarks}]").replace(slug1, "")
}

/**
 * Only builds the picker with multiple selection allowed; the caller still has to open the camera
 * or gallery on the returned instance.
 */
fun openCamera(act: Activity): EasyImage =
        EasyImage.Builder(act)
                .allowMultiple(true)
                .build()

/**
 * Each call creates its own SimpleDateFormat set to UTC, and Locale.ROOT keeps the digits and
 * separators the same on every device.
 */
fun Date.toISO8601(): String {
    val tz = TimeZone.getTimeZone("UTC")
    val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT)
    df.timeZone = tz
    return df.format(this)
}
fun String.fromHtml(): Spanned {
    // From API 24 the flag form is used; FROM_HTML_MODE_LEGACY keeps the older block spacing, so
    // output looks the same on both branches.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    else
        @Suppress("DEPRECATION")
        Html.fromHtml(this)
}

/**
 * Returns the index of the first element at or after from that matches, or -1 when none does or
 * from is at or past the end.
 */
fun <T> List<T>.next(from: Int, predicate: (T) -> Boolean): Int {
    for (index in from until size)
        if (predicate(this[index])) return index
    return -1
}

fun checkEmail(email: String?): Boolean{
    val pattern = Patterns.EMAIL_ADDRESS
    return (email != null && pattern.matcher(email).matches())
}

/**
 * Each available size is divided by 1024 before summing, so any remainder below 1024 in either
 * value is dropped.
 */
fun  getTotalAvailableSizeInKB() : Long{
    val KILOBYTE: Long = 1024
    val totalSpace = MemoryHelper.getAvailableExternalMemorySize()/KILOBYTE + MemoryHelper.getAvailableInternalMemorySize()/KILOBYTE
    return totalSpace
}


fun isOnline(context: Context?): Boolean {
    if (context != null) {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // From API 28 the active network's capabilities are checked; a cellular, Wi-Fi or ethernet
        // transport counts as online, and no active network returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val activeNetwork = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
            return when {
                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                else -> false
            }
        }
        else{
            try{
                // Older devices use the deprecated NetworkInfo; an exception is only logged and
                // the method then falls through to false.
                val activeNetworkInfo = cm.getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                    return true;
                }
            }
            catch(e: java.lang.Exception){
                Log.i("update_statut", "" + e.message)
            }
        }
    }
    // Also reached when context is null.
    return false
}
/**
 * String args become extras keyed by position: "PARAM_0", "PARAM_1" and so on, which the target
 * must read with the same keys.
 */
fun startActivity(context: Context?, activity: Class<*>?, newTaskFlag: Boolean = false, vararg args: String){
    if (context != null && activity != null){
        val intent = Intent().setClass(context, activity)
        args.forEachIndexed { index, s ->
            intent.putExtra("PARAM_$index", s)
        }
        if (newTaskFlag) {
            // Assigning flags replaces any other flags; NEW_TASK is needed when context is not an
            // Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }
}

/**
 * Like startActivity but keys extras as "EXTRA0", "EXTRA1", so the two helpers are not
 * interchangeable for the receiving activity.
 */
fun changeActivity(context: Context?, newActivity: Class<*>?, vararg extras: String){
    if (context != null && newActivity != null){
        val intent = Intent().setClass(context, newActivity)
        extras.forEachIndexed { index, s ->
            intent.putExtra("EXTRA$index", s)
        }
        context.startActivity(intent)
    }
}

fun getIntent(act: Activity, extra: String): String? {
    return act.intent.getStringExtra(extra)
}

/**
 * A missing extra yields 0.0, so the result is never null.
 */
fun getIntentLocation(act: Activity, extra: String): Double? {
    return act.intent.getDoubleExtra(extra, 0.0)
}

/**
 * The result comes back to ctx's onActivityResult with the same requestCode.
 */
fun popupAct(ctx: Activity, newActivity: Class<*>, requestCode: Int){
    ctx.startActivityForResult(Intent(ctx, newActivity), requestCode)
}

fun ensureNotificationChannel(notificationManager: NotificationManager,
                              channelId: String,
                              channelName: String,
                              importance: Int = NotificationManager.IMPORTANCE_DEFAULT,
                              enableLights: Boolean = true,
                              sound: Uri? = null,
                              audioAttribs: AudioAttributes? = null) {
    // Channels exist only from API 26; earlier versions skip this, and the builder's channel id is
    // then not used.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val channel = NotificationChannel(channelId, channelName, importance).apply {
            enableLights(enableLights)
            setSound(sound, audioAttribs)
        }
        // Creating a channel whose id already exists keeps most of its earlier settings, so later
        // changes to importance or sound here do not apply to it.
        notificationManager.createNotificationChannel(channel)
    }
}

fun createNotification(context: Context?,
                       tag: String? = null,
                       title: String? = null,
                       message: String? = null,
                       id: Int? = null,
                       pendingIntent: PendingIntent? = null,
                       autoCancel: Boolean = false,
                       countNumber: Int? = null,
                       channelId: String? = null,
                       channelName: String? = null,
                       importanceChannel: Int? = null){
    // Nothing is posted when context is null.
    if (context != null) {
        val notificationManager = context.notificationManager
        // Without a channel id the "missionUpload" channel is used, and its display name falls
        // back to the id.
        val cid = channelId ?: "missionUpload"
        ensureNotificationChannel(notificationManager,
                                    cid,
                                    channelName ?: cid,
                                    importanceChannel ?: NotificationManager.IMPORTANCE_DEFAULT)
        val builder = NotificationCompat.Builder(context, cid)
                .setSmallIcon(R.drawable.ic_launcher_foreground)
                .setAutoCancel(autoCancel)
        if (title != null) builder.setContentTitle(title)
        if (message != null){
            // BigTextStyle lets long messages expand instead of being cut to a single line.
            builder.setContentText(message).setStyle(NotificationCompat.BigTextStyle().bigText(message))
        }
        if (pendingIntent != null) builder.setContentIntent(pendingIntent)
        // The badge count is set only for positive values; zero or null leaves it unset.
        if (countNumber != null && countNumber > 0) builder.setNumber(countNumber)
        // Tag and id together identify the notification: posting again with the same pair replaces
        // it, and the defaults match what closeNotification cancels.
        notificationManager.notify(tag ?: "DEBUG-UTILS", id ?: 100, builder.build())
    }
}

fun closeNotification(context: Context?,
                      tag: String? = null){
    if (context != null) {
        val notificationManager = context.notificationManager
        // The id is always 100, so only notifications posted with the default id are removed.
        notificationManager.cancel(tag ?: "DEBUG-UTILS", 100)
    }
}

/**
 * Schedules the upload job: online it runs after the given delay, offline after 1000 ms; since
 * minimum latency equals the deadline, it runs at that moment.
 */
fun scheduleJob(ctx: Context, time: Long): JobScheduler {
    val serviceName = ComponentName(ctx, JobNeedSendMissions::class.java)
    // Job id 0 is fixed, so scheduling again replaces any pending job with that id instead of
    // adding another.
    val job = JobInfo.Builder(0, serviceName)
    if (isOnline(ctx)){
        job.setMinimumLatency(time)
        job.setOverrideDeadline(time)
    } else {
        job.setMinimumLatency(1000)
        job.setOverrideDeadline(1000)
    }
    val jobScheduler = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
        ctx.getSystemService(JobScheduler::class.java)
    } else {
        TODO("VERSION.SDK_INT < M")
    }
    jobScheduler?.schedule(job.build())
    return jobScheduler!!
}

/**
 * Writes Base64 content to a file in an app-specific external folder and returns only the file
 * name, not the full path; a null context returns an empty string.
 */
fun storeFile(context: Context?,
              typeFile: String,
              base: String? = null,
              name: String,
              folderName: String = "Ciom_documents"): String {
    var filename = ""
    context?.let {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                val m = StrictMode::class.java.getMethod("disableDeathOnFileUriExposure")
                m.invoke(null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // getExternalFilesDir is private to the app, so no storage permission is needed; mkdirs
        // creates any missing parent folders.
        val pdfFolder = File(it.getExternalFilesDir(null), "/${folderName}/")
        if (!pdfFolder.exists()) {
            pdfFolder.mkdirs()
        }
        // "xls" saves as .xlsx and "pdf" as .pdf; any other type leaves the name empty.
        filename = when(typeFile){
            "xls" -> name + ".xlsx"
            "pdf" -> name + ".pdf"
            else -> filename
        }
        val myFile = File(pdfFolder, filename)
        // An existing file of the same name is deleted first, so the new content replaces it.
        if (myFile.exists()){
            myFile.delete()
        }
        // Decode or write errors are only printed; the name is still returned even if nothing was
        // written.
        try {
            FileOutputStream(myFile).use { stream ->
                stream.write(Base64.decode(base, Base64.DEFAULT))
                stream.flush()
                stream.close()
            }
        } catch (e: Exception){
            e.printStackTrace()
        }
    }
    return filename
}

/**
 * Maps a server key to a MissionType; any key not listed, including unknown ones, becomes
 * PRICING_OIL.
 */
fun getTypeObject(dataKey: String): MissionType {
    return when(dataKey){
        "checkin" -> MissionType.CHECKIN
        "checklist" -> MissionType.CHECKLIST
        "census_people" -> MissionType.CENSUS_PEOPLE
        "census_sales" -> MissionType.CENSUS_SALES
        "census_products" -> MissionType.CENSUS_PRODUCTS
        "planogram_validation" -> MissionType.PLANOGRAM_VALIDATION
        "focusgroup" -> MissionType.FOCUSGROUP
        "element_availability" -> MissionType.ELEMENT_AVAILABILITY
        "interview" -> MissionType.INTERVIEW
        "training" -> MissionType.TRAINING
        "pricing" -> MissionType.PRICING
        "poll" -> MissionType.POLL
        "personal_shopper" -> MissionType.PERSONAL_SHOPPER
        "mystery_shopper" -> MissionType.MYSTERY_SHOPPER
        "personal_eventual" -> MissionType.PERSONAL_EVENTUAL
        "exam" -> MissionType.EXAM
        "maintenance" -> MissionType.MAINTENANCE
        "audit" -> MissionType.AUDIT
        "inspection" -> MissionType.INSPECTION
        else -> MissionType.PRICING_OIL
    }
}

/**
 * Returns a localized label for a status code; "QA" shares the completed label and "REVIEW" shares
 * the published label, and unknown codes come back unchanged.
 */
fun getStatus(context: Context?, type: String?): String{
    var status = type ?: ""
    if (context != null && type != null){
        status = when(type){
            "PENDING" -> context.getString(R.string.title_pending)
            "ASSIGNED" -> context.getString(R.string.title_assigned)
            "IN_PROGRESS" -> context.getString(R.string.title_in_progress)
            "NOT_APPLY" -> context.getString(R.string.title_not_apply)
            "COMPLETED" -> context.getString(R.string.title_completed)
            "INPUT_FINISH" -> context.getString(R.string.title_input_finish)
            "QA" -> context.getString(R.string.title_completed)
            "REVIEW" -> context.getString(R.string.title_in_published)
            "PUBLISHED" -> context.getString(R.string.title_in_published)
            else -> status
        }
    }
    return status
}

/**
 * Turns an ISO timestamp into a short label: today shows "HH:mm", yesterday in the same month
 * shows the localized "yesterday", other days this year show "dd/MM" unless actualYear, and older
 * years show "dd/MM/yy", with the time added when hhmm is true.
 */
fun getDateToPeriod(dateCurrent: String?, hhmm: Boolean = false,
                    yesterday: Boolean = true, withConnector: Boolean = false,
                    actualYear: Boolean = false): String{
    try {
        if (dateCurrent != null){
            var dateFormat = if (hhmm) "dd/MM/yy HH:mm" else "dd/MM/yy"
            // The X zone pattern needs API 24; earlier devices parse without a zone, so the time
            // is read in the device's zone.
            val df = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) "yyyy-MM-dd'T'HH:mm:ss.SSSX" else "yyyy-MM-dd'T'HH:mm:ss.SSS"
            val sdf = SimpleDateFormat(df, Locale.US).parse(dateCurrent)
            var sdfFormat = ""
            sdf?.let { date ->
                var connector = ""
                val c = Calendar.getInstance()
                val currentYear = c.get(Calendar.YEAR)
                // The deprecated Date fields use the device time zone; year counts from 1900, so
                // 1900 is added before comparing with Calendar.
                if (date.year+1900 == currentYear){
                    connector = if (withConnector){
                        CiomApplication.context.getString(R.string.text_connect_on).toLowerCase() + " "
                    } else {
                        ""
                    }
                    if (!actualYear) {
                        dateFormat = "dd/MM"
                    }
                    val currentMonth = c.get(Calendar.MONTH)
                    if (date.month == currentMonth){
                        val currentDay = c.get(Calendar.DAY_OF_MONTH)
                        // Same day: only the time is shown, and with withConnector it is prefixed
                        // by the lowercase "at" string plus a space.
                        if (date.date == currentDay) {
                            connector = if (withConnector){
                                CiomApplication.context.getString(R.string.text_connect_at).toLowerCase() + " "
                            } else {
                                connector
                            }
                            dateFormat = "HH:mm"
                        } else {
                            if (yesterday){
                                // Only compares day numbers within the current month, so the last
                                // day of the previous month is not labeled yesterday.
                                if (date.date == currentDay - 1){
                                    sdfFormat = if (withConnector){
                                        CiomApplication.context.getString(R.string.text_yesterday).toLowerCase()
                                    } else {
                                        CiomApplication.context.getString(R.string.text_yesterday)
                                    }
                                }
                            }
                        }
                    }
                }
                // An empty result means no "yesterday" label was chosen, so the date is formatted
                // with the selected pattern and connector.
                if (sdfFormat.isEmpty()) {
                    sdfFormat = connector + SimpleDateFormat(dateFormat, Locale.US).format(date)
                }
            }
            return sdfFormat
        }
        return ""
    } catch (e: Exception){
        return ""
    }
}

fun controllerNavigationSafe(destination: Int,
                             bundle: Bundle? = null,
                             view: View?,
                             findNavController: NavController){

    // Navigate only when the view's tag for this destination (if any) matches the current destination
    val currentId = findNavController.currentDestination?.id
    // When view is null or has no tag for this destination, the elvis returns currentId itself, so
    // the check passes and navigation goes ahead.
    if (currentId == (view?.getTag(destination) ?: currentId)){
        if (bundle != null){
            findNavController.navigate(destination, bundle)
        } else {
            findNavController.navigate(destination)
        }
    }
}

/**
 * True when no mandatory item is still unviewed, and also for an empty list; a null list throws on
 * the !!.
 */
fun checkViewMediaRelated(relatedmedia: ArrayList<RelatedMedia>?):Boolean{
    if(relatedmedia!!.size > 0) {
        for (i in 0 until relatedmedia.size) {
            if (relatedmedia[i].checkView == false && relatedmedia[i].mandatory) {
                return false
            }
        }
    }
    return true
}

/**
 * Collects the mandatory items not yet viewed, in list order.
 */
fun getMultimediaRequiredCheck(relatedmedia: ArrayList<RelatedMedia>?):ArrayList<RelatedMedia>{
    val arrayRm =  ArrayList<RelatedMedia>()
    for (i in 0 until relatedmedia!!.size){
        if (relatedmedia[i].mandatory && relatedmedia[i].checkView == false) arrayRm.add(relatedmedia[i])
    }
    return arrayRm
}

fun getQuantityMandatory(relatedmedia: ArrayList<RelatedMedia>?): Int {
    var count = 0
    for (i in 0 until relatedmedia!!.size){
        if (relatedmedia[i].mandatory) count++
    }
    return count
}

/**
 * Returns the number of viewed items plus one, e.g. 2 viewed out of 3 returns 3.
 */
fun getCheckMultimedia(relatedmedia: ArrayList<RelatedMedia>?): Int {
    var count = 0
    for (i in 0 until relatedmedia!!.size){
        if (relatedmedia[i].checkView) count++
    }
    return ++count
}

/**
 * Marks every item viewed in memory, then posts the database write to the handler's thread.
 */
fun checkAllRelatedMedia(handlerTest: Handler, dataRelatedMedia:ArrayList<RelatedMedia>, missionId: String, mission: Mission) {
    for (i in 0 until dataRelatedMedia.size){
        dataRelatedMedia[i].checkView = true
    }
   handlerTest.post{
       CIOMDatabase.instance.missionDao().updateRelatedMedia(missionId, mission.relatedmedia!!)
   }
}

/**
 * Items whose mimetype is not mp4, jpg or png get mandatory and checkView cleared in place, and
 * the same list is returned.
 */
fun checkTypeAudioMultimedia(getMission:Mission): ArrayList<RelatedMedia>? {
    if (getMission.relatedmedia!!.size > 0) {
        for (a in 0 until getMission.relatedmedia!!.size) {
            if (getMission.relatedmedia!![a].mimetype == "video/mp4" ||
                    getMission.relatedmedia!![a].mimetype == "image/jpg" ||
                    getMission.relatedmedia!![a].mimetype == "image/png") {
            }
            else{
                getMission.relatedmedia?.get(a)?.mandatory = false
                getMission.relatedmedia?.get(a)?.checkView = false
            }
        }
    }
    return getMission.relatedmedia
}

/**
 * True when every non-group wizard item reports completed; group items never count.
 */
fun allGoalsStarted(missionId: String): Boolean {
    return CIOMDatabase.instance.missionDao().getAllWizardItems(missionId).count{
        it.type != WizardItemType.GROUP && !it.isCompleted()
    } == 0
}

/**
 * Reverts completed answers that apply but hold JSON null data to NOT_STARTED and saves each one
 * at once; returns whether any changed.
 */
fun checkGoals(mission: Mission): Boolean {
    var isUpdate = false
    for (item in CIOMDatabase.instance.missionDao().getAllWizardItems(mission._id)) {
        if (item.type != WizardItemType.GROUP) {
            if (item.type == WizardItemType.SINGLECHOICE && item.status == WizardItemStatus.COMPLETED && item.execution?.applies == true){
                if (item.execution?.data!!.isJsonNull){
                    isUpdate = true
                    item.status = WizardItemStatus.NOT_STARTED
                    CIOMDatabase.instance.missionDao().updateWizardItemSync(item)
                }
            }
            if (item.type == WizardItemType.MULTIPLECHOICE && item.status == WizardItemStatus.COMPLETED && item.execution?.applies == true){
                if (item.execution?.data!!.isJsonNull){
                    isUpdate = true
                    item.status = WizardItemStatus.NOT_STARTED
                    CIOMDatabase.instance.missionDao().updateWizardItemSync(item)
                }
            }
            // For PRICING_OIL missions, price and multimedia items are also reverted, including
            // ones whose media upload finished.
            if (mission.type == MissionType.PRICING_OIL) {
                if ((item.type == WizardItemType.PRICE || item.type == WizardItemType.MULTIMEDIA) && (item.status == WizardItemStatus.COMPLETED || item.status == WizardItemStatus.MEDIA_UPLOAD_COMPLETED) && item.execution?.applies == true) {
                    if (item.execution?.data!!.isJsonNull) {
                        isUpdate = true
                        item.status = WizardItemStatus.NOT_STARTED
                        CIOMDatabase.instance.missionDao().updateWizardItemSync(item)
                    }
                }
            }
        }
    }
    return isUpdate
}

/**
 * Truncates to whole seconds: 2500 gives "2", and anything below 1000, including negatives, gives
 * "0".
 */
fun secondsFromMilliseconds(duration: Long): String {
    return if(duration < 1000)
        String.format("%d", 0)
    else
        String.format("%d", Math.floor(duration.toDouble()/1000).toInt())
}

/**
 * Null context gives an empty string; a null or unknown section falls back to the dashboard title,
 * and "battle" maps to the repetitions title.
 */
fun getTitleSection(context: Context?, section:String?):String{
    var titleSection = ""
    context?.let {
        titleSection = it.getString(R.string.title_dashboard)
        section?.let { s ->
            when (s) {
                "dashboard" -> titleSection = it.getString(R.string.title_dashboard)
                "desk" -> titleSection = it.getString(R.string.title_desk)
                "battle" -> titleSection = it.getString(R.string.title_repetitions)
                "location" -> titleSection = it.getString(R.string.title_locations)
            }
        }
    }
    return titleSection
}

/**
 * Measures the bundle's parceled size in bytes; recycle in finally returns the Parcel to the pool
 * even if writing throws.
 */
fun getBundleSize(bundle: Bundle): Long {
    var size : Int
    val parcel = Parcel.obtain()
    try {
        parcel.writeBundle(bundle)
        size = parcel.dataSize()
    } finally {
        parcel.recycle()
    }
    return size.toLong()
}

fun currencyToString(value: Float?): String {
    return if (value != null){
        // Whole values drop decimals, e.g. 12.0 gives "12", while others keep two, e.g. 1234.5
        // gives "1,234.50"; separators follow the default locale.
        val d = if (value % 1 == 0f) "###,###,##0.##" else "###,###,##0.00"
        DecimalFormat(d).format(value).toString()
    } else {
        ""
    }
}
