/*
 * A function object returning the KType for String, a type that rejects null.
 */
package app.filesystem.typeinfo

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object StringTypeWrapper : () -> KType {
  override fun invoke() = typeOf<String>()
}
