package ru.welrozo.rkmobwaiter5.entities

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
 * The three MainTable pieces only form a complete table when joined in order 0, content, 1,
 * content, 2: 0 opens the first cell, 1 closes it and opens the second, 2 closes the table.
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

/**
 * Closes the body and html elements opened by logFile_Title.
 */
const val logFile_Footer = "</body>" +
        "</html>"

fun logFile_devInfoTable( device:Any, date:Any ):String =
    "        <table id=\"devInfo\">" +
            "            <tr><td>Device:</td><td>$device<td></tr>" +
            "            <tr><td>Date:</td><td>$date<td></tr>" +
            "        </table>"

/**
 * Opens a six-column table whose tbody stays open until logFile_itemsInfoTableFooter. Row helpers
 * must pass their cells in this header's column order.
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
 * Arguments are inserted through their string form as they are, with no escaping.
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
 * Same cells as logFile_itemsInfoTableRow. The err class picks up the highlight background defined
 * in logFile_Title.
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
