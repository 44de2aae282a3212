/*
 * Yields the non-null String KType from a singleton function object.
 */
package app.filesystem.typeinfo

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object StringTypeHolder : () -> KType {
  override fun invoke() = typeOf<String>()
}
