/*
 * Recipe query group that declares no members of its own; it keeps the database and driver and
 * inherits transactions from TransacterImpl.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import fenmemex.RecipeEntityQueries

internal class RecipeEntityQueriesImpl(private val database: AppDatabaseImpl, private val driver: SqlDriver) : TransacterImpl(driver), RecipeEntityQueries
