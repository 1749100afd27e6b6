/*
 * Wraps PartyApi calls for party pages, single parties and lookups by code, and each method
 * returns a Result instead of throwing. Every method switches to Dispatchers.IO and follows the
 * same ladder. A non-2xx status gives ErrorResult2 with that status and
 * ImageCompressor.httpErrorMessage. A 2xx reply whose wrapper is null or unsuccessful gives the
 * wrapper message with code 0. I/O errors give a fixed network message, and any other exception is
 * sent to Sentry first. The only state is api, so the calls can run in any order.
 */
package app.chat

import app.cache.ImageCompressor
import com.alderex.data.remote.api.PartyApi
import com.alderex.data.remote.model.PartyDetailInfo
import com.alderex.data.remote.model.PartyInfo
import com.alderex.data.remote.model.PartyListResponse
import io.sentry.Sentry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

/** The invitation, created-party and participation calls run on the same repository. */
typealias PartyInvitationRepository = PartyRepository2
/**
 * Both aliases name the same class, so code written against either alias gets every method below.
 */
typealias CreatedPartyRepository = PartyRepository2
typealias ParticipationRepository = PartyRepository2

class PartyRepository2(val api: PartyApi) {

    /**
     * status and pageSize go to listParties unchanged; a null pageSize is passed on as null,
     * leaving the page size to PartyApi.
     */
    suspend fun searchParties(
        status: Int,
        page: Int,
        pageSize: Int?
    ): Result<PartyListResponse> = withContext(Dispatchers.IO) {
        try {
            val response = api.listParties(status = status, page = page, pageSize = pageSize)
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null && body.isSuccess()) {
                    val pageData = body.data
                    // A successful wrapper without data is still a failure here, so a success
                    // always holds a non-null page.
                    if (pageData != null) {
                        Result.success(pageData)
                    } else {
                        Result.failure(ErrorResult2("搜索失败：响应数据为空", 0))
                    }
                } else {
                    Result.failure(ErrorResult2(body?.message ?: "搜索失败", 0))
                }
            } else {
                Result.failure(
                    ErrorResult2(
                        ImageCompressor.httpErrorMessage(response.code(), ""),
                        response.code()
                    )
                )
            }
        } catch (e: IOException) {
            // IOException is caught before Exception, so network failures never reach Sentry. This
            // text is fixed rather than built by ErrorHelper.networkErrorMessage as the
            // continuations do.
            Result.failure(ErrorResult2("网络不可用，请检查网络后重试", 0))
        } catch (e: Exception) {
            Sentry.captureException(e)
            Result.failure(ErrorResult2("操作失败，请稍后重试", 0))
        }
    }

    /**
     * Sends the same request as searchParties, with type as status and pageSize fixed at 10. For
     * example, type 2 and page 3 ask listParties for status 2, page 3, ten items.
     */
    suspend fun loadPartyPage(type: Int, page: Int): Result<PartyListResponse> =
        withContext(Dispatchers.IO) {
            try {
                val response = api.listParties(status = type, page = page, pageSize = 10)
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null && body.isSuccess()) {
                        val pageData = body.data
                        if (pageData != null) {
                            Result.success(pageData)
                        } else {
                            Result.failure(ErrorResult2("加载失败：响应数据为空", 0))
                        }
                    } else {
                        Result.failure(ErrorResult2(body?.message ?: "加载失败", 0))
                    }
                } else {
                    Result.failure(
                        ErrorResult2(
                            ImageCompressor.httpErrorMessage(response.code(), ""),
                            response.code()
                        )
                    )
                }
            } catch (e: IOException) {
                Result.failure(ErrorResult2("网络不可用，请检查网络后重试", 0))
            } catch (e: Exception) {
                Sentry.captureException(e)
                Result.failure(ErrorResult2("操作失败，请稍后重试", 0))
            }
        }

    /**
     * Sends exactly the request that loadPartyPage sends, listParties with type as status and
     * pageSize 10, and maps the reply the same way. The result is therefore a PartyListResponse
     * page.
     */
    suspend fun getPartyDetail(type: Int, page: Int): Result<PartyListResponse> =
        withContext(Dispatchers.IO) {
            try {
                val response = api.listParties(status = type, page = page, pageSize = 10)
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null && body.isSuccess()) {
                        val pageData = body.data
                        if (pageData != null) {
                            Result.success(pageData)
                        } else {
                            Result.failure(ErrorResult2("加载失败：响应数据为空", 0))
                        }
                    } else {
                        Result.failure(ErrorResult2(body?.message ?: "加载失败", 0))
                    }
                } else {
                    Result.failure(
                        ErrorResult2(
                            ImageCompressor.httpErrorMessage(response.code(), ""),
                            response.code()
                        )
                    )
                }
            } catch (e: IOException) {
                Result.failure(ErrorResult2("网络不可用，请检查网络后重试", 0))
            } catch (e: Exception) {
                Sentry.captureException(e)
                Result.failure(ErrorResult2("操作失败，请稍后重试", 0))
            }
        }

    /**
     * The declared type allows null, but null data becomes a failure below, so a success here
     * always holds a PartyDetailInfo.
     */
    suspend fun fetchPartyById(partyId: Long): Result<PartyDetailInfo?> = withContext(Dispatchers.IO) {
        try {
            val response = api.getPartyById(partyId)
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null && body.isSuccess()) {
                    val data = body.data
                    if (data != null) {
                        Result.success(data)
                    } else {
                        Result.failure(ErrorResult2("加载失败：响应数据为空", 0))
                    }
                } else {
                    Result.failure(ErrorResult2(body?.message ?: "加载失败", 0))
                }
            } else {
                Result.failure(
                    ErrorResult2(
                        ImageCompressor.httpErrorMessage(response.code(), ""),
                        response.code()
                    )
                )
            }
        } catch (e: IOException) {
            Result.failure(ErrorResult2("网络不可用，请检查网络后重试", 0))
        } catch (e: Exception) {
            Sentry.captureException(e)
            Result.failure(ErrorResult2("操作失败，请稍后重试", 0))
        }
    }

    /**
     * Also calls listParties with status = type and pageSize 10, the same as loadPartyPage and
     * getPartyDetail, down to the failure texts.
     */
    suspend fun getPartyStatus(type: Int, page: Int): Result<PartyListResponse> =
        withContext(Dispatchers.IO) {
            try {
                val response = api.listParties(status = type, page = page, pageSize = 10)
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null && body.isSuccess()) {
                        val pageData = body.data
                        if (pageData != null) {
                            Result.success(pageData)
                        } else {
                            Result.failure(ErrorResult2("加载失败：响应数据为空", 0))
                        }
                    } else {
                        Result.failure(ErrorResult2(body?.message ?: "加载失败", 0))
                    }
                } else {
                    Result.failure(
                        ErrorResult2(
                            ImageCompressor.httpErrorMessage(response.code(), ""),
                            response.code()
                        )
                    )
                }
            } catch (e: IOException) {
                Result.failure(ErrorResult2("网络不可用，请检查网络后重试", 0))
            } catch (e: Exception) {
                Sentry.captureException(e)
                Result.failure(ErrorResult2("操作失败，请稍后重试", 0))
            }
        }

    /**
     * One page (type) of all parties, categoryId its size. Null data in a successful wrapper is returned as
     * success(null), not as a failure.
     */
    suspend fun fetchPartyRange(type: Long, categoryId: Long): Result<List<PartyInfo>?> =
        withContext(Dispatchers.IO) {
            try {
                // status is sent as null. Long.toInt keeps only the low 32 bits, so type
                // 4294967298 becomes page 2.
                val response = api.listParties(
                    status = null,
                    page = type.toInt(),
                    pageSize = categoryId.toInt()
                )
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null && body.isSuccess()) {
                        // Null records inside present data also give success(null). Callers get
                        // the record list itself, not the page wrapper, so they lose its paging
                        // fields.
                        val list = body.data?.records
                        Result.success(list)
                    } else {
                        Result.failure(ErrorResult2(body?.message ?: "加载失败", 0))
                    }
                } else {
                    Result.failure(
                        ErrorResult2(
                            ImageCompressor.httpErrorMessage(response.code(), ""),
                            response.code()
                        )
                    )
                }
            } catch (e: IOException) {
                Result.failure(ErrorResult2("网络不可用，请检查网络后重试", 0))
            } catch (e: Exception) {
                Sentry.captureException(e)
                Result.failure(ErrorResult2("操作失败，请稍后重试", 0))
            }
        }

    /**
     * partyId and userId go straight to api.fetchPartyByCode. The wrapper's data is returned as
     * the list itself, so a successful reply with no data gives success(null) rather than a
     * failure.
     */
    suspend fun fetchPartyByCode(
        partyId: Long,
        userId: String
    ): Result<List<PartyInfo>?> = withContext(Dispatchers.IO) {
        try {
            val response = api.fetchPartyByCode(partyId, userId)
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null && body.isSuccess()) {
                    val list = body.data
                    Result.success(list)
                } else {
                    Result.failure(ErrorResult2(body?.message ?: "加载失败", 0))
                }
            } else {
                Result.failure(
                    ErrorResult2(
                        ImageCompressor.httpErrorMessage(response.code(), ""),
                        response.code()
                    )
                )
            }
        } catch (e: IOException) {
            Result.failure(ErrorResult2("网络不可用，请检查网络后重试", 0))
        } catch (e: Exception) {
            // Only unexpected exceptions reach Sentry. The caller sees a generic message and code
            // 0, and the exception itself is not passed into ErrorResult2.
            Sentry.captureException(e)
            Result.failure(ErrorResult2("操作失败，请稍后重试", 0))
        }
    }
}
