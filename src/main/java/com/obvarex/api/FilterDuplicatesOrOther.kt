package com.obvarex.api

// Falls back to Other(null) when no response was produced.
internal object FilterDuplicatesOrOther : (APIResponseInternal<List<String>>?) -> APIResponseInternal<List<String>>{
     /**
      * Same null fallback as ResponseOrOther, typed for the id list result.
      */
     override fun invoke(response: APIResponseInternal<List<String>>?): APIResponseInternal<List<String>> = response ?: APIResponseInternal.Other(null)
}
