package com.alderex.data.remote.model;

import com.google.gson.annotations.SerializedName;

/** The envelope of every API reply: code 200 is success, message says why not, data is the payload. */
public final class ApiResponse<T> {
    @SerializedName("code")
    private final int code;
    @SerializedName("message")
    private final String message;
    @SerializedName("data")
    private final T data;

    public ApiResponse(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 200;
    }
}
