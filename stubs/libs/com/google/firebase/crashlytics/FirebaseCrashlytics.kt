// Stand-in for Firebase Crashlytics (a crash-report service, not rebuilt): keys go to the Android
// log only.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {
    fun setCustomKey(key: String, value: String) {
        Log.i("FirebaseCrashlytics", "$key=$value")
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance() = instance
    }
}
