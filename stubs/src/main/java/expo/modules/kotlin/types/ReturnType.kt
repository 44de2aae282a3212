package expo.modules.kotlin.types

/** Stand-in for Expo's return type: hands a function's result to the host through its converter. */
class ReturnType(private val converter: JSTypeConverter) {
  fun convertToJS(value: Any?): Any? = converter.convertToJS(value)
}
