package ru.welrozo.rkmobwaiter5.data.entities

    /**
     * schemedetails defaults to a fresh list for each dish and counts in equals and hashCode, so
     * add details before using a dish as a map key or set element. Sale start and stop times count
     * only while their matching use flag is true.
     */
    data class DishDTO (
            val id: Long,
            val name: String,
            val code: Long,
            val isActive: Boolean,
            val backgroundColor: Long,
            val textColor: Long,
            val schemeId: Long,
            val categoryId: Long,
            val price: Long,
            /**
             * Возможные значения
             * 0 = обычное блюдо, 1 = модификатор, 2 = калькуляция
             */
            val saleObjectType: Int,
            /**
             * Включено ли ограничение сроков продаж по дате начала (если false, то startSaleDateTime можно игнорировать)
             */
            val useStartSale: Boolean,
            /**
             * Включено ли ограничение сроков продаж по дате окончания (если false, то stopSaleDateTime можно игнорировать)
             */
            val useStopSale: Boolean,
            /**
             * Дата начала продаж, если useStartSale включен, иначе поле можно игнорировать
             */
            val startSaleDateTime: Long,
            /**
             * Дата окончания продаж, если useStopSale включен, иначе поле можно игнорировать
             */
            val stopSaleDateTime: Long,

            val tradegroup: Long,
            val portionWeight: Long,
            val portionName: String,
            val precisionQuantity: Int,

            val priceMode: Int,
            val rightLevel: Long,

            val schemedetails: MutableList<SchemeDetailDTO> = mutableListOf()
    )
