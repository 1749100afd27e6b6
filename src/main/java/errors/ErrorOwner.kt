package errors

/** What else may own an UploadExceptionHandler besides the chat view model (its kind 6). */
interface ErrorOwner
