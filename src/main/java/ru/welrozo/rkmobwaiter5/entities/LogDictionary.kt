/*
 * Interns strings as sequential integer ids starting at 1, reusing the existing id when a string
 * repeats.
 */
package ru.welrozo.rkmobwaiter5.entities

class LogDictionary {
    var curNumber:Int = 0
    val strings = mutableMapOf<String, Int>()
}

fun LogDictionary.getStringId(s:String): Int {
    var intValue = strings.get(s) ?: -1
    if(intValue < 0) {
        curNumber++
        strings.put(s, curNumber)
        intValue = curNumber
    }
    return intValue
}

/**
 * Scans every entry in turn and returns null when no string has this id.
 */
fun LogDictionary.getStringById(id:Int): String? {
    for (data in strings) {
        if (data.value == id) return data.key
    }
    return null
}
