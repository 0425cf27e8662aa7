/*
 * Opens the app's SQLDelight database on Android through a driver built from the app context.
 */
package ru.welrozo.rkmobwaiter5.data.sources.db_new

import android.content.Context

import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlDriver

import ru.welrozo.rkmobwaiter5.shared.db.cache.AppDatabase

class DatabaseDriverFactory(val context: Context) {

    fun createDriver(): SqlDriver {
        // The schema and this fixed file name decide which local database file is opened.
        return AndroidSqliteDriver(AppDatabase.Schema, context, "rkmobwaiter5-56.db")
    }

}
