package com.selraria.sudachiemulator.model

/**
 * One row of a settings hub list: its texts, what a click runs and an optional second button.
 */
class SubmenuProperty(
    val titleId: Int,
    val descriptionId: Int,
    val action: () -> Unit,
    val secondaryAction: SubMenuPropertySecondaryAction? = null
)
