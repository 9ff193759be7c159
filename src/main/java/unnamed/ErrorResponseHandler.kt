package unnamed

import org.json.JSONObject

suspend fun <T> JSONObject.handleErrorResponse(onResult: suspend (Int, String) -> T): T {
    // A missing error_code becomes 9999, and a missing error_msg uses errorMessage for that code.
    val errorCode = optInt("error_code", 9999)
    val errorMsg = optString("error_msg", errorMessage(errorCode))
    return onResult(errorCode, errorMsg)
}
