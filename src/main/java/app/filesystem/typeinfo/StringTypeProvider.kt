/*
 * Returns the non-nullable String reflection type when invoked with no arguments.
 */
package app.filesystem.typeinfo

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object StringTypeProvider : () -> KType {
  override fun invoke() = typeOf<String>()
}
