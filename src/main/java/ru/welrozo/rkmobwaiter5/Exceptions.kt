/*
 * Declares the error strings the SDK reports. Each value packs a numeric code and an English
 * message into one string separated by a semicolon: "005;Order not found" has code 005 and text
 * "Order not found". Most codes are three digits with leading zeros. The messages carry no
 * placeholders, so each string is a fixed value.
 */
package ru.welrozo.rkmobwaiter5

const val NOT_CONNECTED_EXCEPTION = "001;Not connected" // ошибка подключения к свободному клиенту RK онлайн

const val SETTINGS_IS_EMPTY_EXCEPTION = "002;Settings is empty" // отсутствуют настройки из #ALLSETTINGS

const val WAITER_NOT_FOUND_EXCEPTION = "003;Waiter not found"

const val RESTAURANT_NOT_FOUND_EXCEPTION = "004;Restaurant not found"

const val ORDER_NOT_FOUND_EXCEPTION = "005;Order not found"
const val DISH_NOT_FOUND_EXCEPTION = "006;Dish not found"
/**
 * Has the same message text as DISH_NOT_FOUND_EXCEPTION; only the code part, 007 versus 006, tells
 * the two apart.
 */
const val ORDER_DISH_NOT_FOUND_EXCEPTION = "007;Dish not found"

const val NEW_ORDER_NOT_CREATED = "008;New order wasn't created"
const val NEED_DELETE_REASON = "009;Reason for deletion isn't specified"

const val ADD_GUEST_ERROR = "011;Error on add guest"
const val ORDER_NOT_MOVED = "010;Order hasn't been moved"

const val CASH_STATION_NOT_FOUND_EXCEPTION = "012;Cash station not found"
const val ORDER_NOT_SAVED_EXCEPTION = "013;Order not saved"
const val ORDER_WAITING_TO_SEND_EXCEPTION = "014;Waiting to send"

const val RIGHT_CANCEL_BILL_NOT_GRANTED = "014;The right to cancel bill is not granted"
const val RIGHT_PRINT_BILL_NOT_GRANTED = "015;The right to print bill is not granted"
const val RIGHT_PRINT_BILL_ON_SEATS_NOT_GRANTED = "016;The right to print bill for the guest is not granted"

/**
 * Unlike the other messages, this text is a full sentence and ends with its own period.
 */
const val ORDER_DISH_NOT_EDITABLE_EXCEPTION = "017;The dish has been sent to the kitchen and cannot be edited."

const val ORDER_NOT_CREATED_EXCEPTION = "018;Order not created"

const val ORDER_DISHES_NOT_TRANSFERED = "019;Dishes not transferred"

const val WRONG_AUTH_TOKEN = "020;Wrong auth token"

const val DEST_ORDER_CAN_NOT_BE_LOCKED = "021;Destination order can not be locked"

const val RIGHT_DELETE_READY_DISH_NOT_GRANTED = "022;The right to delete ready dish is not granted"
const val RIGHT_CLOSE_RECEIPT_NOT_GRANTED = "023;The right to close receipt is not granted"

const val UNREG_WAITER = "030;Unregistrated waiter"

const val WAITER_WAS_NOT_FOUND = "031;Waiter was not found"

const val DISH_NOT_ENOUGH = "032;Insufficiently limited dish"

const val CURRENCY_NOT_FOUND_EXCEPTION = "033;Currency not found"

const val WAITER_MESSAGE_NOT_FOUND_EXCEPTION = "034;Message not found"

const val MCR_ALGORITHM_NOT_FOUND_EXCEPTION = "035;MCR Algorithm not found"

const val PDS_CARD_NOT_FOUND_EXCEPTION = "036;PDS Card not found"

/**
 * The code part here is a single "0", not the three-digit form the other constants use.
 */
const val RESTAURANT_NOT_LOADED = "0;Restaurant wasn't loaded"
