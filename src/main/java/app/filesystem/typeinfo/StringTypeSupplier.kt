/*
 * A singleton function whose invoke produces the String KType, which excludes null.
 */
package app.filesystem.typeinfo

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object StringTypeSupplier : () -> KType {
  override fun invoke() = typeOf<String>()
}
