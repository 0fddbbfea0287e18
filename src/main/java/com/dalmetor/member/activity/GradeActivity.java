/*
 * Shows a member's grade page: the grade ladder with the member's place on it, the member's name
 * and avatar, and the privileges of the current grade fetched from the server. onCreate takes the
 * CustomAtom passed in the "customerInfo" extra, has the MemberGrade singleton adjust its usable
 * grades for the member's grade id, and reads back the member's 1-based position. initViews then
 * draws the ladder from that position and the grade count. requestGradeInfo issues a GET whose
 * tag-0 reply onSuccess3 turns into the privilege list. Tapping the growth-record row opens
 * GrowActivity.
 */
package com.dalmetor.member.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.util.ApiUrls;
import com.dalmetor.util.ImageLoader;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.comm.entity.CustomAtom;
import com.dalmetor.comm.entity.MemberGrade;
import com.dalmetor.lib.entity.PaginationResult;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.LogUtils;
import com.dalmetor.lib.core.callback.GetRequest;
import com.dalmetor.lib.core.callback.RequestFactory;
import com.dalmetor.member.entity.Privilege;
import com.dalmetor.adapter2.PrivilegeAdapter;
import com.yanzhenjie.nohttp.rest.Response;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 等级介绍界面
 */
public class GradeActivity extends BaseActivity implements View.OnClickListener{

    private TextView titleView;
    private LocalStorage jsInterface;

    private ListView privilegeList;

    /**
     * Member passed in by the caller; its grade id drives both the ladder and the privilege
     * request, and its avatar and real name fill the header.
     */
    private CustomAtom customer;
    private String gradeId;

    private View emptyView;

    private LinearLayout topLayout;
    private LinearLayout bottomLayout;

    /**
     * Grade name slots: 1 to 5 sit in the top row and 6 to 9 in the bottom row, and each number
     * matches the checkbox of the same number.
     */
    private TextView gradeLabel1;
    private TextView gradeLabel2;
    private TextView gradeLabel3;
    private TextView gradeLabel4;
    private TextView gradeLabel5;
    private TextView gradeLabel6;
    private TextView gradeLabel7;
    private TextView gradeLabel8;
    private TextView gradeLabel9;

    /**
     * Connector bars between slots, set to 100 once the member has passed them: top bar k (0 to 3)
     * joins slot k+1 to slot k+2, and bars 6 to 8 join bottom slots 6 to 9 the same way.
     */
    private ProgressBar gradeProgress0;
    private ProgressBar gradeProgress1;
    private ProgressBar gradeProgress2;
    private ProgressBar gradeProgress3;
    private ProgressBar gradeProgress6;
    private ProgressBar gradeProgress7;
    private ProgressBar gradeProgress8;

    /**
     * Checked when the member has reached the grade shown in the slot of the same number.
     */
    private CheckBox gradeState1;
    private CheckBox gradeState2;
    private CheckBox gradeState3;
    private CheckBox gradeState4;
    private CheckBox gradeState5;
    private CheckBox gradeState6;
    private CheckBox gradeState7;
    private CheckBox gradeState8;
    private CheckBox gradeState9;

    /**
     * 1-based index of the member's grade in MemberGrade's ladder; replaced in onCreate before any
     * view reads it.
     */
    private int gradePosition = 1;

    @Override
    public String getPageName() {
        return "等级信息";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade);

        jsInterface = new LocalStorage(this);

        Intent intent = getIntent();
        customer = (CustomAtom) intent.getSerializableExtra("customerInfo");

        LogUtils.log("GradeActivity", "-->> ago gradeLength="+ MemberGrade.getInstance().getGradeLength());
        gradeId = customer.getGradeId();
        // The grade count is read again after this call, and showGradeLevels works from that later
        // count, so the adjustment must run before initViews.
        MemberGrade.getInstance().adjustUseableGrade(gradeId);
        LogUtils.log("GradeActivity", "-->> after gradeLength="+ MemberGrade.getInstance().getGradeLength());
    
