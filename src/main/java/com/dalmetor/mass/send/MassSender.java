/*
 * Sends one batch message to the members selected in MemberDtoSelect. Callers set a goods list or
 * an action before sendMass, which serializes one of them into the message body and picks its type
 * code. A worker thread then joins the members' ids and names and calls MassApi.sendBatch with
 * this object as the callback. On success it shows a toast and opens the message center or the
 * mass list, depending on the source passed to sendMass.
 */
package com.dalmetor.mass.send;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.entity.GoodsSpuLiteDto;
import com.dalmetor.smart.mass.api.MassApi;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.core.callback.RequestCallback;
import com.dalmetor.member.activity.MessageCenterActivity;
import com.dalmetor.member.entity.MemberDB;
import com.dalmetor.smart.action.entity.ActionInfo;
import com.dalmetor.smart.im.entity.MemberDtoSelect;
import com.dalmetor.smart.mass.activity.MassListActivity;
import com.dalmetor.smart.mass.entity.MassActionMessage;
import com.dalmetor.smart.mass.entity.MassGoodsMessage;
import com.dalmetor.util.ToastUtils2;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 群发的类
 */

public class MassSender implements RequestCallback {


    private Context context;
    private ActionInfo actionInfo;
    private List<GoodsSpuLiteDto> goodsList;
    private int messageType;

    private String memberNames = "";
    private String memberIds = "";

    private int source;


    private LocalStorage bridge;

    public MassSender(Context context) {
        this.context=context;
        bridge=new LocalStorage(context);
    }

    /**
     * The goods list takes precedence, so a set action is ignored when goods are also set. With
     * neither set, messageType keeps its previous value (0 on the first call) and the body is "".
     * source only affects navigation after success.
     */
    public void sendMass(int source) {
        this.source = source;

        String messageBody = "";
        if (goodsList != null) {
            messageType = 3;
            MassGoodsMessage mass = new MassGoodsMessage();
            mass.setContent(goodsList);
            messageBody = JsonUtil.getInstance().toJson(mass);

        } else if (actionInfo != null) {
            messageType = 1;
            MassActionMessage mass = new MassActionMessage();
            List<ActionInfo> list = new ArrayList<ActionInfo>();
            list.add(actionInfo);
            mass.setContent(list);
            messageBody = JsonUtil.getInstance().toJson(mass);

        }

        Set<MemberDB> members = MemberDtoSelect.instance().getSelectMembers();
        // A null selection sends nothing and shows no toast.
        if (MemberDtoSelect.instance().getSelectMembers() != null) {
            collectMembers(members, messageBody);
        }
    }

    /**
     * Builds the strings and sends the request off the calling thread. memberNames and memberIds
     * are fields reset at the start of each run.
     */
    private void collectMembers(final Set<MemberDB> members, final String messageBody) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                memberNames = "";
                memberIds = "";
                // Example: members "A" and "B" with ids 11 and 22 give memberIds "11,22" and
                // memberNames "A、B" once the trailing separator is cut. An empty set leaves both
                // strings empty.
                for (MemberDB member : members) {
                    memberNames = memberNames + getDisplayName(member) + "、";
                    memberIds = memberIds + member.getCustomId() + ",";
                }

                if (memberIds.endsWith(",")) {
                    memberIds = memberIds.substring(0, memberIds.length() - 1);
                    // The name separator is one character, like the comma, so the same
                    // one-character trim fits both strings.
                    memberNames = memberNames.substring(0, memberNames.length() - 1);

                }

                sendToServer(messageBody);
            }
        }).start();
    }

    /**
     * Falls back from display name to real name, then to a generic member label.
     */
    private String getDisplayName(MemberDB member) {
        if (!StringUtils.isEmpty(member.getMemberDisplayName())) {
            return member.getMemberDisplayName();
        } else if (!StringUtils.isEmpty(member.getRealName())) {
            return member.getRealName();
        } else {
            return "会员";
        }
    }

    private void sendToServer(String messageBody) {
        MassApi.sendBatch(context, bridge, this, messageType, memberIds, memberNames, messageBody, 1);

    }

    public void setActionInfo(ActionInfo actionInfo) {
        this.actionInfo = actionInfo;

    }

    public void setGoodsList(List<GoodsSpuLiteDto> goodsList) {
        this.goodsList = goodsList;
    }


    @Override
    public void logRequest(String url, String operationTag, Map params, Response response) {

    }

    @Override
    public void onResponseCode(int operationTag, Response response) {
        // Any response handled here shows the failure toast, whatever the operation tag.
        ToastUtils2.showCenterToast(context, "发送失败");
    }

    @Override
    public void onSuccess3(int operationTag, Response response) {
        // Only operation tag 1 acts; other tags do nothing.
        if (operationTag == 1) {
            ToastUtils2.showCenterToast(context, "发送成功");

            if (source == 1) {
                Intent intent=new Intent(context, MessageCenterActivity.class);
                // CLEAR_TOP brings an existing instance forward and drops the activities above it,
                // and NEW_TASK allows starting from a non-Activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                Intent intent=new Intent(context, com.dalmetor.smart.mass.activity.MassListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                ((Activity) context).finish();

            }

        }
    }
}
