package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One operation of the operations reference; every value stays text.
 */
@Serializable
data class RK7Operation(
    @SerialName("UCSPreset") var ucsPreset: String? = null,
    @SerialName("LogFromClient") var logFromClient: String? = null,
    @SerialName("ItemIdent") var itemIdent: String? = null,
    @SerialName("CanBeFilledOp") var canBeFilledOp: String? = null,
    @SerialName("Flags") var flags: String? = null,
    @SerialName("ActiveHierarchy") var activeHierarchy: String? = null,
    @SerialName("ExtraConfirmation") var extraConfirmation: String? = null,
    @SerialName("SourceIdent") var sourceIdent: String? = null,
    @SerialName("LinkedScript") var linkedScript: String? = null,
    @SerialName("AltComment") var altComment: String? = null,
    @SerialName("Name") var name: String? = null,
    @SerialName("Description") var description: String? = null,
    @SerialName("GUIDString") var guidString: String? = null,
    @SerialName("AltConfirmationText") var altConfirmationText: String? = null,
    @SerialName("GoToSelector") var goToSelector: String? = null,
    @SerialName("AltDescription") var altDescription: String? = null,
    @SerialName("Ident") var ident: String? = null,
    @SerialName("AssignChildsOnServer") var assignChildsOnServer: String? = null,
    @SerialName("ImageIndex") var imageIndex: String? = null,
    @SerialName("Operation") var operation: String? = null,
    @SerialName("AccessControl") var accessControl: String? = null,
    @SerialName("UsrFlags") var usrFlags: String? = null,
    @SerialName("AltName") var altName: String? = null,
    @SerialName("Comment") var comment: String? = null,
    @SerialName("WriteToLog") var writeToLog: String? = null,
    @SerialName("ConfirmationText") var confirmationText: String? = null,
    @SerialName("Interface") var mInterface: String? = null,
    @SerialName("FRight") var fRight: String? = null,
    @SerialName("CanBeEmptyOp") var canBeEmptyOp: String? = null,
    @SerialName("Parent") var parent: String? = null
)
