/*
 * Tests that RecordFiller builds a NotificationActionRecord from a plain map, nested maps
 * included. Missing optional fields get defaults, and a missing required field is refused with a
 * message naming the record and the field.
 */
package expo.modules.notifications.notifications.categories

import expo.modules.kotlin.records.RecordFiller
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class NotificationActionRecordTest {
  private fun fill(map: Map<String, Any?>) = RecordFiller.fill(NotificationActionRecord::class.java, map)

  /**
   * The message of the exception that fill throws, or null when the map fills.
   */
  private fun refusal(map: Map<String, Any?>) = runCatching { fill(map) }.exceptionOrNull()?.message

  @Test
  fun filledFromTheCallersMap() {
    val reply = fill(
      mapOf(
        "identifier" to "reply",
        "buttonTitle" to "Reply",
        "textInput" to mapOf("placeholder" to "Answer"),
        "options" to mapOf("opensAppToForeground" to false),
      ),
    )
    assertEquals("Reply", reply.buttonTitle)
    assertEquals("Answer", reply.textInput?.placeholder)
    assertEquals(false, reply.options.opensAppToForeground)
    val archive = fill(mapOf("identifier" to "archive", "buttonTitle" to "Archive"))
    assertNull(archive.textInput)
    // Without an options map, opensAppToForeground defaults to true.
    assertEquals(true, archive.options.opensAppToForeground)
    assertEquals("NotificationActionRecord.buttonTitle is required", refusal(mapOf("identifier" to "x")))
    // A nested record that lacks its own required field is refused in the same way.
    assertEquals("TextInput.placeholder is required", refusal(mapOf("identifier" to "x", "buttonTitle" to "X", "textInput" to emptyMap<String, Any>())))
  }
}
