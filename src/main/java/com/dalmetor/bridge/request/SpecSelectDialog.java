/*
 * Lets the user tick values of one spec template in a full-screen dialog, loading the template's
 * groups and values from the server and handing the ticked values back when the return icon closes
 * the dialog. onCreate builds the views and an adapter with no groups. setTemplate then sets the
 * layout mode, clears the list and starts a request, whose reply arrives in onSuccess3 and fills
 * the adapter. setSelectedValues reads the mode stored by setTemplate, so setTemplate must run
 * first. The add-group and add-value buttons open child dialogs that reload the list after a
 * change.
 */
package com.dalmetor.bridge.request;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.comm.entity.GoodsSpecTemPlateRefAtom;
import com.dalmetor.adapter3.SpecSelectAdapter;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.core.callback.RequestCallback;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.smart.commodity.entity.GoodsSpecGroupAtom;
import com.dalmetor.smart.commodity.entity.GoodsSpecGroupDto;
import com.dalmetor.smart.commodity.entity.GoodsSpecValAtom;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecSelectDialog
    extends Dialog
    implements View.OnClickListener, RequestCallback {
    private TextView titleView;
    private ListView specListView;
    private TextView addGroupButton;
    private SpecSelectAdapter adapter;
    private OnSpecSelectedListener listener;
    private GoodsSpecTemPlateRefAtom template;
    private List<GoodsSpecGroupDto> groups;
    private Context context;
    private AddSpecGroupDialog addGroupDialog;
    private AddSpecValueDialog addValueDialog;
    /**
     * Layout mode copied from the template in setTemplate; 2 means groups are physical columns,
     * which makes setSelectedValues pass a physical group id to the adapter.
     */
    private int rowsColumnType;
    private List<GoodsSpecValAtom> selectedValues;

    public SpecSelectDialog(Context ctx, GoodsSpecTemPlateRefAtom template) {
        super(ctx, R.style.myDialogStyle);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        this.template = template;
        this.context = ctx;
    }


    /**
     * Flattens the adapter's checked map into a list; an empty or null map gives null rather than
     * an empty list.
     */
    private List<GoodsSpecValAtom> collectSelectedValues() {
        Map<String, GoodsSpecValAtom> checkedValues = adapter.getCheckedValues();
        if (checkedValues == null || checkedValues.size() < 1)
            return null;
        List<GoodsSpecValAtom> values = new ArrayList<GoodsSpecValAtom>();

        for (Map.Entry<String, GoodsSpecValAtom> entry : checkedValues.entrySet()) {
            values.add(entry.getValue());
        }
        return values;
    }


    private void loadSpecValues() {
        // Refreshes the title and requests the spec detail again; the 0 passed here is the code
        // onSuccess3 accepts. It also runs after a group or value is added, so the list shows the
        // change.
        titleView.setText("选择" + template.getSpecAliasName());
        String id = template.getSpecId();
        CommodityRequests.getSpecDetail(context, id, true, 0, this);
    }


    private void initViews() {
        titleView = (TextView) findViewById(R.id.naviBar_title);
        addGroupButton = (TextView) findViewById(R.id.naviBar_addSpecGrouup);
        ImageView returnButton = (ImageView) findViewById(com.dalmetor.lib.R.id.img_return);
        specListView = (ListView) findViewById(R.id.specSelect_ListView);

        returnButton.setOnClickListener(this);
        addGroupButton.setOnClickListener(this);
        setupAdapter();
    }

    private void setupAdapter() {
        // groups is usually still null here, so the list stays empty until onSuccess3 supplies
        // data; the adapter routes its own button clicks, such as spec_value_add, back to onClick.
        adapter = new SpecSelectAdapter(context, groups);
        adapter.setClickListener(this);
        specListView.setAdapter(adapter);
    }

    private void setFullScreen() {
        Window win = this.getWindow();
        WindowManager.LayoutParams lps = win.getAttributes();
        lps.width = WindowManager.LayoutParams.MATCH_PARENT;
        lps.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lps);
    }


    public void setTemplate(GoodsSpecTemPlateRefAtom template) {
        this.template = template;
        this.rowsColumnType = template.getRowsColumnType();

        // Needs the adapter from onCreate; clearing the groups first stops the previous template's
        // values showing while the new request is pending.
        adapter.setMode(rowsColumnType);
        adapter.setGroups(null);

        loadSpecValues();
    }

    public void setSelectedValues(List<GoodsSpecValAtom> selectedValues) {
        this.selectedValues = selectedValues;
        Map<String, GoodsSpecValAtom> map = new HashMap<String, GoodsSpecValAtom>();

        String physicalGroupId = null;

        if (selectedValues != null)
            for (GoodsSpecValAtom v : selectedValues) {
                map.put(v.getSpecValId(), v);
                if (rowsColumnType == 2) { //2.组为物理列

                    // In mode 2 this is overwritten for each value, so the last one wins: a value
                    // with an empty physical id and group g1, followed by one with physical id p2,
                    // yields p2; an empty physical id falls back to the group id.
                    physicalGroupId = StringUtils.isEmpty(v.getPhysicalGroupId()) ? v.getGroupId() : v.getPhysicalGroupId();
                }
            }
        if (rowsColumnType == 2) {
            adapter.setPhysicalGroupId(physicalGroupId);
        }

        adapter.setCheckedValues(map);
    }

    public void setOnSpecSelectedListener(OnSpecSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponseCode(int responseCode, Response response) {

    }

    @Override
    public void onSuccess3(int responseCode, Response response) {
        // Any other code is ignored, and the list keeps what it had.
        if (responseCode == 0) {
            JsonUtil x = JsonUtil.getInstance();
            String content = response.get().toString();
            com.google.gson.reflect.TypeToken<ResultDto<List<GoodsSpecGroupDto>>> token = new com.google.gson.reflect.TypeToken<ResultDto<List<GoodsSpecGroupDto>>>() {
            };
            ResultDto<List<GoodsSpecGroupDto>> dto = x.fromJson(content, token.getType());
            groups = dto.getResultObject();
            adapter.setGroups(groups);

        }

    }

    @Override
    public void logRequest(String requestTime, String apiName, Map params, Response response) {

    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.dalmetor.lib.R.id.img_return) {
            if (listener != null) {
                // The selection is read only on return and only when a listener is set; an empty
                // selection reaches the listener as null.
                selectedValues = collectSelectedValues();
                listener.onSpecSelected(template, selectedValues);
            }
            this.dismiss();
        } else if (id == R.id.naviBar_addSpecGrouup) {
            addGroupDialog = new AddSpecGroupDialog(context, template.getSpecId());
            addGroupDialog.setCallback(new AddSpecGroupDialog.OnGroupAddedListener() {

                @Override
                public void onConfirmed() {
                    loadSpecValues();
                }
            });
            addGroupDialog.show();
        } else if (id == R.id.spec_value_add) {
            // The tag carries the group of the row whose add button was pressed; without it no
            // dialog can be opened, so a toast asks the user to reload.
            GoodsSpecGroupAtom group = (GoodsSpecGroupAtom) view.getTag();
            if (group == null) {
                ToastUtils2.showCenterToast(context, "分组信息错误,请重新获取");
                return;
            }
            addValueDialog = new AddSpecValueDialog(context, group, rowsColumnType);
            addValueDialog.setCallback(new AddSpecValueDialog.OnGroupAddedListener() {
                @Override
                public void onAdded() {
                    loadSpecValues();
                }
            });
            addValueDialog.show();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_spec_select);
        setFullScreen();
        initViews();
        setCancelable(true);
    }


    public interface OnSpecSelectedListener {

        void onSpecSelected(GoodsSpecTemPlateRefAtom template, List<GoodsSpecValAtom> specs);
    }
}
