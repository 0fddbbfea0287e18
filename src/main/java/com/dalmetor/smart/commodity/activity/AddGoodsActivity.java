/*
 * Drives a form that creates a new goods item or, when started with a brandSpuId extra, edits an
 * existing one. On start it sends five lookups (category tree, season, year, child brands,
 * suppliers), and a counter waits for all five before the edit-mode detail and picture requests go
 * out; their replies fill the form. Picker dialogs and the image picker update selection fields
 * that submit later reads to build the item JSON and a SKU list, the latter being the cross
 * product of the chosen spec values. Saving takes two requests: the base data (code 0) and, on its
 * success, the picture list (code 1). Every network reply comes back through onSuccess3 or
 * onResponseCode and is switched on the request code given when it was sent.
 */
package com.dalmetor.smart.commodity.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.dalmetor.R;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.comm.entity.BrandChildAtom;
import com.dalmetor.comm.entity.CategoryAtom;
import com.dalmetor.comm.entity.EntMenuFunctionDto;
import com.dalmetor.comm.entity.GoodsCustomPropValDto;
import com.dalmetor.comm.entity.GoodsImgDto;
import com.dalmetor.comm.entity.GoodsSkuExDto;
import com.dalmetor.comm.entity.GoodsSpecTemPlateRefAtom;
import com.dalmetor.comm.entity.GoodsSpuBaseDto;
import com.dalmetor.comm.entity.GoodsSpuDto;
import com.dalmetor.comm.entity.GoodsSpuViewDto;
import com.dalmetor.comm.entity.MoneyInfo;
import com.dalmetor.comm.entity.OSSTokenInfo;
import com.dalmetor.comm.view.SwitchView;
import com.dalmetor.net.ApiRequests;
import com.dalmetor.util.DialogUtils;
import com.dalmetor.util.MenuUtils;
import com.dalmetor.util.OssUploader;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.lib.util.BitmapUtil;
import com.dalmetor.lib.util.ChatSettingUtils;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.member.manager.MemberManager;
import com.dalmetor.adapter3.ImagePicAdapter;
import com.dalmetor.adapter3.SpecAdapter;
import com.dalmetor.bridge.request.BrandPickerDialog;
import com.dalmetor.bridge.request.CategoryPickerDialog;
import com.dalmetor.bridge.request.CommodityRequests;
import com.dalmetor.bridge.request.PropValueDialog;
import com.dalmetor.bridge.request.SpecSelectDialog;
import com.dalmetor.bridge.request.SupplierSelectDialog;
import com.dalmetor.smart.commodity.entity.BasePropValueDto;
import com.dalmetor.smart.commodity.entity.GoodsChannelPriceDto;
import com.dalmetor.smart.commodity.entity.GoodsCustomPropValInfo;
import com.dalmetor.smart.commodity.entity.GoodsPicInfo;
import com.dalmetor.smart.commodity.entity.GoodsSkuItem;
import com.dalmetor.smart.commodity.entity.GoodsSpecValAtom;
import com.dalmetor.smart.commodity.entity.GoodsSpuBaseInfoDto;
import com.dalmetor.smart.stockBill.entity.SupplierAtom;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles its own clicks through onClick. It passes itself to every request, so replies reach the
 * BaseActivity hooks onSuccess3 and onResponseCode overridden below.
 */
