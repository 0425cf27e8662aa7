/*
 * Defines the category model and extension functions that build, search and prune a category tree.
 * toTree links a flat list into root nodes by parentId and sets child lists on the shared objects
 * in place. toLightTree then strips leaf categories without dishes, repeating until none are left.
 * findChild and findModiScheme search depth-first, checking direct children before recursing.
 */
package ru.welrozo.rkmobwaiter5.entities

import kotlinx.serialization.Serializable

@Serializable
data class Category(
        val id: Long,
        val parentId: Long,
        val code: Long,
        val name: String,
        var dishes: MutableList<Dish> = arrayListOf(),
        var children: MutableList<Category> = arrayListOf(),
        var modiSchemes: MutableList<DishScheme> = arrayListOf(),
        val type: CategoryType
)

fun Category.findChild(childId: Long): Category? {

    if (this.id == childId) {
        return this
    }

    val currentCategory = this.children.firstOrNull { it.id == childId }
    if (currentCategory != null) return currentCategory

    /**
     * Only the first child subtree that yields a match is searched to the end; the null check
     * skips the rest.
     */
    var foundedChild: Category? = null
    for (child in this.children) {
        if (foundedChild == null) {
            foundedChild = child.findChild(childId)
        }
    }
    return foundedChild
}

fun Category.findModiScheme(modiSchemeId: Long): DishScheme? {

    var currentScheme = this.modiSchemes.firstOrNull { it.scheme_id == modiSchemeId }
    if (currentScheme != null) return currentScheme

    for (child in this.children) {
        if (currentScheme == null) {
            currentScheme = child.findModiScheme(modiSchemeId)
        }
    }
    return currentScheme
}

/**
 * Adds one match per root whose subtree holds the id, so the result is empty or has several
 * entries if roots share ids.
 */
fun List<Category>.findChild(childId: Long): List<Category> {
    val listOfCategories = mutableListOf<Category>()
    for (item in this) {
        val founded = item.findChild(childId)

        if (founded != null) {
            listOfCategories.add(founded)
        }
    }


    return listOfCategories
}

fun List<Category>.toTree(): List<Category> {
    val rootNodes = mutableListOf<Category>()
    val childrenMap = HashMap<Long, MutableList<Category>>()

    for (category in this) {
        // A parentId of 0 marks a root; a category whose parent is not in the list is never
        // attached and drops out of the result.
        if (category.parentId == 0L) {
            rootNodes.add(category)
        } else {
            childrenMap.getOrPut(category.parentId) { mutableListOf() }.add(category)
        }
    }

    fun attachChildren(node: Category) {
        if (childrenMap.contains(node.id)) {
            // Sets children on the input objects themselves, so callers holding the original list
            // see the changes.
            node.children = childrenMap[node.id]!!
            node.children.forEach { attachChildren(it) }
        }
    }

    rootNodes.forEach { attachChildren(it) }
    return rootNodes
}

fun List<Category>.toLightTree(): List<Category> {
    var result = this.toTree()
    // Removing a leaf can leave its parent empty. For example, a parent whose only child had no
    // dishes becomes a leaf on the next pass.
    while (result.getEmptyNodes().count() > 0) {
        result = result.removeCategories(result.getEmptyNodes()).toMutableList()
    }
    return result
}

fun List<Category>.toFlatList(): List<Category> {
    val result: MutableList<Category> = mutableListOf()
    result.addAll(this)
    for (category in this) {
        result.addAll(category.children.toFlatList())
    }
    return result
}

fun List<Category>.getEmptyNodes(): List<Long> {
    // Covers nodes at every depth, not just the roots.
    return this.toFlatList().filter { it.children.isEmpty() && it.dishes.isEmpty() }.map { it.id }
}

fun List<Category>.removeCategories(idsForRemove: List<Long>): List<Category> {
    val result = this.filter { !idsForRemove.contains(it.id) }
    for (category in result) {
        // Pruning recurses, so ids are removed at any depth.
        category.children = category.children.removeCategories(idsForRemove) as MutableList<Category>
    }
    return result
}
