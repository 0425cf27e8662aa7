/*
 * Wraps a list of ModiDTO entries in a single object.
 */
package ru.welrozo.rkmobwaiter5.data.entities

data class ModiListDTO(
        val modiList : List<ModiDTO>
)
