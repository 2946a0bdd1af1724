package com.selraria.sudachiemulator.fragments

// Maps a filter index to its sharpness value when the filter name is one of the sharpness filters
internal fun sharpnessFilterLookup(
    sharpnessFilterNames: Set<String>,
    values: IntArray
): (Int, String) -> Int? {
    // Non-sharpness names and out-of-range indices give null instead of throwing.
    return { index, name ->
        if (sharpnessFilterNames.contains(name) && index >= 0 && index < values.size) {
            values[index]
        } else null
    }
}
