/*
 * Supplies a ViewPager with one full-screen ImageView per image path or URL. instantiateItem
 * builds the view, attaches the click and long-click listeners stored at that moment, and starts
 * an uncached load through an ImageLoadListener built with the screen size. destroyItem detaches
 * the view, and isViewFromObject matches by identity because the view itself is the page key.
 */
package com.dalmetor.im.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.dalmetor.R;
import com.dalmetor.util.DensityUtils;
import com.dalmetor.util.ImageLoader;
import com.dalmetor.chat.im.listener.ImageLoadListener;
import com.dalmetor.lib.util.LogUtils;

import java.util.List;

/**   
 * 图片预览
 */
public class ImagePreviewAdapter extends PagerAdapter {
	
	private Context context;
	private List<String> images;
	private OnClickListener clickListener;
	private OnLongClickListener longClickListener;
	public ImagePreviewAdapter(Context context,List<String> images) {
		this.context = context;
		this.images = images;
	}
	
	@Override
	public int getCount() {
		return images == null ? 0 : images.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView image = new ImageView(context);
		image.setId(R.id.im_image_preview_id);
		String tag = images.get(position);
		image.setTag(tag);
		// Listeners are read when a page is created, so setOnClickListener and
		// setOnLongClickListener must be called before pages are instantiated for every page to
		// get them.
		image.setOnClickListener(clickListener);
		image.setOnLongClickListener(longClickListener);
		image.setBackgroundColor(Color.BLACK);
		image.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		image.setClickable(true);
		
		int width = DensityUtils.getScreenWidth(context);
		int height = DensityUtils.getScreenHeight(context);

		LogUtils.log("ImagePreviewAdapter", "-->> 【ImagePreview】 width="+width+"，height="+height);
		
		if(tag.contains("/storage"))
			tag = "file://"+tag;

		ImageLoader.loadUrlWithTransformNoCache(context, tag, image, new ImageLoadListener(context, width, height));
		// A freshly created view has no parent, so it is added here.
		if(image.getParent()==null) {
			container.addView(image);
		}
		return image;
	}
	
	public void setOnClickListener(OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void setOnLongClickListener(OnLongClickListener longClickListener) {
		this.longClickListener = longClickListener;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
