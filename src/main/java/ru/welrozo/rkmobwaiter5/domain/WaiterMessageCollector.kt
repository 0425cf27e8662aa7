package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import ru.welrozo.rkmobwaiter5.entities.WaiterMessage

/**
 * Hands each waiter message the flow emits to the listener as JSON.
 */
class WaiterMessageCollector(
    private val listener: (String) -> Unit,
    private val interactor: MobwaiterInteractorImpl
) : FlowCollector<WaiterMessage?> {
    override suspend fun emit(value: WaiterMessage?) = listener(interactor.serializer.encodeToString(value))
}
