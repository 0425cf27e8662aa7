package ru.welrozo.rkmobwaiter5.data.sources.backend

/**
 * Braced GUID text; changing case or dropping braces yields a different string.
 */
const val settingsBlobGUID = "{6FAEB4D9-CF6D-434C-9FE0-8BCE5613B111}"
