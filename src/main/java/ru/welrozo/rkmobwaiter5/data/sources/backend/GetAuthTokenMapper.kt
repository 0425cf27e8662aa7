/*
 * Takes the password field of an auth-token result as the token string.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend

import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7GetAuthTokenResult

internal object GetAuthTokenMapper: (RK7GetAuthTokenResult) -> String {
    override fun invoke(rK7GetAuthTokenResult: RK7GetAuthTokenResult): String {
        // A null data block or a null password gives an empty string instead of null.
        return rK7GetAuthTokenResult.data?.password ?: ""
    }
}
