/*
 * Implements the waiter-app interactor on top of MobwaiterRepository. Each public method checks
 * that the settings, restaurant or order it needs exist, calls the repository, and returns a
 * Boolean or JSON text produced by the shared serializer. Most order operations follow one path:
 * load the restaurant from the local database, read the order with the restaurant's dishes, act on
 * it through the repository, then resync that order or all orders so the local copy matches the
 * backend. Category browsing caches a filled root tree in the repository and falls back to
 * flattening the restaurant's groups. Listener methods start collectors in a MainScope that
 * destroy cancels.
 */
package ru.welrozo.rkmobwaiter5.domain

import java.util.Locale
import java.util.UUID
import com.soywiz.klock.DateTime
import fenmemex.TmpCategoryDishEntity
import fenmemex.TmpCategoryEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.welrozo.rkmobwaiter5.data.entities.SchemeGroupDTO
import ru.welrozo.rkmobwaiter5.data.entities.SchemeListDTO
import ru.welrozo.rkmobwaiter5.data.entities.Settings
import ru.welrozo.rkmobwaiter5.entities.Category
import ru.welrozo.rkmobwaiter5.entities.CategoryType
import ru.welrozo.rkmobwaiter5.entities.Dish
import ru.welrozo.rkmobwaiter5.entities.DishPriceMode
import ru.welrozo.rkmobwaiter5.entities.DishSchemeDetailGroup
import ru.welrozo.rkmobwaiter5.entities.DishSchemeDetailGroupModifier
import ru.welrozo.rkmobwaiter5.entities.DishStatus
import ru.welrozo.rkmobwaiter5.entities.DishWithMods
import ru.welrozo.rkmobwaiter5.entities.Guest
import ru.welrozo.rkmobwaiter5.entities.MenuItem
import ru.welrozo.rkmobwaiter5.entities.Operation
import ru.welrozo.rkmobwaiter5.entities.Order
import ru.welrozo.rkmobwaiter5.entities.OrderDish
import ru.welrozo.rkmobwaiter5.entities.OrderPayment
import ru.welrozo.rkmobwaiter5.entities.OrderStatus
import ru.welrozo.rkmobwaiter5.entities.Restaurant
import ru.welrozo.rkmobwaiter5.entities.User
import ru.welrozo.rkmobwaiter5.entities.copyWithMenuOrderModifiers
import ru.welrozo.rkmobwaiter5.entities.getAllModifiers
import ru.welrozo.rkmobwaiter5.entities.getDishUsedQuantity
import ru.welrozo.rkmobwaiter5.entities.getDishes
import ru.welrozo.rkmobwaiter5.entities.getMenuOrderModifiers
import ru.welrozo.rkmobwaiter5.entities.getTables
import ru.welrozo.rkmobwaiter5.entities.toFlatList
import ru.welrozo.rkmobwaiter5.entities.toOrderDish
import ru.welrozo.rkmobwaiter5.entities.withoutMenu

/**
 * Failures are thrown as Exception with a message of the form "code;text".
 * Order edits go through the repository. Failures are thrown as Exception with a "code;text"
 * message, and orders go in and out as JSON.
 * Every failure here is thrown as an Exception whose message is a numeric code, a ';', then text,
 * e.g. "005;Order not found".
 */
