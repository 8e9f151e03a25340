/*
 * Holds the sort keys in list order, plus one flag for the sort direction.
 */
package com.obvarex.entity.db

data class OrderBy(val keys : List<String>, val descending : Boolean)
