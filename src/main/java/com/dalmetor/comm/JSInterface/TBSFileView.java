package com.dalmetor.comm.JSInterface;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.smtt.sdk.TbsReaderView;

/**
 * 查看文档File需要使用的view
 */
public class TBSFileView extends FrameLayout implements TbsReaderView.ReaderCallback {

	private TbsReaderView reader ;
	public  TBSFileView(Context context)
	{
		super(context);
		// Here the reader is created but not added as a child, so nothing from it is shown.
		reader = new TbsReaderView(context, this);
	}

	public TBSFileView(Context context, AttributeSet attrs) {
		super(context, attrs);
		reader = new TbsReaderView(context, this);
		// The reader fills the whole frame.
		addView(reader,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public TBSFileView(Context context, AttributeSet attrs,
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

}
