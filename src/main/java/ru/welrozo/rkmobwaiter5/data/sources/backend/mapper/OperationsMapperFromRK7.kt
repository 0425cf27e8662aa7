/*
 * Converts the raw operations reference from a server response into a list of OperationDTO,
 * turning each string field into a typed value with a fixed default. The list mapper walks the
 * nested reference down to its list and hands each element to the per-item converter; neither
 * keeps state.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.mapper

import ru.welrozo.rkmobwaiter5.data.entities.OperationDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetOperations
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7Operation

internal object OperationsMapperFromRK7 {
    internal fun RK7QueryResultGetOperations.toOperationsDTO(): List<OperationDTO> {
        // A null at reference, operationsList or list yields an empty list instead of null, and
        // map keeps the elements in their incoming order.
        return this.reference?.operationsList?.list?.map {
            it.toOperationDTO()
        } ?: listOf()
    }
}

/**
 * A numeric string that is null or fails to parse becomes 0; for example, "12" gives 12 and "abc"
 * gives 0. logFromClient is true only when its value parses to exactly 1, so "2" gives false. Null
 * text fields become empty strings.
 */
fun RK7Operation.toOperationDTO(): OperationDTO {
    return OperationDTO(
        ucsPreset = ucsPreset?.toIntOrNull() ?: 0,
        logFromClient = (logFromClient?.toIntOrNull() ?: 0) == 1,
        itemIdent = itemIdent?.toLongOrNull() ?: 0L,
        canBeFilledOp = canBeFilledOp?.toIntOrNull() ?: 0,
        flags = flags?.toLongOrNull() ?: 0L,
        activeHierarchy = activeHierarchy?.toLongOrNull() ?: 0L,
        extraConfirmation = extraConfirmation?.toIntOrNull() ?: 0,
        sourceIdent = sourceIdent?.toLongOrNull() ?: 0L,
        linkedScript = linkedScript?.toLongOrNull() ?: 0L,
        altComment = altComment ?: "",
        name = name ?: "",
        description = description ?: "",
        guidString = guidString ?: "",
        altConfirmationText = altConfirmationText ?: "",
        goToSelector = goToSelector?.toLongOrNull() ?: 0L,
        altDescription = altDescription ?: "",
        ident = ident?.toLongOrNull() ?: 0L,
        assignChildsOnServer = assignChildsOnServer?.toLongOrNull() ?: 0L,
        imageIndex = imageIndex?.toLongOrNull() ?: 0L,
        operation = operation ?: "",
        accessControl = accessControl?.toLongOrNull() ?: 0L,
        usrFlags = usrFlags?.toLongOrNull() ?: 0L,
        altName = altName ?: "",
        comment = comment ?: "",
        writeToLog = writeToLog?.toLongOrNull() ?: 0L,
        confirmationText = confirmationText ?: "",
        mInterface = mInterface?.toLongOrNull() ?: 0L,
        fRight = fRight?.toLongOrNull() ?: 0L,
        canBeEmptyOp = canBeEmptyOp?.toIntOrNull() ?: 0,
        parent = parent?.toLongOrNull() ?: 0L
    )
}
