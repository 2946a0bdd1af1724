package com.selraria.sudachiemulator.utils

/**
 * A Freedreno environment preset.
 *
 * @property name Display name of the preset.
 * @property description Short description of the preset.
 * @property icon Icon identifier of the preset.
 * @property variables Environment variables that belong to this preset.
 */
data class FreedrenoPreset(
    val name: String,
    val description: String,
    val icon: String,
    val variables: Map<String, String>,
)
