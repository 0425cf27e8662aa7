/*
 * Records log items in a database with the names behind them kept in a shared string dictionary,
 * and turns the pending items into an HTML report or a JSON payload for sending. Log is a
 * process-wide singleton: on the first addItem or export call it reads the current maximum idents
 * and the stored dictionary from DbApi, then numbers new items from there. Each export call queues
 * the page it built in pages. A later logItemsSent deletes the oldest queued page's rows and, once
 * the table is empty, wipes the dictionary too. The top-level strings and functions hold the
 * report's HTML pieces.
 */
package ru.welrozo.rkmobwaiter5.entities

import com.soywiz.klock.DateTime
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.welrozo.rkmobwaiter5.data.api.DbApi

/**
 * The private constructor means the only instance is the one made by the companion's instance
 * getter.
 */
class Log private constructor() {
    private val dictionary = LogDictionary()
    /**
     * This is the next id handed to a new item. It starts at 1 and is moved past the stored
     * maximum by init.
     */
    private var logItemIdent = 1L
    private var initialized = false
    /**
     * This is a FIFO of pages handed out by the export methods and not yet confirmed as sent. Each
     * export call appends one page, and each logItemsSent call removes only the head.
     */
    private val pages = mutableListOf<LogItemPage>()

    companion object {
        @Volatile private var cachedInstance: Log? = null
        // The getter is synchronized, so two threads racing on the first access still get the same
        // Log.
        val instance: Log
            @Synchronized get() {
                return cachedInstance ?: run {
                    cachedInstance = Log()
                    cachedInstance!!
                }
            }
    }

    /**
     * Callers guard this call with the initialized flag, so it runs once per instance. When the
     * dictionary or item table is empty, the matching counter is left as it was.
     */
    suspend fun init(dbApi: DbApi) {
        val dictionaryCurIdent = dbApi.getLogDictionaryStringMaxIdent()
        if (dictionaryCurIdent > 0) {
            dictionary.curNumber = dictionaryCurIdent.toInt() + 1
        }
        val astrings = dbApi.getLogDictionary()
        if (astrings.size > 0) {
            astrings.forEach {
                dictionary.strings[it.string] = it.ident
            }
        }

        val curLogItemMaxIdent = dbApi.getLogItemMaxIdent()
        if (curLogItemMaxIdent > 0) {
            logItemIdent = curLogItemMaxIdent + 1
        }
    }

    /**
     * The instance is lazily initialized before the first insert, so ids continue after rows
     * persisted by earlier runs.
     */
    suspend fun addItem(dbApi: DbApi, item: LogItem, name: String?) {
        if (!initialized) {
            init(dbApi)
            initialized = true
        }
        // A null or empty name leaves item.nameid untouched.
        if (name != null && name.isNotEmpty()) {
            val prevNumber = dictionary.curNumber
            item.nameid = dictionary.getStringId(name)
            // A new dictionary entry was created, persist it
            if (prevNumber < dictionary.curNumber) {
                dbApi.addLogDictionaryString(item.nameid, name)
            }
        }
        // For example, if the stored maximum id was 41, the first item added now gets 42 and the
        // counter moves to 43.
        item.id = logItemIdent++
        dbApi.addLogItem(item)
    }

