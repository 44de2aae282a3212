/*
 * Exposes the reflected KType of FileSystemUploadOptions as a singleton no-argument function.
 */
package app.filesystem.typeinfo

import expo.modules.filesystem.legacy.FileSystemUploadOptions
import kotlin.reflect.KType
import kotlin.reflect.typeOf

object FileSystemUploadOptionsTypeSupplier : () -> KType {
  override fun invoke() = typeOf<FileSystemUploadOptions>()
}
