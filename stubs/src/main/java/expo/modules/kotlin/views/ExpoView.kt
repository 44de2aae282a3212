package expo.modules.kotlin.views

import android.content.Context
import android.widget.LinearLayout
import expo.modules.kotlin.AppContext

/** Stand-in for Expo's ExpoView: a native view that keeps the AppContext of its host. */
open class ExpoView(context: Context, val appContext: AppContext) : LinearLayout(context)
