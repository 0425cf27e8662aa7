/*
 * Declares one empty class with no properties, constructors or methods of its own.
 */
package ru.welrozo.rkmobwaiter5.data.entities

class `CardInfoDTO$$ExternalSyntheticBackport0`
