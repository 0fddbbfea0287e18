/*
 * Shows a sort-option panel with five rows. Tapping a row reports its index, 0 to 4, to a listener
 * and makes only that row's check icon visible. Tapping the area outside the rows asks the
 * listener to hide the panel. The root view is inflated and bound once, then reused whenever the
 * view is created again, so the icon state survives the panel being shown again. setListener has
 * to be called before taps do anything.
 */
package com.dalmetor.member.claim;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalmetor.R;
import com.dalmetor.comm.base.BaseFragment;

public class SortSelectionFragment extends BaseFragment implements View.OnClickListener
{

    /**
     * Besides onSortSelected, this listener also receives hidePanel from PanelCallback when the
     * outside area is tapped.
     */
    private SortSelectListener listener;

    private View rootView;

    /**
     * After any row tap exactly one of these five icons is visible. Before the first tap their
     * visibility comes from the layout file.
     */
    private ImageView cumulativeAmountIcon;
    private ImageView recentAmountIcon;
    private ImageView cumulativeTimesIcon;
    private ImageView recentTimeIcon;
    private ImageView newCustomInfoIcon;

    /**
     * 绑定界面
     */
    private void bindViews(View rootView)
    {
        // The area around the rows; tapping it closes the panel rather than picking a sort.
        View outSideView = rootView.findViewById(R.id.sortSelection_outSide);

        bindSortItems(rootView);

        outSideView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                listener.hidePanel();
            }
        });
    }

    private void bindSortItems(View v)
    {
        // All five rows share this fragment as their click handler, and onClick tells them apart
        // by view id.
        RelativeLayout cumulativeAmountLayout = ((RelativeLayout)v.findViewById(R.id.sortSelection_cumulativeAmount_layout));
        RelativeLayout recentAmountLayout = ((RelativeLayout)v.findViewById(R.id.sortSelection_recentAmount_layout));
        RelativeLayout cumulativeTimesLayout = ((RelativeLayout)v.findViewById(R.id.sortSelection_cumulativeTimes_layout));
        RelativeLayout recentTimeLayout = ((RelativeLayout)v.findViewById(R.id.sortSelection_recentTime_layout));
        RelativeLayout newCustomInfoLayout = ((RelativeLayout)v.findViewById(R.id.sortSelection_newCustomInfo_layout));

        cumulativeAmountIcon = ((ImageView)v.findViewById(R.id.img_sortSelection_cumulativeAmount));
        recentAmountIcon = ((ImageView)v.findViewById(R.id.img_sortSelection_recentAmount));
        cumulativeTimesIcon = ((ImageView)v.findViewById(R.id.img_sortSelection_cumulativeTimes));
        recentTimeIcon = ((ImageView)v.findViewById(R.id.img_sortSelection_recentTime));
        newCustomInfoIcon = ((ImageView)v.findViewById(R.id.img_sortSelection_newCustomInfo));

        cumulativeAmountLayout.setOnClickListener(this);
        recentAmountLayout.setOnClickListener(this);
        cumulativeTimesLayout.setOnClickListener(this);
        recentTimeLayout.setOnClickListener(this);
        newCustomInfoLayout.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // rootView outlives onDestroyView, so a second onCreateView reuses the same tree and its
        // bindings instead of inflating again.
        if(rootView == null)
        {
            rootView = inflater.inflate(R.layout.fragment_sort_selection, null);
            bindViews(rootView);
        }

        // A reused root may still be attached to the previous container. Adding a view that
        // already has a parent throws IllegalStateException, so it is detached first.
        ViewGroup parent = (ViewGroup)rootView.getParent();
        if(parent != null)
            parent.removeView(rootView);

        return rootView;
    }



    public void setListener(SortSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v)
    {
        // With no listener, taps neither report a sort nor change the icons.
        if(listener == null) return;

        switch (v.getId())
        {
            // Index mapping by row id: cumulativeAmount 0, recentAmount 1, cumulativeTimes 2,
            // recentTime 3, newCustomInfo 4.
            case R.id.sortSelection_cumulativeAmount_layout:
                listener.onSortSelected(0);
                cumulativeAmountIcon.setVisibility(View.VISIBLE);
                recentAmountIcon.setVisibility(View.GONE);
                cumulativeTimesIcon.setVisibility(View.GONE);
                recentTimeIcon.setVisibility(View.GONE);
                newCustomInfoIcon.setVisibility(View.GONE);
                break;
            case R.id.sortSelection_recentAmount_layout:
                listener.onSortSelected(1);
                cumulativeAmountIcon.setVisibility(View.GONE);
                recentAmountIcon.setVisibility(View.VISIBLE);
                cumulativeTimesIcon.setVisibility(View.GONE);
                recentTimeIcon.setVisibility(View.GONE);
                newCustomInfoIcon.setVisibility(View.GONE);
                break;
            case R.id.sortSelection_cumulativeTimes_layout:
                listener.onSortSelected(2);
                cumulativeAmountIcon.setVisibility(View.GONE);
                recentAmountIcon.setVisibility(View.GONE);
                cumulativeTimesIcon.setVisibility(View.VISIBLE);
                recentTimeIcon.setVisibility(View.GONE);
                newCustomInfoIcon.setVisibility(View.GONE);
                break;
            case R.id.sortSelection_recentTime_layout:
                listener.onSortSelected(3);
                cumulativeAmountIcon.setVisibility(View.GONE);
                recentAmountIcon.setVisibility(View.GONE);
                cumulativeTimesIcon.setVisibility(View.GONE);
                recentTimeIcon.setVisibility(View.VISIBLE);
                newCustomInfoIcon.setVisibility(View.GONE);
                break;
            case R.id.sortSelection_newCustomInfo_layout:
                listener.onSortSelected(4);
                cumulativeAmountIcon.setVisibility(View.GONE);
                recentAmountIcon.setVisibility(View.GONE);
                cumulativeTimesIcon.setVisibility(View.GONE);
                recentTimeIcon.setVisibility(View.GONE);
                newCustomInfoIcon.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Callers implement onSortSelected plus whatever PanelCallback declares, including the
     * hidePanel used by the outside tap.
     */
    public interface SortSelectListener extends PanelCallback {
        void onSortSelected(int sortType);
    }
}
