/*
 * Lets the user choose between a self-pickup contact (a name and a phone) and one express delivery
 * address, then hands the choice back to the calling screen. loadData reads the intent extras and
 * seeds the shared AddressStore singleton. It then either asks ApiRequests for a known customer's
 * saved addresses, whose list is built in onSuccess3, or shows the single cached address of a
 * customer who has no id. Pickup and express edits run in EditPickActivity and
 * EditExpressActivity, and onActivityResult tells their results apart by result code 2 or 3. The
 * pickup check box and the adapter's selected row are kept mutually exclusive through the check
 * listener and onAddressChecked.
 */
package com.dalmetor.smart.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.shop.adapter.CustomAddressAdapter;
import com.dalmetor.shop.state.AddressStore;
import com.dalmetor.api.request.ApiRequests;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.smart.shop.entity.CustomAddressDto;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 配送方式添加和选择界面
 */
public class FreightActivity extends BaseActivity implements View.OnClickListener, CustomAddressAdapter.AddressActionListener {

    /**
     * Views bound in initViews. The pick and express headers act as "add" buttons only while their
     * sections are empty (see updateViewStates).
     */
    RelativeLayout pickLayout;
    ImageView pickAddImage;
    RelativeLayout pickItemLayout;
    CheckBox pickNameCheckBox;
    TextView phoneTextView;
    TextView pickEditView;
    RelativeLayout expressLayout;
    ImageView expressAddImage;
    ListView expressListView;

    private CustomAddressAdapter addressAdapter;
    /**
     * Shared AddressStore singleton. It holds the pickup name and note and, for a customer without
     * an id, the single express address.
     */
    private AddressStore addressCache;
    private String customerName;//自提用户名字
    private String customerPhone;//自提用户电话
    /**
     * Id of the address chosen earlier, read from the intent. onSuccess3 preselects the matching
     * row, and when this is empty the pickup entry starts checked.
     */
    private String addressId;
    private String customerId;//用户id