        // Taken after adjustUseableGrade so the position refers to the same ladder that
        // showGradeLevels lays out.
        gradePosition = MemberGrade.getInstance().getGradePositon(gradeId);

        // Views are bound before the request is sent because onSuccess3 writes to privilegeList
        // and emptyView.
        initViews();
        requestGradeInfo();
    }

    private void initViews() {

        titleView = (TextView) findViewById(R.id.naviBar_title);
        titleView.setText(getResources().getString(R.string.grade_title));

        emptyView = findViewById(R.id.grad_empty);
        View uGradeView = findViewById(R.id.grade_grow_recode);
        uGradeView.setOnClickListener(this);

        TextView gradeNameView = (TextView) findViewById(R.id.grade_name_state);
        String gradeName = MemberGrade.getInstance().getGradeName(gradeId);
        LogUtils.log("GradeActivity", "-->> gradeName="+gradeName);
        // A null or empty grade name falls back to the generic member label, and that label is
        // also written to the second name view below.
        if (gradeName == null || gradeName.equals("")) gradeName = getResources().getString(R.string.grade_member);
        gradeNameView.setText(gradeName);

        topLayout = (LinearLayout) findViewById(R.id.dengji_top);
        bottomLayout = (LinearLayout) findViewById(R.id.dengji_bottom);

        TextView dengjinameLab = (TextView) findViewById(R.id.grade_member);
        dengjinameLab.setText(gradeName);

        gradeLabel1 = (TextView) findViewById(R.id.tv1);
        gradeLabel2 = (TextView) findViewById(R.id.tv2);
        gradeLabel3 = (TextView) findViewById(R.id.tv3);
        gradeLabel4 = (TextView) findViewById(R.id.tv4);
        gradeLabel5 = (TextView) findViewById(R.id.tv5);
        gradeLabel6 = (TextView) findViewById(R.id.tv6);
        gradeLabel7 = (TextView) findViewById(R.id.tv7);
        gradeLabel8 = (TextView) findViewById(R.id.tv8);
        gradeLabel9 = (TextView) findViewById(R.id.tv9);

        gradeProgress0 = (ProgressBar) findViewById(R.id.grade_progress_0);
        gradeProgress1 = (ProgressBar) findViewById(R.id.grade_progress_1);
        gradeProgress2 = (ProgressBar) findViewById(R.id.grade_progress_2);
        gradeProgress3 = (ProgressBar) findViewById(R.id.grade_progress_3);
        gradeProgress6 = (ProgressBar) findViewById(R.id.grade_progress_6);
        gradeProgress7 = (ProgressBar) findViewById(R.id.grade_progress_7);
        gradeProgress8 = (ProgressBar) findViewById(R.id.grade_progress_8);

        gradeState1 = (CheckBox) findViewById(R.id.grade_state_1);
        gradeState2 = (CheckBox) findViewById(R.id.grade_state_2);
        gradeState3 = (CheckBox) findViewById(R.id.grade_state_3);
        gradeState4 = (CheckBox) findViewById(R.id.grade_state_4);
        gradeState5 = (CheckBox) findViewById(R.id.grade_state_5);
        gradeState6 = (CheckBox) findViewById(R.id.grade_state_6);
        gradeState7 = (CheckBox) findViewById(R.id.grade_state_7);
        gradeState8 = (CheckBox) findViewById(R.id.grade_state_8);
        gradeState9 = (CheckBox) findViewById(R.id.grade_state_9);

        // Runs only after every label, bar and checkbox above is bound, since it writes to all of
        // them.
        showGradeLevels();

        /**
         * 展示会员信息
         */
        TextView customerNameView = (TextView) findViewById(R.id.grade_name);
        ImageView customIconView = (ImageView) findViewById(R.id.grade_avatar);

        // Without a customer the name and avatar views keep their layout defaults; a null image
        // URL likewise leaves the avatar untouched.
        if (customer != null) {
            String imgurl = customer.getHeadImgUrl();
            if (imgurl != null) {
                ImageLoader.loadUrl(this, imgurl, customIconView);
            }

            String name = customer.getRealName();
            if (name != null && !name.equals("")) {
                customerNameView.setText(name);
            } else {
                customerNameView.setText(getResources().getString(R.string.grade_member));
            }
        }

        privilegeList = (ListView) findViewById(R.id.grad_privilege_list);
    }

    /**
     * 根据当前处于的等级展示信息
     */
    private void showGradeLevels() {
        // The layout is chosen by grade count, and only the four-grade branch uses the bottom row,
        // while two and three grades reuse the top row with some slots hidden.
        int len = MemberGrade.getInstance().getGradeLength();
        // With no grades or a single grade there is no ladder to draw, so both rows are hidden.
        if (len == 0) {//无等级
            topLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        } else if (len == 1) {//无等级
            topLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        } else if (len == 2) {//两级
            gradeState2.setVisibility(View.GONE);
            gradeState3.setVisibility(View.GONE);
            gradeState4.setVisibility(View.GONE);

            gradeLabel1.setText(MemberGrade.getInstance().getGradeName(0));
            gradeLabel5.setText(MemberGrade.getInstance().getGradeName(1));

            if (gradePosition == 1) {
                gradeState1.setChecked(true);
                gradeState5.setChecked(false);
            } else if (gradePosition == 2) {
                gradeState1.setChecked(true);
                gradeState5.setChecked(true);

                gradeProgress0.setProgress(100);
                gradeProgress1.setProgress(100);
                gradeProgress2.setProgress(100);
                gradeProgress3.setProgress(100);
            }
        } else if (len == 3) {//三级
            gradeState2.setVisibility(View.GONE);
            gradeState4.setVisibility(View.GONE);

            gradeLabel1.setText(MemberGrade.getInstance().getGradeName(0));
            gradeLabel3.setText(MemberGrade.getInstance().getGradeName(1));
            gradeLabel5.setText(MemberGrade.getInstance().getGradeName(2));

            if (gradePosition == 1) {
                gradeState1.setChecked(true);
                gradeState5.setChecked(false);
                gradeState3.setChecked(false);
            } else if (gradePosition == 2) {
                gradeState1.setChecked(true);
                gradeState5.setChecked(false);
                gradeState3.setChecked(true);

                gradeProgress0.setProgress(100);
                gradeProgress1.setProgress(100);
            } else if (gradePosition == 3) {
                gradeState1.setChecked(true);
                gradeState5.setChecked(true);
                gradeState3.setChecked(true);

                gradeProgress0.setProgress(100);
                gradeProgress1.setProgress(100);
                gradeProgress2.setProgress(100);
                gradeProgress3.setProgress(100);
            }
        } else if (len == 4) {//四级
            bottomLayout.setVisibility(View.VISIBLE);
            topLayout.setVisibility(View.GONE);

            gradeLabel6.setText(MemberGrade.getInstance().getGradeName(0));
            gradeLabel7.setText(MemberGrade.getInstance().getGradeName(1));
            gradeLabel8.setText(MemberGrade.getInstance().getGradeName(2));
            gradeLabel9.setText(MemberGrade.getInstance().getGradeName(3));

            if (gradePosition == 1) {
                gradeState6.setChecked(true);
                gradeState7.setChecked(false);
                gradeState8.setChecked(false);
                gradeState9.setChecked(false);
            } else if (gradePosition == 2) {
                gradeState6.setChecked(true);
                gradeState7.setChecked(true);
                gradeState8.setChecked(false);
                gradeState9.setChecked(false);
                gradeProgress6.setProgress(100);
            } else if (gradePosition == 3) {
                gradeState6.setChecked(true);
                gradeState7.setChecked(true);
                gradeState8.setChecked(true);
                gradeState9.setChecked(false);

                gradeProgress6.setProgress(100);
                gradeProgress7.setProgress(100);
            } else {
                gradeState6.setChecked(true);
                gradeState7.setChecked(true);
                gradeState8.setChecked(true);
                gradeState9.setChecked(true);

                gradeProgress6.setProgress(100);
                gradeProgress7.setProgress(100);
                gradeProgress8.setProgress(100);
            }
        } else {//五级以上
            bottomLayout.setVisibility(View.GONE);
            topLayout.setVisibility(View.VISIBLE);

            gradeLabel1.setText(MemberGrade.getInstance().getGradeName(0));
            gradeLabel2.setText(MemberGrade.getInstance().getGradeName(1));
            gradeLabel3.setText(MemberGrade.getInstance().getGradeName(2));
            gradeLabel4.setText(MemberGrade.getInstance().getGradeName(3));
            gradeLabel5.setText(MemberGrade.getInstance().getGradeName(4));

            if (gradePosition == 1) {
                gradeState1.setChecked(true);
            } else if (gradePosition == 2) {
                gradeState1.setChecked(true);
                gradeState2.setChecked(true);
                gradeProgress0.setProgress(100);
            } else if (gradePosition == 3) {
                gradeState1.setChecked(true);
                gradeState2.setChecked(true);
                gradeState3.setChecked(true);

                gradeProgress0.setProgress(100);
                gradeProgress1.setProgress(100);
            } else if (gradePosition == 4) {
                gradeState1.setChecked(true);
                gradeState2.setChecked(true);
                gradeState3.setChecked(true);
                gradeState4.setChecked(true);

                gradeProgress0.setProgress(100);
                gradeProgress1.setProgress(100);
                gradeProgress2.setProgress(100);
            } else if (gradePosition == 5) {
                gradeState1.setChecked(true);
                gradeState2.setChecked(true);
                gradeState4.setChecked(true);
                gradeState5.setChecked(true);
                gradeState3.setChecked(true);

                gradeProgress0.setProgress(100);
                gradeProgress1.setProgress(100);
                gradeProgress2.setProgress(100);
                gradeProgress3.setProgress(100);
            }
        }
    }

    /**
     * 请求等级权益
     */
    private void requestGradeInfo() {
        // Without a customer or grade id no request is sent, so the list and empty view keep their
        // layout visibility.
        if (customer != null && gradeId != null) {
            // Brand id and app key are read from the shared LocalStorage; the app key goes to
            // execute together with this activity as the callback target.
            String brandId = jsInterface.getItem("brandId");
            String appKey = jsInterface.getItem("appkey");

            // Tag 0 is the value onSuccess3 checks to recognise this reply.
            GetRequest request = RequestFactory.newGetRequest(this, ApiUrls.privilegeListPath, 0);
            request.addParam("brandId", brandId);
            request.addParam("gradeId", gradeId);

            request.execute(this, appKey);
        }
    }

    @Override
    public void onSuccess3(int tag, Response response) {
        super.onSuccess3(tag, response);
        if (tag == 0) {
            PaginationResult<Privilege> resultInfo = null;
            String JSONString = response.get().toString();

            // An anonymous TypeToken subclass keeps the nested generic type, so Gson can build
            // ResultDto<PaginationResult<Privilege>> instead of untyped maps.
            Type type = new com.google.gson.reflect.TypeToken<ResultDto<PaginationResult<Privilege>>>() {
            }.getType();
            ResultDto<PaginationResult<Privilege>> resultDto = JsonUtil.getInstance().fromJson(JSONString, type);
            resultInfo = resultDto.getResultObject();

            // A missing result object and a missing result list both end up as null here and show
            // the empty view; a non-null empty list still shows the list, with no rows.
            List<Privilege> privileges = resultInfo != null ? resultInfo.getResults() : null;

            if (privileges != null) {
                privilegeList.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);

                // Each reply builds a new adapter that replaces any earlier one.
                PrivilegeAdapter pAdapter = new PrivilegeAdapter(this, privileges);
                privilegeList.setAdapter(pAdapter);
            } else {
                privilegeList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the growth-record row registers this listener in initViews. It opens GrowActivity
        // without extras.
        if (v.getId() == R.id.grade_grow_recode) {
            startActivity(new Intent(this, GrowActivity.class));
        }
    }
}
