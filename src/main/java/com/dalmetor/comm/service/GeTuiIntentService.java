/*
 * Receives push-service callbacks, turns transmitted payloads into local notifications and in-app
 * broadcasts, and logs the other SDK events. onReceiveMessageData acknowledges each message,
 * decodes the payload bytes and passes them to handlePayload. handlePayload checks stored settings
 * and dispatches by prefix to order, notice or face-recognition handling. Order and notice parsing
 * write instance fields that showMessageNotification and startLockActivity later read, so parsing
 * must run before display. Whether a notification is posted depends on lock and foreground state,
 * and wakeUpScreen briefly lights the screen.
 */
package com.dalmetor.comm.service;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.dalmetor.R;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.activity.LockActivity;
import com.dalmetor.comm.activity.MainActivity;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.member.activity.MemberBingdingActivity;
import com.dalmetor.member.activity.MemberToStoreActivity;
import com.dalmetor.member.entity.message.MsgFaceAtom;
import com.dalmetor.smart.message.activity.MessageDetailActivity;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;

import java.util.List;

public class GeTuiIntentService extends GTIntentService {
	/**
	 * Never reassigned here; it is passed as the "messageType" extra to MainActivity and
	 * LockActivity.
	 */
	private int messageType=4;
	/**
	 * These fields are filled by handlePayload and read back by the display methods. They persist
	 * between calls, so a notice leaves the previous order's values in place.
	 */
	private String orderContent;
	private String orderTitle;
	private String messageTitle;
	private String orderId;
	private String msgId;
	/**
	 * Called from onReceiveCommandResult when the action is 10006; it only writes the feedback
	 * fields to the log.
	 */
	private void logFeedbackResult(FeedbackCmdMessage message) {
		String appid = message.getAppid();
		String taskid = message.getTaskId();
		String actionid = message.getActionId();
		String result = message.getResult();
		long timestamp = message.getTimeStamp();
		String cid = message.getClientId();

		Log.d("GetuiSdkDemo", "onReceiveCommandResult -> " + "appid = " + appid + "\ntaskid = " + taskid
				+ "\nactionid = " + actionid + "\nresult = " + result + "\ncid = " + cid + "\ntimestamp = "
				+ timestamp);
	}
	/**
	 * Treats the keyguard restricting input as the screen being locked.
	 */
	public static final boolean isScreenLocked(Context c) {
		KeyguardManager mKeyguardManager = (KeyguardManager) c.getSystemService(Context.KEYGUARD_SERVICE);
		return mKeyguardManager.inKeyguardRestrictedInputMode();
	}
	/**
	 * Parses the JSON that follows the "face_" marker and builds a text for either a store entry
	 * or a face-binding request. It then posts notification id 1, broadcasts the raw JSON inside
	 * the app and wakes the screen. Any exception, including a failed parse, only prints a stack
	 * trace.
	 */
	private void showMemberFaceNotification(String payload,Context context) {
		LocalStorage localStorage=new LocalStorage(context);
		Log.d("GetuiSdkDemo", "===="+ payload);
		String text=payload;
		String faceJson="";
		if (payload.contains("face_")){
			// For "face_{...}" the substring starts right after the marker, so faceJson holds only
			// the JSON text.
			faceJson=payload.substring(payload.indexOf("face_")+"face_".length());
		}
		try {
			// Fallback name used when the event carries no custom name.
			String name="顾客";
			String faceType="";
			MsgFaceAtom faceAtom=JsonUtil.getInstance().fromJson(faceJson, MsgFaceAtom.class);
			if(faceAtom.getEnter()!=null){
				if(faceAtom.getEnter().getCustomName()!=null){
					name=faceAtom.getEnter().getCustomName();
				}
				if(faceAtom.getEnter().getCustomGrade()!=null){
					faceType=faceAtom.getEnter().getCustomGrade();
				}else{
					// With no grade, a member status of "1" adds the "会员" prefix. A null
					// faceAtom lands in the catch below, and no notification or broadcast is
					// sent.
					if("1".equals(faceAtom.getEnter().getMemberStatus())){
						faceType="会员";
					}
				}
				// For example, with a null grade, member status "1" and name "张三", the text is
				// "会员张三到店了~~". With no name and no grade, it is "顾客到店了~~".
				text=faceType+name+"到店了~~";
			}else if(faceAtom.getBind()!=null){
				if(faceAtom.getBind().getCustomName()!=null){
					name=faceAtom.getBind().getCustomName();
				}
				if(faceAtom.getBind().getCustomGrade()!=null){
					faceType=faceAtom.getBind().getCustomGrade();
				}
				// A bind event gets no member-status prefix, only the grade when one is present.
				text=faceType+name+"需要绑定人脸哦~~";
			}
			NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(this.NOTIFICATION_SERVICE);
			if (null == mNotificationManager) {
				return;
			}
			// showMessageNotification uses the same id 1, so each new notification from either
			// path replaces the one currently shown.
			int notifyId = 1;
			NotificationCompat.Builder localBuilder;
			// On Android 8.0 and later the "default" channel must exist before the builder can use
			// its id. The same channel is registered in showMessageNotification.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
				NotificationChannel notificationChannel = new NotificationChannel("default", "Primary Channel", NotificationManager.IMPORTANCE_DEFAULT);
				notificationChannel.setLightColor(Color.GREEN);
				notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
				mNotificationManager.createNotificationChannel(notificationChannel);
				localBuilder = new NotificationCompat.Builder(context, "default");
			} else {
				localBuilder = new NotificationCompat.Builder(context);
			}
			Intent   tapIntent = null;
			// Bind is checked before enter here, while the text above checks enter first. When
			// both are present, the text describes the entry but a tap opens the binding screen.
			if(faceAtom.getBind()!=null){
				tapIntent=new Intent(context,MemberBingdingActivity.class);
			}else if(faceAtom.getEnter()!=null){
				tapIntent=new Intent(context,MemberToStoreActivity.class);
				// Member status maps to STATE this way: empty gives 0, "0" gives 2 and "1" gives
				// 1. Any other value keeps 0.
				int flag = 0;
				String ms=faceAtom.getEnter().getMemberStatus();
				if (StringUtils.isEmpty(ms)) {// 空字符串
					flag = 0;
				} else if (StringUtils.toInt(ms) == 0) {
					flag = 2;
				} else if (StringUtils.toInt(ms) == 1) {// 会员
					flag = 1;
				}
				Log.d("GetuiSdkDemo", "STATE===>"+ flag);
				tapIntent.putExtra("STATE",flag);
			}else {
				// With neither enter nor bind, nothing is posted and no broadcast is sent.
				return;
			}
			// A tap brings an existing instance of the target activity forward instead of stacking
			// a new one.
			tapIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// Request code 0 with FLAG_UPDATE_CURRENT means a later notification for the same
			// activity replaces the extras of the earlier pending intent.
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0, tapIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			localBuilder.setContentTitle("会员消息");
			localBuilder.setContentText(text);
			localBuilder.setContentIntent(contentIntent);
			localBuilder.setTicker("会员消息:"+text);
			localBuilder.setWhen(System.currentTimeMillis());
			localBuilder.setDefaults(NotificationCompat.DEFAULT_ALL);
			localBuilder.setSmallIcon(R.mipmap.little_icon);
			Notification mNotification = localBuilder.build();
			mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
			mNotificationManager.notify(notifyId, mNotification);
			// The broadcast is limited to this app's package and is sent only after the
			// notification has been posted.
			Intent intent = new Intent();
			intent.putExtra("face_member", faceJson);
			intent.setAction("action.member.face.bind.msg");
			intent.setPackage(context.getPackageName());
			context.sendBroadcast(intent);
			wakeUpScreen(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Flag "0" shows an order using the order fields, and flag "1" shows a notice using msgId and
	 * messageTitle. A notification is posted only when the screen is locked or the app is in the
	 * background. Either way, an unread-count broadcast is sent.
	 */
	private void showMessageNotification(Context context,String messageTypeFlag) {
		if (isScreenLocked(context) || !isAppInForeground(context)){
			NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
			String contentText = null;
			NotificationCompat.Builder builder;
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
				NotificationChannel notificationChannel = new NotificationChannel("default", "Primary Channel", NotificationManager.IMPORTANCE_DEFAULT);
				notificationChannel.setLightColor(Color.GREEN);
				notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
				mNotificationManager.createNotificationChannel(notificationChannel);
				builder = new NotificationCompat.Builder(context, "default");
			} else {
				builder = new NotificationCompat.Builder(context);
			}
			Intent intent = null;
			if ("0".equals(messageTypeFlag)) { //消息
				contentText = orderTitle;
				builder.setContentTitle(contentText);
				builder.setContentText(orderContent);
				builder.setTicker(orderContent);
				intent = new Intent(context, MainActivity.class);
				intent.putExtra("messageType",messageType);
				intent.putExtra("intent","gotoConversation");
			} else if ("1".equals(messageTypeFlag)) { //通知
				contentText = "消息通知";
				builder.setContentTitle(contentText);
				builder.setContentText(messageTitle);
				builder.setTicker(messageTitle);
				intent = new Intent();
				intent.setClass(context, MessageDetailActivity.class);
				intent.putExtra("messageTitle", messageTitle);
				intent.putExtra("type", "1");
				intent.putExtra("msgId", msgId);
			}
			builder.setSmallIcon(R.mipmap.little_icon);
			builder.setWhen(System.currentTimeMillis());
			builder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE);
			builder.setDefaults(NotificationCompat.DEFAULT_ALL);
			// This second setDefaults call replaces the first one, leaving only sound and lights.
			builder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_LIGHTS);
			android.app.PendingIntent pendingIntent = android.app.PendingIntent.getActivity(context, 0, intent, android.app.PendingIntent.FLAG_UPDATE_CURRENT | android.app.PendingIntent.FLAG_IMMUTABLE);
			builder.setContentIntent(pendingIntent);
			android.app.Notification notification = builder.build();

			// Plain assignment, so auto-cancel is the only flag left on the notification.
			notification.flags = android.app.Notification.FLAG_AUTO_CANCEL;
			// The unread broadcast goes out before the notification is posted. It carries orderId
			// only for order messages.
			Intent unreadIntent = new Intent();
			unreadIntent.putExtra("haveMessageFlag", "1");
			if ("0".equals(messageTypeFlag)) { //消息
				unreadIntent.putExtra("orderId", orderId);
			}
			unreadIntent.setAction("action.unread.message.count.cast");
			unreadIntent.setPackage(context.getPackageName());
			context.sendBroadcast(unreadIntent);
			if(mNotificationManager!=null) {
				mNotificationManager.notify(1, notification);
			}
			wakeUpScreen(context);
		}else{
			// When the screen is unlocked and the app is in the foreground, no notification is
			// posted. In-app receivers get only the unread-count broadcast.
			Intent intent = new Intent();
			intent.putExtra("haveMessageFlag", "1");
			if ("0".equals(messageTypeFlag)) { //消息
				intent.putExtra("orderId", orderId);
			}
			intent.setAction("action.unread.message.count.cast");
			intent.setPackage(context.getPackageName());
			context.sendBroadcast(intent);
		}
	}

	/**
	 * Maps the set-tag result code to a log text, for example 20003 to the duplicate-tag message.
	 * Code 20005 and unlisted codes keep the default text.
	 */
	private void logSetTagResult(SetTagCmdMessage message) {
		String sn = message.getSn();
		String code = message.getCode();

		// Integer.valueOf throws NumberFormatException if the code is not numeric.
		int cd = Integer.valueOf(code);
		String text = "设置标签失败, 未知异常";
		switch (cd) {
			case 0:
				text = "设置标签成功";
				break;
			case 20001:
				text = "设置标签失败, tag数量过大, 最大不能超过200个";
				break;
			case 20002:
				text = "设置标签失败, 频率过快, 两次间隔应大于1s且一天只能成功调用一次";
				break;
			case 20003:
				text = "设置标签失败, 标签重复";
				break;
			case 20004:
				text = "设置标签失败, 服务未初始化成功";
				break;
			case 20005:
				break;
			case 20006:
				text = "设置标签失败, tag 为空";
				break;
			case 20008:
				text = "还未登陆成功";
				break;
			case 20009:
				text = "该应用已经在黑名单中,请联系售后支持!";
				break;
			case 20010:
				text = "已存 tag 超过限制";
				break;
			default:
				break;
		}

		Log.d("GetuiSdkDemo", "settag result sn = " + sn + ", code = " + code + ", text = " + text);
	}

	/**
	 * Reads orderTitle and orderContent, so it must run after the order payload has been parsed.
	 */
	private void startLockActivity(Context context) {
		Intent lockScreenIntent = new Intent(context, LockActivity.class);
		// NEW_TASK is required because the activity is started from a service context, not from an
		// activity.
		lockScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		lockScreenIntent.putExtra("messageType", messageType);
		lockScreenIntent.putExtra("intent", "gotoConversation");
		lockScreenIntent.putExtra("orderTitle", orderTitle);
		lockScreenIntent.putExtra("orderContent", orderContent);
		context.startActivity(lockScreenIntent);
	}

	/**
	 * 唤醒锁屏
	 */
	@SuppressLint("InvalidWakeLockTag")
	private void wakeUpScreen(Context mContext){
		PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
		if(null == pm) return;
		// ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired. The lock is then
		// released immediately, so the screen is not held on.
		PowerManager.WakeLock mWakelock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,"SimpleTimer");
		mWakelock.acquire();
		mWakelock.release();
	}

	/**
	 * 处理payload(收到的消息内容)
	 */
	public void handlePayload(Context context,String payload) {
		// Nothing is handled unless "message_status" is unset or "1". Orders and notices also need
		// "loginState" "1", while face events have no login check.
		LocalStorage localStorage=new LocalStorage(context);
		String mesStatus=localStorage.getItem("message_status");
		String orderMessageState=localStorage.getItem("orderMessageState");
		if (mesStatus==null||"1".equals(mesStatus)){
			String currPackageName=context.getPackageName();
			ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			// On Android 5.0 and later, getRunningTasks returns only the caller's own tasks.
			List<ActivityManager.RunningTaskInfo> mTaskInfos = activityManager.getRunningTasks(1);
			String loginState=localStorage.getItem("loginState");
			String type="";
			// The type is the first 7 characters, so "order_T_…" gives "order_T". Orders are
			// therefore matched with contains and "notice_" with equals. A payload shorter than 7
			// characters gets an empty type and can only reach the face branch.
			if (payload.length()>=7){
				type=payload.substring(0, 7);
			}
			// Order messages are handled only when "orderMessageState" is also "1".
			if (type.contains("order_") && "1".equals(loginState) && "1".equals(orderMessageState)) {//订单消息
				KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
				// The order title lies between the first and last underscore, and the content
				// follows the last one. For "order_T_订单号：12 拆单号3", the title is "T", the content
				// is "订单号：12 拆单号3" and orderId is "12". The content must contain no underscore.
				// With a single underscore the title is empty, and without "拆单号" orderId runs to
				// the end of the content.
				orderTitle= payload.substring(payload.indexOf("_") + 1, Math.max(payload.indexOf("_") + 1, payload.lastIndexOf("_")));
				String content = payload.substring(payload.lastIndexOf("_") + 1);
				orderContent = content;
				// If "订单号：" is missing, indexOf returns -1 and orderStartIndex becomes 3. orderId
				// then starts at the content's fourth character.
				int orderStartIndex = content.indexOf("订单号：") + "订单号：".length();
				int splitIndex = content.lastIndexOf("拆单号");
				orderId = content.substring(orderStartIndex, splitIndex < 0 ? content.length() : splitIndex).trim();
				// The notification is shown first. The lock-screen activity is launched as well
				// only when another app is on top and the keyguard is active.
				showMessageNotification(context,"0");
				if (mTaskInfos!=null&&mTaskInfos.size()>0){
					// The app counts as in use when the top activity's component string contains
					// this package name.
					if (!mTaskInfos.get(0).topActivity.toString().contains(currPackageName)){//未在使用
						if (keyguardManager!=null){
							if (keyguardManager.inKeyguardRestrictedInputMode()){//当前手机处于锁屏状态
								try {
									startLockActivity(context);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
				}
			} else if ("notice_".equals(type) && "1".equals(loginState)) {//通知消息
				// idStart is the underscore that ends "notice_", at index 6.
				int idStart = payload.indexOf("_");
				int idEnd = payload.indexOf("_", idStart + 1);
				if (idEnd < 0) {
					idEnd = payload.length();
				}
				// For "notice_42_Hi", msgId is "42" and the title is "Hi". An underscore inside
				// the title stays in the title; with no second underscore the title is empty.
				msgId = payload.substring(idStart + 1, idEnd);
				messageTitle = idEnd < payload.length() ? payload.substring(idEnd + 1) : "";
				showMessageNotification(context, "1");
			}else if (payload.contains("face_")) {
				showMemberFaceNotification(payload,context);
			}
		}
	}

	public String getAppPackageName(Context context) {
		return context.getPackageName();
	}

	/**
	 * Returns the class name of the top task's activity, or null when no task is reported.
	 */
	public String getTopActivityClassName(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> mTaskInfos = activityManager.getRunningTasks(1);
		if (mTaskInfos != null && !mTaskInfos.isEmpty()) {
			return mTaskInfos.get(0).topActivity.getClassName();
		} else {
			return null;
		}
	}

	public boolean isAppInForeground(Context context) {
		String packageName = getAppPackageName(context);
		String activityName = getTopActivityClassName(context);
		System.out.println("packageName=" + packageName + ",topActivityClassName=" + activityName);

		// For example, package "com.dalmetor" and top class
		// "com.dalmetor.comm.activity.MainActivity" count as foreground. A null on either side
		// counts as background.
		if (packageName != null && activityName != null && activityName.startsWith(packageName)) {
			System.out.println("---> isRunningForeGround");
			return true;
		} else {
			System.out.println("---> isRunningBackGround");
			return false;
		}
	}

	@Override
	public void onReceiveServicePid(Context context, int pid) {
		Log.d("GetuiSdkDemo", "onReceiveServicePid -> " + pid);
	}

	@Override
	public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
		String appid = msg.getAppid();
		String taskid = msg.getTaskId();
		String messageid = msg.getMessageId();
		byte[] payload = msg.getPayload();
		String pkg = msg.getPkgName();
		String cid = msg.getClientId();

		// 第三方回执调用接口
		boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
		Log.d("GetuiSdkDemo", "call sendFeedbackMessage = " + (result ? "success" : "failed"));

		Log.d("GetuiSdkDemo", "onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid
				+ "\nmessageid = " + messageid + "\npkg = " + pkg + "\ncid = " + cid);

		if (payload == null) {
			Log.e("GetuiSdkDemo", "receiver payload = null");
		} else {
			// Decodes the bytes with the platform default charset.
			String data = new String(payload);
			Log.d("GetuiSdkDemo", "receiver payload = " + data);
			handlePayload(context,data);
		}
	}

	@Override
	public void onReceiveClientId(Context context, String clientid) {
		Log.e("GetuiSdkDemo", "onReceiveClientId -> " + "clientid = " + clientid);
	}

	@Override
	public void onReceiveOnlineState(Context context, boolean online) {
		Log.d("GetuiSdkDemo", "onReceiveOnlineState -> " + (online ? "online" : "offline"));
	}

	@Override
	public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
		Log.d("GetuiSdkDemo", "onReceiveCommandResult -> " + cmdMessage);

		// Action 10009 is a set-tag result and 10006 is a feedback result. The casts rely on these
		// action codes matching the message subclasses.
		int action = cmdMessage.getAction();

		if (action == 10009) {// 设置标签结果
			logSetTagResult((SetTagCmdMessage)cmdMessage);
		} else if ((action == 10006)) {// 第三方回执结果
			logFeedbackResult((FeedbackCmdMessage) cmdMessage);
		}

	}

	@Override
	public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
		Log.d("GetuiSdkDemo", "onNotificationMessageArrived -> " + msg);
	}

	@Override
	public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
		Log.d("GetuiSdkDemo", "onNotificationMessageClicked -> " + msg);
	}
}
