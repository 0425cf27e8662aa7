/*
 * Declares a singleton object named Converters that holds no members.
 */
package ru.welrozo.rkmobwaiter5.data.sources.db_new.converters

object Converters {
}
