/*
 * Declares a serializable user entity that kotlinx.serialization names "User" when writing and
 * reading it.
 */
package com.obvarex.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("User")
data class UserEntity(override val id:String, override val sequence:String, val userId:String, val name:String?):Entity(){
    /**
     * Yields only the id, leaving out sequence, userId and name.
     */
    override fun toString(): String {
        return id
    }
}
