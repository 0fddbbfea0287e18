/*
 * Lets the user pick a category path across four side-by-side lists (top, big, middle, small) and
 * returns the picks plus a spec list. Picking a row at one level fills the next level with that
 * row's children, empties every deeper level and clears their picks. Each pick also replaces
 * selectedSpecs with the picked row's spec list. The confirm button hands all five values to the
 * listener; setSelection restores an earlier path and must be called after onCreate, because the
 * adapters and list views are created there.
 */
package com.dalmetor.bridge.request;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.adapter3.CategorySelectAdapter;
import com.dalmetor.comm.entity.CategoryAtom;
import com.dalmetor.comm.entity.GoodsSpecTemPlateRefAtom;

import java.util.ArrayList;
import java.util.List;

public class CategoryPickerDialog extends Dialog implements View.OnClickListener {

    private TextView titleView;
    private TextView confirmButton;
    private ImageView backButton;
    private ListView categoryListView;
    private ListView bigListView;
    private ListView middleListView;
    private ListView smallListView;

    /**
     * The constructor replaces this with the given list, so the empty initial list is never shown.
     */
    private List<CategoryAtom> categories = new ArrayList<>();
    /**
     * This list and the two below are kept for the dialog's life: each one is cleared, refilled in
     * place and passed again to its adapter's setCategories.
     */
    private List<CategoryAtom> bigCategories = new ArrayList<>();
    private List<CategoryAtom> middleCategories = new ArrayList<>();
    private List<CategoryAtom> smallCategories = new ArrayList<>();
    private CategorySelectAdapter categoryAdapter;
    private CategorySelectAdapter bigAdapter;
    private CategorySelectAdapter middleAdapter;
    private CategorySelectAdapter smallAdapter;
    /**
     * This field and the three below are the current pick at each level; null means nothing is
     * picked at that level.
     */
    private CategoryAtom selectedCategory;
    private CategoryAtom selectedBig;
    private CategoryAtom selectedMiddle;
    private CategoryAtom selectedSmall;
    /**
     * Comes from whichever row was picked last at any level, so it can belong to a shallower level
     * than the deepest pick.
     */
    private List<GoodsSpecTemPlateRefAtom> selectedSpecs;

    public interface OnCategorySelectedListener {
        void onCategorySelected(CategoryAtom category,
                                CategoryAtom bigCategory,
                                CategoryAtom middleCategory,
                                CategoryAtom smallCategory,
                                List<GoodsSpecTemPlateRefAtom> specList
        );
    }

    private OnCategorySelectedListener listener;

    public CategoryPickerDialog(Context context, List<CategoryAtom> categoryList) {
        super(context, R.style.myDialogStyle);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        this.categories = categoryList;
    }

    /**
     * Must run after setContentView, since all view lookups depend on the inflated layout.
     */
    private void bindViews() {
        titleView = (TextView) findViewById(R.id.naviBar_title);
        confirmButton = (TextView) findViewById(R.id.naviBar_confirm);
        backButton = (ImageView) findViewById(com.dalmetor.lib.R.id.img_return);
        categoryListView = (ListView) findViewById(R.id.category_djListView);
        bigListView = (ListView) findViewById(R.id.category_bigListView);
        middleListView = (ListView) findViewById(R.id.category_middleListView);
        smallListView = (ListView) findViewById(R.id.category_smallListView);

        titleView.setText("选择类目");

        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        setupAdapters();
    }

