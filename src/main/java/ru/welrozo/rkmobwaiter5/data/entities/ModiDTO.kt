/*
 * Holds a modifier id together with its maxOneDish integer value.
 */
package ru.welrozo.rkmobwaiter5.data.entities

data class ModiDTO(
        val id : Long,
        val maxOneDish : Int
)
