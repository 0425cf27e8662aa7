/*
 * Bundles cash group, restaurant and common shift data; hallplans defaults to an empty list when
 * the constructor omits it.
 */
package ru.welrozo.rkmobwaiter5.data.entities

data class SystemInfo(
    val cash: CashGroupDTO,
    val restaurant: RestaurantDTO,
    val commonShift: CommonShiftDTO,
    val hallplans: Collection<HallplanDTO> = ArrayList(),
)