class MobwaiterInteractorImpl (
    private val mobwaiterRepository: MobwaiterRepository) : MobwaiterInteractor
{

    // Shared JSON codec for every encode and decode here. ignoreUnknownKeys lets incoming order,
    // dish or settings JSON carry extra fields without failing, while a missing required field
    // still throws.
    internal val serializer = Json { ignoreUnknownKeys = true }

    // Main-dispatcher scope that owns the fire-and-forget work: the delayed order lock and every
    // listener collector started below. It is cancelled only by destroy, after which new launches
    // in it do not run.
    private val scope = MainScope()


    // Returns true when the settings held by the repository report that they are not empty.
    override suspend fun isSettingsSet(): Boolean {
        return !mobwaiterRepository.getSettings().isEmpty()
    }

    // Startup order matters: backend updates are paused first, so no update lands while order
    // locks left from an earlier run are released and reference versions are initialised. Updates
    // are switched back on later by auth or getRestaurantAsJson.
    override suspend fun init() {
        println("MobwaiteInteractorImpl.init()")
        mobwaiterRepository.disableBackendUpdates()
        mobwaiterRepository.unlockAllOrders()
        mobwaiterRepository.initRefVersions()
    }


    // Returns true whenever the repository call returns; a failure surfaces only as an exception
    // from closeCommonShift.
    override suspend fun closeCommonShift(): Boolean {
        mobwaiterRepository.closeCommonShift()
        return true
    }

    // Launches the locking in scope and returns at once, so the caller does not wait for it, and
    // an error from the repository is raised inside that coroutine rather than to the caller.
    override suspend fun lockOrdersByDelay() {
        scope.launch {
            mobwaiterRepository.lockOrdersByDelay()
        }
    }

    override suspend fun searchDishes(searchStr: String): String {
        return mobwaiterRepository.searchDishes(searchStr)
    }

    // Resolves the parent of a category and returns it as JSON. Ids of zero or below, and
    // categories whose parentId is zero or below, map to the root returned by getCategory(0). When
    // the flat menu holds exactly one entry for the id, the parent is served through getCategory,
    // so it can come from the cached, filled tree. Otherwise the restaurant's groups are flattened
    // and the parent is rebuilt with its direct children only.
    override suspend fun getParentCategory(categoryId: Long): String {
        println("MobwaiterInteractorImpl.getParentCategory() category: $categoryId")
        val resultCategory: Category?
        // корневая категория
        if (categoryId <= 0) {
            return getCategory(0)
        }
        // readFlatMenu is called with 1 and the category id, the same form getCategory uses to
        // look up one category; a result of any size other than one sends control to the
        // restaurant fallback below.
        val catList = mobwaiterRepository.readFlatMenu(1, categoryId, "", null, null, null)
        if (catList.size == 1) {
            val category = catList[0]
            // нет родительской категории
            if (category.parentId <= 0) {
                return getCategory(0)
            } else {
                // родительская категория есть
                return getCategory(category.parentId)
            }
        }

        // The fallback needs the whole restaurant in the local database, otherwise the call fails
        // with code 0.
        val restaurant = mobwaiterRepository.loadRestaurantFromDb() ?: throw Exception("0;Restaurant wasn't loaded")
        val flat = restaurant.groups.toFlatList()
        val currentCategory = flat.firstOrNull { it.id == categoryId }
        // A category missing from the flat list, or one whose parentId is 0 or less, is answered
        // with the synthetic root built by getRootCategory.
        if (currentCategory != null && currentCategory.parentId > 0L) {
            val parentCategory = flat.firstOrNull { it.id == currentCategory.parentId }
            if (parentCategory != null) {
                // Children are the flat entries whose parentId equals the parent's id. Example:
                // entries 5 (parent 0), 8 (parent 5) and 9 (parent 5); asking for 8 yields
                // category 5 with children 8 and 9, each without their own children.
                val childList = flat.filter { it.parentId == parentCategory.id }
                // дочерние категории отдаются без своих потомков
                childList.forEach { child ->
                    child.children = mutableListOf()
                }
                // The child objects are the same instances held in flat, so clearing their
                // children above also clears them in flat.
                parentCategory.children = childList.toMutableList()
            }
            resultCategory = parentCategory
        } else {
            resultCategory = getRootCategory(restaurant, flat)
        }
        // When the parent id is not present in flat, resultCategory is null and is encoded as JSON
        // null.
        return serializer.encodeToString(resultCategory)
    }



    // Depth-first search of the category tree; returns the node with searchId, or null when no
    // node in the subtree has it. Direct children are checked before any recursion, then each
    // child's subtree is searched in order, and no further subtree is entered once a match is
    // found. Example: root 0 with children 1 and 2, where 2 has child 7: searching 7 finds no
    // direct child 7, gets nothing from 1's subtree and returns 7 from the search under 2.
    private fun searchCategoryTree(
        categ: Category,
        searchId: Long
    ): Category? {
        println("MobwaiterInteractorImpl.searchCategoryTree() categ: ${categ.id}")
        if (categ.id == searchId) {
            return categ
        } else {
            var result: Category? = categ.children.firstOrNull { it.id == searchId }
            // Находим нужную категорию во всем дереве
            if (result == null) {
                if (categ.children.isNotEmpty()) {
                    for (childCateg in categ.children) {
                        if (result == null) {
                            if (childCateg.id == searchId) {
                                result = childCateg
                            } else {
                                result = searchCategoryTree(childCateg, searchId)
                            }
                        }
                    }
                }
            }
            return result
        }
    }




	// Loads scheme data, attaches the schemes to the category and fills its children from the flat menu.
	private suspend fun fillCategoryTree(categ: Category): Category {
		// Scheme groups and the order menu are fetched only when the category has schemes or
		// children, because only fillScheme and the child dish filter use them. Backend schemes
		// and temporary category data are always fetched and handed down, so deeper levels reuse
		// one copy instead of reloading per child.
		println("MobwaiterInteractorImpl.fillCategoryTree() category: ${categ.id}")
		val schemeGroups = if (categ.modiSchemes.isEmpty() && categ.children.isEmpty()) emptyList() else mobwaiterRepository.getSchemeModiGroups()
		val orderMenu = if (categ.modiSchemes.isEmpty() && categ.children.isEmpty()) emptyList() else mobwaiterRepository.loadOrderMenu()
		val dto = mobwaiterRepository.getSchemesFromBackend()
		val tmpDishes = mobwaiterRepository.readTmpCategoryDishes()
		val tmpCategories = mobwaiterRepository.readTmpCategories()
		// fillScheme runs on the top category before the early return, so a leaf category still
		// gets its scheme groups filled.
		fillScheme(categ, schemeGroups, orderMenu)
		if (categ.children.isEmpty()) return categ
		// Each child is reloaded by id from the flat menu with the scheme and temporary data; only
		// a single exact match is merged, any other result leaves that child unchanged and its
		// subtree unfilled.
		categ.children.forEach { childCategory ->
			val childCategories =
				mobwaiterRepository.readFlatMenu(
					parentId = 1L,
					categoryId = childCategory.id,
					restName = "",
					schemes = dto,
					tmpCategories = tmpCategories,
					tmpCategoryDishes = tmpDishes
				)
			if (childCategories.size == 1)
			{
				val childCategory2 = childCategories.get(0)
				childCategory.children.addAll(childCategory2.children)
				// Only dishes that also appear in the order menu are kept, compared by id, and
				// those the child already holds are skipped, so refilling does not duplicate
				// dishes. Example: loaded dishes 10, 11 and 12, order menu with 10 and 12, child
				// already holding 12: only 10 is added.
				val tmpChildrenDishes = childCategory2.dishes.filter {d->orderMenu.any { m->d.id==m.id} }.toMutableList()
				// Add the order-menu dishes that the child category doesn't have yet
				val tmpRealChildrenDishes = tmpChildrenDishes.filter { d->childCategory.dishes.none { it.id==d.id} }.toMutableList()
				if(tmpRealChildrenDishes.isNotEmpty())	childCategory.dishes.addAll(tmpRealChildrenDishes)
				// Loaded modifier schemes are copied only when the child has none, as for the deeper levels.
				if (childCategory.modiSchemes.isEmpty()) childCategory.modiSchemes.addAll(childCategory2.modiSchemes)
				// Descends into the child with the lists already loaded; level starts at 0 here
				// and grows by one per depth in the recursive overload.
				fillCategoryTree(childCategory, schemeGroups, orderMenu, dto,tmpCategories,tmpDishes, 0)
			}
		}
		return categ
	}

	// For each scheme detail of the category, finds the scheme group whose ident equals the
	// detail's groupId and appends a fully built group, with its modifiers, to detail.groups.
	// Details whose group is absent stay unchanged and categories without schemes are returned
	// untouched. Groups are appended, not replaced, so running it twice on one category adds each
	// group twice. The category passed in is also the return value.
	private fun fillScheme(categ: Category, schemeGroups:List<SchemeGroupDTO>, orderMenu:List<MenuItem>): Category {
		println("MobwaiterInteractorImpl.fillScheme() categ: ${categ.id}")
		if (categ.modiSchemes.isNotEmpty()){
			categ.modiSchemes.forEach {s->
				s.details.forEach {d-> schemeGroups.firstOrNull { sg-> d.groupId==sg.ident }?.let {
					// The group's ident fills the first three positions and its name two of the
					// text positions; the two trailing flags are commonmodifier > 0 and false, and
					// the remaining positions get fixed zeros and empty strings.
					val grFull = DishSchemeDetailGroup(it.ident,
						it.ident,
						it.ident,
						it.name,
						0,
						"",
						"",
						"",
						"",
						it.code.toLong(),
						"",
						it.name,
						0,
						0,
						0,
						0,
						0,
						it.commonmodifier>0,
						false)
					// Prices come from the order menu by id: modiprice is the price of the menu
					// item whose id equals the modifier's ident, dishprice that of the item whose
					// id equals the modifier's dish, each 0.0 when absent, and each matching used
					// flag tells a real price from that default. Example: menu item 42 priced
					// 150.0 and a modifier with ident 42 give modiprice 150.0 and modipriceused
					// true.
					it.modifiers.forEach { m-> grFull.modifiсators.add(DishSchemeDetailGroupModifier(ident = m.ident,
						modigroupident = m.modigroupident,
						restident = m.restident,
						code = m.code,
						guid = m.guid,
						name = m.name,
						sortnum = m.sortnum,
						maxonedish = m.maxonedish,
						dish = m.dish,
						addmenuitemprice = m.addmenuitemprice,
						uselimitedqnt = m.uselimitedqnt,
						saveincheck = m.saveincheck,
						modiprice = orderMenu.firstOrNull { it.id == m.ident }?.price ?: 0.0,
						modipriceused = orderMenu.firstOrNull { it.id == m.ident } != null,
						dishprice = orderMenu.firstOrNull { it.id == m.dish }?.price ?: 0.0,
						dishpriceused = orderMenu.firstOrNull { it.id == m.dish } != null
					)) }
					d.groups.add(grFull)}
				}
			}
		}
		return categ
	}

    // Loads each child category from the flat menu, merges in its subcategories, the dishes
    // present in the order menu and its modifier schemes, then descends into the child.
    private suspend fun fillCategoryTree(
        categ: Category,
        schemeGroups: List<SchemeGroupDTO>,
        orderMenu: List<MenuItem>,
        schemes: SchemeListDTO?,
        tmpCategories: List<TmpCategoryEntity>,
        tmpCategoryDishes: List<TmpCategoryDishEntity>,
        level: Int
    ): Category {
        println("MobwaiterInteractorImpl.fillCategoryTree() category: ${categ.id}")
        // Fills this node's schemes first, then stops at leaves; the same scheme groups, order
        // menu and temporary data are reused at every level.
        fillScheme(categ, schemeGroups, orderMenu)
        if (categ.children.isEmpty()) {
            return categ
        }

        for (child in categ.children) {
            // Each child is looked up by id in the flat menu; only a single exact match is merged,
            // so a child that yields zero or several entries keeps its current data and is not
            // descended into.
            val menu = mobwaiterRepository.readFlatMenu(1L, child.id, "", schemes, tmpCategories, tmpCategoryDishes)
            if (menu.size == 1) {
                val loaded = menu[0]
                // Subcategories are appended to those the child already holds without a duplicate
                // check, unlike dishes below, which are compared by id.
                child.children.addAll(loaded.children)

                val dishes = loaded.dishes.filter { dish -> orderMenu.find { it.id == dish.id } != null }
                if (dishes.isNotEmpty()) {
                    val newDishes = dishes.filter { dish -> child.dishes.find { it.id == dish.id } == null }
                    if (newDishes.isNotEmpty()) {
                        child.dishes.addAll(newDishes)
                    }
                }

                // Schemes are copied only when the child has none, so schemes already attached to
                // the child take priority over the loaded ones.
                if (child.modiSchemes.isEmpty() && loaded.modiSchemes.isNotEmpty()) {
                    child.modiSchemes.addAll(loaded.modiSchemes)
                }
                println("MobwaiterInteractorImpl.fillCategoryTree() category: ${categ.id} ${categ.name} modiSchemes, ${child.modiSchemes.size}")

                // Recursion ends at categories without children, or where no single flat-menu
                // match is found.
                fillCategoryTree(child, schemeGroups, orderMenu, schemes, tmpCategories, tmpCategoryDishes, level + 1)
            }
        }
        return categ
    }

    // Returns a category as JSON, id 0 meaning the restaurant root. Lookup order: the root cached
    // in the repository, searched with searchCategoryTree for other ids; then the flat menu, whose
    // single match is filled recursively and, for the root, cached for later calls; then the
    // restaurant in the database, whose flattened groups give the category with its direct
    // children only, or for id 0 a synthetic root from getRootCategory.
    override suspend fun getCategory(categoryId: Long): String {
        println("MobwaiterInteractorImpl.getCategory() categoryId: $categoryId")
        var category: Category? = null

        val settings = mobwaiterRepository.getSettings()
        val useStopLists = settings.useStopLists ?: false

        // Once a filled root is cached, every id present in that tree is served from it without
        // touching the flat menu.
        val rootCategory = mobwaiterRepository.getRoorCategory()
        if (rootCategory != null) {
            if (categoryId == 0L) {
                return serializer.encodeToString(rootCategory)
            } else {
                category = searchCategoryTree(rootCategory, categoryId)
                if (category != null) {
                    return serializer.encodeToString(category)
                }
            }
        }

        // The root is read with readFlatMenu(0, 0) and other ids with readFlatMenu(1, id); both
        // paths expect exactly one entry.
        val list = if (categoryId == 0L) {
            mobwaiterRepository.readFlatMenu(0L, 0L, "", null, null, null)
        } else {
            mobwaiterRepository.readFlatMenu(1L, categoryId, "", null, null, null)
        }

        if (list.size == 1) {
            category = list[0]
            // fillCategoryTree changes the loaded category in place and returns the same object.
            val filledCategory = fillCategoryTree(category)

            if (categoryId == 0L) {
                // Only the root is cached; other categories missing from the cached tree are
                // filled again on each call.
                mobwaiterRepository.setRoorCategory(filledCategory)
            }
        } else {
            val start = DateTime.nowUnixLong()

            val restaurant = mobwaiterRepository.loadRestaurantFromDb()
            // The database fallback throws code 0 when no restaurant has been stored.
            if (restaurant == null) throw Exception("0;Restaurant wasn't loaded")

            val flatList = restaurant.groups.toFlatList()


            if (categoryId != 0L) {

                // A non-root id missing from the flat list leaves category null, which is then
                // encoded as JSON null.
                category = flatList.find { it.id == categoryId }
                if (category != null) {
                    // Direct children get their own children cleared so the answer is one level
                    // deep; these are the flat-list instances themselves.
                    category.children = flatList.filter { it.parentId == category!!.id }.map {
                        it.children = mutableListOf()
                        it
                    } as MutableList<Category>
                }
            } else {
                category = getRootCategory(restaurant, flatList)


            }

            println("profiling/interactor, getCategory time = ${DateTime.nowUnixLong() - start} ms")
        }

        val data = serializer.encodeToString(category)

        return data
    }

    // Builds a synthetic root: id, code and parentId 0, the restaurant's name, no dishes, GROUP
    // type, and as children the flat entries with parentId 0, each with its own children cleared.
    // Example: groups A (parent 0) and B (parent A) give a root whose only child is A, with no
    // children.
    private fun getRootCategory(restaurant: Restaurant, flatList: List<Category>): Category {
        val restaurantName = restaurant.name

        val children = flatList.filter { it.parentId == 0L }.map {
            it.children = mutableListOf()
            it
        } as MutableList<Category>
        val category = Category(
            id = 0,
            code = 0,
            parentId = 0,
            name = restaurantName,
            dishes = mutableListOf(),
            children = children,
            type = CategoryType.GROUP
        )
        return category
    }

    // The QR code holds "address:port;version;id;password"
    override suspend fun qrSettingsScanned(settingsStr: String): Boolean {
        // Fields are read by position: field 0 is split on ':' into host and integer port, field 1
        // is stored as authToken, field 2 as stationCode and field 3 as fullRestaurantCode.
        // Example: "host:9000;T;S;P" stores backendIP host, port 9000, authToken T, stationCode S
        // and fullRestaurantCode P; fields after the fourth are ignored.
        val ss = settingsStr.split(";").toTypedArray()
        val commonAddress = ss.getOrNull(0)?.split(":")?.toTypedArray()
        val mobwaiterWebAddress = commonAddress?.getOrNull(0)
        val mobwaiterPort = commonAddress?.getOrNull(1)?.toIntOrNull()
        val mobwaiterCertificate = ss.getOrNull(1)
        val mobwaiterName = ss.getOrNull(2)
        val mobwaiterPassword = ss.getOrNull(3)
        // Any missing field, or a port that is not an integer, returns false before anything is
        // cleared, so an unreadable code leaves the current setup as it was.
        if(mobwaiterWebAddress == null || mobwaiterPort == null || mobwaiterCertificate == null || mobwaiterName == null || mobwaiterPassword == null ) return false
        // A readable code wipes settings, users and restaurants before the new settings are
        // stored, so the next start needs a fresh restaurant load and login; orders are not
        // cleared here.
        mobwaiterRepository.clearSettings()
        mobwaiterRepository.clearUsers()
        mobwaiterRepository.clearRestaurants()
        // Login and password are stored empty, and the trailing positional flags, strings and
        // numbers are fixed values for every scanned code.
        val settings = Settings(
            stationCode = mobwaiterName,
            backendIP = mobwaiterWebAddress,
            backendLogin = "",
            backendPass =  "",
            backendPort =  mobwaiterPort,
            returnToOrderAfterDishAdd =  false,
            authToken =  mobwaiterCertificate,
            fullRestaurantCode =  mobwaiterPassword,
            false,
            true,
            false,
            true,
            "",
            0,
            0
        )
        mobwaiterRepository.setSettings(settings)
        return true
    }

    // Needs stored settings (002); a false answer from the repository becomes error 020, so a
    // normal return is always true.
    override suspend fun requestPassword(pinCode: String): Boolean {
        if(mobwaiterRepository.getSettings().isEmpty()) throw Exception("002;Settings is empty")
        val result = mobwaiterRepository.requestPassword(pinCode)
        if (!result)
            throw Exception("020;Wrong auth token")
        return true
    }

    // Checks settings twice: first that they are not empty, then that stationCode is present, both
    // reported as 002. The call returns true once the repository's selfReg returns; only an
    // exception from it makes the call fail.
    override suspend fun selfReg(pinCode: String): Boolean {
        if(mobwaiterRepository.getSettings().isEmpty()) throw Exception("002;Settings is empty")
        println("MobwaiteInteractorImpl.selfReg()")
        val timeShift: Long = DateTime.nowUnixLong() / 1000
        val commonShift = mobwaiterRepository.isConnected()
        println("MobwaiteInteractorImpl.selfReg(), isConnected: " + commonShift)
        val settings = mobwaiterRepository.getSettings()
        if (settings.stationCode == null) {
            throw  Exception("002;Settings is empty")
        }
        val result = mobwaiterRepository.selfReg(pinCode)
        return true
    }


    // Logs a waiter in by PIN and returns the user as JSON, with rights and tables added when
    // online. Steps run in a fixed order: settings and the stored restaurant must exist; settings
    // are rewritten when their restaurant code differs from the restaurant's; the PIN is checked;
    // the user id is stored before the employee info request and menu refresh; orders are cleared
    // if another user was logged in and synced when online; backend updates are switched on last,
    // only after every earlier step succeeded.
    override suspend fun auth(pinCode: String): String {
        println("MobwaiteInteractorImpl.auth()")

        val start = DateTime.nowUnixLong()

        // Any non-null answer from isConnected counts as online.
        val isConnected = mobwaiterRepository.isConnected() != null
        println("MobwaiteInteractorImpl.auth(), isConnected: $isConnected");

        val stationCode = mobwaiterRepository.getSettings().stationCode
            ?: throw Exception("002;Settings is empty")

        val restaurant: Restaurant = mobwaiterRepository.loadRestaurantFromDb()
            ?: throw Exception("0;Restaurant wasn't loaded")

        val previousSettings = mobwaiterRepository.getSettings()
        println("MobwaiterInteractor.auth() settings.fullRestaurantCode = ${previousSettings.fullRestaurantCode}, restaurant.restaurantCode = ${restaurant.restaurantCode}")
        // A null stored code, or one that differs from the loaded restaurant's code, makes the
        // settings be copied with the restaurant's code, the PIN saved as the waiter code and
        // local orders dropped.
        if (previousSettings.fullRestaurantCode == null ||
            (previousSettings.fullRestaurantCode != null && restaurant.restaurantCode != previousSettings.fullRestaurantCode)
        ) {
            // код заведения в настройках не задан или отличается, поэтому записываем код заведения
            val newSettings = Settings(
                stationCode = stationCode,
                backendIP = previousSettings.backendIP,
                backendLogin = previousSettings.backendLogin,
                backendPass = previousSettings.backendPass,
                backendPort = previousSettings.backendPort,
                returnToOrderAfterDishAdd = previousSettings.returnToOrderAfterDishAdd,
                authToken = previousSettings.authToken,
                fullRestaurantCode = restaurant.restaurantCode,
                useFullCurrenciesTree = previousSettings.useFullCurrenciesTree,
                useStopLists = previousSettings.useStopLists,
                showReservedOrders = previousSettings.showReservedOrders,
                useFullViewInOrderList = previousSettings.useFullViewInOrderList,
                qrDeviceType = previousSettings.qrDeviceType,
                menuSortType = previousSettings.menuSortType,
                tableSortType = previousSettings.tableSortType
            )
            mobwaiterRepository.setSettings(newSettings)

            mobwaiterRepository.setWaiterCode(pinCode);
            mobwaiterRepository.clearOrders()
        }

        // check pin
        val pin = pinCode.toLong()
        // pinCode.toLong() above throws NumberFormatException for a PIN with non-digit characters,
        // before any lookup; an unknown PIN gives 003.
        var user: User? = mobwaiterRepository.getUserByPin(pin)
        println("MobwaiterInteractorImpl.auth(), pincode: ****")
        if (user == null) {
            throw Exception("003;Waiter not found")
        }

        // The previous id is read before setUserId so a change of waiter can be detected further
        // down.
        val previousUserId = mobwaiterRepository.getUserId()
        mobwaiterRepository.setUserId(user.id)

        // дополняем пользователя сведениями об его правах и доступных ему столах
        if (isConnected) {
            val employeeInfo = mobwaiterRepository.getEmployeeInfoFromBackend()
            if (employeeInfo != null) {
                // Backend rights and tables are added to those stored with the user; offline, or
                // without employee info, the stored user is returned as it is.
                user = user.copy(permissions = user.permissions + employeeInfo.rights,
                    availableTables = user.availableTables + employeeInfo.availableTables)
            }
        }
        // The order menu is refreshed after setUserId, so it is built for the waiter who just
        // logged in.
        mobwaiterRepository.refreshOrderMenuForCurrentWaiter()

        /* проверим изменился ли пользователь, если да, то удаляем заказы из локального кэша */
        if (previousUserId != null && previousUserId != user.id) {
            mobwaiterRepository.clearOrders()
        }
        // Orders are synced only online and after the possible clear, so a new waiter's local
        // orders come from the backend.
        if (isConnected) {
            syncOrders(restaurant)
        }
        val authTime = DateTime.nowUnixLong() - start
        println("MobwaiterInteractorImpl.auth(), authorization time = $authTime ms")

        mobwaiterRepository.enableBackendUpdates() //включаем обновления с сервера
        return serializer.encodeToString<User>(user) // return User with roles and available tables
    }

    // Requires a stored waiter code that parses as Int, otherwise toInt throws; version references
    // are cleared before the full reload through getRestaurantAsJson.
    override suspend fun refreshRestaurant(): String {
        println("MobwaiterInteractorImpl.refreshRestaurant()")

        val waiterCode = mobwaiterRepository.getWaiterCode()?.toInt()
            ?: throw Exception("002;Settings is empty")
        mobwaiterRepository.clearVersionReferences()
        return getRestaurantAsJson(waiterCode)
    }


    // Drops every locally held order, then resyncs all orders from the backend using the stored
    // restaurant, so local changes not yet sent are lost.
    override suspend fun clearUnsavedOrders(): Boolean {
        mobwaiterRepository.clearOrders()
        return syncOrders()
    }

    // Loads the restaurant and returns it as JSON without its menu. Backend updates are paused
    // while loading and switched back on both on failure and on success. Offline the database copy
    // is used; online the station code from settings must be among the backend's cash stations
    // (012), then the restaurant is fetched for that station and waiter. A null result means 001
    // when offline and 004 when online.
    override suspend fun getRestaurantAsJson(waiterCode: Int): String {
        println("MobwaiteInteractorImpl.getRestaurantAsJson(waiterCode: $waiterCode)")
        mobwaiterRepository.disableBackendUpdates()
        val isConnected = mobwaiterRepository.isConnected() != null
        println("MobwaiteInteractorImpl.getRestaurantAsJson(), isConnected: $isConnected")
        val settings = mobwaiterRepository.getSettings()
        val stationCode = settings.stationCode ?: throw Exception("002;Settings is empty")
        val startTime = DateTime.nowUnixLong()
        val restaurant = try {
            if (!isConnected) {
                mobwaiterRepository.loadRestaurantFromDb()
            } else {
                val cashStations = mobwaiterRepository.getCashStations()
                if (!cashStations.contains(stationCode))
                    throw Exception("012;Cash station not found")
                mobwaiterRepository.getRestaurantFromBackend(stationCode, waiterCode)
            }
        } catch (e: Exception) {
            mobwaiterRepository.enableBackendUpdates()
            throw e
        }

        // For a positive waiter code the groups are flattened and stored, which feeds the
        // readFlatMenu lookups used by category browsing; a waiter code of 0 or less skips this.
        if (waiterCode > 0) {
            val flatMenu = restaurant?.groups?.let { it.toFlatList() }
            if (flatMenu != null)
                mobwaiterRepository.writeFlatMenu(flatMenu)
        }

        // Updates are switched back on before the null check, so a missing restaurant does not
        // leave them off.
        mobwaiterRepository.enableBackendUpdates()

        if (restaurant == null) {
            if (!isConnected)
                throw Exception("001;Not connected")
            else
                throw Exception("004;Restaurant not found")
        }

        val time = "profiling/interactor, restaurant full loading time = ${DateTime.nowUnixLong() - startTime} ms"
        println(time)
        mobwaiterRepository.isColdStart()
        return serializer.encodeToString(restaurant.withoutMenu())
    }

    // Loads the restaurant so the repository can rebuild orders from its dishes, tables, users and
    // courses; throws 0 when none is stored.
    override suspend fun syncOrders(): Boolean {
        val restaurant =
            mobwaiterRepository.loadRestaurantFromDb() ?: throw Exception("0;Restaurant wasn't loaded")
        return syncOrders(restaurant)
    }

    // Same inputs as syncOrders, for one order; returns true once the repository call returns.
    override suspend fun syncOrder(orderGuid: String): Boolean {
        val restaurant =
            mobwaiterRepository.loadRestaurantFromDb() ?: throw Exception("0;Restaurant wasn't loaded")
        mobwaiterRepository.syncOrder(orderGuid, restaurant.getDishes(), restaurant.getTables(), restaurant.users, restaurant.courses)
        return true
    }

    private suspend fun syncOrders(restaurant: Restaurant): Boolean =
        mobwaiterRepository.syncOrders(
            restaurant.getDishes(),
            restaurant.getTables(),
            restaurant.users,
            restaurant.courses
        )


    // Builds JSON by hand: {"res":1, "dishused":[...]} with one entry per requested dish id, in
    // input order, holding the quantity of that dish used by all other orders. Ids not among the
    // restaurant's dishes produce {"id":0,"used":0.0}. An empty input list or a missing restaurant
    // gives an empty array. Example: input [12, 99], where 12 is used 1.5 elsewhere and 99 is
    // unknown, gives {"res":1, "dishused":[{"id":12,"used":1.5},{"id":0,"used":0.0}]}.
    suspend fun getUsedDishes(orderGuid: String, dishsDraftCountToCheck: String): String {

        var resultJsonDishDraftCount = "{\"res\":1, \"dishused\":["
        var firstElement = true
        // The argument must be a JSON array of numbers; anything else makes decodeFromString
        // throw.
        var dishsDraftCount:List<Long> = serializer.decodeFromString<List<Long>>(dishsDraftCountToCheck)
        if (dishsDraftCount.isNotEmpty()) {
            val res = mobwaiterRepository.loadRestaurantFromDb()
            if (res != null) {
                val resDishes = res.getDishes()
                val dbOrders = mobwaiterRepository.getOrderList()
                for (dish_id in dishsDraftCount) {
                    val resDish = resDishes.firstOrNull { it.id == dish_id }
                    if (resDish == null) {
                        // firstElement decides whether a comma goes before the next entry, so the
                        // array stays valid JSON.
                        if (firstElement) firstElement =
                            false else resultJsonDishDraftCount = "$resultJsonDishDraftCount,"

                        resultJsonDishDraftCount = "$resultJsonDishDraftCount{\"id\":0,\"used\":0.0}"
                    } else {
                        val dishUsed = getDraftDishOrdersCount(dbOrders, orderGuid, dish_id)
                        if (firstElement) firstElement =
                            false else resultJsonDishDraftCount = "$resultJsonDishDraftCount,"
                        resultJsonDishDraftCount =
                            "$resultJsonDishDraftCount{\"id\":$dish_id,\"used\":$dishUsed}"
                    }
                }
            }
        }
        return "$resultJsonDishDraftCount]}"
    }

    // Сумма использованного количества блюда во всех заказах, кроме заказа с указанным guid
    private fun getDraftDishOrdersCount(
        orders: List<Order>,
        guid: String,
        dish_id: Long
    ): Double {

        var res = 0.0
        // Example: orders A (the excluded guid, 2.0 of the dish), B (1.0) and C (0.5) give 1.5.
        for (order in orders.filter { it.guid != guid }) {
            res += order.getDishUsedQuantity(dish_id)
        }
        return res
    }

    // Prepares an order for editing and reports dish usage. An unknown order answers res 1 with no
    // usage, and a draft is answered without locking. Any other order is locked with a fresh lock
    // guid of the form {UPPERCASE-UUID}; when locking fails, res is 0 and no usage is computed,
    // otherwise the answer is getUsedDishes for the requested ids.
    override suspend fun enterOrder(orderGuid: String, dishsDraftCountToCheck: String): String {

        println("MobwaiterInteractorImpl.enterOrder($orderGuid)")
        val draftorder = mobwaiterRepository.getOrderFromDb(orderGuid)
        if (draftorder == null) {
            return "{\"res\":1, \"dishused\":[]}"
        }
        else {
            // черновик не блокируется
            if (draftorder.status == OrderStatus.DRAFT) {
                return getUsedDishes(orderGuid, dishsDraftCountToCheck)
            }
        }

        val new_uuid = UUID.randomUUID().toString().uppercase()
        val new_guid = "{$new_uuid}"

        println("MobwaiterInteractorImpl.enterOrder() lockOrder $orderGuid lockguid = $new_guid")
        if (!mobwaiterRepository.lockOrder(orderGuid, new_guid)) {
            return "{\"res\":0, \"dishused\":[]}"
        }
        return getUsedDishes(orderGuid, dishsDraftCountToCheck)
    }

    // Releases the locks of every order, not only orderGuid, then resyncs all orders; the
    // restaurant must be stored (0) before anything is unlocked.
    override suspend fun exitOrder(orderGuid: String): Boolean {
        val res = mobwaiterRepository.loadRestaurantFromDb()
            ?: throw Exception("0;Restaurant wasn't loaded")

        // снимаем блокировку со всех заказов
        mobwaiterRepository.unlockAllOrders()
        syncOrders(res)

        return true
    }

    // Returns the guid of the order created on the backend from the local one; saveOrderDishes
    // switches to that guid for the rest of its work.
    override suspend fun createDraftOrderOnBackend(orderGuid: String): String {
        val orderFromDb = mobwaiterRepository.getOrderFromDb(orderGuid)
        if (orderFromDb == null) {
            throw Exception("005;Order not found")
        }
        val handledOrder = mobwaiterRepository.createDraftOrderOnBackend(orderFromDb)
        return handledOrder.guid
    }

    // Sends every order queued for sending. Draft orders are first created on the backend and
    // their DRAFT lines saved against the created order; other orders get their DRAFT lines saved
    // directly. A queued guid without a local order throws 005 and stops the loop, with earlier
    // orders already sent.
    override suspend fun saveWaitingToSendOrders(): Boolean {
        val restaurantCode = mobwaiterRepository.getRestaurantCode()

        if (restaurantCode.isEmpty()) {
            throw Exception("0;Restaurant wasn't loaded")
        }

        val orderGuids = mobwaiterRepository.getAllWaitingToSendOrderGuids()

        for (orderGuid in orderGuids) {
            val order = mobwaiterRepository.getOrderFromDb(orderGuid) ?: throw Exception("005;Order not found")

            if (order.status == OrderStatus.DRAFT) {
                val newOrder = mobwaiterRepository.createDraftOrderOnBackend(order)
                mobwaiterRepository.saveOrderDishes(newOrder, order.dishes.filter { it.status == DishStatus.DRAFT }, restaurantCode, "")
            }
            else {
                mobwaiterRepository.saveOrderDishes(order, order.dishes.filter { it.status == DishStatus.DRAFT }, restaurantCode, "")
            }
        }

        return true
    }

    /** Сохранить заказ и синхронизировать его */
    override suspend fun saveOrder(orderGuid: String): Boolean {
        val restaurant = mobwaiterRepository.loadRestaurantFromDb() ?: throw Exception("0;Restaurant wasn't loaded")
        val orderByGuid = mobwaiterRepository.getOrderFromDb(orderGuid, restaurant.getDishes()) ?: throw Exception("005;Order not found")

        // Only DRAFT lines with a positive count are sent, so zeroed lines are left out; a false
        // result becomes 013 and skips the sync.
        val saved = mobwaiterRepository.saveOrderDishes(
            orderByGuid,
            orderByGuid.dishes.filter { it.status == DishStatus.DRAFT && it.count > 0.0 },
            restaurant.restaurantCode,
            ""
        )

        if (!saved) {
            throw Exception("013;Order not saved")
        }

        // The order is resynced so the local copy reflects the backend after saving.
        mobwaiterRepository.syncOrder(orderGuid, restaurant.getDishes(), restaurant.getTables(), restaurant.users, restaurant.courses)

        return true
    }

    override suspend fun createOrder(tableId: String, guestCount: Long): String {
        val t1 = DateTime.nowUnixLong() / 1000
        val tables = mobwaiterRepository.getRestaurantTables()
        // Creates a draft order for the table with guestCount guests from the restaurant's tables
        // and returns it as JSON.
        val orderAsJson = mobwaiterRepository.createDraftOrder(tableId, tables, guestCount)
        val t2 = DateTime.nowUnixLong() / 1000
        println("MobwaiterInteractorImpl.getRestaurantAsJson(), create order time = ${t2 - t1} ms")
        return serializer.encodeToString(orderAsJson)
    }

    // Chooses the deletion path by whether any line is COOKING with a positive count. Without such
    // lines the order is removed as a draft, using its visitId and status. With them a delete
    // reason is required (009) and the order goes through the repository's deleteOrder with that
    // reason. Returns the repository's result.
    override suspend fun deleteOrder(orderGuid: String, deleteReason: Long?): Boolean {
        println("MobwaiterInteractorImpl.deleteOrder($orderGuid, $deleteReason)")

        val t1 = DateTime.nowUnixLong() / 1000
        val order = mobwaiterRepository.getOrderFromDb(orderGuid) ?: throw Exception("005;Order not found")
        val hasCookingDishes = order.dishes.filter { it.status == DishStatus.COOKING && it.count > 0.0 }.isNotEmpty()
        println("MobwaiterInteractorImpl.deleteOrder(status = ${order.status}, hasCookingDishes = $hasCookingDishes, visitId = ${order.visitId})")

        val deleted = if (!hasCookingDishes) {
            mobwaiterRepository.deleteDraftOrder(orderGuid, order.visitId, order.status)
        }
        else {
            if (deleteReason == null) {
                throw Exception("009;Reason for deletion isn't specified")
            }

            mobwaiterRepository.deleteOrder(orderGuid, order.visitId, deleteReason)
        }

        val t2 = DateTime.nowUnixLong() / 1000
        println("MobwaiterInteractorImpl.getRestaurantAsJson(), delete order time = ${t2 - t1} ms")
        return deleted
    }

    override suspend fun deleteWaitingToSendOrder(orderGuid: String): Boolean {
        return mobwaiterRepository.deleteWaitingToSendOrder(orderGuid)
    }

    /**
     * Получить список способов оплаты для заказа (закрытие счета)
     * @param orderGuid - guid заказа (столик)
     * @param guestId - гость
     * @return - Список способов оплаты в виде строки формата json
     */
    override suspend fun calcOrder(orderGuid: String, guestId: Int): String {
        // The nullable list type is given explicitly, so a null answer from the repository encodes
        // as JSON null.
        return serializer.encodeToString<List<OrderPayment>?>(mobwaiterRepository.calcOrder(orderGuid, guestId))
    }

    /**
     * Закрытие счета
     * @param orderGuid - guid заказа (столик)
     * @param guestId - гость
     * @param currencyId - способ оплаты (не может быть null)
     * @param amount - сумма платежа
     * @param extraInfo - доп инфо
     * @return - true - заказ закрыт, false - счет еще не закрыт и доступны еще способы оплаты
     */
    override suspend fun payAmount(orderGuid: String, guestId: Int, currencyId: Long?, amount: Long, extraInfo: String): Boolean {
        // Checks run in this order: restaurant code (0), order existence (005), the CLOSE_RECEIPT
        // right (023), then a non-null currency (033). A missing user or missing permissions count
        // as lacking the right. The order read from the database is the one passed to the payment.
        val employee = mobwaiterRepository.getCurrentUser()
        val restaurantCode = mobwaiterRepository.getRestaurantCode()
        if (restaurantCode.isEmpty()) throw Exception("0;Restaurant wasn't loaded")
        val order = mobwaiterRepository.getOrderFromDb(orderGuid) ?: throw Exception("005;Order not found")
        if (employee?.permissions?.contains(Operation.CLOSE_RECEIPT) != true) throw Exception("023;The right to close receipt is not granted")
        return if (currencyId == null) throw Exception("033;Currency not found")
        else mobwaiterRepository.payAmount(order, guestId, currencyId, amount, extraInfo, restaurantCode)
    }

    /**
     * Добавление гостей к заказу
     * @param orderGuid - guid заказа (столик)
     * @return guestId добавленного гостя
     */
    override suspend fun addGuest(orderGuid: String): Int {
        val restaurant = mobwaiterRepository.loadRestaurantTitleFromDb() ?: throw Exception("0;Restaurant wasn't loaded")
        val order = mobwaiterRepository.getOrderFromDb(orderGuid, restaurant.getDishes()) ?: throw Exception("005;Order not found")
        println("MobwaiterInteractorImpl.addGuest($orderGuid)")

        // The new id is one above the highest existing guest id. With no guests the maximum
        // defaults to 1, so the first added guest gets id 2, and a negative maximum restarts at 1.
        // Example: guests 0, 1 and 2 give id 3.
        val maxGuestId = order.clients.maxOfOrNull { it.id } ?: 1
        val newGuestId = if (maxGuestId < 0) 1 else maxGuestId + 1
        // The new guest gets a default name built from its id, zero amounts and both flags false.
        val newGuest  = Guest(newGuestId, "Гость $newGuestId", 0.0, 0.0, false, false)
        order.clients = order.clients + newGuest
        println("MobwaiterInteractorImpl.addGuest() guestCount:${order.guestCount} size:${order.clients.size} guests = ${order.clients}")
        // addGuestToOrder runs only when guestCount is below the new list size minus one. Example:
        // guestCount 2 and guests 0 to 3 after adding (size 4) give 2 < 3, so it runs; guestCount
        // 3 would skip it.
        if (order.guestCount < order.clients.size - 1) {
            mobwaiterRepository.addGuestToOrder(order, order.clients)
        }

        // The whole list, new guest included, is then written back; a false result becomes 011,
        // even though addGuestToOrder may already have run.
        val resultUpdate = mobwaiterRepository.updateGuestsInOrder(orderGuid, order.clients)
        if (!resultUpdate) throw Exception("011;Error on add guest")

        return newGuestId
    }

    /**
     * Удалить все блюда, добавленные гостем
     * @param orderGuid - guid заказа (столик)
     * @return да/нет (если "нет" и в заказе были блюда добавленные гостем, то ошибка)
     */
    override suspend fun removeGuest(orderGuid: String, guestId: Int, voidReasonCode: Long): Boolean {
        // Voids every line of the guest with a positive count, one at a time, using the given
        // reason and the restaurant code. A failed removal does not stop the loop, and the result
        // is false if any removal failed. The guest entry itself stays in order.clients.
        println("MobwaiterInteractorImpl.removeGuest() orderGuid = $orderGuid, guestId = $guestId, voidReasonCode = $voidReasonCode")
        val restaurant = mobwaiterRepository.loadRestaurantFromDb() ?: throw Exception("0;Restaurant wasn't loaded")
        val order = mobwaiterRepository.getOrderFromDb(orderGuid, restaurant.getDishes()) ?: throw Exception("005;Order not found")

        val dishesForRemove = order.dishes.filter { it.guestId == guestId && it.count > 0.0 }
        var isSuccess = true

        dishesForRemove.forEach { dish ->
            val result = mobwaiterRepository.removeDishFromOrder(orderGuid, dish, voidReasonCode, restaurant.restaurantCode)
            println("removeGuest, removeDish ${dish.dish?.name} - $result")
            if(!result) isSuccess = false
        }
        println("removeGuest, $isSuccess")
        return isSuccess
    }



    override suspend fun updateOrderComment(orderGuid: String, comment: String): Boolean {
        val order = mobwaiterRepository.getOrderFromDb(orderGuid) ?: throw Exception("005;Order not found")
        // Returns the repository's result for the comment; an unknown guid throws 005 first.
        return mobwaiterRepository.addCommentToOrder(order, comment)
    }

    override suspend fun addDish(orderGuid: String, guestId: Int, dishWithModsJson: String): String? {
        val dishWithMods = serializer.decodeFromString<DishWithMods>(dishWithModsJson)
        val timeLineStart = DateTime.nowUnixLong()

        val restaurant = mobwaiterRepository.loadRestaurantFromDb() ?: throw Exception("0;Restaurant wasn't loaded")
        val timeLineRestaurant = DateTime.nowUnixLong() - timeLineStart

        val order = mobwaiterRepository.getOrderFromDb(orderGuid, restaurant.getDishes())
            ?: throw Exception("005;Order not found")
        val timeLineOrder = DateTime.nowUnixLong() - timeLineStart

        // The line is added with created 0, whereas editDish passes the edited line's created
        // value.
        val dishAdded = addDishWithMods(restaurant, order, dishWithMods, guestId, 0L)
        val timeLineDish = DateTime.nowUnixLong() - timeLineStart
        println("MobwaiterInteractorImpl.addDishWithMods() timeLine *** restaurant: ${timeLineRestaurant}, order: ${timeLineOrder}, addDish: ${timeLineDish}")

        // The JSON holds the new line, including the id the repository assigned to it.
        return if (dishAdded != null) serializer.encodeToString(dishAdded) else null
    }


    // Adds a dish with its modifiers to an order, checking the dish's available quantity
    // and building its modifier tree.
    private suspend fun addDishWithMods(restaurant: Restaurant,
                                        order: Order,
                                        dishWithMods: DishWithMods,
                                        guestNumber: Int,
                                        created: Long
    ): OrderDish {
        val start = DateTime.nowUnixLong() / 1000
        println("MobwaiterInteractorImpl.addDishWithMods() ${dishWithMods.id} ${dishWithMods.count}")
        for (mod in dishWithMods.mods) {
            println("MobwaiterInteractorImpl.addDishWithMods() *** ${mod.id} ${mod.count} ${mod.openName}")
            for (submod in mod.mods) {
                println("MobwaiterInteractorImpl.addDishWithMods() *** *** ${submod.id} ${submod.count} ${submod.openName}")
            }
        }
        val orderGuid = order.guid
        // The order menu decides which modifiers apply to a regular dish; combo dishes use their
        // own modifier lists instead.
        val menu = mobwaiterRepository.loadOrderMenu()
        val allDishes = restaurant.getDishes()
        val getDishesInRestaurantTime = DateTime.nowUnixLong() / 1000 - start
        println("MobwaiterInteractorImpl.addDishWithMods, getDishesInRestaurantTime = $getDishesInRestaurantTime ms")
        val dish = allDishes.firstOrNull { it.id == dishWithMods.id } ?: throw Exception("006;Dish not found")
        // Default quantity for weight-priced dishes is one portion, portionWeight divided by 1000,
        // e.g. 250 gives 0.25; every other price mode defaults to 1.0.
        val quantityStep = when (dish.priceMode) {
            DishPriceMode.PORTION_BY_WEIGHT -> dish.portionWeight / 1000.0
            else -> 1.0
        }
        // A quantity of zero or more marks a limited dish, and that quantity is compared in
        // thousandths. Usage is summed over every order in the local list, this one included.
        // Example: quantity 5000, 4.5 already used and 1.0 requested: 5000 - 4500 = 500 < 1000, so
        // 032 is thrown; 0.5 requested would pass.
        if (dish.quantity >= 0.0) {
            val dishQuantity = dishWithMods.count ?: quantityStep
            val usedQuantity: Double = mobwaiterRepository.getOrderList().sumOf {
                it.getDishUsedQuantity(dish.id)
            }
            if (dish.quantity - usedQuantity * 1000 < dishQuantity * 1000) {
                throw Exception("032;Insufficiently limited dish")
            }
        }
        // Combo branch: each requested mod must be one of the combo's modifiers by id; requests
        // that match none are skipped without error.
        if (dish.isCombo) {
            val modifiers = mutableListOf<OrderDish>()
            val dishModifiers: List<Dish> = dish.getAllModifiers()
            for (mod in dishWithMods.mods) {
                val modifier = dishModifiers.firstOrNull { it.id == mod.id } ?: continue
                // Sub-modifiers are kept only when some requested sub-mod's modid equals the
                // candidate's modifierId; getOrderDishModifiers turns the matches into lines.
                val modifierModifiers = modifier.getAllModifiers()
                    .filter { candidate -> mod.mods.any { it.modid == candidate.modifierId} }
                val openNames = mod.mods.map { it.openName }
                val modifier2subModifiers = getOrderDishModifiers(modifierModifiers, mod.mods, openNames, guestNumber, DishStatus.DRAFT)
                val modifierQuantity = mod.count ?: 1.0
                val modifierOpenName = mod.openName.takeUnless { it.isNullOrEmpty() } ?: ""
                // Combo elements take changesPrice from the whole dish request, not from the
                // element, unlike the regular branch below.
                val changesPrice = dishWithMods.changesPrice
                val orderModifier = modifier.toOrderDish(modifier2subModifiers, modifierQuantity, DishStatus.DRAFT, guestNumber, modifierOpenName, -1L, null, changesPrice)
                // parentId and modid are copied from the request onto the built element line.
                orderModifier.parentId = mod.parent
                orderModifier.modid = mod.modid
                modifiers.add(orderModifier)
            }
            // Without a count a combo defaults to 1.0, not to quantityStep, and without a course
            // to -1.
            val dishQuantity = dishWithMods.count ?: 1.0
            val dishCourse = dishWithMods.course ?: -1L
            val changesPrice = dishWithMods.changesPrice
            val orderDish = dish.toOrderDish(modifiers, dishQuantity, DishStatus.DRAFT, guestNumber, "", dishCourse, null, changesPrice)
            orderDish.created = created
            // The repository stores the line and returns the id it assigned, which is set on the
            // returned line.
            orderDish.id = mobwaiterRepository.addDishToOrder(orderGuid, orderDish)
            return orderDish
        }
        else {
            val modifiers = mutableListOf<OrderDish>()
            // Regular branch: allowed modifiers and their own sub-modifiers come from
            // getMenuOrderModifiers against the order menu; requests that match no allowed
            // modifier are skipped.
            val allModifiers: List<Dish> = dish.getMenuOrderModifiers(menu)
            for (mod in dishWithMods.mods) {
                val modifier = allModifiers.firstOrNull { it.id == mod.id } ?: continue
                val modifier2modifiers = modifier.getMenuOrderModifiers(menu)
                val openNames = mod.mods.map { it.openName }
                val modifier2subModifiers = getOrderDishModifiers(modifier2modifiers, mod.mods, openNames, guestNumber, DishStatus.DRAFT)
                val modifierQuantity = mod.count ?: 1.0
                val modifierOpenName = mod.openName.takeUnless { it.isNullOrEmpty() } ?: ""
                val changesPrice = mod.changesPrice
                modifiers.add(modifier.toOrderDish(modifier2subModifiers, modifierQuantity, DishStatus.DRAFT, guestNumber, modifierOpenName, -1L, null, changesPrice))
            }
            // The dish is copied with its menu modifiers before conversion; changesPrice defaults
            // to true when the request leaves it null.
            val dishWithMenuModifiers = dish.copyWithMenuOrderModifiers(menu)
            val dishQuantity = dishWithMods.count ?: quantityStep
            val dishCourse = dishWithMods.course ?: -1L
            val changesPrice = dishWithMods.changesPrice ?: true
            val orderDish = dishWithMenuModifiers.toOrderDish(modifiers, dishQuantity, DishStatus.DRAFT, guestNumber, "", dishCourse, null, changesPrice)
            orderDish.created = created
            orderDish.id = mobwaiterRepository.addDishToOrder(orderGuid, orderDish)
            return orderDish
        }
    }



    // Replaces a DRAFT line with a new request and returns the new line as JSON; lines past DRAFT
    // are rejected with 017. It first checks that the limited quantity covers the new request,
    // counting the dish wherever the request contains it, then removes the old line and adds the
    // new one with the old line's created value, putting the old line back if adding fails.
    override suspend fun editDish(orderGuid: String, orderDishId: Long, guestId: Int, dishWithModsJson: String): String? {
        val newDishWithMods: DishWithMods = serializer.decodeFromString(dishWithModsJson)
        var countInNewMods = 0.0
        var usedCount = 0.0
        println("MobwaiterInteractorImpl.editDish() $newDishWithMods")
        val restaurant: Restaurant = mobwaiterRepository.loadRestaurantFromDb() ?: throw Exception("0;Restaurant wasn't loaded")
        val dishes = restaurant.getDishes()
        val order = mobwaiterRepository.getOrderFromDb(orderGuid, dishes) ?: throw Exception("005;Order not found")
        val orderDish = order.dishes.find { it.id == orderDishId } ?: throw Exception("007;Dish not found")
        if (orderDish.status != DishStatus.DRAFT) throw Exception("017;The dish has been sent to the kitchen and cannot be edited.")

        val newDish = orderDish.dish
        if (newDish != null && newDish.quantity >= 0) {
            // countInNewMods totals how much of the same dish the request asks for: the main
            // count, each mod with the dish's id, and nested mods of that id multiplied by their
            // parent's count. Example: main count 2 and a mod of the same dish with count 1
            // holding a sub-mod of it with count 3 give 2 + 1 + 3 = 6.
            if (newDishWithMods.id == newDish.id && newDishWithMods.count != null)
                countInNewMods += newDishWithMods.count
            newDishWithMods.mods.forEach {
                if (it.id == newDish.id && it.count != null) countInNewMods += it.count
                it.mods.forEach { modmod ->
                    if (it.id == newDish.id && it.count != null && modmod.id == newDish.id && modmod.count != null) countInNewMods += it.count * modmod.count
                }
            }
            // usedCount is the dish's usage over all local orders minus the edited line's own
            // usage, because that line is about to be replaced.
            for (order in mobwaiterRepository.getOrderList()) {
                usedCount += order.getDishUsedQuantity(newDish.id)
            }
            usedCount -= orderDish.getDishUsedQuantity(newDish.id)
            println("MobwaiterInteractorImpl.editDish(): newCount = $countInNewMods usedCount: $usedCount")
        }
        println("MobwaiterInteractorImpl.editDish(), orderDishId = $orderDishId quantity: ${orderDish.dish?.quantity}, priceMode:${orderDish.dish?.priceMode}")
        // quantity starts at 1.0, or at one portion for weight-priced dishes, and becomes the
        // requested count when one is given.
        var quantity = 1.0
        orderDish.dish?.let { dish ->
            when (dish.priceMode) {
                DishPriceMode.PORTION_BY_WEIGHT -> quantity = dish.portionWeight / 1000.0
                else -> {}
            }
            if (dish.quantity >= 0) {
                if (newDishWithMods.count!=null) quantity = newDishWithMods.count
                // This check works in whole units (quantity / 1000). Example: quantity 5000, other
                // orders use 2.0 and the request holds 2.0 of the dish: usedCount 2 - 2 = 0 and 5
                // - 0 < 2 is false, so the edit goes ahead.
                usedCount -= countInNewMods
                if ((dish.quantity/1000) - usedCount < quantity) {
                    println("MobwaiterInteractorImpl.addDishWithMods() priceMode: ${dish.priceMode} quantity: ${(dish.quantity / 1000)}, used: $usedCount required: $quantity")
                    throw Exception("032;Insufficiently limited dish")
                }
            }
        }
        // The old line is removed and the order reread, so addDishWithMods sees usage without it
        // and runs its own limit check on that state.
        mobwaiterRepository.removeDraftDishFromOrder(orderGuid, orderDish)
        val replacedOrder = mobwaiterRepository.getOrderFromDb(orderGuid, dishes) ?: throw Exception("005;Order not found")
        val dishWithModsModels = try {
            // The original created value carries over to the replacement line.
            addDishWithMods(restaurant, replacedOrder, newDishWithMods, guestId, orderDish.created) ?: return null
        } catch (e: Exception) {
            // On any failure the removed line is added back before the exception is rethrown.
            mobwaiterRepository.addDishToOrder(orderGuid, orderDish)
            throw e
        }
        // The order is read again only to confirm it still exists (005); the JSON returned is the
        // new line.
        mobwaiterRepository.getOrderFromDb(orderGuid, dishes) ?: throw Exception("005;Order not found")
        return serializer.encodeToString(dishWithModsModels)
    }

    // Lines in DRAFT, RK7DRAFT or RK7DELAY can be removed without a right; any other status needs
    // DELETE_READY_DISH (022), with a missing user or permissions treated as lacking it. Returns
    // true once removeDishFromOrder returns, whatever it reports.
    override suspend fun removeDish(orderGuid: String, orderDishId: Long, voidReasonCode: Long): Boolean {
        println("MobwaiterInteractorImpl.removeDish() orderGuid: $orderGuid, orderDishId: $orderDishId, reason: $voidReasonCode")
        val restaurant: Restaurant = mobwaiterRepository.loadRestaurantFromDb() ?: throw Exception("0;Restaurant wasn't loaded")
        val user =  mobwaiterRepository.getCurrentUser()
        val dishes = restaurant.getDishes()
        val order = mobwaiterRepository.getOrderFromDb(orderGuid, dishes) ?: throw Exception("005;Order not found")
        val orderDish = order.dishes.find { it.id == orderDishId } ?: throw Exception("007;Dish not found")
        if (orderDish.status != DishStatus.DRAFT && orderDish.status != DishStatus.RK7DRAFT && orderDish.status != DishStatus.RK7DELAY)
            if (user?.permissions?.contains(Operation.DELETE_READY_DISH) != true) throw Exception("022;The right to delete ready dish is not granted")
        val currentRestaurantCode = restaurant.restaurantCode
        mobwaiterRepository.removeDishFromOrder(orderGuid, orderDish, voidReasonCode, currentRestaurantCode)
        return true
    }


    // Assigns a course to the listed lines. Lines in RK7DRAFT or RK7DELAY first have their session
    // moved to the course and are saved one by one only when that move succeeds; all other listed
    // lines are saved together without a session change. Ids not in the order are ignored. An
    // order holding a lock is unlocked and locked again with a fresh lock guid; the same order
    // guid is returned either way.
    @Suppress
    @Throws
    override suspend fun saveCourseOrderDishes(orderGuid: String, orderDishIdsJson: String, courseId: Long?): String {

        println("MobwaiterInteractorImpl.saveCourseOrderDishes(): orderGuid: $orderGuid, dishes ids: ${orderDishIdsJson}, courseId: ${courseId}")

        val order = mobwaiterRepository.getOrderFromDb(orderGuid)
            ?: throw Exception("005;Order not found")

        val orderDishIds = serializer.decodeFromString<List<Long>>(orderDishIdsJson)

        val orderDishes = order.dishes.filter { orderDishIds.contains(it.id) && (it.status == DishStatus.RK7DRAFT || it.status == DishStatus.RK7DELAY) }

        for (orderDish in orderDishes) {
            // A missing session guid is passed as an empty string.
            val sessionChange = mobwaiterRepository.changeSessionCourse(orderGuid, orderDish.courseId, courseId, orderDish.session_guid.orEmpty())
            if (sessionChange) {
                mobwaiterRepository.saveCourseOrderDishes(order, listOf(orderDish), courseId)
            }
        }

        val orderDishesOther = order.dishes.filter { orderDishIds.contains(it.id) && it.status != DishStatus.RK7DRAFT && it.status != DishStatus.RK7DELAY  }
        mobwaiterRepository.saveCourseOrderDishes(order, orderDishesOther, courseId)

        if (order.lockGuid == null) {
            return order.guid
        }

        mobwaiterRepository.unlockOrder(order.guid)

        val lockGuid = UUID.randomUUID().toString().uppercase(Locale.ROOT)
        // The new lock value has the form {UPPERCASE-UUID}, built with Locale.ROOT.
        mobwaiterRepository.lockOrder(order.guid, "{$lockGuid}")

        return order.guid
    }

    // Saves the listed lines that are still DRAFT, ignoring other ids and statuses, and returns
    // the order's guid, which is the backend order's guid when a draft order is created on the
    // way.
    @Suppress
    @Throws
    override suspend fun saveOrderDishes(orderGuid: String, orderDishIdsJson: String, sendCall: String): String {

        println("MobwaiterInteractorImpl.saveOrderDishes(): orderGuid: $orderGuid, dishes ids: ${orderDishIdsJson}")

        val restaurant = mobwaiterRepository.loadRestaurantFromDb()
            ?: throw Exception("0;Restaurant wasn't loaded")

        val restaurantDishes = restaurant.getDishes()

        val order = mobwaiterRepository.getOrderFromDb(orderGuid, restaurantDishes)
            ?: throw Exception("005;Order not found")

        val orderDishIds = serializer.decodeFromString<List<Long>>(orderDishIdsJson)

        // Ids are matched against the order read with the restaurant's dishes, so lines absent
        // from the database are ignored.
        val orderDishes = order.dishes.filter { orderDishIds.contains(it.id) && it.status == DishStatus.DRAFT }

        val orderGuidUpdated = saveOrderDishes(restaurant, order, orderDishes, sendCall)

        return orderGuidUpdated
    }

    // Sends the lines and always resyncs the order, even when the list is empty. For a DRAFT order
    // the backend order is created first, the lines are saved against it, and its guid replaces
    // the draft's for the sync and the result; other orders are saved under their own guid.
    @Suppress
    @Throws
    private suspend fun saveOrderDishes(
        restaurant: Restaurant,
        order: Order,
        orderDishes: List<OrderDish>,
        sendCall: String
    ): String {
        var orderGuid = order.guid

        if (orderDishes.isNotEmpty()) {

            if (order.status != OrderStatus.DRAFT)
                mobwaiterRepository.saveOrderDishes(order, orderDishes, restaurant.restaurantCode, sendCall)
            else {
                val orderNew = mobwaiterRepository.createDraftOrderOnBackend(order)

                mobwaiterRepository.saveOrderDishes(orderNew, orderDishes, restaurant.restaurantCode, sendCall)
                println("MobwaiterInteractorImpl.saveOrderDishes() created order from draft, guid = ${orderNew.guid}")
                orderGuid = orderNew.guid
            }
        }

        // The sync uses the guid that ends up current, so after a draft is created it is the new
        // order that gets resynced.
        mobwaiterRepository.syncOrder(orderGuid, restaurant.getDishes(), restaurant.getTables(), restaurant.users, restaurant.courses)

        return orderGuid
    }


    // Removes the listed lines and returns the reread order as JSON. Ids that are missing, or
    // whose line has count 0, are skipped. Lines past DRAFT, RK7DRAFT and RK7DELAY need
    // DELETE_READY_DISH; the first such line without the right throws 022, and lines removed
    // before it stay removed.
    override suspend fun removeDishes(orderGuid: String, orderDishIdsJson: String, voidReasonCode: Long): String {
        val log = "MobwaiterInteractorImpl.removeDishes() orderGuid: $orderGuid, orderDishId: $orderDishIdsJson, reason: $voidReasonCode"
        println(log)
        val restaurant = mobwaiterRepository.loadRestaurantFromDb() ?: throw Exception("0;Restaurant wasn't loaded")
        val dishes = restaurant.getDishes()
        val dbOrder = mobwaiterRepository.getOrderFromDb(orderGuid, dishes) ?: throw Exception("005;Order not found")
        val currentUser = mobwaiterRepository.getCurrentUser()
        val hasRightToRemoveReadyDish = currentUser?.permissions?.contains(Operation.DELETE_READY_DISH) == true

        val orderDishIds: List<Long> = serializer.decodeFromString(orderDishIdsJson)
        for (orderDishId in orderDishIds) {
            val orderDish = dbOrder.dishes.firstOrNull { it.id == orderDishId && it.count > 0 }
            if (orderDish != null) {
                val log1 = "MobwaiterInteractorImpl.removeDishes() orderDish: ${orderDish.dish?.name} ${orderDish.line_guid}"
                println(log1)

                val canRemoveDish = orderDish.status == DishStatus.DRAFT || orderDish.status == DishStatus.RK7DRAFT || orderDish.status == DishStatus.RK7DELAY || hasRightToRemoveReadyDish

                if (!canRemoveDish) throw Exception("022;The right to delete ready dish is not granted")
                mobwaiterRepository.removeDishFromOrder(orderGuid, orderDish, voidReasonCode, restaurant.restaurantCode)
            }
        }
        val order = mobwaiterRepository.getOrderFromDb(orderGuid, dishes) ?: throw Exception("005;Order not found")
        return serializer.encodeToString(order)
    }

    // Moves dishCount of one line to another guest; the line must exist in the database order
    // (007), and the repository's result is returned.
    override suspend fun moveDishToGuest(orderGuid: String, guestId: Int, orderDishId: Long, dishCount: Double): Boolean {
        println("moveDishToGuest($orderGuid, $guestId, $orderDishId)")
        val restaurant = mobwaiterRepository.loadRestaurantFromDb() ?: throw Exception("0;Restaurant wasn't loaded")
        val dishes = restaurant.getDishes()
        val dbOrder = mobwaiterRepository.getOrderFromDb(orderGuid, dishes) ?: throw Exception("005;Order not found")
        val orderDish = dbOrder.dishes.firstOrNull { it.id == orderDishId } ?: throw Exception("007;Dish not found")

        return mobwaiterRepository.moveDishToGuest(orderGuid, orderDish, guestId, dishCount, restaurant.restaurantCode)
    }


    override suspend fun moveDishesToGuest(orderGuid: String, guestId: Int, orderDishesJson: String): Boolean {
        // The JSON lists the lines to move; only each entry's id and count are used, the line
        // itself is taken from the stored order.
        val orderDishes: List<OrderDish> = serializer.decodeFromString(orderDishesJson)
        val restaurant = mobwaiterRepository.loadRestaurantFromDb() ?: throw Exception("0;Restaurant wasn't loaded")
        val dishes = restaurant.getDishes()
        val dbOrder = mobwaiterRepository.getOrderFromDb(orderGuid, dishes) ?: throw Exception("005;Order not found")
        return moveDishesToGuest(restaurant, dbOrder, guestId, orderDishes)
    }


    // Moves each listed line to guestId, first creating a guest through addGuest when guestId is
    // negative. Each line is looked up in the order by id and moved with the count from the
    // request; a missing id throws 007 after earlier lines were already moved. The order is
    // resynced at the end.
    private suspend fun moveDishesToGuest(
        restaurant: Restaurant,
        order: Order,
        guestId: Int,
        orderDishes: List<OrderDish>
    ): Boolean {

        val orderGuid = order.guid

        var guestId2 = guestId

        // A negative guest id means a new guest is added; guest 0 is used if that fails
        if(guestId<0) guestId2 = addGuest(orderGuid) ?: 0

        for(orderDish in orderDishes) {
            val orderDish2 = order.dishes.firstOrNull{ it.id == orderDish.id}

            println("moveDishesToGuest($orderGuid, $guestId, ${orderDish2?.dish?.name} ${orderDish2?.count})")

            if (orderDish2 != null) {
                mobwaiterRepository.moveDishToGuest(
                   orderGuid,
                   orderDish2,
                   guestId2,
                   orderDish.count,
                   restaurant.restaurantCode
                )
            }
            else throw Exception("007;Dish not found")
        }
        syncOrder(orderGuid)

        return true
    }

    // Moves lines between two orders, or reassigns them inside one order when both guids match,
    // then resyncs the source order. The destination gets extra guests when the source has more,
    // is created on the backend when its visitId is negative, and is locked for the transfer when
    // not already locked. Lines found in the source take guestId and count from the request, or
    // guestId from the argument when that is zero or more; unknown ids are dropped and an empty
    // result throws 006.
    suspend fun _moveDishesToOrder(
        orderGuidSource: String,
        orderGuidDestination: String,
        orderDishesJson: String,
        guestId: Int
    ) : Boolean {

        println("MobwaiterInteractor.moveDishesToOrder()")

        val orderDishes: List<OrderDish> = serializer.decodeFromString(orderDishesJson)

        val restaurant = mobwaiterRepository.loadRestaurantFromDb() ?: throw Exception("0;Restaurant wasn't loaded")

        val orderSource: Order = mobwaiterRepository.getOrderFromDb(orderGuidSource, restaurant.getDishes())
            ?: throw Exception("005;Order not found")

        val orderDestination: Order? =
            if (orderGuidDestination == orderGuidSource)
                orderSource
            else
                mobwaiterRepository.getOrderFromDb(orderGuidDestination, restaurant.getDishes())

        if (orderDestination==null)
            throw Exception("005;Order not found")

        if(orderGuidDestination!=orderGuidSource &&
            orderSource.guestCount>orderDestination.guestCount) {

            // Add guests to the destination order until it has as many as the moved dishes need
            var countNewGuests = 1
            // countNewGuests starts as the highest guest id among the requested lines, at least 1.
            // The loop compares with the guestCount read before adding, so it adds countNewGuests
            // minus that count guests. Example: highest id 4 and a destination with 2 guests adds
            // 2 guests.
            for (orderDish in orderDishes) if(countNewGuests<orderDish.guestId) countNewGuests = orderDish.guestId

            while (countNewGuests>orderDestination.guestCount) {
                addGuest(orderGuidDestination) ?: return false
                countNewGuests--
            }

        }

        val orderDishes2: MutableList<OrderDish> = mutableListOf()

        for(orderDish in orderDishes) {
            val orderDish2 = orderSource.dishes.firstOrNull{ it.id == orderDish.id}
            if(orderDish2!=null) {
                // The source order's own line objects are changed in place with the requested
                // guest and count before the transfer.
                orderDish2.guestId = orderDish.guestId
                orderDish2.count = orderDish.count
                orderDishes2.add(orderDish2)
            }
        }

        if(orderDishes2.size==0) throw Exception("006;Dish not found")

        var orderGuidDestinationCreated = orderGuidDestination

        if(orderGuidDestination!=orderGuidSource)
            // A negative visitId makes the destination be created on the backend first, and its
            // returned guid is used for the lock, transfer and unlock.
            if(orderDestination.visitId<0) orderGuidDestinationCreated = mobwaiterRepository.createDraftOrderOnBackend(orderDestination).guid

        if(guestId>=0) for (dish in orderDishes2) dish.guestId = guestId

        // A fresh {UPPERCASE-UUID} cookie locks the destination only when it is a different order
        // and not already locked; a failed lock throws 021 before anything is transferred.
        if(!mobwaiterRepository.orderIsLocked(orderGuidDestinationCreated)) {
            val orderClientCookie = UUID.randomUUID()
            val originalClientCookie = "{${orderClientCookie.toString().uppercase()}}"
            if(orderGuidDestination!=orderGuidSource)
                if(!mobwaiterRepository.lockOrder(orderGuidDestinationCreated, originalClientCookie)) throw Exception("021;Destination order can not be locked")
        }

        mobwaiterRepository.transferDishesBetweenOrders(orderGuidSource, orderGuidDestinationCreated, orderDishes2)

        // Only a different destination is unlocked after the transfer.
        if(orderGuidDestination!=orderGuidSource) mobwaiterRepository.unlockOrder(orderGuidDestinationCreated)

        // Only the source order is resynced here.
        mobwaiterRepository.syncOrder(orderGuidSource, restaurant.getDishes(), restaurant.getTables(), restaurant.users, restaurant.courses)



        return true
    }

    /**
     * Moves the dishes described by [orderDishesJson] from the source order to the destination order.
     * @param orderDishesJson JSON list of the dishes to move
     */
    override suspend fun moveDishesToOrder(orderGuidSource: String, orderGuidDestination: String, orderDishesJson: String, guestId: Int) : Boolean {
        // Delegates to _moveDishesToOrder and returns true when it does; the steps after this run
        // only when that call returns false.
        if (_moveDishesToOrder(orderGuidSource, orderGuidDestination, orderDishesJson, guestId))
            return true
        println("MobwaiterInteractor.moveDishesToOrder()")
        val orderDishes = serializer.decodeFromString<List<OrderDish>>(orderDishesJson)
        val restaurant = mobwaiterRepository.loadRestaurantFromDb() ?: throw Exception("0;Restaurant wasn't loaded")
        val dishes = restaurant.getDishes()
        val orderSource = mobwaiterRepository.getOrderFromDb(orderGuidSource, dishes) ?: throw Exception("005;Order not found")
        var orderDestination = mobwaiterRepository.getOrderFromDb(orderGuidDestination, restaurant.getDishes()) ?: throw Exception("005;Order not found")
        if (orderSource.guestCount > orderDestination.guestCount) {
            var guestCount = 1
            orderDishes.forEach { if (guestCount < it.guestId) guestCount  = it.guestId }
            guestCount = minOf(guestCount, orderSource.guestCount.toInt())
            // Add guests to the destination order until the highest guest id fits, up to the source order's guest count
            while (guestCount > orderDestination.guestCount) {
                addGuest(orderGuidDestination) ?: return false
                guestCount--
            }
        }
        val orderDishesForMove = mutableListOf<OrderDish>()
        orderDishes.forEach {
            val dishForMove = orderSource.dishes.firstOrNull{ dish -> dish.id == it.id }
                            ?: throw Exception("007;Dish not found")
            dishForMove.guestId = it.guestId
            dishForMove.count = it.count
            orderDishesForMove.add(dishForMove)
        }
        if (orderDishesForMove.size == 0)
            throw Exception("006;Dish not found")

        val destinationOrderGuid = if (orderDestination.visitId < 0)
                mobwaiterRepository.createDraftOrderOnBackend(orderDestination).guid
            else
                orderGuidDestination

        if (guestId >= 0) {
            for (orderDish in orderDishesForMove)
                orderDish.guestId = guestId
        }

        if (!mobwaiterRepository.orderIsLocked(destinationOrderGuid)) {
            val orderChunkId = UUID.randomUUID().toString().uppercase()
            val orderLocked = mobwaiterRepository.lockOrder(destinationOrderGuid, "{${orderChunkId}}")
            if (!orderLocked)
                throw Exception("021;Destination order can not be locked")
        }

        mobwaiterRepository.transferDishesBetweenOrders(orderGuidSource, destinationOrderGuid, orderDishesForMove)

        mobwaiterRepository.unlockOrder(destinationOrderGuid)

        // Получить данные с сервера
        val tables = restaurant.getTables()
        val users = restaurant.users
        val orderTypes = restaurant.courses
        mobwaiterRepository.syncOrder(orderGuidSource, restaurant.getDishes(), tables, users, orderTypes)

        return true
    }

    // One guest per index, from 0 up to the highest guest id among the dishes (at least one guest)
    private fun creatNewOrderGuestList(orderDishes: List<OrderDish>): List<User> {
        // Example: lines for guests 1 and 3 give maxGuestId 3 and users 0, 1 and 2; with no guest
        // id above 1 the list holds only user 0. moveDishesToNewOrder uses only the list size.
        var maxGuestId = 1
        orderDishes.forEach { if (maxGuestId < it.guestId) maxGuestId = it.guestId }
        val guests = mutableListOf<User>()
        for (i in 0 until maxGuestId)
            guests.add(User(i.toLong(), i.toLong(), i.toString(), null))
        return guests
    }

    // Opens a new order on tableId with the source order's order type and guest type and moves the
    // listed lines there, with the counts and guest ids from the request. Lines not found in the
    // source are skipped. A failed transfer throws 019; otherwise both orders are resynced and the
    // new order's synced state is returned as JSON.
    override suspend fun moveDishesToNewOrder(
        orderGuid: String,
        orderDishesJson: String,
        tableId: String
    ): String {
        println("MobwaiterInteractor.moveDishesToNewOrder()")
        val orderDishesOld: List<OrderDish> = serializer.decodeFromString(orderDishesJson)
        // Получим ресторан из БД
        val restaurant = mobwaiterRepository.loadRestaurantFromDb() ?: throw Exception("0;Restaurant wasn't loaded")
        val dishes = restaurant.getDishes()
        // Подготовим список блюд для переноса
        val orderOld = mobwaiterRepository.getOrderFromDb(orderGuid, dishes) ?: throw Exception("005;Order not found")
        val orderDishes: MutableList<OrderDish> = mutableListOf()
        orderDishesOld.forEach { dish ->
            orderOld.dishes.find { it.id == dish.id }?.let {
                it.count = dish.count
                it.guestId = dish.guestId
                orderDishes.add(it)
            }
        }
        // Создаем новый заказ орк таблицы
        val guests = creatNewOrderGuestList(orderDishesOld)
        val orderType = orderOld.orderType
        val guestType = orderOld.guestType
        val tables = restaurant.getTables()
        val courses = restaurant.courses
        // The guest count passed is the size of the generated guest list, i.e. the highest
        // requested guest id, at least 1.
        val orderNew = mobwaiterRepository.createOrder(tableId, orderType, guestType, dishes, tables, guests.size, courses)
        if (!mobwaiterRepository.transferDishesBetweenOrders(sourceGuid = orderGuid, destinationGuid = orderNew.guid, dishes = orderDishes)) throw Exception("019;Dishes not transferred")
        val users = restaurant.users
        mobwaiterRepository.syncOrder(orderGuid, dishes, tables, users, courses)
        // The order returned by syncOrder is what gets encoded, so a null result encodes as JSON
        // null.
        val order = mobwaiterRepository.syncOrder(orderNew.guid, dishes, tables, users, courses)
        return serializer.encodeToString<Order?>(order)
    }

    // Only DRAFT lines change; other statuses return false without an update. The count grows by
    // exactly 1, also for weight-priced lines.
    override suspend fun incrementDish(
        orderGuid: String,
        guestId: Int,
        orderDishId: Long
    ): Boolean {
        val order = mobwaiterRepository.getOrderFromDb(orderGuid) ?: throw Exception("005;Order not found")
        val orderDish = order.dishes.find { it.id == orderDishId } ?: throw Exception("007;Dish not found")
        if (orderDish.status != DishStatus.DRAFT) return false
        mobwaiterRepository.setOrderDishCount(orderGuid, orderDish.id, orderDish.count + 1)
        return true
    }

    // Only DRAFT lines change, otherwise false is returned. A count of 0 stays as it is while
    // still returning true; a positive count drops by 1.
    override suspend fun decrementDish(
        orderGuid: String,
        guestId: Int,
        orderDishId: Long
    ): Boolean {
        val order = mobwaiterRepository.getOrderFromDb(orderGuid) ?: throw Exception("005;Order not found")
        val orderDish = order.dishes.find { it.id == orderDishId } ?: throw Exception("007;Dish not found")
        if (orderDish.status != DishStatus.DRAFT) return false
        if (orderDish.count > 0.0) mobwaiterRepository.setOrderDishCount(orderGuid, orderDish.id, orderDish.count - 1)
        return true
    }

    // Moves the whole order to another table by creating a new order and transferring every line.
    // A non-draft order gets a regular order with clients.size - 1 guests; a draft gets a new
    // draft with the same guestCount. Guests are copied when the old order lists more than one.
    // After a successful transfer the old order is deleted with deleteDraftOrder and all orders
    // are resynced; a failed transfer throws 010 and the new order remains.
    override suspend fun moveOrderToTable(orderGuid: String, tableId: String): String {
        println("moveOrderToTable($orderGuid, $tableId)")
        val restaurant = mobwaiterRepository.loadRestaurantFromDb() ?: throw Exception("0;Restaurant wasn't loaded")
        val dishes = restaurant.getDishes();
        val order = mobwaiterRepository.getOrderFromDb(orderGuid, dishes) ?: throw Exception("005;Order not found")
        println("moveOrderToTable(${order.name}, ${order.guid} ${order.status} ${order.table})")
        val newOrder = if (order.status != OrderStatus.DRAFT) {
            val recOrder = mobwaiterRepository.createOrder(tableId, order.orderType, order.guestType, restaurant.getDishes(), restaurant.getTables(), order.clients.size - 1, restaurant.courses)
            recOrder
        } else {
            val recOrder = mobwaiterRepository.createDraftOrder(tableId, restaurant.getTables(), order.guestCount)
            recOrder
        }
        if (order.clients.size > 1)
            mobwaiterRepository.updateGuestsInOrder(newOrder.guid, order.clients)
        println("moveOrderToTable() new order guid = ${newOrder.guid}")
        // All lines of the old order are transferred, whatever their status.
        val transferSuccess = mobwaiterRepository.transferDishesBetweenOrders(orderGuid, newOrder.guid, order.dishes)
        if (transferSuccess) {
            mobwaiterRepository.deleteDraftOrder(order.guid, order.visitId, order.status)
            syncOrders()
        }
        else
            throw Exception("010;Order hasn't been moved")
        return newOrder.guid
    }

    // The backend session change runs first; only when it succeeds are the session's lines saved
    // with toCourseId, and that save's result is returned. A failed change returns false and
    // leaves the lines untouched.
    override suspend fun changeCourse(orderGuid: String, fromCourseId: Long, toCourseId: Long, sessionLineGuid: String): Boolean {
        val order = mobwaiterRepository.getOrderFromDb(orderGuid) ?: throw Exception("005;Order not found")
        val apiSuccess = mobwaiterRepository.changeSessionCourse(orderGuid, fromCourseId, toCourseId, sessionLineGuid)
        return when (apiSuccess) {
            true -> {
                // Lines are matched by session_guid, so every line of that session gets the
                // course.
                val affectedDishes = order.dishes.filter { it.session_guid == sessionLineGuid }
                println("MobwaiterInteractorImpl.changeCourse(${affectedDishes})")
                mobwaiterRepository.saveCourseOrderDishes(order, affectedDishes, toCourseId);
            }
            false -> { false }
        }
    }

    // Creates a new order on tableId with the source order's types and guest count and, for a
    // guestId of 0 or more, adds a guest entry with that id to it. The guest's lines are then
    // transferred and the transfer result returned; the source order is kept and nothing is
    // resynced.
    override suspend fun moveGuestToTable(orderGuid: String, guestId: Int, tableId: String): Boolean {
        println("moveGuestToTable($orderGuid, $guestId, $tableId)")
        val restaurant = mobwaiterRepository.loadRestaurantFromDb() ?: throw Exception("0;Restaurant wasn't loaded")
        val order = mobwaiterRepository.getOrderFromDb(orderGuid, restaurant.getDishes()) ?: throw Exception("005;Order not found")
        val newOrder = mobwaiterRepository.createOrder(tableId, order.orderType, order.guestType, restaurant.getDishes(), restaurant.getTables(), order.guestCount.toInt(), restaurant.courses)
        if (guestId >= 0) {
            val oldGuests = mobwaiterRepository.getOrderGuests(newOrder.guid)
            val newGuests = oldGuests.toMutableList()
            newGuests.add(Guest(guestId, "Гость $guestId", 0.0, 0.0, false, false))
            mobwaiterRepository.updateGuestsInOrder(newOrder.guid, newGuests)
        }
        val guestDishes = order.dishes.filter { it.guestId == guestId }
        val transferSuccess = mobwaiterRepository.transferDishesBetweenOrders(orderGuid, newOrder.guid, guestDishes)
        return transferSuccess
    }

    // Moves all lines of guestId from one order to another. For a draft source the lines move
    // locally: each is removed from the source with void reason 0 and added to the target under
    // the target guest. For a sent source the target is created on the backend when it is a draft,
    // or given extra guests otherwise, and the backend transfers the lines.
    override suspend fun moveGuestToOrder(orderGuid: String, newOrderGuid: String, guestId: Int) : Boolean {
        println("MobwaiterInteractor.moveGuestToOrder(from order ${orderGuid}, guestId =  $guestId, toOrder $newOrderGuid)")
        val restaurant = mobwaiterRepository.loadRestaurantFromDb()
            ?: throw Exception("0;Restaurant wasn't loaded")

        val sourceOrder = mobwaiterRepository.getOrderFromDb(orderGuid, restaurant.getDishes())
            ?: throw Exception("005;Order not found")

        val targetOrder = mobwaiterRepository.getOrderFromDb(newOrderGuid, restaurant.getDishes())
            ?: throw Exception("005;Order not found")

        val guestDishes = sourceOrder.dishes.filter { it.guestId == guestId }
        println("MobwaiterInteractor.moveGuestToOrder(restaurant dishes.size = ${restaurant.getDishes().count()}")
        println("MobwaiterInteractor.moveGuestToOrder(order source dishes.size = ${sourceOrder.dishes.count()}")
        println("MobwaiterInteractor.moveGuestToOrder(guestDishes.size = ${guestDishes.count()}")

        if (sourceOrder.status == OrderStatus.DRAFT) {
            // Если заказ-чей блюда переносять собираются черновик перенесем блюда в нужный заказ
            // но только в нужный гость.
            // Если в нем не хватает гостей добавим их
            var nextGuestId: Int? = if (targetOrder.guestCount > guestId) guestId
            else targetOrder.guestCount.toInt()

            // The target guest starts at guestId when the target has more guests than that, else
            // at its guestCount; each addGuest returns the new guest's id, and the loop stops once
            // that id reaches guestId. Example: guestCount 5 and guestId 3 keep guest 3 and add
            // none.
            while (nextGuestId != null && nextGuestId < guestId)
                nextGuestId = addGuest(targetOrder.guid)

            for (dish in guestDishes) {
                mobwaiterRepository.removeDishFromOrder(sourceOrder.guid, dish, 0L, restaurant.restaurantCode)
                // nextGuestId cannot be null here: its starting value is non-null and addGuest
                // returns an Int.
                dish.guestId = nextGuestId!!
                mobwaiterRepository.addDishToOrder(targetOrder.guid, dish)
            }
            return true
        } else {
            // Если цель черновик, создадим его на бекенде
            val targetOrderOnBackend = if (targetOrder.status == OrderStatus.DRAFT)
                mobwaiterRepository.createDraftOrderOnBackend(targetOrder)
            else {
                // Если цель уже передана, то нужно будет добавить гостей в этот заказ
                var nextGuestId: Int? = if (targetOrder.guestCount > guestId) guestId
                    else targetOrder.guestCount.toInt()

                while (nextGuestId != null && nextGuestId < guestId)
                    nextGuestId = addGuest(targetOrder.guid)

                targetOrder
            }

            // На бекенде перенесем блюда гостя с одного заказа в другой
            return mobwaiterRepository.transferDishesBetweenOrders(
                sourceOrder.guid,
                targetOrderOnBackend.guid,
                guestDishes
            )
        }
    }

    // Each call starts another collector in scope that feeds order updates to the listener through
    // OrderUpdatesCollector; collectors run until destroy cancels the scope.
    override fun setOrderUpdatesListener(listener: (String) -> Unit) {
        scope.launch {
            mobwaiterRepository.getOrdersFlow()
                .collect(OrderUpdatesCollector(this@MobwaiterInteractorImpl, listener))
        }
    }

    // Same pattern as setOrderUpdatesListener, for connection status; each call adds a collector.
    override fun connectStatus(listener: (String) -> Unit) {
        scope.launch {
            mobwaiterRepository.connectionStatusFlow().collect(ConnectStatusCollector(listener, this@MobwaiterInteractorImpl))
        }
    }

    // Same pattern again, for waiter messages.
    override fun waiterMessage(listener: (String) -> Unit) {
        scope.launch {
            mobwaiterRepository.waiterMessageFlow().collect(WaiterMessageCollector(listener, this@MobwaiterInteractorImpl))
        }
    }


    // Backend update flags reach the listener as 1 for true and 0 for false.
    override fun setRefreshRestaurantListener(listener: (Int) -> Unit) {
        scope.launch {
            mobwaiterRepository.backendUpdatesFlow().collect { listener(if (it) 1 else 0) }
        }
    }

    // This and the following setters pass one option straight to the repository without further
    // checks.
    override suspend fun setShowReservedOrders(value: Boolean) {
        mobwaiterRepository.setShowReservedOrders(value)
    }

    override suspend fun setUseFullCurrenciesTree(value: Boolean) {
        mobwaiterRepository.setUseFullCurrenciesTree(value)
    }

    override suspend fun setUseStopLists(value: Boolean) {
        mobwaiterRepository.setUseStopLists(value)
    }

    override suspend fun setQrDeviceType(value: String) {
        mobwaiterRepository.setQrDeviceType(value)
    }

    override suspend fun setMenuSortType(value: Int) {
        mobwaiterRepository.setMenuSortType(value)
    }

    override suspend fun setTableSortType(value: Int) {
        mobwaiterRepository.setTableSortType(value)
    }

    override suspend fun setUseFullViewInOrderList(value: Boolean) {
        mobwaiterRepository.setUseFullViewInOrderList(value)
    }


    // Decodes and stores the settings, then clears users, orders and restaurants; malformed JSON
    // throws before anything is stored or cleared. Returns true whenever no exception occurs.
    override suspend fun setSettings(settingsJson: String): Boolean {
        var result = false
        println("MobwaiteInteractorImpl.setSettings() json: " + settingsJson)
        val settings = serializer.decodeFromString<Settings>(settingsJson)
        println("MobwaiteInteractorImpl.setSettings() settings: " + settings)
        mobwaiterRepository.setSettings(settings)
        println("MobwaiteInteractorImpl.setSettings() clear users....")
        mobwaiterRepository.clearUsers()
        println("MobwaiteInteractorImpl.setSettings() clear orders....")
        mobwaiterRepository.clearOrders()
        println("MobwaiteInteractorImpl.setSettings() clear restaurants....")
        mobwaiterRepository.clearRestaurants()
        result = true
        return result
    }


    // Empty settings are reported as 002; every throwable, this one included, is passed through
    // rethrow, whose result is what gets thrown.
    override suspend fun getSettingsAsJson(): String {
        try {
            println("MobwaiteInteractorImpl.getSettingsAsJson()")
            val settings = mobwaiterRepository.getSettings()
            if (settings.isEmpty())
                throw Exception("002;Settings is empty")
            println("MobwaiteInteractorImpl.getSettingsAsJson() settings=" + settings)
            return serializer.encodeToString(settings)
        } catch (e: Throwable) {
            throw rethrow(e)
        }
    }


    // first() suspends until the repository's dish flow for the tag emits, and encodes only that
    // first value.
    override suspend fun getDishesByTagAsJson(tagId: Long): String {
        val dishes = mobwaiterRepository.getDishes(tagId).first()
        return serializer.encodeToString(dishes)
    }

    // The PRINT_BILL check throws 015 only when permissions are present and lack the right; a
    // missing user or null permissions let printing go ahead, whereas the cancel and per-guest
    // methods require the right. The restaurant title and the order must exist (0, 005), and all
    // order lines are sent to print.
    override suspend fun printOrderPreReceipt(orderGuid: String): Boolean {
        try {
            mobwaiterRepository.getCurrentUser()?.run {
                if (permissions?.contains(Operation.PRINT_BILL) == false)
                    throw Exception("015;The right to print bill is not granted")
            }
            val restaurant = mobwaiterRepository.loadRestaurantTitleFromDb() ?: throw Exception("0;Restaurant wasn't loaded")
            val dishes = restaurant.getDishes()
            val order = mobwaiterRepository.getOrderFromDb(orderGuid, dishes) ?: throw Exception("005;Order not found")
            println("MobwaiterInteractorImpl.printOrderPreReceipt(), orderGuid = " + orderGuid)
            mobwaiterRepository.printOrderPreReceipt(orderGuid, order.dishes)
            return true
        } catch (e: Throwable) {
            throw rethrow(e)
        }
    }


    // Requires CANCEL_BILL (014), then a stored restaurant title (0) and the order (005); all the
    // order's lines are passed to cancel the pre-receipt.
    override suspend fun cancelOrderPreReceipt(orderGuid: String): Boolean {
        val user = mobwaiterRepository.getCurrentUser()
        if(user?.permissions?.contains(Operation.CANCEL_BILL) == true) {
            val restaurant = mobwaiterRepository.loadRestaurantTitleFromDb()
            restaurant?.let{
                val order = mobwaiterRepository.getOrderFromDb(orderGuid)
                order?.let{
                    println("MobwaiterInteractorImpl.cancelOrderPreReceipt(), orderGuid = $orderGuid")
                    mobwaiterRepository.cancelOrderPreReceipt(orderGuid, order.dishes)
                    return true
                }?: throw Exception("005;Order not found")
            } ?: throw Exception("0;Restaurant wasn't loaded")
        } else {
            throw Exception("014;The right to cancel bill is not granted")
        }
    }

    // Returns the repository's result; an unknown guid throws 005.
    override suspend fun setOrderType(orderGuid: String, orderTypeId: Long): Boolean {
        val order = mobwaiterRepository.getOrderFromDb(orderGuid)
        order?.let {
            return mobwaiterRepository.setOrderType(order, orderTypeId)
        }?: throw Exception("005;Order not found")
    }

    // Same shape as setOrderType, for the guest type.
    override suspend fun setGuestType(orderGuid: String, guestTypeId: Long): Boolean {
        val order = mobwaiterRepository.getOrderFromDb(orderGuid)
        order?.let {
            return mobwaiterRepository.setGuestType(order, guestTypeId)
        }?: throw Exception("005;Order not found")
    }

    // Requires PRINT_BILL_ON_SEATS (016), a stored restaurant title and the order. Prints one
    // pre-receipt per client with an id above 0, each with only that client's lines, so client 0
    // is skipped. Returns true once every print call has returned.
    override suspend fun printAllGuestsReceipt(orderGuid: String): Boolean { //true - возвращаем здесь всегда
        val user = mobwaiterRepository.getCurrentUser()
        if(user?.permissions?.contains(Operation.PRINT_BILL_ON_SEATS) == true) {
            val restaurant = mobwaiterRepository.loadRestaurantTitleFromDb()
            restaurant?.let{
                val order = mobwaiterRepository.getOrderFromDb(orderGuid)
                order?.let {
                    order.clients.forEach{ client ->
                        println("MobwaiterInteractorImpl.printOrderPreReceiptForGuest(), orderGuid = $orderGuid, guestId = ${client.id}")
                        val clientOrderDishes = if(client.id > 0) {
                            order.dishes.filter { it.guestId == client.id }
                        } else {
                            null
                        }
                        clientOrderDishes?.let{
                            mobwaiterRepository.printOrderPreReceiptForGuest(orderGuid, it, client.id)
                        }
                    }
                    return true
                }?: throw Exception("005;Order not found")
            } ?: throw Exception("0;Restaurant wasn't loaded")
        } else {
            throw Exception("016;The right to print bill for the guest is not granted")
        }
    }

    // Same checks as printAllGuestsReceipt, for a single guest; the lines passed are those with
    // that guestId, possibly none.
    override suspend fun printOrderPreReceiptForGuest(orderGuid: String, guestId: Int): Boolean {
        val user = mobwaiterRepository.getCurrentUser()
        if(user?.permissions?.contains(Operation.PRINT_BILL_ON_SEATS) == true) {
            val restaurant = mobwaiterRepository.loadRestaurantTitleFromDb()
            restaurant?.let{
                val order = mobwaiterRepository.getOrderFromDb(orderGuid)
                order?.let {
                    println("MobwaiterInteractorImpl.printOrderPreReceiptForGuest(), orderGuid = $orderGuid, guestId = $guestId")
                    val clientOrderDishes = order.dishes.filter { it.guestId == guestId }
                    mobwaiterRepository.printOrderPreReceiptForGuest(orderGuid, clientOrderDishes, guestId)
                    return true
                }?: throw Exception("005;Order not found")
            } ?: throw Exception("0;Restaurant wasn't loaded")
        } else {
            throw Exception("016;The right to print bill for the guest is not granted")
        }
    }

    // Turns requested sub-mods into order lines, matching each request's modid against a
    // candidate's modifierId and dropping requests without a match. openNames is indexed by the
    // request's position in the original list, since mapIndexedNotNull keeps that index. Each line
    // has no nested lines, course -1 and no discount, and changesPrice is true only when the
    // request says true.
    private fun getOrderDishModifiers(
        allModifiersForOrderDish: List<Dish>,
        modifiersInOrderDish: List<DishWithMods>,
        openNames: List<String?>,
        guestId: Int,
        status: DishStatus,
    ): List<OrderDish> = modifiersInOrderDish.mapIndexedNotNull { index, mods ->
        val dish = allModifiersForOrderDish.firstOrNull { it.modifierId == mods.modid }
        if (dish != null) {
            val modList = mutableListOf<OrderDish>()
            // Without an explicit count, the modifier counts once per entry referring to the dish
            val count = if (mods.count != null) {
                mods.count!!
            } else {
                // Example: among three requests, two with id 7 and no count each produce a line of
                // dish 7 with count 2.0.
                modifiersInOrderDish.filter { it.id == dish.id }.size.toDouble()
            }
            dish.toOrderDish(
                mods = modList,
                count = count,
                status = status,
                guestId = guestId,
                openName = openNames.getOrNull(index) ?: "",
                courseId = -1L,
                discount = null,
                changesPrice = mods.changesPrice == true,
            )
        } else null
    }

    override suspend fun applyPersonalDiscontCard(
        code: String,
        orderGuid: String,
        guestId: Int,
        codeFromKeyboard: Boolean?,
    ): String {
        // A null codeFromKeyboard is treated as keyboard input; only an explicit false marks the
        // code as read by the camera.
        val isCodeFromCamera = !(codeFromKeyboard ?: true)
        val cardInfo = mobwaiterRepository.applyPersonalDiscontCard(code, orderGuid, guestId, isCodeFromCamera)
        // All orders are resynced after the card is applied, then the card info is returned as
        // JSON.
        syncOrders()
        return serializer.encodeToString(cardInfo)
    }


	/**
	 * Checks the data an analytics event refers to: loads the restaurant title and, for order
	 * events, the order, and throws when the restaurant or the order is missing.
	 */
	override suspend fun logEvent(eventName: String, args: Map<Any, Any>?) {
		// Unknown event names fall through the when with no effect. Each `!!` on args throws
		// NullPointerException when the key is missing, and `as String` throws ClassCastException
		// for a value of another type.
		val args = args.orEmpty()
		when (eventName) {
			"App_Start" -> {
			}
			"Login_Complete" -> {
				val restaurant = mobwaiterRepository.loadRestaurantTitleFromDb()
				if (restaurant == null) {
					throw Exception("0;Restaurant wasn't loaded")
				}

				val loadingTime = args["loadingTime"]!! as String
				val isColdStart = mobwaiterRepository.isColdStart()

			}
			"Error_Show" -> {
				// Error_Show is the only restaurant-checking branch that tolerates a missing
				// restaurant.
				val restaurant = mobwaiterRepository.loadRestaurantTitleFromDb()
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
				// Order_Change_Type reads the order but, unlike the other order events, does not
				// require it to exist.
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
				// A dish id that is not a number gives null from toLongOrNull and matches no line,
				// without throwing.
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


    override suspend fun getOrder(orderGuid: String): String? {
        val order = mobwaiterRepository.getOrderFromDb(orderGuid)
        order ?: throw Exception("005;Order not found")
        val menuForOrderRequest = mobwaiterRepository.loadOrderMenu() // todo что за меню?
        // The returned JSON is a copy of the order with the order menu's modifiers applied by
        // copyWithMenuOrderModifiers.
        val orderWithModifiersGuids = order.copyWithMenuOrderModifiers(menuForOrderRequest)
        return serializer.encodeToString(orderWithModifiersGuids)
    }

    override suspend fun getDish(dishId: Long): String? {
        // An unknown dish gives an empty string, not JSON null.
        val dish = mobwaiterRepository.getDish(dishId) ?: return ""
        // Цену берем из меню заказа
        val amDish = mobwaiterRepository.loadOrderMenu().firstOrNull { it.id == dish.id }
        // The price is replaced with the order menu's price when the menu lists the dish, and kept
        // otherwise; the change is made on the object the repository returned.
        amDish?.let { dish.price = it.price }
        return serializer.encodeToString(dish)
    }

    override suspend fun getModiScheme(modiSchemeId: Long) : String? {
        // An unknown scheme also gives an empty string.
        val modiScheme = mobwaiterRepository.getModiScheme(modiSchemeId) ?: return ""
        return serializer.encodeToString(modiScheme)
    }

    override suspend fun addLogItem(
        itemType: Int, comment: String,
        param1: Int, param2: Int, param3: Int, param4: Int
    ) {
        mobwaiterRepository.addLogItem(itemType, comment, param1, param2, param3, param4)
    }

    // Получить LogItems для отправки
    override suspend fun getLogItemsToSend(devId: String): String? {
        return mobwaiterRepository.getLogItemsToSend(devId)
    }

    override suspend fun logItemsSent() {
        mobwaiterRepository.logItemsSent()
    }

    // Проверка соединения
    override suspend fun checkConnection(): Boolean {
        return mobwaiterRepository.checkConnection()
    }

    // Информация о смене
    override suspend fun getShiftInfo(): String {
        // No shift info gives an empty string.
        val commonShiftDto = mobwaiterRepository.getShiftInfo() ?: return ""
        return serializer.encodeToString(commonShiftDto)
    }

    // Получение сообщений
    override suspend fun getWaiterMessages(): String? {
        val waiterMessages = mobwaiterRepository.getWaiterMessages()
        return serializer.encodeToString(waiterMessages)
    }

    override suspend fun refreshWaiterMessages(): String? {
        val waiterMessages = mobwaiterRepository.refreshWaiterMessages()
        return serializer.encodeToString(waiterMessages)
    }

    // Удаление сообщения
    override suspend fun removeWaiterMessage(messageId: Long?): String? {
        // A null id is rejected with 034; the messages the repository returns after removal are
        // encoded as JSON.
        messageId ?: throw Exception("034;Message not found")
        val waiterMessages = mobwaiterRepository.removeWaiterMessage(messageId)
        return serializer.encodeToString(waiterMessages)
    }

    // Получение изображения плана зала
    override suspend fun getHallplanImage(hallplanId: Long): String? {
        return mobwaiterRepository.getHallplanImage(hallplanId)
    }

    // Очистка всех сообщений
    override suspend fun removeAllWaiterMessages(): String? {
        return mobwaiterRepository.removeAllWaiterMessages()
    }

    override fun destroy() {
        // Cancels scope, stopping every listener collector and a pending delayed lock; launches
        // after this do not run.
        scope.cancel()
    }

    // Установка статуса блюда для KDS
    override suspend fun setDishKDSState(waiterId: Long, dishLineGuid:String, kdsState:String) : Boolean {
        val curMillis = DateTime.nowUnixLong()
        val settings = mobwaiterRepository.getSettings()
        // Needs stationCode (002); the call duration is printed in milliseconds and the repository
        // result is returned as it is.
        val curStationCode = settings.stationCode ?: throw Exception("002;Settings is empty")
        println("MobwaiterInteractorImpl.setDishKDSState($curStationCode, $waiterId, $dishLineGuid, $kdsState)")
        val result = mobwaiterRepository.setDishKDSState(curStationCode, waiterId, dishLineGuid, kdsState)
        println("MobwaiterInteractorImpl.setDishKDSState() call time = ${(DateTime.nowUnixLong() - curMillis)} ms")
        return result
    }


    override suspend fun clearInstanceGUID(): Boolean {
        // Returns true whenever clearInstanceGUID returns.
        mobwaiterRepository.clearInstanceGUID()
        return true
    }

}
