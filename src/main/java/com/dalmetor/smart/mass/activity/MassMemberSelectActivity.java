/*
 * Lets a staff member pick which members receive a mass send and then hands the choice to the next
 * screen. A two-page ViewPager holds a marketing fragment (page 0) and a member-list fragment in
 * select mode (page 1). On create, the activity binds views, builds both pages and starts a paged
 * member download. Each downloaded page is saved to the local database, and the list fragment is
 * reloaded from it. The chosen set arrives through onEvent 102 and is stored in selectedMembers.
 * The send actions put that set into the MemberDtoSelect singleton before starting MassActivity,
 * GoodsSelectActivity or ActionActivity.
 */
package com.dalmetor.smart.mass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dalmetor.R;
import com.dalmetor.util.ApiUrls;
import com.dalmetor.util.DensityUtils;
import com.dalmetor.util.DensityUtils;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.net.LocalDbHelper;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.comm.entity.MemberDto;
import com.dalmetor.comm.entity.MemberResult;
import com.dalmetor.adapter2.FragmentListPagerAdapter;
import com.dalmetor.member.claim.MyMemberFragment;
import com.dalmetor.member.claim.MembersSaleFragment;
import com.dalmetor.lib.util.PreferenceUtils;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.core.callback.GetRequest;
import com.dalmetor.lib.core.callback.RequestFactory;
import com.google.gson.reflect.TypeToken;
import com.dalmetor.lib.entity.Pagination;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.member.entity.MemberDB;
import com.dalmetor.smart.action.activity.ActionActivity;
import com.dalmetor.smart.im.activity.GoodsSelectActivity;
import com.dalmetor.smart.im.entity.MemberDtoSelect;
import com.yanzhenjie.nohttp.rest.Response;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MassMemberSelectActivity extends BaseActivity implements View.OnClickListener {

	EditText keywordEdit;
	ImageView searchImage, checkImage;
	TextView selectAllText;
	TextView submitView;
	TextView unreadText;// 已选数量
	LinearLayout bottomSendLayout;// 发送栏
	ViewPager viewPager;
	LinearLayout tag1Layout, tag2Layout;
	TextView tag1Text, tag2Text;
	View tag1Indicator, tag2Indicator;
	CardView sendMessageCard,sendGoodsCard,sendActivityCard;//发送功能
	/**
	 * One-based page index for the member download. It is only ever incremented, by onSuccess3,
	 * while it is below the server's total page count.
	 */
	private int pageNum = 1;
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private FragmentListPagerAdapter pagerAdapter = null;
	MembersSaleFragment memberFragment;
	MyMemberFragment memberListFragment;
	/**
	 * Latest selection delivered by event 102. It stays null until the first such event, and every
	 * send action checks it for at least one member.
	 */
	Set<MemberDB> selectedMembers;
	/**
	 * Preference value cast to boolean. loadMembers re-reads it on each call, and onSuccess3 uses
	 * it to pick how to handle the response.
	 */
	private Object firstImportSign;
	LocalStorage session;
	/**
	 * Created in initTabs and reused by both tab-switch methods, which change only its bottom
	 * margin.
	 */
	private RelativeLayout.LayoutParams layoutParams;
	String staffId;
	/**
	 * Stays -1 until initPages reads the "intoType" extra, which defaults to 0 when absent. It is
	 * forwarded to every screen this activity starts.
	 */
	public int intoType = -1;

	/**
	 * Builds a GET with request code 2, so its response is handled by case 2 of onSuccess3.
	 * Preference keys are staffId plus a suffix, so the import flag and timestamp are kept per
	 * staff member.
	 */
	private void loadMembers() {
		String brandId = session.getItem("brandId");
		String storeId = session.getItem("storageId");
		String appkey = session.getItem("appkey");
		firstImportSign = PreferenceUtils.get(this,
				staffId + "is_member_first_import_sign", true);
		GetRequest request = RequestFactory.create(this,
				ApiUrls.staffCustomPagePath,
				2);
		request.addParam("brandId", brandId);
		request.addParam("storeId", storeId);
		request.addParam("staffId", staffId);
		// The flag is read fresh from preferences on every call. If it was never stored it
		// defaults to true, which leads to the full paged import. Only a stored false selects the
		// incremental branch.
		if (firstImportSign != null && !(boolean) firstImportSign) {
			Object increment = PreferenceUtils.get(this,
					staffId + "member_increment", null);
			// An incremental request sends the timestamp that onSuccess3 stored after the last
			// completed sync.
			if (increment != null) {
				request.addParam("increment", increment);
				request.addParam("pageSize", 100);
				request.setShowProgress(false);
				request.setCancelable(true);
				request.addParam("pageNum", pageNum);
			}
		} else {
			// A full import requests 100 members per page, starting from the current pageNum.
			request.addParam("pageSize", 100);
			request.setShowProgress(false);
			request.setCancelable(true);
			request.addParam("pageNum", pageNum);
		}
		request.execute(this, appkey);
	}

	/**
	 * Sets the header to match page 0. Select-all and submit are INVISIBLE, so they keep their
	 * layout space, and the send bar is GONE.
	 */
	private void initTabs() {
		tag1Text.setText("会员营销");
		tag2Text.setText("会员列表");
		tag1Indicator.setVisibility(View.VISIBLE);
		tag2Indicator.setVisibility(View.GONE);
		tag1Text.setTextColor(getResources().getColor(R.color.themeClr));
		tag2Text.setTextColor(getResources().getColor(R.color.titleClr));
		selectAllText.setVisibility(View.INVISIBLE);
		submitView.setVisibility(View.INVISIBLE);
		bottomSendLayout.setVisibility(View.GONE);
		layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
	}

	/**
	 * Must run after setContentView and before initPages, because everything later uses these
	 * fields without null checks.
	 */
	private void bindViews() {
		keywordEdit = (EditText) findViewById(R.id.massMemberSelect_keywrod);
		searchImage = (ImageView) findViewById(R.id.massMemberSelect_searchImg);
		unreadText = (TextView) findViewById(R.id.txt_unread);
		selectAllText = (TextView) findViewById(R.id.massMemberSelect_selectAll);
		submitView = (TextView) findViewById(R.id.massMemberSelect_submit);
		bottomSendLayout = (LinearLayout) findViewById(R.id.mbottomSend);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		tag1Layout = (LinearLayout) findViewById(R.id.tag1);
		tag2Layout = (LinearLayout) findViewById(R.id.tag2);
		tag1Text = (TextView) findViewById(R.id.tag_txt1);
		tag2Text = (TextView) findViewById(R.id.tag_txt2);
		tag1Indicator = findViewById(R.id.tag_view1);
		tag2Indicator = findViewById(R.id.tag_view2);
		checkImage = (ImageView) findViewById(R.id.member_checkImg);
		sendMessageCard = (CardView) findViewById(R.id.mMember_sendMessage);
		sendGoodsCard = (CardView) findViewById(R.id.mMember_sendGoods);
		sendActivityCard = (CardView) findViewById(R.id.mMember_sendActivity);
		selectAllText.setOnClickListener(this);
		submitView.setOnClickListener(this);
		tag1Layout.setOnClickListener(this);
		tag2Layout.setOnClickListener(this);
		checkImage.setOnClickListener(this);
		sendMessageCard.setOnClickListener(this);
		sendGoodsCard.setOnClickListener(this);
		sendActivityCard.setOnClickListener(this);
	}

	/**
	 * Shows the send bar and gives the pager a 50dp bottom margin, so the bar does not cover the
	 * list's last rows.
	 */
	private void showMemberListTab() {
		viewPager.setCurrentItem(1);
		tag1Indicator.setVisibility(View.GONE);
		tag2Indicator.setVisibility(View.VISIBLE);
		tag1Text.setTextColor(getResources().getColor(R.color.titleClr));
		tag2Text.setTextColor(getResources().getColor(R.color.themeClr));
		bottomSendLayout.setVisibility(View.VISIBLE);
		layoutParams.bottomMargin = DensityUtils.dip2px(this, 50);// 单位是像素
		viewPager.setLayoutParams(layoutParams);
	}

	/**
	 * Reverses showMemberListTab: hides the send bar and drops the pager's bottom margin to zero.
	 */
	private void showMarketingTab() {
		viewPager.setCurrentItem(0);
		tag1Indicator.setVisibility(View.VISIBLE);
		tag2Indicator.setVisibility(View.GONE);
		tag1Text.setTextColor(getResources().getColor(R.color.themeClr));
		tag2Text.setTextColor(getResources().getColor(R.color.titleClr));
		bottomSendLayout.setVisibility(View.GONE);
		layoutParams.bottomMargin = 0;
		viewPager.setLayoutParams(layoutParams);
	}

	/**
	 * Tab clicks and swipes both end in the same two show methods, so the header stays in sync
	 * however the page changes.
	 */
	private void bindListeners() {
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				// Only indexes 0 and 1 occur, because initPages adds exactly two fragments.
				switch (arg0) {
					case 0:
						showMarketingTab();
						break;
					case 1:
						showMemberListTab();
						break;
				}
			}
		});

		keywordEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every edit passes the whole current text to the list fragment, so clearing the
				// field searches with an empty string.
				memberListFragment.searchMembers(s.toString());
			}
		});
		keywordEdit.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching the field switches to the editing layout: 30dp left padding and the
				// search icon 10dp from the left. It returns false so the EditText still gets the
				// touch for focus and cursor.
				keywordEdit.setPadding(
						DensityUtils.dp2px(MassMemberSelectActivity.this, 30),
						DensityUtils.dp2px(MassMemberSelectActivity.this, 6),
						DensityUtils.dp2px(MassMemberSelectActivity.this, 16),
						DensityUtils.dp2px(MassMemberSelectActivity.this, 6));
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(
						DensityUtils.dp2px(MassMemberSelectActivity.this, 10), 0,
						0, 0);
				params.addRule(RelativeLayout.CENTER_VERTICAL);
				searchImage.setLayoutParams(params);
				return false;
			}
		});
		keywordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// When focus is lost, restores the resting layout (130dp padding, icon at 110dp),
				// whatever text is present. Gaining focus is handled by the touch listener above.
				if (!hasFocus) {
					keywordEdit.setPadding(
							DensityUtils.dp2px(MassMemberSelectActivity.this, 130),
							DensityUtils.dp2px(MassMemberSelectActivity.this, 6),
							DensityUtils.dp2px(MassMemberSelectActivity.this, 16),
							DensityUtils.dp2px(MassMemberSelectActivity.this, 6));
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					params.setMargins(
							DensityUtils.dp2px(MassMemberSelectActivity.this, 110),
							0, 0, 0);
					params.addRule(RelativeLayout.CENTER_VERTICAL);
					searchImage.setLayoutParams(params);
				}
			}
		});
	}

	/**
	 * Event 102 carries the selected Set<MemberDB>, and event 104 carries a Boolean that enables
	 * or disables select-all. Any other id goes to BaseActivity.
	 */
	@Override
	public void onEvent(int eventId, Object data) {
		switch (eventId) {
			case 102:
				selectedMembers = (Set<MemberDB>) data;// 选中的会员
				if (selectedMembers != null && selectedMembers.size() > 0) {
					unreadText.setVisibility(View.VISIBLE);
					// The badge shows the exact count up to 999. For example, 999 shows "999" and
					// 1000 shows "...".
					if(selectedMembers.size()>999){
						unreadText.setText("...");
					}else{
						unreadText.setText(selectedMembers.size() + "");
					}
					// When every member in the fragment is selected, the label becomes "取消" and
					// the check icon is set, so the next press clears the selection.
					if (selectedMembers.size() == memberListFragment.getMemberCount()) {
						selectAllText.setText("取消");
						checkImage.setSelected(true);
					}else{
						selectAllText.setText("全部");
						checkImage.setSelected(false);
					}
					submitView.setEnabled(true);
				} else {
					// With nothing selected, select-all stays usable only if the list has members
					// to select.
					if (memberListFragment.getMemberCount() > 0) {
						selectAllText.setEnabled(true);
					} else {
						selectAllText.setEnabled(false);
					}
					unreadText.setVisibility(View.GONE);
					selectAllText.setText("全部");
					submitView.setEnabled(false);
					checkImage.setSelected(false);
				}
				break;
			case 104:
				// data is unboxed directly, so event 104 must carry a non-null Boolean.
				if ((boolean) data) {
					selectAllText.setEnabled(true);
				} else {
					selectAllText.setEnabled(false);
				}
				break;
			default:
				super.onEvent(eventId, data);
				break;
		}
	}

	/**
	 * Order matters here: the session must exist before staffId is read, and fragment insertion
	 * order fixes page 0 as marketing and page 1 as the list. The list fragment gets isSelect=true
	 * and this activity as its result callback.
	 */
	public void initPages() {
		session = new LocalStorage(this);
		staffId = session.getItem("staffId");
		intoType = getIntent().getIntExtra("intoType", 0);
		memberListFragment = new MyMemberFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isSelect", true);
		memberListFragment.setArguments(bundle);
		memberListFragment.setResultCallback(this);
		memberFragment = new MembersSaleFragment();
		memberFragment.setIntoType(intoType);
		fragments.add(memberFragment);
		fragments.add(memberListFragment);
		pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		bindListeners();
		loadMembers();
		initTabs();
	}

	@Override
	public void onSuccess3(int what, Response response) {
		super.onSuccess3(what, response);
		switch (what) {
			case 2:
				ResultDto<MemberResult> resultDto = JsonUtil.getInstance().fromJson(
						(String) response.get(), new TypeToken<ResultDto<MemberResult>>() {
						}.getType());
				// Incremental sync saves each non-empty page and reloads the list right away. It
				// keeps requesting pages while pageNum is below totalPage. For example, with
				// totalPage 3, pages 1, 2 and 3 are fetched, and the timestamp is saved after page
				// 3. An empty page saves nothing and leaves the timestamp unchanged.
				if (firstImportSign != null && !(boolean) firstImportSign) {
					if (resultDto != null) {
						MemberResult memberResult = resultDto.getResultObject();
						if (memberResult != null
								&& memberResult.getResults() != null
								&& memberResult.getResults().size() > 0) {
							List<MemberDto> memberDtos = resultDto
							.getResultObject().getResults();
							if (memberDtos != null) {
								LocalDbHelper.saveMembers(this, memberDtos,
										staffId);
								// getView() is non-null only after the fragment has created its
								// views. Before that, the reload is skipped.
								if(memberListFragment != null && memberListFragment.getView() != null){
									memberListFragment.reloadMembers();
								}
							}
							Pagination pagination = memberResult.getPagination();
							if (pagination != null
									&& pageNum < pagination.getTotalPage()) {
								pageNum++;
								loadMembers();
							} else {
								PreferenceUtils.put(this,
										staffId + "member_increment",
										StringUtils.getCurrentTime());
							}
						}
					}
				} else {
					// Full import saves every page but reloads the list only after the last page.
					// It also stores false under the first-import key, so later loadMembers calls
					// take the incremental branch.
					if (resultDto != null) {
						MemberResult memberResult = resultDto.getResultObject();
						if (memberResult != null
								&& memberResult.getResults() != null
								&& memberResult.getResults().size() > 0) {
							// staffId is refilled from the session when empty, because it is both
							// the owner passed to saveMembers and the prefix of the preference
							// keys.
							if (StringUtils.isEmpty(staffId)) {
								staffId = session.getItem("staffId");
							}
							LocalDbHelper.saveMembers(this, memberResult.getResults(), staffId);
							Pagination pagination = memberResult.getPagination();
							if (pagination != null
									&& pageNum < pagination.getTotalPage()) {
								pageNum++;
								loadMembers();
							} else {
								PreferenceUtils.put(this,
										staffId + "member_increment",
										StringUtils.getCurrentTime());
								PreferenceUtils.put(this,
										staffId + "is_member_first_import_sign",
										false);
								if(memberListFragment != null && memberListFragment.getView() != null){
									memberListFragment.reloadMembers();
								}
							}
						} else {
							// An empty first response still ends the first import. It records the
							// timestamp and clears the flag, so later loads are incremental.
							PreferenceUtils.put(this,
									staffId + "member_increment",
									StringUtils.getCurrentTime());
							PreferenceUtils.put(this,
									staffId + "is_member_first_import_sign",
									false);
						}
					}
				}
				break;
			default:
				break;
		}
	}
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.massMemberSelect_selectAll:
				// Select-all uses its own label text as its state: "全部" means select everything,
				// and any other text means clear.
				if(selectAllText.getText().toString().equals("全部")){
					memberListFragment.setSelectMode(true);
					selectAllText.setText("取消");
					checkImage.setSelected(true);
				}else{
					memberListFragment.setSelectMode(false);
					selectAllText.setText("全部");
					checkImage.setSelected(false);
				}
				break;
			case R.id.massMemberSelect_submit:// 确定会员列表
				// Submit passes the selection through the MemberDtoSelect singleton, not the
				// intent, and then finishes. The send-message card below does the same but leaves
				// this activity on the back stack.
				if (selectedMembers != null && selectedMembers.size() >= 1) {
					Log.d("TIME","TIME1=====>"+System.currentTimeMillis());
					MemberDtoSelect.instance().setMemberDataList(selectedMembers);
					intent = new Intent(this, MassActivity.class);
					intent.putExtra("into_type", intoType);
					startActivity(intent);
					finish();
				} else {
					ToastUtils2.showCenterToast(this, "请选择群发对象");
				}
				break;
			case R.id.tag1:
				showMarketingTab();
				break;
			case R.id.tag2:
				showMemberListTab();
				break;
			case R.id.mMember_sendMessage:
				if (selectedMembers != null && selectedMembers.size() >= 1) {
					MemberDtoSelect.instance().setMemberDataList(selectedMembers);
					intent = new Intent(this, MassActivity.class);
					intent.putExtra("into_type", intoType);
					startActivity(intent);
				} else {
					ToastUtils2.showCenterToast(this, "请选择群发对象");
				}
				break;
			case R.id.mMember_sendGoods:
				// The selection again travels through MemberDtoSelect. The intent carries only the
				// mode flags and intoType.
				if (selectedMembers != null && selectedMembers.size() >= 1) {
					intent = new Intent(this, GoodsSelectActivity.class);
					intent.putExtra(GoodsSelectActivity.FROM_TYPE_KEY, 0);
					intent.putExtra(GoodsSelectActivity.MEMBER_KEY, 527);
					intent.putExtra(GoodsSelectActivity.INTO_TYPE_KEY, intoType);
					MemberDtoSelect.instance().setMemberDataList(selectedMembers);
					startActivity(intent);
				} else {
					ToastUtils2.showCenterToast(this, "请选择群发对象");
				}
				break;
			case R.id.mMember_sendActivity:
				if (selectedMembers != null && selectedMembers.size() >= 1) {
					// Opens ActionActivity in select mode, with the selection in MemberDtoSelect,
					// as the goods path does.
					intent = new Intent(this, ActionActivity.class);
					intent.putExtra(ActionActivity.EXTRA_OPERATE_TYPE, ActionActivity.MODE_SELECT);
					intent.putExtra(ActionActivity.EXTRA_HAVE_MEMBER, 527);
					intent.putExtra(ActionActivity.EXTRA_INTO_TYPE, intoType);
					MemberDtoSelect.instance().setMemberDataList(selectedMembers);
					startActivity(intent);
				} else {
					ToastUtils2.showCenterToast(this, "请选择群发对象");
				}
				break;
			case R.id.member_checkImg:// 全选会员列表
				// The check icon toggles on its own selected state and does not touch the label.
				// The next 102 event resets the label from the new selection.
				if(checkImage.isSelected()){
					memberListFragment.setSelectMode(false);
					checkImage.setSelected(false);
				}else{
					memberListFragment.setSelectMode(true);
					checkImage.setSelected(true);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * setContentView must come before bindViews, and bindViews before initPages, because each step
	 * uses what the previous one set up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mass_memberselect);
		bindViews();
		initPages();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().unregister(this);
	}
	@Override
	public String getPageName() {
		return "群发会员选择";
	}
}
