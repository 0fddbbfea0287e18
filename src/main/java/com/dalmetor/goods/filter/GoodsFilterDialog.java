/*
 * Runs a reusable full-screen goods filter dialog whose state outlives each showing. show builds a
 * two-page ViewPager. Page 0 lists the filter groups with a date footer, and page 1 shows one
 * group's tags in a three-column grid. Tag choices live in one map per group. Opening a group
 * points selectedTags at that group's map, and the detail finish writes it back. Date and more
 * clicks go out through FilterCallback, picked dates come back through onDatePicked, and the final
 * finish builds a GoodsQuery. show must run before any other call that touches views.
 */
package com.dalmetor.goods.filter;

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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalmetor.R;
import com.dalmetor.adapter3.GoodsScreenAdapter;
import com.dalmetor.adapter3.GoodsScreenAtomAdapter;
import com.dalmetor.comm.entity.AChildren;
import com.dalmetor.comm.entity.BChildren;
import com.dalmetor.comm.entity.CChildren;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.shop.adapter.ViewListPagerAdapter;
import com.dalmetor.util.IntStringMapHolder;
import com.dalmetor.util.ListUtils;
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

/**
 * Keeps the filter state in fields so that a later show call shows the earlier choices again.
 * Each selection map is keyed by the tag's position in its atom list, and its value is the atom
 * id.
 */
public class GoodsFilterDialog implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, RadioGroup.OnCheckedChangeListener, GoodsScreenAdapter.OnCheckedListener,GoodsScreenAdapter.OnMoreClickListener {
    /**
     * Public so outside code can set it to null; getInstance then builds a fresh dialog with empty
     * selections.
     */
    public static GoodsFilterDialog instance;
    Context context;

    private RecyclerView listRecycler;
    private RecyclerView detailRecycler;
    private ViewPager viewPager;
    private GoodsScreenAdapter screenAdapter;
    private TextView titleText;
    private GoodsScreenAtomAdapter tagAdapter;
    private TextView selectCountText;

    private RadioButton allGoodsRadio;
    private RadioButton wGoodsRadio;
    private TextView startDateText;
    private TextView endDateText;
    /**
     * 0 is all goods and 1 the other radio choice. It is null until first set; setupScreenList
     * treats null like 0, and buildQuery leaves it out of the query.
     */
    private Integer showScope;

    private FilterCallback listener;
    /**
     * Holds the same map object as the group opened in the detail page, so toggles written here
     * land in that group's field. It is null until the first onMoreClick.
     */
    private Map<Integer, String> selectedTags;

    /**
     * Scratch lists that collectSelections fills and clearSelections empties within one buildQuery
     * call.
     */
    private List<String> brandIds = new ArrayList<>();
    private List<String> years = new ArrayList<>();
    private List<String> seasons = new ArrayList<>();
    private List<String> ranges = new ArrayList<>();
    private List<String> series = new ArrayList<>();

    /**
     * The adapter callbacks and applySelection replace these fields with the maps they receive
     * rather than copying entries into them.
     */
    public Map<Integer, String> brandSelections = new HashMap<>();
    public Map<Integer, String> yearSelections = new HashMap<>();
    public Map<Integer, String> seasonSelections = new HashMap<>();
    private Map<Integer, String> rangeSelections = new HashMap<>();
    private Map<Integer, String> seriesSelections = new HashMap<>();

    /**
     * buildQuery saves these from the date texts, and setupScreenList writes them back into the
     * texts on the next show. An empty keyword in setKeyword clears them.
     */
    private String startDate = "";
    private String endDate = "";

    /**
     * Set by the date clicks and never reset, so a later onDatePicked writes to the last field the
     * user tapped.
     */
    private int dateTarget = -1; // -1: 未选择, 0: 开始日期, 1: 结束日期
    private String searchText = "";
    /**
     * Three-level category tree passed to show; collectSelections reads it only when a keyword is
     * set.
     */
    private List<AChildren> categoryTree;
    private List<String> customCatCodes = new ArrayList<>();
    private List<String> bigCatIds = new ArrayList<>();
    private List<String> middleCatIds = new ArrayList<>();
    private List<String> smallCatIds = new ArrayList<>();

    // 私有构造
    private GoodsFilterDialog() {
    }

