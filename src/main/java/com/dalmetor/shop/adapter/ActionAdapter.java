/*
 * List adapter that shows one row per SingleActvityDto and keeps at most one row checked. Each row
 * is a checkbox labelled with the activity hint plus a text holding the reduce amount. The checked
 * row is middleItemPosition. Tapping an unchecked row stores that position, rebinds every row
 * through notifyDataSetChanged and reports the choice to ActionSelectListener. Rows are recycled,
 * and ViewFinder caches their child views in the row's tag.
 */
package com.dalmetor.shop.adapter;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.comm.entity.orderconfirm.SingleActvityDto;
import com.dalmetor.lib.util.StringUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ActionAdapter extends BaseAdapter {
	/**
	 * Backing list; it must not be null while the list is shown, since getCount and getView call
	 * it directly.
	 */
	List<SingleActvityDto> actions;
	Context context;

	ActionSelectListener listener;

	/**
	 * Position of the checked row; it starts at 0, so the first action is selected until told
	 * otherwise.
	 */
	int middleItemPosition = 0;

	public void setActions(List<SingleActvityDto> actions) {
		this.actions = actions;
		notifyDataSetChanged();
	}

	/**
	 * Called by outside code and by the row click handler. notifyDataSetChanged rebinds every
	 * visible row, which clears the check on the previously selected row.
	 */
	public void setMiddleItemPosition(int middleItemPosition) {
		this.middleItemPosition = middleItemPosition;
		notifyDataSetChanged();
	}

	public ActionAdapter(List<SingleActvityDto> actions, Context context,
			ActionSelectListener listener) {
		super();
		this.actions = actions;
		this.context = context;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return actions.size();
	}

	@Override
	public Object getItem(int arg0) {
		return actions.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Only a missing row is inflated; a recycled convertView keeps the view cache that
		// ViewFinder stored in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_action, parent, false);
		}
		final CheckBox checkBox = ViewFinder.findViewCached(convertView,
				R.id.actionItem_name);

		TextView count = ViewFinder.findViewCached(convertView,
				R.id.actionItem_count);

		final SingleActvityDto action = actions.get(position);

		// The amount is negated before formatting, e.g. a reduce amount of 5.0 is passed to
		// formatAmount as -5.0.
		count.setText(StringUtils.formatAmount(action.getActivityReducePrice().getAmount() * (-1.0)));
		// Checked state is set on every bind because a recycled row still holds the state of the
		// row it last showed.
		if (middleItemPosition == position) {  //需要选中的
			checkBox.setChecked(true);
		} else {
			checkBox.setChecked(false);
		}
		checkBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The checkbox has already toggled when this runs. Checked means a different row
				// was picked. Unchecked means the selected row was tapped again, so it is
				// re-checked and the selection cannot be cleared.
				if (checkBox.isChecked()) {
					setMiddleItemPosition(position);
					listener.onActionSelected(position, action);
				} else {
					checkBox.setChecked(true);
				}
			}
		});
		
		action.getActivityHint();
		
		String unmatchedString = action.getActivityHint();
		String matchedString[] = unmatchedString.split("[^\\d]");
		ForegroundColorSpan redSpan=new ForegroundColorSpan(context.getResources().getColor(R.color.themeClr));
		ForegroundColorSpan grenSpan=new ForegroundColorSpan(context.getResources().getColor(R.color.titleClr));
		checkBox.setText("");
        String hint="";
        // The alternation cuts the hint into runs of non-digits and digits that together cover it
        // all, e.g. "Save 20 over 100" gives "Save ", "20", " over ", "100"; a decimal such as 1.5
        // splits into 1, . and 5.
        Pattern p=Pattern.compile("[\\D]+|\\d+");
        Matcher m=p.matcher(action.getActivityHint());
        while(m.find()){
            String d=m.group();
            SpannableStringBuilder spb=new SpannableStringBuilder(d);
            // Runs that StringUtils.isNumber accepts get the red font tag and all others the dark
            // one; Html.fromHtml below turns the tags into coloured text.
            if(StringUtils.isNumber(d)){  //是否是数字
            	hint+="<font color='#FC4343'>"+d+"</font>";
            }else{
            	hint+="<font color='#2E2E2E'>"+d+"</font>";
            }
        }
        
		checkBox.setText(Html.fromHtml(hint));

		return convertView;
	}

	/**
	 * Fires only when a different row is picked, after middleItemPosition already holds the new
	 * position.
	 */
	public static interface ActionSelectListener {
		public void onActionSelected(int position, SingleActvityDto action);
	}

	/**
	 * Keeps child views in the row's tag, so the tag of any row passed in must be empty or a
	 * SparseArray<View>; anything else fails the cast.
	 */
	private static class ViewFinder {
		@SuppressWarnings("unchecked")
		public static <T extends View> T findViewCached(View baseView, int id) {
			SparseArray<View> cache = (SparseArray<View>) baseView.getTag();
			if (cache == null) {
				cache = new SparseArray<View>();
				baseView.setTag(cache);
			}
			// findViewById runs once per id per row view, and later binds of the same recycled
			// view read the cache.
			View v = cache.get(id);
			if (v == null) {
				v = baseView.findViewById(id);
				cache.put(id, v);
			}
			return (T) v;
		}
	}

}
