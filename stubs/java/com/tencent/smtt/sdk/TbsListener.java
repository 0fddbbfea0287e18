// Stand-in for the Tencent X5/TBS browser core's TbsListener (com.tencent.smtt.sdk): download and install progress of the X5 core, which never starts here.
package com.tencent.smtt.sdk;

public interface TbsListener {

    void onDownloadFinish(int errorCode);

    void onInstallFinish(int errorCode);

    void onDownloadProgress(int progress);
}
