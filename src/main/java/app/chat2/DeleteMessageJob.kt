package app.chat2

import app.cache.ImageCompressor

class DeleteMessageJob(val repository: MediaSaver, val messageId: String) {
  suspend operator fun invoke() {
    // Both outcomes go through onDeleteCallback.
    repository.imRepository.pullMessages(messageId).onSuccess {
      repository.onDeleteCallback(ShowMessageEvent("消息已删除"))
    }.onFailure { e ->
      repository.onDeleteCallback(ShowErrorEvent(ImageCompressor.errorMessageOf("操作失败，请重试", e)))
    }
  }
}
