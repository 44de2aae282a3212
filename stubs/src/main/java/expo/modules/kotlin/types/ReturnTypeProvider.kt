package expo.modules.kotlin.types

/** Stand-in for Expo's cache of return types, by class. */
object ReturnTypeProvider {
  val types = HashMap<Class<*>, ReturnType>()
}
