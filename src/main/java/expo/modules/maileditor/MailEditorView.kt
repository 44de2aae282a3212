/*
 * Hosts a multi-line EditText inside an Expo view and offers rich-text editing with bold, italic,
 * underline and strikethrough. These styles are toggled from items added to the text-selection
 * menu. Every text change and every format toggle sends an onEdit event carrying an "empty" flag.
 * Colours come from md_* colour resources when the app defines them. Content goes in through load
 * as HTML and comes out through html as HTML, with strikethrough rewritten to s tags.
 */
package expo.modules.maileditor

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.TextWatcher
import android.text.style.CharacterStyle
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.ActionMode
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.viewevent.EventDispatcher
import expo.modules.kotlin.views.ExpoView

class MailEditorView(context: Context, appContext: AppContext) : ExpoView(context, appContext) {
  private val onEdit by EventDispatcher<Map<String, Any>>()
  var autoFocus = false

  val editor = EditText(context).apply {
    // Голый EditText без фона и отступов; крупнее и свободнее строки,
    // своё меню форматирования в окне выделения текста.
    background = null
    gravity = Gravity.TOP or Gravity.START
    textSize = 16f
    setLineSpacing(0f, 1.25f)
    setPadding(0, 0, 0, 0)
    isSingleLine = false
    customSelectionActionModeCallback = FormatActionModeCallback()
    addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
      override fun afterTextChanged(s: Editable?) {
        // Whitespace-only text counts as empty, the same test that format and html use.
        onEdit(mapOf("empty" to (s.isNullOrBlank())))
      }
    })
  }

  init {
    addView(editor, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
    tint()
  }

  private fun mdColor(name: String): Int? {
    // getIdentifier returns 0 when no md_<name> colour exists, so tint leaves that attribute at
    // its default.
    val id = context.resources.getIdentifier("md_$name", "color", context.packageName)
    return if (id == 0) null else context.getColor(id)
  }

  // Цвета текста, подсказки, выделения и курсора из ресурсов палитры md_*, если они есть.
  private fun tint() {
    mdColor("on_surface")?.let { editor.setTextColor(it) }
    mdColor("on_surface_variant")?.let { editor.setHintTextColor(it) }
    mdColor("primary")?.let { primary ->
      editor.highlightColor = (primary and 0x00FFFFFF) or 0x55000000
      editor.textCursorDrawable?.setTint(primary)
      editor.textSelectHandle?.setTint(primary)
      editor.textSelectHandleLeft?.setTint(primary)
      editor.textSelectHandleRight?.setTint(primary)
    }
  }

  fun focusEditor() {
    editor.requestFocus()
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(editor, InputMethodManager.SHOW_IMPLICIT)
  }

  // Пункты форматирования в системном меню выделения текста.
  private inner class FormatActionModeCallback : ActionMode.Callback {
    private val items = listOf(
      "bold" to "Жирный",
      "italic" to "Курсив",
      "underline" to "Подчёркнутый",
      "strike" to "Зачёркнутый"
    )

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
      // Only the first configured locale decides the language, and any language code starting with
      // "ru" gets the Russian titles.
      val ru = resources.configuration.locales.get(0).language.startsWith("ru")
      items.forEachIndexed { idx, (_, ruTitle) ->
        val title = if (ru) ruTitle else listOf("Bold", "Italic", "Underline", "Strikethrough")[idx]
        // 19794 — базовый id пунктов меню форматирования.
        menu.add(0, idx + 19794, idx + 100, title)
      }
      return true
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean = false

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
      val idx = item.itemId - 19794
      // Ids outside the range, such as the system's own copy or paste items, return false so the
      // system still handles them.
      if (idx < 0 || idx >= items.size) return false
      format(items[idx].first)
      return true
    }

    override fun onDestroyActionMode(mode: ActionMode) {}
  }

  // Переключение формата: если в выделении есть спаны этого стиля —
  // снимаем их с выделения (части за его краями сохраняются копиями),
  // иначе навешиваем стиль на всё выделение.
  fun format(kind: String) {
    val text = editor.text ?: return
    // selectionStart and selectionEnd are -1 when there is no selection, so they are clamped to 0.
    val start = kotlin.math.max(editor.selectionStart, 0)
    val end = kotlin.math.max(editor.selectionEnd, 0)
    if (start == end) return
    // A selection dragged backwards has end before start, so the bounds are put in ascending
    // order.
    val (a, b) = if (start < end) start to end else end to start
    // Bold and italic are both StyleSpan, so they are filtered by style; a span of a different
    // style is never removed as bold.
    val spans: List<Any> = when (kind) {
      "bold" -> text.getSpans(a, b, StyleSpan::class.java).filter { it.style == Typeface.BOLD }
      "italic" -> text.getSpans(a, b, StyleSpan::class.java).filter { it.style == Typeface.ITALIC }
      "underline" -> text.getSpans(a, b, UnderlineSpan::class.java).toList()
      "strike" -> text.getSpans(a, b, StrikethroughSpan::class.java).toList()
      else -> return
    }
    if (spans.isNotEmpty()) {
      for (span in spans) {
        val s = text.getSpanStart(span)
        val e = text.getSpanEnd(span)
        text.removeSpan(span)
        // The part of a span outside the selection survives as a copy: a span over 0..10 with
        // selection 3..6 becomes new spans over 0..3 and 6..10.
        if (s < a) text.setSpan(copy(span), s, a, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        if (e > b) text.setSpan(copy(span), b, e, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
      }
    } else {
      val newSpan: CharacterStyle = when (kind) {
        "bold" -> StyleSpan(Typeface.BOLD)
        "italic" -> StyleSpan(Typeface.ITALIC)
        "underline" -> UnderlineSpan()
        else -> StrikethroughSpan()
      }
      // EXCLUSIVE_INCLUSIVE makes text typed right after the range continue the style, while text
      // typed before it does not.
      text.setSpan(newSpan, a, b, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
    }
    // Sends the same empty flag after a span change as the TextWatcher sends after a text edit.
    onEdit(mapOf("empty" to (text.isBlank())))
  }

  /**
   * Only spans from format's four lists reach this method, so any span that is not a StyleSpan or
   * UnderlineSpan is copied as strikethrough.
   */
  private fun copy(span: Any): Any = when (span) {
    is StyleSpan -> StyleSpan(span.style)
    is UnderlineSpan -> UnderlineSpan()
    else -> StrikethroughSpan()
  }

  // Текст редактора в виде HTML.
  fun html(): String {
    val text = editor.text ?: return ""
    // Blank text yields an empty string instead of HTML wrapper tags around whitespace.
    if (text.isBlank()) return ""
    val raw = Html.toHtml(text, 0)
      // Зачёркивание Html.toHtml пишет как <span style="text-decoration:line-through;">,
      // заменяем его на <s>.
      .replace(Regex("""<span style="text-decoration:line-through;">(.*?)</span>""", RegexOption.DOT_MATCHES_ALL), "<s>$1</s>")
    return raw.trim()
  }

  fun load(html: String) {
    // Replacing the text fires the TextWatcher, so a load also emits onEdit.
    editor.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT))
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // post delays focus and showing the keyboard until after the current attach pass.
    if (autoFocus) post { focusEditor() }
  }
}
