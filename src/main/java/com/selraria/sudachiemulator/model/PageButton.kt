package com.selraria.sudachiemulator.model

/**
 * One step on a setup page. A descriptionId of 0 means no description; the action reports its
 * completion through the callback.
 */
class PageButton(
    val iconId: Int,
    val titleId: Int,
    val descriptionId: Int,
    val buttonAction: (SetupCallback) -> Unit,
    val buttonState: () -> ButtonState
)
