package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/** 文件上传结果：文件、原图与缩略图的地址。 */
data class FileUploadResponse(
    @SerializedName("url") val url: String,
    @SerializedName("original_url") val originalUrl: String? = null,
    @SerializedName("thumbnail_url") val thumbnailUrl: String? = null
)
