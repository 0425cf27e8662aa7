package ru.welrozo.rkmobwaiter5.data.sources.backend.mapper

/**
 * Declares no members.
 */
object OrderListMapperFromDTO
