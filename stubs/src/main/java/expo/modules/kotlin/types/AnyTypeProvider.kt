package expo.modules.kotlin.types

import kotlin.reflect.KClass

/** Stand-in for Expo's cache of argument types, by class and nullability. */
object AnyTypeProvider {
  val typesMap = HashMap<Pair<KClass<*>, Boolean>, AnyType>()
}
