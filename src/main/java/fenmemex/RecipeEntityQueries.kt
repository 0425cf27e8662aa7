/*
 * Adds no members; its whole API is SQLDelight's Transacter transaction support.
 */
package fenmemex

import com.squareup.sqldelight.Transacter

interface RecipeEntityQueries: Transacter
