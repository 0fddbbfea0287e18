/*
 * A member search screen for staff: it finds members either by mobile number, through a paged
 * remote query, or by name, through a local database lookup, and lists them. Both paths fill
 * customList, which backs SearchResultAdapter, and both put a blank entry at index 0 that the
 * adapter draws as a hidden header row. Remote pages come back through onSuccess3 with request tag
 * 2, and the scroll listener asks for further pages while hasMore is set. Tapping a row either
 * opens the customer detail web page, handing the member id over through sessionStore, or, when
 * the screen was started with isSendGoodsIM, shows a share dialog whose send button posts the
 * share into the member's conversation. onCreate must run initViews before anything else, because
 * every handler reads the views and sessionStore that it sets up.
 */
package com.dalmetor.member.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.net.ApiRequests;
import com.dalmetor.net.LocalDbHelper;
import com.dalmetor.common.http.ResponseHandler;
import com.dalmetor.util.ActivityUtil;
import com.dalmetor.util.ApiUrls;
import com.dalmetor.util.DialogUtils;
import com.dalmetor.util.ImageLoader;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.activity.LoginActivity;
import com.dalmetor.comm.activity.NormalActivity;
import com.dalmetor.comm.application.DJApplication;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.comm.entity.CustomAtom;
import com.dalmetor.comm.entity.CustomDto;
import com.dalmetor.comm.entity.share.ShareActionInfo;
import com.dalmetor.comm.entity.share.ShareGoodsInfo;
import com.dalmetor.comm.entity.share.ShareInfo;
import com.dalmetor.comm.entity.share.ShareSpecialInfo;
import com.dalmetor.comm.view.CircleImageView;
import com.dalmetor.comm.view.SearchNoticeView;
import com.dalmetor.customer.request.CustomerApi;
import com.dalmetor.im.api.ImMessageUtil;
import com.dalmetor.lib.util.AppConfig;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.LogUtils;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.core.callback.GetRequest;
import com.dalmetor.lib.core.callback.RequestCallback;
import com.dalmetor.lib.core.callback.RequestFactory;
import com.dalmetor.lib.entity.Pagination;
import com.dalmetor.lib.entity.PaginationResult;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.member.entity.MemberDB;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点此搜索Acitvity
 */
