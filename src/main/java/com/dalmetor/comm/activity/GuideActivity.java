/*
 * Shows a swipeable set of full-screen guide images and then hands off to the login screen.
 * onCreate sets the layout and calls loadGuidePages, which builds one page view per image and
 * gives the list to a ViewListPagerAdapter on the ViewPager. Every page has a skip control that
 * opens LoginActivity at once. Only the last page shows an enter control, which fades its page out
 * and opens LoginActivity after a short delay.
 */
package com.dalmetor.comm.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dalmetor.R;
import com.dalmetor.adapter.ViewListPagerAdapter;
import com.dalmetor.comm.base.BaseActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * @description：引导页
 * 
 */
public class GuideActivity extends BaseActivity {
	ViewPager viewPager;
	/**
	 * Reassigned on every loop pass, so after loading it refers only to the last page's decoded
	 * image; onDestroy recycles that one.
	 */
	Bitmap bitmap = null;
	/**
	 * Five image ids, in page order; the array length sets both the page count and which index
	 * counts as the last page.
	 */
	private static final int[] guideImages = new int[] { R.mipmap.img_guide1, R.mipmap.img_guide2,
			R.mipmap.img_guide3, R.mipmap.img_guide4, R.mipmap.img_guide5 };

	/**
	 * Decodes each image into its own inflated page, wires the page's controls, and installs the
	 * finished list as the pager's adapter.
	 */
	void loadGuidePages() {
		// 加载引导页
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		ArrayList<View> views = new ArrayList<View>();
		for (int i = 0; i < guideImages.length; i++) {
			// All pages come from the same layout; the differences between pages are only the
			// image and whether the enter control is visible.
			View view = View.inflate(this, R.layout.guide_last_img, null);
			TextView tvGuide = (TextView) view.findViewById(R.id.tv_guide);
			ImageView guideImage = (ImageView) view.findViewById(R.id.img_guide);
			TextView guideSkip = (TextView) view.findViewById(R.id.guide_skip);
			InputStream is = this.getResources().openRawResource(guideImages[i]);
			BitmapFactory.Options opt = new BitmapFactory.Options();
			// Decode the full pixels rather than just the dimensions; RGB_565 takes 2 bytes per
			// pixel instead of 4 for ARGB_8888, so a 1080x1920 image needs about 4 MB instead of 8
			// MB.
			opt.inJustDecodeBounds = false;
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			bitmap = BitmapFactory.decodeStream(is, null, opt);
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			guideImage.setImageBitmap(bitmap);
			// With five images this is true only for index 4, so the enter control appears on the
			// last page alone.
			if (i == guideImages.length - 1) {
				tvGuide.setVisibility(View.VISIBLE);
				tvGuide.setOnClickListener(new FadeOutClickListener(view));
			} else {
				tvGuide.setVisibility(View.GONE);
			}
			// 跳过直接进入
			guideSkip.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(GuideActivity.this, LoginActivity.class);
					startActivity(intent);
					finishWithoutAnimation();
				}
			});
			views.add(view);
		}
		ViewListPagerAdapter adapter = new ViewListPagerAdapter(views);
		viewPager.setAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		loadGuidePages();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The check avoids calling recycle on a bitmap that was never decoded or has already been
		// released.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}



	/**
	 * Enter-control handler that holds the page view it should fade out.
	 */
	class FadeOutClickListener implements View.OnClickListener {
		private View view;

		FadeOutClickListener(View view) {
			this.view = view;
		}

		@Override
		public void onClick(View v) {
			// An 800 ms alpha fade from fully opaque to invisible is started on the page.
			AnimationSet set = new AnimationSet(true);
			AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
			alphaAnimation.setDuration(800);
			set.addAnimation(alphaAnimation);
			view.startAnimation(set);
			// The page is hidden at once; the fade only covers the gap before the next screen
			// appears.
			view.setVisibility(View.GONE);

			// Waits 600 ms on a separate thread so the fade is visible, then opens LoginActivity
			// and closes this screen; if the sleep is interrupted, the exception is printed and no
			// navigation happens.
			new Thread() {
				@Override
				public void run() {
					try {
						Thread.sleep(600);
						Intent intent = new Intent(GuideActivity.this,

						LoginActivity.class);
						startActivity(intent);
						finishWithoutAnimation();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
	}

	@Override
	public String getPageName() {
		return "引导页";
	}
}
