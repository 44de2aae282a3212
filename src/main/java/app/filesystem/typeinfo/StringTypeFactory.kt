/*
 * Yields the nullable String KType, so callers see that null is permitted.
 */
package app.filesystem.typeinfo

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object StringTypeFactory : () -> KType {
  override fun invoke() = typeOf<String?>()
}
