/*
 * A screen that adds, edits or deletes a customer's delivery address. initViews reads the
 * "customerId" and "item" extras; when an item is present, the form is filled from it and the
 * delete button is shown. Tapping the area field opens a bottom dialog with three cascading wheels
 * (province, city, district), filled from AreaDao queries keyed by "parentCode". Confirming the
 * dialog stores the chosen names and codes and asks ApiRequests to geocode them, and the reply
 * sets the coordinates. Saving validates the form, then sends the address through ApiRequests when
 * a customer id exists, or else returns it directly in a result intent with code 3.
 */
package com.dalmetor.smart.shop.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.api.request.ApiRequests;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.app.util.lock.LockHolder;
import com.dalmetor.comm.JSInterface.AreaDao;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.comm.entity.AreaModel;
import com.dalmetor.comm.entity.CodeItemAtom;
import com.dalmetor.comm.thirdparty.wheelView.OnWheelChangedListener;
import com.dalmetor.comm.thirdparty.wheelView.WheelView;
import com.dalmetor.comm.thirdparty.wheelView.adapters.ArrayWheelAdapter;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.smart.shop.entity.AddressLocation;
import com.dalmetor.smart.shop.entity.CustomAddressDto;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * This one instance handles the form clicks, the two dialog buttons and every wheel's change
 * events.
 */