    /**
     * This returns an empty string, and queues nothing, when there are no items to send.
     */
    suspend fun getLogItemsHTMLToSend(dbApi: DbApi, devId: String): String {
        if (!initialized) {
            init(dbApi)
            initialized = true
        }
        val maxIdent = dbApi.getLogItemMaxIdent()
        // A maximum of 0 means the table is empty.
        if (maxIdent == 0L) return ""
        val minIdent = dbApi.getLogItemMinIdent()
        // Small logs are sent whole, larger ones in pages of 1000 starting from the oldest item
        val sendAll = ((maxIdent > 0) && (maxIdent < LOG_PAGE_SIZE)) || ((maxIdent > 0) && (minIdent > 0) && ((maxIdent - minIdent) < LOG_PAGE_SIZE))

        val pg = LogItemPage()
        if (!sendAll) {
            pg.items = dbApi.getLogItems(minIdent, minIdent + LOG_PAGE_SIZE).toMutableList()
            pg.itemMinIndex = minIdent
            pg.itemMaxIndex = minIdent + LOG_PAGE_SIZE
        } else {
            pg.items = dbApi.getLogAllItems().toMutableList()
            pg.itemMinIndex = minIdent
            pg.itemMaxIndex = maxIdent
        }
        if (pg.items.size == 0) return ""
        pages.add(pg)

        val srcHtml = StringBuilder()
        // The markup here matches logFile_Title, logFile_MainTable0 and the other constants below,
        // written out inline.
        srcHtml.append("""<!DOCTYPE html><html><head>    <style type="text/css">        #devInfo {            border: 0;            border-collapse: collapse;        }        #itemsInfo {            border-collapse: collapse;            border-top: 1px solid #8a8a8a;            border-bottom: 1px solid #aaaaaa;            width:100%;        }        #itemsInfo td {            text-align: left;        }        #itemsInfo thead {            background: #f0f0f0;        }        .err {            background: #ffebee;        }    </style></head>     <body>""")
        srcHtml.append("""<table width="100%" heigth="100%">    <tr><td>""")
        // The report date comes from the first item only, formatted year-month-day without zero
        // padding.
        var idt = DateTime.invoke(pg.items[0].evnttime)
        srcHtml.append(logFile_devInfoTable(devId, idt.yearInt.toString() + "-" + idt.month1.toString() + "-" + idt.dayOfMonth.toString()))
        srcHtml.append("""    </td></tr><tr><td>""")
        srcHtml.append("""        <table id="itemsInfo">            <thead><tr>                <td width="5%">#</td>                <td width="10%">what</td>                <td width="10%">time</td>                <td width="50%">comment</td>                <td width="10%">param1</td>                <td width="10%">param2</td>            </tr></thead>            <tbody>""")
        var n = 1
        pg.items.forEach {
            idt = DateTime.invoke(it.evnttime)
            val tm = "${idt.hours}:${idt.minutes}:${idt.seconds}"
            // The comment cell shows the dictionary string for nameid, or a non-breaking space
            // when the id has no entry.
            val dict = (if (dictionary.getStringById(it.nameid) != null) { dictionary.getStringById(it.nameid) } else { "&nbsp;" })!!
            // A parameter of zero or below prints as blank.
            val param1 = (if (it.param1 > 0) {it.param1.toString()} else {"&nbsp;"})
            val param2 = (if (it.param2 > 0) {it.param2.toString()} else {"&nbsp;"})
            // Types at or above LIT_ERROR_UNKNOWN, plus LIT_UNDEF, are drawn as error rows with
            // the .err background.
            if ((it.itemtype >= LIT_ERROR_UNKNOWN) || (it.itemtype == LIT_UNDEF)) {
                srcHtml.append(logFile_itemsInfoTableRowErr(n.toString(), logNameByType(it.itemtype), tm, dict, param1, param2))
            } else {
                srcHtml.append(logFile_itemsInfoTableRow(n.toString(), logNameByType(it.itemtype), tm, dict, param1, param2))
            }
            n++
        }
        srcHtml.append("""            </tbody>        </table>""")
        srcHtml.append("""    </td></tr></table>""")
        srcHtml.append("""</body></html>""")
        return srcHtml.toString()
    }

    /**
     * This builds {"dictionary":[...],"log":{...}}, where the dictionary lists every known string
     * with its ident. An empty dictionary returns an empty string before any item is read.
     */
    suspend fun getLogItemsToSend(dbApi: DbApi): String {
        if (!initialized) {
            init(dbApi)
            initialized = true
        }

        var items = dictionary.strings.toList()
        if (items.isEmpty()) return ""
        val sendDictionary = mutableListOf<LogDictionaryString>()
        items.forEach {
            sendDictionary.add(LogDictionaryString(it.second, it.first))
        }

        val maxIdent = dbApi.getLogItemMaxIdent()
        if (maxIdent == 0L) return ""
        val minIdent = dbApi.getLogItemMinIdent()
        // Small logs are sent whole, larger ones in pages of 1000 starting from the oldest item
        val sendAll = ((maxIdent > 0) && (maxIdent < LOG_PAGE_SIZE)) || ((maxIdent > 0) && (minIdent > 0) && ((maxIdent - minIdent) < LOG_PAGE_SIZE))
        val pg = LogItemPage()
        if (sendAll) {
            pg.items = dbApi.getLogAllItems().toMutableList()
            pg.itemMinIndex = minIdent
            pg.itemMaxIndex = maxIdent
        } else {
            pg.items = dbApi.getLogItems(minIdent, minIdent + LOG_PAGE_SIZE).toMutableList()
            pg.itemMinIndex = minIdent
            pg.itemMaxIndex = minIdent + LOG_PAGE_SIZE
        }
        if (pg.items.isEmpty()) return ""
        pages.add(pg)

        // The object is assembled by hand around two separately encoded values.
        var s = "\"dictionary\":"
        s += Json.encodeToString(sendDictionary)
        s += ","

        s += "\"log\":"
        s += Json.encodeToString(pg)

        return "{$s}"
    }

