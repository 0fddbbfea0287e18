/*
 * Lets staff edit the tags attached to one customer. It fetches the customer's current tags, the
 * private tags, the flat public tags and the public tag groups from the server, shows them as
 * checkbox chips, and sends the differences back on save. The working selection lives in
 * ownLabels, a mixed list in which LabelInfo entries are existing tags and String entries are
 * names typed into the inline input. Every checkbox callback, typed entry and removal edits that
 * list and then rebuilds the top chip row through refreshOwnLabels. Request code 0 must answer
 * first, because labels and labelInput are only assigned once that response arrives. Request code
 * 1 updates the local member record, broadcasts a refresh and closes the page.
 */
package com.dalmetor.member.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;

import com.dalmetor.R;
import com.dalmetor.util.ApiUrls;
import com.dalmetor.util.DialogUtils;
import com.dalmetor.util.InputMethodUtils;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.comm.entity.greendao.MemberDBDao;
import com.dalmetor.comm.entity.greendao.Session;
import com.dalmetor.adapter2.PublicLabelAdapter;
import com.dalmetor.customer.request.CustomerApi;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.LogUtils;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.core.callback.BaseRequest;
import com.dalmetor.lib.core.callback.RequestFactory;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.member.entity.LabelInfo;
import com.dalmetor.member.entity.Labels;
import com.dalmetor.member.entity.MemberDB;
import com.dalmetor.member.entity.PublicLabel;
import com.dalmetor.member.view.FlowLayout;
import com.yanzhenjie.nohttp.rest.Response;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员标签Activity
 */
