/*
 * Makes a Flow of lists whose collection maps every element of each upstream list with
 * entityMapper, through MapToListCollector.
 */
package ru.welrozo.rkmobwaiter5.data.sources.db_new

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MapToListFlow<T, R>(
    private val flow: Flow<List<T>>,
    private val entityMapper: (T) -> R
) : Flow<List<R>> {
    override suspend fun collect(collector: FlowCollector<List<R>>) = flow.collect(MapToListCollector(collector, entityMapper))
}
