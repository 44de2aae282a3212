/*
 * Checks the app's colour maps. A seed scheme must match Material's tonal spot scheme role by
 * role, a context scheme must follow the md_ colour resources of the requested mode, and hex
 * strings must put alpha last.
 */
package app.color

import android.app.Application
import androidx.compose.ui.graphics.ColorKt.Color
import com.google.android.material.color.utilities.DynamicColor
import com.google.android.material.color.utilities.Hct
import com.google.android.material.color.utilities.MaterialDynamicColors
import com.google.android.material.color.utilities.SchemeTonalSpot
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MaterialColorsTest {
  private val app: Application = RuntimeEnvironment.getApplication()

  /**
   * Packs the ARGB int as a Compose colour before formatting it, the same form in which the app's
   * colours are passed.
   */
  private fun hex(argb: Int) = MaterialColors.toHexString(Color(argb))

  @Test
  fun seedSchemeMapsEveryRoleToMaterialsColourOfThatName() {
    val seed = 0xFF1E88E5.toInt()
    val light = MaterialColors.toColorMap(MaterialColors.createSchemeFromSeed(seed, false))
    val dark = MaterialColors.toColorMap(MaterialColors.createSchemeFromSeed(seed, true))
    // There are 48 roles, ordered from primary to onTertiaryFixedVariant, each written as #
    // followed by eight uppercase hex digits.
    assertEquals(48, light.size)
    assertEquals(listOf("primary", "onPrimary", "primaryContainer"), light.keys.take(3))
    assertEquals("onTertiaryFixedVariant", light.keys.last())
    assertTrue(light.values.all { it.matches(Regex("#[0-9A-F]{8}")) })
    assertNotEquals(light, dark)
    // A light tonal spot scheme from the same seed with contrast 0.0 serves as the reference for
    // the light map.
    val scheme = SchemeTonalSpot(Hct.fromInt(seed), false, 0.0)
    val colors = MaterialDynamicColors()
    for ((role, value) in light) {
      // Each role name is also the name of a MaterialDynamicColors method, which is called by
      // reflection.
      val color = MaterialDynamicColors::class.java.getMethod(role).invoke(colors) as DynamicColor
      assertEquals(role, hex(color.getArgb(scheme)), value)
    }
  }

  @Test
  fun contextSchemeReadsTheRequestedModesResources() {
    val light = MaterialColors.toColorMap(MaterialColors.createSchemeFromContext(app, false))
    val dark = MaterialColors.toColorMap(MaterialColors.createSchemeFromContext(app, true))
    fun md(name: String) = hex(app.getColor(app.resources.getIdentifier("md_$name", "color", app.packageName)))
    for ((map, night) in listOf(light to false, dark to true)) {
      // Night is switched on only for the second pass, after the light map was read, so light must
      // stay first in the list.
      if (night) RuntimeEnvironment.setQualifiers("+night")
      assertEquals(night, MaterialColors.isNightMode(app))
      assertEquals(md("surface"), map["background"])
      assertEquals(md("surface_container_highest"), map["surfaceVariant"])
      // Some roles are read from resources with other names: background from surface,
      // surfaceVariant from surface_container_highest, secondaryFixed from secondary_container.
      assertEquals(md("secondary_container"), map["secondaryFixed"])
    }
    assertNotEquals(light["background"], dark["background"])
  }

  @Test
  fun hexStringMovesAlphaToTheEnd() {
    // 0x80FF0000 is red with alpha 0x80 at the front; the string is RRGGBBAA, which gives
    // #FF000080.
    assertEquals("#FF000080", hex(0x80FF0000.toInt()))
  }
}
