// Stand-in for the Tencent GDT ad SDK's answer to a download-confirm question.
package com.qq.e.comm.compliance;

public interface DownloadConfirmCallBack {
    void onConfirm();

    void onCancel();
}
