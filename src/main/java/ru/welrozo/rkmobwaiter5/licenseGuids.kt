package ru.welrozo.rkmobwaiter5

// Product GUIDs of the XML subscriptions

object licenseGuids {
/**
 * Holds only the XML subscription GUIDs, month before year.
 */
val PRODUCT_GUIDS = arrayListOf (LICENSE_PRODUCT_GUID_WAITER_PO_XML_MONTH, LICENSE_PRODUCT_GUID_WAITER_PO_XML_YEAR
)
}
