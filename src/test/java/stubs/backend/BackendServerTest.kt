package stubs.backend

import com.alderex.data.remote.api.AuthApi
import com.alderex.data.remote.api.GroupApi
import com.alderex.data.remote.api.PartyApi
import com.alderex.data.remote.api.StatusApi
import com.alderex.data.remote.api.SocialApi
import com.alderex.data.remote.api.UserApi
import com.alderex.data.remote.model.BlockUserRequest
import com.alderex.data.remote.model.CreateGroupRequest
import com.alderex.data.remote.model.CreatePartyRequest
import com.alderex.data.remote.model.FriendRequestDTO
import com.alderex.data.remote.model.LoginRequest
import com.alderex.data.remote.model.RealNameAuthRequest
import com.alderex.data.remote.model.RefreshTokenRequest
import com.alderex.data.remote.model.SmsRequest
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The app's own Retrofit interfaces and its WebSocket protocol against the backend stand-in. */
class BackendServerTest {
    private val server = BackendServer.start(0)

    /** One signed-in device: the app's APIs with its bearer token. */
    private inner class Device {
        var token: String? = null
        val http = OkHttpClient.Builder().addInterceptor { chain ->
            val t = token
            chain.proceed(if (t == null) chain.request() else chain.request().newBuilder().header("Authorization", "Bearer $t").build())
        }.build()
        val retrofit: Retrofit = Retrofit.Builder().baseUrl(server.baseUrl()).client(http)
            .addConverterFactory(GsonConverterFactory.create()).build()
        val auth: AuthApi = retrofit.create(AuthApi::class.java)
        val social: SocialApi = retrofit.create(SocialApi::class.java)
        var userId = 0L

        /** Signs in by SMS code and, unless told not to, passes the real-name check that social actions need. */
        fun signIn(phone: String, verified: Boolean = true): Device = apply {
            runBlocking {
                auth.sendSmsCode(SmsRequest(phone))
                val reply = auth.login(LoginRequest(phone, server.smsSentTo(phone).last(), "dev-$phone", "test")).body()!!
                token = reply.data!!.accessToken
                userId = reply.data!!.userInfo!!.id
                if (verified) retrofit.create(UserApi::class.java).realNameAuth(RealNameAuthRequest("张三", "11010519491231002X"))
            }
        }

        /** POSTs or GETs JSON for the calls whose interface is not in the build yet; returns the envelope. */
        fun call(method: String, path: String, json: String? = null): JsonObject {
            val body = if (method == "GET") null else (json ?: "").toRequestBody("application/json".toMediaType())
            val request = Request.Builder().url(server.baseUrl() + path).method(method, body).build()
            return http.newCall(request).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
        }
    }

    private class Socket : WebSocketListener() {
        lateinit var ws: WebSocket
        val frames = LinkedBlockingQueue<JsonObject>()
        val failure = LinkedBlockingQueue<Int>()
        override fun onMessage(webSocket: WebSocket, text: String) {
            frames.add(JsonParser.parseString(text).asJsonObject)
        }
        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            failure.add(response?.code ?: -1)
        }

