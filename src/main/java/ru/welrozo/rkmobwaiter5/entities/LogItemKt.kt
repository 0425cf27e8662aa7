/*
 * Defines the integer codes for log events and turns a code into a text label. Ordinary events use
 * small codes (1–4 and 100–123), while codes from 10000 up are errors. logNameByType is the only
 * function; it works purely by matching constants and keeps no state. Because of @file:JvmName,
 * Java callers reach these members as static members of LogItemKt.
 */
@file:JvmName("LogItemKt")

package ru.welrozo.rkmobwaiter5.entities

/**
 * Zero is the fallback code; logNameByType labels it UNDEF, which differs from the Undefined
 * returned for unlisted codes.
 */
const val LIT_UNDEF = 0

const val LIT_APP_START = 1
const val LIT_SESSION_START = 2
const val LIT_SESSION_FINISH = 3
const val LIT_LOGIN_COMPLETE = 4
/**
 * Numbered 123 though listed with the session codes; values need not follow declaration order, but
 * each must stay unique.
 */
const val LIT_LICENSE_INFO = 123
const val LIT_ORDERS_SYNC = 105
const val LIT_ORDER_CREAT = 100
const val LIT_ORDER_SAVE = 101
const val LIT_ORDER_CLOSE_EMPTY = 102
const val LIT_ORDER_DELETE = 103
const val LIT_ORDER_SYNC = 104
const val LIT_ORDER_ADD_SEAT = 110
const val LIT_ORDER_CLOSE_SEAT = 111
const val LIT_ORDER_PAY = 120
const val LIT_ORDER_SEAT_PAY = 121
const val LIT_ORDER_UNDO_PAY = 122


/**
 * Error codes begin at 10000, clear of the event codes above.
 */
const val LIT_ERROR_UNKNOWN = 10000
const val LIT_ERROR_CONNECTION = 10001
const val LIT_ERROR_SESSION_START = 10002
const val LIT_ERROR_SAVE_ORDER_DISHES = 10100
const val LIT_ERROR_REMOVE_DISHES = 10101
const val LIT_ERROR_REMOVE_DISH = 10102
const val LIT_ERROR_SAVE_ORDER = 10103
const val LIT_ERROR_CREATE_DRAFT_ORDER = 10104
const val LIT_ERROR_MOVE_ORDER_TO_TABLE = 10105
const val LIT_ERROR_CREATE_ORDER = 10106
const val LIT_ERROR_DELETE_ORDER = 10107
const val LIT_ERROR_ORDER_SYNC = 10108
const val LIT_ERROR_ORDERS_SYNC = 10109
const val LIT_ERROR_SET_COURSE_DISHES = 10110
const val LIT_RK7_REQUEST_ERROR = 10111
const val LIT_ERROR_APPLY_PDS_CARD = 10112
const val LIT_ERROR_LOAD_HALLPLAN_IMAGE = 10113
const val LIT_ERROR_MOVE_DISHES_TO_NEW_ORDER = 10114
const val LIT_ERROR_MOVE_DISHES_TO_ORDER = 10115
const val LIT_ERROR_INCREMENT_DRAFT_ORDER_DISH = 10116
const val LIT_ERROR_DECREMENT_DRAFT_ORDER_DISH = 10117
const val LIT_ERROR_MOVE_DISHES_TO_GUEST = 10118

/**
 * Maps a code to its label with a when expression; e.g. 104 gives ORDER SYNC, 10001 gives ERROR
 * CONNECTION, and 999 falls to else, giving Undefined.
 */
fun logNameByType(typeID:Int):String{
    val nameID = when(typeID){
        LIT_UNDEF  -> "UNDEF"
        LIT_APP_START -> "APP START"
        LIT_SESSION_START -> "SESSION START"
        LIT_SESSION_FINISH -> "SESSION FINISH"
        LIT_LOGIN_COMPLETE -> "LOGIN COMPLETE"
        LIT_LICENSE_INFO -> "LICENSE"
        LIT_ORDERS_SYNC -> "ORDERS SYNC"
        LIT_ORDER_CREAT -> "ORDER CREAT"
        LIT_ORDER_CLOSE_EMPTY -> "ORDER CLOSE EMPTY"
        LIT_ORDER_SAVE -> "ORDER SAVE"
        LIT_ORDER_DELETE -> "ORDER DELETE"
        LIT_ORDER_SYNC -> "ORDER SYNC"
        LIT_ORDER_ADD_SEAT -> "ORDER ADD SEAT"
        LIT_ORDER_CLOSE_SEAT -> "ORDER CLOSE SEAT"
        LIT_ORDER_PAY -> "ORDER PAY"
        LIT_ORDER_SEAT_PAY -> "ORDER SEAT PAY"
        LIT_ORDER_UNDO_PAY -> "ORDER UNDO PAY"

        LIT_ERROR_UNKNOWN -> "ERROR UNKNOWN"
        LIT_ERROR_CONNECTION -> "ERROR CONNECTION"
        LIT_ERROR_SESSION_START -> "ERROR SESSION START"
        LIT_ERROR_SAVE_ORDER_DISHES -> "ERROR SAVE ORDER DISHES"
        LIT_ERROR_REMOVE_DISHES -> "ERROR REMOVE DISHES"
        LIT_ERROR_REMOVE_DISH -> "ERROR REMOVE DISH"
        LIT_ERROR_SAVE_ORDER -> "ERROR SAVE ORDER"
        LIT_ERROR_CREATE_DRAFT_ORDER -> "ERROR CREATE DRAFT ORDER"
        LIT_ERROR_MOVE_ORDER_TO_TABLE -> "ERROR MOVE ORDER TO TABLE"
        LIT_ERROR_CREATE_ORDER -> "ERROR CREATE ORDER"
        LIT_ERROR_DELETE_ORDER -> "ERROR DELETE ORDER"
        LIT_ERROR_ORDER_SYNC -> "ERROR ORDER SYNC"
        LIT_ERROR_ORDERS_SYNC -> "ERROR ORDERS SYNC"
        LIT_ERROR_SET_COURSE_DISHES -> "ERROR SET COURSE FOR DISHES"
        LIT_RK7_REQUEST_ERROR -> "RK7 REQUEST ERROR"
        // Labels from 10112 to 10117 reuse the constant's own name, underscores and LIT_ prefix
        // included, rather than spaced words.
        LIT_ERROR_APPLY_PDS_CARD -> "LIT_ERROR_APPLY_PDS_CARD"
        LIT_ERROR_LOAD_HALLPLAN_IMAGE -> "LIT_ERROR_LOAD_HALLPLAN_IMAGE"
        LIT_ERROR_MOVE_DISHES_TO_NEW_ORDER -> "LIT_ERROR_MOVE_DISHES_TO_NEW_ORDER"
        LIT_ERROR_MOVE_DISHES_TO_ORDER -> "LIT_ERROR_MOVE_DISHES_TO_ORDER"
        LIT_ERROR_INCREMENT_DRAFT_ORDER_DISH -> "LIT_ERROR_INCREMENT_DRAFT_ORDER_DISH"
        LIT_ERROR_DECREMENT_DRAFT_ORDER_DISH -> "LIT_ERROR_DECREMENT_DRAFT_ORDER_DISH"
        // A new code needs both a constant and a branch here; otherwise logNameByType returns
        // Undefined for it.
        LIT_ERROR_MOVE_DISHES_TO_GUEST -> "ERROR MOVE_DISHES_TO_GUEST"
        else -> "Undefined"
    }
    return nameID
}
