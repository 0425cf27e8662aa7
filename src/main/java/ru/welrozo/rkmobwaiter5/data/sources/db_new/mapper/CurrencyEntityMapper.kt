/*
 * Copies currency data between CurrencyEntity rows and Currency models positionally. The
 * restaurant id lives only in the row, so it is dropped on read and supplied on write.
 */
package ru.welrozo.rkmobwaiter5.data.sources.db_new.mapper

import ru.welrozo.rkmobwaiter5.entities.Currency
import fenmemex.CurrencyEntity

object CurrencyEntityMapper {
    /**
     * Columns after the restaurant id map in order onto the Currency constructor.
     */
    fun map2Model(entity: CurrencyEntity): Currency =
        Currency(
            entity.id,
            entity.name,
            entity.parentId,
            entity.isBasicCurrency,
            entity.restrictChangeOnThisInPay,
            entity.maxPercent,
            entity.restrictRecept,
            entity.extraInfoNeeded,
            entity.extraInfoWithKB
        )

    /**
     * rest_id goes into the second column, right after the id.
     */
    fun map2Entity(model: Currency, rest_id: Long): CurrencyEntity =
        CurrencyEntity(
            model.id,
            rest_id,
            model.name,
            model.parentId,
            model.isBasicCurrency,
            model.restrictChangeOnThisInPay,
            model.maxPercent,
            model.restrictRecept,
            model.extraInfoNeeded,
            model.extraInfoWithKB
        )


}
