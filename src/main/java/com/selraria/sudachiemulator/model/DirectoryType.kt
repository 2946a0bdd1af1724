/*
 * An enum with one constant, so GAME is the only value a match can meet.
 */
package com.selraria.sudachiemulator.model

// What a picked folder holds. Games folders are the only kind the app adds.
enum class DirectoryType {
    GAME
}
