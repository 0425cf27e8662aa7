/*
 * Holds three string fields: scope, card code and interface object code.
 */
package ru.welrozo.rkmobwaiter5.data.entities

data class MCRDataDTO(
   val scope: String,
   val cardCode: String,
   val interfaceObjectCode:String
)
