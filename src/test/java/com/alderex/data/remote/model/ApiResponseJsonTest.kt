/*
 * Parses server replies through Retrofit's Gson response converter, the path a Retrofit call's
 * body takes, and checks that the JSON keys land on the model fields and that the code decides
 * success.
 */
package com.alderex.data.remote.model

import com.google.gson.reflect.TypeToken
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ApiResponseJsonTest {
    /**
     * The builder requires a base URL, but no request is ever made.
     */
    private val retrofit = Retrofit.Builder().baseUrl("http://localhost/").addConverterFactory(GsonConverterFactory.create()).build()

    private fun <T> read(json: String, type: TypeToken<ApiResponse<T>>): ApiResponse<T> {
        // The TypeToken's anonymous subclass keeps the full generic type ApiResponse<T> at
        // runtime, which Gson needs to build data as the right model.
        val converter = retrofit.responseBodyConverter<ApiResponse<T>>(type.type, emptyArray())
        return converter.convert(json.toResponseBody("application/json".toMediaType()))!!
    }

    @Test
    fun loginReplyIsReadIntoTheModelsBySerializedNames() {
        // Snake_case keys such as access_token, user_info and is_new_user must reach the fields
        // read below.
        val json = """{"code":200,"message":"ok","data":{"access_token":"a1","refresh_token":"r1",
            "user_info":{"id":7,"nickname":"小王","avatar_url":"http://x/a.png"},"is_new_user":true}}"""
        val reply = read(json, object : TypeToken<ApiResponse<AuthResponse>>() {})
        assertTrue(reply.isSuccess())
        assertEquals("a1", reply.data!!.accessToken)
        assertEquals("r1", reply.data!!.refreshToken)
        assertTrue(reply.data!!.isNewUser)
        assertEquals(7L, reply.data!!.userInfo!!.id)
        assertEquals("http://x/a.png", reply.data!!.userInfo!!.avatarUrl)
    }

    @Test
    fun anErrorCodeIsNotSuccessAndKeepsTheServersMessage() {
        // Code 1002 with null data is not a success, and the code and the server's message come
        // through unchanged.
        val reply = read("""{"code":1002,"message":"验证码错误","data":null}""", object : TypeToken<ApiResponse<AuthResponse>>() {})
        assertFalse(reply.isSuccess())
        assertEquals(1002, reply.code)
        assertEquals("验证码错误", reply.message)
    }
}
