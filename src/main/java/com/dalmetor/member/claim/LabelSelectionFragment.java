/*
 * A tag filter panel that shows private tags as check boxes in a flow layout and public tag groups
 * in a recycler list, both working on one shared set of selected tag ids. Tags come from
 * CustomerApi.queryTags, whose response fills tagsDto and redraws both sections; an
 * updateTagsPrivate broadcast runs the same fetch. Each time the panel is shown, the ids from
 * setSelectedIds are loaded back into the set, and finish passes the ids and names to the
 * listener.
 */
package com.dalmetor.member.claim;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.base.BaseFragment;
import com.dalmetor.net.LocalDbHelper;
import com.dalmetor.util.DensityUtils;
import com.dalmetor.util.DensityUtils;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.core.callback.RequestCallback;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.adapter2.LabelPublicAdapter;
import com.dalmetor.member.entity.MemberTagDd;
import com.dalmetor.member.entity.tags.TagsDto;
import com.dalmetor.member.entity.tags.TagsItemBean;
import com.dalmetor.member.manager.CustomLinearLayoutManager;
import com.dalmetor.customer.request.CustomerApi;
import com.dalmetor.member.view.FlowLayout;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Takes check events from private check boxes through onCheckedChanged and from the public adapter
 * through onCheckChanged; both update the same selection.
 */
