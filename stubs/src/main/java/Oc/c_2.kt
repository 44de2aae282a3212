package Oc

import kotlin.reflect.KClass

/** Stand-in for Expo's cache of argument types, by class and nullability. */
object c_2 {
  object a_5 {
    private val types = HashMap<Pair<KClass<*>, Boolean>, Any>()

    fun a(): MutableMap<Pair<KClass<*>, Boolean>, Any> = types
  }
}
