/*
 * Defines a closed set of actions on an event, each with a display title and destructive flag that
 * default so items can be built without arguments; the sealed type lets a `when` over it cover
 * every action exhaustively.
 */
package com.obvarex.features

import com.obvarex.entity.ActionItem

sealed class EventActionItem : ActionItem{
    data class Mute (
        override val title: String = "Mute",
        override val isDestructive: Boolean = false
    ) : EventActionItem()

    data class Unmute (
        override val title: String = "Unmute",
        override val isDestructive: Boolean = false
    ) : EventActionItem()

    data class Unfollow (
        override val title: String = "Unfollow",
        override val isDestructive: Boolean = true
    ) : EventActionItem()

    /**
     * newName starts null and is a var in the data constructor, so setting it later changes this
     * item's equals and hashCode.
     */
    data class EditName (
        override val title: String = "Edit Event Name",
        override val isDestructive: Boolean = false,
        var newName: String? = null
    ) : EventActionItem()

    /**
     * hashId works like newName in EditName: null until assigned, and part of equality.
     */
    data class AssignHash (
        override val title: String = "Assign custom Event ID",
        override val isDestructive: Boolean = false,
        var hashId: String? = null
    ) : EventActionItem()

    data class Close (
        override val title: String = "Close Event",
        override val isDestructive: Boolean = false
    ) : EventActionItem()

    /**
     * Shown to users as "Delete" and flagged destructive, as Unfollow is.
     */
    data class Archive (
        override val title: String = "Delete",
        override val isDestructive: Boolean = true
    ) : EventActionItem()

    data class Reopen (
        override val title: String = "Re-open Event",
        override val isDestructive: Boolean = false
    ) : EventActionItem()
}
