package ru.welrozo.rkmobwaiter5

/**
 * Only the string value identifies an event; several constant names differ from their values
 * (EVENT_EDIT_DISH is "Order_Item_Left_Swipe"), so search by value, not by name.
 */
const val EVENT_APP_START = "App_Start" // при старте приложения
const val EVENT_APP_COLD_START_COMPLETE = "App_Start_Cold_Complete" // при полном старте приложения
const val EVENT_APP_HOT_START_COMPLETE = "App_Start_Hot_Complete" // при повторном старте приложении

/**
 * EVENT_SIGN_IN and EVENT_LOGIN_COMPLETE are separate strings and count as two different events.
 */
const val EVENT_SIGN_IN = "App_Login_Success" // при входе в приложение
const val EVENT_ERROR = "Error_Show" // всплывающее "тостами" сообщение об ошибке
const val EVENT_LOGIN_COMPLETE = "Login_Complete" // вход в приложение успешно завершен

const val EVENT_ORDER_OPEN_CLICK = "Order_Open_Click" // нажатие на заказ, типы заказов: новый, свой, чужой

const val EVENT_AUTO_OPEN_EDIT_DISH = "Order_Item_Auto_Open_Edit" // при автоматическом открытии редактирования блюда после добавления
const val EVENT_OPEN_EDIT_DISH_FROM_MENU = "Order_Item_Open_Edit_From_Menu" // при открытии диалога редактирования блюда из меню
const val EVENT_ADD_DISH = "Order_Item_Add_Click" // нажатие на Добавить блюдо (выбор всех возможных полей)
/**
 * The constant name says edit, but the value names the swipe gesture. Keep the value as is when
 * renaming.
 */
const val EVENT_EDIT_DISH = "Order_Item_Left_Swipe" // swipe на блюде

const val EVENT_SAVE_ORDER = "Order_Save_Click" // кнопка Сохранить на заказе

const val EVENT_ORDER_ACTIONS_CLICK = "Order_Actions_Click" // кнопка с действиями в центре заказа

const val EVENT_ADD_GUEST = "Order_Guest_Add_Click" // добавить гостя
const val EVENT_DELETE_GUEST = "Order_Delete_Guest" // удалить гостя
const val EVENT_ORDER_GUEST_ACTIONS_CLICK = "Order_Guest_Actions_Click" // кнопка действий с гостем
const val EVENT_MOVE_GUEST_TO_ORDER = "Order_Guest_Transfer_To_Order" // Перенести гостя в заказ
const val EVENT_MOVE_GUEST_TO_TABLE = "Order_Guest_Transfer_To_Table" // Перепроводка гостя на другой стол

const val EVENT_SHOW_COURSES_SWIPE = "Order_Show_Courses_Swipe" // swipe на заказе, чтобы скрыть/показать курсы

const val EVENT_NEW_ORDER_CLICK = "Order_Create_Order_Click" // клик по пункту Создать заказ в диалоге действий с заказами

const val EVENT_DELETE_DISHES = "Order_Delete_Dishes" // удаление блюд из заказа
const val EVENT_SAVE_ORDER_DISHES = "Order_Save_Order_Items" // сохранение блюд в заказ

const val EVENT_ITEM_CHOOSE_COURSE = "Order_Item_Choose_Course" // выбрать курс для блюда или для всех блюд
const val EVENT_ORDER_SEND_COURSE = "Order_Send_Course" // отправка курса на печать

const val EVENT_ORDER_CHANGE_SORT = "Order_Change_Sort" // поменять сортировку блюд на экране заказа
const val EVENT_ORDER_CHANGE_TYPE = "Order_Change_Type" // поменять тип заказа
const val EVENT_ITEMS_CHANGE_COURSE = "Order_Items_Change_Course" // поменять курс у блюда

const val EVENT_ORDER_EDIT_CLICK = "Order_Edit_Click" // кнопка Редактировать

const val EVENT_PRINT_ORDER_PRE_RECEIPT = "Order_Checkout_Print" // печать предчека
const val EVENT_MOVE_DISHES_TO_ORDER = "Order_Move_Dishes_To_Order" // Перепроводка блюд в другой заказ
/**
 * The value says split click, not move. Use this exact string when matching recorded events.
 */
const val EVENT_MOVE_DISH_TO_GUEST = "Order_Guest_Split_Click" // Разделить блюдо на гостя
const val EVENT_MOVE_DISHES_TO_TABLE = "Order_Move_Dishes_To_Table" // Перепроводка блюд на другой стол
const val EVENT_MOVE_ORDER_TO_TABLE = "Order_Transfer_Click" // Перепроводка заказа на другой стол
const val EVENT_ORDER_ITEM_COMMENT_EDIT = "Order_Item_Comment_Edit" // редактирование примечания у блюда в заказе
