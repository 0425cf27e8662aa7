package ru.welrozo.rkmobwaiter5.domain

class MobwaiterInteractorImpl(
	private val mobwaiterRepository: MobwaiterRepository,
) : MobwaiterInteractor {

	/**
	 * Checks the data an analytics event refers to: loads the restaurant title and, for order
	 * events, the order, and throws when the restaurant or the order is missing.
	 */
	override suspend fun logEvent(eventName: String, args: Map<Any, Any>) {
		// Only the listed event names are checked; any other name returns without loading
		// anything.
		when (eventName) {
			"App_Start" -> {
			}
			"Login_Complete" -> {
				val restaurant = mobwaiterRepository.loadRestaurantTitleFromDb()
				if (restaurant == null) {
					// Failure messages put a code before the semicolon: 0 for a missing
					// restaurant, 005 for a missing order.
					throw Exception("0;Restaurant wasn't loaded")
				}

				// A missing key throws NullPointerException, and a non-String value throws
				// ClassCastException.
				val loadingTime = args["loadingTime"]!! as String
				val isColdStart = mobwaiterRepository.isColdStart()

			}
			"Error_Show" -> {
				val restaurant = mobwaiterRepository.loadRestaurantTitleFromDb()
				// A missing restaurant is not an error for this event.
				if (restaurant != null) {

				}
			}
			"Order_Open_Click",
			"Order_Actions_Click",
			"Order_Edit_Click",
			"Order_Save_Click",
			"Order_Item_Auto_Open_Edit",
			"Order_Show_Courses_Swipe",
			"Order_Change_Sort",
			"Order_Items_Change_Course",
			"Order_Send_Course",
			"Order_Item_Choose_Course"
			-> {
				// The restaurant is checked before the order, so when both are missing the
				// restaurant error is thrown.
				val restaurant = mobwaiterRepository.loadRestaurantTitleFromDb()
				if (restaurant == null) {
					throw Exception("0;Restaurant wasn't loaded")
				}
				val orderId = args["orderId"]!! as String
				val order = mobwaiterRepository.getOrderFromDb(orderId)
					?: throw Exception("005;Order not found")

			}
			"Order_Change_Type" -> {
				val restaurant = mobwaiterRepository.loadRestaurantTitleFromDb()
				if (restaurant == null) {
					throw Exception("0;Restaurant wasn't loaded")
				}
				val orderId = args["orderId"]!! as String
				val order = mobwaiterRepository.getOrderFromDb(orderId)

				val orderId_ = args["orderId"]!! as String
				val orderTypeName_ = args["orderTypeName"]!! as String

			}
			"Order_Item_Open_Edit_From_Menu",
			"Order_Item_Left_Swipe"
			-> {
				val restaurant = mobwaiterRepository.loadRestaurantTitleFromDb()
				if (restaurant == null) {
					throw Exception("0;Restaurant wasn't loaded")
				}

				val orderId = args["orderId"]!! as String
				val order = mobwaiterRepository.getOrderFromDb(orderId)
					?: throw Exception("005;Order not found")

				val orderDishId = args["orderDishId"]!! as String
				// Each dish id is compared with the parsed text; non-numeric text gives null, so a
				// dish with a numeric id never matches it.
				val orderDish = order.dishes.firstOrNull { it.id == orderDishId.toLongOrNull() }
				if (orderDish != null) {

				}

			}
			"Order_Create_Order_Click" -> {
				val restaurant = mobwaiterRepository.loadRestaurantTitleFromDb()
				if (restaurant == null) {
					throw Exception("0;Restaurant wasn't loaded")
				}

			}
			"Order_Item_Comment_Edit" -> {
				val restaurant = mobwaiterRepository.loadRestaurantTitleFromDb()
				if (restaurant == null) {
					throw Exception("0;Restaurant wasn't loaded")
				}

				val orderId = args["orderId"]!! as String
				val order = mobwaiterRepository.getOrderFromDb(orderId)
					?: throw Exception("005;Order not found")

				// The comment may be absent and then is null, but a non-String value still throws.
				val comment = args["comment"] as String?

			}
			"Order_Guest_Actions_Click" -> {
				val restaurant = mobwaiterRepository.loadRestaurantTitleFromDb()
				if (restaurant == null) {
					throw Exception("0;Restaurant wasn't loaded")
				}

				val orderId = args["orderId"]!! as String
				val order = mobwaiterRepository.getOrderFromDb(orderId)
					?: throw Exception("005;Order not found")

				val guestId = args["guestId"] as String?

			}
		}
	}
}
