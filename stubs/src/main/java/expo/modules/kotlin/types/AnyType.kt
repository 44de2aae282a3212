package expo.modules.kotlin.types

import kotlin.reflect.KType

/** Stand-in for Expo's argument type: converts one argument that the host passed. */
class AnyType(private val kType: KType, private val converters: TypeConverterProvider) {
  fun convert(value: Any?): Any? = converters.convert(value, kType)
}
