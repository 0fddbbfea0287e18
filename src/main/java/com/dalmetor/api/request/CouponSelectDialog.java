/*
 * Builds and shows three reusable bottom-anchored dialogs for the order confirm screen. The first
 * is a coupon picker: a ViewPager holds a coupon list with a code list on page 0 and a code-entry
 * form on page 1. The second is a member or non-member discount chooser that asks the presenter to
 * recalculate the amount. The third is a per-SKU activity or single-promotion chooser. One shared
 * instance keeps the dialogs, adapters and selection maps between calls. activityChecks and
 * actionChecks are indexed by group, then by option, and the last option of each group means
 * taking part in no activity. Coupon and activity choices go out through CouponActionListener and
 * ActivitySelectListener. showCouponDialog must run before any coupon click arrives, because it
 * sets the context, listener, handler and views those clicks use.
 */
package com.dalmetor.api.request;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dalmetor.R;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.entity.orderconfirm.SingleActvityDto;
import com.dalmetor.util.DensityUtils;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.shop.adapter.CustomCouponAdapter;
import com.dalmetor.shop.adapter.CustomCouponCodeAdapter;
import com.dalmetor.shop.adapter.ViewListPagerAdapter;
import com.dalmetor.order.confirm.presenter.OrderConfirmPresenter;
import com.dalmetor.smart.shop.activity.OrderConfirmActivity;
import com.dalmetor.smart.shop.entity.MktActivityTotalDto;
import com.dalmetor.smart.shop.entity.MktCustomCouponCodeDto;
import com.dalmetor.smart.shop.entity.MktCustomCouponDto;
import com.dalmetor.smart.shop.entity.MktSkuActivityInDto;
import com.dalmetor.smart.shop.entity.MktSkuResultInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择优惠券
 */
public class CouponSelectDialog implements View.OnClickListener, Handler.Callback {
    /**
     * Index into couponCodes, not into the list rows, because the code list has a header row; -1
     * means no code is selected.
     */
    int selectedCodeIndex;
    /**
     * Created on the first showMemberDiscount call and shown again on later calls until release()
     * drops it.
     */
    AlertDialog memberDialog;
    public AlertDialog couponDialog;
    public AlertDialog actionDialog;
    Context context;
    ListView couponListView;
    ImageView footerCheckBox;
    CustomCouponAdapter couponAdapter;
    public CustomCouponCodeAdapter codeAdapter;
    MktActivityTotalDto activityDto;
    /**
     * Set by every showCouponDialog call; each coupon, code, footer and close action reports
     * through it.
     */
    CouponActionListener actionListener;
    /**
     * Receives activity and promotion picks from the action dialog; it must be set before a row in
     * that dialog is tapped.
     */
    ActivitySelectListener selectionListener;
    /**
     * Codes the user has applied, newest first, because applyCouponCode inserts at index 0; it
     * backs codeAdapter.
     */
    public List<MktCustomCouponCodeDto> couponCodes;
    /**
     * When true, refreshCoupons restores the last clicked coupon row instead of keeping whatever
     * the adapter holds.
     */
    private boolean autoSelect;
    private ViewPager viewPager;
    private TextView titleView;
    private TextView emptyTipView;
    private LinearLayout headerLayout;
    public ListView codeListView;
    RelativeLayout footerLayout;
    private TextView errorTextView;
    /**
     * Static so the static hideKeyboard can reach it; it points at the input field of the most
     * recently built coupon dialog.
     */
    private static EditText codeInput;
    /**
     * Delay in milliseconds between a selection and the automatic dismissal of the coupon dialog.
     */
    long delayMillis = 250L;
    /**
     * Rebuilt with this class as its callback on each showCouponDialog call; message 1 dismisses
     * the coupon dialog.
     */
    Handler handler;
    /**
     * Member choice in the discount dialog, passed to calculateAmount when the confirm button is
     * pressed.
     */
    boolean memberSelected = true;
    /**
     * Shared by every caller; release() empties its contents but leaves this reference in place.
     */
    public static CouponSelectDialog instance;
    /**
     * Holds a SkuActivityAdapter, used when showActionDialog runs with off == 0.
     */
    private SkuActivityAdapter singleAdapter;
    /**
     * Holds a SingleActivityAdapter, used when showActionDialog runs with off == 1.
     */
    private SingleActivityAdapter skuAdapter;
    /**
     * Backing list for SingleActivityAdapter; in mode 1 it holds only the chosen group's entry.
     */
    private List<SingleActvityDto> singleActivities = new ArrayList<>();

    private CouponSelectDialog() {
    }

