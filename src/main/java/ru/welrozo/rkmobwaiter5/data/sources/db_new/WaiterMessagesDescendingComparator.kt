/*
 * Sorts waiter messages newest first by createTime.
 */
package ru.welrozo.rkmobwaiter5.data.sources.db_new

import ru.welrozo.rkmobwaiter5.entities.WaiterMessage

class WaiterMessagesDescendingComparator : Comparator<WaiterMessage> {
    /**
     * Arguments are swapped, so a larger createTime sorts earlier.
     */
    override fun compare(a: WaiterMessage, b: WaiterMessage): Int = compareValues(b.createTime, a.createTime)
}
