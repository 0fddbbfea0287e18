// Stand-in for the Tencent X5/TBS browser core's TbsReaderView (com.tencent.smtt.sdk): documents are read by the X5 core, which is not available here, so no file can be opened.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * preOpen answers false for every file type; openFile shows that the file can't be read and
 * tells the callback.
 */
public class TbsReaderView extends FrameLayout {

    public static final int READER_OPEN_FAILED = 5001;

    private final ReaderCallback callback;

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        this.callback = callback;
    }

    public boolean preOpen(String fileExt, boolean needDownload) {
        return false;
    }

    public void openFile(Bundle params) {
        removeAllViews();
        TextView message = new TextView(getContext());
        message.setGravity(Gravity.CENTER);
        message.setText("无法打开文件：缺少文档阅读内核");
        addView(message, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (callback != null) {
            callback.onCallBackAction(READER_OPEN_FAILED, params, null);
        }
    }

    public void onStop() {
        removeAllViews();
    }

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }
}
