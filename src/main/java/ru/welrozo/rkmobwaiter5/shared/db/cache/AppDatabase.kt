/*
 * Public face of the SQLDelight database, exposing two query groups and transactions; its
 * companion hands schema lookup and construction to KClass extensions that return the
 * implementation.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache

import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlDriver
import ru.welrozo.rkmobwaiter5.shared.db.cache.shared.newInstance
import ru.welrozo.rkmobwaiter5.shared.db.cache.shared.schema
import fenmemex.MobwaiterMenuDbQueries
import fenmemex.RecipeEntityQueries

interface AppDatabase : Transacter {
    val mobwaiterMenuDbQueries: MobwaiterMenuDbQueries
    val recipeEntityQueries: RecipeEntityQueries

    companion object {
        /**
         * This is a getter, so each access delegates again to the implementation's schema.
         */
        val Schema: SqlDriver.Schema
            get() = AppDatabase::class.schema

        /**
         * Lets callers write AppDatabase(driver) without naming the implementation class.
         */
        operator fun invoke(driver: SqlDriver): AppDatabase = AppDatabase::class.newInstance(driver)
    }
}
