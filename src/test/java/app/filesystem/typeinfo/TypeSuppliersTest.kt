/*
 * Checks the Kotlin types that the suppliers give. StringTypeFactory gives a nullable String,
 * while the four other String suppliers all give one type that differs from it. The options
 * suppliers give their expo-file-system classes.
 */
package app.filesystem.typeinfo

import expo.modules.filesystem.legacy.FileSystemUploadOptions
import expo.modules.filesystem.legacy.RelocatingOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class TypeSuppliersTest {
  @Test
  fun suppliersGiveTheirTypesWithNullability() {
    assertTrue(StringTypeFactory().isMarkedNullable)
    assertEquals(String::class, StringTypeFactory().classifier)
    for (supplier in listOf(StringTypeHolder, StringTypeProvider, StringTypeSupplier, StringTypeWrapper)) {
      assertEquals(StringTypeHolder(), supplier())
      assertNotEquals(StringTypeFactory(), supplier())
    }
    assertEquals(RelocatingOptions::class, RelocatingOptionsTypeSupplier().classifier)
    // The two relocating suppliers give equal types.
    assertEquals(RelocatingOptionsTypeSupplier(), RelocatingOptionsTypeProvider())
    assertEquals(FileSystemUploadOptions::class, FileSystemUploadOptionsTypeSupplier().classifier)
    assertTrue(!FileSystemUploadOptionsTypeSupplier().isMarkedNullable)
  }
}
