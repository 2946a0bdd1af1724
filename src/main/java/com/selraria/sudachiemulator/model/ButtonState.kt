/*
 * A setup page button's state: its action is either still open or done.
 */
package com.selraria.sudachiemulator.model

enum class ButtonState {
    BUTTON_ACTION_INCOMPLETE,
    BUTTON_ACTION_COMPLETE
}
