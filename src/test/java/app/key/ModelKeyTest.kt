/*
 * Checks that ModelKey compares and hashes by its URL alone, so a key carrying a cached value
 * still finds an entry stored under an equal key without one. It also checks that a key prints as
 * its URL.
 */
package app.key

import app.model.ModelValue
import com.bumptech.glide.load.model.GlideUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ModelKeyTest {
  @Test
  fun keysOfEqualUrlsAreOneHashKeyWhateverTheyCarry() {
    val first = ModelKey(GlideUrl("https://mail.example/a.png"))
    val second = ModelKey(GlideUrl("https://mail.example/a.png")).apply { cachedValue = ModelValue() }
    assertEquals(first, second)
    assertEquals(first.hashCode(), second.hashCode())
    assertEquals("found", hashMapOf(first to "found")[second])
    assertEquals("https://mail.example/a.png", second.toString())
    assertNotEquals(first, ModelKey(GlideUrl("https://mail.example/b.png")))
  }
}