public class EditExpressActivity extends BaseActivity implements
        View.OnClickListener, OnWheelChangedListener {
    TextView titleView;
    EditText nameInput;
    EditText phoneInput;
    TextView areaView;
    EditText addressInput;
    TextView deleteButton;
    /**
     * Created lazily in initWheels, so the area-query methods below work only after the dialog has
     * been shown once.
     */
    private AreaDao areaDataLoader;
    private String customerId;
    private CustomAddressDto customAddress;
    /**
     * A new dialog is built on each showAreaDialog, and the wheel fields are rebound to its views.
     */
    private AlertDialog areaDialog;
    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView districtWheel;
    /**
     * The province list is cached across dialog openings, since initWheels queries only when this
     * is null. cityModel and districtModel are replaced on every wheel update.
     */
    private AreaModel provinceModel;
    private AreaModel cityModel;
    private AreaModel districtModel;
    /**
     * Stays 0.0 until a geocode reply with status 0 arrives; save sends whatever value is held.
     */
    private double latitude;
    private double longitude;
    private String provinceName; // 省
    /**
     * Set by fillAddressForm or by a dialog confirm. Until then it is null, which validateInput
     * rejects.
     */
    private String provinceCode;
    private String cityName; // 市
    private String cityCode;
    private String areaName; // 区
    private String areaCode;

    /**
     * Checks run in order: name, mobile, provinceCode, address. The first failure shows a toast
     * and returns false, so each tap shows at most one message.
     */
    private boolean validateInput(String name, String mobile, String address, String provinceCode) {
        if (StringUtils.isEmpty(name)) {
            ToastUtils2.showCenterToast(this, "姓名不能为空");
            return false;
        }
        if (!StringUtils.isMobile(mobile)) {
            ToastUtils2.showCenterToast(this, "输入的手机号不合法");
            return false;
        }
        if (StringUtils.isEmpty(provinceCode)) {
            ToastUtils2.showCenterToast(this, "所属区域不能为空");
            return false;
        }
        if (StringUtils.isEmpty(address)) {
            ToastUtils2.showCenterToast(this, "详细地址不能为空");
            return false;
        }
        return true;
    }

    /**
     * Reachable only from the delete button, which initViews shows only when customAddress is
     * non-null. That is why the address id lookup is not null-checked.
     */
    private void deleteAddress() {
        if (customerId != null) {
            // The server reply comes back through onSuccess3.
            ApiRequests.removeAddress(
                    this,
                    new LocalStorage(this),
                    customerId,
                    customAddress.getCustomAddressAtom().getAddressId(),
                    this);
        } else {
            // With no customer id, nothing is sent. The result carries a null "customAddressDto"
            // extra with code 3.
            customAddress = null;
            Intent intent = new Intent();
            intent.putExtra("customAddressDto", customAddress);
            setResult(3, intent);
            finish();
        }
    }

    /**
     * @return 选择的城市(市级)code
     */
    private String getSelectedCityCode() {
        // The index is read before re-querying. It stays in range only because cityWheel was
        // filled from the same query under the same province. A province with no cities yields "".
        int pCurrent = cityWheel.getCurrentItem();

        String provinceCode = getSelectedProvinceCode();
        Map<String, String> map = new HashMap<>();
        map.put("parentCode", provinceCode);
        cityModel = areaDataLoader.queryAreas(map);
        CodeItemAtom[] items = cityModel.getAreaItems();

        if (items == null || items.length < 1) {
            return "";
        }

        String cityCode = items[pCurrent].getStandardCode();
        return cityCode;
    }

    /**
     * @return 选择的区(镇)级的code
     */
    private String getDistrictCode() {
        // Resolving the city code calls getSelectedCityCode, which in turn resolves the province,
        // so one call re-runs the chain. For example, with province index 2, city 0 and district
        // 3, it queries the cities of province item 2 and the districts of city item 0, then
        // returns the standard code of district item 3.
        int pCurrent = districtWheel.getCurrentItem();

        String cityCode = getSelectedCityCode();
        Map<String, String> map = new HashMap<>();
        map.put("parentCode", cityCode);
        districtModel = areaDataLoader.queryAreas(map);
        CodeItemAtom[] items = districtModel.getAreaItems();

        if (items == null || items.length < 1) {
            return "";
        }

        // Only emptiness is checked; the wheel index is assumed to fit this freshly queried list.
        String districtCode = items[pCurrent].getStandardCode();
        return districtCode;
    }

    /**
     * @return 选择的省级code
     */
    private String getSelectedProvinceCode() {
        // The province list is the root query with parentCode "1" and is reused once loaded.
        // Unlike the city and district getters, there is no emptiness check, so a non-empty
        // province list is required.
        int pCurrent = provinceWheel.getCurrentItem();

        if (provinceModel == null) {
            Map<String, String> map = new HashMap<>();
            map.put("parentCode", "1");
            provinceModel = areaDataLoader.queryAreas(map);
        }
        CodeItemAtom[] items = provinceModel.getAreaItems();

        String provinceCode = items[pCurrent].getStandardCode();
        return provinceCode;
    }

    /**
     * The item's comments serve as its display name. A null or empty array, or a null entry, gives
     * "".
     */
    private String getItemComment(CodeItemAtom[] items, int position) {
        if (items == null || items.length < 1) {
            return "";
        }
        if (items[position] == null) {
            return "";
        }
        return items[position].getComments();
    }

    /**
     * Both buttons route into onClick, and all three wheels report to onChanged. This must run
     * before initWheels, which uses the wheel fields.
     */
    private void bindDialogViews(View diagView) {
        diagView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        diagView.findViewById(R.id.btn_confirm).setOnClickListener(this);

        provinceWheel = (WheelView) diagView.findViewById(R.id.id_province);
        cityWheel = (WheelView) diagView.findViewById(R.id.id_city);
        districtWheel = (WheelView) diagView.findViewById(R.id.id_district);

        provinceWheel.addChangingListener(this);
        cityWheel.addChangingListener(this);
        districtWheel.addChangingListener(this);
    }

    /**
     * The city wheel is refreshed before the district wheel because the district query reads the
     * city wheel's current selection.
     */
    private void initWheels() {
        if (areaDataLoader == null) {
            areaDataLoader = new AreaDao(this);
        }

        Map<String, String> map = new HashMap<>();
        map.put("parentCode", "1");
        if (provinceModel == null) {
            provinceModel = areaDataLoader.queryAreas(map);
        }

        String[] provinces = provinceModel.getAreaStrings();
        ArrayWheelAdapter<CharSequence> adapter = new ArrayWheelAdapter<>(
                this, provinces);
        provinceWheel.setViewAdapter(adapter);
        provinceWheel.setVisibleItems(7);
        cityWheel.setVisibleItems(7);
        districtWheel.setVisibleItems(7);
        updateCityWheel();
        updateDistrictWheel();
    }

    /**
     * Names come from the DTO and codes come from its inner atom. Saving without reopening the
     * dialog therefore keeps the existing region. The area text is the three names joined with no
     * separator.
     */
    private void fillAddressForm(CustomAddressDto model) {
        CustomAddressDto.CustomAddressAtomBean bean = model.getCustomAddressAtom();
        nameInput.setText(bean.getName());
        phoneInput.setText(bean.getTelephone());
        provinceName = model.getProvinceName();
        provinceCode = model.getCustomAddressAtom().getProvinceCode();
        cityName = model.getCityName();
        cityCode = model.getCustomAddressAtom().getCityCode();
        areaName = model.getAreaName();
        areaCode = model.getCustomAddressAtom().getAreaCode();
        // 地区
        areaView.setText(provinceName + cityName + areaName);
        // 详细地址
        addressInput.setText(bean.getDetailAddress());
    }

    /**
     * The dialog is shown first; its content and window layout (full width, content height,
     * anchored to the bottom) are set afterwards.
     */
    private void showAreaDialog() {
        View diagView = LayoutInflater.from(this).inflate(R.layout.dialog_area_select, null);
        areaDialog = new AlertDialog.Builder(this,
                R.style.full_screen_dialog).create();
        areaDialog.show();

        // 设置显示内容
        bindDialogViews(diagView);
        areaDialog.setContentView(diagView);

        // 设置window属性
        Window window = areaDialog.getWindow();
        // 去除头部空白
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setWindowAnimations(R.style.dialogWindowAnim);
        // 底部显示
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);

        // Runs last because it needs the wheels bound by bindDialogViews.
        initWheels();
    }

    private void updateDistrictWheel() {
        Map<String, String> map = new HashMap<>();
        map.put("parentCode", getSelectedCityCode());
        districtModel = areaDataLoader.queryAreas(map);

        ArrayWheelAdapter<CharSequence> adapter = new ArrayWheelAdapter<>(
                this, districtModel.getAreaStrings());
        districtWheel.setViewAdapter(adapter);
        // Resetting to 0 keeps the index inside the new, possibly shorter, list.
        districtWheel.setCurrentItem(0);
    }

    private void updateCityWheel() {
        Map<String, String> map = new HashMap<>();
        map.put("parentCode", getSelectedProvinceCode());
        cityModel = areaDataLoader.queryAreas(map);

        ArrayWheelAdapter<CharSequence> adapter = new ArrayWheelAdapter<>(
                this, cityModel.getAreaStrings());
        cityWheel.setViewAdapter(adapter);
        // The city is reset to its first item; callers then rebuild the district list for it.
        cityWheel.setCurrentItem(0);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Wheel updates run while holding the LockHolder instance's monitor.
        synchronized (LockHolder.getInstance(this)) {
            // A province change rebuilds the cities and then the districts; a city change rebuilds
            // only the districts. A district change does nothing here.
            if (wheel == provinceWheel) {
                if (provinceModel == null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("parentCode", "1");
                    provinceModel = areaDataLoader.queryAreas(map);
                }
                updateCityWheel();
                updateDistrictWheel();

            } else if (wheel == cityWheel) {
                updateDistrictWheel();
            }
        }
    }

    void initViews() {
        titleView = (TextView) findViewById(R.id.editExpress_title);
        nameInput = (EditText) findViewById(R.id.editExpress_name);
        phoneInput = (EditText) findViewById(R.id.editExpress_phone);
        areaView = (TextView) findViewById(R.id.editExpress_area);
        addressInput = (EditText) findViewById(R.id.editExpress_address);
        deleteButton = (TextView) findViewById(R.id.editExpress_delete);
        customerId = getIntent().getStringExtra("customerId");
        customAddress = (CustomAddressDto) getIntent().getSerializableExtra("item");
        if (customAddress == null) {
            titleView.setText("添加地址");
            deleteButton.setVisibility(View.GONE);
        } else {
            titleView.setText("编辑地址");
            deleteButton.setVisibility(View.VISIBLE);
            fillAddressForm(customAddress);
        }
    }

    /**
     * The "what" codes 0, 1 and 2 each finish with result code 3 and an empty intent; 0 and 2 also
     * show a toast. For code 3, the reply is parsed as an AddressLocation.
     */
    @Override
    public void onSuccess3(int what, Response response) {
        super.onSuccess3(what, response);
        switch (what) {
            case 0:
                setResult(3, new Intent());
                ToastUtils2.showCenterToast(this, "添加成功");
                finish();
                break;
            case 1:
                setResult(3, new Intent());
                finish();
                break;
            case 2:
                ToastUtils2.showCenterToast(this, "地址删除成功");
                Intent intent = new Intent();
                setResult(3, intent);
                finish();
                break;
            case 3:
                AddressLocation location = JsonUtil.getInstance().fromJson(response.get().toString(), AddressLocation.class);
                // Only status 0 updates the coordinates; any other status, or a null parse, keeps
                // the previous values.
                if (location != null && location.getStatus() == 0) {
                    longitude = location.getResult().getLocation().getLng();
                    latitude = location.getResult().getLocation().getLat();
                }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                areaDialog.dismiss();
                break;

            case R.id.btn_confirm:
                areaDialog.dismiss();
                // 所选地区
                provinceName = getItemComment(provinceModel.getAreaItems(),
                        provinceWheel.getCurrentItem());
                provinceCode = getSelectedProvinceCode();
                cityName = getItemComment(cityModel.getAreaItems(),
                        cityWheel.getCurrentItem());
                cityCode = getSelectedCityCode();
                areaName = getItemComment(districtModel.getAreaItems(),
                        districtWheel.getCurrentItem());
                areaCode = getDistrictCode();

                areaView.setText(provinceName + cityName + areaName);

                // The geocode reply arrives later in onSuccess3. A save tapped before it arrives
                // sends the coordinates held until then.
                ApiRequests.geocodeAddress(this, provinceName, cityName, areaName, this);
                break;

            case R.id.editExpress_area:
                showAreaDialog();
                break;
            case R.id.editExpress_delete:
                new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("确定要删除该地址吗？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                deleteAddress();
                            }
                        })
                        .show();
                break;
            case R.id.editExpress_save:
                // 保存数据
                String name = nameInput.getText().toString();
                String mobile = phoneInput.getText().toString();
                String address = addressInput.getText().toString();

                // provinceCode is the field set by fillAddressForm or a dialog confirm, not read
                // from the form.
                if (!validateInput(name, mobile, address, provinceCode)) {
                    break;
                }

                // 有客户id时通过接口保存
                if (!StringUtils.isEmpty(customerId)) {
                    // With no existing address the server gets a create request; otherwise an
                    // update is sent with the existing address id.
                    if (customAddress == null) {
                        ApiRequests.saveAddress(
                                this,
                                new LocalStorage(this),
                                customerId,
                                this,
                                name, mobile,
                                provinceCode,
                                cityCode,
                                areaCode,
                                address,
                                longitude,
                                latitude);
                    } else {
                        ApiRequests.updateAddress(
                                this,
                                new LocalStorage(this),
                                customerId,
                                customAddress.getCustomAddressAtom().getAddressId(),
                                this, name, mobile,
                                provinceCode,
                                cityCode,
                                areaCode,
                                address,
                                longitude,
                                latitude);
                    }
                } else {
                    // 无客户id时直接返回填写的地址
                    if (customAddress == null) {
                        // When editing, the existing DTO is reused, so its fields not set below
                        // carry over.
                        customAddress = new CustomAddressDto();
                    }
                    // A fresh atom replaces the old one, so only the values set here survive, and
                    // the old address id is not copied.
                    CustomAddressDto.CustomAddressAtomBean bean = new CustomAddressDto.CustomAddressAtomBean();
                    bean.setName(name);
                    bean.setTelephone(mobile);
                    bean.setProvinceCode(provinceCode);
                    bean.setCityCode(cityCode);
                    bean.setAreaCode(areaCode);
                    bean.setLongitude(longitude);
                    bean.setLatitude(latitude);
                    bean.setDetailAddress(address);
                    bean.setIsStaffAdd(true);

                    customAddress.setCustomAddressAtom(bean);
                    customAddress.setDetailAddress(address);
                    customAddress.setProvinceName(provinceName);
                    customAddress.setCityName(cityName);
                    customAddress.setAreaName(areaName);

                    Intent intent = new Intent();
                    intent.putExtra("customAddressDto", customAddress);
                    setResult(3, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_express);
        // This must follow setContentView, because initViews looks up views in that layout.
        initViews();
    }

    @Override
    public String getPageName() {
        // A fixed page name returned for this screen.
        return "编辑快递地址（添加/修改/删除）";
    }
}
