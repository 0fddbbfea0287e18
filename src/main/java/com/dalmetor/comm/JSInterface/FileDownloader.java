/*
 * Downloads a file from a URL into the app directory on a background thread and then shows it in a
 * SuperFileView, with progress reported in a horizontal ProgressDialog. download() builds a local
 * file name from the last URL segment, checks that the name resolves inside the app directory, and
 * then streams the response into that file. The worker thread talks to the UI only through Handler
 * messages: 0 sets the dialog maximum, 1 updates progress, and 2 closes the dialog and either
 * shows the file or, when obj is null, shows a failure toast. fileLength, downedLength and
 * localFile are shared between the worker thread and the Handler. release() drops any queued
 * messages so that no later update reaches the dialog or the view.
 */
package com.dalmetor.comm.JSInterface;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dalmetor.util.StorageUtils;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.lib.util.StringUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class FileDownloader {

    private String TAG = FileDownloader.class.getSimpleName();
    private Context context;
    private String url;
    private ProgressDialog progressDialog;
    private SuperFileView fileView;

    //文件总长度
    private int fileLength = 0;
    //已经下载了的
    private int downedLength = 0;
    private String fileName = "";
    /**
     * Set on the calling thread before the worker starts; the worker may replace it after deleting
     * a stale copy, and the Handler receives the final value through message 2.
     */
    File localFile = null;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * the dialog and view updates below run on that thread rather than on the download thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    //开始下载
                    if (progressDialog != null) {
                        progressDialog.setMax(fileLength);
                    }
                    break;
                case 1:
                    //下载中
                    if (progressDialog != null) {
                        progressDialog.setProgress(downedLength);
                        // Closes the dialog once the bytes read reach the reported length, which
                        // can happen before the completion message arrives.
                        if (downedLength >= fileLength) {
                            progressDialog.dismiss();
                        }
                    }
                    Log.d(TAG, "=========> downedFileLength=" + downedLength + "======>fileLength=" + fileLength);
                    break;
                case 2:

                    //下载完成
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // A null file is how both the directory check and any exception in the worker
                    // signal failure.
                    final File file = (File) msg.obj;
                    if (file == null) {
                        ToastUtils2.showCenterToast(context, "文件打开失败请重试！");
                    } else {
                        // The file is not displayed directly; the view calls this listener back
                        // with itself, and only then is the downloaded file handed to it.
                        fileView.setOnGetFilePathListener(new SuperFileView.OnGetFilePathListener() {
                            @Override
                            public void onGetFilePath(SuperFileView mSuperFileView) {
                                mSuperFileView.displayFile(file);
                            }
                        });
                        fileView.show();
                    }

                    break;

            }
        }
    };

    public FileDownloader(final Context context, final String url, final SuperFileView fileView) {
        this.context = context;
        this.url = url;
        this.fileView = fileView;
    }


    public void download() {
        final File appDir = StorageUtils.getAppDirectory(context);
        // The extracted name keeps its leading "/", for example "/report.pdf", and the URL
        // encoding below relies on that by skipping the first character.
        String name = url.substring(url.lastIndexOf("/"));
        if (StringUtils.isSpecialName(name)) {
            String formattedName = StringUtils.formatName(name);
            if (formattedName.contains("/")) {
                String[] fileNameStrs = formattedName.split("/");
                if (fileNameStrs.length > 1) {
                    // Takes the piece after the first "/" of the formatted name and prefixes it
                    // with "retailhub"; a formatted name with no "/", or one that splits into a
                    // single piece, is prefixed whole.
                    fileName = "retailhub" + fileNameStrs[1];
                } else {
                    fileName = "retailhub" + formattedName;
                }
            } else {
                fileName = "retailhub" + formattedName;
            }
        } else {
            fileName = name;
        }

        localFile = new File(appDir.getAbsolutePath(), fileName);
        // Fails early through message 2, before any dialog or thread exists, when the resolved
        // local path does not lie inside the app directory.
        if (!isInsideDirectory(appDir, localFile)) {
            Message msg = new Message();
            msg.what = 2;
            msg.obj = null;
            handler.sendMessage(msg);
            return;
        }
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("下载提示");
        progressDialog.setMessage("当前下载进度：");
        progressDialog.setCancelable(true);
        progressDialog.show();

        // 启动线程下载文件
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                InputStream inputStream = null;
                FileOutputStream outputStream = null;
                try {
                    // Only the last path segment is encoded: for ".../docs/my file.pdf" the name
                    // "my file.pdf" encodes to "my+file.pdf", and replacing "+" with "%20" gives
                    // "my%20file.pdf", while a literal "+" in the name was already encoded as
                    // "%2B".
                    String realUrl = url.substring(0, url.lastIndexOf("/") + 1) + URLEncoder.encode(name.substring(1), "UTF-8").replace("+", "%20");
                    URL url = new URL(realUrl);
                    //拿到连接
                    connection = (HttpURLConnection) url.openConnection();
                    connection.connect();


                    inputStream = connection.getInputStream();
                    File file = new File(appDir.getAbsolutePath());

                    // getContentLength() returns -1 when the server sends no length, and the reuse
                    // check and the early loop exit below then never match.
                    fileLength = connection.getContentLength();//文件总长度
                    if (!file.exists()) {
                        file.mkdir();
                    }

                    // A local copy whose size equals the reported length is shown as it is, and
                    // the response body is not read.
                    if (localFile.exists()) {
                        if (localFile.length() == fileLength) {
                            Message msg = new Message();
                            msg.what = 2;
                            msg.obj = localFile;
                            handler.sendMessage(msg);
                            return;
                        }

                        // A local copy with a different size is deleted and the download starts
                        // again from scratch.
                        localFile.delete();
                        localFile = new File(appDir.getAbsolutePath(), fileName);
                    }

                    outputStream = new FileOutputStream(localFile);
                    byte[] buffer = new byte[1024];
                    int len;


                    // Sent before the first read so the dialog maximum is set before any progress
                    // update arrives.
                    Message msgStart = new Message();
                    msgStart.what = 0;
                    msgStart.obj = localFile;
                    handler.sendMessage(msgStart);

                    while ((len = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, len);
                        downedLength = downedLength + len;
                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessage(msg);
                        // Stops reading once the reported length has been reached; with an unknown
                        // length (-1) the loop runs until the stream ends.
                        if (fileLength > 0 && downedLength >= fileLength) {
                            break;
                        }
                    }

                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = localFile;
                    handler.sendMessage(msg);

                    outputStream.flush();
                    outputStream.close();
                    inputStream.close();

                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = null;
                    handler.sendMessage(msg);
                } finally {
                    // Runs on every exit path, including the early return for a reused file;
                    // closeQuietly ignores null streams.
                    closeQuietly(outputStream);
                    closeQuietly(inputStream);
                    if (connection != null) {
                        connection.disconnect();
                    }
                }

            }
        });
        thread.start();
    }


    /**
     * Should be called when the host screen goes away, so that messages still queued by the worker
     * are not delivered to a dialog or view that is gone.
     */
    public void release(){
        handler.removeCallbacksAndMessages(null);
        progressDialog = null;
    }

    /**
     * Compares canonical paths, with "." and ".." resolved, and appends the separator so that a
     * sibling with the same prefix does not pass: with the directory "/data/app", "/data/app/x"
     * passes, while "/data/app2/x" and the directory itself fail; an IOException counts as
     * outside.
     */
    private boolean isInsideDirectory(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(dirPath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Closes the given stream if it is not null and only logs an IOException, so the cleanup in
     * the finally block cannot throw.
     */
    private void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
