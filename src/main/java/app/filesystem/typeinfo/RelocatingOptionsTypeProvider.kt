/*
 * Exposes the reflected KType of RelocatingOptions as a singleton no-argument function.
 */
package app.filesystem.typeinfo

import expo.modules.filesystem.legacy.RelocatingOptions
import kotlin.reflect.KType
import kotlin.reflect.typeOf

object RelocatingOptionsTypeProvider : () -> KType {
  override fun invoke() = typeOf<RelocatingOptions>()
}
