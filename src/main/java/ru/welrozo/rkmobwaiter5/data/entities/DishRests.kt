/*
 * Wraps a list of DishRest records in a single object.
 */
package ru.welrozo.rkmobwaiter5.data.entities

data class DishRests(val dishRests : List<DishRest>)
