package Pc

import kotlin.reflect.KType

/** Stand-in for Expo's holder of an argument's Kotlin type, made on first use. */
open class g_2(provider: () -> KType) {
  private val type by lazy(provider)

  fun a(): KType = type

  companion object {
    // A type known now.
    fun c(type: KType) = g_2 { type }
  }
}
