package ru.welrozo.rkmobwaiter5.data.sources.db_new

import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps a list collector and maps every element of each emitted list with entityMapper before
 * passing it on.
 */
class MapToListCollector<T, R>(
    private val collector: FlowCollector<List<R>>,
    private val entityMapper: (T) -> R
) : FlowCollector<List<T>> {
    override suspend fun emit(value: List<T>) = collector.emit(value.map(entityMapper))
}
