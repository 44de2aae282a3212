package Pc

import kotlin.reflect.KClass
import kotlin.reflect.KType

/** Stand-in for Expo's lazy type: its classifier is known now, its KType is made on first use. */
class d_2(val classifier: KClass<*>, provider: () -> KType) : g_2(provider)
