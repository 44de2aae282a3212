package expo.modules.kotlin.types

import kotlin.reflect.KClass
import kotlin.reflect.KType

/** Stand-in for Expo's lazy type: its classifier is known now, the rest of its KType is made on first use. */
class LazyKType(override val classifier: KClass<*>, kTypeProvider: () -> KType) : KType {
  private val kType by lazy(kTypeProvider)

  override val arguments get() = kType.arguments
  override val isMarkedNullable get() = kType.isMarkedNullable
  override val annotations get() = kType.annotations
}