    /**
     * The first three listeners use bigAdapter, middleAdapter and smallAdapter, which are assigned
     * later in this method. That works only because the listeners read them at tap time, after all
     * four exist.
     */
    private void setupAdapters(){
        categoryAdapter = new CategorySelectAdapter(categories, getContext());
        categoryListView.setAdapter(categoryAdapter);
        categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CategoryAtom category = (CategoryAtom) parent.getAdapter().getItem(position);
                // Every row must have a non-null source object, because it is dereferenced here
                // without a check.
                selectedSpecs = category.getSourceObj().getSpecList();
                selectedCategory = category;
                categoryAdapter.setSelectedCategory(category);

                // Example: picking top row A fills the big list with A's children, empties the
                // middle and small lists, clears their picks and takes A's specs.
                bigCategories.clear();
                if(category.getChildren() != null){
                    bigCategories.addAll(category.getChildren());
                }
                selectedBig = null;
                bigAdapter.setCategories(bigCategories);
                bigAdapter.setSelectedCategory(selectedBig);

                middleCategories.clear();
                selectedMiddle = null;
                middleAdapter.setCategories(middleCategories);
                middleAdapter.setSelectedCategory(selectedMiddle);

                smallCategories.clear();
                selectedSmall = null;
                smallAdapter.setCategories(smallCategories);
                smallAdapter.setSelectedCategory(selectedSmall);
            }
        });

        bigAdapter = new CategorySelectAdapter(bigCategories, getContext());
        bigListView.setAdapter(bigAdapter);
        bigListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CategoryAtom category = (CategoryAtom) parent.getAdapter().getItem(position);
                selectedSpecs = category.getSourceObj().getSpecList();
                selectedBig = category;
                bigAdapter.setSelectedCategory(category);

                // Picking a big row fills the middle list with its children and empties the small
                // list; the top pick stays unchanged.
                middleCategories.clear();
                if(category.getChildren() != null){
                    middleCategories.addAll(category.getChildren());
                }
                selectedMiddle = null;
                middleAdapter.setCategories(middleCategories);
                middleAdapter.setSelectedCategory(selectedMiddle);

                smallCategories.clear();
                selectedSmall = null;
                smallAdapter.setCategories(smallCategories);
                smallAdapter.setSelectedCategory(selectedSmall);
            }
        });

        middleAdapter = new CategorySelectAdapter(middleCategories, getContext());
        middleListView.setAdapter(middleAdapter);
        middleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CategoryAtom category = (CategoryAtom) parent.getAdapter().getItem(position);
                selectedSpecs = category.getSourceObj().getSpecList();
                selectedMiddle = category;
                middleAdapter.setSelectedCategory(category);

                // Picking a middle row fills the small list with its children; picks above it stay
                // unchanged.
                smallCategories.clear();
                if(category.getChildren() != null){
                    smallCategories.addAll(category.getChildren());
                }
                selectedSmall = null;
                smallAdapter.setCategories(smallCategories);
                smallAdapter.setSelectedCategory(selectedSmall);
            }
        });

        smallAdapter = new CategorySelectAdapter(smallCategories, getContext());
        smallListView.setAdapter(smallAdapter);
        smallListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The small level has no deeper list, so a pick here only marks the row and takes
                // its specs.
                CategoryAtom category = (CategoryAtom) parent.getAdapter().getItem(position);
                selectedSpecs = category.getSourceObj().getSpecList();
                selectedSmall = category;
                smallAdapter.setSelectedCategory(category);
            }
        });
    }

    private void setFullScreen() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.dalmetor.lib.R.id.img_return:
                dismiss();
                break;
            // The current picks go out even when some or all are null; nothing requires a pick at
            // any level before confirming.
            case R.id.naviBar_confirm:
                if (listener != null) {
                    listener.onCategorySelected(
                            selectedCategory,
                            selectedBig,
                            selectedMiddle,
                            selectedSmall,
                            selectedSpecs
                    );
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_category);

        setFullScreen();
        bindViews();

        setCancelable(true);
    }

    public void setListener(OnCategorySelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Does not check that each level is a child of the level above; the lists are rebuilt from
     * whatever is passed. A null level leaves the next list empty.
     */
    public void setSelection(CategoryAtom category, CategoryAtom bigCategory, CategoryAtom middleCategory, CategoryAtom smallCategory) {
        this.selectedCategory = category;
        categoryAdapter.setSelectedCategory(category);

        this.selectedBig = bigCategory;
        bigAdapter.setSelectedCategory(bigCategory);

        this.selectedMiddle = middleCategory;
        middleAdapter.setSelectedCategory(middleCategory);

        this.selectedSmall = smallCategory;
        smallAdapter.setSelectedCategory(smallCategory);

        bigCategories.clear();
        if (category != null && category.getChildren() != null) {
            bigCategories.addAll(category.getChildren());
        }
        bigAdapter.setCategories(bigCategories);
        // Scrolls the rebuilt big list back to its start; the middle list does the same below.
        bigListView.scrollTo(0, 0);

        middleCategories.clear();
        if (bigCategory != null && bigCategory.getChildren() != null) {
            middleCategories.addAll(bigCategory.getChildren());
        }
        middleAdapter.setCategories(middleCategories);
        middleListView.scrollTo(0, 0);

        smallCategories.clear();
        if (middleCategory != null && middleCategory.getChildren() != null) {
            smallCategories.addAll(middleCategory.getChildren());
        }
        smallAdapter.setCategories(smallCategories);

        // Half a second later the three lower adapters are notified once more; the top adapter is
        // not included.
        smallListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                bigAdapter.notifyDataSetChanged();
                middleAdapter.notifyDataSetChanged();
                smallAdapter.notifyDataSetChanged();
            }
        }, 500);

        // specs of the deepest selected level
        if (smallCategory != null) {
            selectedSpecs = smallCategory.getSourceObj().getSpecList();
        } else if (middleCategory != null) {
            selectedSpecs = middleCategory.getSourceObj().getSpecList();
        } else if (bigCategory != null) {
            selectedSpecs = bigCategory.getSourceObj().getSpecList();
        } else if (category != null) {
            selectedSpecs = category.getSourceObj().getSpecList();
        } else {
            // With nothing picked at any level, the spec list passed on confirm is null.
            selectedSpecs = null;
        }
    }
}
