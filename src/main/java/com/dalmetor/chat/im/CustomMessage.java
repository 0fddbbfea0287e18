/*
 * Wraps custom IM messages. One constructor reads a received message's first element as a
 * TIMCustomElem and sets messageType from its JSON data. The other builds an outgoing message from
 * a ShareInfo, writing a JSON body as the element data and a numeric code as its ext.
 * getDisplayText picks the preview text from MessageTypeParser's reading of the data.
 */
package com.dalmetor.chat.im;

import com.dalmetor.comm.entity.share.ShareActionInfo;
import com.dalmetor.comm.entity.share.ShareGoodsInfo;
import com.dalmetor.comm.entity.share.ShareInfo;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.smart.im.entity.ActionMessageBody;
import com.dalmetor.smart.im.entity.GoodsMessageBody;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomMessage extends BaseMessage {
    public enum MessageType {
        TYPE_MESSAGE_ACTION,
        TYPE_MESSAGE_GOODS_NORMAL,
        TYPE_MESSAGE_GOODS_DISTRIBUTION,
        FLAG_VIEW_TYPE_RIGHT_SYSTEM,
        TYPING
    }
    /**
     * Set only when the data's userAction is 14.
     */
    private String actionParam;
    private MessageType messageType;
    public CustomMessage(TIMMessage msg) {
        timMessage = msg;
        // The cast assumes the first element is custom; MessageFactory calls this constructor only
        // for the Custom type.
        TIMCustomElem elem = (TIMCustomElem)timMessage.getElement(0);
        if (elem != null) {
            // 获取自定义消息的data字段
            byte[] dataBytes = elem.getData();
            parseData(dataBytes);
        }
    }

    /**
     * 解析消息自定义字段
     */
    private void parseData(byte[] data) {
        // GOODS_NORMAL stays when the data cannot be decoded as UTF-8, is not JSON, lacks
        // userAction, or has a userAction other than 14. Both exceptions are swallowed.
        messageType = MessageType.TYPE_MESSAGE_GOODS_NORMAL;
        try {
            String dataStr = new String(data, "UTF-8");
            JSONObject jsonObject = new JSONObject(dataStr);
            if (jsonObject.getInt("userAction") == 14) {
                messageType = MessageType.TYPE_MESSAGE_ACTION;
                actionParam = jsonObject.getString("actionParam");
                // Example: {"userAction":14,"actionParam":"EIMAMSG_InputStatus_End"} resets the
                // type to GOODS_NORMAL. A 14 without actionParam throws after ACTION is already
                // set, so the type stays ACTION.
                if (actionParam.equals("EIMAMSG_InputStatus_End")) {
                    messageType = MessageType.TYPE_MESSAGE_GOODS_NORMAL;
                    return;
                }
            }
        } catch (IOException e) {
        } catch (JSONException e) {
        }
    }

    @Override
    public String getDisplayText() {

        TIMCustomElem elem = (TIMCustomElem)timMessage.getElement(0);
        // The data is decoded with the default charset. Code 1 shows the activity-share label, 0
        // the notice that the member does not follow and cannot receive messages, and any other
        // value the new-goods notice.
        int inputType = MessageTypeParser.parseType(new String(elem.getData()));
        if (inputType == 1) {
            return "[活动分享]";
        } else if (inputType == 0) {
            return "该会员未关注，无法接收消息";
        } else {
            return "你有新的商品消息";
        }
    }

    public MessageType getMessageType() {
        return messageType;
    }

    /**
     * shareInfo must be a ShareActionInfo for the action type and a ShareGoodsInfo for both goods
     * types, or the cast throws. bridge is read only for goods. TYPING falls to default and adds
     * an element with neither data nor ext.
     */
    public CustomMessage(MessageType type, ShareInfo shareInfo, LocalStorage bridge){
        timMessage = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        switch (type){
            case FLAG_VIEW_TYPE_RIGHT_SYSTEM:
                // The system type carries ext "7" and no data.
                elem.setExt(String.valueOf(7).getBytes());
                break;
            case TYPE_MESSAGE_ACTION:
                ShareActionInfo actionInfo = (ShareActionInfo) shareInfo;
                ActionMessageBody actionMessageBody = new ActionMessageBody(actionInfo.getActivityId(), actionInfo.getType(), actionInfo.getLongUrl(), actionInfo.getShareTitle(), actionInfo.getShareImgUrl(), actionInfo.getBeginDate(), actionInfo.getEndDate());
                // mExtraData and ext carry the same code: 3 for action, 1 for distribution goods
                // and 0 for normal goods.
                actionMessageBody.setmExtraData(3);
                elem.setData(JsonUtil.getInstance().toJson(actionMessageBody).getBytes());
                elem.setExt(String.valueOf(3).getBytes());
                break;
            case TYPE_MESSAGE_GOODS_DISTRIBUTION:
            case TYPE_MESSAGE_GOODS_NORMAL:

                ShareGoodsInfo goodsInfo = (ShareGoodsInfo) shareInfo;
                GoodsMessageBody goodsMessageBody = new GoodsMessageBody(goodsInfo.getShareTitle(), goodsInfo.getShareImgUrl(), goodsInfo.getSalePrice(), goodsInfo.getSuggestPrice(), bridge.getItem("storageId"), goodsInfo.getBrandSpuId());
                if (type == MessageType.TYPE_MESSAGE_GOODS_DISTRIBUTION) {

                    // Builds a query string of six key=value pairs from local storage and the
                    // goods info, passing each value through StringUtils.encodeValue. Normal goods
                    // carry a null URL instead.
                    goodsMessageBody.setDistributionUrl("brandId=" + StringUtils.encodeValue(bridge.getItem("brandId")) + "&brandSpuId=" + StringUtils.encodeValue(goodsInfo.getBrandSpuId()) + "&distributorId=" + StringUtils.encodeValue(bridge.getItem("distributorId")) + "&distributorName=" + StringUtils.encodeValue(bridge.getItem("distributorName")) + "&storageId=" + StringUtils.encodeValue(bridge.getItem("storageId")) + "&guideId=" + StringUtils.encodeValue(bridge.getItem("staffId")));
                    goodsMessageBody.setmExtraData(1);
                    elem.setExt(String.valueOf(1).getBytes());
                } else {
                    goodsMessageBody.setDistributionUrl(null);
                    goodsMessageBody.setmExtraData(0);
                    elem.setExt(String.valueOf(0).getBytes());
                }
                elem.setData(JsonUtil.getInstance().toJson(goodsMessageBody).getBytes());
                break;
            default:
                break;
        }
        timMessage.addElement(elem);
    }
}
