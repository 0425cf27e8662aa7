package ru.welrozo.rkmobwaiter5.data.entities

/**
 * Описание операции
 */
data class OperationDTO (
    val ucsPreset: Int,
    val logFromClient: Boolean,
    val itemIdent: Long,
    val canBeFilledOp: Int,
    val flags: Long,
    val activeHierarchy: Long,
    val extraConfirmation: Int,
    val sourceIdent: Long,
    val linkedScript: Long,
    val altComment: String,
    val name: String,
    val description: String,
    val guidString: String,
    val altConfirmationText: String,
    val goToSelector: Long,
    val altDescription: String,
    val ident: Long,
    val assignChildsOnServer: Long,
    val imageIndex: Long,
    val operation: String,
    val accessControl: Long,
    val usrFlags: Long,
    val altName: String,
    val comment: String,
    val writeToLog: Long,
    val confirmationText: String,
    val mInterface: Long,
    val fRight: Long,
    val canBeEmptyOp: Int,
    val parent: Long
)
