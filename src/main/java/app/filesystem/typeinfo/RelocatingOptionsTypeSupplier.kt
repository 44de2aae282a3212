/*
 * Returns the reflected KType of RelocatingOptions each time this singleton function is invoked.
 */
package app.filesystem.typeinfo

import expo.modules.filesystem.legacy.RelocatingOptions
import kotlin.reflect.KType
import kotlin.reflect.typeOf

object RelocatingOptionsTypeSupplier : () -> KType {
  override fun invoke() = typeOf<RelocatingOptions>()
}
