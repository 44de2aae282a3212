package Oc

/** Stand-in for Expo's cache of return types, by class. */
object t {
  object a {
    private val types = HashMap<Class<*>, Any>()

    fun a(): MutableMap<Class<*>, Any> = types
  }
}
