/*
 * Shows recent chat conversations and shares one item, passed in the intent as shareInfo with a
 * type, into the conversation the user picks. initViews reads the extras and creates a
 * ConversationPresenter that reports back through this activity's ConversationView callbacks,
 * which fill the list. Tapping a row opens a preview dialog built for the share type, with the
 * peer id stored as the tag of its buttons; send then calls ImMessageUtil.shareToConversation and,
 * on success, opens the chat with that peer.
 */
package com.dalmetor.smart.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalmetor.R;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.comm.entity.share.ShareActionInfo;
import com.dalmetor.comm.entity.share.ShareGoodsInfo;
import com.dalmetor.comm.entity.share.ShareInfo;
import com.dalmetor.comm.entity.share.ShareSpecialInfo;
import com.dalmetor.util.DialogUtils;
import com.dalmetor.util.ImageLoader;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.lib.util.LogUtils;
import com.dalmetor.member.activity.SearchViewActivity;
import com.dalmetor.im.adapter.ContactAdapter;
import com.dalmetor.im.api.ImMessageUtil;
import com.dalmetor.chat.im.Conversation;
import com.dalmetor.chat.im.ConversationPresenter;
import com.dalmetor.chat.im.ConversationView;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;

/**
 * 分享内容到最近联系人
 * 
 */
public class IMMemberListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, ConversationView {

	private ConversationPresenter presenter; // 最近联系人列表
	SwipeRefreshLayout refreshLayout;
	ListView listView;// 最近联系人列表
	View emptyView;// 最近联系人列表为空提示
	ContactAdapter memberAdapter;
	/**
	 * 分享类型 0、1.商品分享 2.专题分享 3.活动分享 4.会员码分享
	 */
	private int shareType;
	/** 分享的内容 标题 图片等数据 */
	private ShareInfo shareInfo;

	View searchView;// 搜索框

	/**
	 * 获取最新的联系人列表
	 */
	private void initPresenter() {
		// The activity passes itself as the view, so loaded conversations arrive in
		// onConversationsLoaded.
		presenter = new ConversationPresenter(this);
		presenter.loadConversations();
	}

	/**
	 * Message updates belong to ConversationView but have no use on this screen.
	 */
	@Override
	public void onMessagesUpdated(List<TIMMessage> msgList) {
	}

	@Override
	public void onConversationsLoaded(List<Conversation> conversations) {
		// The first load creates and attaches the adapter; later loads, such as after a refresh,
		// swap the data into the same adapter.
		if (memberAdapter != null) {
			memberAdapter.setContacts(conversations);
			memberAdapter.notifyDataSetChanged();
		} else {
			memberAdapter = new ContactAdapter(this, conversations);
			listView.setAdapter(memberAdapter);
		}
	}

