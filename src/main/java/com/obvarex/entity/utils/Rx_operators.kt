package com.obvarex.entity.utils

import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.concatWith
import com.badoo.reaktive.observable.debounce
import com.badoo.reaktive.observable.take
import com.badoo.reaktive.scheduler.Scheduler

/**
 * The first item passes at once; later items wait for timeoutMillis of silence.
 */
fun <T> Observable<T>.debounceAllButFirst(timeoutMillis: Long, scheduler: Scheduler): Observable<T> =
    take(1) // Take the first item
        .concatWith(debounce(timeoutMillis, scheduler)) // Concat with debounced remaining items
