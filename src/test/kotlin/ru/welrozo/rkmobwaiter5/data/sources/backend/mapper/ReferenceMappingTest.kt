/*
 * Wraps JSON forms of POS reference answers in a common envelope and runs them through the RK7
 * mappers. The update check goes through BackendUpdatesMapperFromRK7, and modifier groups and
 * schemes go through MenuMapperFromRK7. Tables and hall plans go through TableListMapperFromRK7
 * and HallplanMapperFromRK7, and HallplanMapperFromDTO joins them at the end. Most assertions pin
 * the values used when a field is absent or unexpected, such as -1, 0, "unknown" or false.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.mapper

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import ru.welrozo.rkmobwaiter5.data.entities.ReferenceInfoDTO
import ru.welrozo.rkmobwaiter5.data.entities.WaiterMessageDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7BaseQueryResult
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7MultiQueryResultCheckUpdate
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetModiGroups
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetModiSchemes
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetRefDataHallplans
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetRefDataTables
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7Response
import ru.welrozo.rkmobwaiter5.entities.TableType

/** POS answers for reference data, as the XML converter hands them on, through the mappers. */
class ReferenceMappingTest {
    /**
     * Unknown fields are skipped and absent nullable fields decode as null, so each fixture
     * carries only the keys under test.
     */
    private val json = Json { ignoreUnknownKeys = true; explicitNulls = false }

    /**
     * reified T lets one helper decode any query result subtype. The helper puts Status Ok around
     * the body and fails the test through !! if RK7QueryResult is missing.
     */
    private inline fun <reified T : RK7BaseQueryResult> answer(body: String): T =
        json.decodeFromString<RK7Response<T>>("""{"RK7QueryResult":{"Status":"Ok",$body}}""").RK7QueryResult!!

    @Test
    fun updatesAreReadByPosition() {
        // The second reference, X, carries neither Count nor DataVersion and is expected back with
        // -1 for both.
        val refs = """{"CMD":"GetRefList","RK7RefList":{"RK7Reference":[{"RefName":"MENUITEMS","Count":"10","DataVersion":"5"},{"RefName":"X"}]}}"""
        val menu = """{"CMD":"GetOrderMenu","Dishes":{"Item":[{"Ident":"100","Price":"150","quantity":"0"},{"Ident":"101","Price":"50"}]},
            "Modifiers":{"Item":[{"Ident":"200","Price":"5"}]},"OrderTypes":{"Item":[{"Ident":"1"}]},
            "TradeGroup":{"id":"3","code":"4","name":"tg"},"PriceScale":{"id":"6","code":"7","name":"ps"}}"""
        // createTime 00:00:10 and expireTime 00:01:00 after the epoch become 10 and 60;
        // messageType stays the string "1".
        val messages = """{"CMD":"GetWaiterMessages","Message":[{"id":"9","text":"hi","createTime":"1970-01-01T00:00:10",
            "expireTime":"1970-01-01T00:01:00","messageType":"1"}]}"""

        val updates = with(BackendUpdatesMapperFromRK7) {
            // The command results go in this order: reference list, order menu, waiter messages.
            answer<RK7MultiQueryResultCheckUpdate>(""""CommandResult":[$refs,$menu,$messages]""").toBackendUpdatesDTO()
        }

        assertEquals(listOf(ReferenceInfoDTO("MENUITEMS", 10, 5), ReferenceInfoDTO("X", -1, -1)), updates.references)
        val orderMenu = updates.orderMenu!!
        // "0" is none left, no quantity is no limit
        assertEquals(listOf(100L to 0.0, 101L to -1.0), orderMenu.dishes.map { it.id to it.quantity })
        assertEquals(150.0, orderMenu.dishes[0].price, 0.0)
        assertEquals(listOf(-1.0), orderMenu.modificators.map { it.quantity })
        assertEquals(listOf(1L), orderMenu.orderTypes)
        assertEquals(3L, orderMenu.tradeGroup.id)
        assertEquals(7, orderMenu.priceScale.code)
        assertEquals(listOf(WaiterMessageDTO(9, "hi", 10, 60, "1")), updates.waiterMessages)

        // With the reference list alone, the order menu comes back null and the messages come back
        // as an empty list rather than failing.
        val refsOnly = with(BackendUpdatesMapperFromRK7) {
            answer<RK7MultiQueryResultCheckUpdate>(""""CommandResult":[$refs]""").toBackendUpdatesDTO()
        }
        assertNull(refsOnly.orderMenu)
        assertEquals(emptyList<WaiterMessageDTO>(), refsOnly.waiterMessages)
    }

