package ru.welrozo.rkmobwaiter5

//Константы для Мобвайтра
const val LICENSE_SERVER_URL = "https://licensing.example/ls5api" // Адрес API сервера с лицензиями
const val LICENSE_API_TOKEN = "LICENSE_API_TOKEN_PLACEHOLDER" // Токен для API сервера лицензий


    /**
     * These two XML subscription GUIDs make up licenseGuids.PRODUCT_GUIDS; changing one here
     * changes that list.
     */
    const val LICENSE_PRODUCT_GUID_WAITER_PO_XML_YEAR = "b68e917f-6c64-4765-bf4f-64f3317aa443" // Годовая подписка на Мобвайтер XML
    const val LICENSE_PRODUCT_GUID_WAITER_PO_XML_MONTH = "6e99a4d7-2fcb-4684-85c7-79207e069cd7" // Месячная подписка на Мобвайтер XML

// Dealer Mobwaiter
const val DEALER_LOGIN = "dealer@licensing.example"
const val DEALER_PASSWORD = "DEALER_PASSWORD_PLACEHOLDER"

/**
 * The three PROD GUIDs below are not in licenseGuids.PRODUCT_GUIDS.
 */
const val LICENSE_PRODUCT_GUID_WAITER_PO = "1a4aa73d-55e3-4008-b7be-734521a0249a" // Подписка на Мобвайтер PROD
const val LICENSE_PRODUCT_GUID_WAITER_PO_YEAR = "af720d4d-2d82-4418-bf15-f93308a77b5e" // Подписка на Мобвайтер годовая PROD
const val LICENSE_PRODUCT_GUID_WAITER_PO_MONTH = "a38307c3-17fc-47c9-9cbf-b3bd8eba1f16" // Подписка на Мобвайтер месячная PROD
