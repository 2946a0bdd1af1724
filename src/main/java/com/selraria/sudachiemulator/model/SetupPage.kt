package com.selraria.sudachiemulator.model

/** One page of the setup screen; pageSteps tells whether every step on it is done. */
class SetupPage(
    val iconId: Int,
    val titleId: Int,
    val descriptionId: Int,
    val pageButtons: List<PageButton>?,
    val showNative: Boolean,
    val pageSteps: () -> PageState
)
