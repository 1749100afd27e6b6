/*
 * Wraps one page of items of any type T with its paging counts.
 */
package com.alderex.data.remote.dto

data class PagedResponse<T>(
    val content: List<T>,
    val page: Int,
    val size: Int,
    val totalElements: Long,
    val totalPages: Int,
    val hasNext: Boolean
)
