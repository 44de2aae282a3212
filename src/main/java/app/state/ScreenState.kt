/*
 * Models a screen as idle, empty, or loaded with content; only Loaded carries data.
 */
package app.state

import app.model.ScreenContent

sealed class ScreenState {
    object Idle : ScreenState()
    class Loaded(val content: ScreenContent) : ScreenState()
    object Empty : ScreenState()
}
