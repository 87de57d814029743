// Stand-in for camera-view's PreviewView (the served camera-view cannot be resolved for this build;
// a device-camera preview): the layouts only name the view.
package androidx.camera.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class PreviewView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
