package app.chat2

import app.error.ErrorHelper

class DeleteMessageJob(val repository: MediaSaver, val messageId: String) {
  /** The outcome goes to the chat's events (onDeleteCallback is the view model's event emitter). */
  private suspend fun emit(event: ChatAction) = (repository.onDeleteCallback as suspend (ChatAction) -> Unit)(event)

  suspend operator fun invoke() {
    // Both outcomes go through onDeleteCallback.
    repository.imRepository.pullMessages(messageId).onSuccess {
      emit(ShowMessageEvent("消息已删除"))
    }.onFailure { e ->
      emit(ShowErrorEvent(ErrorHelper.errorMessageOf("操作失败，请重试", e)))
    }
  }
}
