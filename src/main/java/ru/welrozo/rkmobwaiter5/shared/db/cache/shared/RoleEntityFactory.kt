/*
 * Builds a RoleEntity; the nullable description and the argument order match the RolesCursorMapper
 * lambda.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import fenmemex.RoleEntity

internal object RoleEntityFactory : Function4<Long, Long, String, String?, RoleEntity> {

    override fun invoke(
        numInnerId: Long,
        numRoleId: Long,
        sName: String,
        sDescription: String?
    ): RoleEntity = RoleEntity(numInnerId, numRoleId, sName, sDescription)
}
