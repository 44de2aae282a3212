package Pc

import kotlin.reflect.KClass

/** Stand-in for Kotlin's class lookup: the KClass of a Java class. */
object h_2 {
  fun a(type: Class<*>): KClass<*> = type.kotlin
}
