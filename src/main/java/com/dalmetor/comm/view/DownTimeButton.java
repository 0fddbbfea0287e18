/*
 * Shows a countdown button. Once the request listener reports that a countdown may start, a
 * java.util.Timer posts a message every second to a Handler, which updates the label and subtracts
 * a second. When the remaining time drops below zero, the button is re-enabled. The remaining time
 * can be parked in the application-wide sessionTimes map with saveCountdown and resumed with
 * restoreCountdown, which reads what the former wrote. Outside click listeners are stored and
 * forwarded, while the view itself stays the platform listener.
 */
package com.dalmetor.comm.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.comm.application.DJApplication;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class DownTimeButton extends LinearLayout implements View.OnClickListener {

	private long ttl = 60000;// 默认60秒

	/**
	 * Remaining milliseconds; read by showCountdown and decremented only inside the Handler.
	 */
	private long mss;
	private TextView getCodeText, countdownText;
	private Timer mTimer;

	private TimerTask mTtask;
	private String STAMP = "重新发送";
	private String BUTTON = "重新发送";
	int normal;
	int active;
	
	private Map<String, Object> param=new HashMap<>();

	public void setOnTimeOverListener(OnTimeOverListener on) {
	}

	public interface OnRequestSuccessListener {
		boolean canStartCountdown();
	}

	public interface OnTimeOverListener {

	}

	/**
	 * The Handler binds to the looper of the thread that creates the view, so ticks from the
	 * Timer's background thread are handed to that thread before any view is touched.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			showCountdown();
			mss = mss - 1000;
			// Starting at 60000, the label shows 60s down to 0s (61 ticks) before mss reaches
			// -1000 and the button resets.
			if (mss < 0) {

				resetButton();

				cancelTimer();
			}
		};
	};

	private void cancelTimer() {
		if (mTtask != null) {

			mTtask.cancel();
			mTtask = null;
		}
		if(mTimer != null){
			mTimer.cancel();
		}
		mTimer = null;
	}

	private void prepareCountdown() {
		cancelTimer();
		// Drops ticks already queued by an earlier timer so they cannot decrement the fresh mss.
		mHandler.removeMessages(1);
		mss = ttl;
		mTimer = new Timer();
		mTtask = new TimerTask() {
			@Override
			public void run() {
				mHandler.sendEmptyMessage(1);
			}
		};
	}

	private void initView(Context context) {
		normal=Color.parseColor("#787D85");
		active=Color.parseColor("#06BE8C");
		
		LayoutInflater.from(context).inflate(R.layout.view_downtime, this, true);
		getCodeText = (TextView) findViewById(R.id.downTime_getCode);
		countdownText = (TextView) findViewById(R.id.downTime_countdown);
		getCodeText.setTextColor(active);
		countdownText.setTextColor(active);

	}

	private void resetButton() {
		setEnabled(true);
		countdownText.setVisibility(View.GONE);
		getCodeText.setText(BUTTON);
		getCodeText.setTextColor(active);
	}

	private void showCountdown() {
		countdownText.setVisibility(View.VISIBLE);
		countdownText.setText(mss / 1000 + "s");
		getCodeText.setText(STAMP);
		getCodeText.setTextColor(normal);
		// The disabled state keeps clicks from reaching onClick while counting.
		setEnabled(false);
	}

	public void restoreCountdown() {
		if (DJApplication.sessionTimes == null)
			return;
		if (DJApplication.sessionTimes.size() <= 0)
			return;
		// Saved remaining time minus the time elapsed since saving. For example, 30000 ms left and
		// saved 10000 ms ago gives -20000, so 20000 ms are resumed; a positive value means the
		// countdown has already run out.
		long ctime = System.currentTimeMillis()
				- DJApplication.sessionTimes.get("ctime")
				- DJApplication.sessionTimes.get("time");
		// Cleared before any later return, so a saved state is used at most once.
		DJApplication.sessionTimes.clear();
		if (ctime > 0)
			return;
		if (requestListener != null && requestListener.canStartCountdown()) {
			prepareCountdown();
			// Replaces the full ttl that prepareCountdown just set.
			mss = Math.abs(ctime);

			mTimer.schedule(mTtask, 0, 1000);

			showCountdown();
		}
	}

	public void saveCountdown() {
		if (DJApplication.sessionTimes == null)
			DJApplication.sessionTimes = new HashMap<>();
		DJApplication.sessionTimes.put("time", mss);
		DJApplication.sessionTimes.put("ctime", System.currentTimeMillis());
		cancelTimer();
	}


	public DownTimeButton(Context context) {
		super(context);
		// Passing this takes the super branch of the override below, so the view's own onClick
		// becomes the platform listener.
		setOnClickListener(this);
		initView(context);
	}

	public DownTimeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
		initView(context);

	}

	private OnRequestSuccessListener requestListener;
	private OnClickListener listener;

	@Override
	public void onClick(View v) {
		if (listener != null)
			listener.onClick(v);
	}

	public void setOnClickListener(OnClickListener l) {
		// Any other listener is stored and invoked from onClick instead of replacing this view's
		// registration.
		if (l instanceof DownTimeButton)
			super.setOnClickListener(l);
		else
			listener = l;
	}

	public void setOnRequestSuccessLIstener(final OnRequestSuccessListener l) {
		this.requestListener=l;
		// Starts a full ttl countdown at once when the listener approves; the listener is also
		// kept for restoreCountdown.
		if (l!=null&&l.canStartCountdown()) {
			prepareCountdown();
			showCountdown();
			mTimer.schedule(mTtask, 0, 1000);
		}
	}

}
