/*
 * Serializable record pairing an integer identifier with a string.
 */
package ru.welrozo.rkmobwaiter5.entities

import kotlinx.serialization.Serializable

@Serializable
data class LogDictionaryString (val ident:Int, val string:String)
