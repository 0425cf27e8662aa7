/*
 * Converts scheme groups and their modifiers between the DTO model and the fenmemex storage
 * entities, with one map2Model and map2Entity pair per type. Storage holds numbers as Long and
 * allows null in optional columns, while the model uses Int with 0 for missing. Reading therefore
 * narrows and fills defaults, and writing widens.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.mapper

import ru.welrozo.rkmobwaiter5.data.entities.SchemeGroupDTO
import ru.welrozo.rkmobwaiter5.data.entities.SchemeGroupModifierDTO

import fenmemex.SchemeGroupModifierDTOEntity
import fenmemex.SchemeModiGroupDTOEntity

object SchemeModiGroupDTOEntityMapper {

    /**
     * A null guid becomes "" and null optional columns become 0, so writing the result back with
     * map2Entity stores "" and 0 instead of null.
     */
    fun map2Model(
        entity: SchemeGroupModifierDTOEntity
    ): SchemeGroupModifierDTO = SchemeGroupModifierDTO(
        ident = entity.id,
        modigroupident = entity.modigroupid,
        restident = entity.rest_id,
        code = entity.code.toInt(),
        guid = entity.guid.orEmpty(),
        name = entity.name,
        sortnum = entity.sortnum?.toInt() ?: 0,
        maxonedish = entity.maxonedish?.toInt() ?: 0,
        dish = entity.dish ?: 0L,
        addmenuitemprice = entity.addmenuitemprice?.toInt() ?: 0,
        uselimitedqnt = entity.uselimitedqnt?.toInt() ?: 0,
        saveincheck = entity.saveincheck?.toInt() ?: 0,

        )

    /**
     * Each Int is widened with toLong, which never loses a value.
     */
    fun map2Entity(
        model: SchemeGroupModifierDTO
    ): SchemeGroupModifierDTOEntity = SchemeGroupModifierDTOEntity(
        id = model.ident,
        modigroupid = model.modigroupident,
        rest_id = model.restident,
        code = model.code.toLong(),
        guid = model.guid,
        name = model.name,
        sortnum = model.sortnum.toLong(),
        maxonedish = model.maxonedish.toLong(),
        dish = model.dish.toLong(),
        addmenuitemprice = model.addmenuitemprice.toLong(),
        uselimitedqnt = model.uselimitedqnt.toLong(),
        saveincheck = model.saveincheck.toLong(),

        )

    /**
     * code and the counters are narrowed with toInt, which keeps only the low 32 bits, so they
     * must lie within Int range to survive a round trip.
     */
    fun map2Model(
        entity: SchemeModiGroupDTOEntity
    ): SchemeGroupDTO = SchemeGroupDTO(
        ident = entity.id,
        restident = entity.rest_id,
        code = entity.code.toInt(),
        guid = entity.guid.orEmpty(),
        name = entity.name,
        modigrouptype = entity.modigrouptype?.toInt() ?: 0,
        commonmodifier = entity.commonmodifier?.toInt() ?: 0,
    )

    fun map2Entity(
        model: SchemeGroupDTO
    ): SchemeModiGroupDTOEntity = SchemeModiGroupDTOEntity(
        id = model.ident,
        rest_id = model.restident,
        code = model.code.toLong(),
        guid = model.guid,
        name = model.name,
        modigrouptype = model.modigrouptype.toLong(),
        commonmodifier = model.commonmodifier.toLong(),
    )
}