    /**
     * Views must be bound before loadData, which writes into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freight);
        initViews();
        loadData();
    }

    private void initViews() {
        pickLayout = (RelativeLayout) findViewById(R.id.freight_pick);
        pickAddImage = (ImageView) findViewById(R.id.freight_pickAddImg);
        pickItemLayout = (RelativeLayout) findViewById(R.id.freight_pick_itemLayout);

        pickNameCheckBox = (CheckBox) findViewById(R.id.freight_pick_name);
        phoneTextView = (TextView) findViewById(R.id.freight_pick_phone);

        pickEditView = (TextView) findViewById(R.id.freight_pick_edit);

        expressLayout = (RelativeLayout) findViewById(R.id.freight_express);

        expressAddImage = (ImageView) findViewById(R.id.freight_expressAddImg);
        expressListView = (ListView) findViewById(R.id.freight_expressListView);

        // Clicks on these views, and on the footer's add label registered in loadData, all go
        // through onClick.
        pickLayout.setOnClickListener(this);
        expressLayout.setOnClickListener(this);
        pickEditView.setOnClickListener(this);
    }

    /**
     * Called at the end of loadData, after the initial setChecked(true), so that first check does
     * not reach this listener and does not clear any selection.
     */
    private void setListeners() {
        expressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });
        pickNameCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checking pickup clears the express selection by passing -1. Unchecking leaves
                // the list alone, because onAddressChecked unchecks the box itself when a row is
                // picked.
                if (isChecked && addressAdapter != null) {
                    addressAdapter.setSelectedPosition(-1);
                }
            }
        });
    }

    /**
     * The pick header accepts clicks and shows its add icon only while the pickup name is empty;
     * any non-empty name disables it. The express header is clickable only while there is no
     * adapter or the adapter has no rows. After that, new addresses are added through the list
     * footer.
     */
    private void updateViewStates() {
        if (StringUtils.isEmpty(pickNameCheckBox.getText().toString())) {
            pickLayout.setEnabled(true);
            pickAddImage.setVisibility(View.VISIBLE);
        } else {
            pickLayout.setEnabled(false);
            pickAddImage.setVisibility(View.GONE);
        }
        if (addressAdapter != null && addressAdapter.getCount() > 0) {
            expressLayout.setEnabled(false);
            expressAddImage.setVisibility(View.GONE);
        } else {
            expressLayout.setEnabled(true);
            expressAddImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must run after initViews, since it fills the pickup views and adds the list footer.
     */
    void loadData() {
        // 0、获取上个页面记录的已选择地址数据
        addressCache = AddressStore.getInstance();
        addressId = getIntent().getStringExtra("addressId");
        customerId = getIntent().getStringExtra("customerId");
        customerName = getIntent().getStringExtra("customerName");
        customerPhone = getIntent().getStringExtra("customerPhone");
        // The cache is seeded from the intent only when it has no pickup name yet and a customer
        // id is present, so a name already cached is not overwritten here.
        if (StringUtils.isEmpty(addressCache.getAddressLine()) && !StringUtils.isEmpty(customerId)) {
            addressCache.setAddressLine(customerName);
            addressCache.setAddressNote(customerPhone);
        }

        // 1、获取用户地址列表信息
        if (!StringUtils.isEmpty(customerId)) {
            // The address list is built when the response reaches onSuccess3, not here.
            ApiRequests.queryCustomer(this, new LocalStorage(this), customerId, this);
        } else {
            // 使用当前新用户的地址
            if (addressCache.getCustomAddress() != null) {
                // Without a customer id there is at most one address (onClick refuses a second),
                // so the list holds just the cached one.
                List<CustomAddressDto> customAddressDtoList = new ArrayList<CustomAddressDto>();
                customAddressDtoList.add(addressCache.getCustomAddress());
                addressAdapter = new CustomAddressAdapter(customAddressDtoList, this, this);
                this.expressListView.setAdapter(addressAdapter);
            }
        }

        // 2、自提地址信息展示和处理
        if (StringUtils.isEmpty(addressCache.getAddressLine())) {
            pickItemLayout.setVisibility(View.GONE);
        } else {
            pickItemLayout.setVisibility(View.VISIBLE);

            customerName = addressCache.getAddressLine();
            customerPhone = addressCache.getAddressNote();
            pickNameCheckBox.setText(customerName);
            phoneTextView.setText(customerPhone);

            if (StringUtils.isEmpty(addressId)) {
                pickNameCheckBox.setChecked(true);
            }
        }
        // 列表Footer
        View footerView = LayoutInflater.from(this).inflate(R.layout.footer_freight_add, null);
        // The footer's add label goes to onClick's freight_add case, the same path as the express
        // header.
        TextView footerText = (TextView) footerView.findViewById(R.id.freight_add);
        footerText.setOnClickListener(this);

        expressListView.addFooterView(footerView);

        // 3、更新视图的一些状态信息
        setListeners();
        updateViewStates();
    }

    @Override
    public void onSuccess3(int what, Response response) {
        super.onSuccess3(what, response);
        // Parses the customer's address list, replaces any previous adapter and refreshes the
        // header states before a row is chosen.
        if (what == 0) {
            ResultDto<List<CustomAddressDto>> resultDto = (ResultDto<List<CustomAddressDto>>) JsonUtil.getInstance().fromJson(response.get().toString(), new com.google.gson.reflect.TypeToken<ResultDto<List<CustomAddressDto>>>() {
            }.getType());
            addressAdapter = new CustomAddressAdapter(resultDto.getResultObject(), this, this);
            this.expressListView.setAdapter(addressAdapter);

            updateViewStates();
            // needReload is set only after an express add or edit for a known customer. When
            // pendingPosition is -1 (an add), the last row is selected. Otherwise it holds the
            // edited row index from onEditClick, which is reselected and then reset to -1.
            if (needReload) {
                if (pendingPosition == -1) {
                    addressAdapter.selectLast();
                } else {
                    addressAdapter.setSelectedPosition(pendingPosition);
                    pendingPosition = -1;
                }
            } else {
                // 已选地址赋值
                if (!StringUtils.isEmpty(addressId)) {
                    // On a plain load, the intent's address id picks the matching row. For
                    // example, a match at index 1 unchecks pickup and selects row 1, while no
                    // match leaves the selection as it is.
                    Integer existIndex = findAddressIndex(resultDto.getResultObject(), addressId);
                    if (existIndex!=null) {
                        pickNameCheckBox.setChecked(false);
                        addressAdapter.setSelectedPosition(existIndex);
                    }
                }
            }
        }
    }

    /**
     * Set when a known customer's list is refetched after an express result. Once true, every
     * later response restores a selection instead of matching addressId.
     */
    private boolean needReload;
    /**
     * Row index of the address being edited, or -1 for a new address.
     */
    private int pendingPosition = -1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode 2:编辑自提地址  3：添加或编辑快递寄送地址
        if (1 == requestCode) {
            // Every child screen is started with request code 1, so only the result code separates
            // pickup (2) from express (3) results.
            if (resultCode == 2) {
                // 保存自提，并显示到页面
                customerName = data.getStringExtra("name");
                customerPhone = data.getStringExtra("phone");
                addressCache.setAddressLine(customerName);
                addressCache.setAddressNote(customerPhone);
                pickNameCheckBox.setText(customerName);
                phoneTextView.setText(customerPhone);

                pickNameCheckBox.setChecked(true);
                pickItemLayout.setVisibility(View.VISIBLE);

                updateViewStates();
            } else if (resultCode == 3) {
                // A known customer's list is refetched rather than edited locally, and onSuccess3
                // restores the selection via needReload.
                if (!StringUtils.isEmpty(customerId)) {
                    // 保存快递，并显示到页面（已存在用户添加地址，需要重新加载用户信息）
                    needReload = true;
                    ApiRequests.queryCustomer(this, new LocalStorage(this), customerId, this);
                } else {
                    // 保存快递，并显示到页面（新用户单，添加地址）
                    CustomAddressDto existAddressDto = (CustomAddressDto) data.getSerializableExtra("customAddressDto");
                    // For a customer without an id, the returned address replaces the single
                    // cached one. A null result empties the list and returns before
                    // updateViewStates runs.
                    addressCache.setCustomAddress(existAddressDto);
                    if (existAddressDto == null)
                    {
                        addressAdapter.clear();
                        return;
                    }
                    List<CustomAddressDto> customAddressDtoList = new ArrayList<CustomAddressDto>();
                    customAddressDtoList.add(existAddressDto);
                    addressAdapter = new CustomAddressAdapter(customAddressDtoList, this, this);
                    this.expressListView.setAdapter(addressAdapter);
                    // The new one-row list has its only row selected.
                    addressAdapter.selectLast();
                }

                updateViewStates();
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // A checked pickup wins and is returned with receiveWay "1" and the contact. Otherwise
            // a selected express address is required and sent with receiveWay "2"; if there is
            // none, a toast is shown and the page stays open.
            case R.id.freight_confirm:  // 确认操作
                intent = new Intent();
                if (pickNameCheckBox.isChecked()) {
                    // 自提
                    intent.putExtra("receiveWay", "1");
                    intent.putExtra("consignee", customerName);
                    intent.putExtra("consigneeMobile", customerPhone);
                } else {
                    // 邮寄：判断选中的邮寄地址列表中哪个单项是被选中的
                    if (addressAdapter == null) {
                        ToastUtils2.showCenterToast(this, "请选择一个地址");
                        return;
                    }
                    CustomAddressDto addressDto = addressAdapter.getSelectedAddress();
                    if (addressDto == null) {
                        ToastUtils2.showCenterToast(this, "请选择一个地址");
                        return;
                    }

                    intent.putExtra("receiveWay", "2");
                    intent.putExtra("customAddressDto", addressDto);
                }

                // The calling screen receives these extras under result code 4.
                setResult(4, intent);  // 用于上一个activity接收返回值
                finish();
                break;

            case R.id.freight_express:
            case R.id.freight_add:  // 添加新地址
                // A customer without an id may hold only one express address, so adding is refused
                // once one is cached.
                if (addressCache.getCustomAddress() != null && StringUtils.isEmpty(customerId)) {
                    // 新用户只有一个地址
                    ToastUtils2.showCenterToast(this, "新用户只能添加一个地址");
                    return;
                }

                // Reset so the reload after this add selects the last row rather than an earlier
                // edit position.
                pendingPosition = -1;
                intent = new Intent(FreightActivity.this, EditExpressActivity.class);
                intent.putExtra("customerId", customerId);
                startActivityForResult(intent, 1);
                break;

            case R.id.freight_pick:
                // The header opens the pickup editor with only the phone; the edit link below also
                // passes the current name.
                intent = new Intent(FreightActivity.this, EditPickActivity.class);
                intent.putExtra("phone", customerPhone);
                startActivityForResult(intent, 1);
                break;

            case R.id.freight_pick_edit:
                intent = new Intent(FreightActivity.this, EditPickActivity.class);
                intent.putExtra("name", customerName);
                intent.putExtra("phone", customerPhone);
                startActivityForResult(intent, 1);
                break;

        }
    }


    /**
     * Linear scan that returns the index of the first address whose atom id equals addressId. It
     * returns null for a null or empty list and when nothing matches.
     */
    private Integer findAddressIndex(List<CustomAddressDto> customAddress, String addressId) {
        if (customAddress == null || customAddress.size() == 0) {
            return null;
        }
        for (int i = 0; i < customAddress.size(); i++) {
            if (customAddress.get(i).getCustomAddressAtom().getAddressId().equals(addressId)) {
                return i;
            }
        }
        return null;
    }


    /**
     * Adapter callback when a row is chosen. Unchecking pickup keeps the two choices exclusive.
     */
    @Override
    public void onAddressChecked() {
        pickNameCheckBox.setChecked(false);
    }

    /**
     * Remembers the row so that, for a known customer, the reloaded list reselects it after the
     * edit.
     */
    @Override
    public void onEditClick(int position, CustomAddressDto item) {
        pendingPosition = position;
        Intent intent = new Intent(this, EditExpressActivity.class);
        intent.putExtra("item", item);
        intent.putExtra("customerId", customerId);
        startActivityForResult(intent, 1);
    }

    @Override
    public String getPageName() {
        return "配送方式添加和选择";
    }
}
