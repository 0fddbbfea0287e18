/*
 * Drives a full-screen goods filter dialog built on a two-page ViewPager: page 0 lists filter
 * groups with date, scope and zero-stock footers, and page 1 shows one group's tags in a
 * three-column grid. A single shared instance keeps the per-group selection maps, keyword, scope
 * and dates between show calls, and initGoodsPage applies them again each time the dialog is
 * rebuilt. Group checks arrive through the GoodsScreenAdapter callbacks or through the detail
 * page's finish button, and they land in maps keyed by tag position. On finish, buildQuery turns
 * the dates, scope, maps, selected category codes and zero-stock flag into a GoodsQuery for the
 * host activity. The context passed to show must be a CommodityMainActivity, because several
 * handlers cast it to that type.
 */
package com.dalmetor.bridge.request;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalmetor.R;
import com.dalmetor.util.IntStringMapHolder;
import com.dalmetor.util.ListUtils;
import com.dalmetor.comm.entity.AChildren;
import com.dalmetor.comm.entity.BChildren;
import com.dalmetor.comm.entity.CChildren;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.PreferenceUtils;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.adapter3.GoodsScreenAdapter;
import com.dalmetor.adapter3.GoodsScreenAtomAdapter;
import com.dalmetor.shop.adapter.ViewListPagerAdapter;
import com.dalmetor.smart.commodity.activity.CommodityMainActivity;
import com.dalmetor.smart.commodity.entity.GoodsQuery;
import com.dalmetor.smart.commodity.entity.GoodsScreenAtom;
import com.dalmetor.smart.commodity.entity.GoodsScreenDto;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsFilterDialog implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, RadioGroup.OnCheckedChangeListener, GoodsScreenAdapter.OnCheckedListener, GoodsScreenAdapter.OnMoreClickListener {
    /**
     * Created on first use by getInstance. Because it outlives each dialog, every field below
     * carries filter state from one show to the next.
     */
    public static GoodsFilterDialog instance;
    private List<AChildren> childrenList;
    /**
     * Whether goods with zero stock are filtered out. It is seeded from the stored preference and
     * is written back only when the finish button is pressed.
     */
    private boolean filterZeroStock;
    private TextView selectCountView;
    private GoodsScreenAtomAdapter tagAdapter;
    private TextView titleView;
    /**
     * The group whose tags the detail page shows. It is set by onMoreClick and read by the detail
     * finish and reset buttons, so those buttons rely on onMoreClick having run first.
     */
    private GoodsScreenDto currentDto;
    private List<String> customCatCodes = new ArrayList();
    AlertDialog dialog;
    private String endDate = "";
    private TextView endDateView;
    Context context;
    private GoodsScreenAdapter goodsAdapter;
    private AppCompatImageView zeroStockIcon;
    /**
     * Holds -1 until a date field is tapped. After that, 0 means the next picked date goes to the
     * start field and 1 means it goes to the end field.
     */
    private int dateSelectType = -1;
    /**
     * Scratch lists that collectSelections fills and clearLists empties, along with
     * customCatCodes; they exist only for the duration of one buildQuery call.
     */
    private List<String> brandIds = new ArrayList();
    private List<String> years = new ArrayList();
    private List<String> seasons = new ArrayList();
    private List<String> ranges = new ArrayList();
    private List<String> series = new ArrayList();
    /**
     * Selected tags per group, keyed by the tag's position in that group's atom list, with the tag
     * id as the value. A group's sort code picks its map: -1 series, 0 range, 1 season, 2 year, 3
     * brand.
     */
    public Map<Integer, String> brandMap = new HashMap();
    public Map<Integer, String> yearMap = new HashMap();
    public Map<Integer, String> seasonMap = new HashMap();
    private Map<Integer, String> rangeMap = new HashMap();
    private Map<Integer, String> seriesMap = new HashMap();
    private String startDate = "";
    private String keyword = "";
    private RadioButton allGoodsRadio;
    private RadioButton wGoodsRadio;
    private TextView startDateView;
    /**
     * 0 for the all-goods radio and 1 for the other radio. It stays null until the first reset or
     * radio change; while null, initGoodsPage checks all-goods and buildQuery sends no scope.
     */
    private Integer scope;
    private RecyclerView screenRecycler;
    /**
     * The map being edited on the detail page, taken from buildMapHolder for the current group. It
     * is null until a group's detail page has been opened.
     */
    private Map<Integer, String> selectedTags;
    private ViewPager viewPager;
    private RecyclerView tagRecycler;

    private GoodsFilterDialog() {
    }

    /**
     * Relies on zeroStockIcon, which exists only after initGoodsPage has inflated the stock
     * footer.
     */
    private void updateZeroStockIcon() {
        if (this.filterZeroStock) {
            this.zeroStockIcon.setImageResource(R.mipmap.select);
        } else {
            this.zeroStockIcon.setImageResource(R.mipmap.unselect);
        }
    }

    /**
     * The null check covers a reset that happens before any group detail page has been opened.
     */
    private void clearSelectedMap() {
        if (this.selectedTags != null) {
            this.selectedTags.clear();
        }
    }

    private void clearLists() {
        this.seasons.clear();
        this.years.clear();
        this.brandIds.clear();
        this.ranges.clear();
        this.series.clear();
        this.customCatCodes.clear();
    }

    /**
     * Parses both strings as yyyy-MM-dd and compares them as Calendars. The result is negative,
     * zero or positive when first is before, equal to or after second.
     */
    private int compareDates(String first, String second) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        try {
            calendar.setTime(simpleDateFormat.parse(first));
            calendar2.setTime(simpleDateFormat.parse(second));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar.compareTo(calendar2);
    }

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static GoodsFilterDialog getInstance() {
        if (instance == null) {
            instance = new GoodsFilterDialog();
        }
        return instance;
    }

    /**
     * screenRecycler must be assigned here, before initGoodsPage attaches the new adapter to it.
     */
    private void initScreenView(View view, List<GoodsScreenDto> list) {
        ((ImageView) view.findViewById(R.id.close_im)).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.txt_reset)).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.txt_finish)).setOnClickListener(this);
        this.screenRecycler = (RecyclerView) view.findViewById(R.id.recyclerView_sxView);
        this.screenRecycler.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false));
        initGoodsPage(list);
    }

    /**
     * A missing or null stored value counts as false.
     */
    private void loadZeroStockFilter() {
        Boolean bool = (Boolean) PreferenceUtils.get(this.context, "is_filter_zero_stock", Boolean.FALSE);
        this.filterZeroStock = bool != null && bool.booleanValue();
    }

    /**
     * Sets the badge count on every group whose sort equals the given code, then passes the same
     * list back to the adapter so the rows redraw. For example, onType2Selected with a 3-entry map
     * makes the year group show 3.
     */
    private void updateSelectedCount(int count, int sort) {
        List<GoodsScreenDto> data = this.goodsAdapter.getData();
        for (GoodsScreenDto goodsScreenDto : data) {
            if (goodsScreenDto.getSort().intValue() == sort) {
                goodsScreenDto.setSelectedCount(count);
            }
        }
        this.goodsAdapter.setNewData(data);
    }

    /**
     * Clears the keyword and the activity's category choice, sets scope back to 0, blanks the date
     * fields, unchecks the tags and reloads the zero-stock flag from the preference. The toggle
     * therefore returns to its last saved value, not to false. This requires the filter page to be
     * built, because resetSortAtoms reads goodsAdapter.
     */
    private void resetFilter() {
        this.keyword = "";
        ((CommodityMainActivity) this.context).clearCategorySelection();
        resetAllGoodsRadio();
        clearDateTexts();
        resetSortAtoms();
        loadZeroStockFilter();
        updateZeroStockIcon();
        if (this.goodsAdapter != null) {
            this.goodsAdapter.setSelectedText("");
            this.goodsAdapter.clearSelections();
        }
    }

    /**
     * Sets every group's badge to zero and unchecks the atoms whose positions are keys in that
     * group's map. A sort outside -1 to 3 only has its count cleared.
     */
    private void resetSortAtoms() {
        List<GoodsScreenDto> data = this.goodsAdapter.getData();
        for (GoodsScreenDto goodsScreenDto : data) {
            goodsScreenDto.setSelectedCount(0);
            List<GoodsScreenAtom> goodsScreenAtoms = goodsScreenDto.getGoodsScreenAtoms();
            int sort = goodsScreenDto.getSort().intValue();
            if (sort != -1) {
                if (sort != 0) {
                    if (sort != 1) {
                        if (sort != 2) {
                            if (sort == 3) {
                                uncheckAtoms(goodsScreenAtoms, this.brandMap);
                            }
                        } else {
                            uncheckAtoms(goodsScreenAtoms, this.yearMap);
                        }
                    } else {
                        uncheckAtoms(goodsScreenAtoms, this.seasonMap);
                    }
                } else {
                    uncheckAtoms(goodsScreenAtoms, this.rangeMap);
                }
            } else {
                uncheckAtoms(goodsScreenAtoms, this.seriesMap);
            }
        }
        this.goodsAdapter.setNewData(data);
    }

    /**
     * Uses the same sort-to-map mapping as resetSortAtoms. For a sort outside -1 to 3, the holder
     * is returned without a map set.
     */
    private IntStringMapHolder buildMapHolder(GoodsScreenDto goodsScreenDto) {
        IntStringMapHolder intStringMapHolder = new IntStringMapHolder();
        int sort = goodsScreenDto.getSort().intValue();
        if (sort != -1) {
            if (sort != 0) {
                if (sort != 1) {
                    if (sort != 2) {
                        if (sort == 3) {
                            intStringMapHolder.setMap(this.brandMap);
                        }
                    } else {
                        intStringMapHolder.setMap(this.yearMap);
                    }
                } else {
                    intStringMapHolder.setMap(this.seasonMap);
                }
            } else {
                intStringMapHolder.setMap(this.rangeMap);
            }
        } else {
            intStringMapHolder.setMap(this.seriesMap);
        }
        return intStringMapHolder;
    }

    private void clearDateTexts() {
        this.endDateView.setText("");
        this.startDateView.setText("");
    }

    private void resetAllGoodsRadio() {
        // Scope is reset alongside the radio so that the next buildQuery sends the all-goods
        // value.
        this.scope = 0;
        this.allGoodsRadio.setChecked(true);
        this.allGoodsRadio.setTextColor(this.context.getResources().getColor(R.color.themeClr_light));
    }

    /**
     * Each key is used as an index into list, so every key must be below list.size(). The map's
     * values are not read.
     */
    private void uncheckAtoms(List<GoodsScreenAtom> list, Map<Integer, String> map) {
        for (Map.Entry<Integer, String> entry : map.entrySet()) {
            list.get(entry.getKey().intValue()).setChecked(false);
        }
    }

    /**
     * Appends each map's values to its matching list without clearing the list first. Repeated
     * queries stay clean only because buildQuery calls clearLists afterwards.
     */
    private void collectSelections() {
        for (Map.Entry<Integer, String> entry : this.seasonMap.entrySet()) {
            this.seasons.add(entry.getValue());
        }
        for (Map.Entry<Integer, String> entry : this.yearMap.entrySet()) {
            this.years.add(entry.getValue());
        }
        for (Map.Entry<Integer, String> entry : this.brandMap.entrySet()) {
            this.brandIds.add(entry.getValue());
        }
        for (Map.Entry<Integer, String> entry : this.rangeMap.entrySet()) {
            this.ranges.add(entry.getValue());
        }
        for (Map.Entry<Integer, String> entry : this.seriesMap.entrySet()) {
            this.series.add(entry.getValue());
        }
        // Category codes are gathered only when a keyword is set. The tree is walked up to three
        // levels deep: a node whose isSelect is 2 is skipped along with its whole subtree, and a
        // node with a null children list adds its own code. For example, a top node with two
        // children, where the first has isSelect 2 and the second has no children and isSelect not
        // 2, adds only the second child's code.
        if (this.childrenList != null && !TextUtils.isEmpty(this.keyword)) {
            this.customCatCodes.clear();
            for (int i = 0; i < this.childrenList.size(); i++) {
                if (this.childrenList.get(i) instanceof AChildren) {
                    AChildren aChildren = this.childrenList.get(i);
                    if (aChildren.getIsSelect() != 2) {
                        if (aChildren.getChildren() != null) {
                            for (int j = 0; j < aChildren.getChildren().size(); j++) {
                                if (aChildren.getChildren().get(j).getIsSelect() != 2) {
                                    if (aChildren.getChildren().get(j).getChildren() != null) {
                                        for (int k = 0; k < aChildren.getChildren().get(j).getChildren().size(); k++) {
                                            if (aChildren.getChildren().get(j).getChildren().get(k).getIsSelect() != 2) {
                                                this.customCatCodes.add(aChildren.getChildren().get(j).getChildren().get(k).getSourceObj().getCatCode());
                                            }
                                        }
                                    } else {
                                        this.customCatCodes.add(aChildren.getChildren().get(j).getSourceObj().getCatCode());
                                    }
                                }
                            }
                        } else {
                            this.customCatCodes.add(aChildren.getSourceObj().getCatCode());
                        }
                    }
                }
            }
        }
    }

    /**
     * The badge shows only when at least one tag is selected.
     */
    private void updateSelectCountView() {
        // The number shown is the entry count of selectedTags, which is the number of checked tags
        // in the open group.
        if (this.selectedTags != null && this.selectedTags.size() > 0) {
            this.selectCountView.setVisibility(View.VISIBLE);
            this.selectCountView.setText(String.valueOf(this.selectedTags.size()));
            return;
        }
        this.selectCountView.setVisibility(View.GONE);
    }

    /**
     * Redraws row 0 of the filter list to show the keyword. An empty keyword also sets scope to 0
     * and blanks the stored dates that the next initGoodsPage uses to refill the date fields.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        if (this.goodsAdapter != null) {
            this.goodsAdapter.setSelectedText(keyword);
            this.goodsAdapter.notifyItemChanged(0);
        }
        if (TextUtils.isEmpty(keyword)) {
            this.scope = 0;
            this.startDate = "";
            this.endDate = "";
        }
    }

    /**
     * Builds a new dialog and new views on every call. The shared fields decide what the rebuilt
     * pages show.
     */
    public void show(Context context, List<GoodsScreenDto> list, List<AChildren> childrenList) {
        this.context = context;
        this.childrenList = childrenList;
        View pagerView = LayoutInflater.from(context).inflate(R.layout.sx_viewpager_layout, null);
        View filterPage = LayoutInflater.from(context).inflate(R.layout.sx_layout, null);
        View detailPage = LayoutInflater.from(context).inflate(R.layout.fragment_screen_detail, null);
        ((LinearLayout) detailPage.findViewById(R.id.back_layout)).setOnClickListener(this);
        this.titleView = (TextView) detailPage.findViewById(R.id.txt_title);
        this.tagRecycler = (RecyclerView) detailPage.findViewById(R.id.recyclerView_sxView);
        this.tagRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        this.selectCountView = (TextView) detailPage.findViewById(R.id.txt_select_count);
        TextView detailResetView = (TextView) detailPage.findViewById(R.id.txt_detail_reset);
        TextView detailFinishView = (TextView) detailPage.findViewById(R.id.txt_detail_finish);
        detailResetView.setOnClickListener(this);
        detailFinishView.setOnClickListener(this);
        // The dialog is shown before setContentView because an AlertDialog sets up its own content
        // when it is first shown. Setting the pager view afterwards replaces that content.
        this.dialog = new AlertDialog.Builder(context, R.style.full_screen_dialog).create();
        this.dialog.show();
        // Page 0 is the group list and page 1 is the tag detail. onMoreClick and the back button
        // switch between the pages using these indices.
        ArrayList pages = new ArrayList();
        pages.add(filterPage);
        pages.add(detailPage);
        this.viewPager = (ViewPager) pagerView.findViewById(R.id.dialog_pager);
        this.viewPager.setAdapter(new ViewListPagerAdapter(pages));
        initScreenView(filterPage, list);
        this.dialog.setContentView(pagerView);
        Window window = this.dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The dialog fills the window.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Anchors the window to the bottom edge and applies the dialogWindowAnim style to its
        // window animations.
        window.setWindowAnimations(R.style.dialogWindowAnim);
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(attributes);
    }

    /**
     * Each checked callback stores the adapter's map for its group and refreshes that group's
     * badge. This fallback callback handles the series group, sort -1.
     */
    @Override // com.dalmetor.adapter3.GoodsScreenAdapter.OnCheckedListener
    public void onFallbackSelected(Map<Integer, String> map, BaseQuickAdapter baseQuickAdapter) {
        this.seriesMap = map;
        updateSelectedCount(map.size(), -1);
    }

    @Override // com.dalmetor.adapter3.GoodsScreenAdapter.OnCheckedListener
    public void onType3Selected(Map<Integer, String> map, BaseQuickAdapter baseQuickAdapter) {
        this.brandMap = map;
        updateSelectedCount(map.size(), 3);
    }

    @Override // com.dalmetor.adapter3.GoodsScreenAdapter.OnCheckedListener
    public void onType1Selected(Map<Integer, String> map, BaseQuickAdapter baseQuickAdapter) {
        this.seasonMap = map;
        updateSelectedCount(map.size(), 1);
    }

    @Override // com.dalmetor.adapter3.GoodsScreenAdapter.OnCheckedListener
    public void onType0Selected(Map<Integer, String> map, BaseQuickAdapter baseQuickAdapter) {
        this.rangeMap = map;
        updateSelectedCount(map.size(), 0);
    }

    @Override // com.dalmetor.adapter3.GoodsScreenAdapter.OnCheckedListener
    public void onType2Selected(Map<Integer, String> map, BaseQuickAdapter baseQuickAdapter) {
        this.yearMap = map;
        updateSelectedCount(map.size(), 2);
    }

    /**
     * Type 1 hands off to the activity's category screen. Any other type opens the detail page for
     * the group: it binds the group's atoms to a new tag adapter and points selectedTags at the
     * group's map so tag clicks edit it. A null group is ignored.
     */
    @Override // com.dalmetor.adapter3.GoodsScreenAdapter.OnMoreClickListener
    public void onMoreClick(GoodsScreenDto goodsScreenDto, int type) {
        if (type == 1) {
            ((CommodityMainActivity) this.context).openCategoryActivity();
        } else if (goodsScreenDto != null) {
            this.currentDto = goodsScreenDto;
            this.titleView.setText(goodsScreenDto.getTypeName());
            this.selectedTags = buildMapHolder(goodsScreenDto).getMap();
            updateSelectCountView();
            this.tagAdapter = new GoodsScreenAtomAdapter(R.layout.item_screen_tag, goodsScreenDto.getGoodsScreenAtoms());
            this.tagRecycler.setAdapter(this.tagAdapter);
            this.tagAdapter.setOnItemChildClickListener(this);
            this.viewPager.setCurrentItem(1);
        }
    }

    /**
     * For sorts 1, 2 and 3, stores the map and passes it to the adapter's matching selection. For
     * every sort, including -1 and 0, the group's badge count is refreshed from map.size().
     */
    public void saveSelection(Map<Integer, String> map, int sort) {
        if (sort != 1) {
            if (sort != 2) {
                if (sort == 3) {
                    this.brandMap = map;
                    this.goodsAdapter.setSelectedIdsType3(map);
                }
            } else {
                this.yearMap = map;
                this.goodsAdapter.setSelectedIdsType2(map);
            }
        } else {
            this.seasonMap = map;
            this.goodsAdapter.setSelectedIdsType1(map);
        }
        updateSelectedCount(map.size(), sort);
    }

    /**
     * Serves both adapters. checkBox clicks come from the tag grid: they toggle the atom at
     * position and mirror the change in selectedTags as position to tag id. relativeLayout clicks
     * toggle expansion of the group row at position in the filter list. Any other view id does
     * nothing.
     */
    @Override // com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        boolean checked;
        int id = view.getId();
        if (id == R.id.checkBox) {
            GoodsScreenAtom goodsScreenAtom = (GoodsScreenAtom) baseQuickAdapter.getData().get(position);
            if (goodsScreenAtom.isChecked()) {
                checked = false;
            } else {
                checked = true;
            }
            goodsScreenAtom.setChecked(checked);
            // Writes the atom back through setData so the adapter redraws that one cell.
            baseQuickAdapter.setData(position, goodsScreenAtom);
            if (goodsScreenAtom.isChecked()) {
                this.selectedTags.put(Integer.valueOf(position), goodsScreenAtom.getId());
            } else {
                this.selectedTags.remove(Integer.valueOf(position));
            }
            updateSelectCountView();
        } else if (id != R.id.relativeLayout) {
        } else {
            List<GoodsScreenDto> data = this.goodsAdapter.getData();
            GoodsScreenDto goodsScreenDto = data.get(position);
            goodsScreenDto.setExpansion(!goodsScreenDto.isExpansion());
            this.goodsAdapter.setNewData(data);
        }
    }

    /**
     * The null check covers a dismiss request made before show has ever run.
     */
    public void dismissDialog() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    /**
     * Rebuilds the filter list's adapter and its three footers (dates, scope radios, zero-stock
     * toggle) and fills them from the shared fields. A reopened dialog therefore shows the last
     * applied state.
     */
    public void initGoodsPage(List<GoodsScreenDto> list) {
        View dateView = LayoutInflater.from(this.context).inflate(R.layout.item_screen_date, null);
        this.startDateView = (TextView) dateView.findViewById(R.id.edit_start_date);
        this.endDateView = (TextView) dateView.findViewById(R.id.edit_end_date);
        View rangeView = LayoutInflater.from(this.context).inflate(R.layout.item_screen_range, null);
        RadioGroup radioGroup = (RadioGroup) rangeView.findViewById(R.id.radioGroup);
        this.allGoodsRadio = (RadioButton) rangeView.findViewById(R.id.all_goods_radioButton);
        this.wGoodsRadio = (RadioButton) rangeView.findViewById(R.id.w_goods_radioButton);
        // A non-zero scope checks the second radio. A null or 0 scope checks all-goods.
        if (this.scope != null && this.scope.intValue() != 0) {
            this.wGoodsRadio.setChecked(true);
            this.wGoodsRadio.setTextColor(this.context.getResources().getColor(R.color.themeClr_light));
        } else {
            this.allGoodsRadio.setChecked(true);
            this.allGoodsRadio.setTextColor(this.context.getResources().getColor(R.color.themeClr_light));
        }
        this.goodsAdapter = new GoodsScreenAdapter(R.layout.item_goods_screen, list, this.keyword);
        // Passes the current maps to the adapter so earlier selections appear checked.
        this.goodsAdapter.setAllSelections(this.brandMap, this.yearMap, this.seasonMap, this.rangeMap, this.seriesMap);
        this.goodsAdapter.addFooterView(dateView);
        this.goodsAdapter.addFooterView(rangeView);

        // 添加仅看有库存商品
        View zeroStockView = LayoutInflater.from(this.context).inflate(R.layout.item_screen_total_stock, null);
        zeroStockView.findViewById(R.id.ists_ll_check_zero_stock).setOnClickListener(this);
        this.zeroStockIcon = (AppCompatImageView) zeroStockView.findViewById(R.id.ists_iv_check_zero_stock);
        this.goodsAdapter.addFooterView(zeroStockView);
        // The flag is reloaded from the preference on every build, so a toggle made in a dialog
        // that was closed without finishing is dropped.
        loadZeroStockFilter();
        updateZeroStockIcon();

        this.screenRecycler.setAdapter(this.goodsAdapter);
        this.goodsAdapter.setOnItemChildClickListener(this);
        radioGroup.setOnCheckedChangeListener(this);
        this.goodsAdapter.setOnCheckekedListener(this);
        this.goodsAdapter.setOnClickMoreListener(this);
        this.startDateView.setOnClickListener(this);
        this.endDateView.setOnClickListener(this);
        // The date fields are refilled from the values saved by the last buildQuery or cleared by
        // setKeyword.
        if (!TextUtils.isEmpty(this.startDate)) {
            this.startDateView.setText(this.startDate);
        }
        if (!TextUtils.isEmpty(this.endDate)) {
            this.endDateView.setText(this.endDate);
        }
    }

    /**
     * Highlights the checked radio and sets scope to 0 or 1. A check on any other id changes
     * nothing.
     */
    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if (checkedId != R.id.all_goods_radioButton) {
            if (checkedId == R.id.w_goods_radioButton) {
                this.allGoodsRadio.setTextColor(this.context.getResources().getColor(R.color.textClr));
                this.wGoodsRadio.setTextColor(this.context.getResources().getColor(R.color.themeClr_light));
                this.scope = 1;
                return;
            }
            return;
        }
        this.allGoodsRadio.setTextColor(this.context.getResources().getColor(R.color.themeClr_light));
        this.wGoodsRadio.setTextColor(this.context.getResources().getColor(R.color.textClr));
        this.scope = 0;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                this.viewPager.setCurrentItem(0);
                return;
            case R.id.close_im:
                dismissDialog();
                return;
            // The date fields only record which end of the range is being edited and ask the
            // activity for a picker. The chosen date comes back through onDatePicked.
            case R.id.edit_end_date:
                this.dateSelectType = 1;
                ((CommodityMainActivity) this.context).openFilterActivity();
                return;
            case R.id.edit_start_date:
                this.dateSelectType = 0;
                ((CommodityMainActivity) this.context).openFilterActivity();
                return;
            case R.id.ists_ll_check_zero_stock:
                // The toggle is kept in memory only until the finish button saves it.
                this.filterZeroStock = !this.filterZeroStock;
                updateZeroStockIcon();
                return;
            case R.id.txt_detail_finish:
                // currentDto is set by onMoreClick before the detail page can be reached.
                saveSelection(this.selectedTags, this.currentDto.getSort());
                this.viewPager.setCurrentItem(0);
                return;
            case R.id.txt_detail_reset:
                // Atoms are unchecked using the map's keys before the map is cleared. Clearing the
                // map first would lose those positions and leave the grid showing stale checks.
                if (this.tagAdapter != null) {
                    List<GoodsScreenAtom> data = this.tagAdapter.getData();
                    for (Map.Entry<Integer, String> entry : this.selectedTags.entrySet()) {
                        data.get(entry.getKey().intValue()).setChecked(false);
                    }
                    this.tagAdapter.setNewData(data);
                }
                clearSelectedMap();
                updateSelectCountView();
                // Saving the now-empty map brings the group's badge count to zero.
                saveSelection(this.selectedTags, this.currentDto.getSort());
                return;
            case R.id.txt_finish:
                // The preference is written before the query is built. buildQuery still reads the
                // date views after the dialog has been dismissed.
                PreferenceUtils.put(this.context, "is_filter_zero_stock", this.filterZeroStock);
                dismissDialog();
                GoodsQuery query = buildQuery();
                ((CommodityMainActivity) this.context).applyFilterQuery(query);
                return;
            case R.id.txt_reset:
                resetFilter();
                return;
            default:
                return;
        }
    }

    /**
     * Formats the picked date as yyyy-MM-dd and keeps start no later than end by swapping the two
     * fields when the pick would invert the range. For example, if end shows day 10 and day 15 is
     * picked for start, start ends up at day 10 and end at day 15. A pick made while
     * dateSelectType is still -1 is ignored.
     */
    public void onDatePicked(Date date) {
        String picked = StringUtils.formatDate(date, "yyyy-MM-dd");
        int type = this.dateSelectType;
        if (type == 0) {
            String endText = this.endDateView.getText().toString();
            if (StringUtils.isEmpty(endText)) {
                this.startDateView.setText(picked);
            } else if (compareDates(picked, endText) <= 0) {
                this.startDateView.setText(picked);
            } else {
                this.startDateView.setText(endText);
                this.endDateView.setText(picked);
            }
        } else if (type == 1) {
            String startText = this.startDateView.getText().toString();
            if (StringUtils.isEmpty(startText)) {
                this.endDateView.setText(picked);
            } else if (compareDates(picked, startText) <= 0) {
                this.endDateView.setText(startText);
                this.startDateView.setText(picked);
            } else {
                this.endDateView.setText(picked);
            }
        }
    }

    /**
     * Copies the trimmed date texts back into startDate and endDate so that initGoodsPage can
     * restore them. An empty field clears the stored value and leaves that market time unset on
     * the query.
     */
    public GoodsQuery buildQuery() {
        GoodsQuery goodsQuery = new GoodsQuery();
        if (!StringUtils.isEmpty(this.startDateView.getText().toString().trim())) {
            this.startDate = this.startDateView.getText().toString().trim();
            goodsQuery.setStartMarketTime(this.startDate);
        } else {
            this.startDate = "";
        }
        if (!StringUtils.isEmpty(this.endDateView.getText().toString().trim())) {
            this.endDate = this.endDateView.getText().toString().trim();
            goodsQuery.setEndMarketTime(this.endDate);
        } else {
            this.endDate = "";
        }
        if (this.scope != null) {
            goodsQuery.setShowScope(this.scope);
        }
        // Each list is JSON-encoded only when it is non-empty, so a group with no selection adds
        // no field to the query.
        collectSelections();
        if (!ListUtils.isEmpty(this.brandIds)) {
            goodsQuery.setChildBrandIds(JsonUtil.getInstance().toJson(this.brandIds));
        }
        if (!ListUtils.isEmpty(this.years)) {
            goodsQuery.setYears(JsonUtil.getInstance().toJson(this.years));
        }
        if (!ListUtils.isEmpty(this.seasons)) {
            goodsQuery.setSeasons(JsonUtil.getInstance().toJson(this.seasons));
        }
        if (!ListUtils.isEmpty(this.ranges)) {
            goodsQuery.setRanges(JsonUtil.getInstance().toJson(this.ranges));
        }
        if (!ListUtils.isEmpty(this.series)) {
            goodsQuery.setSeries(JsonUtil.getInstance().toJson(this.series));
        }
        if (!ListUtils.isEmpty(this.customCatCodes)) {
            goodsQuery.setCustomCatCodes(JsonUtil.getInstance().toJson(this.customCatCodes));
        }
        // 过滤库存为0的商品
        goodsQuery.setMinStoreStock(filterZeroStock ? 1 : 0);
        // Only the scratch lists are emptied here. The selection maps, dates and scope remain set
        // for the next time the dialog opens.
        clearLists();
        return goodsQuery;
    }
}
