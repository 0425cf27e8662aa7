/*
 * Extension wrappers converting CurrencyTypeEntity to CurrencyType and back through
 * CurrencyTypeEntityMapper; the entity direction takes the caller's rest_id.
 */
package ru.welrozo.rkmobwaiter5.data.sources.db_new.mapper

import ru.welrozo.rkmobwaiter5.entities.CurrencyType
import fenmemex.CurrencyTypeEntity

fun CurrencyTypeEntity.toModel(): CurrencyType{
    return CurrencyTypeEntityMapper.map2Model(this)
}

fun CurrencyType.toEntity(rest_id: Long): CurrencyTypeEntity{
    return CurrencyTypeEntityMapper.map2Entity(this, rest_id)
}
