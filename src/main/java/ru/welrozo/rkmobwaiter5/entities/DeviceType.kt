/*
 * Lists the two device form factors as plain enum constants.
 */
package ru.welrozo.rkmobwaiter5.entities

enum class DeviceType {
    SMARTPHONE,
    TABLET
}
