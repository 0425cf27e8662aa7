package ru.welrozo.rkmobwaiter5.data.entities

/**
 * Описание курса блюда
 */
data class OrderCourseDTO (
    val id: Long,
    val name: String,
    val code: String
)
