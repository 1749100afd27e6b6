/*
 * Creates RPC proxies for a bug-track service and a data-report service from one shared config.
 * The constructor passes its string argument to the config and then asks the factory for both
 * interfaces. The instance and lastResult fields are static, so every user of the class shares
 * them.
 */
package app.report;

import android.content.Context;

import com.alipay.android.phone.mrpc.core.aa_2;
import com.alipay.android.phone.mrpc.core.h_2;
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

public final class RpcReportClient {
    public static RpcReportClient instance;
    public static DataReportResult lastResult;
    public BugTrackMessageService bugTrackService = null;
    public DataReportService dataReportService = null;
    public RpcReportClient(Context context, String str) {
        aa_2 rpcConfig = new aa_2();
        rpcConfig.a(str);
        h_2 rpcFactory = new h_2(context);
        this.bugTrackService = rpcFactory.a(BugTrackMessageService.class, rpcConfig);
        this.dataReportService = rpcFactory.a(DataReportService.class, rpcConfig);
    }
}
