/*
 * Mapper for getRestaurant that builds a RestaurantDTO with RestaurantMapperFromRK7's
 * toRestaurantDTO. The !! throws NullPointerException when that conversion yields null.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend

import ru.welrozo.rkmobwaiter5.data.entities.RestaurantDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetRefDataRestaurant
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.RestaurantMapperFromRK7

internal object RestaurantFromRK7 :
    (RK7QueryResultGetRefDataRestaurant) -> RestaurantDTO {

    override fun invoke(response: RK7QueryResultGetRefDataRestaurant): RestaurantDTO {
        return with(RestaurantMapperFromRK7) { response.toRestaurantDTO() }!!
    }
}