    /**
     * Call this after a successful send. It acts on the oldest queued page, so confirmations must
     * come in the same order as the export calls.
     */
    suspend fun logItemsSent(dbApi: DbApi) {
        if (pages.size == 0) return
        val pg = pages[0]
        // A page with no itemMaxIndex set is taken as covering the whole log table, which is
        // cleared instead of a range.
        if (pg.itemMaxIndex == 0L) {
            dbApi.clearLogItems()
        } else {
            dbApi.deleteLogItems(pg.itemMinIndex, pg.itemMaxIndex)
        }
        // The page is dequeued only after its rows are removed, so the next call confirms the
        // following page.
        pages.removeAt(0)

        // Once no items remain, the stored dictionary and the in-memory map are both emptied and
        // numbering restarts from 0.
        val itemsCount = dbApi.getLogItemsCount()
        if (itemsCount == 0L) {
            dbApi.clearLogDictionary()
            dictionary.strings.clear()
            dictionary.curNumber = 0
        }
    }
}

/** Title of log file */
const val logFile_Title =
    "<!DOCTYPE html>" +
            "<html><head>" +
            "    <style type=\"text/css\">" +
            "        #devInfo {" +
            "            border: 0;" +
            "            border-collapse: collapse;" +
            "        }" +
            "        #itemsInfo {" +
            "            border-collapse: collapse;" +
            "            border-top: 1px solid #8a8a8a;" +
            "            border-bottom: 1px solid #aaaaaa;" +
            "            width:100%;" +
            "        }" +
            "        #itemsInfo td {" +
            "            text-align: left;" +
            "        }" +
            "        #itemsInfo thead {" +
            "            background: #f0f0f0;" +
            "        }" +
            "        .err {" +
            "            background: #ffebee;" +
            "        }" +
            "    </style>" +
            "</head> " +
            "    <body>"

/**
 * These three strings open the outer table, separate the device block from the items table, and
 * close it again.
 */
const val logFile_MainTable0 =
    "<table width=\"100%\" heigth=\"100%\">" +
            "    <tr><td>"
const val logFile_MainTable1 =
    "    </td></tr>" +
            "<tr><td>"
const val logFile_MainTable2 =
    "    </td></tr>" +
            "</table>"

const val logFile_Footer = "</body>" +
        "</html>"

/**
 * This builds the two-row device and date table shown above the item list. The arguments are
 * inserted through their string form.
 */
fun logFile_devInfoTable( device:Any, date:Any ):String =
    "        <table id=\"devInfo\">" +
            "            <tr><td>Device:</td><td>$device</td></tr>" +
            "            <tr><td>Date:</td><td>$date</td></tr>" +
            "        </table>"

/**
 * This is the items table header, with six columns in the same order as the row builders'
 * parameters.
 */
const val logFile_itemsInfoTableTitle =
    "        <table id=\"itemsInfo\">" +
            "            <thead><tr>" +
            "                <td width=\"5%\">#</td>" +
            "                <td width=\"10%\">what</td>" +
            "                <td width=\"10%\">time</td>" +
            "                <td width=\"50%\">comment</td>" +
            "                <td width=\"10%\">param1</td>" +
            "                <td width=\"10%\">param2</td>" +
            "            </tr></thead>" +
            "            <tbody>"

const val logFile_itemsInfoTableFooter =
    "            </tbody>" +
            "        </table>"

/**
 * This builds one plain item row from six values in header order.
 */
fun logFile_itemsInfoTableRow( number:Any, what:Any, time:Any, comment:Any, param1:Any, param2:Any ):String =
    "                <tr>" +
            "                    <td>$number</td>" +
            "                    <td>$what</td>" +
            "                    <td>$time</td>" +
            "                    <td>$comment</td>" +
            "                    <td>$param1</td>" +
            "                    <td>$param2</td>" +
            "                </tr>"

/**
 * This is the same row with class "err", which picks up the red background defined in the
 * stylesheet.
 */
fun logFile_itemsInfoTableRowErr( number:Any, what:Any, time:Any, comment:Any, param1:Any, param2:Any ):String =
    "                <tr class=\"err\">" +
            "                    <td>$number</td>" +
            "                    <td>$what</td>" +
            "                    <td>$time</td>" +
            "                    <td>$comment</td>" +
            "                    <td>$param1</td>" +
            "                    <td>$param2</td>" +
            "                </tr>"
