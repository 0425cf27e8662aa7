/*
 * Wires the SDK's layers together once for each instance. The database is built from the supplied
 * driver factory, and the log writes into that database. The two backends read settings objects
 * and report to the log. The repository combines database, backends, settings and log, and the
 * interactor wraps the repository. Only the gateway is public, so callers reach every layer
 * through it.
 */
package ru.welrozo.rkmobwaiter5

import ru.welrozo.rkmobwaiter5.data.api.DbApi
import ru.welrozo.rkmobwaiter5.data.api.LogApi
import ru.welrozo.rkmobwaiter5.data.api.RK7Api
import ru.welrozo.rkmobwaiter5.data.api.UCSLicenseApi
import ru.welrozo.rkmobwaiter5.data.repository.LicenseSettingsImpl
import ru.welrozo.rkmobwaiter5.data.repository.MobwaiterRepositoryImpl
import ru.welrozo.rkmobwaiter5.data.repository.SettingsImpl
import ru.welrozo.rkmobwaiter5.data.sources.backend.BackendRK7Impl
import ru.welrozo.rkmobwaiter5.data.sources.backend.UCSLicenseBackendImpl
import ru.welrozo.rkmobwaiter5.data.sources.db_new.DatabaseDriverFactory
import ru.welrozo.rkmobwaiter5.data.sources.db_new.DbImpl
import ru.welrozo.rkmobwaiter5.data.sources.log.LogApiImpl
import ru.welrozo.rkmobwaiter5.domain.MobwaiterInteractor
import ru.welrozo.rkmobwaiter5.domain.MobwaiterInteractorImpl
import ru.welrozo.rkmobwaiter5.domain.MobwaiterRepository
import ru.welrozo.rkmobwaiter5.domain.MobwaiterSDKGateway

class MobwaiterSDK(
    driverFactory: DatabaseDriverFactory
) {
    /**
     * Kotlin runs property initializers in declaration order, and each line below uses values
     * declared above it, so moving db or log lower would not compile.
     */
    private val db : DbApi = DbImpl(driverFactory)
    private val log : LogApi = LogApiImpl(db)

    /**
     * SettingsImpl and LicenseSettingsImpl are passed without a constructor call, so they are
     * singleton objects shared by the backends, the repository and every MobwaiterSDK instance.
     */
    private val backend : RK7Api = BackendRK7Impl(SettingsImpl, log)
    private val ucsLicenseBackend : UCSLicenseApi = UCSLicenseBackendImpl(LicenseSettingsImpl, log)

    private val mobwaiterRepository: MobwaiterRepository = MobwaiterRepositoryImpl(db, backend, ucsLicenseBackend, SettingsImpl, LicenseSettingsImpl, log)
    private val interactor: MobwaiterInteractor = MobwaiterInteractorImpl(mobwaiterRepository)

    /**
     * Built last because it needs the finished interactor.
     */
    val gateway: MobwaiterSDKGateway = MobwaiterSDKGateway(interactor)
}
