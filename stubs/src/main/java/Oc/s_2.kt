package Oc

/** Stand-in for Expo's result converters: a result must be of the function's declared class. */
class s_2(private val type: Class<*>) {
  fun a(value: Any?): Any? = value?.let { type.cast(it) }

  companion object {
    // java.lang's classes go to the host as they are; a() has no converter for any other.
    fun a(type: Class<*>): s_2? = if (type.name.startsWith("java.lang.")) s_2(type) else null

    fun b(type: Class<*>, @Suppress("UNUSED_PARAMETER") custom: Any?) = s_2(type)
  }
}
