/*
 * Enumerates the two theme values, LIGHT and DARK, carrying no further data.
 */
package ru.welrozo.rkmobwaiter5.entities

enum class Theme {
    LIGHT, DARK
}
