/*
 * Unit-tests how ErrorHelper picks user-facing text for failed responses and exceptions, on the
 * plain JVM with only Retrofit and OkHttp objects built.
 */
package app.error

import app.auth.AbortException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Response
import java.io.EOFException
import java.net.UnknownHostException

class ErrorHelperTest {

    @Test
    fun serverErrorBodyGivesTheServersMessageElseTheStatusText() {
        val json = "application/json".toMediaType()
        val refused = Response.error<Any>(400, """{"code":4003,"message":"酒局人数已满"}""".toResponseBody(json))
        assertEquals("酒局人数已满", ErrorHelper.errorMessageOrDefault(refused, "加入失败"))
        // An empty 503 body holds no message, and the fixed busy text wins over the caller's
        // default 加入失败.
        val down = Response.error<Any>(503, "".toResponseBody(json))
        assertEquals("服务器繁忙，请稍后重试", ErrorHelper.errorMessageOrDefault(down, "加入失败"))
    }

    @Test
    fun networkFailureGivesTheNetworkMessageAndAnAbortTheSignInMessage() {
        val offline = UnknownHostException("api.app.example")
        assertTrue(ErrorHelper.isNetworkError(offline))
        // EOFException is an IOException, yet it must not count as a network error, unlike
        // UnknownHostException.
        assertFalse(ErrorHelper.isNetworkError(EOFException()))
        assertEquals("网络连接不稳定，请检查网络后重试", ErrorHelper.messageOf(offline, "获取好友酒局失败"))
        assertEquals("登录已过期，请重新登录", ErrorHelper.messageOrDefault(AbortException.AuthRevoked(), "加载失败"))
        // errorMessageOf takes the default first. For an IllegalArgumentException it returns that
        // default and ignores the exception's own text.
        assertEquals("加载失败", ErrorHelper.errorMessageOf("加载失败", IllegalArgumentException("bad")))
    }
}
