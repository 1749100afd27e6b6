/*
 * Declares one multipart POST that uploads a file part with a type field, plus an optional
 * thumbnail part and optional width, height and duration fields.
 */
package com.alderex.data.remote.api

import com.alderex.data.remote.model.ApiResponse
import com.alderex.data.remote.model.FileUploadResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface FileApi {
    /**
     * The file and thumbnail parts carry their own part names inside MultipartBody.Part, and
     * Retrofit skips any optional part or field passed as null.
     */
    @Multipart
    @POST("api/v1/files/upload")
    suspend fun uploadFile(
        @Part file: MultipartBody.Part,
        @Part("type") type: RequestBody,
        @Part thumbnail: MultipartBody.Part? = null,
        @Part("width") width: RequestBody? = null,
        @Part("height") height: RequestBody? = null,
        @Part("duration") duration: RequestBody? = null
    ): Response<ApiResponse<FileUploadResponse>>
}
