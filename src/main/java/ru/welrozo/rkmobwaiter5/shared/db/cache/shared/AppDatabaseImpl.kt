/*
 * Defines the app's SQLite database through SQLDelight. AppDatabaseImpl wraps a SqlDriver, exposes
 * two query objects built on that same driver, and inherits transaction handling from
 * TransacterImpl. The nested Schema object reports version 1; its create issues one CREATE TABLE
 * IF NOT EXISTS per table and then one index, each as a separate driver.execute call with no bind
 * parameters. The tables cover Raw- and Tmp-prefixed tables without rest_id, per-restaurant tables
 * keyed partly by rest_id, order tables keyed by order guid, user and permission tables, and log
 * tables. migrate has an empty body, so moving between versions changes nothing in the stored
 * schema.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import ru.welrozo.rkmobwaiter5.shared.db.cache.AppDatabase

/**
 * Construct it with a driver, then read the two query fields and use the inherited transaction
 * calls. The schema is applied separately through Schema.create, which takes its own driver
 * argument rather than this instance, so building this object never creates tables.
 */
internal class AppDatabaseImpl(
  driver: SqlDriver
) : TransacterImpl(driver), AppDatabase {
  /**
   * Built once when this object is constructed. It receives this instance and the same driver, so
   * it shares both with recipeEntityQueries rather than owning a separate connection.
   */
  public override val mobwaiterMenuDbQueries: MobwaiterMenuDbQueriesImpl = MobwaiterMenuDbQueriesImpl(this, driver)

  /**
   * Built with the same pair of arguments as mobwaiterMenuDbQueries. Its declared type is the
   * concrete Impl class, not an interface, so callers inside the module can reach members of the
   * implementation.
   */
  public override val recipeEntityQueries: RecipeEntityQueriesImpl = RecipeEntityQueriesImpl(this, driver)

  /**
   * A singleton object, so every caller shares one schema description. It holds no state of its
   * own; every method works only on the driver it is handed.
   */
  public object Schema : SqlDriver.Schema {
    // A getter that always returns 1. SQLDelight drivers compare this number with the version
    // stored in the database to choose between create for a new file and migrate for an older one.
    public override val version: Int
      get() = 1

    // The statements run strictly in the order written. Foreign key clauses may name tables
    // created later in the list, such as restaurantEntity, because SQLite resolves those
    // references when rows change, not when a table is created. Every table statement uses IF NOT
    // EXISTS, so an existing table with the same name is kept unchanged even if its columns
    // differ.
    public override fun create(driver: SqlDriver): Unit {
      // The composite key lets one id appear once with each isModifier value. For example, rows
      // (5, 0) and (5, 1) can coexist, but a second (5, 0) is rejected. price and quantity are
      // REAL, unlike the INTEGER price in the Raw tables.
      driver.execute(null, """CREATE TABLE IF NOT EXISTS `OrderMenuEntity`(
   id INTEGER NOT NULL,
   isModifier INTEGER NOT NULL,
   price REAL NOT NULL,
   quantity REAL NOT NULL,
   PRIMARY KEY(`id`, `isModifier`)
)""", 0)
      // No primary key or unique constraint, so inserting the same category twice stores two rows.
      // Readers must expect duplicates unless the table is cleared first.
      driver.execute(null, """CREATE TABLE IF NOT EXISTS `RawCategoryDTOEntity`(
    `id`  INTEGER NOT NULL,
    `parentId`  INTEGER NOT NULL,
    `code`  INTEGER NOT NULL,
    `name` TEXT NOT NULL,
    `backgroundColor`  INTEGER NOT NULL,
    `textColor`  INTEGER NOT NULL,
    `rightLevel`  INTEGER NOT NULL
)""", 0)
      // Also unkeyed, so duplicate dish rows are accepted. Dates and flags are all stored as
      // INTEGER NOT NULL, so a missing start or stop time has to be written as some number, not as
      // NULL.
      driver.execute(null, """CREATE TABLE IF NOT EXISTS `RawDishDTOEntity`(
    `id` INTEGER NOT NULL,
    `name` TEXT NOT NULL,
    `code` INTEGER NOT NULL,
    `isActive` INTEGER NOT NULL,
    `backgroundColor` INTEGER NOT NULL,
    `textColor` INTEGER NOT NULL,
    `schemeId` INTEGER NOT NULL,
    `categoryId` INTEGER NOT NULL,
    `price` INTEGER NOT NULL,
    `saleObjectType` INTEGER  NOT NULL,
    `useStartSale` INTEGER NOT NULL,
    `useStopSale` INTEGER NOT NULL,
    `startSaleDateTime` INTEGER NOT NULL,
    `stopSaleDateTime` INTEGER NOT NULL,
    `tradegroup` INTEGER NOT NULL,
    `portionWeight` INTEGER NOT NULL,
    `portionName` TEXT NOT NULL,
    `precisionQuantity` INTEGER  NOT NULL,
    `priceMode` INTEGER  NOT NULL,
    `rightLevel` INTEGER NOT NULL
)""", 0)
      // No key here either, so several rows with the same id, groupId or schemeId may exist side
      // by side.
      driver.execute(null, """CREATE TABLE IF NOT EXISTS `RawSchemeDTOEntity`(
    `id` INTEGER NOT NULL,
    `groupId` INTEGER NOT NULL,
    `schemeId` INTEGER NOT NULL,
    `useUpLimit` INTEGER NOT NULL,
    `useDownLimit` INTEGER NOT NULL,
    `upLimit` INTEGER NOT NULL,
    `downLimit` INTEGER NOT NULL,
    `freeCount` INTEGER NOT NULL,
    `defaultModifier` INTEGER NOT NULL,
    `replaceDefModifier` INTEGER NOT NULL,
    `changesPrice` INTEGER NOT NULL
)""", 0)
      // Unkeyed, like the other Raw tables. weight and parent are stored as TEXT, not numbers, so
      // any numeric comparison on them needs a conversion in the query.
      driver.execute(null, """CREATE TABLE IF NOT EXISTS `RawGroupsDTOEntity` (
    `id` INTEGER NOT NULL,
    `itemIdent` INTEGER NOT NULL,
    `groupId` INTEGER NOT NULL,
    `groupName` TEXT NOT NULL,
    `mainParentIdent` INTEGER NOT NULL,
    `shortName` TEXT NOT NULL,
    `replaceName` TEXT NOT NULL,
    `parent` TEXT NOT NULL,
    `sourceIdent` TEXT NOT NULL,
    `code` INTEGER NOT NULL,
    `weight` TEXT NOT NULL,
    `name` TEXT NOT NULL,
    `dishId` INTEGER NOT NULL,
    `textColor` INTEGER NOT NULL,
    `backgroundColor` INTEGER NOT NULL,
    `maxOneDish` INTEGER NOT NULL,
    `tradegroup` INTEGER NOT NULL,
    `commonModifier` INTEGER NOT NULL,
    `inputName` INTEGER NOT NULL
)""", 0)
      // The pair (id, schemeId) is the key, so one id can link to many schemes, but each pair is
      // stored only once.
      driver.execute(null, """CREATE TABLE IF NOT EXISTS `RawDishClassifDTOEntity`(
    `id` INTEGER NOT NULL,
    `schemeId` INTEGER NOT NULL,
    PRIMARY KEY(`id`, `schemeId`)
)""", 0)
      // Keyed on id alone, so this table holds at most one maxOneDish value per id.
      driver.execute(null, """CREATE TABLE IF NOT EXISTS `RawModiDTOEntity`(
    `id` INTEGER NOT NULL,
    `maxOneDish` INTEGER NOT NULL,
    PRIMARY KEY(`id`)
)""", 0)
      // Some column names use single quotes instead of backticks. SQLite accepts a single-quoted
      // string where a column name is expected and uses it as that name, so parentId, code and
      // type are ordinary columns.
      driver.execute(null, """CREATE TABLE IF NOT EXISTS `TmpCategoryEntity` (
    `id` INTEGER NOT NULL,
    'parentId' INTEGER NOT NULL,
    'code' INTEGER NOT NULL,
    `name` TEXT NOT NULL,
    'type' INTEGER NOT NULL
)""", 0)
      // Unkeyed, so repeated inserts add rows. price and quantity are REAL here. Every column is
      // NOT NULL, so each insert must supply a value for all twenty.
      driver.execute(null, """CREATE TABLE IF NOT EXISTS `TmpCategoryDishEntity` (
    `id` INTEGER NOT NULL,
    'parentId' INTEGER NOT NULL,
    'code' INTEGER NOT NULL,
    `name` TEXT NOT NULL,
    `modifierId` INTEGER NOT NULL,
    `modgroupId` INTEGER NOT NULL,
    `modiSchemeId` INTEGER NOT NULL,
    `commonModifier` INTEGER NOT NULL,
    `isFreeName` INTEGER NOT NULL,
    `price` REAL NOT NULL,
    `priceMode` INTEGER NOT NULL,
    `portionWeight` INTEGER NOT NULL,
    `portionName` TEXT NOT NULL,
    `precisionQuantity` INTEGER NOT NULL,
    `isCombo` INTEGER NOT NULL,
    `description` TEXT NOT NULL,
    `quantity` REAL NOT NULL,
    `changesPrice` INTEGER NOT NULL,
    `mdMaxOneDish` INTEGER NOT NULL,
    `editAfterCreation` INTEGER NOT NULL
)""", 0)
      // The columns from guid onward have no NOT NULL constraint and may be NULL. Because of the
      // composite key, the same id may exist once per restaurant.
      driver.execute(null, """CREATE TABLE IF NOT EXISTS schemeGroupModifierDTOEntity(
    'id' INTEGER NOT NULL,
    'modigroupid' INTEGER NOT NULL,
    'code' INTEGER NOT NULL,
    `name` TEXT NOT NULL,
    `rest_id` INTEGER NOT NULL,
    'guid' TEXT,
    'sortnum' INTEGER,
    'maxonedish' INTEGER,
    'dish' INTEGER,
    'addmenuitemprice' INTEGER,
    'uselimitedqnt' INTEGER,
    'saveincheck' INTEGER,
    PRIMARY KEY(`id`,`rest_id`),
    FOREIGN KEY(`rest_id`) REFERENCES `restaurantEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE
)""", 0)
      // Keyed by (id, rest_id). Deleting a restaurantEntity row cascades to this table, but SQLite
      // carries out such ON DELETE actions only while foreign key enforcement is on for the
      // connection.
      driver.execute(null, """CREATE TABLE IF NOT EXISTS `schemeModiGroupDTOEntity`(
    'id' INTEGER NOT NULL,
    'code' INTEGER NOT NULL,
    `name` TEXT NOT NULL,
    `rest_id` INTEGER NOT NULL,
    'guid' TEXT,
    `modigrouptype` INTEGER,
    `commonmodifier` INTEGER,
    PRIMARY KEY(`id`,`rest_id`),
    FOREIGN KEY(`rest_id`) REFERENCES `restaurantEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE
)""", 0)
      // Every column is NOT NULL. The key (id, rest_id) lets each restaurant hold its own currency
      // with the same id.
      driver.execute(null, """CREATE TABLE IF NOT EXISTS `currencyEntity`(
    `id` INTEGER NOT NULL,
    `rest_id` INTEGER NOT NULL,
    `name` TEXT NOT NULL,
    `parentId` INTEGER NOT NULL,
    `isBasicCurrency` INTEGER NOT NULL,
    `restrictChangeOnThisInPay` INTEGER NOT NULL,
    `maxPercent` INTEGER NOT NULL,
    `restrictRecept` INTEGER NOT NULL,
    `extraInfoNeeded` INTEGER NOT NULL,
    `extraInfoWithKB` INTEGER NOT NULL,
    PRIMARY KEY(`id`,`rest_id`),
    FOREIGN KEY(`rest_id`) REFERENCES `restaurantEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE
)""", 0)
      // The same key and cascade pattern as currencyEntity.
      driver.execute(null, """CREATE TABLE IF NOT EXISTS `currencyTypeEntity`(
    `id` INTEGER NOT NULL,
    `rest_id` INTEGER NOT NULL,
    `name` TEXT NOT NULL,
    `parentId` INTEGER NOT NULL,
    `currencyFormat` INTEGER NOT NULL,
    PRIMARY KEY(`id`,`rest_id`),
    FOREIGN KEY(`rest_id`) REFERENCES `restaurantEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE
)""", 0)
      // parent_id may be NULL. Such a row has no parent, and SQLite does not check a foreign key
      // whose child column is NULL. type is stored as TEXT, unlike the INTEGER type in
      // TmpCategoryEntity.
      driver.execute(null, """CREATE TABLE IF NOT EXISTS `categoryEntity` (
    `id` INTEGER NOT NULL,
    `rest_id` INTEGER NOT NULL,
    `code` INTEGER NOT NULL,
    `name` TEXT NOT NULL,
    `type` TEXT NOT NULL,
    `parent_id` INTEGER,
    `backgroundColor` INTEGER,
    `textColor` INTEGER,
    PRIMARY KEY(`id`,`rest_id`),
    FOREIGN KEY(`rest_id`) REFERENCES `restaurantEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE,
    FOREIGN KEY(`parent_id`) REFERENCES `categoryEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE
)""", 0)
      // Keyed by (id, rest_id), and all behaviour columns are NOT NULL integers.
      driver.execute(null, """CREATE TABLE IF NOT EXISTS `courseEntity` (
    `id` INTEGER NOT NULL,
    `rest_id` INTEGER NOT NULL,
    `name` TEXT NOT NULL,
    `minutesToNext` INTEGER NOT NULL,
    `timeShift` INTEGER NOT NULL,
    `manually` INTEGER NOT NULL,
    `allowTimes` INTEGER NOT NULL,
    `draft` INTEGER NOT NULL,
    `inputName` INTEGER NOT NULL,
    `delayCooking` INTEGER NOT NULL,
    PRIMARY KEY(`id`,`rest_id`),
    FOREIGN KEY(`rest_id`) REFERENCES `restaurantEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE
)""", 0)
      // The same per-restaurant key and cascade pattern.
      driver.execute(null, """CREATE TABLE IF NOT EXISTS `orderTypeEntity` (
    `id` INTEGER NOT NULL,
    `rest_id` INTEGER NOT NULL,
    `name` TEXT NOT NULL,
    `changeable` INTEGER NOT NULL,
    `isDefault` INTEGER NOT NULL,
    `isNonSpecified` INTEGER NOT NULL,
    PRIMARY KEY(`id`,`rest_id`),
    FOREIGN KEY(`rest_id`) REFERENCES `restaurantEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE
)""", 0)
      // The same per-restaurant key and cascade pattern.
      driver.execute(null, """CREATE TABLE IF NOT EXISTS `guestTypeEntity` (
    `id` INTEGER NOT NULL,
    `rest_id` INTEGER NOT NULL,
    `name` TEXT NOT NULL,
    PRIMARY KEY(`id`,`rest_id`),
    FOREIGN KEY(`rest_id`) REFERENCES `restaurantEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE
)""", 0)
      // The key includes modgroup_id, so one dish id can appear once per restaurant and modifier
      // group. For example, (10, 1, 0) and (10, 1, 7) are both allowed. imageURL is the only
      // column here that may be NULL.
      driver.execute(null, """CREATE TABLE IF NOT EXISTS `dishEntity` (
    `id` INTEGER NOT NULL,
    `modifier_id` INTEGER NOT NULL,
    `modgroup_id` INTEGER NOT NULL,
    `modiSchemeId` INTEGER NOT NULL,
    `categoryId` INTEGER NOT NULL,
    `isCommonModifier` INTEGER NOT NULL,
    `isModifierWithOpenName` INTEGER NOT NULL,
    `rest_id` INTEGER NOT NULL,
    `name` TEXT NOT NULL,
    `code` INTEGER NOT NULL,
    `price` REAL NOT NULL,
    `isCombo` INTEGER NOT NULL,
    `imageURL` TEXT,
    `description` TEXT NOT NULL,
    `quantity` REAL NOT NULL,
    `priceMode` TEXT NOT NULL,
    `portionWeight` INTEGER NOT NULL,
    `portionName` TEXT NOT NULL,
    `precisionQuantity` INTEGER NOT NULL,
    'maxUse' INTEGER NOT NULL,
    PRIMARY KEY(`id`,`rest_id`, `modgroup_id`),
    FOREIGN KEY(`rest_id`) REFERENCES `restaurantEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE
)""", 0)
      // The key is (cat_id, dish_id) without rest_id, so a category-dish pair is stored only once
      // across all restaurants.
      driver.execute(null, """CREATE TABLE IF NOT EXISTS `categoryDishEntity` (
    `rest_id` INTEGER NOT NULL,
    `cat_id` INTEGER NOT NULL,
    `dish_id` INTEGER NOT NULL,
    PRIMARY KEY(`cat_id`,`dish_id`),
    FOREIGN KEY(`rest_id`) REFERENCES `restaurantEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE,
    FOREIGN KEY(`cat_id`) REFERENCES `categoryEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE,
    FOREIGN KEY(`dish_id`) REFERENCES `dishEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE
)""", 0)
      // The four-column key lets one dish link to the same modifier under different groups.
      driver.execute(null, """CREATE TABLE IF NOT EXISTS `dishModifierEntity` (
    `rest_id` INTEGER NOT NULL,
    `dish_id` INTEGER NOT NULL,
    `modifier_id` INTEGER NOT NULL,
    `modgroup_id` INTEGER NOT NULL,
    PRIMARY KEY(`rest_id`,`dish_id`, `modifier_id`, `modgroup_id`),
    FOREIGN KEY(`rest_id`) REFERENCES `restaurantEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE,
    FOREIGN KEY(`dish_id`) REFERENCES `dishEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE
)""", 0)
      // The same shape and key as dishModifierEntity, held as a separate table.
      driver.execute(null, """CREATE TABLE IF NOT EXISTS `modifierDishEntity` (
    `rest_id` INTEGER NOT NULL,
    `dish_id` INTEGER NOT NULL,
    `modifier_id` INTEGER NOT NULL,
    `modgroup_id` INTEGER NOT NULL,
    PRIMARY KEY(`rest_id`,`dish_id`, `modifier_id`, `modgroup_id`),
    FOREIGN KEY(`rest_id`) REFERENCES `restaurantEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE,
    FOREIGN KEY(`dish_id`) REFERENCES `dishEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE
)""", 0)
      // changesPrice and maxOneDish default to 0, so inserts that omit them store 0.
      driver.execute(null, """CREATE TABLE IF NOT EXISTS `modifierEntity` (
    `id` INTEGER NOT NULL,
    `modifier_id` INTEGER NOT NULL,
    `modgroup_id` INTEGER NOT NULL,
    `rest_id` INTEGER NOT NULL,
    `name` TEXT NOT NULL,
    `type` TEXT NOT NULL,
    `minCount` INTEGER NOT NULL,
    `maxCount` INTEGER NOT NULL,
    'UseUpLimit' INTEGER NOT NULL,
    'UseDownLimit' INTEGER NOT NULL,
    'defaultModifier' INTEGER NOT NULL,
    'replaceDefModifier' INTEGER NOT NULL,
    'changesPrice' INTEGER NOT NULL DEFAULT 0,
    'maxOneDish' INTEGER NOT NULL DEFAULT 0,
    PRIMARY KEY(`id`, `rest_id`),
    FOREIGN KEY(`rest_id`) REFERENCES `restaurantEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE
)""", 0)
      // The primary key is guid, not id, and the order-related tables below reference
      // orderEntity(guid). With foreign keys enforced, deleting an order cascades to its dish
      // lines, discounts, guests, receipts, table links and user links. updateTime and lockGuid
      // are the only columns that may be NULL.
      driver.execute(null, """CREATE TABLE IF NOT EXISTS `orderEntity` (
    `id` INTEGER NOT NULL,
    `guid` TEXT NOT NULL,
    `orderName` TEXT NOT NULL,
    `visitId` INTEGER NOT NULL,
    `status` TEXT NOT NULL,
    `kdsStatus` TEXT NOT NULL,
    `createTime` INTEGER NOT NULL,
    `updateTime` INTEGER,
    `tableId` INTEGER NOT NULL,
    `waiterId` INTEGER NOT NULL,
    `orderType` INTEGER NOT NULL,
    `guestType` INTEGER NOT NULL,
    `dishCount` INTEGER NOT NULL,
    `amount` REAL NOT NULL,
    `discount` REAL NOT NULL,
    `comment` TEXT NOT NULL,
    `guestCount` INTEGER NOT NULL,
    `locked` INTEGER NOT NULL DEFAULT 0,
    `weightNeeded` INTEGER NOT NULL DEFAULT 0,
    `waiting_to_send` INTEGER NOT NULL DEFAULT 0,
    `lockGuid` TEXT,
    'orderSum' INTEGER NOT NULL,
    'toPaySum' INTEGER NOT NULL,
    `bill` INTEGER NOT NULL DEFAULT 0,
    `paid` INTEGER NOT NULL DEFAULT 0,
    `reserve` INTEGER NOT NULL DEFAULT 0,
    `duration` INTEGER NOT NULL,
    PRIMARY KEY(`guid`),
    FOREIGN KEY(`tableId`) REFERENCES `tableEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE
)""", 0)
      // An INTEGER PRIMARY KEY column is SQLite's rowid alias, so an insert that omits id receives
      // the next free rowid. changesPrice defaults to 1 here, unlike the 0 default in
      // modifierEntity. All session_ columns, line_guid and courseId may be NULL.
      driver.execute(null, """CREATE TABLE IF NOT EXISTS `dishOrderEntity` (
    `id` INTEGER NOT NULL PRIMARY KEY,
    `modid` INTEGER NOT NULL,
    `parent_id` INTEGER NOT NULL,
    `order_guid` TEXT NOT NULL,
    `dish_id` INTEGER NOT NULL,
    `guest_id` INTEGER NOT NULL,
    `session_guid` TEXT,
    `session_isDraft` INTEGER,
    `session_remindTime` INTEGER,
    `session_startServiceTime` INTEGER,
    `session_printTime` INTEGER,
    `line_guid` TEXT,
    `courseId` INTEGER,
    `priority` INTEGER NOT NULL,
    `status` TEXT NOT NULL,
    `open_name` TEXT NOT NULL,
    `count` REAL NOT NULL,
    `price` REAL NOT NULL,
    'changesPrice' INTEGER NOT NULL DEFAULT 1,
    `amount` REAL NOT NULL,
    'created' INTEGER NOT NULL,
    'kdsState' TEXT NOT NULL,
    FOREIGN KEY(`order_guid`) REFERENCES `orderEntity`(`guid`) ON UPDATE NO ACTION ON DELETE CASCADE,
    FOREIGN KEY(`dish_id`) REFERENCES `dishEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE
)""", 0)
      // The key (orderdish_id, modifier_id) allows each modifier only once per order line.
      // changesPrice defaults to 1. No foreign key ties this table to dishOrderEntity, so deleting
      // a dish line does not remove its modifiers.
      driver.execute(null, """CREATE TABLE IF NOT EXISTS `dishModifiersOrderEntity`(
    `orderdish_id` INTEGER NOT NULL,
    `modifier_id` INTEGER NOT NULL,
    `open_name` TEXT NOT NULL,
    `count` REAL NOT NULL,
    'changesPrice' INTEGER NOT NULL DEFAULT 1,
    `mod_id` INTEGER NOT NULL,
    `price` REAL NOT NULL,
    PRIMARY KEY(`orderdish_id`, `modifier_id`)
)""", 0)
      // No primary key, so the same discount can be recorded twice for one line. The rows are
      // removed by cascade when either their dish line or their order is deleted.
      driver.execute(null, """CREATE TABLE IF NOT EXISTS `dishOrderDiscountEntity`(
    `discount_id` INTEGER NOT NULL,
    `order_guid` TEXT NOT NULL,
    `orderdish_id` INTEGER NOT NULL,
    `amount` REAL NOT NULL,
    `name` TEXT NOT NULL,
    FOREIGN KEY(`orderdish_id`) REFERENCES `dishOrderEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE,
    FOREIGN KEY(`order_guid`) REFERENCES `orderEntity`(`guid`) ON UPDATE NO ACTION ON DELETE CASCADE
)""", 0)
      // AUTOINCREMENT means SQLite never reuses the id of a deleted row. It tracks the highest id
      // in its sqlite_sequence table.
      driver.execute(null, """CREATE TABLE IF NOT EXISTS `restaurantEntity` (
    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    `name` TEXT NOT NULL,
    `type` TEXT NOT NULL,
    `obligatoryOrderType` INTEGER NOT NULL,
    `useGuestType` INTEGER NOT NULL,
    `restaurantCode` TEXT NOT NULL,
    `address` TEXT NOT NULL
)""", 0)
      // Keyed by code and rest_id, with no separate id column.
      driver.execute(null, """CREATE TABLE IF NOT EXISTS `voidReasonEntity` (
    `rest_id` INTEGER NOT NULL,
    `code` INTEGER NOT NULL,
    `name` TEXT NOT NULL,
    PRIMARY KEY(`code`,`rest_id`),
    FOREIGN KEY(`rest_id`) REFERENCES `restaurantEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE
)""", 0)
      // hallplan may be NULL. The other columns are required.
      driver.execute(null, """CREATE TABLE IF NOT EXISTS `hallEntity` (
    `id` INTEGER NOT NULL,
    `rest_id` INTEGER NOT NULL,
    `code` INTEGER NOT NULL,
    `name` TEXT NOT NULL,
    `hallplan` TEXT,
    PRIMARY KEY(`id`,`rest_id`),
    FOREIGN KEY(`rest_id`) REFERENCES `restaurantEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE
)""", 0)
      // The key is (id, hall_id), not rest_id, so the same table id may appear in different halls.
      // left and top are REAL.
      driver.execute(null, """CREATE TABLE IF NOT EXISTS `tableEntity` (
    `id` INTEGER NOT NULL,
    `rest_id` INTEGER NOT NULL,
    `hall_id` INTEGER NOT NULL,
    `name` TEXT NOT NULL,
    `code` INTEGER NOT NULL,
    `type` TEXT NOT NULL,
    `seats` INTEGER NOT NULL,
    `left` REAL NOT NULL,
    `top` REAL NOT NULL,
    `isVisible` INTEGER NOT NULL,
    PRIMARY KEY(`id`,`hall_id`),
    FOREIGN KEY(`hall_id`) REFERENCES `hallEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE
)""", 0)
      // Links an order to one or more tables. Each pair is stored once.
      driver.execute(null, """CREATE TABLE IF NOT EXISTS `orderTableEntity` (
    `order_guid` TEXT NOT NULL,
    `table_id` INTEGER NOT NULL,
    PRIMARY KEY(`order_guid`,`table_id`),
    FOREIGN KEY(`table_id`) REFERENCES `tableEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE,
    FOREIGN KEY(`order_guid`) REFERENCES `orderEntity`(`guid`) ON UPDATE NO ACTION ON DELETE CASCADE
)""", 0)
      // The key (id, order_guid) makes guest ids unique only within one order. For example, guest
      // 1 may exist in every order.
      driver.execute(null, """CREATE TABLE IF NOT EXISTS `guestEntity` (
    `id` INTEGER NOT NULL,
    `order_guid` TEXT NOT NULL,
    `name` TEXT,
    `type` TEXT,
    `discount` REAL NOT NULL,
    `precheque` INTEGER NOT NULL,
    `paid` INTEGER NOT NULL,
    PRIMARY KEY(`id`, `order_guid`),
    FOREIGN KEY(`order_guid`) REFERENCES `orderEntity`(`guid`) ON UPDATE NO ACTION ON DELETE CASCADE
)""", 0)
      // Keyed per order, like guestEntity. sum is an INTEGER.
      driver.execute(null, """CREATE TABLE IF NOT EXISTS `receiptEntity` (
    `id` INTEGER NOT NULL,
    `order_guid` TEXT NOT NULL,
    `sum` INTEGER NOT NULL,
    PRIMARY KEY(`id`, `order_guid`),
    FOREIGN KEY(`order_guid`) REFERENCES `orderEntity`(`guid`) ON UPDATE NO ACTION ON DELETE CASCADE
)""", 0)
      // role_id may be NULL, which leaves a user without a role.
      driver.execute(null, """CREATE TABLE IF NOT EXISTS `userEntity` (
    `id` INTEGER NOT NULL,
    `rest_id` INTEGER NOT NULL,
    `name` TEXT NOT NULL,
    `pin_code` INTEGER NOT NULL,
    `role_id` INTEGER,
    PRIMARY KEY(`id`,`rest_id`),
    FOREIGN KEY(`rest_id`) REFERENCES `restaurantEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE
)""", 0)
      // Each (user_id, rest_id, operation) triple is stored once. operation is free TEXT.
      driver.execute(null, """CREATE TABLE IF NOT EXISTS `userRightsEntity` (
    `user_id` INTEGER NOT NULL,
    `rest_id` INTEGER NOT NULL,
    `operation` TEXT NOT NULL,
    PRIMARY KEY(`user_id`,`rest_id`, `operation`),
    FOREIGN KEY(`rest_id`) REFERENCES `restaurantEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE
)""", 0)
      // Each (user_id, rest_id, table_id) triple is stored once.
      driver.execute(null, """CREATE TABLE IF NOT EXISTS `availableTableEntity` (
    `user_id` INTEGER NOT NULL,
    `rest_id` INTEGER NOT NULL,
    `table_id` INTEGER NOT NULL,
    PRIMARY KEY(`user_id`,`rest_id`, `table_id`),
    FOREIGN KEY(`rest_id`) REFERENCES `restaurantEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE
)""", 0)
      // No foreign key, so messages stay even if the waiter's user row is removed.
      driver.execute(null, """CREATE TABLE IF NOT EXISTS `waiterMessageEntity` (
    `id` INTEGER NOT NULL,
    `waiter_id` INTEGER NOT NULL,
    `message` TEXT NOT NULL,
    `createTime` INTEGER NOT NULL,
    `expireTime` INTEGER NOT NULL,
    `status` INTEGER NOT NULL,
    PRIMARY KEY(`id`,`waiter_id`)
)""", 0)
      // Links orders to users. Each pair is stored once.
      driver.execute(null, """CREATE TABLE IF NOT EXISTS `userOrderEntity` (
    `order_guid` TEXT NOT NULL,
    `user_id` INTEGER NOT NULL,
    PRIMARY KEY(`order_guid`,`user_id`),
    FOREIGN KEY(`user_id`) REFERENCES `userEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE,
    FOREIGN KEY(`order_guid`) REFERENCES `orderEntity`(`guid`) ON UPDATE NO ACTION ON DELETE CASCADE
)""", 0)
      // description may be NULL.
      driver.execute(null, """CREATE TABLE IF NOT EXISTS `roleEntity` (
    `id` INTEGER NOT NULL,
    `rest_id` INTEGER NOT NULL,
    `name` TEXT NOT NULL,
    `description` TEXT,
    PRIMARY KEY(`id`,`rest_id`),
    FOREIGN KEY(`rest_id`) REFERENCES `restaurantEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE
)""", 0)
      // Like restaurantEntity, the id comes from AUTOINCREMENT and is never reused.
      driver.execute(null, """CREATE TABLE IF NOT EXISTS `permissionEntity` (
    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    `name` TEXT NOT NULL
)""", 0)
      // A many-to-many link between roles and permissions. Each pair is stored once.
      driver.execute(null, """CREATE TABLE IF NOT EXISTS `rolePermissionEntity` (
    `role_id` INTEGER NOT NULL,
    `perm_id` INTEGER NOT NULL,
    PRIMARY KEY(`role_id`,`perm_id`),
    FOREIGN KEY(`role_id`) REFERENCES `roleEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE,
    FOREIGN KEY(`perm_id`) REFERENCES `permissionEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE
)""", 0)
      // Grants a permission to a user directly, in parallel with rolePermissionEntity.
      driver.execute(null, """CREATE TABLE IF NOT EXISTS `userPermissionEntity` (
    `user_id` INTEGER NOT NULL,
    `perm_id` INTEGER NOT NULL,
    PRIMARY KEY(`user_id`,`perm_id`),
    FOREIGN KEY(`user_id`) REFERENCES `userEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE,
    FOREIGN KEY(`perm_id`) REFERENCES `permissionEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE
)""", 0)
      // A plain link table with a two-column key and no foreign keys.
      driver.execute(null, """CREATE TABLE IF NOT EXISTS `dishClassifModiSchemeEntity` (
    `dish_id` INTEGER NOT NULL,
    `scheme_id` INTEGER NOT NULL,
    PRIMARY KEY(`dish_id`,`scheme_id`)
)""", 0)
      // Keyed by str_id, so each str_id holds one str_val.
      driver.execute(null, """CREATE TABLE IF NOT EXISTS `logDictionary` (
    `str_id` INTEGER NOT NULL,
    `str_val` TEXT NOT NULL,
    PRIMARY KEY(`str_id`)
)""", 0)
      // str_id, item_time and param1 to param4 may be NULL. Only item_id and item_type are
      // required.
      driver.execute(null, """CREATE TABLE IF NOT EXISTS `logItems` (
    `item_id`   INTEGER NOT NULL,
    `item_type` INTEGER NOT NULL,
    `str_id`    INTEGER,
    'item_time' INTEGER,
    'param1'    INTEGER,
    'param2'    INTEGER,
    'param3'    INTEGER,
    'param4'    INTEGER,
    PRIMARY KEY(`item_id`)
)""", 0)
      // No key and no foreign key, so one order_guid may hold several lock_guid rows.
      driver.execute(null, """CREATE TABLE IF NOT EXISTS `lockOrderEntity` (
    `order_guid` TEXT NOT NULL,
    `lock_guid`  TEXT NOT NULL
)""", 0)
      // Must run after guestEntity exists. The table's key starts with id, so this index is what
      // lets a lookup by order_guid alone avoid scanning the whole table.
      driver.execute(null, "CREATE INDEX guestEntity_order_guid ON guestEntity(order_guid)", 0)
    }

    // The body is empty, so a driver that calls it for any oldVersion and newVersion leaves the
    // existing tables as they are. With version fixed at 1, any schema change would need both a
    // higher version and statements here.
    public override fun migrate(
      driver: SqlDriver,
      oldVersion: Int,
      newVersion: Int
    ): Unit {
    }
  }
}