public class SearchViewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Backs the adapter directly. When it is not empty, index 0 holds a blank header entry, so the
     * real members start at index 1. The remote search, name search, paging and reset paths all
     * change it.
     */
    private List<CustomDto> customList = new ArrayList<CustomDto>();
    /**
     * Last remote search term. Only startSearch sets it, and bindName also uses it to highlight
     * matches in each row.
     */
    private String keyword = "";
    /**
     * Next page to request. startSearch resets it to 1, and onSuccess3 raises it while pages
     * remain.
     */
    private int pageNo = 1;
    /**
     * Comes from the EXTRA_SEARCH_TYPE intent extra and is sent as a string to the remote query. A
     * value of 2 also enables the claim button on unclaimed rows.
     */
    private int searchType = 0;

    EditText searchInput;
    ListView resultList;
    ImageView searchIcon;
    ImageView deleteIcon;
    RelativeLayout emptyLayout;
    BaseAdapter adapter;
    /**
     * Set while further remote pages exist. It gates loadNextPage from the scroll listener;
     * fetchResults clears it before each request, and onSuccess3 sets it again.
     */
    private boolean hasMore = false;
    /**
     * loadNextPage reads it to skip a fetch, and bindName reads it to choose the shorter row text.
     * startSearch resets it to false.
     */
    private boolean isLoading = false;
    /**
     * Created in initViews. It supplies the brand, store and staff ids and the appkey for
     * requests, and receives the member id before the detail page opens.
     */
    private LocalStorage sessionStore;
    /**
     * Intent extra, default 1. Only getEmptyMessage reads it.
     */
    private int belong = 1;

    TextView mobileSearchTab;
    TextView nameSearchTab;
    TextView confirmButton;
    /**
     * From the isSendGoodsIM extra. When true, a row tap opens the share dialog instead of the
     * customer detail page.
     */
    private boolean sendGoodsIm = false;
    private int searchMode = 0;//0手机搜索 1 姓名搜索

    /**
     * Read from the launching intent in showShareDialog and kept here so the send button handler
     * in onClick can pass it on.
     */
    private ShareInfo shareInfo;//分享对象
    private int shareType;//分享对象的类型

    /**
     * 标识会员导购关系
     */
    private void markGuideStatus(final int position, final String customId) {
        // Claims the member for the current staff. It sends a GET request with the session's
        // brand, store and staff ids and the member id, tagged 1. On a success status it marks the
        // entry at position in customList as guided and refreshes, so bindClaim then hides the
        // claim button. position is the adapter position, which indexes customList directly,
        // header row included.
        final String brandId = sessionStore.getItem("brandId");
        final String storageId = sessionStore.getItem("storageId");
        final String staffId = sessionStore.getItem("staffId");
        final String appkey = sessionStore.getItem("appkey");
        GetRequest getRequest = RequestFactory.newGetRequest(this, ApiUrls.claimCustomPath, 1).addParam("brandId", brandId).addParam("storageId", storageId).addParam("staffId", staffId).addParam("customId", customId);
        // The request cannot be cancelled and shows a loading indicator, which blocks further taps
        // until the claim finishes.
        getRequest.setCancelable(false);
        getRequest.setShowLoading(true);
        getRequest.execute(new RequestCallback() {
            @Override
            public void logRequest(String tag, String message, Map params, Response response) {
                ResponseHandler.logRequest(tag, message, params, response, SearchViewActivity.this);
            }

            @Override
            public void onResponseCode(int responseCode, Response response) {
                // Handles a response that is not a success by parsing it as a ResultDto.
                // loginfailure starts a re-login, kickout shows the kick-out dialog with the
                // server message, and any other code toasts that message. If parsing fails, a
                // fixed message is toasted.
                try {
                    ResultDto<Object> resultDto = JsonUtil.getInstance().fromJson(response.get().toString(), ResultDto.class);
                    String resultCode = resultDto.getResultCode();
                    String errMsg = resultDto.getExceptionMessage();
                    if ("loginfailure".equals(resultCode)) {//会话过期-需要重新登录。
                        // Skips the action when the login screen is already on top, so repeated
                        // failing responses do not open it again.
                        if (!ActivityUtil.isActivityOnTop(SearchViewActivity.this, LoginActivity.class.getName())) {
                            DJApplication.instance.reLogin(SearchViewActivity.this);
                        }
                    } else if ("kickout".equals(resultCode)) {//被踢下线
                        if (!ActivityUtil.isActivityOnTop(SearchViewActivity.this, LoginActivity.class.getName())) {
                            DJApplication.instance.showKickoutDialog(SearchViewActivity.this, errMsg);
                        }
                    } else {
                        ToastUtils2.showCenterToast(SearchViewActivity.this, errMsg);
                    }
                } catch (Exception e) {
                    ToastUtils2.showCenterToast(SearchViewActivity.this, "数据格式出错，请联系店加进行反馈");
                }

            }

            @Override
            public void onSuccess3(int what, Response response) {
                if (what == 1) {
                    // Stops if the screen is closing, so no toast or adapter update reaches a
                    // finishing activity.
                    if (isFinishing()) {
                        return;
                    }
                    try {
                        // The body is read as raw JSON here rather than as a ResultDto. Only a
                        // status of "success" updates the row; otherwise the exceptionMessage
                        // field is shown.
                        JSONObject jsonObject = new JSONObject((String) response.get());
                        String status = jsonObject.getString("status");
                        if (status != null && status.equals("success")) {
                            ToastUtils2.showCenterToast(SearchViewActivity.this, "");
                            customList.get(position).getCustomAtom().setHasGuideStatus(true);
                            refreshAdapter();
                        } else {
                            ToastUtils2.showCenterToast(SearchViewActivity.this, jsonObject.getString("exceptionMessage"));
                        }
                    } catch (JSONException e) {
                        ToastUtils2.showCenterToast(SearchViewActivity.this, "出问题啦,-v-,请稍后再试");
                        e.printStackTrace();
                    }
                }
            }
        }, appkey);
    }

    /**
     * 重置搜索条件
     */
    private void resetSearch() {
        // Used when a remote search yields nothing. It empties the list, stops scroll paging by
        // clearing hasMore, and swaps the list for the empty layout.
        hasMore = false;
        customList.clear();
        refreshAdapter();
        showEmptyView();
    }

    private void hideKeyboard() {
        // Hides the keyboard using the search box's window token. It is called on every touch of
        // the result list.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    /**
     * The mobile tab starts disabled because searchMode starts at 0, mobile search, and a disabled
     * tab marks the active mode.
     */
    private void bindListeners() {
        mobileSearchTab.setOnClickListener(this);
        nameSearchTab.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        mobileSearchTab.setEnabled(false);//灰化不可用
        nameSearchTab.setEnabled(true);

        resultList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Asks for more only when scrolling stops with the last row in view. For example,
                // with a header plus 15 members there are 16 rows, so last visible position 15
                // triggers it.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    checkLoadMore();
                }
            }

            @Override
            public void onScroll(
                    AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount
            ) {
                //不使用此方法
            }

            // Only fetches while hasMore is set; loadNextPage adds the isLoading check.
            void checkLoadMore() {
                if (hasMore) {
                    loadNextPage();
                    return;
                }
            }
        });

        resultList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                // Returning false lets the list go on handling scrolls and item clicks after the
                // keyboard is hidden.
                return false;
            }
        });

        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position counts the header row at 0, matching the indexes in customList.
                openCustomerDetail(position);
            }
        });

    }

    private void setMobileHint() {
        searchInput.setHint("请输入手机号");
    }

    private void showKeyboard() {
        // Focus is requested first because showSoftInput acts on the focused view.
        searchInput.setFocusable(true);
        searchInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchInput, 0);
    }

    private void searchByMobile() {
        // The trimmed text must pass StringUtils.isMobile, otherwise a toast is shown and nothing
        // is searched. Valid input swaps the search icon for the delete icon and goes to
        // startSearch.
        String kw = searchInput.getText().toString().trim();
        if (!StringUtils.isMobile(kw)) {
            ToastUtils2.showCenterToast(SearchViewActivity.this, "请输入正确的手机号");
            return;
        }
        showDeleteIcon();
        startSearch(kw);
    }

    private void searchByName() {
        // Name search runs synchronously against the local member table for the current staffId.
        // It has no paging and leaves hasMore and keyword unchanged.
        String kw = searchInput.getText().toString().trim();
        if (StringUtils.isEmpty(kw)) {
            ToastUtils2.showCenterToast(SearchViewActivity.this, "会员名称不能为空");
            return;
        }
        showDeleteIcon();
        List<MemberDB> list = LocalDbHelper.searchMembersByName(this, sessionStore.getItem("staffId"), kw);
        customList.clear();
        if (list.size() != 0) {
            //添加搜索类型
            CustomDto type = new CustomDto();
            // This header entry carries no CustomAtom. It only takes position 0, which getView
            // draws hidden.
            customList.add(type);
            for (final MemberDB atom : list) {
                // Each local MemberDB row is copied into the same CustomDto and CustomAtom shape
                // the remote search returns, so the adapter draws both sources alike.
                CustomDto dto = new CustomDto();
                CustomAtom customAtom = new CustomAtom();
                dto.setHeadPortraitImg(atom.getHeadPortraitImg());
                customAtom.setHasGuideStatus(atom.getHasGuideStatus());
                customAtom.setAttention(atom.getAttention());
                customAtom.setMobilePhone(atom.getMobilePhone());
                customAtom.setRealName(atom.getRealName());
                customAtom.setCustomId(atom.getCustomId());
                dto.setCustomAtom(customAtom);
                customList.add(dto);
            }
        }
        // The list is only non-empty when local rows were found. For example, 3 matches give 4
        // entries: the header plus 3 members.
        if (customList.size() != 0) {
            showResultList();
            // initViews already created the adapter, so normally only the notify branch runs.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                adapter = new SearchResultAdapter(this);
                resultList.setAdapter(adapter);
            }
        } else {
            showEmptyView();
        }
    }

    void loadNextPage() {
        // Skips the call while a load is flagged, so the scroll listener cannot start a second
        // request.
        if (isLoading) {
            return;
        }

        fetchResults();
    }

    void startSearch(String kw) {
        // Drops the call if the given term no longer matches the trimmed input. An empty term
        // clears the screen; any other term restarts paging at page 1 for that keyword.
        String text = searchInput.getText().toString().trim();
        if (!kw.equals(text)) {
            return;
        }

        if (kw.equals("")) {
            clearSearch();

        } else {
            keyword = kw;
            pageNo = 1;
            isLoading = false;
            fetchResults();
        }
    }

    void fetchResults() {
        // A first-page fetch clears the old rows before the request. hasMore stays false until the
        // response arrives, so scrolling cannot request the same page again in the meantime.
        if (pageNo == 1) {
            customList.clear();
        }
        hasMore = false;

        // Requests pages of 15 for the keyword, with searchType sent as a string. This activity is
        // the callback, and the tag 2 routes the reply to onSuccess3.
        CustomerApi.queryCustomList(this, sessionStore, searchType + "", null, pageNo, 15, keyword, this, 2);
    }

    void initViews() {
        searchInput = (EditText) findViewById(R.id.edit_search_content);
        resultList = (ListView) findViewById(R.id.search_result_list);
        searchIcon = (ImageView) findViewById(R.id.search_edit_search);
        deleteIcon = (ImageView) findViewById(R.id.search_edit_delete);
        emptyLayout = (RelativeLayout) findViewById(R.id.layout_empty);

        mobileSearchTab = (TextView) findViewById(R.id.txt_mobile_search);
        nameSearchTab = (TextView) findViewById(R.id.txt_name_search);
        confirmButton = (TextView) findViewById(R.id.confirm);
        Intent intent = getIntent();
        // Intent extras set the search type (default 0), belong (default 1) and the share mode
        // (default false).
        if (intent != null) {
            searchType = intent.getIntExtra("EXTRA_SEARCH_TYPE", 0);
            belong = intent.getIntExtra("belong", 1);
            sendGoodsIm = intent.getBooleanExtra("isSendGoodsIM", false);
        }

        // The store is created before the listeners are bound and before any search, since every
        // request and the detail navigation read from it.
        sessionStore = new LocalStorage(SearchViewActivity.this);
        adapter = new SearchResultAdapter(this);
        resultList.setAdapter(adapter);
        // The keyboard opens straight away so typing can start at once.
        showKeyboard();
        bindListeners();
        setMobileHint();
    }

    void clearSearch() {
        // Used by the delete icon, both tab switches and an empty startSearch. It empties the
        // input and the list and shows the empty list itself, not the empty layout.
        hasMore = false;
        searchInput.setText("");
        customList.clear();
        refreshAdapter();
        showSearchIcon();
        showResultList();
    }

    @Override
    public void onSuccess3(int what, Response response) {
        // Handles only tag 2, the paged remote search reply sent by fetchResults.
        super.onSuccess3(what, response);
        if (what == 2) {
            // A Gson TypeToken keeps the nested generic type, so the results are read as CustomDto
            // objects.
            ResultDto<PaginationResult<CustomDto>> searchResult = JsonUtil.getInstance().fromJsonType(response.get().toString(), new com.google.gson.reflect.TypeToken<ResultDto<PaginationResult<CustomDto>>>() {
            }.getType());
            PaginationResult<CustomDto> results = searchResult.getResultObject();
            // A null result object skips this block and goes to resetSearch below, as an empty
            // search does.
            if (results != null) {
                Pagination pagination = results.getPagination();
                // With no pagination data, the reply is ignored and the list is left as it was.
                if (pagination == null) {
                    return;
                }

                int totalPages = pagination.getTotalPage();
                // A page number past the last page ends paging. For example, pageNo 4 with 3 total
                // pages sets hasMore to false and returns. A total of 0 skips this check.
                if (totalPages != 0 && pageNo > totalPages) {
                    hasMore = false;
                    return;
                }

                // Offset 0 marks the first page; the list is cleared again so no rows from an
                // earlier search remain.
                if (pagination.getOffset() == 0) {
                    customList.clear();
                }
                // Set before the last-page check below, which clears it again on the final page.
                hasMore = true;
                List<CustomDto> resultList = results.getResults();
                // An empty page, whether first or later, goes to resetSearch, which clears the
                // whole list.
                if (resultList == null || resultList.isEmpty()) {
                    //搜索内容为空
                    resetSearch();
                    return;
                }
                showResultList();

                // The header entry is added only with the first page, so it stays at index 0 as
                // later pages are appended.
                if (pagination.getOffset() == 0) {
                    //添加搜索类型
                    CustomDto type = new CustomDto();
                    CustomAtom atom = new CustomAtom();
                    type.setCustomAtom(atom);
                    customList.add(type);
                }

                customList.addAll(resultList);

                // For example, with 3 total pages, page 1 moves pageNo to 2 and keeps hasMore set,
                // while page 3 clears hasMore.
                if (pageNo >= totalPages) { //没有下一页
                    hasMore = false;
                } else {
                    pageNo++;
                }
                refreshAdapter();
                return;
            }

            //搜索内容为空
            resetSearch();
            return;
        }
    }

    public void openCustomerDetail(int position) {
        // getItem returns null for an index out of range, and the instanceof check then does
        // nothing. The detail page gets only a url, so the member id goes through sessionStore
        // under two keys, along with a memberFrom marker.
        Object obj = adapter.getItem(position);
        if (obj instanceof CustomDto) {
            if (sendGoodsIm) {
                showShareDialog((CustomDto) obj);
            } else {
                CustomDto r = (CustomDto) obj;
                sessionStore.setItem("customId", r.getCustomAtom().getCustomId());
                sessionStore.setItem("look_order_customId", r.getCustomAtom().getCustomId());
                sessionStore.setItem("memberFrom", "memberFromOther");
                Intent intent = new Intent(SearchViewActivity.this, NormalActivity.class);
                intent.putExtra("url", AppConfig.webBaseUrl + "customer-center/customer-detail.html");
                startActivity(intent);
            }
        }
    }

    void showDeleteIcon() {
        searchIcon.setVisibility(View.INVISIBLE);
        deleteIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_edit_delete:
                clearSearch();
                break;

            case R.id.confirm:
                if (searchMode == 0) {//手机
                    searchByMobile();
                } else if (searchMode == 1) {//名称
                    searchByName();
                }
                break;
            case R.id.txt_mobile_search:
                // Switching tabs swaps which tab is disabled and their colours, changes the hint
                // and mode, and clears any results from the other mode.
                mobileSearchTab.setEnabled(false);
                mobileSearchTab.setTextColor(getResources().getColor(R.color.white));
                nameSearchTab.setEnabled(true);
                nameSearchTab.setTextColor(getResources().getColor(R.color.pointClr));
                searchInput.setHint("请输入手机号");
                searchMode = 0;
                clearSearch();
                break;
            case R.id.txt_name_search:
                mobileSearchTab.setEnabled(true);
                mobileSearchTab.setTextColor(getResources().getColor(R.color.pointClr));
                nameSearchTab.setEnabled(false);
                nameSearchTab.setTextColor(getResources().getColor(R.color.white));
                searchInput.setHint("请输入会员名称");
                searchMode = 1;
                clearSearch();
                break;

            case R.id.item_immember_message_cancel:
                DialogUtils.dismissDialog();
                break;
            case R.id.item_immember_message_send://发送消息
                // The conversation key joins the session brandId, "_0_" and the member id held in
                // the send button's tag. For example, brand B1 and member C9 give B1_0_C9.
                final String immKey = sessionStore.getItem("brandId") + "_0_" + (String) v.getTag();
                // On success the dialog closes and the chat for that key opens. On error the SDK
                // message is toasted and the dialog closes.
                ImMessageUtil.shareToConversation(immKey, shareInfo, shareType, this, new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onSuccess(TIMMessage timMessage) {
                        //发送成功
                        DialogUtils.dismissDialog();
                        ImMessageUtil.openChat(SearchViewActivity.this, "fromDefineMessage", immKey);

                    }

                    @Override
                    public void onError(int i, String s) {
                        //发送失败
                        ToastUtils2.showCenterToast(SearchViewActivity.this, s);
                        DialogUtils.dismissDialog();
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews, which looks up every view by id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchview);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void showShareDialog(CustomDto customDto) {
        // Starts a customer info request tagged 3 while the dialog is built; the dialog does not
        // wait for its reply.
        ApiRequests.queryCustomInfo(this, sessionStore, customDto.getCustomAtom().getCustomId(), this, 3);

        View view = null;
        Intent intent = this.getIntent();
        // The share payload and its type are read again from the launching intent on each call,
        // and kept in fields for the send handler.
        shareInfo = (ShareInfo) intent.getSerializableExtra("shareInfo");
        shareType = intent.getIntExtra("type", 0);
        // The type picks the layout: 0 or 1 goods, 2 special, 3 action, 4 member code. Any other
        // value leaves view null, and then no dialog is shown.
        if (shareType == 0 || shareType == 1) {
            view = LayoutInflater.from(this).inflate(R.layout.dialog_immember_goods, null, false);
            if (shareInfo != null && shareInfo instanceof ShareGoodsInfo) {
                ShareGoodsInfo goodsInfo = (ShareGoodsInfo) shareInfo;
                ImageView icon = (ImageView) view.findViewById(R.id.item_immember_goods_icon);
                if (!StringUtils.isEmpty(goodsInfo.getShareImgUrl())) {
                    ImageLoader.loadImage(this, goodsInfo.getShareImgUrl(), icon);
                }
                // The price is turned into text by string concatenation, so it is shown exactly as
                // the value prints.
                if (goodsInfo.getSalePrice() != null) {
                    TextView goodsPrice = (TextView) view.findViewById(R.id.item_immember_goods_price);
                    goodsPrice.setText("" + goodsInfo.getSalePrice());
                }
                if (goodsInfo.getShareTitle() != null) {
                    TextView goodsTitle = (TextView) view.findViewById(R.id.item_immember_goods_title);
                    goodsTitle.setText(goodsInfo.getShareTitle());
                }
            }
        } else if (shareType == 2) {
            view = LayoutInflater.from(this).inflate(R.layout.dialog_immember_special, null, false);
            ImageView icon = (ImageView) view.findViewById(R.id.item_immember_special_icon);
            if (shareInfo != null && shareInfo instanceof ShareSpecialInfo) {
                ShareSpecialInfo specialInfo = (ShareSpecialInfo) shareInfo;
                if (specialInfo.getShareImgUrl() != null) {
                    ImageLoader.loadImage(this, shareInfo.getShareImgUrl(), icon);
                }
                if (specialInfo.getShareTitle() != null) {
                    TextView txt = (TextView) view.findViewById(R.id.item_message_special_title);
                    txt.setText(specialInfo.getShareTitle());
                }
            }
        } else if (shareType == 3) {
            view = LayoutInflater.from(this).inflate(R.layout.dialog_immember_action, null, false);
            ImageView icon = (ImageView) view.findViewById(R.id.item_immember_action_icon);
            if (shareInfo != null && shareInfo instanceof ShareActionInfo) {
                ShareActionInfo actionInfo = (ShareActionInfo) shareInfo;
                if (actionInfo.getShareImgUrl() != null) {
                    ImageLoader.loadImage(this, shareInfo.getShareImgUrl(), icon);
                }
                if (actionInfo.getShareTitle() != null) {
                    TextView txt = (TextView) view.findViewById(R.id.item_message_action_title);
                    txt.setText(actionInfo.getShareTitle());
                }
            }
        } else if (shareType == 4) {
            view = LayoutInflater.from(this).inflate(R.layout.dialog_immember_membercode, null, false);
            ImageView icon = (ImageView) view.findViewById(R.id.item_immember_memberCode_icon);
            ImageLoader.loadImage(this, shareInfo.getShareImgUrl(), icon);
        }

        // Both buttons carry the member id as their tag and send their clicks to onClick, where
        // the send button's tag becomes part of the conversation key.
        if (view != null) {
            View cancel = view.findViewById(R.id.item_immember_message_cancel);
            cancel.setTag(customDto.getCustomAtom().getCustomId());
            cancel.setOnClickListener(this);
            View send = view.findViewById(R.id.item_immember_message_send);
            send.setTag(customDto.getCustomAtom().getCustomId());
            send.setOnClickListener(this);
            DialogUtils.showCenterDialog(this, view, false);
        }
    }

    void showResultList() {
        // The result list and the empty layout are always shown one at a time.
        resultList.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    void showEmptyView() {
        resultList.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    void showSearchIcon() {
        deleteIcon.setVisibility(View.INVISIBLE);
        searchIcon.setVisibility(View.VISIBLE);
    }

    void refreshAdapter() {
        // Does nothing if the adapter has not been created yet.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Holds one row's subviews in the row's tag, so recycled rows skip the findViewById lookups.
     */
    static class ViewHolder {
        LinearLayout layout;
        TextView title;
        RelativeLayout content;
        CircleImageView avatar;
        SearchNoticeView nameView;
        TextView attentionView;
        TextView claimView;
    }

    /**
     * Reads the activity's customList directly, so its count includes the header entry whenever
     * the list is not empty.
     */
    class SearchResultAdapter extends BaseAdapter {

        private Context context;

        public SearchResultAdapter(Context context) {
            super();
            this.context = context;
        }

        @Override
        public int getCount() {
            return customList.size();
        }

        @Override
        public CustomDto getItem(int position) {
            try {
                // An index out of range returns null instead of throwing; getView and
                // openCustomerDetail both handle null.
                return customList.get(position);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        //搜索内容提示
        private String getEmptyMessage() {
            // Picks the header text from searchType; type 2 and the default case also look at
            // belong.
            String text = "";
            switch (searchType) {
                case 0:
                    text = "";
                    break;
                case 2:
                    // A belong value of 1 or 0 counts as acting for type 2.
                    boolean iamActing = (belong == 1 || belong == 0);
                    if (iamActing) {
                        text = "";
                    } else {
                        text = "";
                    }
                    break;
                default:
                    if (belong == 0) {
                        text = "";
                    }
                    break;
            }

            return text;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // The first use inflates the row and stores a holder in it; recycled rows reuse that
            // holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_search_notice_cell, parent, false);
                holder = new ViewHolder();
                holder.layout = (LinearLayout) convertView.findViewById(R.id.item_search_view_layout);
                holder.title = (TextView) convertView.findViewById(R.id.item_search_view_title);
                holder.content = (RelativeLayout) convertView.findViewById(R.id.item_search_view_content);
                holder.avatar = (CircleImageView) convertView.findViewById(R.id.item_search_notice_circleview_avatar_left);
                holder.nameView = (SearchNoticeView) convertView.findViewById(R.id.item_search_notice_view_top_left);

                holder.attentionView = (TextView) convertView.findViewById(R.id.item_search_view_attention);
                holder.claimView = (TextView) convertView.findViewById(R.id.item_search_view_claim);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();

            }
            // Position 0 is the header entry, so both its title and content are hidden and no
            // member data is bound.
            if (position == 0) {
                holder.title.setVisibility(View.GONE);
                holder.title.setText(getEmptyMessage());
                holder.content.setVisibility(View.GONE);
                return convertView;
            }
            // Visibility is reset because a recycled view may last have shown the hidden header.
            holder.title.setVisibility(View.GONE);
            holder.content.setVisibility(View.VISIBLE);
            CustomDto r = getItem(position);
            // Out-of-range positions and entries with no CustomAtom return without binding member
            // data.
            if (r == null) {
                return convertView;
            }
            CustomAtom customAtom = r.getCustomAtom();
            if (customAtom == null) {
                return convertView;
            }

            String url = getItem(position).getHeadPortraitImg();
            LogUtils.log("SearchViewActivity", "-->>【searchView】headPortraitImg=" + getItem(position).getHeadPortraitImg());
            // A null or empty url shows the default avatar; any other url is loaded into the
            // reused image view.
            if (url == null || url.equals("")) {
                holder.avatar.setImageDrawable(getResources().getDrawable(R.mipmap.default_avatar));
            } else {
                ImageLoader.loadImage(context, getItem(position).getHeadPortraitImg(), holder.avatar);
            }

            //标识
            bindClaim(holder, customAtom, position);
            //关注
            bindAttention(holder, customAtom);

            bindName(holder, customAtom);
            return convertView;
        }

        /**
         * 标识区域
         */
        private void bindClaim(final ViewHolder holder, final CustomAtom customAtom, final int position) {
            // The claim button is shown only for unclaimed members when searchType is 2. Its click
            // claims the member at this row's position.
            if (!customAtom.isHasGuideStatus() && searchType == 2) {
                holder.claimView.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.setMargins(4, 10, 4, 10);//4个数字分别为左上右下边距
                holder.claimView.setLayoutParams(layoutParams);
                holder.claimView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String customId = customAtom.getCustomId();
                        markGuideStatus(position, customId);
                    }
                });
            } else {
                // The claim view collapses to zero width instead of being removed, so it stays in
                // the layout as the anchor the attention view is placed left of. Clearing the
                // listener stops a recycled row from claiming an earlier member.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.setMargins(4, 10, 4, 10);//4个数字分别为左上右下边距
                holder.claimView.setLayoutParams(layoutParams);
                holder.claimView.setOnClickListener(null);
            }
        }

        /**
         * 关注区域
         */
        private void bindAttention(final ViewHolder holder, final CustomAtom customAtom) {
            // An attention value of 1 collapses the attention label to zero width; any other value
            // shows it at full width, left of the claim view.
            if (customAtom.getAttention() == 1) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.item_search_view_claim);
                layoutParams.setMargins(4, 10, 4, 10);//4个数字分别为左上右下边距
                holder.attentionView.setLayoutParams(layoutParams);
            } else {
                holder.attentionView.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.item_search_view_claim);
                layoutParams.setMargins(4, 10, 4, 10);//4个数字分别为左上右下边距
                holder.attentionView.setLayoutParams(layoutParams);
            }
        }

        private void bindName(final ViewHolder holder, final CustomAtom customAtom) {
            // Chooses the row text from the real name and mobile number and highlights the keyword
            // in it. A member with neither has the whole name layout hidden.
            String realName = customAtom.getRealName();
            final String mobilePhone = customAtom.getMobilePhone();
            LogUtils.log("SearchViewActivity", "realName=" + realName + " mobile=" + mobilePhone);
            holder.layout.setVisibility(View.VISIBLE);
            // While isLoading is set, only one of the two is shown, name first and then mobile.
            if (isLoading) {
                if (realName != null && !realName.equals("") /*实名*/) {
                    holder.nameView.setText(realName);
                    holder.nameView.setForegroundColorSpan(keyword);
                } else if (mobilePhone != null && !mobilePhone.equals("")) {//手机号
                    holder.nameView.setText(mobilePhone);
                    holder.nameView.setForegroundColorSpan(keyword);
                } else {
                    holder.layout.setVisibility(View.GONE);
                }
            } else {
                if (realName != null && !realName.equals("")/*实名*/) {
                    if (mobilePhone != null && !mobilePhone.equals("")) {//手机号
                        String realValue = realName + "(" + mobilePhone + ")";
                        holder.nameView.setText(realValue);
                        // Builds two index ranges: the name, and everything after the opening
                        // parenthesis. For example, name Li and mobile 13800000000 give
                        // Li(13800000000), which is 15 characters long, so the ranges are 0 to 2
                        // and 3 to 15.
                        int[][] skipIndexs = new int[2][2];
                        skipIndexs[0][0] = 0;
                        skipIndexs[0][1] = realName.length();
                        skipIndexs[1][0] = realName.length() + 1;
                        skipIndexs[1][1] = realValue.length();
                        holder.nameView.highlightKeywords(keyword, skipIndexs);
                    } else {
                        holder.nameView.setText(realName);
                        holder.nameView.setForegroundColorSpan(keyword);
                    }
                } else if (mobilePhone != null && !mobilePhone.equals("")) {//手机号
                    holder.nameView.setText(mobilePhone);
                    holder.nameView.setForegroundColorSpan(keyword);
                } else {
                    holder.layout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public String getPageName() {
        return "";
    }
}