    /**
     * Clears in place, so the group map that selectedTags shares also empties.
     */
    private void clearSelectedTags() {
        if (this.selectedTags != null) {
            this.selectedTags.clear();
        }
    }

    /**
     * Empties only the scratch lists; the selection maps and saved dates are kept for the next
     * show.
     */
    private void clearSelections() {
        seasons.clear();
        years.clear();
        brandIds.clear();
        ranges.clear();
        series.clear();
        customCatCodes.clear();
        bigCatIds.clear();
        middleCatIds.clear();
        smallCatIds.clear();
    }

    // yyyy-MM-dd 比大小
    private int compareDates(String start, String end) {
        // Parses both yyyy-MM-dd strings and returns Calendar.compareTo, which is negative, zero
        // or positive. A parse failure only prints the stack trace and skips the rest of the try
        // block, so any calendar not yet set keeps the current time and is compared as now.
        String pattern = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Calendar calBegin = Calendar.getInstance();
        Calendar calEnd = Calendar.getInstance();
        try {
            calBegin.setTime(sdf.parse(start));
            calEnd.setTime(sdf.parse(end));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calBegin.compareTo(calEnd);
    }

    /**
     * 单例
     */
    public static GoodsFilterDialog getInstance() {
        // Lazily created on first access; every later call returns the same object until the
        // goods rank that shows it is destroyed and drops it.
        if (instance == null) {
            instance = new GoodsFilterDialog();
        }
        return instance;
    }

    /**
     * listRecycler must be set here before setupScreenList runs, because that method attaches the
     * adapter to it. The close, reset and finish buttons route to onClick.
     */
    private void bindListPage(View contentView, List<GoodsScreenDto> screenDtoList) {
        ImageView closeImg = (ImageView) contentView.findViewById(R.id.close_im);
        closeImg.setOnClickListener(this);
        TextView resetTxt = (TextView) contentView.findViewById(R.id.txt_reset);
        resetTxt.setOnClickListener(this);
        TextView finishTxt = (TextView) contentView.findViewById(R.id.txt_finish);
        finishTxt.setOnClickListener(this);

        listRecycler = contentView.findViewById(R.id.listView);
        listRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        setupScreenList(screenDtoList);
    }

    /**
     * Sets the count on every group whose sort matches, then passes the same list to setNewData to
     * redraw. The sort codes are 0 range, 1 season, 2 year, 3 brand and -1 series.
     */
    private void updateSelectedCount(int count, int sort) {
        List<GoodsScreenDto> data = screenAdapter.getData();
        for (GoodsScreenDto screenDto : data) {
            if (screenDto.getSort() == sort) {
                screenDto.setSelectedCount(count);
            }
        }
        screenAdapter.setNewData(data);
    }

    /**
     * Tells the listener first with a null query, then resets views and state. resetAtomsChecked
     * must run before clearMaps because it finds the atoms to uncheck from the map keys; clearing
     * first would leave those atoms checked.
     */
    private void reset() {
        searchText = "";
        listener.onFilter(R.id.txt_reset, null);
        resetScopeChecked();
        clearDateTexts();
        resetAtomsChecked();
        clearMaps();
        if (this.screenAdapter != null) {
            this.screenAdapter.setSelectedText("");
            this.screenAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 清空品牌，年份，季节，范围和系列的Map
     */
    private void clearMaps() {
        // Clears each map in place rather than replacing it, so any other holder of the same map
        // object, such as selectedTags, sees it empty.
        if (this.yearSelections != null) {
            this.yearSelections.clear();
        }
        if (this.brandSelections != null) {
            this.brandSelections.clear();
        }
        if (this.seasonSelections != null) {
            this.seasonSelections.clear();
        }
        if (this.rangeSelections != null) {
            this.rangeSelections.clear();
        }
        if (this.seriesSelections != null) {
            this.seriesSelections.clear();
        }
    }

    /**
     * 重置原子的选择
     */
    private void resetAtomsChecked() {
        // Zeroes every group's count and unchecks the atoms at the indexes stored in that group's
        // map. A group with a sort outside the five codes keeps its checked state.
        List<GoodsScreenDto> data = screenAdapter.getData();
        for (GoodsScreenDto screenDto : data) {
            screenDto.setSelectedCount(0);
            List<GoodsScreenAtom> atoms = screenDto.getGoodsScreenAtoms();
            switch (screenDto.getSort()) {
                //范围
                case 0:
                    uncheckAtoms(atoms, rangeSelections);
                    break;
                //季节
                case 1:
                    uncheckAtoms(atoms, seasonSelections);
                    break;
                //年份
                case 2:
                    uncheckAtoms(atoms, yearSelections);
                    break;

                //品牌
                case 3:
                    uncheckAtoms(atoms, brandSelections);
                    break;

                //系列
                case -1:
                    uncheckAtoms(atoms, seriesSelections);
                    break;
            }
        }
        screenAdapter.setNewData(data);
    }

    /**
     * Wraps the group's own map, not a copy, so the selectedTags set in onMoreClick edits the
     * field directly. An unmatched sort never calls setMap.
     */
    private IntStringMapHolder createTagSelection(GoodsScreenDto screenDto) {
        IntStringMapHolder container = new IntStringMapHolder();
        switch (screenDto.getSort()) {
            //季节
            case 1:
                container.setMap(seasonSelections);
                break;
            //年份
            case 2:
                container.setMap(yearSelections);
                break;
            //品牌
            case 3:
                container.setMap(brandSelections);
                break;
            //范围
            case 0:
                container.setMap(rangeSelections);
                break;
            //系列
            case -1:
                container.setMap(seriesSelections);
                break;
        }
        return container;
    }

    private void clearDateTexts() {
        endDateText.setText("");
        startDateText.setText("");
    }

    /**
     * Used by reset: sets the scope back to 0 and checks and highlights the all-goods button.
     */
    private void resetScopeChecked() {
        showScope = 0;
        allGoodsRadio.setChecked(true);
        allGoodsRadio.setTextColor(context.getResources().getColor(R.color.themeClr_light));
    }

    /**
     * Map keys index into atoms, so a key at or past the list size throws
     * IndexOutOfBoundsException.
     */
    private void uncheckAtoms(List<GoodsScreenAtom> atoms, Map<Integer, String> map) {
        for (Map.Entry<Integer, String> season : map.entrySet()) {
            int key = season.getKey();
            GoodsScreenAtom atom = atoms.get(key);
            atom.setChecked(false);
        }
    }

    /**
     * Appends the atom ids in HashMap iteration order, not click order. The lists must be empty
     * beforehand, which clearSelections at the end of buildQuery ensures.
     */
    private void collectSelections() {
        for (Map.Entry<Integer, String> season : seasonSelections.entrySet()) {
            seasons.add(season.getValue());
        }
        for (Map.Entry<Integer, String> year : yearSelections.entrySet()) {
            years.add(year.getValue());
        }
        for (Map.Entry<Integer, String> brand : brandSelections.entrySet()) {
            brandIds.add(brand.getValue());
        }
        for (Map.Entry<Integer, String> range : rangeSelections.entrySet()) {
            ranges.add(range.getValue());
        }
        for (Map.Entry<Integer, String> seriesItem : seriesSelections.entrySet()) {
            series.add(seriesItem.getValue());
        }
        // Category ids are gathered only when both a tree and a non-empty keyword exist; otherwise
        // the four lists stay empty. Each node whose isSelect is not 2 adds its catId to its
        // level's list, and a node whose isSelect is 2 is skipped together with its subtree.
        if (categoryTree != null && !TextUtils.isEmpty(searchText)) {
            customCatCodes.clear();
            bigCatIds.clear();
            middleCatIds.clear();
            smallCatIds.clear();
            for (int i = 0; i < categoryTree.size(); i++) {
                if (categoryTree.get(i) instanceof AChildren) {
                    AChildren aChildren = categoryTree.get(i);
                    if (aChildren.getIsSelect() != 2) {
                        bigCatIds.add(aChildren.getSourceObj().getCatId());
                        // A catCode goes into customCatCodes only from the deepest level reached:
                        // each kept C node, or a kept B or A node whose children are null. For
                        // example, a kept A with one kept B that has null children yields one big
                        // id, one middle id and that B's code.
                        if (((AChildren) categoryTree.get(i)).getChildren() != null) {
                            for (int j = 0; j < aChildren.getChildren().size(); j++) {
                                if (((BChildren) aChildren.getChildren().get(j)).getIsSelect() != 2) {
                                    middleCatIds.add(((BChildren) aChildren.getChildren().get(j)).getSourceObj().getCatId());

                                    if (((BChildren) aChildren.getChildren().get(j)).getChildren() != null) {
                                        for (int k = 0; k < ((BChildren) aChildren.getChildren().get(j)).getChildren().size(); k++) {
                                            if (((CChildren) ((BChildren) aChildren.getChildren().get(j)).getChildren().get(k)).getIsSelect() != 2) {
                                                smallCatIds.add(((CChildren) ((BChildren) aChildren.getChildren().get(j)).getChildren().get(k)).getSourceObj().getCatId());
                                                customCatCodes.add(((CChildren) ((BChildren) aChildren.getChildren().get(j)).getChildren().get(k)).getSourceObj().getCatCode());
                                            }
                                        }
                                    } else {
                                        customCatCodes.add(((BChildren) aChildren.getChildren().get(j)).getSourceObj().getCatCode());
                                    }
                                }
                            }
                        } else {
                            customCatCodes.add(aChildren.getSourceObj().getCatCode());
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the badge with the size of selectedTags, for example 3 after three tags are checked.
     * The badge is hidden when the map is empty or null.
     */
    private void updateSelectCount() {
        if (selectedTags != null && selectedTags.size() > 0) {
            selectCountText.setVisibility(View.VISIBLE);
            selectCountText.setText(String.valueOf(selectedTags.size()));
        } else {
            selectCountText.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the keyword and redraws adapter item 0 with it. An empty keyword also resets the
     * scope and the saved dates, but not the visible radio buttons or date texts.
     */
    public void setKeyword(String keyword) {
        searchText = keyword;
        if (screenAdapter != null) {
            screenAdapter.setSelectedText(keyword);
            screenAdapter.notifyItemChanged(0);
        }
        if (TextUtils.isEmpty(keyword)) {
            showScope = 0;
            startDate = "";
            endDate = "";
        }

    }

    /**
     * Inflates fresh views on each call and fills them from the saved fields, so earlier choices
     * reappear. Page 0 is the group list and page 1 is the tag detail.
     */
    public void show(Context context, List<GoodsScreenDto> screenDtoList, List<AChildren> list, FilterCallback cb) {
        this.context = context;
        this.categoryTree = list;
        this.listener = cb;

        View viewPagerView = LayoutInflater.from(context).inflate(R.layout.sx_viewpager_layout, null);
        View listView = LayoutInflater.from(context).inflate(R.layout.sx_layout, null);
        View detailView = LayoutInflater.from(context).inflate(R.layout.fragment_screen_detail, null);

        LinearLayout backLayout = detailView.findViewById(R.id.back_layout);
        backLayout.setOnClickListener(this);
        titleText = detailView.findViewById(R.id.txt_title);
        detailRecycler = detailView.findViewById(R.id.listView);
        detailRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        selectCountText = detailView.findViewById(R.id.txt_select_count);

        TextView resetText = detailView.findViewById(R.id.txt_detail_reset);
        TextView finishText = detailView.findViewById(R.id.txt_detail_finish);
        resetText.setOnClickListener(this);
        finishText.setOnClickListener(this);

        // Creates a new dialog on each call. The field keeps only the latest one, so dismiss
        // reaches only that dialog.
        dialog = new AlertDialog.Builder(context, R.style.full_screen_dialog).create();
        // The dialog is shown before setContentView so that the pager replaces the layout
        // AlertDialog installs when it is first shown.
        dialog.show();


        List<View> viewDatas = new ArrayList<>();
        viewDatas.add(listView);
        viewDatas.add(detailView);

        viewPager = (ViewPager) viewPagerView.findViewById(R.id.dialog_pager);
        ViewListPagerAdapter pagerAdapter = new ViewListPagerAdapter(viewDatas);
        viewPager.setAdapter(pagerAdapter);

        bindListPage(listView, screenDtoList);
        dialog.setContentView(viewPagerView);

        // 获取Dialog的window
        Window mWindow = dialog.getWindow();

        // 去掉Dialog默认的padding
        mWindow.getDecorView().setPadding(0, 0, 0, 0);
        // 设置Dialog的位置属性
        WindowManager.LayoutParams mParams = mWindow.getAttributes();
        // Sets full width and height with bottom gravity; the changed attributes take effect
        // through setAttributes at the end.
        mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        mWindow.setWindowAnimations(R.style.dialogWindowAnim); // 添加动画
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setAttributes(mParams);
    }

    /**
     * The adapter callbacks, one per sort code, replace that group's map field with the map passed
     * in and refresh its count. This one handles sort -1.
     */
    @Override
    public void onFallbackSelected(Map<Integer, String> tags, BaseQuickAdapter adapter) {
        seriesSelections = tags;
        updateSelectedCount(tags.size(), -1);
    }

    @Override
    public void onType3Selected(Map<Integer, String> tags, BaseQuickAdapter adapter) {
        brandSelections = tags;
        updateSelectedCount(tags.size(), 3);
    }

    @Override
    public void onType1Selected(Map<Integer, String> tags, BaseQuickAdapter adapter) {
        seasonSelections = tags;
        updateSelectedCount(tags.size(), 1);
    }

    @Override
    public void onType0Selected(Map<Integer, String> tags, BaseQuickAdapter adapter) {
        rangeSelections = tags;
        updateSelectedCount(tags.size(), 0);
    }

    @Override
    public void onType2Selected(Map<Integer, String> tags, BaseQuickAdapter adapter) {
        yearSelections = tags;
        updateSelectedCount(tags.size(), 2);
    }

    @Override
    public void onMoreClick(GoodsScreenDto screenDto, int type) {
        // Type 1 only forwards lm_view to the listener and stays on the list page. For any other
        // type, a null group is ignored.
        if (type == 1) {
            listener.onFilter(R.id.lm_view, null);
            return;
        }
        if (screenDto == null) {
            return;
        }
        // Kept so that the detail reset and finish know which sort to write back.
        currentDto = screenDto;
        titleText.setText(screenDto.getTypeName());
        IntStringMapHolder container = createTagSelection(screenDto);
        // selectedTags must be set here before any checkbox click reaches onItemChildClick, which writes into
        // it.
        selectedTags = container.getMap();
        updateSelectCount();

        // A new tag adapter for each opened entry; its child clicks come back to onItemChildClick.
        tagAdapter = new GoodsScreenAtomAdapter(R.layout.item_screen_tag, screenDto.getGoodsScreenAtoms());
        detailRecycler.setAdapter(tagAdapter);
        tagAdapter.setOnItemChildClickListener(this);
        viewPager.setCurrentItem(1);
    }

    /**
     * Only sorts 1, 2 and 3 reassign the field and hand the map to the adapter. For sorts 0 and -1
     * only the count changes, because on the detail page the map passed in is the field's own map
     * from createTagSelection.
     */
    public void applySelection(Map<Integer, String> selections, int sort) {
        switch (sort) {
            //季节
            case 1:
                seasonSelections = selections;
                screenAdapter.setSelectedIdsType1(seasonSelections);
                break;
            //年份
            case 2:
                yearSelections = selections;
                screenAdapter.setSelectedIdsType2(yearSelections);
                break;
            //品牌
            case 3:
                brandSelections = selections;
                screenAdapter.setSelectedIdsType3(brandSelections);
                break;
        }
        updateSelectedCount(selections.size(), sort);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        GoodsScreenAtom atom;
        switch (view.getId()) {
            // Toggles the tapped tag and records or removes its position in selectedTags. Tapping
            // index 2 twice puts key 2 and then removes it.
            case R.id.checkBox:
                atom = (GoodsScreenAtom) adapter.getData().get(position);
                atom.setChecked(!atom.isChecked());
                adapter.setData(position, atom);
                if (atom.isChecked()) {
                    selectedTags.put(position,atom.getId());
                }else {
                    selectedTags.remove(position);
                }

                updateSelectCount();
                break;
            // The same listener is set on screenAdapter, so this position indexes the group list,
            // and tapping a group header flips its expanded state.
            case R.id.relativeLayout:
                List<GoodsScreenDto> data = screenAdapter.getData();
                GoodsScreenDto screenDto = data.get(position);
                screenDto.setExpansion(!screenDto.isExpansion());
                screenAdapter.setNewData(data);
                break;
        }
    }

    /**
     * Null-checked because the dialog exists only after show.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Rebuilds the list page and hands all five saved maps to the new adapter so checked tags show
     * again. It needs context and listRecycler from show and bindListPage.
     */
    public void setupScreenList(List<GoodsScreenDto> list) {

        View dateView = LayoutInflater.from(context).inflate(R.layout.item_screen_date, null);
        startDateText = (TextView) dateView.findViewById(R.id.edit_start_date);
        endDateText = (TextView) dateView.findViewById(R.id.edit_end_date);

        View rangeView = LayoutInflater.from(context).inflate(R.layout.item_screen_range, null);
        RadioGroup radioGroup = (RadioGroup) rangeView.findViewById(R.id.radioGroup);
        allGoodsRadio = (RadioButton) rangeView.findViewById(R.id.all_goods_radioButton);
        wGoodsRadio = (RadioButton) rangeView.findViewById(R.id.w_goods_radioButton);
        // Both null and 0 select all goods.
        if (showScope != null && showScope != 0) {
            wGoodsRadio.setChecked(true);
            wGoodsRadio.setTextColor(context.getResources().getColor(R.color.themeClr_light));
        } else {
            allGoodsRadio.setChecked(true);
            allGoodsRadio.setTextColor(context.getResources().getColor(R.color.themeClr_light));
        }

        screenAdapter = new GoodsScreenAdapter(R.layout.item_goods_screen, list, searchText);
        screenAdapter.setAllSelections(brandSelections, yearSelections, seasonSelections, rangeSelections, seriesSelections);
        screenAdapter.addFooterView(dateView);
        listRecycler.setAdapter(screenAdapter);
        screenAdapter.setOnItemChildClickListener(this);

        radioGroup.setOnCheckedChangeListener(this);
        screenAdapter.setOnCheckekedListener(this);
        screenAdapter.setOnClickMoreListener(this);

        startDateText.setOnClickListener(this);
        endDateText.setOnClickListener(this);

        //  dialog显示的时候，再次进来显示之前选择的数据，相关属性还保留着，设置回显数据
        if (!TextUtils.isEmpty(startDate)) {
            startDateText.setText(startDate);
        }
        if (!TextUtils.isEmpty(endDate)) {
            endDateText.setText(endDate);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Keeps showScope in step with the checked button and swaps the highlight color between
        // the two buttons.
        switch (checkedId) {
            //全部商品
            case R.id.all_goods_radioButton:
                allGoodsRadio.setTextColor(context.getResources().getColor(R.color.themeClr_light));
                wGoodsRadio.setTextColor(context.getResources().getColor(R.color.textClr));
                showScope = 0;
                break;
            case R.id.w_goods_radioButton:
                allGoodsRadio.setTextColor(context.getResources().getColor(R.color.textClr));
                wGoodsRadio.setTextColor(context.getResources().getColor(R.color.themeClr_light));
                showScope = 1;
                break;
        }
    }

    /**
     * Null until onMoreClick opens a group; the detail reset and finish read its sort.
     */
    private GoodsScreenDto currentDto;
    AlertDialog dialog;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each date field records which one was tapped and asks the listener to open a picker;
            // the picked date returns through onDatePicked.
            case R.id.edit_start_date:
                dateTarget = 0;
                listener.onFilter(R.id.edit_start_date, null);
                break;
            case R.id.edit_end_date:
                dateTarget = 1;
                listener.onFilter(R.id.edit_end_date, null);
                break;
            case R.id.back_layout:
                viewPager.setCurrentItem(0);
                break;
            // Atoms are unchecked from the selectedTags keys before the map is cleared, since
            // clearing first would lose which atoms to uncheck. The now empty map is then written
            // back.
            case R.id.txt_detail_reset:
                if (tagAdapter != null) {
                    List<GoodsScreenAtom> atoms = tagAdapter.getData();
                    for (Map.Entry<Integer, String> selection : selectedTags.entrySet()) {
                        GoodsScreenAtom atom = atoms.get(selection.getKey());
                        atom.setChecked(false);
                    }
                    tagAdapter.setNewData(atoms);
                }
                clearSelectedTags();
                updateSelectCount();
                applySelection(selectedTags, currentDto.getSort());
                break;
            // Writes the group's choices back and returns to the list page.
            case R.id.txt_detail_finish:
                applySelection(selectedTags, currentDto.getSort());
                viewPager.setCurrentItem(0);
                break;
            case R.id.close_im:
                dismiss();
                break;
            //重置
            case R.id.txt_reset:
                reset();
                break;
            //完成
            case R.id.txt_finish:
                dismiss();
                GoodsQuery query = buildQuery();
                listener.onFilter(R.id.txt_finish, query);
                break;
        }
    }


    /**
     * 选中日期后的回调
     */
    public void onDatePicked(Date date) {
        // Keeps start no later than end by swapping. If the picked start is after the current end,
        // the old end moves into start and the pick goes into end. Equal dates count as in order.
        String newDateText = StringUtils.formatDate(date, "yyyy-MM-dd");
        if (dateTarget == 0) {
            // This local shadows the field of the same name; this.endDateText is the view.
            String endDateText = this.endDateText.getText().toString();
            if (StringUtils.isEmpty(endDateText)) {
                startDateText.setText(newDateText);
            } else if (compareDates(newDateText, endDateText) <= 0) {
                startDateText.setText(newDateText);
            } else {
                startDateText.setText(endDateText);
                this.endDateText.setText(newDateText);
            }
        } else if (dateTarget == 1) {
            String startText = this.startDateText.getText().toString();
            if (StringUtils.isEmpty(startText)) {
                endDateText.setText(newDateText);
            } else if (compareDates(newDateText, startText) <= 0) {
                endDateText.setText(startText);
                startDateText.setText(newDateText);
            } else {
                endDateText.setText(newDateText);
            }
        }
    }

    /**
     * 确定
     */
    public GoodsQuery buildQuery() {
        // Also saves the trimmed date texts into startDate and endDate, or clears those fields,
        // for the next show.
        GoodsQuery goodsQuery = new GoodsQuery();
        if (!StringUtils.isEmpty(startDateText.getText().toString().trim())) {
            startDate = startDateText.getText().toString().trim();
            goodsQuery.setStartMarketTime(startDate);
        }else {
            startDate = "";
        }
        if (!StringUtils.isEmpty(endDateText.getText().toString().trim())) {
            endDate = endDateText.getText().toString().trim();
            goodsQuery.setEndMarketTime(endDate);
        }else {
            endDate = "";
        }
        if (showScope != null) {
            goodsQuery.setShowScope(showScope);
        }
        collectSelections();
        // Each non-empty list is sent as a JSON array string through JsonUtil; an empty list
        // leaves its query field unset.
        if (!ListUtils.isEmpty(brandIds)) {
            goodsQuery.setChildBrandIds(JsonUtil.getInstance().toJson(brandIds));
        }
        if (!ListUtils.isEmpty(years)) {
            goodsQuery.setYears(JsonUtil.getInstance().toJson(years));
        }
        if (!ListUtils.isEmpty(seasons)) {
            goodsQuery.setSeasons(JsonUtil.getInstance().toJson(seasons));
        }
        if (!ListUtils.isEmpty(ranges)) {
            goodsQuery.setRanges(JsonUtil.getInstance().toJson(ranges));
        }
        if (!ListUtils.isEmpty(series)) {
            goodsQuery.setSeries(JsonUtil.getInstance().toJson(series));
        }

        if (!ListUtils.isEmpty(customCatCodes)) {
            goodsQuery.setCustomCatCodes(JsonUtil.getInstance().toJson(customCatCodes));
        }
        if (!ListUtils.isEmpty(bigCatIds)) {
            goodsQuery.setBigCatIds(JsonUtil.getInstance().toJson(bigCatIds));
        }
        if (!ListUtils.isEmpty(middleCatIds)) {
            goodsQuery.setMiddleCatIds(JsonUtil.getInstance().toJson(middleCatIds));
        }
        if (!ListUtils.isEmpty(smallCatIds)) {
            goodsQuery.setSmallCatIds(JsonUtil.getInstance().toJson(smallCatIds));
        }
        // Empties the scratch lists so the next call does not append to this call's ids.
        clearSelections();
        return goodsQuery;
    }

    /**
     * sender is the id of the view that triggered the call. txt_reset, the two date ids and
     * lm_view pass a null query; txt_finish passes the built query.
     */
    public interface FilterCallback {
        void onFilter(int sender, GoodsQuery query);
    }
}
