/*
 * Translates a numeric operation code into the Operation enum through a single when expression,
 * with one branch per known code. The code comes in as the Int receiver and leaves as an enum
 * constant. Nothing is cached and no state is shared, so calls need no particular order. A code
 * without a branch is reported on standard output and mapped to Operation.UNKNOWN rather than
 * failing.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.mapper

import ru.welrozo.rkmobwaiter5.entities.Operation

/**
 * Holds the mapping as a member extension, so it can only be called where the object is in scope,
 * for example after importing OperationMapperFromDTO.toOperation or inside
 * with(OperationMapperFromDTO); being internal, it is reachable only from the same module.
 */
internal object OperationMapperFromDTO {

    /**
     * Looks the receiver up by exact value: 209.toOperation() returns CONFIRM_QUANTITY,
     * 210.toOperation() returns CONFIRM_GUESTS_COUNT, and a code with no branch such as 0 or -1
     * returns UNKNOWN. The result is never null, and no Int input makes the function throw.
     */
    internal fun Int.toOperation(): Operation {
        // Branches are tried top to bottom and the first equal constant wins, so their order is
        // free as long as each code appears once; a code repeated in a later branch would never be
        // reached. The when is not checked against the enum, so an Operation constant that has no
        // branch here can never be produced from a code.
        return when (this) {
            209 -> Operation.CONFIRM_QUANTITY
            422 -> Operation.CREATE_SERVICE_LINE
            1125 -> Operation.ARBITRARY_RETURN
            475 -> Operation.DISH
            823 -> Operation.CREATION_OF_DEPOSIT_FOR_A_PAYMENT_CARD
            483 -> Operation.OPEN_CLOSED_ORDER
            482 -> Operation.VOIDS
            481 -> Operation.CHANGE_ORDER_TYPE
            480 -> Operation.PAYMENTS
            476 -> Operation.MODIFIER
            478 -> Operation.DISCOUNTS
            479 -> Operation.MARKUP
            477 -> Operation.CONSUMATOR
            484 -> Operation.CLOSE_ORDER_FROM_ORDER_DIALOG
            491 -> Operation.MOVE_A_ORDER_CONTENT_ON_OTHER_TABLE
            492 -> Operation.ADD_A_ORDER_CONTENT_TO_OTHER_ORDER
            // Codes from 1116 to 1131 are not kept together (1125 sits at the top of the list), so
            // search for a value before adding it, to avoid listing it twice.
            1122 -> Operation.RETURN_OF_THE_GOODS
            1126 -> Operation.RECEIPT_SPLIT
            1127 -> Operation.CHECK_LIST
            1129 -> Operation.RESERVATION_CHART_FORM
            1131 -> Operation.SHOW_LIST_OF_INGREDIENTS
            1124 -> Operation.CAN_CHANGE_PAYMENTS_IN_A_GOODS_RETURN_ORDERS
            1121 -> Operation.SWITCH_TO_RESERVE_CASH_SERVER
            1120 -> Operation.CONFIRMATION_OF_REVENUE_IN_FISCAL_REGISTRAR_FAILURE
            1119 -> Operation.DETAILS_FOR_REJECTED_ORDERS_DELIVERY_CLUB
            1118 -> Operation.AUTOMATIC_ORDER_CONFIRMATION_DELIVERY_CLUB
            1117 -> Operation.AUTOMATIC_ORDER_REJECTION_BEFORE_SAVING_DELIVERY_CLUB
            1116 -> Operation.WEBSERVICE
            935 -> Operation.CHANGE_EMPLOYEE_INFO
            938 -> Operation.SPECIAL_DRIVER_MENU
            806 -> Operation.ADD_NEW_ORDER_TO_VISIT_EXISTING_FORM
            945 -> Operation.SET_INVOICE_NEXT_NUMBER
            946 -> Operation.CLEAR_SERVICE_PRINT_QUEUE
            947 -> Operation.REPRINTING_OF_SAVED_SLIPS
            831 -> Operation.INTERNAL_STOCK_TRANSACTION
            253 -> Operation.CLOCK_IN_CLOCK_OUT_CHANGE
            803 -> Operation.CLOSE_CASHIER_SHIFT
            809 -> Operation.CLOSE_COMMON_SHIFT
            836 -> Operation.SEARCH_OF_PERSONAL_CARD_BY_PART_OF_NAME
            829 -> Operation.REBOOT_COMPUTER
            830 -> Operation.SHUTDOWN_COMPUTER
            941 -> Operation.PERSONAL_REGISTRATION_SWITCH_REGISTATION_MODE
            942 -> Operation.PERSONAL_REGISTRATION_SWITCH_UNREGISTATION_MODE
            943 -> Operation.CANCEL_DRAWER_REGISTRATION_OF_ANOTHER_EMPLOYEE
            923 -> Operation.EXECUTE_FARCARDS_PDS_TRANSACTION
            901 -> Operation.CLEAR_DRAWER_REGISTRATION_FOR_CURRENT_USER
            903 -> Operation.UNREGISTER_ALL_USERS
            904 -> Operation.UNREGISTER_EMPLOYEE
            818 -> Operation.FORM_FOR_DEBUGGING_MCR_ALGORITHM
            819 -> Operation.RELOAD_REFERENCES
            810 -> Operation.CLOSED_ORDERS_LIST
            811 -> Operation.CLOSED_CHECKS_LIST
            812 -> Operation.PAY_IN_CASH_BOX
            813 -> Operation.COLLECT_MONEY_OUT_OF_CASH_BOX
            827 -> Operation.INVENTORY_FORM
            814 -> Operation.CASH_REPORTS
            808 -> Operation.EXTRACT_UNCLOSED_PARTS_OF_ORDERS
            231 -> Operation.CONFIRMATION_OF_MANAGER_FOR_PDS_CARD
            237 -> Operation.PERSONALIZED_CURRENCY
            238 -> Operation.CONFIRMATION_OF_MANAGER_FOR_DISCOUNT
            239 -> Operation.PRINTING_ZREPORT_AFTER_FAILURE
            240 -> Operation.RIGHT_ON_REPEATED_PRINTOUT_OF_BILL
            242 -> Operation.PRINT_REPORTS_BY_UNFISCAL_PAYS
            216 -> Operation.CAN_EDIT_OTHER_WAITERS_ITEMS
            230 -> Operation.DEPOSIT_COLLECT_MONEY_FROM_ANY_DRAWER
            219 -> Operation.CANCELING_RECEIPT_AFTER_PRINT_TRY
            220 -> Operation.REMOVING_AUTOMATIC_DISCOUNT
            226 -> Operation.CAN_ADD_DISCOUNTS_IN_OTHER_ORDERS
            218 -> Operation.REPEAT_PRINT_RECEIPT
            202 -> Operation.OPEN_OWN_ORDER
            203 -> Operation.OPEN_ANY_ORDER
            214 -> Operation.CREATE_ORDER
            305 -> Operation.CLOSE_VISIT
            222 -> Operation.CONFIRM_OPERATIONS
            221 -> Operation.ORDER_CLOSE
            415 -> Operation.SPLIT_BY_SEATS
            414 -> Operation.SPLIT_DISHES_BY_SESSIONS
            465 -> Operation.SPLIT_DISHES_BY_COURSES
            417 -> Operation.CLOSE_ORDER_WITHOUT_SAVE
            301 -> Operation.EDIT_GUESTS_LABELS
            302 -> Operation.OTHER_WAITERS
            498 -> Operation.STOP_DOSING_DEVICE
            320 -> Operation.EXTRA_TABLES
            820 -> Operation.TARIFICATION
            347 -> Operation.CHANGE_TARIFFICATION_PARAMETERS
            431 -> Operation.ADD_PREPAYMENT
            462 -> Operation.PRINT_BILL_ON_SEATS
            248 -> Operation.MANUAL_CHOICE_OF_VISIT
            249 -> Operation.CHANGE_THE_TABLE_OF_THE_ORDER
            254 -> Operation.OPERATIONS_AFTER_CASH_AMOUNT_MAXIMUM
            408 -> Operation.EDIT_OPEN_PRICE
            409 -> Operation.SPECIFYING_SEAT_NUMBER
            // From this branch to the last one, codes run in ascending order from 140 up to 944,
            // while the branches above are unordered. The smallest code handled is 140 and the
            // largest is 1131, so any value outside 140..1131 falls through to UNKNOWN, as does a
            // gap inside that range such as 201.
            140 -> Operation.CODE_FROM_KEYBOARD
            204 -> Operation.CAN_REGISTER_ITSELF
            205 -> Operation.CAN_REGISTER_OTHERS
            206 -> Operation.UNREGISTER
            207 -> Operation.EDIT_VISIT_COMMENTS
            208 -> Operation.CHANGE_ORDER_CATEGORY
            210 -> Operation.CONFIRM_GUESTS_COUNT
            211 -> Operation.BE_ORDER_WAITER
            212 -> Operation.DECREASE_ORDER_AMOUNT
            213 -> Operation.CHANGE_AMOUNT_DISCOUNT
            215 -> Operation.CREATE_VISIT
            217 -> Operation.SET_ORDER_MAIN_WAITER
            223 -> Operation.CAN_CHANGE_GUEST_CARD
            224 -> Operation.CAN_REGISTER_ON_ANY_POSITION
            225 -> Operation.CAN_ADD_DISHES_IN_OTHER_ORDERS
            227 -> Operation.LOGIN_ON_STATION
            232 -> Operation.REPLACEMENT_OF_VOID
            236 -> Operation.FIRST_REGISTRATION_AFTER_BOOTING
            241 -> Operation.PRINT_REPORTS_BY_OTHER_WAITERS
            243 -> Operation.DELETE_READY_DISH
            244 -> Operation.CAN_EDIT_EXTRA_INFO_AT_CURRENCY
            245 -> Operation.CHANGE_OF_SYSTEM_TIME
            246 -> Operation.LOGIN_ON_STATION_BY_PASSWORD
            251 -> Operation.CAN_ABORT_A_PAYMENT_MODE
            260 -> Operation.DELETE_AWARD_PENALTY_ITEM
            304 -> Operation.CHOOSE_VISIT_FOR_NEW_ORDER
            306 -> Operation.CREATE_EMPTY_ORDER
            307 -> Operation.CREATE_EMPTY_VISIT
            308 -> Operation.CREATE_ORDER_AND_EDIT
            319 -> Operation.CALCULATE_VISIT
            321 -> Operation.UNION_VISITS
            341 -> Operation.CHOOSE_ORDER_TO_CLOSE
            344 -> Operation.THE_END_OF_TARIFFICATION
            345 -> Operation.TRANSFER_TARIFFICATION
            346 -> Operation.CHANGE_DEVICE_OF_TARIFFICATION
            348 -> Operation.SPECIFY_TARIFFICATION_CLIENT
            351 -> Operation.ADD_TARIFFICATION_IN_ODER
            354 -> Operation.SYNCHRONIZE_TARIFFICATION_DEVICES
            361 -> Operation.PAUSE_TARIFFICATION
            411 -> Operation.DELETE_LINE
            416 -> Operation.CLOSE_ORDER_AND_SAVE_IT
            420 -> Operation.CALCULATE_RECEIPT
            421 -> Operation.CALCULATE_RECEIPT_FOR_SEATS
            424 -> Operation.EDIT_DISH_WEIGHT
            425 -> Operation.PRINT_TIME
            427 -> Operation.REMIND_TIME
            429 -> Operation.READY_TIME
            432 -> Operation.SPLIT_BY_ORDERS
            435 -> Operation.ADD_SEAT
            436 -> Operation.SPLIT_PRINTED_DISHES_BY_SESSIONS
            438 -> Operation.INVISIBLE_ITEMS
            439 -> Operation.QUICK_RECEIPT
            440 -> Operation.OPEN_SEAT
            441 -> Operation.CLOSE_SEAT
            442 -> Operation.SEAT_FOR_TABLE
            446 -> Operation.EDIT_ORDER_PROPERTIES
            447 -> Operation.REQUEST_WEIGHT_FROM_SCALES
            457 -> Operation.CHANGE_IN_TIPS
            458 -> Operation.TRANSFORM_PAYMENT_IN_PREPAYMENTS
            459 -> Operation.CLOSE_RECEIPT
            460 -> Operation.CANCEL_RECEIPT_PAYMENTS
            461 -> Operation.PRINT_BILL
            463 -> Operation.CANCEL_BILL
            464 -> Operation.SPLIT_PRINTED_DISHES_BY_ORDERS
            466 -> Operation.DELETE_CLOSED_CHECK
            468 -> Operation.DELETE_PREPAYMENT
            471 -> Operation.OPEN_CASH_DRAWER
            472 -> Operation.UNDO_CHECK
            473 -> Operation.PRINT_RECEIPT_COPY
            474 -> Operation.CLOSE_UNPAID_ORDER
            485 -> Operation.CHANGE_COURSE
            487 -> Operation.UNDO_RECEIPT_WITHOUT_REFUND
            507 -> Operation.REPURCHASING_OF_A_DISHES
            509 -> Operation.DELETE_EMPTY_ORDER
            802 -> Operation.CHOOSE_ORDER_FORM
            804 -> Operation.PERSONAL_REGISTRATION
            805 -> Operation.ORDER_AND_VISIT_CREATION_FORM
            807 -> Operation.EXIT
            817 -> Operation.DISH_REST_CONTROL
            821 -> Operation.CLOCK_IN_CLOCK_OUT_FORM
            822 -> Operation.PREVIEW_CASH_REPORTS
            824 -> Operation.ORDER_CONTROL_FORM
            826 -> Operation.PROHIBITED_DISHES
            828 -> Operation.A_FORM_RESERVATION
            832 -> Operation.AWARDS_AND_PENALTIES
            835 -> Operation.PERSONAL_CLIENT_CARD_PAY_ACCOUNT_WITHDRAWAL
            837 -> Operation.ACTIVATION_OF_THE_CRM_CARD
            840 -> Operation.DELIVERY_FORM
            910 -> Operation.CLOCK_IN_CLOCK_OUT_WITHOUT_CARD
            936 -> Operation.CHANGE_EMPLOYEE_AUTHENTICATION
            937 -> Operation.CHANGE_EMPLOYEE_ROLE
            940 -> Operation.CASH_MANAGMENT
            944 -> Operation.INVOICE_SEARCH
            else -> {
                // Reports the unmatched code on standard output instead of throwing; for example,
                // 999 prints "OperationMapperFromDTO, unknown operation: 999". The line is written
                // on every call with that code, not just the first.
                println("OperationMapperFromDTO, unknown operation: $this")
                // Every unmatched code collapses into this one constant, so the original number
                // cannot be recovered from the result; callers that need it must keep the Int
                // themselves.
                Operation.UNKNOWN
            }
        }
    }
}
