package expo.modules.kotlin

import android.app.Activity
import android.content.Context
import android.view.View

/**
 * Stand-in for Expo's AppContext: what the host hands its modules and views. Expo itself needs a
 * JavaScript engine, so the host here is whoever builds this.
 */
class AppContext(val reactContext: Context?, val currentActivity: Activity? = null) {
  /** The host's receiver of view events: the view, the event's name and its payload. */
  var onViewEvent: (View, String, Any?) -> Unit = { _, _, _ -> }
}
