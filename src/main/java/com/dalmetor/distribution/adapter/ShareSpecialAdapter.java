/*
 * Lists specials by title and creation date, each with a share button. Sharing stores the
 * configId, reads a "cover" image from the special's JSON content, and builds a ShareSpecialInfo.
 * That info links to the goods-center page for that configId and is passed to the ShareDialog
 * singleton. Child views come from ViewFinder, which caches them on the recycled row.
 */
package com.dalmetor.distribution.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.net.ShareDialog;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.entity.share.ShareSpecialInfo;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.smart.distribution.entity.SpecialDto;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareSpecialAdapter extends BaseAdapter {

	private List<SpecialDto> list;
	private Context context;
	private LocalStorage storage;

	/**
	 * The output pattern. It keeps only the date part of the parsed createTime.
	 */
	private String datePattern = "yyyy-MM-dd";
	/**
	 * Parses createTime as a full date and time before it is reformatted with datePattern, so the
	 * time of day is dropped from the display.
	 */
	SimpleDateFormat dateFormat;

	public ShareSpecialAdapter(List<SpecialDto> list, Context context) {
		this.list = list;
		this.context = context;
		this.storage = new LocalStorage(context);
		this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_distribution_special, parent, false);
		}
		TextView title, time;
		TextView share;
		title = (TextView) ViewFinder.findView(convertView, R.id.distributionSpecialItem_title);
		time = (TextView) ViewFinder.findView(convertView, R.id.distributionSpecialItem_time);
		share = (TextView) ViewFinder.findView(convertView, R.id.distributionSpecialItem_share);

		final SpecialDto special = list.get(position);
		title.setText(special.getTitle());
		// A blank or unparsable createTime leaves the time view empty. Parse errors are only
		// logged.
		time.setText("");
		try {
			if (!StringUtils.isBlank(special.getCreateTime())) {
				time.setText(StringUtils.formatTime(dateFormat.parse(special.getCreateTime()).getTime(), datePattern));
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The listener is set on every bind, so a recycled row shares the special it currently
		// shows.
		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// The configId is stored before the JSON is parsed, so it is saved even when
					// parsing then fails.
					storage.setItem("configId", special.getConfigId());
					// Content must be a JSON object with a "cover" string. If it is not, getString
					// or the constructor throws JSONException, the error is only logged, and no
					// dialog appears.
					JSONObject jo = new JSONObject(special.getContent());
					// The link is the stored "linkUrl" plus the goods-center path and configId.
					// The cover and link are each passed twice, and the staff id is read through a
					// new LocalStorage.
					ShareSpecialInfo inf = new ShareSpecialInfo(special.getTitle(), storage.getItem("brandWeChatName"), jo.getString("cover"), storage.getItem("linkUrl") + "/page/goods-center/goods-center.html?configId=" + special.getConfigId(), special.getConfigId(), special.getTitle(), jo.getString("cover"), storage.getItem("linkUrl") + "/page/goods-center/goods-center.html?configId=" + special.getConfigId(), // 链接
							new LocalStorage(context).getItem("staffId"));
					// Passes 2 as the third argument, whereas ShareGoodsAdapter passes 1.
					ShareDialog.getInstance().show(context, inf, 2);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		return convertView;
	}

	/**
	 * Caches child views in a SparseArray kept as the row's tag, so each id is looked up with
	 * findViewById only once per row view.
	 */
	private static class ViewFinder {
		@SuppressWarnings("unchecked")
		public static <T extends View> T findView(View view, int id) {
			SparseArray<View> map = (SparseArray<View>) view.getTag();
			if (map == null) {
				map = new SparseArray<View>();
				view.setTag(map);
			}
			View child = map.get(id);
			if (child == null) {
				child = view.findViewById(id);
				map.put(id, child);
			}
			return (T) child;
		}
	}
}
