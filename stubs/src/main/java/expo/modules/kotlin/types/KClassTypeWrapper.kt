package expo.modules.kotlin.types

import kotlin.reflect.KType

/** Stand-in for Expo's wrapper of a KType that is known now. */
class KClassTypeWrapper(val type: KType) : KType by type