	void initViews() {
		listView = (ListView) findViewById(R.id.immember_list);
		emptyView = findViewById(R.id.list_empty);
		searchView = findViewById(R.id.immember_list_search);// 搜索
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.layout_refresh);
		// The ListView shows this view whenever it has no adapter or the adapter has no rows, so
		// it also appears before the first load.
		listView.setEmptyView(emptyView);
		listView.setOnItemClickListener(this);
		Intent intent = getIntent();
		shareInfo = (ShareInfo) intent.getSerializableExtra("shareInfo");
		// A missing type extra reads as 0, which showShareDialog treats as a goods share.
		shareType = intent.getIntExtra("type", 0);
		initPresenter();
		searchView.setOnClickListener(this);
		refreshLayout.setOnRefreshListener(this);
	}

	/**
	 * 展示分享弹出框
	 */
	public void showShareDialog(final String tag) {
		// Any shareType outside 0 to 4 leaves dialogView null, so no dialog is shown.
		View dialogView = null;
		// 0、1.商品分享 2.专题分享 3.活动分享 4.会员码分享
		if (shareType == 0 || shareType == 1) {
			dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_immember_goods, null, false);
			ImageView icon = (ImageView) dialogView.findViewById(R.id.item_immember_goods_icon);

			// Each field is set only when present, so a goods share with no price leaves the price
			// view as inflated.
			if (shareInfo != null && shareInfo instanceof ShareGoodsInfo) {
				ShareGoodsInfo goodsInfo = (ShareGoodsInfo) shareInfo;
				if (goodsInfo.getShareImgUrl() != null) {
					ImageLoader.loadUrl(this, shareInfo.getShareImgUrl(), icon);
				}
				if (goodsInfo.getSalePrice() != null) {
					TextView price = (TextView) dialogView.findViewById(R.id.item_immember_goods_price);
					price.setText("¥ " + goodsInfo.getSalePrice());
				}
				if (goodsInfo.getShareTitle() != null) {
					TextView title = (TextView) dialogView.findViewById(R.id.item_immember_goods_title);
					title.setText(goodsInfo.getShareTitle());
				}
			}
		} else if (shareType == 2) {
			dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_immember_special, null, false);
			ImageView icon = (ImageView) dialogView.findViewById(R.id.item_immember_special_icon);
			if (shareInfo != null) {
				ShareSpecialInfo specialInfo = (ShareSpecialInfo) shareInfo;
				if (specialInfo.getShareImgUrl() != null) {
					ImageLoader.loadUrl(this, shareInfo.getShareImgUrl(), icon);
				}
				if (specialInfo.getShareTitle() != null) {
					TextView goods = (TextView) dialogView.findViewById(R.id.item_message_special_title);
					goods.setText(specialInfo.getShareTitle());
				}
			}
		} else if (shareType == 3) {
			dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_immember_action, null, false);
			ImageView icon = (ImageView) dialogView.findViewById(R.id.item_immember_action_icon);
			if (shareInfo != null) {
				// An action share holding another ShareInfo type still gets the dialog, only with
				// the layout's own image and title.
				if (shareInfo instanceof ShareActionInfo) {
					ShareActionInfo actionInfo = (ShareActionInfo) shareInfo;
					if (actionInfo.getShareImgUrl() != null) {
						ImageLoader.loadUrl(this, shareInfo.getShareImgUrl(), icon);
					}
					if (actionInfo.getShareTitle() != null) {
						TextView goods = (TextView) dialogView.findViewById(R.id.item_message_action_title);
						goods.setText(actionInfo.getShareTitle());
					}
				}
			}
		} else if (shareType == 4) {
			dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_immember_membercode, null, false);
			ImageView icon = (ImageView) dialogView.findViewById(R.id.item_immember_memberCode_icon);
			ImageLoader.loadUrl(this, "file://" + shareInfo.getShareImgUrl(), icon);
		}
		if (dialogView != null) {
			View cancelBtn = dialogView.findViewById(R.id.item_immember_message_cancel);
			// The peer id travels as the tag on both buttons so onClick knows which conversation
			// to send to.
			cancelBtn.setTag(tag);
			cancelBtn.setOnClickListener(this);
			View sendBtn = dialogView.findViewById(R.id.item_immember_message_send);
			sendBtn.setTag(tag);
			sendBtn.setOnClickListener(this);
			// 展示对话框
			DialogUtils.showCenterDialog(this, dialogView, false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.immember_list_search: // 搜索
			Intent intent = new Intent(IMMemberListActivity.this, SearchViewActivity.class);
			// Search forwards the share details and type under the same extra names this screen
			// reads, plus flags for SearchViewActivity.
			intent.putExtra("isSendGoodsIM", true);
			intent.putExtra("shareInfo", shareInfo);// shareInfo
			intent.putExtra("type", shareType);// type
			intent.putExtra("EXTRA_SEARCH_TYPE", 1);
			startActivity(intent);
			break;
		case R.id.item_immember_message_cancel: // 取消
			DialogUtils.dismissDialog();
			break;
		case R.id.item_immember_message_send: { // 分享
			// The tag set in showShareDialog is the peer id.
			final String tag = (String) v.getTag();
			LogUtils.log("IMMemberListActivity", "-->>158 tag=" + tag);
			ImMessageUtil.shareToConversation(tag, shareInfo, shareType, IMMemberListActivity.this,
					new TIMValueCallBack<TIMMessage>() {

						@Override
						public void onSuccess(TIMMessage message) {
							DialogUtils.dismissDialog();
							Intent intent = new Intent(IMMemberListActivity.this, ChattingActivity.class);
							intent.putExtra("userId", tag);
							intent.putExtra("fromAction", "fromDefineMessage");
							IMMemberListActivity.this.startActivity(intent);
						}

						@Override
						public void onError(int code, String desc) {
							DialogUtils.dismissDialog();
							ToastUtils2.showCenterToast(IMMemberListActivity.this, desc);
						}
					});

		}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_immember_list);
		initViews();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only rows holding a Conversation open the dialog; any other item is ignored.
		Object obj = memberAdapter.getItem(position);
		if (obj instanceof Conversation) {
			Conversation conversation = ((Conversation) obj);
			String tag = conversation.getPeerId();
			showShareDialog(tag);
		}

	}

	@Override
	public void onRefresh() {
		// The spinner is cleared right after loadConversations returns, not when conversations
		// arrive in onConversationsLoaded.
		presenter.loadConversations();
		refreshLayout.setRefreshing(false);
	}

	@Override
	public String getPageName() {
		return "商品分享im/最近联系人列表";
	}

}