    /**
     * Lazily creates the shared instance on first use; every later call returns the same object.
     */
    public static CouponSelectDialog getInstance() {
        if (instance == null) {
            instance = new CouponSelectDialog();
        }
        return instance;
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(Activity activity) {
        // Does nothing until a coupon dialog has been built and codeInput is bound.
        if (codeInput != null) {
            InputMethodManager imm =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(codeInput.getWindowToken(), 0);
        }
    }

    /**
     * 初始化view
     *
     * @param tabView 优惠券页
     * @param view    优惠码输入页
     */
    private void initViews(View tabView, View view) {
        // Binds the views of both pager pages: tabView is page 0 with the coupon and code lists,
        // view is page 1 with the code input. Close buttons, title, confirm button, input row and
        // footer all route to onClick.
        View couponClose = tabView.findViewById(R.id.couponDialog_close);
        couponClose.setOnClickListener(this);
        View codeClose = view.findViewById(R.id.couponDialog_close_);
        codeClose.setOnClickListener(this);
        emptyTipView = tabView.findViewById(R.id.notime_tv);
        titleView = view.findViewById(R.id.couponDialog_title);
        titleView.setOnClickListener(this);
        codeInput = view.findViewById(R.id.et_code);
        errorTextView = view.findViewById(R.id.error_tv);
        Button confirm = view.findViewById(R.id.confirm_btn);
        confirm.setOnClickListener(this);
        couponListView = tabView.findViewById(R.id.couponDialog_listView);
        codeListView = tabView.findViewById(R.id.discount_codeList);
        LinearLayout codeView = tabView.findViewById(R.id.input_layout);
        footerLayout = tabView.findViewById(R.id.couponItem_footer_layout);
        // The "no coupon" footer starts hidden; refreshCoupons or applyCouponCode make it visible
        // once there is something to choose.
        footerLayout.setVisibility(View.GONE);
        codeView.setOnClickListener(this);
        LayoutInflater.from(context).inflate(R.layout.item_coupon_footer, null);
        View headerView = LayoutInflater.from(context).inflate(R.layout.item_coupon_header, null);
        headerLayout = tabView.findViewById(R.id.header_view);
        footerCheckBox = tabView.findViewById(R.id.couponItem_footer_checkBox);
        // The header shifts every code row down by one, so the code click handler subtracts 1 to
        // get the couponCodes index.
        codeListView.addHeaderView(headerView);
        footerLayout.setOnClickListener(this);
        couponListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a coupon clears the footer choice and any code choice, because only one
                // of the three can be active at a time.
                footerCheckBox.setSelected(false);
                if (codeAdapter != null) {
                    codeAdapter.setSelectedPosition(-1);
                    // selectedCodeIndex is reset only when a code adapter exists; without one
                    // there is no code selection to clear.
                    selectedCodeIndex = -1;
                }
                MktCustomCouponDto couponDto = (MktCustomCouponDto) parent.getAdapter().getItem(position);
                couponAdapter.setSelectedPosition(position);
                selectedCouponIndex = position;
                // Reports the coupon with no code; the count is the code adapter's size, or 0 when
                // there is no code adapter.
                actionListener.onCouponSelected(couponDto, null,
                        codeAdapter != null ? codeAdapter.getCount() : 0);
                // Closes the dialog after delayMillis through handleMessage, so the new check mark
                // is visible briefly.
                handler.sendEmptyMessageDelayed(1, delayMillis);
            }
        });

        codeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 第0项为头部
                if (position != 0) {
                    footerCheckBox.setSelected(false);
                    if (couponAdapter != null) {
                        couponAdapter.setSelectedPosition(-1);
                        selectedCouponIndex = -1;
                    }

                    MktCustomCouponCodeDto codeDto = (MktCustomCouponCodeDto) parent.getAdapter().getItem(position);
                    // For example, tapping list position 3 selects couponCodes index 2.
                    codeAdapter.setSelectedPosition(position - 1);
                    selectedCodeIndex = position - 1;
                    actionListener.onCouponSelected(null, codeDto, codeAdapter != null ? codeAdapter.getCount() : 0);
                    handler.sendEmptyMessageDelayed(1, delayMillis);
                }
            }
        });
    }

    /**
     * 获得优惠券的总数
     */
    private int getTotalCount() {
        // Counts rows only from lists that are currently VISIBLE; for example, 3 coupons shown
        // with the code list GONE gives 3, even if 2 codes are held.
        int count = 0;
        if (couponAdapter != null && couponListView.getVisibility() == View.VISIBLE) {
            count += couponAdapter.getCount();
        }
        if (codeAdapter != null && codeListView.getVisibility() == View.VISIBLE) {
            count += codeAdapter.getCount();
        }
        return count;
    }

    /**
     * Needs the member views that the first showMemberDiscount call binds; it highlights the
     * member row and records the choice.
     */
    private void selectMemberTab(Context context) {
        memberCheckBox.setSelected(true);
        nonMemberCheckBox.setSelected(false);
        memberText.setTextColor(context.getResources().getColor(R.color.themeClr));
        nonMemberText.setTextColor(context.getResources().getColor(R.color.titleClr));
        memberSelected = true;
    }

    private void selectNonMemberTab(Context context) {
        memberCheckBox.setSelected(false);
        nonMemberCheckBox.setSelected(true);
        memberText.setTextColor(context.getResources().getColor(R.color.titleClr));
        nonMemberText.setTextColor(context.getResources().getColor(R.color.themeClr));
        memberSelected = false;
    }

    /**
     * 刷新优惠券
     */
    private void refreshCoupons() {
        // Chooses among three layouts: coupons present, only applied codes present, or nothing.
        // When activityDto is set, getCouponDtos() must not be null, because its size() is read
        // here and in getAvailableCount.
        if (activityDto != null && activityDto.getCouponDtos().size() > 0) {
            // While a coupon row is selected, any code selection is cleared so that only one of
            // them stays checked.
            if (codeAdapter != null && couponAdapter != null && couponAdapter.getSelectedPosition() != -1) {
                codeAdapter.setSelectedPosition(-1);
            }
            // The server sent no code data. Applied codes are dropped only if the user has never
            // applied one successfully.
            if (activityDto.getCouponCodeDto() == null) {
                if (!codeApplied) {
                    codeListView.setVisibility(View.GONE);
                    codeAdapter = null;
                    couponCodes = new ArrayList<>();
                }
            } else {
                codeListView.setVisibility(View.VISIBLE);
                if (couponAdapter != null && couponAdapter.getSelectedPosition() != -1) {
                    if (codeAdapter != null) {
                        codeAdapter.setSelectedPosition(-1);
                    } else {
                        codeListView.setVisibility(View.GONE);
                    }
                }
                // A code result carrying exactly this error text hides the code list and discards
                // every held code.
                if (activityDto.getCouponCodeDto().getErrorInfo() != null && activityDto.getCouponCodeDto().getErrorInfo().equals("不符合使用规则")) {
                    codeListView.setVisibility(View.GONE);
                    codeAdapter = null;
                    couponCodes = new ArrayList<>();
                }
            }
            if (couponAdapter == null) {//首次请求时,默认选中第一项
                couponAdapter = new CustomCouponAdapter(activityDto.getCouponDtos(), context);
                couponAdapter.setSelectedPosition(0);
                selectedCouponIndex = 0;
                // The footer is shown once coupon data exists, so the user can choose not to use a
                // coupon.
                if (activityDto.getCouponDtos() != null && footerLayout.getVisibility() == View.GONE) {
                    footerLayout.setVisibility(View.VISIBLE);
                }
                if (codeAdapter != null) {
                    codeAdapter.setSelectedPosition(-1);
                }
            } else {
                // On later refreshes the existing adapter is kept and only its items are replaced,
                // so the current selected position survives.
                couponAdapter.setItems(activityDto.getCouponDtos());
                if (activityDto != null && activityDto.getCouponDtos() != null && footerLayout.getVisibility() == View.GONE) {
                    footerLayout.setVisibility(View.VISIBLE);
                }
            }

            if (autoSelect) {
                // The net effect is to select selectedCouponIndex. For example, after the user
                // tapped coupon row 2 earlier, row 2 is checked again; after a code tap it is -1,
                // so no coupon is checked.
                couponAdapter.setSelectedPosition(0);
                couponAdapter.setSelectedPosition(selectedCouponIndex);
                footerCheckBox.setSelected(false);
            }

            // The adapter is set again on every refresh, which rebinds the list to the current
            // coupon data.
            couponListView.setAdapter(couponAdapter);
            headerLayout.setVisibility(View.VISIBLE);
            emptyTipView.setVisibility(View.GONE);
            couponListView.setVisibility(View.VISIBLE);
            if (codeAdapter != null) {
                codeAdapter.notifyDataSetChanged();
            }
            if (couponAdapter != null) {
                couponAdapter.notifyDataSetChanged();
            }

        } else if (couponCodes != null && couponCodes.size() > 0) {
            emptyTipView.setVisibility(View.GONE);
            headerLayout.setVisibility(View.GONE);
            couponListView.setVisibility(View.GONE);
            if (activityDto != null && activityDto.getCouponCodeDto() == null) {
                if (!codeApplied) {
                    codeListView.setVisibility(View.GONE);
                    codeAdapter = null;
                    couponCodes = new ArrayList<>();
                    emptyTipView.setVisibility(View.VISIBLE);
                    footerLayout.setVisibility(View.GONE);
                }
            } else if (activityDto != null && activityDto.getCouponCodeDto() != null) {
                if (activityDto.getCouponCodeDto().getErrorInfo() != null && activityDto.getCouponCodeDto().getErrorInfo().equals("不符合使用规则")) {
                    codeListView.setVisibility(View.GONE);
                    emptyTipView.setVisibility(View.VISIBLE);
                    footerLayout.setVisibility(View.GONE);
                    codeAdapter = null;
                    couponCodes = new ArrayList<>();
                }
            }
        } else {
            emptyTipView.setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.GONE);
            couponListView.setVisibility(View.GONE);
            if (activityDto != null && activityDto.getCouponCodeDto() == null) {
                if (!codeApplied) {
                    codeListView.setVisibility(View.GONE);
                    codeAdapter = null;
                    couponCodes = new ArrayList<>();
                    emptyTipView.setVisibility(View.VISIBLE);
                    footerLayout.setVisibility(View.GONE);
                }
            } else if (activityDto != null && activityDto.getCouponCodeDto() != null) {
                if (activityDto.getCouponCodeDto().getErrorInfo() != null && activityDto.getCouponCodeDto().getErrorInfo().equals("不符合使用规则")) {
                    codeListView.setVisibility(View.GONE);
                    emptyTipView.setVisibility(View.VISIBLE);
                    footerLayout.setVisibility(View.GONE);
                    codeAdapter = null;
                    couponCodes = new ArrayList<>();

                }
            }
        }
    }

    /**
     * Both DTOs are null when the user picks the "no coupon" footer; otherwise exactly one of them
     * is set.
     */
    public interface CouponActionListener {
        void onCouponSelected(MktCustomCouponDto couponDto, MktCustomCouponCodeDto codeDto, int total);

        void onCouponCodeSubmitted(String code);
    }

    /**
     * On the first call it inflates the member dialog and binds its views, then shows it 300dp
     * tall at the bottom of the screen. Later calls only show it again. The context must be an
     * OrderConfirmActivity, because the confirm button casts it.
     */
    public void showMemberDiscount(Context context, OrderConfirmPresenter presenter,
                                   LocalStorage localStorage, String line, boolean isMember,
                                   boolean hasSingleAc, boolean isMemberSelected) {
        View view;
        if (memberSelected != isMemberSelected) {
            memberSelected = isMemberSelected;
        }

        if (memberDialog == null) {
            view = LayoutInflater.from(context).inflate(R.layout.dialog_show_member_discont, null);
            memberDialog = new AlertDialog.Builder(context, R.style.full_screen_dialog).create();
            // show() comes before setContentView, the usual order for giving an AlertDialog a
            // custom full content view.
            memberDialog.show();

            memberLayout = view.findViewById(R.id.discontItem_user);
            nonMemberLayout = view.findViewById(R.id.discontItem_unuser);
            memberCheckBox = view.findViewById(R.id.discontItem_user_checkBox);
            nonMemberCheckBox = view.findViewById(R.id.discontItem_unuser_checkBox);
            memberText = view.findViewById(R.id.discontItem_user_txt);
            nonMemberText = view.findViewById(R.id.discontItem_unuser_txt);
            sureButton = view.findViewById(R.id.btn_sure);
            memberDialog.setContentView(view);
            Window window = memberDialog.getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = ViewGroup.LayoutParams
                    .MATCH_PARENT;
            attributes.height = DensityUtils.dip2px(context, 300f);
            window.setWindowAnimations(R.style.dialogWindowAnim);
            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(attributes);
            // A first-time default; the isMemberSelected check just below then applies the
            // caller's actual choice.
            selectMemberTab(context);
        } else {
            memberDialog.show();
        }

        if (isMemberSelected) {
            selectMemberTab(context);
        } else {
            selectNonMemberTab(context);
        }

        // Listeners are set again on every call, so they capture this call's context, presenter
        // and arguments.
        memberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectMemberTab(context);
            }
        });
        nonMemberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectNonMemberTab(context);
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the current memberSelected, which reflects any tab the user tapped,
                // together with the caller's original arguments.
                presenter.calculateAmount((OrderConfirmActivity) context, localStorage,
                        line, isMember, hasSingleAc, memberSelected);
                if (memberDialog != null && memberDialog.isShowing()) {
                    memberDialog.dismiss();
                }
            }
        });

    }

    /**
     * Drops the dialogs and the handler so the next show call rebuilds them. The adapter release
     * methods clear and null the shared check maps; the init methods later recreate those maps
     * when they find them null.
     */
    public void release() {
        couponAdapter = null;
        couponDialog = null;
        handler = null;
        actionDialog = null;
        if (singleAdapter != null) {
            singleAdapter.release();
            singleAdapter = null;
        }
        if (skuAdapter != null) {
            skuAdapter.release();
            skuAdapter = null;
        }
        memberDialog = null;
        clearCodes();
    }

    /**
     * 清空优惠券
     */
    public void clearCodes() {
        // The list is emptied in place rather than replaced, so codeAdapter keeps working on the
        // same list object.
        if (couponCodes != null) {
            couponCodes.clear();
            if (codeAdapter != null) {
                codeAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            couponDialog.dismiss();
        }
        return false;
    }

    /**
     * Counts every held code plus every coupon, whatever is visible; for example, 2 codes and 3
     * coupons give 5.
     */
    public int getAvailableCount() {
        if (couponCodes != null && activityDto != null) {
            return couponCodes.size() + activityDto.getCouponDtos().size();
        } else if (couponCodes != null) {
            return couponCodes.size();
        } else if (activityDto != null) {
            return activityDto.getCouponDtos().size();
        } else {
            return 0;
        }
    }

    /**
     * 营销活动
     */
    public List<Map<Integer, Boolean>> activityChecks = new ArrayList<>();
    /**
     * For each SKU index, records whether a default selection has already been applied;
     * SkuActivityAdapter uses it to apply the default only once.
     */
    public Map<Integer, Boolean> activityCheck = new HashMap<>();

    /**
     * Rebuilds both activity maps with every option unchecked. For example, a SKU with 2
     * activities gets keys 0, 1 and 2, all false. When off is 0, it then preselects an option from
     * the single-action list.
     */
    public void initActivityChecks(List<MktSkuResultInfo> skuResultInfos, List<SingleActvityDto> singleActions, int off) {
        if (activityChecks != null) {
            activityChecks.clear();
            activityCheck.clear();
        } else {
            activityChecks = new ArrayList<>();
            activityCheck = new HashMap<>();
        }

        if (skuResultInfos != null && skuResultInfos.size() != 0) {
            for (int i = 0; i < skuResultInfos.size(); i++) {
                Map<Integer, Boolean> check = new HashMap<>();
                if (skuResultInfos.get(i).getActivityInDtos() == null) {
                    check.put(0, false);//不参加活动
                } else {
                    for (int j = 0; j < skuResultInfos.get(i).getActivityInDtos().size() + 1; j++) {
                        check.put(j, false);
                    }
                }
                activityChecks.add(check);
                activityCheck.put(i, false);
            }

            // For each single action whose id matches one of a SKU's activities, row k is selected
            // if the SKU's spu is in the action's spuIds; otherwise the no-activity row n is
            // selected. Later matches overwrite earlier ones, because selectActivity clears the
            // row first.
            if (off == 0) {
                try {
                    int m = -1;
                    int n = -1;
                    for (int j = 0; j < singleActions.size(); j++) {
                        for (int i = 0; i < skuResultInfos.size(); i++) {
                            if (skuResultInfos.get(i).getActivityInDtos() != null) {
                                for (int k = 0; k < skuResultInfos.get(i).getActivityInDtos().size(); k++) {
                                    if (singleActions.get(j).getActivityId().equals(skuResultInfos.get(i).getActivityInDtos().get(k).getActivityId())) {
                                        if (singleActions.get(j).getSpuIds() != null) {
                                            m = singleActions.get(j).getSpuIds().indexOf(skuResultInfos.get(i).getSpuId());

                                            if (m != -1) {
                                                selectActivity(i, k);
                                            } else {
                                                n = skuResultInfos.get(i).getActivityInDtos().size();
                                                selectActivity(i, n);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 促销
     */
    public List<Map<Integer, Boolean>> actionChecks = new ArrayList<>();
    /**
     * For each group, records whether SingleActivityAdapter has already applied its default.
     */
    public Map<Integer, Boolean> actionCheck = new HashMap<>();

    public void initActionChecks(List<SingleActvityDto> singleActvityDtos) {
        if (actionChecks != null) {
            actionChecks.clear();
            actionCheck.clear();
        } else {
            actionChecks = new ArrayList<>();
            actionCheck = new HashMap<>();
        }

        if (singleActvityDtos == null || singleActvityDtos.size() == 0) {
            return;
        }
        // Each group starts with the action itself checked and the no-activity row unchecked.
        for (int i = 0; i < singleActvityDtos.size(); i++) {
            Map<Integer, Boolean> check = new HashMap<>();
            check.put(0, true);
            check.put(1, false);
            actionChecks.add(check);
            actionCheck.put(i, false);
        }
    }

    /**
     * 单品活动
     */
    public boolean isActionSelected(int position) {
        // A null map, which follows adapter release, or a missing group both read as false.
        if (actionCheck == null) {
            return false;
        }
        return actionCheck.get(position) != null && actionCheck.get(position);
    }

    /**
     * Set once a code has been applied successfully; refreshCoupons then keeps the held codes even
     * when the server sends no code data.
     */
    public boolean codeApplied = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This case falls through to the next one, so both close buttons hide the keyboard,
            // dismiss the dialog and report the current selection.
            case R.id.couponDialog_close: {
            }
            case R.id.couponDialog_close_: {
                hideKeyboard((OrderConfirmActivity) context);
                couponDialog.dismiss();
                // Runs after dismissal, so the listener gets the selection that is still checked
                // when the user closes without picking.
                clearSelections();
                break;
            }
            case R.id.couponDialog_title: {
                showCouponTab();
                break;
            }
            case R.id.input_layout: {
                // Moves to the code-entry page.
                viewPager.setCurrentItem(1);
                break;
            }
            case R.id.confirm_btn: {
                String code = codeInput.getText().toString();
                // An empty code is rejected with a toast; a non-empty code goes to the listener,
                // which is expected to answer through applyCouponCode.
                if (!TextUtils.isEmpty(code)) {
                    actionListener.onCouponCodeSubmitted(code);
                } else {
                    ToastUtils2.showCenterToast(context, "请正确输入优惠码");
                }
                break;
            }
            case R.id.couponItem_footer_layout: {
                // Checks the footer and clears both lists, then reports "no coupon" as two nulls
                // with the visible total.
                footerCheckBox.setSelected(true);
                if (couponAdapter != null) {
                    couponAdapter.setSelectedPosition(-1);
                }
                if (codeAdapter != null) {
                    codeAdapter.setSelectedPosition(-1);
                }
                MktCustomCouponDto couponDto = new MktCustomCouponDto();
                couponDto.setName("不使用优惠券");
                actionListener.onCouponSelected(null, null, getTotalCount());
                handler.sendEmptyMessageDelayed(1, delayMillis);
                break;
            }
        }
    }

    /**
     * 关闭时回传当前选中的优惠
     */
    private void clearSelections() {
        try {
            if (codeAdapter != null && codeAdapter.getSelectedPosition() != -1) {
                if (couponCodes != null && couponCodes.size() != 0) {
                    codeAdapter.setSelectedPosition(codeAdapter.getSelectedPosition());
                    actionListener.onCouponSelected(null, couponCodes.get(codeAdapter.getSelectedPosition()), getTotalCount());
                }
            }
            if (couponAdapter != null && couponAdapter.getSelectedPosition() != -1) {
                couponAdapter.setSelectedPosition(couponAdapter.getSelectedPosition());
                if (activityDto != null && activityDto.getCouponDtos() != null && activityDto.getCouponDtos().size() != 0) {
                    actionListener.onCouponSelected(activityDto.getCouponDtos().get(couponAdapter.getSelectedPosition()), null, getTotalCount());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换到优惠券页并隐藏键盘
     */
    private void showCouponTab() {
        // Goes back to page 0 and hides the keyboard; it needs the context to be an
        // OrderConfirmActivity.
        viewPager.setCurrentItem(0);
        hideKeyboard((OrderConfirmActivity) context);
    }

    public boolean isActivitySelected(int sku) {
        // Returns false after release has nulled the map, or when the SKU index has no entry.
        if (activityCheck == null) {
            return false;
        }
        return activityCheck.get(sku) != null && activityCheck.get(sku);
    }

    public interface ActivitySelectListener {
        void onActivitySelected(int chain, int position);

        void onActionSelected(int chain, int position);
    }

    /**
     * Only these three type values count as supported; a null type is unsupported. Unsupported
     * activities are collapsed in the list.
     */
    public boolean isActivityTypeSupported(MktSkuActivityInDto dto) {
        if (dto.getType() == null) return false;
        return dto.getType() == 1 || dto.getType() == 2 || dto.getType() == 9;
    }

    /**
     * Radio behaviour: every option of the group is cleared, then only the given position is set.
     */
    public void selectAction(int chain, int position) {
        for (int i = 0; i < actionChecks.get(chain).size(); i++) {
            actionChecks.get(chain).put(i, false);
        }
        actionChecks.get(chain).put(position, true);
    }

    /**
     * Index of the clicked coupon row, or -1 before any coupon is clicked or after a code is
     * clicked.
     */
    int selectedCouponIndex = -1;

    /**
     * 选择营销活动
     */
    public void selectActivity(int chain, int position) {
        // Radio behaviour for one SKU. For example, a row with keys 0 to 2 and position 1 becomes
        // {0:false, 1:true, 2:false}.
        for (int i = 0; i < activityChecks.get(chain).size(); i++) {
            activityChecks.get(chain).put(i, false);
        }
        activityChecks.get(chain).put(position, true);

        Log.d("orderAcList", "list------->>==" + activityChecks);
    }

    /**
     * Takes the server's answer for a submitted code. If the code is null or its isUse is not 1,
     * the error is shown and nothing changes. A code whose ref value is already held just returns
     * to the coupon page. A new code is put first, gets a new adapter and becomes the selection in
     * place of any coupon.
     */
    public void applyCouponCode(MktCustomCouponCodeDto codeDto) {
        if (codeInput != null) {
            codeInput.setText("");
        }
        if (codeDto == null || codeDto.getIsUse() != 1) {
            if (codeDto != null) {
                // The server's error text is shown when there is one; otherwise a fixed fallback
                // message is shown.
                errorTextView.setText(codeDto.getErrorInfo() != null ? codeDto.getErrorInfo() : "暂无优惠券");
            }
            errorTextView.setVisibility(View.VISIBLE);
            return;
        }
        codeApplied = true;
        errorTextView.setVisibility(View.INVISIBLE);
        if (couponCodes == null) {
            couponCodes = new ArrayList<>();
        }
        if (couponAdapter != null) {
            couponAdapter.setSelectedPosition(-1);
        }
        for (int i = 0; i < couponCodes.size(); i++) {
            if (couponCodes.get(i).getCouponCodeRefValue().equals(codeDto.getCouponCodeRefValue())) {
                showCouponTab();
                return;
            }
        }
        // Putting the new code first makes setSelectedPosition(0) below select it.
        couponCodes.add(0, codeDto);
        codeAdapter = null;
        codeAdapter = new CustomCouponCodeAdapter(couponCodes, context);
        footerLayout.setVisibility(View.VISIBLE);
        codeListView.setVisibility(View.VISIBLE);
        codeListView.setAdapter(codeAdapter);
        emptyTipView.setVisibility(View.GONE);
        codeAdapter.setSelectedPosition(0);
        footerCheckBox.setSelected(false);
        if (couponAdapter != null) {
            couponAdapter.setSelectedPosition(-1);
        }
        showCouponTab();
    }

    public void setSelectionListener(ActivitySelectListener listener) {
        this.selectionListener = listener;
    }

    /**
     * off 0 lists the activities of SKU group with a no-activity row; off 1 lists the single
     * action of group with a no-activity row. The dialog is built once, 300dp tall at the bottom,
     * and shown again on later calls.
     */
    public void showActionDialog(Context context, MktActivityTotalDto activityTotalDto, List<MktSkuResultInfo> extraSkuResultInfos, List<SingleActvityDto> singleActvityDtos, int group, String action, int off) {
        View dialogView;
        if (actionDialog == null) {
            dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_action_select, null);
            actionDialog = new AlertDialog.Builder(context, R.style.full_screen_dialog).create();
            actionDialog.show();
            actionDialog.setContentView(dialogView);
            Window window = actionDialog.getWindow();
            if (window != null) {
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = ViewGroup.LayoutParams
                        .MATCH_PARENT;
                attributes.height = DensityUtils.dip2px(context, 300f);
                window.setWindowAnimations(R.style.dialogWindowAnim);
                window.setGravity(Gravity.BOTTOM);
                window.setAttributes(attributes);
            }
            // The check maps are set up only when the dialog is first built, so later calls keep
            // earlier picks until release() drops the dialog.
            initActivityChecks(extraSkuResultInfos, singleActvityDtos, 0);
            initActionChecks(singleActvityDtos);
        } else if (!actionDialog.isShowing()) {
            actionDialog.show();
        }
        ListView listView = actionDialog.findViewById(R.id.actionDailog_listView);
        switch (off) {
            case 0: {
                if (singleAdapter != null) {
                    singleAdapter = null;
                }
                singleAdapter = new SkuActivityAdapter(context, activityTotalDto, extraSkuResultInfos, group, action);
                listView.setAdapter(singleAdapter);
                break;
            }
            case 1: {
                if (skuAdapter != null) {
                    skuAdapter = null;
                }
                singleActivities.clear();
                // singleActvityDtos must have an entry at group; that entry alone backs the
                // adapter, which gives 2 rows.
                singleActivities.add(singleActvityDtos.get(group));
                skuAdapter = new SingleActivityAdapter(context, group);
                listView.setAdapter(skuAdapter);
                break;
            }
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (off) {
                    case 0: {
                        // A tap on an option that is already checked sends nothing. Any tap closes
                        // the dialog.
                        if (!activityChecks.get(group).get(position)) {
                            selectActivity(group, position);
                            selectionListener.onActivitySelected(group, position);
                        }
                        break;
                    }
                    case 1: {
                        // actionChecks is not changed here; the listener receives the group and
                        // the position instead.
                        if (!actionChecks.get(group).get(position)) {
                            if (skuAdapter != null) {
                                skuAdapter.notifyDataSetChanged();
                            }
                            selectionListener.onActionSelected(group, position);
                        }
                        break;
                    }
                }
                if (actionDialog != null && actionDialog.isShowing()) {
                    actionDialog.dismiss();
                }
            }
        });
        TextView tvClose = actionDialog.findViewById(R.id.actionDailog_close);
        // A close listener is attached only in activity mode.
        if (off == 0) {
            tvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    actionDialog.dismiss();
                }
            });
        }
    }

    /**
     * These views are bound on the first showMemberDiscount call and used by selectMemberTab and
     * selectNonMemberTab.
     */
    LinearLayout memberLayout = null;
    LinearLayout nonMemberLayout = null;
    ImageView memberCheckBox = null;
    ImageView nonMemberCheckBox = null;
    TextView memberText = null;
    TextView nonMemberText = null;
    Button sureButton = null;

    /**
     * Stores this call's context, listener, data and autoSelect flag and makes a new handler. On
     * the first call it builds the two-page pager dialog 500dp tall. On later calls it returns to
     * page 0 and clears the input and the error. refreshCoupons then fills the lists.
     */
    public void showCouponDialog(Context context, CouponActionListener actionListener,
                                 MktActivityTotalDto activityDto, boolean autoSelect) {
        this.activityDto = activityDto;
        this.actionListener = actionListener;
        this.context = context;
        this.autoSelect = autoSelect;
        handler = new Handler(this);
        if (couponDialog == null) {
            View tabView = LayoutInflater.from(context).inflate(R.layout.dialog_coupon_select, null);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_code_view, null);
            View countView = LayoutInflater.from(context).inflate(R.layout.dialog_count_veiw, null);
            viewPager = countView.findViewById(R.id.dialog_pager);
            List<View> listView = new ArrayList<>();
            listView.add(tabView);
            listView.add(view);
            ViewListPagerAdapter pagerAdapter = new ViewListPagerAdapter(listView);
            viewPager.setAdapter(pagerAdapter);
            couponDialog = new AlertDialog.Builder(context, R.style.full_screen_dialog).create();
            couponDialog.show();
            // initViews reads views from the pages already inflated above, so it can run before
            // the content view is set.
            initViews(tabView, view);
            couponDialog.setContentView(countView);
            Window window = couponDialog.getWindow();
            if (window != null) {
                window.getDecorView().setPadding(0, 0, 0, 0);
                // Clearing this flag lets the soft keyboard open for the code input inside the
                // dialog.
                window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = ViewGroup.LayoutParams
                        .MATCH_PARENT;
                attributes.height = DensityUtils.dip2px(context, 500f);
                window.setWindowAnimations(R.style.dialogWindowAnim);
                window.setGravity(Gravity.BOTTOM);
                window.setAttributes(attributes);
            }
        } else {
            if (viewPager != null) {
                viewPager.setCurrentItem(0);
                if (codeInput != null) {
                    codeInput.setText("");
                }
                if (errorTextView != null) {
                    errorTextView.setVisibility(View.INVISIBLE);
                }
            }
            couponDialog.show();
            // The flag is cleared again on every reshow.
            couponDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
        refreshCoupons();
    }

    /**
     * Lists one SKU's activities plus a final no-activity row. On first display it preselects an
     * activity tied to a matching single action, and otherwise the no-activity row.
     */
    public class SkuActivityAdapter extends BaseAdapter {
        private Context context;
        List<MktSkuActivityInDto> activityInDtos;
        List<MktSkuResultInfo> skuResultInfos;
        private int group;
        private MktActivityTotalDto activityTotalDto;

        public SkuActivityAdapter(Context ctx, MktActivityTotalDto activityTotalDto, List<MktSkuResultInfo> skuResultInfos, int chain, String action) {
            this.context = ctx;
            this.skuResultInfos = skuResultInfos;
            this.activityTotalDto = activityTotalDto;
            this.group = chain;
            // When the SKU has no activity list, activityInDtos stays null and the list shows no
            // rows.
            if (skuResultInfos.get(chain).getActivityInDtos() != null) {
                activityInDtos = skuResultInfos.get(chain).getActivityInDtos();
            }
        }

        /**
         * Clears and nulls the outer activity maps shared with this instance, and also drops its
         * own list.
         */
        public void release() {
            if (activityChecks != null) {
                activityChecks.clear();
            }
            activityChecks = null;

            if (activityCheck != null) {
                activityCheck.clear();
            }
            activityCheck = null;
            activityInDtos = null;
        }

        @Override
        public int getCount() {
            // Adds one row for the no-activity option after the activities.
            return activityInDtos != null ? activityInDtos.size() + 1 : 0;
        }

        @Override
        public Object getItem(int position) {
            return activityInDtos != null ? activityInDtos.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ActionItemHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_action, parent, false);
                holder = new ActionItemHolder();
                convertView.setTag(holder);
            } else {
                holder = (ActionItemHolder) convertView.getTag();
            }
            // The views are looked up again on every bind, so the holder only carries the latest
            // references.
            holder.checkBox = convertView.findViewById(R.id.actionItem_name);
            holder.countText = convertView.findViewById(R.id.actionItem_count);
            holder.layout = convertView.findViewById(R.id.actionItem_rl);
            holder.checkBox.setClickable(false);
            holder.checkBox.setFocusable(false);
            holder.checkBox.setFocusableInTouchMode(false);
            if (position == activityInDtos.size()) {
                holder.countText.setText("不参加活动");
            } else {
                holder.countText.setText(activityInDtos.get(position).getActivityName() != null ? activityInDtos.get(position).getActivityName() : "不参加活动");
                // An unsupported activity keeps its row but collapses it to 1px height and hides
                // it.
                if (isActivityTypeSupported(activityInDtos.get(position))) {
                    convertView.setVisibility(View.VISIBLE);
                } else {
                    ViewGroup.LayoutParams param = convertView.getLayoutParams();
                    param.height = 1;
                    convertView.setLayoutParams(param);
                    convertView.setVisibility(View.GONE);
                }
            }

            // Runs only until a default has been applied for this SKU. Example with activities A
            // and B and a single action for B that lists this spu: row 0 stays unchecked; row 1
            // matches, sets activityChecks[1] to true and sets the flag, so row 2 skips this
            // block. With no match, the no-activity row 2 is checked.
            if (activityCheck.get(group) != null && !activityCheck.get(group)) {
                boolean isCheck = false;
                if (position != activityInDtos.size()) {
                    for (SingleActvityDto dto : activityTotalDto.getSingleActvityDtos()) {
                        if (dto.getSpuIds() != null) {
                            int m = dto.getSpuIds().indexOf(skuResultInfos.get(group).getSpuId());

                            if (m != -1 && activityInDtos.get(position).getActivityId().equals(dto.getActivityId()) && isActivityTypeSupported(activityInDtos.get(position))) {
                                isCheck = true;
                            }
                        }
                    }
                }

                if (isCheck) {
                    activityChecks.get(group).put(position, isCheck);
                    activityCheck.put(group, true);
                } else {
                    if (position == activityInDtos.size() && !isCheck) {
                        holder.checkBox.setChecked(true);
                        activityCheck.put(group, true);
                        activityChecks.get(group).put(position, true);
                    } else {
                        holder.checkBox.setChecked(isCheck);
                    }

                }
            }

            // The stored map decides the final check state, overriding the setChecked calls above.
            holder.checkBox.setChecked(activityChecks.get(group).get(position));
            Log.d("CouponDialogApi", "===" + position);
            return convertView;
        }

    }

    /**
     * Shared by both adapters; only SkuActivityAdapter fills layout.
     */
    class ActionItemHolder {
        CheckBox checkBox;
        TextView countText;
        RelativeLayout layout;
    }

    /**
     * Shows the chosen group's single action and a no-activity row; on first display it checks the
     * action row.
     */
    public class SingleActivityAdapter extends BaseAdapter {
        Context context;
        private int group;
        HashMap<Integer, Boolean> selectMap = new HashMap<>();

        public SingleActivityAdapter(Context ctx, int chain) {
            this.context = ctx;
            this.group = chain;
        }

        /**
         * Clears and nulls the outer promotion maps, which initActionChecks recreates on its next
         * call.
         */
        public void release() {
            if (actionCheck != null) {
                actionCheck.clear();//清空上一套有关活动数据
            }
            actionCheck = null;
            if (actionChecks != null) {
                actionChecks.clear();
            }
            actionChecks = null;
        }

        @Override
        public int getCount() {
            // Adds one row for the no-activity option.
            return singleActivities.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return singleActivities.size() != 0 ? singleActivities.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ActionItemHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_action, parent, false);
                holder = new ActionItemHolder();
                convertView.setTag(holder);
            } else {
                holder = (ActionItemHolder) convertView.getTag();
            }
            holder.checkBox = convertView.findViewById(R.id.actionItem_name);
            holder.countText = convertView.findViewById(R.id.actionItem_count);
            holder.checkBox.setClickable(false);
            holder.checkBox.setFocusable(false);
            holder.checkBox.setFocusableInTouchMode(false);
            if (position == singleActivities.size()) {
                holder.countText.setText("不参加活动");
            } else {
                holder.countText.setText(singleActivities.get(position).getActivityHint() != null ? singleActivities.get(position).getActivityHint() : "不参加活动");
            }

            // After the default is applied, the check state comes from actionChecks; the map must
            // have this group, or the unboxing fails.
            if (isActionSelected(group)) {
                if (actionChecks.get(group) != null && actionChecks.get(group).get(position)) {
                    holder.checkBox.setChecked(actionChecks.get(group).get(position));
                } else {
                    holder.checkBox.setChecked(false);
                }
            } else {
                // First display: row 0 is checked and the flag is set. Row 1 then takes the branch
                // above and reads its initial false, leaving the map at {0:true, 1:false}.
                if (position == 0) {
                    holder.checkBox.setChecked(true);
                } else {
                    holder.checkBox.setChecked(false);
                }
                actionChecks.get(group).put(position, true);
                actionCheck.put(group, true);
            }
            return convertView;
        }
    }
}
