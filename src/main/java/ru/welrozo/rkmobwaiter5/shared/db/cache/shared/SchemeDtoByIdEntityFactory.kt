/*
 * Builds a RawSchemeDTOEntity from eleven values whose order and types match the
 * SchemeDtoByIdCursorMapper lambda, so this object can be that mapper's function. Its body is the
 * same as SchemeDtoListEntityFactory.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import fenmemex.RawSchemeDTOEntity

internal object SchemeDtoByIdEntityFactory : Function11<Long, Long, Long, Boolean, Boolean, Int, Int, Int, Long, Boolean, Boolean, RawSchemeDTOEntity> {

    override fun invoke(
        numCommand: Long,
        numPos: Long,
        numType: Long,
        _enable: Boolean,
        _visible: Boolean,
        numLeft: Int,
        numRight: Int,
        numTop: Int,
        numResCode: Long,
        isFromMenu: Boolean,
        fromRemnants: Boolean
    ): RawSchemeDTOEntity = RawSchemeDTOEntity(numCommand, numPos, numType, _enable, _visible, numLeft, numRight, numTop, numResCode, isFromMenu, fromRemnants)
}
