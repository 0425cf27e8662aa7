package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import ru.welrozo.rkmobwaiter5.data.entities.CommonShiftDTO

/**
 * Hands each connection status (the common shift the backend reports) to the listener as JSON.
 */
class ConnectStatusCollector(
    private val listener: (String) -> Unit,
    private val interactor: MobwaiterInteractorImpl
) : FlowCollector<CommonShiftDTO?> {
    override suspend fun emit(value: CommonShiftDTO?) = listener(interactor.serializer.encodeToString(value))
}
