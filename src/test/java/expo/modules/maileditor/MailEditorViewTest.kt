/*
 * Tests the mail editor view inside a Robolectric activity. format toggles one style on the
 * selection, and html() serialises the spans and gives an empty string for blank text. The
 * selection menu offers four localized formatting items, and the text colours come from md_
 * resources. View events are collected through the AppContext hook, so the tests can check the
 * last onEdit payload.
 */
package expo.modules.maileditor

import android.app.Activity
import android.graphics.Typeface
import android.text.style.StyleSpan
import android.view.ActionMode
import expo.modules.kotlin.AppContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class MailEditorViewTest {
  private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
  /**
   * JUnit creates a new instance for each test, so the activity, view and events start fresh every
   * time.
   */
  private val events = mutableListOf<Pair<String, Any?>>()
  private val view = MailEditorView(activity, AppContext(activity, activity).apply { onViewEvent = { _, name, payload -> events += name to payload } })
    .also { activity.setContentView(it) }

  /**
   * Selects the first occurrence of word, which must be present in the text.
   */
  private fun select(word: String) {
    val start = view.editor.text.indexOf(word)
    view.editor.setSelection(start, start + word.length)
  }

  /**
   * Gives the bold StyleSpans in order of their start, each as the text it covers.
   */
  private fun boldRanges() = view.editor.text.let { text ->
    text.getSpans(0, text.length, StyleSpan::class.java).filter { it.style == Typeface.BOLD }
      .sortedBy { text.getSpanStart(it) }.map { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) }
  }

  @Test
  fun formatTogglesTheSelectionsStyleOnly() {
    view.load("<p>one two three</p>")
    select("one two three")
    view.format("bold")
    assertEquals(listOf("one two three"), boldRanges())
    select("two")
    view.format("bold")
    // Applying bold again to "two" inside a bold range removes bold from just "two" and splits the
    // span around it.
    assertEquals(listOf("one ", " three"), boldRanges())
    select("two")
    view.format("strike")
    assertTrue(view.html(), view.html().contains("<b>one </b><s>two</s><b> three</b>"))
    // Each edit reports onEdit with empty set to false while text remains.
    assertEquals("onEdit" to mapOf("empty" to false), events.last())
  }

  @Test
  fun htmlKeepsLoadedStylesAndIsEmptyForBlankText() {
    view.load("<p><b>bold</b> <i>italic</i> <u>under</u></p>")
    assertTrue(view.html(), view.html().contains("<b>bold</b> <i>italic</i> <u>under</u>"))
    // Text made only of spaces and a newline counts as blank.
    view.editor.setText(" \n ")
    assertEquals("", view.html())
    assertEquals("onEdit" to mapOf("empty" to true), events.last())
  }

  /**
   * The test runs in Russian so that the menu titles come from localized resources.
   */
  @Test
  @Config(qualifiers = "ru")
  fun selectionMenuFormatsAndLeavesOtherItemsToTheSystem() {
    view.load("<p>Hello mail</p>")
    select("Hello")
    val callback = view.editor.customSelectionActionModeCallback
    val mode = view.editor.startActionMode(callback, ActionMode.TYPE_FLOATING)
    // The first four items are bold, italic, underline and strike, in that order.
    assertEquals(listOf("Жирный", "Курсив", "Подчёркнутый", "Зачёркнутый"), (0 until 4).map { mode.menu.getItem(it).title })
    assertTrue(callback.onActionItemClicked(mode, mode.menu.getItem(0)))
    assertEquals(listOf("Hello"), boldRanges())
    // An item with another id is not handled, and returning false leaves it to the system.
    assertFalse(callback.onActionItemClicked(mode, mode.menu.add(0, 1, 0, "Copy")))
  }

  @Test
  fun mdColoursTintTheText() {
    fun md(name: String) = activity.getColor(activity.resources.getIdentifier("md_$name", "color", activity.packageName))
    assertEquals(md("on_surface"), view.editor.currentTextColor)
    assertEquals(md("on_surface_variant"), view.editor.currentHintTextColor)
    // The highlight keeps primary's RGB and replaces its alpha with 0x55, so a primary of
    // 0xFF112233 would give 0x55112233.
    assertEquals(md("primary") and 0x00FFFFFF or 0x55000000, view.editor.highlightColor)
  }
}
