package app.chat

/** The failure types that the repositories in this package hand back are one: app.api.ApiException. */
typealias ApiException = app.api.ApiException
typealias ErrorResult = app.api.ApiException
typealias ErrorResult2 = app.api.ApiException
typealias ErrorResult4 = app.api.ApiException
typealias ErrorResult5 = app.api.ApiException
typealias ChatNetworkException = app.api.ApiException
