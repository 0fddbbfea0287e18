/*
 * Shows a filter panel of member categories as radio tabs over a single ListView. Checking a tab
 * swaps the list's adapter and options, and tapping a row records the tab and row as the selection
 * and reports it to a MemberSelectListener. Three adapters share the ListView: one string adapter
 * reused for the fixed option arrays, one for grades taken from the MemberGrade singleton, and one
 * for paid-card entries loaded asynchronously through CustomerApi into payCustomList. selectedType
 * and selectedPosition outlive tab switches, so the highlighted row is restored only on the tab it
 * was chosen on. onCreateView must run first, because it creates the views and the string adapter
 * and starts the load.
 */
package com.dalmetor.member.claim;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.dalmetor.R;
import com.dalmetor.adapter2.ConsumptionOptionAdapter;
import com.dalmetor.adapter2.MemberSelectionAdapter;
import com.dalmetor.adapter2.MemberSelectionAdapter2;
import com.dalmetor.comm.base.BaseFragment;
import com.dalmetor.comm.entity.MemberGrade;
import com.dalmetor.comm.entity.MemberGradeAtom;
import com.dalmetor.customer.request.CustomerApi;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.member.entity.PayCustomAtom;
import com.yanzhenjie.nohttp.rest.Response;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MemberSelectionFragment extends BaseFragment {
    private View rootView;
    private ListView listView;
    private RadioGroup tabGroup;
    ConsumptionOptionAdapter stringAdapter;
    MemberSelectionAdapter gradeAdapter;
    MemberSelectionAdapter2 payCustomAdapter;

    /**
     * Fixed option labels for the string-backed tabs; index 0 of each is the row the click handler
     * reports under the generic name 会员.
     */
    String[] birthdayOptions = new String[]{"全部", "本月", "本周", "今日"};

    String[] sleepOptions = new String[]{"全部", "3-6个月", "7-12个月", "12个月以上"};

    String[] activateOptions = new String[]{"全部", "已激活", "未激活"};

    String[] payStatusOptions = new String[]{"全部", "生效中", "已过期", "未购买"};

    /**
     * Entries for tab "5"; the whole list is replaced when the query response arrives, with a 全部
     * entry prepended at index 0.
     */
    private List<PayCustomAtom> payCustomList = new ArrayList<>();

    /**
     * 当前选中的tab，用来判断需不需要显示选中位置
     */
    private String tabType = "0";

    /**
     * Name reported with a selection; updated on every tab check and used only for rows after
     * index 0.
     */
    String memberTypeName = "生日会员";
    /**
     * Tab code ("0" to "6") of the last tapped row, or the value given through setSelectedType;
     * compared with tabType to decide whether selectedPosition applies to the tab being shown.
     */
    private String selectedType = "0";
    /**
     * Row index within the selectedType tab only, which is why every branch checks selectedType
     * before applying it.
     */
    private int selectedPosition = 0;

    private void loadPayCustomList() {
        // Sends the paid-card query with request code 0 and this fragment as callback; the result
        // comes back through onSuccess3 with what == 0.
        CustomerApi.queryPaybaseInfoList(getContext(), 0, this);
    }

    private void restoreTabSelection() {
        // An empty selected type leaves the current tab untouched.
        if (StringUtils.isEmpty(selectedType))
            return;
        // RadioGroup ignores a check of the id that is already checked, so clearing first makes
        // onCheckedChanged fire and rebuild the list even when the target tab is unchanged; the -1
        // event matches no case.
        tabGroup.check(-1);
        switch (selectedType) {
            case "0":
                tabGroup.check(R.id.memberSelection_tab_brithday);
                break;
            case "1":
                tabGroup.check(R.id.memberSelection_tab_activate);
                break;
            case "2":
                tabGroup.check(R.id.memberSelection_tab_sleep);
                break;
            case "3":
                tabGroup.check(R.id.memberSelection_tab_grade);
                break;
            case "4":
                tabGroup.check(R.id.memberSelection_tab_active);
                break;
            case "5":
                tabGroup.check(R.id.memberSelection_tab_payCustom);
                break;
            case "6":
                tabGroup.check(R.id.memberSelection_tab_payCustomStatus);
                break;
        }
    }

    private void initViews(View view) {
        listView = view.findViewById(R.id.mmemberSelection_listView);
        tabGroup = view.findViewById(R.id.memberSelection_tabGroup);
        view.findViewById(R.id.memberSelection_outSide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.hidePanel();
            }
        });
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each branch sets tabType and the reported name, fills the tab's adapter and
                // calls setSelectedPosition only when this tab is the one the last selection came
                // from; e.g. after picking row 3 on tab "2", checking tab "0" does not apply row
                // 3.
                switch (checkedId) {
                    case R.id.memberSelection_tab_brithday://生日会员
                        tabType = "0";
                        memberTypeName = "生日会员";
                        stringAdapter.setOptions(birthdayOptions);
                        if (selectedType.equals(tabType))
                            stringAdapter.setSelectedPosition(selectedPosition);
                        listView.setAdapter(stringAdapter);
                        break;
                    case R.id.memberSelection_tab_activate://激活会员
                        tabType = "1";
                        memberTypeName = "激活会员";
                        stringAdapter.setOptions(birthdayOptions);
                        if (selectedType.equals(tabType))
                            stringAdapter.setSelectedPosition(selectedPosition);
                        listView.setAdapter(stringAdapter);
                        break;
                    case R.id.memberSelection_tab_sleep://休眠会员
                        tabType = "2";
                        memberTypeName = "休眠会员";
                        stringAdapter.setOptions(sleepOptions);
                        if (selectedType.equals(tabType))
                            stringAdapter.setSelectedPosition(selectedPosition);
                        listView.setAdapter(stringAdapter);
                        break;
                    case R.id.memberSelection_tab_grade://会员等级
                        tabType = "3";
                        memberTypeName = "会员等级";
                        // Rebuilt on every check: a 全部 entry first, then the singleton's grades if
                        // any, so a missing grade list still yields a one-row list and real grades
                        // start at index 1.
                        List<MemberGradeAtom> grades = new ArrayList<>();
                        MemberGradeAtom all = new MemberGradeAtom();
                        all.setName("全部");
                        grades.add(0, all);
                        if (MemberGrade.getInstance().getGrades() != null)
                            grades.addAll(MemberGrade.getInstance().getGrades());
                        // Created once and refilled afterwards, so grades loaded since the first
                        // check appear on later checks.
                        if (gradeAdapter == null) {
                            gradeAdapter = new MemberSelectionAdapter(grades, getActivity());
                        } else {
                            gradeAdapter.setMembers(grades);
                        }
                        // setSelection also scrolls the restored row into view.
                        if (selectedType.equals(tabType)) {
                            gradeAdapter.setSelectedPosition(selectedPosition);
                            listView.setAdapter(gradeAdapter);
                            listView.setSelection(selectedPosition);
                        } else {
                            listView.setAdapter(gradeAdapter);
                        }
                        break;
                    case R.id.memberSelection_tab_active://激活会员
                        tabType = "4";
                        memberTypeName = "激活会员";
                        stringAdapter.setOptions(activateOptions);
                        if (selectedType.equals(tabType))
                            stringAdapter.setSelectedPosition(selectedPosition);
                        listView.setAdapter(stringAdapter);
                        break;
                    case R.id.memberSelection_tab_payCustom://付费会员
                        tabType = "5";
                        memberTypeName = "付费会员";
                        // The list is handed over on every check because onSuccess3 replaces the
                        // payCustomList object, and an adapter built before the response would
                        // keep the earlier list.
                        if (payCustomAdapter == null) {
                            payCustomAdapter = new MemberSelectionAdapter2(payCustomList, getActivity());
                        } else {
                            payCustomAdapter.setMembers(payCustomList);
                        }
                        if (selectedType.equals(tabType)) {
                            payCustomAdapter.setSelectedIndex(selectedPosition);
                            listView.setAdapter(payCustomAdapter);
                            listView.setSelection(selectedPosition);
                        } else {
                            listView.setAdapter(payCustomAdapter);
                        }
                        break;
                    case R.id.memberSelection_tab_payCustomStatus://付费会员状态
                        tabType = "6";
                        memberTypeName = "付费会员状态";
                        stringAdapter.setOptions(payStatusOptions);
                        if (selectedType.equals(tabType))
                            stringAdapter.setSelectedPosition(selectedPosition);
                        listView.setAdapter(stringAdapter);
                        break;
                }
            }
        });
    }

    private void initListView() {
        // Starts on the birthday options to match the default tabType "0".
        stringAdapter = new ConsumptionOptionAdapter(birthdayOptions, getActivity());
        listView.setAdapter(stringAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                /**
                 * 已选择的tab，用来判断需不需要显示选中位置
                 */
                selectedType = tabType;
                // Stored so later tab checks and restoreTabSelection know which tab and row to
                // highlight.
                selectedPosition = position;
                // Row 0 is the leading entry on every tab and is reported as 会员 instead of the
                // tab's name.
                String reportedTypeName = selectedPosition == 0 ? "会员" : memberTypeName;
                // The row's item type picks the adapter to highlight and the value to send; string
                // rows send the position as text, e.g. row 2 sends "2".
                if (parent.getAdapter().getItem(position) instanceof String) {//字符串字段
                    stringAdapter.setSelectedPosition(position);
                    listener.onSelected(tabType, reportedTypeName, position + "");
                } else if (parent.getAdapter().getItem(position) instanceof MemberGradeAtom) {//会员等级
                    gradeAdapter.setSelectedPosition(position);
                    MemberGradeAtom mm = (MemberGradeAtom) parent.getAdapter().getItem(position);
                    // Grade rows send the grade id rather than the row position.
                    listener.onSelected(tabType, reportedTypeName, mm.getId());
                } else if (parent.getAdapter().getItem(position) instanceof PayCustomAtom) {//付费会员
                    payCustomAdapter.setSelectedIndex(position);
                    String name = ((PayCustomAtom) parent.getAdapter().getItem(position)).getCardName();
                    // Row 0 sends an empty card name instead of its 全部 label.
                    if (selectedPosition == 0)
                        name = "";
                    listener.onSelected(tabType, reportedTypeName, name);
                }
            }
        });

    }

    /**
     * Only stores the code; the matching tab is checked when the fragment is next shown, through
     * onHiddenChanged.
     */
    public void setSelectedType(String memberType) {
        this.selectedType = memberType;
    }

    private MemberSelectListener listener;

    public void setListener(MemberSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and wired once and reused on later calls, so listeners and loaded
        // data survive view recreation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_member_selection, null);
            initViews(rootView);
            loadPayCustomList();
            initListView();
        }
        // A cached view can still be attached to its earlier container; detaching it lets the
        // framework add it again, since a view can have only one parent.
        ViewGroup p = (ViewGroup) rootView.getParent();
        if (p != null) {
            p.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onSuccess3(int what, Response response) {
        super.onSuccess3(what, response);
        // Only request code 0, the paid-card query, is handled here.
        if (what == 0) {
            Type type = new TypeToken<ResultDto<List<PayCustomAtom>>>() {
            }.getType();
            ResultDto<List<PayCustomAtom>> 付费会员列表 = JsonUtil.getInstance().fromJson(response.get().toString(), type);
            // The response list replaces the field, then gains a 全部 entry at index 0 so row 0
            // means the same on this tab as on the others.
            payCustomList = 付费会员列表.getResultObject();


            PayCustomAtom all = new PayCustomAtom();
            all.setCardName("全部");
            payCustomList.add(0, all);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the panel becomes visible the stored selection's tab is re-checked, rebuilding
        // its list.
        if (!hidden) {
            restoreTabSelection();
        }
    }

    /**
     * 选择结果反馈
     */
    public interface MemberSelectListener extends PanelCallback {
        /**
         * Receives the tab code, the display name (会员 for row 0) and a value: position text, grade
         * id or card name.
         */
        void onSelected(String memberType, String memberTypeName, String value);
    }
}