public class LabelSelectionFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener,
        LabelPublicAdapter.OnCheckChangedListener {

    private View rootView;
    private ScrollView scrollView;
    private TextView privateTv;
    private FlowLayout privateFlow;
    /**
     * Used without a null check in onClick, so it has to be set before finish or the outside area
     * can be tapped.
     */
    LabelSelectionListener listener;
    /**
     * Tag ids as strings; the set ignores duplicate ids. selectedTagNames is filled from check
     * changes and, once tags are loaded, from selectedIds.
     */
    HashSet<String> selectedTagIds = new HashSet<>();
    /**
     * Removing a name drops only the first equal entry, so names are matched by text, not by tag
     * id.
     */
    List<String> selectedTagNames = new ArrayList<>();
    private List<MemberTagDd> publicTags;
    private List<MemberTagDd> privateTags;
    /**
     * Ids given by the caller; finish overwrites them with the confirmed set, so reopening the
     * panel shows the last confirmed choice.
     */
    private String[] selectedIds;
    private LocalStorage jsInterface;
    private TagsDto tagsDto;
    /**
     * tagMargin is set in bindViews from 2 dp; maxHeight is in dp and converted when it is
     * applied.
     */
    int tagMargin;
    int maxHeight = 250;
    private RecyclerView mRecyclerView;
    private LabelPublicAdapter mAdapter;

    private LabelUpdateReceiver receiver;
    /**
     * 按传入的已选标签ID重置选中集合
     */
    private void resetSelection() {
        // Names are cleared along with ids and rebuilt from the loaded tags for the restored ids.
        selectedTagIds.clear();
        selectedTagNames.clear();
        // A null or empty array leaves both the ids and the names empty.
        if (selectedIds != null && selectedIds.length > 0) {
            Collections.addAll(selectedTagIds, selectedIds);
            restoreSelectedNames();
        }
    }

    /**
     * Gives no names until tagsDto has loaded; after that, names are added in the order private
     * tags, then public tags.
     */
    private void restoreSelectedNames() {
        if (tagsDto == null) {
            return;
        }
        List<TagsItemBean> all = new ArrayList<>();
        if (tagsDto.getPrivateTagList() != null) {
            all.addAll(tagsDto.getPrivateTagList());
        }
        if (tagsDto.getPublicTagList() != null) {
            // Public tags sit inside their groups.
            for (TagsItemBean group : tagsDto.getPublicTagList()) {
                if (group.getTags() != null) {
                    all.addAll(group.getTags());
                }
            }
        }
        // Ids are compared as strings, so a tag with id 42 matches the entry "42".
        for (TagsItemBean bean : all) {
            if (selectedTagIds.contains("" + bean.getTagId())) {
                selectedTagNames.add(bean.getDescs());
            }
        }
    }

    private void bindViews(View rootView) {
        tagMargin = DensityUtils.dp2px(getActivity(), 2);
        scrollView = (ScrollView) rootView.findViewById(R.id.labelSelection_scrollView);
        privateTv = (TextView) rootView.findViewById(R.id.labelSelection_private_state);
        privateFlow = (FlowLayout) rootView.findViewById(R.id.labelSelection_private);
        TextView publicTv = (TextView) rootView.findViewById(R.id.labelSelection_public_state);
        mRecyclerView= (RecyclerView) rootView.findViewById(R.id.id_recyclerview_public);
        TextView btnReset = (TextView) rootView.findViewById(R.id.labelSelection_reset);
        TextView btnFinish = (TextView) rootView.findViewById(R.id.labelSelection_finsh);
        View btnCancelView = rootView.findViewById(R.id.labelSelection_outSide);

        btnReset.setOnClickListener(this);
        btnFinish.setOnClickListener(this);
        btnCancelView.setOnClickListener(this);
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(getContext());

        layoutManager.setScrollEnabled(false);
        mRecyclerView.setLayoutManager(layoutManager);

    }

    /**
     * Registers the receiver only once; onDestroyView unregisters it.
     */
    private void registerTagReceiver() {
        // initData runs on every show, so this guard keeps the receiver from being registered more
        // than once.
        if (receiver != null) {
            return;
        }
        receiver=new LabelUpdateReceiver();
        IntentFilter filter=new IntentFilter();
        filter.addAction("updateTagsPrivate");
        context.registerReceiver(receiver,filter);
    }

    private class LabelUpdateReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            switch(intent.getAction()) {
                case "updateTagsPrivate":
                    fetchTags();
                break;
            }
        }
    }
    /**
     * The selection is reset before any fetch, so tags drawn from the response show the restored
     * ids as checked. Tags are fetched only while tagsDto is null, and the receiver is registered
     * last.
     */
    private void initData() {
        if (jsInterface == null) {
            jsInterface = new LocalStorage(getActivity());
        }
        resetSelection();
        if (privateTags == null) {
            privateTags = LocalDbHelper.queryMemberTags(getActivity(), jsInterface.getItem("staffId"), 1);
        }
        if (publicTags == null) {
            publicTags = LocalDbHelper.queryMemberTags(getActivity(), jsInterface.getItem("staffId"), 0);
        }
        if (tagsDto == null) {
            fetchTags();
        }
        registerTagReceiver();
    }

    /**
     * Posted so that the scroll view's height is read after layout. A view taller than maxHeight
     * is capped at it; a shorter one gets a white background and, while visible, is also set to
     * that height.
     */
    public void adjustHeight() {
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                int h = DensityUtils.dp2px(context, maxHeight);
                if (scrollView.getHeight() > h) {
                    RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
                    scrollView.setLayoutParams(p);
                } else {
                    scrollView.setBackgroundResource(R.color.white);
                    if (!isHidden()) {
                        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
                        scrollView.setLayoutParams(p);
                    }
                }
            }
        });
    }


    /**
     * Only a callback with i equal to 1 is parsed. Public tags and then private tags are drawn
     * before adjustHeight, because the height depends on the drawn content.
     */
    public void fetchTags() {
        CustomerApi.queryTags(context, jsInterface.getItem("brandId"), jsInterface.getItem("staffId"), jsInterface.getItem("userId"), jsInterface.getItem("appkey"), "", 1,
                new RequestCallback() {
                    @Override
                    public void onSuccess3(int i, Response response) {
                        Log.d("CI", response.toString());
                        if(i == 1) {
                            // The response body is cast to a String and parsed as a ResultDto
                            // wrapping a TagsDto.
                            ResultDto data = JsonUtil.getInstance().fromJson((String) response.get(),
                                    new com.google.gson.reflect.TypeToken<ResultDto<TagsDto>>() {
                                    }.getType());
                            tagsDto = (TagsDto) data.getResultObject();
                            showPublicTags();
                            showPrivateTags();
                            adjustHeight();
                        }
                    }
                    @Override
                    public void logRequest(String s, String s1, Map map, Response response) {

                    }

                    @Override
                    public void onResponseCode(int i, Response response) {
                        Log.d("TAG", "onTaskError");
                    }
                });
    }

    public void setListener(LabelSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Applied by resetSelection the next time initData runs, at view creation or when the panel is
     * shown.
     */
    public void setSelectedIds(String[] selectedIds) {
        this.selectedIds = selectedIds;
    }


    /**
     * While tagsDto is not loaded the private section is hidden. The flow layout is
     * emptied and rebuilt on every call.
     */
    public void showPrivateTags() {
        List<TagsItemBean> privateTags = tagsDto == null ? null : tagsDto.getPrivateTagList();
        privateFlow.removeAllViews();
        if (privateTags != null && privateTags.size() > 0) {
            // One margin object is shared by all check boxes: a 10 dp right margin and tagMargin
            // on the other sides.
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = DensityUtils.dp2px(context, 10);
            lp.leftMargin = tagMargin;
            lp.topMargin = tagMargin;
            lp.bottomMargin = tagMargin;
            privateTv.setVisibility(View.VISIBLE);
            privateFlow.setVisibility(View.VISIBLE);
            try {
                if (privateTags != null && privateTags.size() != 0) {
                    for (TagsItemBean p : privateTags) {
                        CheckBox cbTag = (CheckBox) LayoutInflater.from(getActivity()).inflate(R.layout.view_label_selection, null, false);
                        cbTag.setText(p.getDescs());
                        cbTag.setTag(p);
                        privateFlow.addView(cbTag, lp);
                        // The listener is attached before setChecked, so checking a restored tag
                        // here also runs onCheckedChanged.
                        cbTag.setOnCheckedChangeListener(this);
                        cbTag.setChecked(selectedTagIds.contains("" + p.getTagId()));
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            privateTv.setVisibility(View.GONE);
            privateFlow.setVisibility(View.GONE);
        }
    }

    public void showPublicTags() {
        // Nothing is done when no public groups are loaded; the adapter is created once and then
        // updated with new groups and the current selection set.
        if (tagsDto != null && tagsDto.getPublicTagList() != null && tagsDto.getPublicTagList().size() != 0) {
            if(mAdapter == null) {
                mAdapter = new LabelPublicAdapter(context, tagsDto.getPublicTagList(), selectedTagIds);
                mRecyclerView.setAdapter(mAdapter);
            } else {
                mAdapter.updateData(tagsDto.getPublicTagList(), selectedTagIds);
            }
            mAdapter.setOnCheckChangedListener(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup and data loading run only on the first call; later calls reuse the view after
        // taking it off its old parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_label_selection, null);
            bindViews(rootView);
            initData();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        // The receiver is set back to null after unregistering so that the next initData can
        // register a new one.
        if(receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.d("LAB", hidden + "");
        // Each time the panel is shown, the caller's ids are restored and tags are fetched if they
        // are still missing.
        if (!hidden) {
            initData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        switch (id) {
            // Only buttons with this id whose tag holds a TagsItemBean change the selection.
            case R.id.chk_label_public:
                Object tag = buttonView.getTag();
                if(tag != null && tag instanceof TagsItemBean) {
                    TagsItemBean bean = (TagsItemBean)tag;
                    if(isChecked) {
                        // Ids are stored as strings, in the same form used by the contains checks.
                        selectedTagIds.add("" + bean.getTagId());
                        selectedTagNames.add(bean.getDescs());
                    } else {
                        selectedTagIds.remove("" + bean.getTagId());
                        selectedTagNames.remove(bean.getDescs());
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.labelSelection_reset:
                // Both collections are cleared before the redraw, so the rebuilt check boxes and
                // the public list all appear unchecked.
                selectedTagIds.clear();
                selectedTagNames.clear();
                //重新布局
                showPublicTags();
                showPrivateTags();
                break;
            case R.id.labelSelection_finsh:
                // The array order follows HashSet iteration, not the order in which tags were
                // tapped.
                selectedIds = new String[selectedTagIds.size()];
                selectedTagIds.toArray(selectedIds);
                listener.onLabelsSelected(selectedIds, selectedTagNames);
                break;
            case R.id.labelSelection_outSide:
                listener.hidePanel();
                break;
        }
    }

    @Override
    public void onCheckChanged(CompoundButton buttonView, boolean isChecked) {
        Object tag = buttonView.getTag();
        if(tag != null && tag instanceof TagsItemBean) {
            TagsItemBean bean = (TagsItemBean)tag;
            if(isChecked) {
                selectedTagIds.add("" + bean.getTagId());
                selectedTagNames.add(bean.getDescs());
            } else {
                selectedTagIds.remove("" + bean.getTagId());
                selectedTagNames.remove(bean.getDescs());
            }
        }
    }

    /**
     * hidePanel, called for a tap on the outside area, comes from PanelCallback.
     */
    public interface LabelSelectionListener extends PanelCallback {
        void onLabelsSelected(String[] selectedTags, List<String> selectedTagNameList);
    }
}
