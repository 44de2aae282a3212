package expo.modules.kotlin.viewevent

import expo.modules.kotlin.views.ExpoView
import kotlin.reflect.KProperty

/** Stand-in for Expo's EventDispatcher: calling the property sends its payload to the host as an event named after it. */
class EventDispatcher<T> {
  operator fun getValue(view: ExpoView, property: KProperty<*>): (T) -> Unit =
    { payload -> view.appContext.onViewEvent(view, property.name, payload) }
}
