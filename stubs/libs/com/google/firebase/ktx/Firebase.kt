// Stand-in for Firebase (an analytics service, not rebuilt): the ktx entry point.
package com.google.firebase.ktx

object Firebase
