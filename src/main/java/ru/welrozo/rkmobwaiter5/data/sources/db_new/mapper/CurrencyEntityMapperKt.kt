/*
 * Extension shortcuts to CurrencyEntityMapper; toEntity needs the restaurant id.
 */
package ru.welrozo.rkmobwaiter5.data.sources.db_new.mapper

import ru.welrozo.rkmobwaiter5.entities.Currency
import fenmemex.CurrencyEntity

fun CurrencyEntity.toModel(): Currency {
    return CurrencyEntityMapper.map2Model(this)
}

fun Currency.toEntity(rest_id: Long): CurrencyEntity {
    return CurrencyEntityMapper.map2Entity(this, rest_id)
}
