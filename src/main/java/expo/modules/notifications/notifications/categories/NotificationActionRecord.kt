package expo.modules.notifications.notifications.categories

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record
import expo.modules.kotlin.records.Required

/**
 * Record describing an action of a notification category.
 */
internal class NotificationActionRecord : Record {
  @Field
  @Required
  var identifier: String = ""

  @Field
  @Required
  var buttonTitle: String = ""

  // Optional
  @Field
  var textInput: TextInput? = null

  /**
   * When omitted, the action brings the app to the foreground.
   */
  @Field
  var options: Options = Options()

  // Nested record with text input field information
  internal class TextInput : Record {
    @Field
    @Required
    var placeholder: String = ""
  }

  internal class Options : Record {
    @Field
    var opensAppToForeground: Boolean = true
  }
}
