/*
 * Drives two home-screen popups for an Activity: a drop-down menu of three fixed retail actions
 * and a dialog for picking one face from a grid. The drop-down's PopupWindow and PopupAdapter are
 * built on the first togglePopupMenu call and reused; later calls show the window when hidden and
 * dismiss it when showing. Showing dims the Activity window toward alpha 0.5 over 500 ms and each
 * dismissal fades it back to 1. Menu taps go through the MemberMenuManager singleton, which
 * bindMenuAtom feeds with menu data. The face dialog reports the chosen entry to the
 * FaceSelectListener set beforehand.
 */
package com.dalmetor.member.manager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.util.DensityUtils;
import com.dalmetor.util.DialogUtils;
import com.dalmetor.comm.entity.EntMenuAtom;
import com.dalmetor.adapter2.BindingHeaderAdapter;
import com.dalmetor.member.entity.SmartRetailsBean;
import com.dalmetor.member.entity.message.MsgFaceBindAtom;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomePopupManager {
	public PopupWindow popupWindow;
	/**
	 * Last window alpha written by the animator, so a new dim or fade starts from wherever the
	 * previous one stopped instead of jumping.
	 */
	private float scale = 1f;
	//人脸弹窗中是否有选中项
	private boolean faceSelected = false;
	private MemberMenuManager presenter;   //菜单操作的presenter
	private PopupAdapter adapter; //下拉列表popwindow的适配器对象

	//获取列表数据的方法
	public List<SmartRetailsBean> getRetailItems() {
		// A new list is built on each call; PopupAdapter calls this for every count, bind and tap,
		// and its click switch expects the ids 1, 2 and 3 given here.
		List<SmartRetailsBean> itemList = new ArrayList<>();
		SmartRetailsBean item1= new SmartRetailsBean(1,R.mipmap.ic_ckc1_icon03x,"查库存");
		SmartRetailsBean item2= new SmartRetailsBean(2,R.mipmap.ic_sd1_icon03x,"收单");
		SmartRetailsBean item3= new SmartRetailsBean(3,R.mipmap.ic_dgm1_icon03x,"导购码");
		itemList.add(item1);
		itemList.add(item2);
		itemList.add(item3);
		return itemList;
	}
	/**
	 * Animates the Activity window from the current scale back to opaque, then writes alpha 1
	 * again at the end so the window finishes fully opaque.
	 */
	private void fadeInWindow(final Activity context) {
		ValueAnimator valueAnimator=animateWindowAlpha(context,scale,1.0f);
		valueAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				WindowManager.LayoutParams lp = context.getWindow().getAttributes();
				lp.alpha = 1f;
				context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				context.getWindow().setAttributes(lp);
			}
		});
		valueAnimator.start();
	}

	/**
	 * Each frame sets the Activity window's alpha and records it in scale; the animator is
	 * returned unstarted so callers can add listeners before running it.
	 */
	private ValueAnimator animateWindowAlpha(final Activity context, float startValue, float endValue) {
		ValueAnimator valueAnimator = ValueAnimator.ofFloat(startValue, endValue);
		valueAnimator.setDuration(500);
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float alpha = (float) animation.getAnimatedValue();
				scale = alpha;
				WindowManager.LayoutParams lp = context.getWindow().getAttributes();
				lp.alpha = alpha;
				context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				context.getWindow().setAttributes(lp);
			}
		});
		return valueAnimator;
	}

	private void dimWindow(Activity context) {
		ValueAnimator valueAnimator=animateWindowAlpha(context,scale,0.5f);
		valueAnimator.start();
	}

	//弹窗监听事件
	public interface FaceSelectListener {
		void onFaceSelected(MsgFaceBindAtom.CustomFaces cfs);

	}
	/**
	 * May stay null; a confirm then just closes the dialog.
	 */
	private  FaceSelectListener listener;
	public void  setFaceListener(FaceSelectListener  faceListener){
		this.listener=faceListener;
	}

	//绑定菜单数据
	public void bindMenuAtom(EntMenuAtom value) {
		// Stores the menu data on the shared MemberMenuManager instance that the drop-down's item
		// taps use later.
		presenter = MemberMenuManager.getInstance();
		presenter.setMenuAtom(value);
	}



	/**
	 * Kept across showFaceBindDialog calls; later calls pass the new list to the existing adapter
	 * with setNewData instead of building another.
	 */
	private BindingHeaderAdapter faceAdapter=null;

	public void showFaceBindDialog(final Context context, final List<MsgFaceBindAtom.CustomFaces> cfs) {
		// Clears state from any earlier dialog: no selection, confirm button in its inactive
		// style, and every entry's choose flag reset below.
		faceSelected = false;

		View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_member_face_bingding, null, false);
		RecyclerView mRecyclerView = (RecyclerView) dialogView.findViewById(R.id.mRecyclerView);
		LinearLayout mFace_dialog_cancel_topright = (LinearLayout) dialogView.findViewById(R.id.mFace_dialog_cancel_topright);
		TextView mFace_tv_cancel= (TextView) dialogView.findViewById(R.id.mFace_tv_cancel);
		final TextView mFace_tv_sure= (TextView)dialogView.findViewById(R.id.mFace_tv_sure);
		mFace_tv_sure.setBackgroundResource(faceSelected?R.drawable.dr_home_face_btn:R.drawable.dr_home_face_btn_cancel);
		for(MsgFaceBindAtom.CustomFaces element : cfs){
			element.setChoose(false);
		}
		DialogUtils.showWideDialog(context, dialogView, true);
		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A confirm with nothing selected returns before dismissDialog and leaves the
				// dialog open; every other click, including both cancel views which match no case,
				// closes it.
				switch (v.getId()) {
					case R.id.mFace_tv_sure:  //确认
						if (!faceSelected) {
							//未选中时不关闭弹窗
							return;
						}
						// The tag holds the face from the last item tap; if it is missing or of
						// another type the dialog still closes but no callback runs.
						if( v.getTag()==null || !(v.getTag()instanceof MsgFaceBindAtom.CustomFaces))
						{
							break;
						}
						MsgFaceBindAtom.CustomFaces  selectCustoms=(MsgFaceBindAtom.CustomFaces) v.getTag();
						if(listener!=null){
							listener.onFaceSelected(selectCustoms);
						}
						break;

				}
				DialogUtils.dismissDialog();
			}
		};
		mFace_dialog_cancel_topright.setOnClickListener(clickListener);
		mFace_tv_cancel.setOnClickListener(clickListener);
		mFace_tv_sure.setOnClickListener(clickListener);
		mRecyclerView.setLayoutManager(new GridLayoutManager(context, 5));

		// 设置适配器

		if(faceAdapter ==null)
		{
			faceAdapter = new BindingHeaderAdapter(context, cfs);
		}else{
			faceAdapter.setNewData(cfs);
		}
		mRecyclerView.setAdapter(faceAdapter);
		faceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				//更新被选中的
				for (int i = 0; i < cfs.size(); i++) {
					// Clearing all other entries keeps the choice single: tapping a new face
					// selects only it, tapping the chosen face again clears it.
					if (i != position) {
						cfs.get(i).setChoose(false);
					}
				}
				// faceSelected takes the new state before the flag flips: an unchosen item gives
				// true, a chosen one false.
				faceSelected = !cfs.get(position).isChoose();
				cfs.get(position).setChoose(!cfs.get(position).isChoose());
				mFace_tv_sure.setBackgroundResource(faceSelected?R.drawable.dr_home_face_btn:R.drawable.dr_home_face_btn_cancel);
				mFace_tv_sure.setTextColor(faceSelected?context.getResources().getColor(R.color.white):context.getResources().getColor(R.color.gray_white_line));
				if(cfs.size()==position)
				{
					return;
				}
				// The confirm button carries the tapped face even when that tap cleared it;
				// confirm then relies on faceSelected to refuse.
				mFace_tv_sure.setTag(cfs.get(position));
				faceAdapter.notifyDataSetChanged();
			}
		});
	}
	//显示下拉列表弹窗
	public void togglePopupMenu(final Activity activity, LinearLayout layout) {
		if (popupWindow == null) { // 第一次点击
			View contentView = LayoutInflater.from(activity).inflate(
					R.layout.popwindow_home_list, null);
			// 设置弹窗宽度和高度
			popupWindow = new PopupWindow(contentView, DensityUtils.dp2px(activity,170.0f),
					LinearLayout.LayoutParams.WRAP_CONTENT);
			scale = 1.0f;
			popupWindow.setTouchable(true);
			popupWindow.setFocusable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOutsideTouchable(true);
			// 显示popupWindow弹窗
			if (!popupWindow.isShowing()) {
				// A window just built is never showing, so the first call always dims the Activity
				// and drops the menu at offset (-10, 30) from layout.
				dimWindow(activity);
				popupWindow.showAsDropDown(layout, -10, 30, Gravity.NO_GRAVITY);
			} else {
				popupWindow.dismiss();
			}
			RecyclerView recyclerView = (RecyclerView)contentView.findViewById(R.id.mPPRecyclerView);
			popupWindow.update();
			// Each dismissal, by a later toggle or an outside touch, restores the Activity's alpha
			// through fadeInWindow.
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					fadeInWindow(activity);
				}
			});

			if(adapter == null){
				adapter = new PopupAdapter(activity);
				recyclerView.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
				recyclerView.setLayoutManager(new LinearLayoutManager(activity));
				recyclerView.setAdapter(adapter);
			}else{
				//通知适配器更新数据
				adapter.notifyDataSetChanged();
			}
		} else {
			if (!popupWindow.isShowing()) {
				dimWindow(activity);
				popupWindow.showAsDropDown(layout, -10, 30, Gravity.NO_GRAVITY);
			} else {
				popupWindow.dismiss();
			}
		}
	}
	//下拉列表适配器
	public class PopupAdapter extends RecyclerView.Adapter<PopupAdapter.PopupViewHolder>{
		private Context context;

		public PopupAdapter(Context context){
			this.context = context;
		}

		@Override
		public PopupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Inflating with a null parent drops the item layout's own root layout params, which
			// is why bind sets MATCH_PARENT by WRAP_CONTENT params itself.
			return new PopupViewHolder(LayoutInflater.from(context).inflate(R.layout.pop3_item, null));
		}

		@Override
		public void onBindViewHolder(PopupViewHolder holder, int position) {
			holder.bind(position);
		}

		@Override
		public int getItemCount() {
			return getRetailItems().size();
		}

		class PopupViewHolder extends RecyclerView.ViewHolder{
			ImageView icon;
			TextView title;
			View itemView;
			public PopupViewHolder(View itemView) {
				super(itemView);
				this.itemView = itemView;
				icon =  (ImageView) itemView.findViewById(R.id.iv_item);
				title =  (TextView) itemView.findViewById(R.id.tv_item);
			}
			public void bind(final int position){
				icon.setImageResource(getRetailItems().get(position).getType());
				title.setText(getRetailItems().get(position).getTitle());
				// New params on each bind keep the extra top margin on position 0 only; a recycled
				// view would otherwise keep it.
				LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.WRAP_CONTENT);
				if (position == 0) {
					//距离第一条距离顶部10dp
					lParams.topMargin = DensityUtils.dp2px(context, 10.0f);
				}
				itemView.setLayoutParams(lParams);
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(presenter==null)
							presenter = MemberMenuManager.getInstance();
						int menuType = getRetailItems().get(position).getsId();
						// Ids come from getRetailItems; 1, 2 and 3 map to the three presenter
						// calls below and any other id does nothing.
						switch (menuType) {
							case 1:
								presenter.openScanner(context);
								break;
							case 2:
								presenter.openShopCartForTypeZero(context);
								break;
							case 3:
								presenter.openWechatQrCode(context);
								break;
						}
					}
				});
			}
		}
	}


}
