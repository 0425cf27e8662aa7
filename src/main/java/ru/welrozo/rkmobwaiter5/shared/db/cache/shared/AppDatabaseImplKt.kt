/*
 * Connects the public interface to the internal AppDatabaseImpl; JvmName fixes the Java class name
 * that holds these extensions.
 */
@file:JvmName("AppDatabaseImplKt")

package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlDriver
import kotlin.reflect.KClass
import ru.welrozo.rkmobwaiter5.shared.db.cache.AppDatabase

internal val KClass<AppDatabase>.schema: SqlDriver.Schema
    get() = AppDatabaseImpl.Schema

/**
 * Each call constructs a new implementation around the given driver.
 */
internal fun KClass<AppDatabase>.newInstance(driver: SqlDriver): AppDatabase = AppDatabaseImpl(driver)
