/*
 * Holds a Game with a Double score and has no behavior.
 */
package com.selraria.sudachiemulator.ui

import com.selraria.sudachiemulator.model.Game

class GamesFragmentScoredGame(
    val score: Double,
    val item: Game
)
