package com.selraria.sudachiemulator.model

/**
 * The second button of a hub row, with the word it shows and what it runs.
 */
class SubMenuPropertySecondaryAction(val textId: Int, val action: () -> Unit)
