package com.dalmetor.comm.JSInterface;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

/**
 * 查看文档File需要使用的view
 */
public class SuperFileView extends FrameLayout implements TbsReaderView.ReaderCallback {

	private TbsReaderView reader ;
	private OnGetFilePathListener filePathListener;
	public  SuperFileView(Context context)
	{
		super(context);
		// The reader fills the whole frame.
		reader = new TbsReaderView(context, this);
		addView(reader,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public SuperFileView(Context context, AttributeSet attrs) {
		super(context, attrs);
		reader = new TbsReaderView(context, this);
		// The reader fills the whole frame.
		addView(reader,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public SuperFileView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		reader = new TbsReaderView(context, this);
		addView(reader,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Every reader action is ignored.
	 */
	@Override
	public void onCallBackAction(Integer actionType, Object obj1, Object obj2) {
		
	}

	public void setOnGetFilePathListener(OnGetFilePathListener listener) {
		this.filePathListener = listener;
	}

	/**
	 * Asks the listener for the file to show; it answers with displayFile.
	 */
	public void show() {
		if (filePathListener != null) {
			filePathListener.onGetFilePath(this);
		}
	}

	/**
	 * Readies the reader for the file's type (by file extension) and opens the file in it; a
	 * reader that cannot show the file says so through the callback.
	 */
	public void displayFile(File file) {
		String name = file.getName();
		String ext = name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.') + 1);
		Bundle bundle = new Bundle();
		bundle.putString("filePath", file.getPath());
		bundle.putString("tempPath", file.getParent());
		reader.preOpen(ext, false);
		reader.openFile(bundle);
	}

	public void stopDisplay() {
		reader.onStop();
	}

	public interface OnGetFilePathListener {
		void onGetFilePath(SuperFileView fileView);
	}
}
