package ru.welrozo.rkmobwaiter5.data.sources.db_new.mapper

/**
 * Mapper для GroupEntityMapper
 */
object GroupEntityMapper
