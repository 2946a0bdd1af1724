package com.selraria.sudachiemulator.model

/** A user profile of the emulator core; the UUID is 32 hex characters and the image a JPEG file. */
data class UserProfile(
    val username: String,
    val uuid: String,
    val imagePath: String
)