    @Test
    fun modifierGroupsAreFlattenedAndSchemesTakeTheirIdFromTheirDetails() {
        val groups = with(MenuMapperFromRK7) {
            // Group 10 holds modifiers 200 and 201, and group 11 has no children. Group 12 holds
            // modifier 300, with CommonModifier "2" and no trade group.
            answer<RK7QueryResultGetModiGroups>(""""RK7Reference":{"DataVersion":"8","Items":{"Item":[
                {"Ident":"10","Name":"Sauces","CommonModifier":"1","tradegroup":"3","RIChildItems":{"TModifier":[
                    {"Ident":"200","Name":"ketchup","UseLimitedQnt":"1","MaxOneDish":"3","Dish":"55"},
                    {"Ident":"201","UseLimitedQnt":"0","MaxOneDish":"3"}]}},
                {"Ident":"11","Name":"empty"},
                {"Ident":"12","Name":"Bread","CommonModifier":"2","RIChildItems":{"TModifier":[{"Ident":"300","Name":"rye"}]}}]}}""")
                .toGroupList()
        }

        // The list version is the reference's DataVersion.
        assertEquals(8L, groups.version)
        // the group without modifiers gives nothing; each modifier carries its group
        assertEquals(listOf(200L, 201L, 300L), groups.groupList.map { it.id })
        assertEquals(listOf(10L, 10L, 12L), groups.groupList.map { it.groupId })
        assertEquals(listOf("ketchup", "unknown", "rye"), groups.groupList.map { it.name })
        // only "1" marks a common group
        assertEquals(listOf(true, true, false), groups.groupList.map { it.commonModifier })
        // a missing trade group is -1, not 0
        assertEquals(listOf(3L, 3L, -1L), groups.groupList.map { it.tradegroup })
        // the limit counts only when the quantity limit is on
        assertEquals(listOf(3, 0, 0), groups.groupList.map { it.maxOneDish })
        // Dish 55 on modifier 200 becomes its dishId, which links the modifier to a dish.
        assertEquals(55L, groups.groupList[0].dishId)

        val schemes = with(MenuMapperFromRK7) {
            // Scheme 4 has one detail for group 10, with an upper limit of 2 and the down-limit
            // flag given as "1"; scheme 5 has no details.
            answer<RK7QueryResultGetModiSchemes>(""""RK7Reference":{"DataVersion":"2","Items":{"Item":[
                {"Ident":"4","RIChildItems":{"TModiSchemeDetail":[{"Ident":"1","ModiGroup":"10","UseUpLimit":"true","UpLimit":"2",
                    "UseDownLimit":"1","DownLimit":"1","ChangesPrice":"true"}]}},
                {"Ident":"5"}]}}""").toSchemeList()
        }

        // a scheme without details keeps id 0
        assertEquals(listOf(4L, 0L), schemes.schemeList.map { it.id })
        val detail = schemes.schemeList[0].details.single()
        // The detail takes its schemeId from the Ident of the scheme that holds it.
        assertEquals(listOf(10L, 4L), listOf(detail.groupId, detail.schemeId))
        assertEquals(2, detail.upLimit)
        // flags are the text "true"; "1" is not true
        assertEquals(listOf(true, false, true), listOf(detail.useUpLimit, detail.useDownLimit, detail.changesPrice))
    }

    @Test
    fun hallsShowTheirPlanTablesWithReferenceNamesAndSeats() {
        // Tables 3 and 5 are in hall 1 and table 9 is in hall 2; only table 3 has a code and a
        // guest maximum.
        val tables = with(TableListMapperFromRK7) {
            answer<RK7QueryResultGetRefDataTables>(""""RK7Reference":{"Items":{"Item":[
                {"Ident":"3","Name":"Table 3","Code":"33","Hall":"1","MaxGuests":"6"},
                {"Ident":"5","Name":"Table 5","Hall":"1"},
                {"Ident":"9","Name":"Table 9","Hall":"2"}]}}""").toTableList()
        }
        val plans = with(HallplanMapperFromRK7) {
            // One plan, for hall 1, places table 3 at 10,20 with an ImageIndex, and places table
            // 4, which the reference lacks, at 30,40.
            answer<RK7QueryResultGetRefDataHallplans>(""""RK7Reference":{"Items":{"Item":[
                {"Ident":"1","Code":"1","Name":"Main","Items":{"Items":{"Item":[
                    {"Ident":"3","Text":"T3","Left":"10","Top":"20","ImageIndex":"47"},
                    {"Ident":"4","Text":"T4","Left":"30","Top":"40"}]}}}]}}""").toHallplans()
        }

        // Only hall 1 has a plan, so the join yields one hall, and table 9 of hall 2 appears
        // nowhere.
        val halls = with(HallplanMapperFromDTO) { plans.toHallplans(tables) }

        val main = halls.single()
        assertEquals("Main", main.name)
        // plan table 4 is not in the reference and is left out; table 5 has no place on the plan
        assertEquals(listOf(3L, 5L), main.tables.map { it.id })
        val t3 = main.tables[0]
        // Name, code and seats come from the reference, not from the plan's Text T3.
        assertEquals(listOf("Table 3", "33", "6"), listOf(t3.name, t3.code.toString(), t3.seats.toString()))
        assertEquals(listOf(10.0, 20.0), listOf(t3.left, t3.top))
        // Table 3 takes its type from its plan item.
        assertEquals(TableType.ROUND, t3.type)
        assertEquals(true, t3.isVisible)
        // Table 5, which has no plan item, is hidden and falls back to SQUARE.
        assertEquals(listOf(false, TableType.SQUARE), listOf(main.tables[1].isVisible, main.tables[1].type))
    }
}
