package ru.welrozo.rkmobwaiter5.data.sources.backend.mapper

import ru.welrozo.rkmobwaiter5.data.entities.SchemeGroupDTO
import ru.welrozo.rkmobwaiter5.data.entities.SchemeGroupModifierDTO
import ru.welrozo.rkmobwaiter5.entities.SchemeGroup
import ru.welrozo.rkmobwaiter5.entities.SchemeGroupModifier

/**
 * Copies DTO fields into domain entities one-to-one, with no defaults or type conversion.
 */
object SchemeGroupMapperFromDTO {

    internal fun SchemeGroupModifierDTO.toSchemeGroupModifier() = SchemeGroupModifier(
        ident = this.ident,
        modigroupident = this.modigroupident,
        restident = this.restident,
        code = this.code,
        guid = this.guid,
        name = this.name,
        sortnum = this.sortnum,
        maxonedish = this.maxonedish,
        dish = this.dish,
        addmenuitemprice = this.addmenuitemprice,
        uselimitedqnt = this.uselimitedqnt,
        saveincheck = this.saveincheck
    )

    /**
     * Names change here: commonmodifier becomes sschemeDefault, code becomes modgroup_code, and
     * ident becomes sschemeId.
     */
    internal fun SchemeGroupDTO.toSchemeGroup() = SchemeGroup(
        sschemeId = this.ident,
        restId = this.restident,
        sschemeName = this.name,
        sschemeGUID = this.guid,
        sschemeDefault = this.commonmodifier,
        modgroup_code = this.code,
        modigrouptype = this.modigrouptype
    )
}
