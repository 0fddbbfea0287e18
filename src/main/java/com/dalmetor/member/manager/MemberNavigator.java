/*
 * Static helpers that open the action, goods-selection and mass-send screens for a set of chosen
 * members. The set is not put in the intent. Instead, each helper stores it in the MemberDtoSelect
 * singleton before startActivity, where the target screen can read it, and copies the singleton's
 * into type into the intent. Two of the helpers also pass the fixed value 527 under their screen's
 * member key.
 */
package com.dalmetor.member.manager;

import android.content.Context;
import android.content.Intent;

import com.dalmetor.member.entity.MemberDB;
import com.dalmetor.smart.action.activity.ActionActivity;
import com.dalmetor.smart.im.activity.GoodsSelectActivity;
import com.dalmetor.smart.im.entity.MemberDtoSelect;
import com.dalmetor.smart.mass.activity.MassActivity;

import java.util.Set;

public class MemberNavigator {
    public static void startActionActivity(Context context, Set<MemberDB> selects){
        Intent intent = new Intent(context, ActionActivity.class);
        intent.putExtra(ActionActivity.EXTRA_OPERATE_TYPE, ActionActivity.MODE_SELECT);
        intent.putExtra(ActionActivity.EXTRA_HAVE_MEMBER, 527);
        intent.putExtra(ActionActivity.EXTRA_INTO_TYPE, MemberDtoSelect.instance().getIntoType());
        MemberDtoSelect.instance().setMemberDataList(selects);
        context.startActivity(intent);
    }

    public static void startGoodsSelectActivity(Context context, Set<MemberDB> selects) {
        Intent intent = new Intent(context, GoodsSelectActivity.class);
        intent.putExtra(GoodsSelectActivity.FROM_TYPE_KEY, 0);
        intent.putExtra(GoodsSelectActivity.MEMBER_KEY, 527);
        intent.putExtra(GoodsSelectActivity.INTO_TYPE_KEY, MemberDtoSelect.instance().getIntoType());
        MemberDtoSelect.instance().setMemberDataList(selects);
        context.startActivity(intent);
    }

    /**
     * Only the into type is added here, under a literal key rather than a constant of
     * MassActivity.
     */
    public static void startMassActivity(Context context, Set<MemberDB> selects) {
        MemberDtoSelect.instance().setMemberDataList(selects);
        Intent intent = new Intent(context, MassActivity.class);
        intent.putExtra("into_type", MemberDtoSelect.instance().getIntoType());
        context.startActivity(intent);
    }
}
