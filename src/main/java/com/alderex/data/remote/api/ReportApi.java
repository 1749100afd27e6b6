package com.alderex.data.remote.api;

import com.alderex.data.remote.model.ApiResponse;
import com.alderex.data.remote.model.SubmitReportRequest;

import de.v0_2;

import fe.a_2;
import fe.o_2;

import app.continuation.e_2;

/**
 * 举报 API
 */
public interface ReportApi {

    /**
     * Every detail the server needs goes in SubmitReportRequest; the reply carries no
     * report-specific type.
     */
    @o_2("api/v1/report")
    Object submitReport(@a_2 SubmitReportRequest request, e_2<? super v0_2<ApiResponse<hc.o_2>>> $completion);
}