public class AddGoodsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Top level of the category tree, replaced by the children of the root from request 5.
     * CategoryPickerDialog and selectCategoryPath both read it.
     */
    private List<CategoryAtom> categoryList = new ArrayList<>();
    /**
     * Image URLs of the main pictures. The same list object is handed to picAdapter, so changes
     * here show once notifyDataSetChanged runs, and saveGoodsPics sends these entries.
     */
    private List<String> picPaths = new ArrayList<>();
    /**
     * Maps a loaded picture URL to its stored image id so saveGoodsPics can send that id back.
     * URLs added by a fresh upload have no entry here.
     */
    private Map<String, String> picIdMap = new HashMap<>();
    /**
     * Spec templates of the chosen category. This list is shared with specAdapter and compared by
     * size with selectedSpecValMap during validation.
     */
    private List<GoodsSpecTemPlateRefAtom> specTemplateList = new ArrayList<>();
    private CategoryAtom firstCategory, secondCategory, thirdCategory, fourthCategory;
    private BrandChildAtom selectedChildBrand;
    private BasePropValueDto selectedYear, selectedSeason;
    private SupplierAtom selectedSupplier;
    private String brandSpuId, marketTime;
    private boolean isEditMode;
    private List<BrandChildAtom> brandChildList;
    private List<BasePropValueDto> seasonPropList;
    private List<BasePropValueDto> yearPropList;
    private List<SupplierAtom> supplierList;
    /**
     * Chosen spec values keyed by spec id. The dialog listener removes a key instead of storing an
     * empty list, so every stored list holds at least one value. fillForm may replace this map
     * object with the one from the loaded detail.
     */
    private Map<String, List<GoodsSpecValAtom>> selectedSpecValMap = new HashMap<>();
    private EditText merchantCodeInput, extMerchantCodeInput, suggestPriceInput,
            retailPriceInput, costPriceInput, nameInput;
    private TextView childBrandText, categoryText, yearText, seasonText, supplierText,
            marketTimeText, initStockText;
    private CategoryPickerDialog categoryDialog;
    private SpecSelectDialog specDialog;
    private BrandPickerDialog childBrandDialog;
    private PropValueDialog yearDialog, seasonDialog;
    private SupplierSelectDialog supplierDialog;
    private ImagePicAdapter picAdapter;
    private RecyclerView mainPicRecyclerView;
    /**
     * Scratch list that onPicSelected refills each time a camera or gallery result arrives.
     */
    private List<String> selectedPicPaths = new ArrayList<>();
    private ListView specListView;
    private SpecAdapter specAdapter;
    private TextView saveButton;
    private SwitchView autoCodeSwitch;
    /**
     * Content URI created for the camera to write into. onPicSelected reads the file path back
     * from it.
     */
    private Uri cameraImageUri;
    private List<EntMenuFunctionDto> menuFunctions;
    /**
     * Loaded detail of the edited item. buildSpuBaseInfo and buildSkuList read it only in edit
     * mode, after fillForm has set it.
     */
    private GoodsSpuBaseDto spuDetail;
    private OssUploader ossHelper;
    /**
     * Counts finished base-data lookups. Reaching 5 triggers the detail load.
     */
    private int loadStepCount = 0;

    private void bindListeners() {
        this.saveButton.setOnClickListener(this);
        this.categoryText.setOnClickListener(this);
        this.childBrandText.setOnClickListener(this);
        this.yearText.setOnClickListener(this);
        this.seasonText.setOnClickListener(this);
        this.supplierText.setOnClickListener(this);
        this.marketTimeText.setOnClickListener(this);
        this.initStockText.setOnClickListener(this);
        findViewById(com.dalmetor.lib.R.id.img_return).setOnClickListener(this);
        // Turning the switch on clears and locks the merchant code field because the code will be
        // generated. Turning it off unlocks the field for manual entry. buildSpuBaseInfo and
        // buildSkuItem read isOpened to decide whether to send a code.
        this.autoCodeSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOff(View view) {
                AddGoodsActivity.this.autoCodeSwitch.setOpened(false);
                AddGoodsActivity.this.merchantCodeInput.setEnabled(true);
                AddGoodsActivity.this.merchantCodeInput.setHint("请输入货号");
            }

            @Override
            public void toggleToOn(View view) {
                AddGoodsActivity.this.autoCodeSwitch.setOpened(true);
                AddGoodsActivity.this.merchantCodeInput.setEnabled(false);
                AddGoodsActivity.this.merchantCodeInput.setHint("自动生成");
                AddGoodsActivity.this.merchantCodeInput.setText("");
            }
        });

        this.specListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header and footer rows were added with null data, so getItem returns null for
                // them and the tap is rejected with a toast.
                GoodsSpecTemPlateRefAtom template = (GoodsSpecTemPlateRefAtom) parent.getAdapter()
                        .getItem(position);
                if (template == null) {
                    ToastUtils2.showCenterToast(AddGoodsActivity.this, "规格为空不可选择！");
                    return;
                }
                // The dialog and its listener are created once and reused. The listener writes
                // through the selectedSpecValMap field, so it still sees the map after fillForm
                // replaces it.
                if (AddGoodsActivity.this.specDialog == null) {
                    AddGoodsActivity.this.specDialog = new SpecSelectDialog(
                            AddGoodsActivity.this, template);
                    AddGoodsActivity.this.specDialog.setOnSpecSelectedListener(
                            new SpecSelectDialog.OnSpecSelectedListener() {
                                @Override
                                public void onSpecSelected(GoodsSpecTemPlateRefAtom atom,
                                        List<GoodsSpecValAtom> list) {
                                    if (list == null || list.size() <= 0) {
                                        AddGoodsActivity.this.selectedSpecValMap.remove(
                                                atom.getSpecId());
                                    } else {
                                        AddGoodsActivity.this.selectedSpecValMap.put(
                                                atom.getSpecId(), list);
                                    }
                                    AddGoodsActivity.this.specAdapter.setSpecValuesMap(
                                            AddGoodsActivity.this.selectedSpecValMap);
                                }
                            });
                }
                // On every tap the reused dialog is given the tapped template and the values
                // chosen for it before, or null when none are stored.
                AddGoodsActivity.this.specDialog.show();
                AddGoodsActivity.this.specDialog.setTemplate(template);
                AddGoodsActivity.this.specDialog.setSelectedValues(AddGoodsActivity.this.selectedSpecValMap.get(template.getSpecId()));
            }
        });
    }

    /**
     * Builds a horizontal strip of main pictures backed by picPaths. The delete button of an item
     * removes the entry at its position.
     */
    private void initPicRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.mainPicRecyclerView.setLayoutManager(layoutManager);
        this.picAdapter = new ImagePicAdapter(R.layout.item_main_pic,
                this.picPaths);
        this.mainPicRecyclerView.setAdapter(this.picAdapter);
        this.picAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.mainPicItem_delete) {
                    AddGoodsActivity.this.picPaths.remove(position);
                    AddGoodsActivity.this.picAdapter.notifyDataSetChanged();
                }
            }
        });
        // The add-picture tile becomes the adapter's header, so it sits at the start of the strip.
        // Its image view routes to onClick, which opens showPicPopup.
        View view = LayoutInflater.from(this).inflate(R.layout.main_pic_footer, null);
        ImageView img = (ImageView) view.findViewById(R.id.mainPicFooter_img);
        this.picAdapter.addHeaderView(view, 0, 0);
        img.setOnClickListener(this);
    }

    /**
     * Shows one loading indicator for all five lookups, which onLoadStep dismisses when the fifth
     * reply is counted. Request codes 5, 2, 3, 4 and 9 identify the replies in onSuccess3.
     */
    private void loadInitialData() {
        ChatSettingUtils.showLoading(this, Boolean.valueOf(true), "加载中...");
        loadCategoryTree();
        loadSeasonList();
        loadYearList();
        loadChildBrands();
        loadSuppliers();
    }

    private void loadChildBrands() {
        ApiRequests.queryChildBrands(this, 4, this);
    }

    private void loadCategoryTree() {
        ApiRequests.queryCustomCatTree(this, 5, this);
    }

    private void loadSeasonList() {
        ApiRequests.querySeasonPropValues(this, 2, this);
    }

    private void loadYearList() {
        ApiRequests.queryYearPropValues(this, 3, this);
    }

    /**
     * Searches suppliers filtered by the brand id kept in LocalStorage and status 1. The filter is
     * sent as a JSON query body under request code 9.
     */
    private void loadSuppliers() {
        Map<String, Object> params = new HashMap();
        LocalStorage storage = new LocalStorage(this);
        params.put("brandId", storage.getItem("brandId"));
        params.put("supplierStatus", Integer.valueOf(1));
        params.put("defaultOnlySearchOffline", Boolean.valueOf(false));
        ApiRequests.searchByQueryContent(this, JsonUtil.getInstance().toJson(params), 9, this);
    }

    // The goods detail is loaded only after all five base-data requests have finished.
    private void onLoadStep() {
        // Example: replies 2, 3, 4, 5 and 9 raise the count from 1 to 5. Only the call that makes
        // it exactly 5 dismisses the loader and calls loadGoodsDetail, and later increments skip
        // the block.
        this.loadStepCount++;
        if (this.loadStepCount == 5) {
            ChatSettingUtils.dismissLoading();
            loadGoodsDetail();
        }
    }

    /**
     * Only edit mode has a detail to load. Request 6 fills the form fields and request 8 supplies
     * the stored main pictures; in create mode nothing is requested.
     */
    private void loadGoodsDetail() {
        if (this.isEditMode) {
            CommodityRequests.getBrandSpuDetail(this, this.brandSpuId, 6, this);
            CommodityRequests.queryBrandSpuInStorage(this, this.brandSpuId, 8, this);
        }
    }

    // Walks the category tree level by level to restore the saved selection.
    private void selectCategoryPath(String catId, String bigCat, String middleCat, String smallCat) {
        // Stops at the first level whose code is empty or whose list is missing, leaving deeper
        // category fields as they were. The top level is matched by catId and the deeper levels by
        // catCode. Example: if catId and bigCat match but middleCat is empty, only the first and
        // second fields are set.
        if (StringUtils.isEmpty(catId) || this.categoryList == null || this.categoryList.size() < 1) {
            return;
        }
        List<CategoryAtom> secondLevel = null;
        for (CategoryAtom firstAtom : this.categoryList) {
            if (catId.equals(firstAtom.getSourceObj().getCatId())) {
                this.firstCategory = firstAtom;
                secondLevel = firstAtom.getChildren();
                break;
            }
        }
        // If no top-level entry matched, secondLevel stays null and the walk ends here.
        if (StringUtils.isEmpty(bigCat) || secondLevel == null || secondLevel.size() < 1) {
            return;
        }
        List<CategoryAtom> thirdLevel = null;
        for (CategoryAtom secondAtom : secondLevel) {
            if (bigCat.equals(secondAtom.getSourceObj().getCatCode())) {
                this.secondCategory = secondAtom;
                thirdLevel = secondAtom.getChildren();
                break;
            }
        }
        if (StringUtils.isEmpty(middleCat) || thirdLevel == null || thirdLevel.size() < 1) {
            return;
        }
        List<CategoryAtom> fourthLevel = null;
        for (CategoryAtom thirdAtom : thirdLevel) {
            if (middleCat.equals(thirdAtom.getSourceObj().getCatCode())) {
                this.thirdCategory = thirdAtom;
                fourthLevel = thirdAtom.getChildren();
                break;
            }
        }
        if (StringUtils.isEmpty(smallCat) || fourthLevel == null || fourthLevel.size() < 1) {
            return;
        }
        for (CategoryAtom fourthAtom : fourthLevel) {
            if (smallCat.equals(fourthAtom.getSourceObj().getCatCode())) {
                this.fourthCategory = fourthAtom;
                return;
            }
        }
    }

    /**
     * findChildBrand, findYear, findSeason and findSupplier share one pattern: a linear search by
     * id or code over the loaded list. Each returns null when the key is empty, the list is
     * missing or empty, or nothing matches. fillForm uses them to turn saved ids back into
     * selectable objects.
     */
    private BrandChildAtom findChildBrand(String childBrandId) {
        if (StringUtils.isEmpty(childBrandId) || this.brandChildList == null || this.brandChildList.size() < 1) {
            return null;
        }
        for (BrandChildAtom atom : this.brandChildList) {
            if (childBrandId.equals(atom.getChildBrandId())) {
                return atom;
            }
        }
        return null;
    }

    /**
     * Matches on the property value code, the same field buildSpuBaseInfo sends as the year.
     */
    private BasePropValueDto findYear(String year) {
        if (StringUtils.isEmpty(year) || this.yearPropList == null || this.yearPropList.size() < 1) {
            return null;
        }
        for (BasePropValueDto dto : this.yearPropList) {
            if (year.equals(dto.getBasePropValueCode())) {
                return dto;
            }
        }
        return null;
    }

    /**
     * Matches on the property value code, the same field buildSpuBaseInfo sends as the season.
     */
    private BasePropValueDto findSeason(String season) {
        if (StringUtils.isEmpty(season) || this.seasonPropList == null || this.seasonPropList.size() < 1) {
            return null;
        }
        for (BasePropValueDto dto : this.seasonPropList) {
            if (season.equals(dto.getBasePropValueCode())) {
                return dto;
            }
        }
        return null;
    }

    /**
     * Matches on supplierId, the id buildSpuBaseInfo sends back with the supplier code.
     */
    private SupplierAtom findSupplier(String supplierId) {
        if (StringUtils.isEmpty(supplierId) || this.supplierList == null || this.supplierList.size() < 1) {
            return null;
        }
        for (SupplierAtom atom : this.supplierList) {
            if (supplierId.equals(atom.getSupplierId())) {
                return atom;
            }
        }
        return null;
    }

    /**
     * Picks the entry with type 103 and classify 3, the pair buildSpuBaseInfo writes for the
     * retail price field. It returns null for a null or empty list or when nothing matches, and
     * fillForm then blanks the retail field.
     */
    private MoneyInfo findSalePrice(List<GoodsChannelPriceDto> list) {
        if (list == null || list.size() <= 0) {
            return null;
        }
        for (GoodsChannelPriceDto price : list) {
            if (price.getType().intValue() == 103 && price.getClassify().intValue() == 3) {
                return price.getPrice();
            }
        }
        return null;
    }

    /**
     * Replaces the pictures only when the reply has at least one; a null or empty list keeps what
     * is already shown. Each URL is also recorded with its image id for saveGoodsPics.
     */
    private void applyMainPics(List<GoodsImgDto> mainPicList) {
        if (mainPicList != null) {
            if (mainPicList.size() >= 1) {
                this.picPaths.clear();
                this.picIdMap.clear();
                for (GoodsImgDto dto : mainPicList) {
                    this.picPaths.add(dto.getImgUrl());
                    this.picIdMap.put(dto.getImgUrl(), dto.getImgId());
                }
                this.picAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Copies a loaded item into the inputs and selection fields. Amounts are written with
     * String.valueOf. Cost and retail fall back to empty text when absent.
     */
    private void fillForm(GoodsSpuBaseDto dto) {
        this.spuDetail = dto;
        GoodsSpuDto spu = dto.getBrandSpu();
        this.merchantCodeInput.setText(spu.getMerchantCode());
        this.extMerchantCodeInput.setText(spu.getExtMerchantCode());
        this.suggestPriceInput.setText(String.valueOf(spu.getSuggestPrice().getAmount()));
        if (spu.getCostPrice() != null) {
            this.costPriceInput.setText(String.valueOf(spu.getCostPrice().getAmount()));
        } else {
            this.costPriceInput.setText("");
        }
        MoneyInfo salePrice = findSalePrice(spu.getPriceList());
        if (salePrice != null) {
            this.retailPriceInput.setText(String.valueOf(salePrice.getAmount()));
        } else {
            this.retailPriceInput.setText("");
        }
        selectCategoryPath(spu.getCatId(), spu.getBigCat(), spu.getMiddleCat(), spu.getSmallCat());
        // The label joins the restored levels with a slash. Example: levels Tops and Shirts give
        // Tops/Shirts, and missing levels add nothing.
        String firstName = this.firstCategory != null ? this.firstCategory.getName() : "";
        String secondName = this.secondCategory != null ? "/" + this.secondCategory.getName() : "";
        String thirdName = this.thirdCategory != null ? "/" + this.thirdCategory.getName() : "";
        String fourthName = this.fourthCategory != null ? "/" + this.fourthCategory.getName() : "";
        this.categoryText.setText(firstName + secondName + thirdName + fourthName);

        // Spec templates come from the detail rather than from the category, and the loaded
        // selection map becomes selectedSpecValMap. The validation in buildSpuBaseInfo therefore
        // compares these two loaded collections.
        this.specTemplateList.clear();
        this.specTemplateList.addAll(dto.getSpecList());
        this.selectedSpecValMap = dto.getSelectedSpecValMap();
        this.specAdapter.setSpecs(this.specTemplateList);
        this.specAdapter.setSpecValuesMap(this.selectedSpecValMap);
        this.nameInput.setText(spu.getTitle());
        // Year, season and supplier labels change only when the saved code matches a loaded
        // option. The child brand label is set from the saved name even when findChildBrand
        // returns null.
        this.selectedChildBrand = findChildBrand(spu.getChildBrandId());
        this.childBrandText.setText(spu.getChildBrandName());
        this.selectedYear = findYear(spu.getYear());
        if (this.selectedYear != null) {
            this.yearText.setText(this.selectedYear.getBasePropValueName());
        }
        this.selectedSeason = findSeason(spu.getSeason());
        if (this.selectedSeason != null) {
            this.seasonText.setText(this.selectedSeason.getBasePropValueName());
        }
        this.selectedSupplier = findSupplier(spu.getSupplierId());
        if (this.selectedSupplier != null) {
            this.supplierText.setText(this.selectedSupplier.getSupplierName());
        }
        this.marketTime = spu.getMarketTime();
        if (!StringUtils.isEmpty(this.marketTime)) {
            this.marketTimeText.setText(this.marketTime);
        }
    }

    /**
     * Single dispatch point for successful replies, keyed by the request code passed when the
     * request was made. Each lookup case parses a ResultDto through a Gson TypeToken and keeps its
     * resultObject.
     */
    @Override
    public void onSuccess3(int method, Response response) {
        super.onSuccess3(method, response);
        switch (method) {
            case 0:
                // The first save step is done. In create mode the new brandSpuId comes from the
                // reply, in edit mode the known id is kept, and the picture list is then saved
                // against that id.
                if (!this.isEditMode) {
                    GoodsSpuBaseInfoDto result = ((ResultDto<GoodsSpuBaseInfoDto>) JsonUtil.getInstance().fromJson(response.get().toString(), new com.google.gson.reflect.TypeToken<ResultDto<GoodsSpuBaseInfoDto>>() {
                    }.getType())).getResultObject();
                    this.brandSpuId = result.getBrandSpuId();
                }
                saveGoodsPics(this.brandSpuId);
                break;
            case 1:
                onSaveSuccess();
                break;
            case 2:
                this.seasonPropList = ((ResultDto<List<BasePropValueDto>>) JsonUtil.getInstance().fromJson(response.get().toString(), new com.google.gson.reflect.TypeToken<ResultDto<List<BasePropValueDto>>>() {
                }.getType())).getResultObject();
                onLoadStep();
                break;
            case 3:
                this.yearPropList = ((ResultDto<List<BasePropValueDto>>) JsonUtil.getInstance().fromJson(response.get().toString(), new com.google.gson.reflect.TypeToken<ResultDto<List<BasePropValueDto>>>() {
                }.getType())).getResultObject();
                onLoadStep();
                break;
            case 4:
                this.brandChildList = ((ResultDto<List<BrandChildAtom>>) JsonUtil.getInstance().fromJson(response.get().toString(), new com.google.gson.reflect.TypeToken<ResultDto<List<BrandChildAtom>>>() {
                }.getType())).getResultObject();
                onLoadStep();
                break;
            // Only the root's children are kept. When the root or its children are null the
            // previous categoryList stays, which is empty at start, and the counter still advances
            // either way.
            case 5:
                CategoryAtom categoryRoot = ((ResultDto<CategoryAtom>) JsonUtil.getInstance().fromJson(response.get().toString(), new com.google.gson.reflect.TypeToken<ResultDto<CategoryAtom>>() {
                }.getType())).getResultObject();
                if (categoryRoot != null) {
                    List<CategoryAtom> children = categoryRoot.getChildren();
                    if (children != null) {
                        this.categoryList = children;
                    }
                }
                onLoadStep();
                break;
            case 6:
                fillForm(((ResultDto<GoodsSpuBaseDto>) JsonUtil.getInstance().fromJson((String) response.get(), new com.google.gson.reflect.TypeToken<ResultDto<GoodsSpuBaseDto>>() {
                }.getType())).getResultObject());
                break;
            // Stored main pictures of the edited item. applyMainPics keeps the image id of each
            // URL.
            case 8:
                applyMainPics(((ResultDto<GoodsSpuViewDto>) JsonUtil.getInstance().fromJson((String) response.get(), new com.google.gson.reflect.TypeToken<ResultDto<GoodsSpuViewDto>>() {
                }.getType())).getResultObject().getMainPicList());
                break;
            case 9:
                this.supplierList = ((ResultDto<List<SupplierAtom>>) JsonUtil.getInstance().fromJson(response.get().toString(), new com.google.gson.reflect.TypeToken<ResultDto<List<SupplierAtom>>>() {
                }.getType())).getResultObject();
                onLoadStep();
                break;
            // Menu functions of the current role, which decide which optional fields are visible.
            case 10:
                this.menuFunctions = ((ResultDto<List<EntMenuFunctionDto>>) JsonUtil.getInstance().fromJson(response.get().toString(), new com.google.gson.reflect.TypeToken<ResultDto<List<EntMenuFunctionDto>>>() {
                }.getType())).getResultObject();
                applyPermissionVisibility();
                break;
            default:
                break;
        }
    }

    /**
     * Each code hides one field when the role lacks it. INVISIBLE keeps the field's space in the
     * layout, unlike GONE. This runs after every request 10 reply, so visibility follows the
     * latest list.
     */
    private void applyPermissionVisibility() {
        if (!MenuUtils.hasPermission(this.menuFunctions, "1031901")) {
            this.costPriceInput.setVisibility(View.INVISIBLE);
        } else {
            this.costPriceInput.setVisibility(View.VISIBLE);
        }
        if (!MenuUtils.hasPermission(this.menuFunctions, "1031902")) {
            this.yearText.setVisibility(View.INVISIBLE);
        } else {
            this.yearText.setVisibility(View.VISIBLE);
        }
        if (!MenuUtils.hasPermission(this.menuFunctions, "1031903")) {
            this.seasonText.setVisibility(View.INVISIBLE);
        } else {
            this.seasonText.setVisibility(View.VISIBLE);
        }
        if (!MenuUtils.hasPermission(this.menuFunctions, "1031904")) {
            this.supplierText.setVisibility(View.INVISIBLE);
        } else {
            this.supplierText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Final step of a save. Edit mode closes the screen. Create mode keeps the screen open and
     * clears it through resetForm for the next item.
     */
    private void onSaveSuccess() {
        if (this.isEditMode) {
            ToastUtils2.showCenterToast(this, "商品修改成功");
            finish();
            return;
        }
        ToastUtils2.showCenterToast(this, "商品创建完成");
        resetForm();
    }

    private void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        // Opens on today's date in the holo light theme and stores the chosen date as
        // year-month-day text.
        DatePickerDialog picker = new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                String str;
                StringBuilder append = new StringBuilder().append(year).append("-");
                // DatePicker months are 0-based, hence the +1, and values below 10 get a leading
                // zero. Example: month index 2 and day 5 give -03-05 after the year.
                if (month + 1 > 9) {
                    str = "" + (month + 1);
                } else {
                    str = "0" + (month + 1);
                }
                append = append.append(str).append("-");
                if (day > 9) {
                    str = day + "";
                } else {
                    str = "0" + day;
                }
                AddGoodsActivity.this.marketTime = append.append(str).toString();
                AddGoodsActivity.this.marketTimeText.setText(AddGoodsActivity.this.marketTime);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        picker.show();
    }

    /**
     * Hook for replies that the base class reports by response code. Code 1 completes the save as
     * on success, and the five lookup codes still count toward onLoadStep as the success path
     * does.
     */
    @Override
    public void onResponseCode(int method, Response response) {
        super.onResponseCode(method, response);
        switch (method) {
            case 1:
                onSaveSuccess();
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 9:
                onLoadStep();
                break;
            default:
                break;
        }
    }

    /**
     * Second step of saving. With no pictures the save completes at once. Otherwise each non-empty
     * path becomes one GoodsPicInfo, and the list goes out as a JSON array under request code 1,
     * whose reply calls onSaveSuccess.
     */
    private void saveGoodsPics(String spuId) {
        if (this.picPaths.size() < 1) {
            onSaveSuccess();
            return;
        }
        List<GoodsPicInfo> uploadList = new ArrayList();
        for (String picPath : this.picPaths) {
            if (!StringUtils.isEmpty(picPath)) {
                // name is the text after the last slash. Example: a/b/pic.jpg gives pic.jpg.
                String name = picPath.substring(picPath.lastIndexOf("/") + 1);
                String key = "";
                // key is the part after the fixed image-host prefix when the path contains that
                // prefix, and empty otherwise.
                if (picPath.lastIndexOf("https://img.shop.example/") > -1) {
                    key = picPath.substring(picPath.lastIndexOf("https://img.shop.example/") + "https://img.shop.example/".length());
                }
                GoodsPicInfo info = new GoodsPicInfo();
                info.setCatalog("导购端移动建档");
                info.setImgUrl(picPath);
                info.setType(1);
                info.setSpuId(spuId);
                info.setName(name);
                info.setKey(key);
                // Pictures that came from the loaded item carry their stored picId. Newly uploaded
                // ones are sent without one.
                if (this.picIdMap.containsKey(picPath)) {
                    info.setPicId(this.picIdMap.get(picPath));
                }
                uploadList.add(info);
            }
        }
        String json = JsonUtil.getInstance().toJson(uploadList);
        CommodityRequests.uploadPicIntos(this, json, 1, this);
    }

    private GoodsSpuBaseInfoDto buildSpuBaseInfo() {
        String merchantCode = this.merchantCodeInput.getText().toString();
        String extMerchantCode = this.extMerchantCodeInput.getText().toString();
        String suggestPrice = this.suggestPriceInput.getText().toString();
        String retailPrice = this.retailPriceInput.getText().toString();
        String costPrice = this.costPriceInput.getText().toString();
        String name = this.nameInput.getText().toString();
        // Auto-code applies only when creating. In edit mode isAutoCode is false, so an empty
        // merchant code always stops the save.
        boolean isAutoCode = !this.isEditMode && this.autoCodeSwitch.isOpened();
        if (!isAutoCode && TextUtils.isEmpty(merchantCode)) {
            ToastUtils2.showCenterToast(this, "请输入货号");
            return null;
        }
        if (TextUtils.isEmpty(suggestPrice)) {
            ToastUtils2.showCenterToast(this, "吊牌价");
            return null;
        }
        if (this.firstCategory == null && this.secondCategory == null && this.thirdCategory == null
                && this.fourthCategory == null) {
            ToastUtils2.showCenterToast(this, "请选择类目");
            return null;
        }
        // Every template needs values, so the count of stored keys must equal the template count.
        // Example: with two templates and only colour chosen, 1 differs from 2 and the save stops.
        if (this.selectedSpecValMap.size() < 1) {
            ToastUtils2.showCenterToast(this, "请选择规格");
            return null;
        } else if (this.selectedSpecValMap.size() != this.specTemplateList.size()) {
            ToastUtils2.showCenterToast(this, "请选择规格");
            return null;
        } else if (this.selectedChildBrand == null) {
            ToastUtils2.showCenterToast(this, "请选择品牌");
            return null;
        } else {
            LocalStorage storage = new LocalStorage(this);
            String brandId = storage.getItem("brandId");
            GoodsSpuBaseInfoDto baseInfo = new GoodsSpuBaseInfoDto();
            baseInfo.setSource(2);
            baseInfo.setBrandId(brandId);
            if (!StringUtils.isEmpty(extMerchantCode)) {
                baseInfo.setExtMerchantCode(extMerchantCode);
            }
            if (!isAutoCode) {
                baseInfo.setMerchantCode(merchantCode);
            }
            // Every body carries the suggest price as type 101, classify 1. Cost (102, 2) and
            // retail (103, 3) entries are added only when those inputs have text.
            MoneyInfo price = new MoneyInfo(Double.valueOf(suggestPrice).doubleValue());
            baseInfo.setSuggestPrice(price);
            List<GoodsChannelPriceDto> priceList = new ArrayList();
            GoodsChannelPriceDto channelPrice = new GoodsChannelPriceDto();
            channelPrice.setPrice(price);
            channelPrice.setType(Integer.valueOf(101));
            channelPrice.setClassify(Integer.valueOf(1));
            channelPrice.setPriceAlia("标准吊牌价");
            priceList.add(channelPrice);
            if (!TextUtils.isEmpty(costPrice)) {
                price = new MoneyInfo(Double.valueOf(costPrice).doubleValue());
                baseInfo.setCostPrice(price);
                GoodsChannelPriceDto costChannelPrice = new GoodsChannelPriceDto();
                costChannelPrice.setPrice(price);
                costChannelPrice.setType(Integer.valueOf(102));
                costChannelPrice.setClassify(Integer.valueOf(2));
                costChannelPrice.setPriceAlia("标准成本价");
                priceList.add(costChannelPrice);
            }
            if (!TextUtils.isEmpty(retailPrice)) {
                MoneyInfo retailMoney = new MoneyInfo(Double.valueOf(retailPrice).doubleValue());
                baseInfo.setSalePrice(retailMoney);
                GoodsChannelPriceDto retailChannelPrice = new GoodsChannelPriceDto();
                retailChannelPrice.setPrice(retailMoney);
                retailChannelPrice.setType(Integer.valueOf(103));
                retailChannelPrice.setClassify(Integer.valueOf(3));
                retailChannelPrice.setPriceAlia("标准零售价");
                priceList.add(retailChannelPrice);
            }
            baseInfo.setPriceList(priceList);
            // Category ids go into separate level fields, and lastCatId names the deepest chosen
            // level. The final else is reached only with firstCategory set, because the check
            // above rejects an all-null path.
            if (this.firstCategory != null) {
                baseInfo.setCatId(this.firstCategory.getId());
                baseInfo.setCatName(this.firstCategory.getName());
            }
            if (this.secondCategory != null) {
                baseInfo.setBigCat(this.secondCategory.getId());
            }
            if (this.thirdCategory != null) {
                baseInfo.setMiddleCat(this.thirdCategory.getId());
            }
            if (this.fourthCategory != null) {
                baseInfo.setSmallCat(this.fourthCategory.getId());
                baseInfo.setLastCatId(this.fourthCategory.getId());
            } else if (this.thirdCategory != null) {
                baseInfo.setLastCatId(this.thirdCategory.getId());
            } else if (this.secondCategory != null) {
                baseInfo.setLastCatId(this.secondCategory.getId());
            } else {
                baseInfo.setLastCatId(this.firstCategory.getId());
            }
            baseInfo.setTitle(name);
            if (this.selectedChildBrand != null) {
                baseInfo.setChildBrandId(this.selectedChildBrand.getChildBrandId());
                baseInfo.setChildBrandName(this.selectedChildBrand.getChildBrandCname());
            }
            if (this.selectedYear != null) {
                baseInfo.setYear(this.selectedYear.getBasePropValueCode());
            }
            if (this.selectedSeason != null) {
                baseInfo.setSeason(this.selectedSeason.getBasePropValueCode());
            }
            if (this.selectedSupplier != null) {
                baseInfo.setSupplierId(this.selectedSupplier.getSupplierId());
                baseInfo.setSupplierCode(this.selectedSupplier.getSupplierCode());
            }
            if (!StringUtils.isEmpty(this.marketTime)) {
                baseInfo.setMarketTime(this.marketTime);
            }
            if (isAutoCode) {
                baseInfo.setSpuCodeRuleEnable(Boolean.valueOf(true));
            }
            // In edit mode, fields that the form does not show are copied from the loaded detail
            // into the body.
            if (this.isEditMode) {
                baseInfo.setBrandSpuId(this.brandSpuId);

                GoodsSpuDto spuInfo = this.spuDetail.getBrandSpu();
                baseInfo.setProductType(spuInfo.getProductType());
                baseInfo.setStandardRule(spuInfo.getStandardRule());
                baseInfo.setSeries(spuInfo.getSeries());
                baseInfo.setStyle(spuInfo.getStyle());
                baseInfo.setRanges(spuInfo.getRanges());
                baseInfo.setFabricCategory(spuInfo.getFabricCategory());
                baseInfo.setMainFabric(spuInfo.getMainFabric());
                baseInfo.setSection(spuInfo.getSection());
                baseInfo.setExecuteStandard(spuInfo.getExecuteStandard());
                baseInfo.setSecurityCategory(spuInfo.getSecurityCategory());
                baseInfo.setRemark(spuInfo.getRemark());
                baseInfo.setCustomPropValDtos(buildCustomPropList(spuInfo.getCustomPropValDtos()));
                // mergePriceList appends loaded prices whose types the form did not produce. The
                // merged list then replaces the one set earlier.
                mergePriceList(priceList, spuInfo);
                baseInfo.setPriceList(priceList);
                baseInfo.setSex(spuInfo.getSex());
            }
            baseInfo.setUpdateExt(false);
            return baseInfo;
        }
    }

    /**
     * Builds both JSON bodies and sends them under request code 0, whose reply continues with
     * saveGoodsPics. Create and edit differ only in which request is used.
     */
    private void submit() {
        GoodsSpuBaseInfoDto baseInfo = buildSpuBaseInfo();
        if (baseInfo == null) {
            return;
        }
        List<GoodsSkuItem> skuList = buildSkuList();
        String spuJson = JsonUtil.getInstance().toJson(baseInfo);
        String skuJson = JsonUtil.getInstance().toJson(skuList);
        if (this.isEditMode) {
            CommodityRequests.editBaseData(this, spuJson, skuJson, 0, this);
        } else {
            CommodityRequests.quickCreateBaseData(this, spuJson, skuJson, 0, this);
        }
    }

    /**
     * Groups custom property values by propId and joins their names with commas. Example: (p1, A),
     * (p1, B), (p2, C) give p1 with A,B and p2 with C. A null or empty source yields an empty
     * list, and the output order follows HashMap iteration, not the source.
     */
    private List<GoodsCustomPropValInfo> buildCustomPropList(List<GoodsCustomPropValDto> source) {
        List<GoodsCustomPropValInfo> result = new ArrayList();
        Map<String, String> propMap = new HashMap();
        if (source != null && source.size() > 0) {
            for (GoodsCustomPropValDto dto : source) {
                if (propMap.containsKey(dto.getPropId())) {
                    propMap.put(dto.getPropId(), propMap.get(dto.getPropId()) + "," + dto.getName());
                } else {
                    propMap.put(dto.getPropId(), dto.getName());
                }
            }
        }
        for (Map.Entry<String, String> entry : propMap.entrySet()) {
            GoodsCustomPropValInfo propVal = new GoodsCustomPropValInfo();
            propVal.setPropId(entry.getKey());
            propVal.setNames(entry.getValue());
            result.add(propVal);
        }
        return result;
    }

    /**
     * Adds each loaded price whose type is not yet in priceList, so form values win for their
     * types and other loaded types are kept. Example: new types [101, 103] with loaded [101, 102,
     * 104] give [101, 103, 102, 104]. priceList is changed in place and also returned.
     */
    private List<GoodsChannelPriceDto> mergePriceList(List<GoodsChannelPriceDto> priceList, GoodsSpuDto spu) {
        if (spu.getPriceList() != null && spu.getPriceList().size() > 0) {
            for (GoodsChannelPriceDto dto : spu.getPriceList()) {
                boolean contains = false;
                for (GoodsChannelPriceDto existing : priceList) {
                    if (existing.getType().equals(dto.getType())) {
                        contains = true;
                        break;
                    }
                }
                if (!contains) {
                    priceList.add(dto);
                }
            }
        }
        return priceList;
    }

    private GoodsSkuItem buildSkuItem(List<GoodsSpecValAtom> rowValues, List<GoodsSpecValAtom> colValues) {
        GoodsSkuItem goodsSkuInfo = new GoodsSkuItem();
        StringBuilder allSpecValCodes = new StringBuilder();
        List<String> specValIds = new ArrayList();
        for (GoodsSpecValAtom atom : rowValues) {
            allSpecValCodes.append(atom.getSpecValCode());
            specValIds.add(atom.getSpecValId());
        }
        for (GoodsSpecValAtom atom : colValues) {
            allSpecValCodes.append(atom.getSpecValCode());
            specValIds.add(atom.getSpecValId());
        }
        boolean isAutoMerchantCode = !this.isEditMode && this.autoCodeSwitch.isOpened();
        if (!isAutoMerchantCode) {
            String merchantCode = this.merchantCodeInput.getText().toString();
            merchantCode = merchantCode + allSpecValCodes;
            goodsSkuInfo.setMerchantCode(merchantCode);
            goodsSkuInfo.setStandardCode(merchantCode);
        }
        goodsSkuInfo.setSpecValIds(specValIds);
        return goodsSkuInfo;
    }

    /**
     * Returns the form to its create-mode start after a save. The auto-code switch stays hidden
     * until a child brand with a code rule is chosen again. The loaded lookup lists and the picker
     * dialogs are kept.
     */
    private void resetForm() {
        this.picAdapter.getData().clear();
        this.picAdapter.notifyDataSetChanged();
        this.autoCodeSwitch.setOpened(false);
        this.autoCodeSwitch.setVisibility(View.GONE);
        this.merchantCodeInput.setEnabled(true);
        this.merchantCodeInput.setHint("请输入货号");
        this.merchantCodeInput.setText("");
        this.extMerchantCodeInput.setText("");
        this.suggestPriceInput.setText("");
        this.retailPriceInput.setText("");
        this.costPriceInput.setText("");
        this.firstCategory = null;
        this.secondCategory = null;
        this.thirdCategory = null;
        this.fourthCategory = null;
        this.specTemplateList.clear();
        this.categoryText.setText("");
        this.specAdapter.setSpecs(this.specTemplateList);
        this.selectedSpecValMap.clear();
        this.nameInput.setText("");
        this.selectedChildBrand = null;
        this.childBrandText.setText("");
        this.selectedYear = null;
        this.yearText.setText("");
        this.selectedSeason = null;
        this.seasonText.setText("");
        this.selectedSupplier = null;
        this.supplierText.setText("");
        this.marketTime = null;
        this.marketTimeText.setText("");
    }

    /**
     * Builds an order-insensitive key for a set of spec value ids: a sorted copy joined with
     * commas. Example: [b, a] and [a, b] both give a,b. The input list is left unchanged.
     */
    private String joinSortedValues(List<String> list) {
        List<String> sortedList = new ArrayList(list);
        Collections.sort(sortedList, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return lhs.compareTo(rhs);
            }
        });
        return StringUtils.join(sortedList, ",");
    }

    /**
     * Splits chosen values by template type, 1 for row and anything else for column. It takes the
     * cross product within each side and pairs every row combination with every column
     * combination. Example: sizes S and M as rows with colours red and blue as columns give 2 x 2
     * = 4 SKUs. When one side has no specs, its cross product is one empty combination, so the
     * other side alone sets the count.
     */
    private List<GoodsSkuItem> buildSkuList() {
        List<GoodsSkuItem> skuItems = new ArrayList();

        List<List<GoodsSpecValAtom>> rowSpecs = new ArrayList();
        List<List<GoodsSpecValAtom>> colSpecs = new ArrayList();
        for (GoodsSpecTemPlateRefAtom template : this.specTemplateList) {
            if (this.selectedSpecValMap.containsKey(template.getSpecId())) {
                if (template.getRowsColumnType() == 1) {
                    rowSpecs.add(this.selectedSpecValMap.get(template.getSpecId()));
                } else {
                    colSpecs.add(this.selectedSpecValMap.get(template.getSpecId()));
                }
            }
        }
        List<List<GoodsSpecValAtom>> rowCartesian = cartesianSpecs(rowSpecs);
        List<List<GoodsSpecValAtom>> colCartesian = cartesianSpecs(colSpecs);
        for (List<GoodsSpecValAtom> rowValues : rowCartesian) {
            for (List<GoodsSpecValAtom> colValues : colCartesian) {
                skuItems.add(buildSkuItem(rowValues, colValues));
            }
        }
        // In edit mode each new SKU whose set of spec value ids equals an existing SKU's takes
        // that SKU's prices, status, remark, UPC links and codes, replacing the generated codes.
        // When several existing SKUs match, the last one wins because the inner loop does not
        // stop.
        if (this.isEditMode) {
            List<GoodsSkuExDto> existingSkuList = this.spuDetail.getBrandSkuList();
            if (existingSkuList != null && existingSkuList.size() > 0) {
                for (GoodsSkuItem sku : skuItems) {
                    String specKey = joinSortedValues(sku.getSpecValIds());
                    for (GoodsSkuExDto existing : existingSkuList) {
                        if (specKey.equals(joinSortedValues(existing.getSpecValIds()))) {
                            sku.setSuggestPrice(existing.getSuggestPrice());
                            sku.setCostPrice(existing.getCostPrice());
                            sku.setPriceList(existing.getPriceList());
                            sku.setRemark(existing.getRemark());
                            sku.setStatus(existing.getStatus());
                            sku.setUpcSkuRefList(existing.getUpcSkuRefList());
                            sku.setStandardCode(existing.getStandardCode());
                            sku.setMerchantCode(existing.getMerchantCode());
                        }
                    }
                }
            }
        }
        return skuItems;
    }

    /**
     * Collects paths from a pick result into selectedPicPaths, then starts the upload. Code 521 is
     * the gallery result, with paths in the select_result extra. Code 520 is the camera, whose
     * file path is read from the _data column of cameraImageUri.
     */
    public void onPicSelected(int requestCode, Intent data) {
        this.selectedPicPaths.clear();
        if (requestCode == 521) {
            if (data == null) {
                ToastUtils2.showCenterToast(this, "选择图片文件出错");
                return;
            } else if (data.getStringArrayListExtra("select_result") != null) {
                this.selectedPicPaths.addAll(data.getStringArrayListExtra("select_result"));
            }
        } else if (requestCode == 520) {
            String[] projection = new String[]{"_data"};
            if (this.cameraImageUri != null) {
                Cursor cursor = getContentResolver()
                        .query(this.cameraImageUri, projection, null, null, null);
                if (cursor != null) {
                    int columnIndex = cursor.getColumnIndexOrThrow(projection[0]);
                    cursor.moveToFirst();
                    String path = cursor.getString(columnIndex);
                    this.selectedPicPaths.add(path);
                    cursor.close();
                }
            } else {
                ToastUtils2.showCenterToast(this, "请检查相册是否设置访问权限");
            }
        }
        uploadImages(this.selectedPicPaths);
    }

    /**
     * Fetches an upload token first and uploads only in its success callback; on token failure
     * nothing happens. The uploader is created once and reused.
     */
    private void uploadImages(List<String> paths) {
        if (this.ossHelper == null) {
            this.ossHelper = new OssUploader(this);
        }
        this.ossHelper.requestToken(new OssUploader.TokenCallback() {
            @Override
            public void onSuccess(OSSTokenInfo token) {
                AddGoodsActivity.this.doUpload(AddGoodsActivity.this.ossHelper, paths);
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    /**
     * On completion it switches to the UI thread before appending the returned image names to
     * picPaths and refreshing the strip. A failure only dismisses the loader.
     */
    private void doUpload(OssUploader helper, List<String> paths) {
        helper.uploadImages(paths, false, "addGoods", new OssUploader.UploadCallback() {
            @Override
            public void onUploaded(String imgName) {
            }

            @Override
            public void onAllUploaded(final List<String> imgNameList) {
                AddGoodsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ChatSettingUtils.dismissLoading();
                        AddGoodsActivity.this.picPaths.addAll(imgNameList);
                        AddGoodsActivity.this.picAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onUploadFailed(PutObjectRequest request, ClientException clientExcepion,
                                       ServiceException serviceException) {
                AddGoodsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ChatSettingUtils.dismissLoading();
                    }
                });
            }

            @Override
            public void onProgress(String imgName, long currentSize, long totalSize) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled camera and gallery picks are ignored.
        if (resultCode != RESULT_CANCELED) {
            // Only the camera (520) and gallery (521) results reach onPicSelected.
            if (requestCode == 520 || requestCode == 521) {
                onPicSelected(requestCode, data);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews runs first because initPicRecycler, bindListeners and the reply handlers all
        // use the views it looks up.
        setContentView(R.layout.activity_add_goods);
        MemberManager.init(this);
        initViews();
        loadInitialData();
        initPicRecycler();
        bindListeners();
    }

    private void initViews() {
        TextView titleText;
        // Edit mode is decided here from the brandSpuId extra. The form's inputs live in the
        // header and footer views of the spec ListView, so the whole page scrolls as one list with
        // the spec rows between them.
        this.brandSpuId = getIntent().getStringExtra("brandSpuId");
        titleText = (TextView) findViewById(R.id.naviBar_title);
        this.isEditMode = !TextUtils.isEmpty(this.brandSpuId);
        if (!this.isEditMode) {
            titleText.setText("新建商品");
        } else {
            titleText.setText("编辑商品");
        }
        this.saveButton = (TextView) findViewById(R.id.addGoods_save);
        this.specListView = (ListView) findViewById(R.id.addGoods_specListView);
        this.specAdapter = new SpecAdapter(this.specTemplateList, this);
        this.specListView.setAdapter(this.specAdapter);
        View headerView = LayoutInflater.from(this).inflate(R.layout.activity_add_goods_header, null);
        View footerView = LayoutInflater.from(this).inflate(R.layout.activity_add_goods_footer, null);
        this.specListView.addHeaderView(headerView, null, true);
        this.specListView.addFooterView(footerView, null, true);
        this.mainPicRecyclerView = (RecyclerView) headerView.findViewById(R.id.addGoods_mainPic_recyclerView);
        this.childBrandText = (TextView) headerView.findViewById(R.id.addGoods_childBrand);
        this.merchantCodeInput = (EditText) headerView.findViewById(R.id.addGoods_merchantCode);
        this.extMerchantCodeInput = (EditText) headerView.findViewById(R.id.addGoods_extMerchantCode);
        this.autoCodeSwitch = (SwitchView) headerView.findViewById(R.id.addGoods_merchantCode_auto);
        this.categoryText = (TextView) headerView.findViewById(R.id.addGoods_category);
        this.suggestPriceInput = (EditText) footerView.findViewById(R.id.addGoods_suggestPrice);
        this.retailPriceInput = (EditText) footerView.findViewById(R.id.addGoods_retailPrice);
        this.costPriceInput = (EditText) footerView.findViewById(R.id.addGoods_costPrice);
        this.nameInput = (EditText) footerView.findViewById(R.id.addGoods_name);
        this.yearText = (TextView) footerView.findViewById(R.id.addGoods_yearSelect);
        this.seasonText = (TextView) footerView.findViewById(R.id.addGoods_seasonSelect);
        this.supplierText = (TextView) footerView.findViewById(R.id.addGoods_supplierSelect);
        this.marketTimeText = (TextView) footerView.findViewById(R.id.addGoods_marketTimeSelect);
        this.initStockText = (TextView) footerView.findViewById(R.id.addGoods_initStock);
    }

    @Override
    public void onClick(View v) {
        // Routes every registered click. Each picker dialog is built on first use with the lookup
        // list held at that moment, then reused and reopened with the current selection marked.
        switch (v.getId()) {
            case R.id.addGoods_category:
                if (this.categoryDialog == null) {
                    this.categoryDialog = new CategoryPickerDialog(this, this.categoryList);
                    this.categoryDialog.setListener(new CategoryPickerDialog.OnCategorySelectedListener() {
                        @Override
                        public void onCategorySelected(CategoryAtom firstCategory, CategoryAtom secondCategory, CategoryAtom thirdCategory, CategoryAtom fourthCategory, List<GoodsSpecTemPlateRefAtom> specs) {
                            // The levels are compared by reference. Only a change at any level
                            // resets the spec templates to the new category's and clears the
                            // chosen values; picking the same path keeps the selection.
                            if (!(AddGoodsActivity.this.firstCategory == firstCategory && AddGoodsActivity.this.secondCategory == secondCategory && AddGoodsActivity.this.thirdCategory == thirdCategory && AddGoodsActivity.this.fourthCategory == fourthCategory)) {
                                AddGoodsActivity.this.firstCategory = firstCategory;
                                AddGoodsActivity.this.secondCategory = secondCategory;
                                AddGoodsActivity.this.thirdCategory = thirdCategory;
                                AddGoodsActivity.this.fourthCategory = fourthCategory;
                                AddGoodsActivity.this.specTemplateList.clear();
                                if (specs != null) {
                                    AddGoodsActivity.this.specTemplateList.addAll(specs);
                                }
                                String firstName = firstCategory != null ? firstCategory.getName() : "";
                                String secondName = secondCategory != null ? "/" + secondCategory.getName() : "";
                                String thirdName = thirdCategory != null ? "/" + thirdCategory.getName() : "";
                                String fourthName = fourthCategory != null ? "/" + fourthCategory.getName() : "";
                                AddGoodsActivity.this.categoryText.setText(firstName + secondName + thirdName + fourthName);
                                AddGoodsActivity.this.specAdapter.setSpecs(AddGoodsActivity.this.specTemplateList);
                                AddGoodsActivity.this.selectedSpecValMap.clear();
                            }
                        }
                    });
                }
                this.categoryDialog.show();
                // The reused dialog reopens with the current four levels preselected.
                this.categoryDialog.setSelection(this.firstCategory, this.secondCategory, this.thirdCategory, this.fourthCategory);
                return;
            case R.id.addGoods_childBrand:
                if (this.childBrandDialog == null) {
                    this.childBrandDialog = new BrandPickerDialog(this, this.brandChildList);
                    this.childBrandDialog.setListener(new BrandPickerDialog.OnBrandSelectedListener() {
                        @Override
                        public void onBrandSelected(BrandChildAtom brand) {
                            AddGoodsActivity.this.selectedChildBrand = brand;
                            AddGoodsActivity.this.childBrandText.setText(brand.getChildBrandCname());
                            // In create mode the auto-code switch shows only for a brand with a
                            // code rule id. It starts on when the merchant code is empty and off
                            // when a code was already typed.
                            if (!AddGoodsActivity.this.isEditMode) {
                                if (StringUtils.isEmpty(AddGoodsActivity.this.selectedChildBrand.getSpuCodeRuleId())) {
                                    AddGoodsActivity.this.autoCodeSwitch.setVisibility(View.GONE);
                                    return;
                                }
                                AddGoodsActivity.this.autoCodeSwitch.setVisibility(View.VISIBLE);
                                if (StringUtils.isEmpty(AddGoodsActivity.this.merchantCodeInput.getText().toString())) {
                                    AddGoodsActivity.this.autoCodeSwitch.setOpened(true);
                                    AddGoodsActivity.this.merchantCodeInput.setEnabled(false);
                                    AddGoodsActivity.this.merchantCodeInput.setHint("自动生成");
                                    return;
                                }
                                AddGoodsActivity.this.autoCodeSwitch.setOpened(false);
                                AddGoodsActivity.this.merchantCodeInput.setEnabled(true);
                                AddGoodsActivity.this.merchantCodeInput.setHint("请输入货号");
                            }
                        }
                    });
                }
                this.childBrandDialog.show();
                this.childBrandDialog.selectBrand(this.selectedChildBrand);
                return;
            case R.id.addGoods_yearSelect:
                if (this.yearDialog == null) {
                    // Year and season share PropValueDialog. The third argument is 0 for year and
                    // 1 for season and is passed on as is.
                    this.yearDialog = new PropValueDialog(this, this.yearPropList, 0);
                    this.yearDialog.setOnPropValueSelectedListener(new PropValueDialog.OnPropValueSelectedListener() {
                        @Override
                        public void onPropValueSelected(BasePropValueDto dto) {
                            AddGoodsActivity.this.selectedYear = dto;
                            AddGoodsActivity.this.yearText.setText(dto.getBasePropValueName());
                        }
                    });
                }
                this.yearDialog.show();
                this.yearDialog.selectValue(this.selectedYear);
                return;
            case R.id.addGoods_seasonSelect:
                if (this.seasonDialog == null) {
                    this.seasonDialog = new PropValueDialog(this, this.seasonPropList, 1);
                    this.seasonDialog.setOnPropValueSelectedListener(new PropValueDialog.OnPropValueSelectedListener() {
                        @Override
                        public void onPropValueSelected(BasePropValueDto dto) {
                            AddGoodsActivity.this.selectedSeason = dto;
                            AddGoodsActivity.this.seasonText.setText(dto.getBasePropValueName());
                        }
                    });
                }
                this.seasonDialog.show();
                this.seasonDialog.selectValue(this.selectedSeason);
                return;
            case R.id.addGoods_supplierSelect:
                if (this.supplierDialog == null) {
                    this.supplierDialog = new SupplierSelectDialog(this, this.supplierList);
                    this.supplierDialog.setOnSupplierSelectedListener(new SupplierSelectDialog.OnSupplierSelectedListener() {
                        @Override
                        public void onSupplierSelected(SupplierAtom supplier) {
                            AddGoodsActivity.this.selectedSupplier = supplier;
                            AddGoodsActivity.this.supplierText.setText(supplier.getSupplierName());
                        }
                    });
                }
                this.supplierDialog.show();
                this.supplierDialog.selectSupplier(this.selectedSupplier);
                return;
            case R.id.addGoods_marketTimeSelect:
                showDatePicker();
                return;
            case R.id.addGoods_save:
                submit();
                return;
            case R.id.addGoods_initStock:
                // The initial-stock entry ends the flow the same way a finished save does.
                onSaveSuccess();
                return;
            case com.dalmetor.lib.R.id.img_return:
                String merchantCode = this.merchantCodeInput.getText().toString();
                String suggestPrice = this.suggestPriceInput.getText().toString();
                // Leaves at once only when merchant code, suggest price, every category level and
                // the child brand are all empty. Any entered value brings up a confirmation first.
                if (TextUtils.isEmpty(merchantCode) && TextUtils.isEmpty(suggestPrice)
                        && this.firstCategory == null && this.secondCategory == null
                        && this.thirdCategory == null && this.fourthCategory == null) {
                    if (this.selectedChildBrand == null) {
                        finish();
                        return;
                    }
                }
                new AlertDialog.Builder(this).setTitle("提示").setMessage("确认退出？退出将不保存").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        AddGoodsActivity.this.finish();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
                return;
            case R.id.mainPicFooter_img:
                showPicPopup();
                return;
            default:
                return;
        }
    }

    private void showPicPopup() {
        // Full-screen chooser with camera, gallery and cancel buttons. Each button dismisses the
        // dialog.
        View view = LayoutInflater.from(this).inflate(R.layout.item_popupwindows, null, false);
        DialogUtils.showFullScreenDialog(this, view);
        Button shootBtn = (Button) view.findViewById(R.id.item_popupwindows_camera);
        Button selectBtn = (Button) view.findViewById(R.id.item_popupwindows_Photo);
        Button cancelBtn = (Button) view.findViewById(R.id.item_popupwindows_cancel);
        shootBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera path is limited to five pictures in total. The gallery path instead
                // passes the remaining count to the selector.
                if (AddGoodsActivity.this.picPaths.size() >= 5) {
                    ToastUtils2.showCenterToast(AddGoodsActivity.this, "最多只能上传5张照片！");
                    DialogUtils.dismissAlertDialog();
                    return;
                }
                AddGoodsActivity.this.openCamera();
                DialogUtils.dismissAlertDialog();
            }
        });
        selectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddGoodsActivity.this.openGallery();
                DialogUtils.dismissAlertDialog();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.dismissAlertDialog();
            }
        });
    }

    private void openCamera() {
        // Requests camera and storage permission under code 1 if either is missing, and
        // onRequestPermissionsResult calls this again once both are granted. With storage mounted
        // it inserts an empty MediaStore image row and asks the camera to write there under
        // request 520.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.CAMERA")
                != PackageManager.PERMISSION_GRANTED
                || androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")
                != PackageManager.PERMISSION_GRANTED) {
            androidx.core.app.ActivityCompat.requestPermissions(
                    this,
                    new String[]{"android.permission.CAMERA",
                            "android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
        } else if (Environment.getExternalStorageState().equals("mounted")) {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            ContentValues values = new ContentValues();
            this.cameraImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra("output", this.cameraImageUri);
            startActivityForResult(intent, 520);
        } else {
            ToastUtils2.showCenterToast(this, "内存卡不存在");
        }
    }

    private void openGallery() {
        // Follows the same pattern with read permission and code 2. The selector allows up to 5
        // minus the pictures already present and returns under request 521.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this,
                "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            androidx.core.app.ActivityCompat.requestPermissions(this,
                    new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 2);
            return;
        }
        BitmapUtil.ensureDir("com.dalmetor", "dianJiaImage");
        me.nereo.multi_image_selector.MultiImageSelector.create().showCamera(true).count(5 - this.picPaths.size()).multi()
                .start(this, 521);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Any denial ends the flow silently.
                if (grantResults.length < 2 || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                openCamera();
                return;
            case 2:
                // The gallery retry needs its single permission granted, and an empty result
                // counts as a denial.
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                openGallery();
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
    }

    /**
     * Returns the cross product of the lists in order. Example: [[S, M], [red, blue]] gives [S,
     * red], [S, blue], [M, red], [M, blue]. An empty source list gives one empty combination, and
     * any empty inner list gives none.
     */
    public List<List<GoodsSpecValAtom>> cartesianSpecs(List<List<GoodsSpecValAtom>> sources) {
        List<List<GoodsSpecValAtom>> result = new ArrayList();
        combineSpecs(sources, result, 0, new ArrayList(sources.size()));
        return result;
    }

    // Recursively builds every combination taking one value from each spec list.
    private void combineSpecs(List<List<GoodsSpecValAtom>> sources,
                              List<List<GoodsSpecValAtom>> target, int index, List<GoodsSpecValAtom> current) {
        // A finished path is copied because current is reused and overwritten for the next
        // combination.
        if (index == sources.size()) {
            target.add(new ArrayList(current));
            return;
        }
        for (GoodsSpecValAtom atom : sources.get(index)) {
            // current grows to one entry per source only on the first descent, and afterwards set
            // overwrites the slot for this depth. Example with two sources: S is added at 0, then
            // red at 1. Later, blue and M only replace existing slots.
            if (current.size() < sources.size()) {
                current.add(atom);
            }
            current.set(index, atom);
            combineSpecs(sources, target, index + 1, current);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the role's menu functions on every resume under request 10, so field visibility
        // follows the current permissions.
        ApiRequests.queryRoleMenu(this, "10319", 10, this);
    }

    @Override
    public String getPageName() {
        return "商品建档";
    }
}
