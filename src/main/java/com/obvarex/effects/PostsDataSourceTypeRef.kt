package com.obvarex.effects

import com.obvarex.entity.db.PostsDataSource

/**
 * Captures PostsDataSource as a runtime type token for container lookups.
 */
class PostsDataSourceTypeRef : org.kodein.type.TypeReference<PostsDataSource>()
