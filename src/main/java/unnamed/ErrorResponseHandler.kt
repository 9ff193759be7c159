package unnamed

import com.velveza.connection.BaseErrorCode
import org.json.JSONObject

suspend fun <T> JSONObject.handleErrorResponse(onResult: suspend (Int, String) -> T): T {
    // A missing error_code becomes 9999, and a missing error_msg uses BaseErrorCode's message for that code.
    val errorCode = optInt("error_code", 9999)
    val errorMsg = optString("error_msg", BaseErrorCode.getErrorMessage(errorCode))
    return onResult(errorCode, errorMsg)
}
