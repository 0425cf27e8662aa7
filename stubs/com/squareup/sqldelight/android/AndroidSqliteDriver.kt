// Stand-in for com.squareup.sqldelight.android.AndroidSqliteDriver (SQLDelight 1.x android-driver),
// whose AAR needs androidx.sqlite, which no registry here serves. It hands every call on to the JDBC
// sqlite driver of SQLDelight: one database file per name under the Context's database folder (in
// memory when name is null). A new file gets the schema and its version (PRAGMA user_version); a
// file of a lower version is migrated. Foreign keys stay off, as on Android.
package com.squareup.sqldelight.android

import android.content.Context
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.sqlite.driver.JdbcSqliteDriver

class AndroidSqliteDriver private constructor(
    private val delegate: JdbcSqliteDriver
) : SqlDriver by delegate {

    constructor(
        schema: SqlDriver.Schema,
        context: Context,
        name: String? = null
    ) : this(JdbcSqliteDriver(url(context, name))) {
        val version = delegate.executeQuery(null, "PRAGMA user_version", 0).use { cursor ->
            if (cursor.next()) cursor.getLong(0)?.toInt() ?: 0 else 0
        }
        if (version == 0) {
            schema.create(delegate)
            delegate.execute(null, "PRAGMA user_version = ${schema.version}", 0)
        } else if (version < schema.version) {
            schema.migrate(delegate, version, schema.version)
            delegate.execute(null, "PRAGMA user_version = ${schema.version}", 0)
        }
    }

    private companion object {
        fun url(context: Context, name: String?): String {
            if (name == null) return JdbcSqliteDriver.IN_MEMORY
            val file = context.getDatabasePath(name)
            file.parentFile?.mkdirs()
            return "jdbc:sqlite:" + file.absolutePath
        }
    }
}
