package ru.welrozo.rkmobwaiter5.data.repository

import ru.welrozo.rkmobwaiter5.data.api.DbApi
import ru.welrozo.rkmobwaiter5.data.api.RK7Api
import ru.welrozo.rkmobwaiter5.data.entities.CategoryListDTO
import ru.welrozo.rkmobwaiter5.data.entities.ClassifGroupDishesSchemesDTO
import ru.welrozo.rkmobwaiter5.data.entities.DishListDTO
import ru.welrozo.rkmobwaiter5.data.entities.ReferenceInfoDTO
import ru.welrozo.rkmobwaiter5.data.entities.SchemeListDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.CourseMapperFromDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.CurrencyMapperFromDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.CurrencyTypeMapperFromDTO
import ru.welrozo.rkmobwaiter5.domain.MobwaiterRepository
import ru.welrozo.rkmobwaiter5.entities.Category
import ru.welrozo.rkmobwaiter5.entities.Course
import ru.welrozo.rkmobwaiter5.entities.Currency
import ru.welrozo.rkmobwaiter5.entities.CurrencyType
import ru.welrozo.rkmobwaiter5.entities.MenuItem
import ru.welrozo.rkmobwaiter5.entities.Result

/**
 * Reads lists from the RK7 backend and keeps menu, courses and the ROOR category in the local
 * database through dbApi.
 */
class MobwaiterRepositoryImpl(
    private val dbApi: DbApi,
    private val rk7BackendApi: RK7Api
) : MobwaiterRepository {
    private suspend fun getReferenceListFromBackend(): List<ReferenceInfoDTO> {
        println("MobwaiterRepositoryImpl.getReferenceList()")
        val result = rk7BackendApi.getReferences()
        // Any non-success result, or success with null data, becomes an empty list, so callers
        // cannot tell a failure from no data.
        if (result !is Result.Success) return listOf()
        return result.data ?: listOf()
    }
    private suspend fun getClassifGroupDishesFromBackend(): List<ClassifGroupDishesSchemesDTO> {
        println("MobwaiterRepositoryImpl.getClassifGroupDishesFromBackend()")
        val result = rk7BackendApi.getClassifGroupsDishes()
        if (result !is Result.Success) return listOf()
        return result.data ?: listOf()
    }
    private suspend fun getCategoriesFromBackend(): CategoryListDTO? {
        println("MobwaiterRepositoryImpl.getCategoriesFromBackend()")
        val result = rk7BackendApi.getCategoriesList()
        // Null covers both a failed call and a success without data.
        if (result !is Result.Success) return null
        return result.data
    }
    private suspend fun getDishesFromBackend(tradeGroup: Long?): DishListDTO? {
        println("MobwaiterRepositoryImpl.getDishesFromBackend()")
        val result = rk7BackendApi.getMenuItems(tradeGroup)
        if (result !is Result.Success) return null
        return result.data
    }
    override suspend fun loadOrderMenu(): List<MenuItem>? {
        return dbApi.loadOrderMenu()
    }
    override suspend fun getSchemesFromBackend(): SchemeListDTO? {
        println("MobwaiterRepositoryImpl.getSchemesFromBackend()")
        val result = rk7BackendApi.getModiSchemes()
        if (result !is Result.Success) return null
        return result.data
    }
    // region ROOR
    override suspend fun getRoorCategory(): Category? {
        return dbApi.getRoorCategory()
    }
    override suspend fun setRoorCategory(category: Category) {
        dbApi.setRoorCategory(category)
    }
    // endregion
    private suspend fun getCurrencies(): List<Currency> {
        println("MobwaiterRepositoryImpl.getCurrencies()")
        val result = rk7BackendApi.getCurrencies()
        if (result !is Result.Success) return listOf()
        // Currencies marked restrictRecept are dropped, and of those needing extra info only the
        // ones with extraInfoWithKB are kept. A failed call or null data gives an empty list.
        return result.data?.asSequence()
            ?.map { CurrencyMapperFromDTO.toCurrency(it) }
            ?.filter { !it.restrictRecept }
            ?.filter { if (it.extraInfoNeeded) { if (it.extraInfoWithKB) { true } else { false } } else { true } }
            ?.toList() ?: listOf()
    }

    private suspend fun getCurrencyTypes(): List<CurrencyType> {
        println("MobwaiterRepositoryImpl.getCurrencyTypes()")
        val result = rk7BackendApi.getCurrencyTypes()
        if (result !is Result.Success) return listOf()
        return result.data?.asSequence()
            ?.map { CurrencyTypeMapperFromDTO.toCurrencyType(it) }
            ?.toList() ?: listOf()
    }
    private suspend fun getCourses(referenceList: List<ReferenceInfoDTO>): List<Course> {
        // Stored courses are reused unless checkNeedToUpdateCourses says the reference list calls
        // for a refresh.
        if (!checkNeedToUpdateCourses(referenceList)) {
            println("MobwaiterRepositoryImpl.getCourses() from db")
            return dbApi.getRestaurantCourses()
        }
        println("MobwaiterRepositoryImpl.getCourses() from backend")
        val result = rk7BackendApi.getCourses()
        // A failed fetch yields an empty list; the stored courses are not read on this path.
        if (result !is Result.Success) return listOf()
        // Order follows each DTO's toString() text, so changing that type's string form reorders
        // the courses.
        return result.data?.asSequence()
            ?.sortedBy { it.toString() }
            ?.map { CourseMapperFromDTO.toCourse(it)}
            ?.toList() ?: listOf()
    }
}
