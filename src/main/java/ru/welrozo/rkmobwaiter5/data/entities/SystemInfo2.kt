/*
 * Pairs optional system info with optional dish rests, and either one may be null.
 */
package ru.welrozo.rkmobwaiter5.data.entities

data class SystemInfo2(
    val systemInfo: SystemInfo?,
    val dishRests: DishRests?,
)
