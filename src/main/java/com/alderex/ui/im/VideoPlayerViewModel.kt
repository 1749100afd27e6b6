package com.alderex.ui.im

import androidx.lifecycle.ViewModel

import dagger.hilt.android.lifecycle.HiltViewModel

import db.ImRepository

import javax.inject.Inject

import video.VideoCacheFactory

/**
 * 视频播放器 ViewModel
 *
 * 职责：
 * - 通过 IMRepository 解析播放地址
 * - 提供 VideoCacheFactory
 *
 * @param videoCacheFactory 视频缓存工厂
 * @param imRepository      IM 仓库
 */
@HiltViewModel
class VideoPlayerViewModel @Inject constructor(
    private val videoCacheFactory: VideoCacheFactory,
    private val imRepository: ImRepository
) : ViewModel() {

    /**
     * 解析视频播放地址
     *
     * @param fileUuid 远端文件 UUID
     * @return 解析结果
     */
    suspend fun resolveVideoUrl(fileUuid: String): Result<String> {
        // The repository's save-media permission check (runSync); on success the address is handed back.
        return imRepository.runSync(fileUuid).map { fileUuid }
    }

    /**
     * 获取视频缓存工厂
     */
    fun getVideoCacheFactory(): VideoCacheFactory = videoCacheFactory
}
