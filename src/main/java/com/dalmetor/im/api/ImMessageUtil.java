package com.dalmetor.im.api;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.dalmetor.util.ToastUtils2;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.entity.share.ShareActionInfo;
import com.dalmetor.comm.entity.share.ShareGoodsInfo;
import com.dalmetor.comm.entity.share.ShareInfo;
import com.dalmetor.comm.entity.share.ShareSpecialInfo;
import com.dalmetor.chat.im.CustomMessage;
import com.dalmetor.chat.im.ImageMessage;
import com.dalmetor.smart.im.activity.ChattingActivity;
import com.dalmetor.smart.im.activity.IMMemberListActivity;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMManagerExt;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class ImMessageUtil {

    /**
     * 判断是否有未读消息（不包括系统消息）
     */
    public static boolean hasUnreadMessages() {
        // Sums unread counts over every conversation except System ones. Any non-zero total
        // returns true.
        List<TIMConversation> conversationList = TIMManagerExt.getInstance().getConversationList();
        long unreadMessageNum = 0;
        if (conversationList != null) {
            for (int i = 0; i < conversationList.size(); i++) {
                TIMConversation conversation = conversationList.get(i);
                if (conversation.getType() != TIMConversationType.System) {
                    //只统计非系统会话
                    TIMConversationExt conversationExt = new TIMConversationExt(conversation);
                    unreadMessageNum += conversationExt.getUnreadMessageNum();
                }
            }
        }
        return unreadMessageNum != 0;
    }

    /**
     * 行为通知消息
     *
     * @param shareInfo
     * @param receiver
     * @param callBack
     */
    private static void sendShareAction(ShareActionInfo shareInfo, String receiver, TIMValueCallBack<TIMMessage> callBack) {
        // Action messages are built without LocalStorage.
        CustomMessage customMessage = new CustomMessage(CustomMessage.MessageType.TYPE_MESSAGE_ACTION, shareInfo, null);
        sendMessage(customMessage.getTimMessage(), receiver, callBack);
    }

    /**
     * 商品通知消息
     *
     * @param item
     * @param conversation
     * @param callBack
     */
    private static void sendShareGoods(LocalStorage localStorage
            , String conversation, TIMValueCallBack<TIMMessage> callBack
            , ShareInfo item
    ) {
        CustomMessage customMessage;
        customMessage = new CustomMessage(CustomMessage.MessageType.TYPE_MESSAGE_GOODS_NORMAL, item, localStorage);
        sendMessage(customMessage.getTimMessage(), conversation, callBack);
    }

    /**
     * 两个商品说明类型的消息
     *
     * @param info
     * @param receiver
     * @param msgtype
     * @param callBack
     */
    private static void sendGoodsNormal(ShareGoodsInfo info, String receiver, int msgtype
            , LocalStorage localStorage, TIMValueCallBack<TIMMessage> callBack) {
        // Uses the same custom type as sendShareGoods, so both produce the same kind of message.
        CustomMessage customMessage = new CustomMessage(CustomMessage.MessageType.TYPE_MESSAGE_GOODS_NORMAL, info, localStorage);
        sendMessage(customMessage.getTimMessage(), receiver, callBack);
    }

    /**
     * 发送图片
     *
     * @param imagePath
     */
    private static void sendImage(String imagePath, Context mContext, String receiver, TIMValueCallBack<TIMMessage> callBack) {
        String url = null;
        String suffix = null;
        // Splits on every dot. The url is the text before the first dot and the suffix is the text
        // between the first and second dots. For example, "/sdcard/pic.jpg" gives "/sdcard/pic"
        // and "jpg". A path with no dot shows a toast and sends nothing.
        String[] split = imagePath.split("\\.");
        if (split.length > 0) {
            if (split.length < 2) {
                ToastUtils2.showCenterToast(mContext, "图片格式不符合规范");
                return;
            }
            url = split[0];
            suffix = split[1];
        }
        //同名带 (1) 后缀的文件
        File duplicateFile = new File(url + "(1)." + suffix);
        //清除
        if (duplicateFile.exists()) {
            duplicateFile.delete();
        }
        File f = new File(imagePath);
        if (f.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Reads only the image bounds, without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            // Rejects the file only when it is empty and no width was decoded.
            if (f.length() == 0 && options.outWidth == 0) {
                Toast.makeText(mContext, "文件不存在，发送失败", Toast.LENGTH_SHORT).show();
            } else if (f.length() > 10 * 1024 * 1024) {
                Toast.makeText(mContext, "文件过大，发送失败", Toast.LENGTH_SHORT).show();
            } else {
                ImageMessage imageMessage = new ImageMessage(imagePath);
                sendMessage(imageMessage.getTimMessage(), receiver, callBack);
            }
        } else {
            Toast.makeText(mContext, "文件不存在，发送失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 发送消息
     */
    public static void sendMessage(final TIMMessage timMessage, final String receiver, final TIMValueCallBack<TIMMessage> callBack) {
        // Always sends one-to-one (C2C), using the receiver id as the peer.
        final TIMConversation timConversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, receiver);
        timConversation.sendMessage(timMessage, callBack);

    }

    /**
     * 分享到会话
     *
     * @param conversation
     * @param info
     * @param type
     * @param context
     * @param callBack
     */
    public static void shareToConversation(String conversation, ShareInfo info, int type, Context context, TIMValueCallBack<TIMMessage> callBack) {
        LocalStorage localStorage = new LocalStorage(context);
        // Types 0 and 1 send goods, 2 sends a special converted to goods, 3 sends an action and 4
        // sends an image. Any other type sends nothing.
        if (type == 0 || type == 1
        ) {
            if (info != null && info instanceof ShareGoodsInfo) {
                sendGoodsNormal((ShareGoodsInfo) info, conversation, type, localStorage, callBack);
            }
        } else if (type == 2) {
            if (info != null) {
                // For type 2, info must be a ShareSpecialInfo or the cast throws.
                ShareSpecialInfo specialInfo = (ShareSpecialInfo) info;
                // The brand name comes from local storage. Two fields are sent as empty strings.
                ShareGoodsInfo shareGoodsInfo = new ShareGoodsInfo(specialInfo.getShareTitle(), localStorage.getItem("brandWeChatName"), specialInfo.getMainPicUrl(), info.getShareUrl(), "", "", specialInfo.getGuideId());
                sendShareGoodsInfo(shareGoodsInfo, conversation, localStorage, callBack);
            }
        } else if (type == 3) {
            if (info != null && info instanceof ShareActionInfo) {
                ShareActionInfo shareActionInfo = (ShareActionInfo) info;
                sendShareAction(shareActionInfo, conversation, callBack);
            }
        } else if (type == 4) {
            // For type 4 there is no null check, so info must not be null.
            sendShareImage(context, info, conversation, callBack);
        }
    }

    /**
     * 图片消息
     *
     * @param mContext
     * @param info
     * @param receiver
     * @param callBack
     */
    private static void sendShareImage(Context mContext, ShareInfo info, String receiver, TIMValueCallBack<TIMMessage> callBack) {
        sendImage(info.getShareImgUrl(), mContext, receiver, callBack);
    }

    /**
     * 发送货品分享消息
     *
     * @param info
     * @param conversation
     * @param localStorage
     * @param callBack
     */
    public static void sendShareGoodsInfo(ShareInfo info, String conversation, LocalStorage localStorage, TIMValueCallBack<TIMMessage> callBack) {
        sendShareGoods(localStorage, conversation, callBack, info);
    }

    /**
     * 查询用户资料并打开聊天
     *
     * @param userId
     */
    public static void openChat(final Context context, String fromAction, final String userId) {
        List<String> users = Collections.singletonList(userId);
        // The profile lookup is asynchronous and only shows a toast on error. The chat screen
        // opens right away whatever the outcome.
        TIMFriendshipManager.getInstance().getUsersProfile(users, true,
                new TIMValueCallBack<List<TIMUserProfile>>() {
                    @Override
                    public void onError(int i, String s) {
                        ToastUtils2.showCenterToast(context, "对方还未开通IM聊天功能");
                    }

                    @Override
                    public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                    }
                });
        Intent intent = new Intent(context, ChattingActivity.class);
        intent.putExtra("fromAction", fromAction);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    public static void openMemberList(Context context, ShareInfo shareInfo, int type) {
        // The type argument is passed on as the "type" extra.
        Intent intent = new Intent(context, IMMemberListActivity.class);
        intent.putExtra("shareInfo", shareInfo);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

}
