package ru.welrozo.rkmobwaiter5.domain

/**
 * What a job throws on to the gateway: an Exception (a CancellationException among them) goes on
 * as it is, so its "code;text" message is kept; any other Throwable is wrapped in an Exception
 * with the same message, so the gateway's catch (Exception) reports it.
 */
fun rethrow(e: Throwable): Exception =
    if (e is Exception) e else Exception(e.message, e)
