/*
 * Each name here is a typealias, not a subclass, so every one resolves to app.api.ApiException: an
 * is-check or catch clause on any of them matches all of them, and overloads cannot be told apart
 * by these names.
 */
package app.chat

/** The failure types that the repositories in this package hand back are one: app.api.ApiException. */
typealias ApiException = app.api.ApiException
/**
 * ErrorResult to ErrorResult5 are the same type, so a value built as one can be caught or checked
 * as any other.
 */
typealias ErrorResult = app.api.ApiException
typealias ErrorResult2 = app.api.ApiException
typealias ErrorResult3 = app.api.ApiException
typealias ErrorResult4 = app.api.ApiException
typealias ErrorResult5 = app.api.ApiException
typealias ChatNetworkException = app.api.ApiException
typealias FriendListError = app.api.ApiException
typealias MessageException = app.api.ApiException
typealias PartyException = app.api.ApiException
typealias PartyError = app.api.ApiException
typealias AuthException = app.api.ApiException
typealias DownloadException = app.api.ApiException
typealias StatusException = app.api.ApiException
typealias StatusError = app.api.ApiException
typealias SocialException = app.api.ApiException
typealias SocialError = app.api.ApiException
typealias SocialApiException = app.api.ApiException
typealias MessageApiException = app.api.ApiException
typealias InvitationException = app.api.ApiException
typealias UserApiException = app.api.ApiException
typealias SettingsError = app.api.ApiException
typealias RealNameAuthException = app.api.ApiException
typealias AuditResultException = app.api.ApiException
typealias GroupOperationException = app.api.ApiException
/**
 * The name-based aliases below carry no extra fields or message rules; they are ApiException too.
 */
typealias FailureMessage = app.api.ApiException
typealias HttpException = app.api.ApiException
typealias VipErrorResult = app.api.ApiException
typealias FailureWithMessage = app.api.ApiException
