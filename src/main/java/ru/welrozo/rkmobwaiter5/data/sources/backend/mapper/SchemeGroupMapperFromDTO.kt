/*
 * Converts scheme group and modifier DTOs into the app's SchemeGroup and SchemeGroupModifier
 * entities by copying each field one to one, with no parsing or defaults.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.mapper

import ru.welrozo.rkmobwaiter5.data.entities.SchemeGroupDTO
import ru.welrozo.rkmobwaiter5.data.entities.SchemeGroupModifierDTO
import ru.welrozo.rkmobwaiter5.entities.SchemeGroup
import ru.welrozo.rkmobwaiter5.entities.SchemeGroupModifier

/**
 * Holds no state, and its extensions are internal, so they are visible only within this module.
 */
object SchemeGroupMapperFromDTO {

    /**
     * Every value passes through as is, and only the modifier group id is renamed from
     * modigroupident to modigroupid.
     */
    internal fun SchemeGroupModifierDTO.toSchemeGroupModifier() = SchemeGroupModifier(
        ident = this.ident,
        modigroupid = this.modigroupident,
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
     * The group's modifiers are not carried over.
     */
    internal fun SchemeGroupDTO.toSchemeGroup() = SchemeGroup(
        ident = this.ident,
        restident = this.restident,
        name = this.name,
        guid = this.guid,
        commonmodifier = this.commonmodifier,
        code = this.code,
        modigrouptype = this.modigrouptype
    )
}
