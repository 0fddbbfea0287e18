/*
 * Shows a new-order notice that can appear over the lock screen and wake the display. onCreate
 * fills a title and detail from the intent extras "orderTitle" and "orderContent", wakes the
 * screen, sets window flags to show over the lock screen, and turns off the system keyguard
 * through a KeyguardLock. onDestroy turns the keyguard back on using that same lock. Two taps on
 * the content area within one second open MainActivity with the stored messageType; the close
 * button just finishes this screen.
 */
package com.dalmetor.comm.activity;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.comm.base.BaseActivity;

public class LockActivity extends BaseActivity implements View.OnTouchListener {

	/** 双击计数 */
	private int tapCount = 0;
	/**
	 * Times in milliseconds of the first and second tap in the current pair; both are reset to 0
	 * after every second tap.
	 */
	private long firstTapTime;
	private long secondTapTime;

	/**
	 * Read in onCreate from the "messageType" extra and forwarded unchanged when the double tap
	 * opens MainActivity.
	 */
	private int messageType;

	/**
	 * Kept so that onDestroy can re-enable the keyguard; it stays null if onCreate never reached
	 * disableKeyguard.
	 */
	private KeyguardManager.KeyguardLock kl;

    private void disableKeyguard() {
        // 通过KeyguardManager对象来调用disableKeyguard方法禁用系统默认所带的锁屏界面
        KeyguardManager km = (KeyguardManager) this.getSystemService(Context.KEYGUARD_SERVICE);
        kl = km.newKeyguardLock("");
        kl.disableKeyguard();
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
		setContentView(R.layout.lock);

        Intent intent = getIntent();
        // A missing extra gives null, which the text views show as empty.
        String strTitle = intent.getStringExtra("orderTitle");
        String strContent = intent.getStringExtra("orderContent");
        LinearLayout lockView = (LinearLayout) findViewById(R.id.lock_view);
        LinearLayout txtContent = (LinearLayout) findViewById(R.id.txt_content);
        TextView txtTitle = (TextView) findViewById(R.id.txt_title);
        TextView txtDetail = (TextView) findViewById(R.id.detail);
        txtTitle.setText(strTitle);
        txtDetail.setText(strContent);


        // Only the content block counts taps; touches elsewhere on the screen are not counted.
        txtContent.setOnTouchListener(this);

        ImageView btnClose = (ImageView) findViewById(R.id.close);
        btnClose.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                finish();
            }
        });


        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired; the lock is
        // released right away, so it does not hold the screen on afterwards.
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "SimpleTimer");
        wl.acquire();
        wl.release();
        // 把该窗口设定成无键盘,无锁屏

        Window win = getWindow();
        // These flags let this window show over the lock screen, dismiss a non-secure keyguard and
        // turn the screen on while the window is visible.
        win.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        disableKeyguard();
        // Defaults to 4 when the starting intent has no "messageType" extra.
        messageType = getIntent().getIntExtra("messageType", 4);
        getIntent().getStringExtra("intent");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with disableKeyguard in onCreate so the system lock screen returns once this
		// notice closes.
		if (kl != null) {
			kl.reenableKeyguard();
		}

	}

    @Override
    public void onResume() {
        super.onResume();

    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only finger-down events count, so the move and up events of a tap do not add to the
		// count.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			tapCount++;

			if (tapCount == 1) {
				firstTapTime = System.currentTimeMillis();
			} else if (tapCount == 2) {
				secondTapTime = System.currentTimeMillis();

				// Example: first tap at t=0 and second at t=700 ms opens MainActivity; if the
				// second tap comes at t=1500 ms nothing opens, and because the counters are reset,
				// the next tap starts a new pair.
				if (secondTapTime - firstTapTime < 1000) {
                    Intent intentNew = new Intent();
                    // 设置上跟语聊相关的参数
                    intentNew.putExtra("messageType", messageType);
                    // The "intent" extra carries the marker "gotoConversation" for MainActivity
                    // alongside the message type.
                    intentNew.putExtra("intent", "gotoConversation");
                    intentNew.setClass(this, MainActivity.class);
                    startActivity(intentNew);
				}
				tapCount = 0;
				firstTapTime = 0;
				secondTapTime = 0;
			}

		}
		// Returning true consumes every touch on the content block, so it always receives the
		// following events of each gesture.
		return true;
	}

    @Override
    public String getPageName() {
        return "新订单提醒";
    }
}
