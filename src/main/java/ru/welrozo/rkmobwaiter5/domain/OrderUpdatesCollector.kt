package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import ru.welrozo.rkmobwaiter5.entities.Order

/**
 * Hands each order list the orders flow emits to the listener, as JSON in the interactor's format.
 */
class OrderUpdatesCollector(
    private val interactor: MobwaiterInteractorImpl,
    private val listener: (String) -> Unit
) : FlowCollector<List<Order?>?> {
    override suspend fun emit(value: List<Order?>?) = listener(interactor.serializer.encodeToString(value))
}
