package ru.welrozo.rkmobwaiter5.entities

import kotlinx.serialization.Serializable

/** Size of the page */
const val LOG_PAGE_SIZE = 1000


/**
 * Page of log items
 */
@Serializable
data class LogItemPage(
    /** Minimal of item index, first number, inclusive */
    var itemMinIndex: Long = 0L,
    /** Maximum of item index, last number, inclusive */
    var itemMaxIndex: Long = 0L,
    /** Collection of items of [LOG_PAGE_SIZE] size */
    var items           : MutableList<LogItem> = arrayListOf()
)

/**
 * Add new item to the collection (to the end)
 * @return false -- no space for new item (too many items)
 */
fun LogItemPage.addItem(item: LogItem) : Boolean{
    /**
     * The limit is checked before adding, so a rejected item leaves the list unchanged and the
     * caller must start another page.
     */
    if(items.count()>=LOG_PAGE_SIZE) return false
    items.add(item)
    return true
}
