package expo.modules.kotlin.types

/** Stand-in for Expo's converters of results to JavaScript: a result must be of the function's declared class. */
class JSTypeConverter(private val type: Class<*>) {
  fun convertToJS(value: Any?): Any? = value?.let { type.cast(it) }

  companion object {
    // java.lang's classes go to the host as they are; directConverter has none for any other.
    fun directConverter(type: Class<*>): JSTypeConverter? = if (type.name.startsWith("java.lang.")) JSTypeConverter(type) else null

    fun converter(type: Class<*>, @Suppress("UNUSED_PARAMETER") custom: Any?) = JSTypeConverter(type)
  }
}
