/*
 * Checks the category tree helpers on a small menu linked by parentId. A parentId of 0 marks a
 * root, and 99 names no category, so category 7 has no parent in the list.
 */
package ru.welrozo.rkmobwaiter5.entities

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class CategoryTest {
    /**
     * Each category is a GROUP whose code equals its id, with one dish per id given.
     */
    private fun category(id: Long, parentId: Long, vararg dishIds: Long) = Category(
        id = id, parentId = parentId, code = id, name = "c$id", type = CategoryType.GROUP,
        dishes = dishIds.map {
            Dish(id = it, modiSchemeId = 0L, name = "d$it", code = it, priceMode = DishPriceMode.UNIT,
                precisionQuantity = 0, quantity = 0.0)
        }.toMutableList(),
    )

    // 1 (root) -> 2 -> 3 (dish 30); 1 -> 4 (no dishes); 5 (root, no dishes) -> 6 (no dishes); 7 orphan
    private fun menu() = listOf(
        category(1, 0), category(2, 1), category(3, 2, 30), category(4, 1),
        category(5, 0), category(6, 5), category(7, 99, 70),
    )

    @Test
    fun treeHangsChildrenUnderTheirParentsAndLeavesOrphansOut() {
        val tree = menu().toTree()
        // Category 7 and its dish 70 are absent, because toTree attaches only categories that
        // reach a root.
        assertEquals(listOf(1L, 5L), tree.map { it.id })
        assertEquals(listOf(2L, 4L), tree[0].children.map { it.id })
        assertEquals(listOf(1L, 2L, 3L, 4L, 5L, 6L), tree.toFlatList().map { it.id }.sorted())
    }

    @Test
    fun findChildSearchesTheWholeSubtree() {
        val tree = menu().toTree()
        // findChild searches below direct children, returning the same instance the tree holds
        // rather than a copy.
        assertSame(tree[0].children[0].children[0], tree[0].findChild(3L))
        assertNull(tree[1].findChild(3L))
        // The list form searches every root and returns the matches.
        assertEquals(listOf(3L), tree.findChild(3L).map { it.id })
    }

    @Test
    fun findModiSchemeLooksIntoChildren() {
        val tree = menu().toTree()
        val scheme = DishScheme(scheme_id = 8L, details = emptyList())
        // The scheme sits two levels below category 1, and findModiScheme on category 1 still
        // finds it.
        tree[0].children[0].children[0].modiSchemes.add(scheme)
        assertSame(scheme, tree[0].findModiScheme(8L))
        assertNull(tree[1].findModiScheme(8L))
    }

    @Test
    fun lightTreeDropsBranchesWithoutDishesUntilNoneRemain() {
        val light = menu().toLightTree()
        // Categories 4 and 6 have no dishes and are dropped. Category 5 is then left with no
        // children and no dishes, so it is dropped too.
        assertEquals(listOf(1L), light.map { it.id })
        assertEquals(listOf(2L), light[0].children.map { it.id })
        assertEquals(listOf(3L), light[0].children[0].children.map { it.id })
    }
}