public class MemberLabelActivity extends BaseActivity implements
        CompoundButton.OnCheckedChangeListener, View.OnClickListener, TextWatcher, View.OnFocusChangeListener {

    /**
     * Customer whose tags are edited, read from the "customId" intent extra; it is sent with both
     * the load and the save request and is also the local database lookup key.
     */
    private String customerId;
    FlowLayout ownLabelsFlow;
    FlowLayout publicLabelsFlow;
    FlowLayout privateLabelsFlow;
    View labelGroupLayout;
    ListView labelGroupList;
    View privateLabelStateView;
    View publicLabelStateView;
    ScrollView scrollView;
    View labelLayout;

    /**
     * Mixed list: LabelInfo for tags already defined on the server, String for names typed in this
     * session; its order is the chip order of the top row, and submitLabels derives every change
     * from it.
     */
    private List<Object> ownLabels;// 拥有的标签

    private PublicLabelAdapter labelGroupAdapter;// 标签组适配器
    /**
     * Public groups with a non-zero group type, kept in server order; a group's index here is the
     * position read from the radio tag and the groupPos counted in addLabel.
     */
    private List<PublicLabel> groupLabels;//标签组类型
    /**
     * Server response from request code 0; stays null until it arrives and is the baseline that
     * hasUnsavedChanges and submitLabels compare ownLabels against.
     */
    private Labels labels;
    /**
     * Replaced by a fresh EditText on every refreshOwnLabels call, so it always refers to the
     * input at the end of the current chip row.
     */
    private EditText labelInput;

    /**
     * Main-thread handler used to post scroll-to-top and visibility changes so they run after the
     * current callback.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private LocalStorage configStore;
    View saveView;//提交

    /**
     * Set by addLabel so a second commit of the same text is ignored, for example the focus-loss
     * callback triggered by addLabel's own clearFocus; afterTextChanged clears it on any edit.
     */
    private boolean inputLocked = false;//限制addTextChange

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_label);
        initViews();
    }

    void initViews() {
        ownLabelsFlow = (FlowLayout) findViewById(R.id.layout_label_own);
        publicLabelsFlow = (FlowLayout) findViewById(R.id.layout_label_public);
        privateLabelsFlow = (FlowLayout) findViewById(R.id.layout_label_private);
        labelGroupLayout = findViewById(R.id.layout_label_group);
        labelGroupList = (ListView) findViewById(R.id.list_label_group);
        privateLabelStateView = findViewById(R.id.txt_label_private_state);
        publicLabelStateView = findViewById(R.id.txt_label_public_state);
        scrollView = (ScrollView) findViewById(R.id.view_scroll);
        labelLayout = findViewById(R.id.layout_label);
        saveView = findViewById(R.id.txt_label_save);


        ownLabels = new ArrayList<>();
        configStore = new LocalStorage(this);
        // Read before loadLabelData, which sends it as the customId parameter.
        customerId = getIntent().getStringExtra("customId");
        loadLabelData();
        // Touching the page background moves focus to this container, taking it off the label
        // input so onFocusChange commits whatever was typed; returning false leaves the touch
        // unconsumed.
        labelLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                labelLayout.setFocusable(true);
                labelLayout.setFocusableInTouchMode(true);
                labelLayout.requestFocus();
                return false;
            }
        });
        saveView.setOnClickListener(this);
    }

    @Override
    public String getPageName() {
        return "编辑标签";
    }


    @Override
    public void onBackPressed() {
        // Unsaved edits go through the exit dialog; otherwise back closes the page normally.
        if (hasUnsavedChanges()) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    private void showExitDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_edit_exit, null, false);
        // Both buttons are routed to onClick: confirm saves, cancel finishes without saving.
        view.findViewById(R.id.dialog_btn_certain).setOnClickListener(this);
        view.findViewById(R.id.dialog_btn_cancel).setOnClickListener(this);
        DialogUtils.showCenterDialog(this, view, Boolean.FALSE);
    }

    /**
     * Reports a change when the input holds text, when the count differs from the server's custom
     * tag list, when any typed String is owned, or when an owned LabelInfo is not in that list.
     * Example: server list [A, B] with ownLabels [B, A] is no change, while [A, C] is a change
     * because C is not in the list. Returns false while labelInput is null, which holds until the
     * load response has built the chip row.
     */
    private boolean hasUnsavedChanges() {
        if (labelInput != null) {
            String content = labelInput.getText().toString().trim();
            if (!StringUtils.isEmpty(content)) {
                return true;
            }
            // A null custom list is treated as empty, so owning nothing then counts as unchanged.
            List<LabelInfo> labelInfos = labels.getCustomTagList() != null ? labels.getCustomTagList() : new ArrayList<LabelInfo>();
            if (labelInfos.size() != ownLabels.size()) {
                return true;
            }
            for (Object label : ownLabels) {
                if (label instanceof String) {
                    return true;
                } else if (label instanceof LabelInfo) {
                    if (!labelInfos.contains(label)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void loadLabelData() {
        String brandId = configStore.getItem("brandId");
        String staffId = configStore.getItem("staffId");
        String token = configStore.getItem("appkey");
        // Request code 0 is the value onSuccess3 switches on to parse this response as Labels;
        // brand, staff and token are read from LocalStorage.
        BaseRequest request = RequestFactory.newGetRequest(this, ApiUrls.tagsPath, 0);
        request.addParam("brandId", brandId);
        request.addParam("staffId", staffId);
        request.addParam("customId", customerId);
        request.execute(this, token);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LabelInfo info;
        switch (buttonView.getId()) {
            // 自建标签
            case R.id.chk_label_own_public:
            // In the top row, checking only marks the chip with a delete icon; unchecking removes
            // it from ownLabels and unchecks its counterpart in the lower panels.
            case R.id.chk_label_own_private:
                Object tag = buttonView.getTag();
                if (null != tag && tag instanceof LabelInfo) {
                    info = (LabelInfo) tag;
                    if (isChecked) {
                        Drawable rightDrawable = getResources().getDrawable(
                                R.mipmap.delete_white);
                        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                        ownLabelsFlow.setTagDrawable(info, rightDrawable);
                    } else {
                        LogUtils.d("MemberLabelActivity ", "-->>【onCheckedChanged】customer unchecked");
                        removeLabel(info, -1, -1);
                    }
                } else if (null != tag && tag instanceof String) {
                    String labelName = (String) tag;
                    if (isChecked) {
                        Drawable rightDrawable = getResources().getDrawable(R.mipmap.delete_white);
                        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                        ownLabelsFlow.setTagDrawable(labelName, rightDrawable);
                    } else {
                        LogUtils.d("MemberLabelActivity ", "-->>【onCheckedChanged】customer unchecked");
                        removeLabel(labelName, -1, -1);
                    }
                }
                break;
            //公有标签组-多选
            case R.id.chk_label_group_checkbox:
                Object o = buttonView.getTag();
                if (null != o && o instanceof LabelInfo) {
                    info = (LabelInfo) o;
                    if (isChecked) {
                        // Pending typed text is committed first, because refreshOwnLabels below
                        // replaces the input and would discard it.
                        if (labelInput != null && !StringUtils.isEmpty(labelInput.getText().toString().trim())) {
                            addLabel(labelInput.getText().toString().trim());
                            labelInput.setText("");
                            labelInput.clearFocus();
                        }
                        ownLabels.add(info);
                        refreshOwnLabels(ownLabels);
                        labelGroupAdapter.addSelection(info, 2, 0);
                    } else {
                        LogUtils.d("MemberLabelActivity ", "-->>【onCheckedChanged】customer unchecked");
                        removeLabel(info, 2, -1);
                    }
                }

                break;
            //公有标签组-单选
            case R.id.chk_label_group_radio: // 不同组单选
                Object tag1 = buttonView.getTag();
                // Indexes groupLabels; without an Integer here the check or uncheck does nothing.
                Object groupPosTag = buttonView.getTag(R.id.member_label_group_radio_pos);
                if (null != tag1 && tag1 instanceof LabelInfo) {
                    info = (LabelInfo) tag1;
                    if (isChecked) {
                        if (null != groupPosTag && groupPosTag instanceof Integer) {
                            int pos = (int) groupPosTag;
                            // Every tag of the same group leaves ownLabels before the new one is
                            // added, so at most one tag per single-choice group is owned. Example:
                            // group tags [X, Y] while owning X; checking Y leaves only Y.
                            List<LabelInfo> labelInfos = groupLabels.get(pos).getTags();
                            for (LabelInfo labelSame : labelInfos) {
                                if (ownLabels.contains(labelSame)) {
                                    ownLabels.remove(labelSame);
                                }
                            }
                            if (labelInput != null && !StringUtils.isEmpty(labelInput.getText().toString().trim())) {
                                addLabel(labelInput.getText().toString().trim());
                                labelInput.setText("");
                                labelInput.clearFocus();
                            }
                            ownLabels.add(info);
                            refreshOwnLabels(ownLabels);
                            labelGroupAdapter.addSelection(info, 1, pos);
                        }
                    } else {
                        LogUtils.d("MemberLabelActivity ", "-->>【onCheckedChanged】unchecked" + " name=" + info.getDescs());
                        if (null != groupPosTag && groupPosTag instanceof Integer) {
                            int pos = (int) groupPosTag;
                            removeLabel(info, 1, pos);
                        }
                    }
                }
                break;
            //公有标签、私有标签
            case R.id.chk_label_public:
            case R.id.chk_label_private:
                tag = buttonView.getTag();
                if (null != tag && tag instanceof LabelInfo) {
                    info = (LabelInfo) tag;
                    if (isChecked) {
                        if (labelInput != null && !StringUtils.isEmpty(labelInput.getText().toString().trim())) {
                            addLabel(labelInput.getText().toString().trim());
                            labelInput.setText("");
                            labelInput.clearFocus();
                        }
                        ownLabels.add(info);
                        refreshOwnLabels(ownLabels);
                    } else {
                        LogUtils.d("MemberLabelActivity ", "-->>【onCheckedChanged】customer unchecked");
                        // Flat chips use type 0 and position -1; setLabelChecked forwards them to
                        // the adapter only for public tags.
                        removeLabel(info, 0, -1);
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_label_save:
                // With nothing changed, save closes the page without sending a request.
                if (hasUnsavedChanges()) {
                    submitLabels();
                } else {
                    finish();
                }
                break;
            case R.id.dialog_btn_certain:  // 退出
                DialogUtils.dismissDialog();
                // Confirming the exit dialog saves; the page then closes only when the save
                // response is handled.
                submitLabels();
                break;
            case R.id.dialog_btn_cancel:
                DialogUtils.dismissDialog();
                // Cancel discards the edits.
                finish();
                break;
        }
    }

    /**
     * Turns the difference between ownLabels and the server's custom list into three id lists for
     * one save call. Example: server list [A, B] and ownLabels [B, C, "vip"] send A's refId as
     * deleted, "vip" as a new custom name and C's tagId as added. This activity is passed as the
     * callback for the response.
     */
    private void submitLabels() {
        String newAdd = labelInput.getText().toString().trim();
        if (!StringUtils.isEmpty(newAdd)) {
            // Skipped when the lock is set, meaning this text was already committed and has not
            // been edited since.
            if (!inputLocked) {
                addLabel(newAdd);
            }
        }
        String brandId = configStore.getItem("brandId");
        String staffId = configStore.getItem("staffId");
        String token = configStore.getItem("appkey");
        List<String> customDelIdList = new ArrayList<>();
        List<LabelInfo> labelInfos = labels.getCustomTagList() != null ? labels.getCustomTagList() : new ArrayList<LabelInfo>();
        for (LabelInfo label : labelInfos) {
            if (!ownLabels.contains(label)) {
                // Deletions are identified by refId, while additions below use tagId.
                customDelIdList.add(label.getRefId());
            }
        }
        List<String> cusAddPropIdList = new ArrayList<>();//新增自定义标签
        for (Object label : ownLabels) {
            if (label instanceof String) {
                cusAddPropIdList.add((String) label);
            }
        }
        List<String> customAddIdList = new ArrayList<>();
        for (Object label : ownLabels) {
            if (label instanceof LabelInfo) {
                if (!labelInfos.contains(label)) {
                    customAddIdList.add(((LabelInfo) label).getTagId());
                }
            }
        }
        CustomerApi.saveCustomTags(this, brandId, staffId, customerId,
                customDelIdList, cusAddPropIdList, customAddIdList,
                token, this);
    }

    /**
     * 输入监听
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any edit, including setText("") inside addLabel, unlocks the next commit.
        inputLocked = false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.et_label_add_content:
                // Losing focus is how typed text becomes a chip, whether it comes from the
                // background touch listener or from a clearFocus call.
                if (!hasFocus) {
                    InputMethodUtils.hideSoftInput(labelInput, this);
                    String tag = labelInput.getText().toString().trim();
                    if (!StringUtils.isEmpty(tag)) {
                        addLabel(tag);
                    }
                }
                break;
        }
    }

    @Override
    public void onSuccess3(int requestCodeP, Response response) {
        switch (requestCodeP) {
            case 0://获取标签
                // Parses the body as a ResultDto wrapping Labels.
                ResultDto dto = JsonUtil.getInstance().fromJson((String) response.get(),
                        new com.google.gson.reflect.TypeToken<ResultDto<Labels>>() {
                        }.getType());
                labels = (Labels) dto.getResultObject();
                List<LabelInfo> labelInfos = labels.getCustomTagList();
                // ownLabels is reset to the server's custom list before the panels are built,
                // because each panel sets its boxes' checked state from it.
                ownLabels.clear();
                if (labelInfos != null && labelInfos.size() > 0) {
                    ownLabels.addAll(labelInfos);
                }
                refreshOwnLabels(ownLabels);
                showPrivateLabels(labels.getPrivateTagList());// 私有标签
                showPublicLabels(labels.getPublicTagList());// 公有标签
                showLabelGroups(labels.getPublicTagList());// 公有标签组
                // Posted so the scroll runs after this callback, once the new views are in place.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(View.FOCUS_UP);
                    }
                });
                break;
            case 1://保存标签
                // Save result: marks TagIsSet, mirrors the owned tag ids into the local member
                // record, then closes.
                ToastUtils2.showCenterToast(MemberLabelActivity.this, "保存成功");
                LocalStorage localStorage = new LocalStorage(MemberLabelActivity.this);
                localStorage.setItem("TagIsSet", "1");
                saveLabelsToDb(ownLabels);
                finish();
                break;
        }
    }

    /**
     * Writes the owned server tag ids as a comma list into the MemberDB row for this customer and
     * staff, then broadcasts updateMemberCenter with a customtagismodify extra. Example: owned
     * tags with ids 3 and 7 plus a typed name give "3,7,", with a trailing comma and the typed
     * name left out.
     */
    private void saveLabelsToDb(List<Object> ownLabelsList) {
        org.greenrobot.greendao.AbstractDao memberDBDao = Session.getInstance(this).getMemberDBDao();
        LocalStorage localStorage = new LocalStorage(this);
        String staffId = localStorage.getItem("staffId");
        if (ownLabelsList != null && ownLabelsList.size() != 0) {
            StringBuffer tagGroupId = new StringBuffer();
            for (int k = 0; k < ownLabelsList.size(); k++) {
                if (!(ownLabelsList.get(k) instanceof String)) {
                    if (ownLabelsList.get(k) instanceof LabelInfo) {
                        tagGroupId.append(((LabelInfo) ownLabelsList.get(k)).getTagId() + ",");
                    }
                }
            }
            if (memberDBDao != null) {
                QueryBuilder qb = memberDBDao.queryBuilder();
                qb.where(MemberDBDao.Properties.CustomId.eq(customerId),
                        MemberDBDao.Properties.StaffId.eq(staffId));
                // unique() expects at most one row for the customer and staff pair; no row means
                // nothing is written.
                MemberDB memberDb = (MemberDB) qb.unique();
                if (memberDb != null) {
                    // If only typed names are owned, the id string is empty and the stored value
                    // is kept, though the row is still updated.
                    if (!StringUtils.isEmpty(tagGroupId.toString())) {
                        memberDb.setTagIdGroup(tagGroupId.toString());
                    }
                    memberDBDao.update(memberDb);
                }
            }

        } else {
            // Owning no labels clears the stored group string.
            if (memberDBDao != null) {
                QueryBuilder qb = memberDBDao.queryBuilder();
                qb.where(MemberDBDao.Properties.CustomId.eq(customerId), MemberDBDao.Properties.StaffId.eq(staffId));
                MemberDB memberDb = (MemberDB) qb.unique();
                if (memberDb != null) {
                    memberDb.setTagIdGroup("");
                    memberDBDao.update(memberDb);
                }
            }
        }
        Intent it = new Intent();
        it.putExtra("customtagismodify", "customtagismodify");
        it.setAction("updateMemberCenter");
        sendBroadcast(it);
    }

    /**
     * 添加自建标签
     *
     * @param tag
     */
    private void addLabel(String tag) {
        // The lock blocks re-entry from the focus-loss callback that this method's own clearFocus
        // calls can trigger.
        if (inputLocked) {
            return;
        }
        inputLocked = true;
        // Resolves typed text in order: already owned, private tags, flat public tags, then single
        // and multi-choice groups; only if nothing matches is it added as a new String name.
        if (labels != null) {
            // Both String and LabelInfo entries are compared with equals against the typed String,
            // so a LabelInfo match depends on how LabelInfo defines equals.
            for (Object label : ownLabels) {
                if (label instanceof String) {
                    if (label.equals(tag)) {
                        labelInput.setText("");
                        ToastUtils2.showCenterToast(this, "用户已拥有");
                        return;
                    }
                } else if (label instanceof LabelInfo) {
                    if (label.equals(tag)) {
                        labelInput.setText("");
                        ToastUtils2.showCenterToast(this, "用户已拥有");
                        return;
                    }
                }

            }
            // This path checks the private box and rebuilds the row but does not itself add
            // labelInfo to ownLabels.
            List<LabelInfo> privates = labels.getPrivateTagList();
            for (LabelInfo labelInfo : privates) {
                if (labelInfo.equals(tag)) {
                    privateLabelsFlow.setTagChecked(labelInfo, true);
                    labelInput.clearFocus();
                    refreshOwnLabels(ownLabels);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(View.FOCUS_UP);
                        }
                    });
                    return;
                }
            }
            List<PublicLabel> publicLabels = labels.getPublicTagList();
            // Counts only public groups whose type is not 0, matching the adapter's positions.
            int groupPos = 0;
            for (PublicLabel publicLabel : publicLabels) {
                int popType = publicLabel.getGroupType();
                if (popType == 0) {
                    List<LabelInfo> labelInfos = publicLabel.getTags();
                    if (null != labelInfos && labelInfos.size() > 0) {
                        for (LabelInfo labelInfo : labelInfos) {
                            if (labelInfo.equals(tag)) {
                                publicLabelsFlow.setTagChecked(labelInfo, true);
                                labelInput.clearFocus();
                                refreshOwnLabels(ownLabels);
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        scrollView.fullScroll(View.FOCUS_UP);
                                    }
                                });
                                return;
                            }
                        }
                    }
                } else if (popType == 1) {
                    List<LabelInfo> labelInfos = publicLabel.getTags();
                    if (null != labelInfos && labelInfos.size() > 0) {
                        for (LabelInfo labelInfo : labelInfos) {
                            if (labelInfo.equals(tag)) {
                                // Single-choice group: the group's other tags leave ownLabels
                                // first, as in the radio case of onCheckedChanged.
                                for (LabelInfo labelSame : labelInfos) {
                                    if (ownLabels.contains(labelSame)) {
                                        ownLabels.remove(labelSame);
                                    }
                                }
                                ownLabels.add(labelInfo);
                                setLabelChecked(labelInfo, true, 1, groupPos);
                                labelInput.clearFocus();
                                refreshOwnLabels(ownLabels);
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        scrollView.fullScroll(View.FOCUS_UP);
                                    }
                                });
                                return;
                            }
                        }
                    }
                } else if (popType == 2) {
                    List<LabelInfo> labelInfos = publicLabel.getTags();
                    if (null != labelInfos && labelInfos.size() > 0) {
                        for (LabelInfo labelInfo : labelInfos) {
                            if (labelInfo.equals(tag)) {
                                // Multi-choice group: added alongside any other owned tags of the
                                // same group.
                                ownLabels.add(labelInfo);
                                setLabelChecked(labelInfo, true, 2, groupPos);
                                labelInput.clearFocus();
                                refreshOwnLabels(ownLabels);
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        scrollView.fullScroll(View.FOCUS_UP);
                                    }
                                });
                                return;
                            }
                        }
                    }
                }
                if (popType != 0) {
                    ++groupPos;
                }
            }
        }
        // No match anywhere: stored as a String, so submitLabels sends it as a new custom name.
        ownLabels.add(tag);
        labelInput.clearFocus();
        refreshOwnLabels(ownLabels);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_UP);
            }
        });
    }

    /**
     * Routes by belongFlag: 0 updates the flat public panel and the group adapter's selection for
     * the given type and group position; any other value updates the private panel only.
     */
    private void setLabelChecked(LabelInfo labelInfo, boolean checked, int types, int pos) {
        if (labelInfo.getBelongFlag() == 0) {// 公有标签组
            publicLabelsFlow.setTagChecked(labelInfo, checked);
            if (checked) {
                labelGroupAdapter.addSelection(labelInfo, types, pos);
            } else {
                labelGroupAdapter.removeSelection(labelInfo, types, pos);
            }
        } else {// 私有
            privateLabelsFlow.setTagChecked(labelInfo, checked);
        }
    }

    /**
     * 删除自建标签
     */
    private void removeLabel(Object tag, int types, int pos) {
        // Tries an equals-based remove first; if that fails for a LabelInfo, it falls back to the
        // first owned LabelInfo with the same tagId. Either way the top-row chip is removed and,
        // for a LabelInfo, its counterpart below is unchecked.
        boolean result = ownLabels.remove(tag);
        if (!result) {
            LogUtils.d("MemberLabelActivity ", "-->>【deleteFromOwnLabels】remove fail");
            if (tag instanceof LabelInfo) {
                LabelInfo labelInfo = (LabelInfo) tag;
                for (int i = 0; i < ownLabels.size(); ++i) {
                    Object temp = ownLabels.get(i);
                    if (temp != null && temp instanceof LabelInfo) {
                        LabelInfo tempInfo = (LabelInfo) ownLabels.get(i);
                        if (tempInfo.getTagId().equals(labelInfo.getTagId())) {
                            ownLabels.remove(i);
                            ownLabelsFlow.removeTag(labelInfo);
                            setLabelChecked(labelInfo, false, types, pos);
                            break;
                        }
                    }
                }
            }
        } else {
            ownLabelsFlow.removeTag(tag);
            if (null != tag && tag instanceof LabelInfo) {
                setLabelChecked((LabelInfo) tag, false, types, pos);
            }
        }
    }

    /**
     * 刷新自建标签
     *
     * @param labels
     */
    private void refreshOwnLabels(List<Object> labels) {
        if (null != ownLabelsFlow) {
            ownLabelsFlow.removeAllViews();
        }
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // MarginLayoutParams take pixels, so each chip has 5 px on every side.
        lp.rightMargin = 5;
        lp.leftMargin = 5;
        lp.topMargin = 5;
        lp.bottomMargin = 5;
        LabelInfo info;
        CheckBox checkBox;
        if (null != labels) {
            for (Object obj : labels) {
                if (null != obj && obj instanceof LabelInfo) {
                    info = (LabelInfo) obj;
                    if (info.getBelongFlag() == 0) { // 公有标签
                        checkBox = (CheckBox) LayoutInflater.from(this).inflate(R.layout.view_label_own_public, null, false);
                        checkBox.setTag(info);
                        checkBox.setText(info.getDescs());
                        ownLabelsFlow.addView(checkBox, lp);
                        checkBox.setOnCheckedChangeListener(this);
                    } else {// 私有
                        checkBox = (CheckBox) LayoutInflater.from(this).inflate(R.layout.view_label_own_private, null, false);
                        checkBox.setText(info.getDescs());
                        checkBox.setTag(info);
                        ownLabelsFlow.addView(checkBox, lp);
                        checkBox.setOnCheckedChangeListener(this);
                    }
                } else if (null != obj && obj instanceof String) {
                    String label = (String) obj;
                    checkBox = (CheckBox) LayoutInflater.from(this).inflate(R.layout.view_label_own_private, null, false);
                    checkBox.setText(label);
                    checkBox.setTag(label);
                    ownLabelsFlow.addView(checkBox, lp);
                    checkBox.setOnCheckedChangeListener(this);
                }
            }
        }
        // 标签输入框
        labelInput = (EditText) LayoutInflater.from(this).inflate(R.layout.view_label_add, null, false);
        labelInput.setOnFocusChangeListener(this);
        labelInput.addTextChangedListener(this);
        ownLabelsFlow.addView(labelInput, lp);
    }

    /**
     * 显示私有标签
     *
     * @param labels
     */
    private void showPrivateLabels(List<LabelInfo> labels) {
        if (labels != null && labels.size() > 0) {
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = 5;
            lp.leftMargin = 5;
            lp.topMargin = 5;
            lp.bottomMargin = 5;
            privateLabelStateView.setVisibility(View.VISIBLE);
            privateLabelsFlow.setVisibility(View.VISIBLE);
            for (LabelInfo label : labels) {
                CheckBox checkBox = (CheckBox) LayoutInflater.from(this).inflate(R.layout.view_label_private, null, false);
                // Checked state is set before the listener is attached, so preselecting owned tags
                // does not fire onCheckedChanged.
                checkBox.setChecked(ownLabels.contains(label));
                checkBox.setText(label.getDescs());
                checkBox.setTag(label);
                privateLabelsFlow.addView(checkBox, lp);
                checkBox.setOnCheckedChangeListener(this);
            }
        } else {
            // An empty or null list hides the private heading and panel.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    privateLabelStateView.setVisibility(View.GONE);
                    privateLabelsFlow.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * 显示标签组
     */
    private void showLabelGroups(List<PublicLabel> publicLabels) {
        if (null == publicLabels || publicLabels.size() <= 0) {
            labelGroupList.setVisibility(View.GONE);
            labelGroupLayout.setVisibility(View.GONE);
            return;
        }
        labelGroupList.setVisibility(View.VISIBLE);
        labelGroupLayout.setVisibility(View.VISIBLE);
        // Rebuilt on every load; radio positions and addLabel's groupPos both index this list, so
        // it must keep the same order as the adapter.
        groupLabels = new ArrayList<>();
        for (PublicLabel publicLabel : publicLabels) {
            int types = publicLabel.getGroupType();
            if (types == 0) {
                continue;
            }
            groupLabels.add(publicLabel);
        }
        labelGroupAdapter = new PublicLabelAdapter(this, groupLabels);
        // Owned public tags are preselected in the adapter before it is attached to the list.
        for (Object label : ownLabels) {
            if (null != label && label instanceof LabelInfo) {
                LabelInfo info = (LabelInfo) label;
                if (info.getBelongFlag() == 0) {
                    labelGroupAdapter.selectTag(info);
                }
            }
        }
        labelGroupAdapter.setOnCheckedChangeListener(this);
        labelGroupList.setAdapter(labelGroupAdapter);
    }

    /**
     * 显示公有标签
     *
     * @param labels
     */
    private void showPublicLabels(List<PublicLabel> labels) {
        // Only type 0 groups are shown here as flat chips; the panel is shown when at least one
        // such group has a non-null tag list, even an empty one.
        if (labels != null && labels.size() > 0) {
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = 5;
            lp.leftMargin = 5;
            lp.topMargin = 5;
            lp.bottomMargin = 5;
            privateLabelStateView.setVisibility(View.VISIBLE);
            boolean shouldShowPublic = false;
            for (PublicLabel publicLabel : labels) {
                if (publicLabel.getGroupType() == 0) {
                    List<LabelInfo> publicLabelInfos = publicLabel.getTags();
                    if (null == publicLabelInfos) {
                        continue;
                    }
                    shouldShowPublic = true;
                    for (LabelInfo publicLabelInfo : publicLabelInfos) {
                        CheckBox checkBox = (CheckBox) LayoutInflater.from(this).inflate(R.layout.view_label_public, null, false);
                        // As in showPrivateLabels, the box is checked before its listener is set.
                        checkBox.setChecked(ownLabels.contains(publicLabelInfo));
                        checkBox.setText(publicLabelInfo.getDescs());
                        checkBox.setTag(publicLabelInfo);
                        publicLabelsFlow.addView(checkBox, lp);
                        checkBox.setOnCheckedChangeListener(this);
                    }
                }
            }
            if (shouldShowPublic) {
                publicLabelStateView.setVisibility(View.VISIBLE);
                publicLabelsFlow.setVisibility(View.VISIBLE);
            } else {
                publicLabelStateView.setVisibility(View.GONE);
                publicLabelsFlow.setVisibility(View.GONE);
            }
        } else {
            publicLabelStateView.setVisibility(View.GONE);
            publicLabelsFlow.setVisibility(View.GONE);
        }

    }
}
