package com.obvarex.entity

/**
 * A stored document: its id and the database sequence it was read at.
 */
abstract class Entity {
    abstract val id: String
    abstract val sequence: String
}