        fun next(type: String): JsonObject {
            while (true) {
                val f = frames.poll(5, TimeUnit.SECONDS) ?: throw AssertionError("no $type frame")
                if (f["type"].asString == type) return f
            }
        }
    }

    private fun connect(d: Device): Socket {
        val s = Socket()
        s.ws = d.http.newWebSocket(Request.Builder().url(server.wsUrl()).build(), s)
        return s
    }

    private fun befriend(a: Device, b: Device) = runBlocking {
        a.social.sendFriendRequest(FriendRequestDTO(b.userId, "hi"))
        val id = b.social.getFriendRequests(1, 20).body()!!.data!!.list.first().id
        b.social.acceptFriendRequest(id)
    }

    @After
    fun stop() = server.close()

    @Test
    fun signInBySmsCodeIssuesTokensThatRefresh() = runBlocking {
        val d = Device()
        d.auth.sendSmsCode(SmsRequest("13800000001"))
        val code = server.smsSentTo("13800000001").last()
        assertEquals(400, d.auth.login(LoginRequest("13800000001", if (code == "000000") "000001" else "000000", "dev", "t")).code())
        assertEquals(429, d.auth.sendSmsCode(SmsRequest("13800000001")).code())
        val login = d.auth.login(LoginRequest("13800000001", code, "dev", "t")).body()!!.data!!
        assertTrue(login.isNewUser)
        d.token = login.accessToken
        assertEquals(login.userInfo!!.id.toString(), d.retrofit.create(UserApi::class.java).getProfile().body()!!.data!!.id)

        val refreshed = d.auth.refreshToken(RefreshTokenRequest(login.refreshToken, "dev")).body()!!.data!!
        assertEquals(401, d.call("GET", "api/v1/user/profile")["code"].asInt)
        d.token = refreshed.accessToken
        assertEquals(200, d.call("GET", "api/v1/user/profile")["code"].asInt)
        val reused = d.auth.refreshToken(RefreshTokenRequest(login.refreshToken, "dev"))
        assertEquals(401, reused.code())
    }

    @Test
    fun friendRequestAcceptedMakesBothFriendsOnce() = runBlocking {
        val a = Device().signIn("13800000002")
        val b = Device().signIn("13800000003")
        val unverified = Device().signIn("13800000015", verified = false)
        assertTrue(unverified.social.sendFriendRequest(FriendRequestDTO(b.userId, null)).body()!!.message!!.contains("实名认证"))
        a.social.sendFriendRequest(FriendRequestDTO(b.userId, "喝一杯？"))
        assertEquals(1, b.social.getPendingRequestCount().body()!!.data!!.count)
        val request = b.social.getFriendRequests(1, 20).body()!!.data!!.list.single()
        assertEquals(a.userId, request.senderId)
        assertFalse(a.social.acceptFriendRequest(request.id).body()!!.isSuccess())
        assertTrue(b.social.acceptFriendRequest(request.id).body()!!.isSuccess())
        assertEquals(listOf(b.userId), a.social.getFriends(1, 20, null).body()!!.data!!.list.map { it.userId })
        assertEquals(listOf(a.userId), b.social.getFriends(1, 20, null).body()!!.data!!.list.map { it.userId })
        assertEquals("SOCIAL_ALREADY_FRIEND", a.social.sendFriendRequest(FriendRequestDTO(b.userId, null)).body()!!.message)
        assertEquals(409, b.social.acceptFriendRequest(request.id).body()!!.code)
    }

    @Test
    fun partyCreatedAndJoinedByAFriendButNotByAStranger() = runBlocking {
        val host = Device().signIn("13800000004")
        val friend = Device().signIn("13800000005")
        val stranger = Device().signIn("13800000006")
        befriend(host, friend)
        val parties = host.retrofit.create(PartyApi::class.java)
        val joining = friend.retrofit.create(PartyApi::class.java)
        val id = parties.createParty(CreatePartyRequest("周五小酌", null, "2030-01-01T20:00:00", 2, 1)).body()!!.data!!.partyId
        assertEquals(404, stranger.retrofit.create(PartyApi::class.java).joinParty(id).body()!!.code)
        assertTrue(joining.joinParty(id).body()!!.isSuccess())
        val joined = joining.getParty(id).body()!!.data!!
        assertEquals(2, joined.currentParticipants)
        assertTrue(joined.isJoined)
        assertEquals(409, joining.joinParty(id).body()!!.code)
        assertTrue(parties.startParty(id).body()!!.isSuccess())
        assertEquals(1.0, joining.getPartyStatus(id).body()!!.data!!["status"])
        assertEquals(409, parties.startParty(id).body()!!.code)
    }

    @Test
    fun chatMessageIsAckedAndDeliveredToTheOtherUserOverTheWebSocket() {
        val a = Device().signIn("13800000007")
        val b = Device().signIn("13800000008")
        val stranger = Device().signIn("13800000009")
        befriend(a, b)
        val sa = connect(a)
        val sb = connect(b)
        val sc = connect(stranger)
        sa.next("CONNECTION_SUCCESS"); sb.next("CONNECTION_SUCCESS"); sc.next("CONNECTION_SUCCESS")
        fun chat(to: Long, text: String) = """{"type":"CHAT_MESSAGE","msgId":"m-$text","data":{"receiverId":$to,"messageType":"TEXT","content":"$text"},"timestamp":1}"""
        val ws = sa.ws
        ws.send(chat(b.userId, "干杯"))
        val ack = sa.next("MESSAGE_ACK")["data"].asJsonObject
        assertEquals("m-干杯", ack["msg_id"].asString)
        val got = sb.next("CHAT_MESSAGE")["data"].asJsonObject
        assertEquals("干杯", got["content"].asString)
        assertEquals(a.userId, got["senderId"].asLong)
        assertEquals(ack["message_id"].asLong, got["messageId"].asLong)

        ws.send(chat(stranger.userId, "hello"))
        assertEquals(3011, sa.next("ERROR")["data"].asJsonObject["code"].asInt)
        ws.send("""{"type":"HEARTBEAT","msgId":"h1","timestamp":1}""")
        assertEquals("h1", sa.next("HEARTBEAT_ACK")["msgId"].asString)

        val anonymous = Socket()
        OkHttpClient().newWebSocket(Request.Builder().url(server.wsUrl()).header("Authorization", "Bearer nope").build(), anonymous)
        assertEquals(401, anonymous.failure.poll(5, TimeUnit.SECONDS))
    }

    @Test
    fun blacklistStopsChatUntilLiftedAndGroupMessagesReachOnlyMembers() {
        val a = Device().signIn("13800000010")
        val b = Device().signIn("13800000011")
        val c = Device().signIn("13800000012")
        befriend(a, b)
        befriend(a, c)
        val sa = connect(a)
        val sb = connect(b)
        val sc = connect(c)
        listOf(sa, sb, sc).forEach { it.next("CONNECTION_SUCCESS") }
        runBlocking { a.social.blockUser(BlockUserRequest(b.userId, "吵")) }
        sb.next("BLACKLIST_NOTICE")
        sb.ws.send("""{"type":"CHAT_MESSAGE","msgId":"x1","data":{"receiverId":${a.userId},"content":"在吗"}}""")
        assertEquals(403, sb.next("ERROR")["data"].asJsonObject["code"].asInt)
        runBlocking { a.social.unblockUser(b.userId) }
        sb.ws.send("""{"type":"CHAT_MESSAGE","msgId":"x2","data":{"receiverId":${a.userId},"content":"在吗"}}""")
        assertEquals("在吗", sa.next("CHAT_MESSAGE")["data"].asJsonObject["content"].asString)

        val groups = a.retrofit.create(GroupApi::class.java)
        val group = runBlocking { groups.createGroup(CreateGroupRequest("周五局", listOf(b.userId, c.userId), 0)) }.data!!
        runBlocking { c.retrofit.create(GroupApi::class.java).leaveGroup(group.id) }
        assertEquals(c.userId, sa.next("GROUP_MEMBER_LEFT")["data"].asJsonObject["userId"].asLong)
        sa.ws.send("""{"type":"CHAT_MESSAGE","msgId":"g1","data":{"conversationId":"group_${group.id}","content":"8点见"}}""")
        sa.next("MESSAGE_ACK")
        assertEquals("group_${group.id}", sb.next("CHAT_MESSAGE")["data"].asJsonObject["conversationId"].asString)
        sc.ws.send("""{"type":"CHAT_MESSAGE","msgId":"g2","data":{"conversationId":"group_${group.id}","content":"我也去"}}""")
        assertEquals(3004, sc.next("ERROR")["data"].asJsonObject["code"].asInt)
        assertTrue(sc.frames.none { it["type"].asString == "CHAT_MESSAGE" && it["data"].asJsonObject["content"].asString == "8点见" })
    }

    @Test
    fun statusVisibilityFollowsTheFriendLevelTheAuthorGives() = runBlocking {
        val author = Device().signIn("13800000013")
        val friend = Device().signIn("13800000014")
        befriend(author, friend)
        val text = "text/plain".toMediaType()
        val status = author.retrofit.create(StatusApi::class.java)
        val photo = MultipartBody.Part.createFormData("images", "a.jpg", byteArrayOf(1, 2, 3).toRequestBody("image/jpeg".toMediaType()))
        val id = status.publishStatus(listOf(photo), "微醺".toRequestBody(text), "31.2".toRequestBody(text), "121.4".toRequestBody(text),
            "外滩".toRequestBody(text), "2".toRequestBody(text), "false".toRequestBody(text)).body()!!.data!!.statusId
        val seen = friend.retrofit.create(StatusApi::class.java)
        assertTrue(seen.getFriendsFeed(1, 20).body()!!.data!!.records.isEmpty())
        assertEquals(404, seen.getStatusDetail(id).body()!!.code)
        author.social.updateFriendLevel(friend.userId, mapOf("level" to 2))
        val feed = seen.getFriendsFeed(1, 20).body()!!.data!!.records.single()
        assertEquals(id, feed.id)
        val photoUrl = feed.photoUrls.single()
        assertEquals(3, friend.http.newCall(Request.Builder().url(photoUrl).build()).execute().use { it.body!!.bytes().size })
    }
}

