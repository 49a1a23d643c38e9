// Stand-in for the Tencent GDT ad SDK's download-compliance hook of an ad view.
package com.qq.e.comm.compliance;

public interface ApkDownloadComplianceInterface {
    void setDownloadConfirmListener(DownloadConfirmListener listener);
}
