package expo.modules.kotlin.types

import kotlin.reflect.KClass
import kotlin.reflect.KType

/** Stand-in for Expo's type converters: passes on an argument of its declared type and refuses any other. */
class TypeConverterProvider {
  fun convert(value: Any?, type: KType): Any? {
    val accepted = if (value == null) type.isMarkedNullable else (type.classifier as KClass<*>).javaObjectType.isInstance(value)
    require(accepted) { "$value is not a ${type.classifier}" }
    return value
  }
}
