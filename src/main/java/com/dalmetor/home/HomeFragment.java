/*
 * Runs the home tab: it shows sales figures for a chosen date range, a grid of shortcut items, new
 * goods, coupon-sending tasks, face-recognition bind and store-entry cards, and a message summary.
 * findViews looks up the views and then calls bindListeners, which creates the storage wrapper and
 * managers, starts every request and registers two broadcast receivers. Each request carries an
 * integer code, and onSuccess3 switches on that code to parse the reply and pass it to a show or
 * refresh method. The face bind and enter lists are written by both server replies and live
 * broadcasts. Every card is also hidden when the current menu lacks its child menu id.
 */
package com.dalmetor.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.activity.MainActivity;
import com.dalmetor.comm.base.BaseFragment;
import com.dalmetor.comm.entity.BizResultDto;
import com.dalmetor.comm.entity.EntMenuAtom;
import com.dalmetor.comm.entity.GoodsSpuLiteDto;
import com.dalmetor.comm.entity.GoodsSpuLiteDtoPaginationResult;
import com.dalmetor.comm.entity.StaffAtom;
import com.dalmetor.comm.entity.StaffDto;
import com.dalmetor.comm.view.CircleImageView;
import com.dalmetor.net.ApiRequests;
import com.dalmetor.util.ApiUrls;
import com.dalmetor.util.DensityUtils;
import com.dalmetor.util.ImageLoader;
import com.dalmetor.util.ListUtils;
import com.dalmetor.util.MenuUtils;
import com.dalmetor.imageutil.query.ReportQueryHelper;
import com.dalmetor.goods.adapter.GoodsSpuAdapter;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.core.callback.BaseRequest;
import com.dalmetor.lib.core.callback.GetRequest;
import com.dalmetor.lib.core.callback.RequestFactory;
import com.dalmetor.lib.entity.PaginationResult;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.coupon.adapter.SendCouponAdapter;
import com.dalmetor.coupon.request.CouponApi;
import com.dalmetor.member.activity.MemberBingdingActivity;
import com.dalmetor.member.activity.MemberToStoreActivity;
import com.dalmetor.member.activity.MessageCenterActivity;
import com.dalmetor.member.activity.SearchAllsActivity;
import com.dalmetor.member.entity.GuideSaleAndMemberDto;
import com.dalmetor.member.entity.SmartBean;
import com.dalmetor.member.entity.SmartObjectAtom;
import com.dalmetor.member.entity.StaffBean;
import com.dalmetor.member.entity.message.FaceMembersAiAtom;
import com.dalmetor.member.entity.message.FaceMembersStoreAtom;
import com.dalmetor.member.entity.message.MsgFaceAtom;
import com.dalmetor.member.entity.message.MsgFaceBindAtom;
import com.dalmetor.member.entity.message.MsgFaceEnterAtom;
import com.dalmetor.member.manager.DateUtils;
import com.dalmetor.member.manager.HomePopupManager;
import com.dalmetor.member.manager.MemberMenuManager;
import com.dalmetor.member.manager.MemberMessageManager;
import com.dalmetor.member.manager.MessageSummary;
import com.dalmetor.member.manager.ScreenCompatUtils;
import com.dalmetor.member.view.SmartPercentView;
import com.dalmetor.adapter2.MsgFaceEnterAdapter;
import com.dalmetor.adapter2.SmartRetailItemAdapter;
import com.dalmetor.smart.commodity.activity.CommodityDetailsActivity;
import com.dalmetor.smart.commodity.activity.NewestActivity;
import com.dalmetor.smart.distribution.activity.DistributionActivity;
import com.dalmetor.smart.knowledge.activity.DJiaSecretaryActivity;
import com.dalmetor.smart.mass.entity.MassDto;
import com.dalmetor.smart.sendCoupon.activity.SendCouponActivity;
import com.dalmetor.smart.sendCoupon.entity.ScrmSendcouponTaskRecordDto;
import com.dalmetor.smart.shop.activity.OrderMembersChooseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Serves as click listener for its own views, as the shortcut-grid listener through
 * onItemClick(int, int), as the goods list's item listener through onItemClick(BaseQuickAdapter,
 * View, int), and as the face bind dialog's selection listener through onFaceSelected.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, SmartRetailItemAdapter.OnSmartItemListener, BaseQuickAdapter.OnItemClickListener, HomePopupManager.FaceSelectListener {
    /**
     * Tag for the debug logs written when sales summary replies 11 to 14 arrive.
     */
    public String logTag = "HomePageFragment";
    /**
     * A new thread is created and started on each pull-to-refresh, replacing the previous
     * reference. The reference is cleared in onDestroyView. The thread only issues requests; the
     * replies come back through onSuccess3.
     */
    public Thread refreshThread = null;
    /**
     * Set in onAttach by casting the host. Both receivers are registered and unregistered on it,
     * and onClick reads its currentTab and writes its pendingIndex.
     */
    public MainActivity mainActivity;
    public ToMembersListener toMembersListener;
    /**
     * Created in bindListeners, so it is null until then. Requests read appkey, brandId, staffId,
     * storageId, roleId, jobNumber and userId from it. Replies 9 and 15 write values back into it.
     */
    private LocalStorage jsInterface;
    private SmartRefreshLayout refreshLayout;
    private CardView cardView_search;
    private RecyclerView smartRecycler;
    private RecyclerView allMemberRecycler;
    private CardView messageCard;
    private TextView mHome_top_title;
    private TextView mHome_bo_title;
    private ImageView indicate_im;
    private ImageView xx_gif_im;
    private TextView todayText;
    private TextView yestodayText;
    private TextView weekText;
    private TextView monthText;
    private LinearLayout allSaleLayout;
    private TextView moneyText;//营业额
    private TextView tbText;//同比
    private TextView hbText;//环比
    private TextView personText;//活跃用户
    private TextView allPersonText;//累计活跃用户
    private LinearLayout mHome_lookMore;
    private TextView mHome_loadMore;
    private RecyclerView newRecycler;
    private TextView mHome_loadMore_new;
    private CardView newCard;
    /**
     * Singleton obtained in bindListeners. setEntMenu checks it for null because it may run before
     * that point. It also supplies the built-in smart beans whenever the server template cannot be
     * used.
     */
    private MemberMenuManager pageManager;

    private SmartPercentView memberPercentView;
    private SmartPercentView targetPercentView;
    /**
     * Menu 103, reloaded in refreshHomeData. Its child ids 10310, 10312, 10313 and 10317 decide
     * whether the goods, face enter, face bind and coupon cards may be shown at all.
     */
    private EntMenuAtom entMenu;
    private SmartRetailItemAdapter smartAdapter;
    /**
     * Set by showStaff from reply 2, read through getStaffBean, and cleared in onDestroyView.
     */
    private StaffBean staffBean;//员工信息
    private MemberMessageManager allMemberManager;
    /**
     * Drives the right-hand popup menu and the face bind dialog. It is created in bindListeners
     * and set to null in onDestroyView.
     */
    private HomePopupManager memberManager;
    private LinearLayout rightLayout;
    private TextView targetText;//营业额目标额
    /**
     * Created lazily when the first mass message reply (4) arrives, and recycled and cleared in
     * onDestroyView.
     */
    private MessageSummary massManager;
    private LinearLayout littleSecretLayout;
    private CardView sendCouponCard;
    private RecyclerView sendCouponRecycler;
    private LinearLayout sendCouponMore;
    private SendCouponAdapter sendCouponAdapter;
    private CardView faceBindCard;
    private CardView faceEnterCard;
    /**
     * Kept newest first, because refreshFaceBindCard shows only the entry at index 0. Reply 5
     * replaces the whole list when it is non-empty, and face broadcasts reorder it through
     * recordFaceMember. It is null after onDestroyView.
     */
    private List<MsgFaceBindAtom> faceBindList;
    /**
     * Kept newest first, and refreshFaceEnterCard shows at most its first two entries. Reply 6
     * replaces it when non-empty, broadcasts reorder it, and onDestroyView nulls it.
     */
    private List<MsgFaceEnterAtom> faceEnterList;
    /**
     * The entry uploaded by the last requestFaceBind call. Reply 8 removes this exact object from
     * faceBindList rather than whatever is at index 0 by then.
     */
    private MsgFaceBindAtom uploadingFaceBind;
    /**
     * Created on the first non-empty reply 10 and then cleared and refilled in place on later
     * replies. The coupon adapter is handed a view of this same list.
     */
    private List<ScrmSendcouponTaskRecordDto> sendCouponList;
    private MsgFaceEnterAdapter faceEnterAdapter;
    /**
     * Date strings from DateUtils. initDateRanges sets them first, and requestSalesData recomputes
     * the one it uses, so they follow the current date.
     */
    private String todayRange = "";
    private String yesterdayRange = "";
    private String weekRange = "";
    private String monthRange = "";
    private View notch_view;
    /**
     * Shown only when menu 101 is missing; refreshHomeData toggles it.
     */
    private View noDataPermissionLayout;
    /**
     * 1 = today, 2 = yesterday, 3 = this week, 4 = this month. It is set by the tab clicks, reset
     * to 1 when the fragment is shown again, and read by refreshSalesData during pull-to-refresh.
     */
    public int saleType = 1;
    /**
     * Registered for the home smart action. Any broadcast carrying a BIND_FACE extra re-queries
     * the face AI list (reply 5). Any other broadcast reloads the shortcut template list (reply
     * 0).
     */
    private BroadcastReceiver faceBindReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String checkFaceBind = intent.getStringExtra("BIND_FACE");
            if (checkFaceBind != null) {
                requestFaceAi();
            } else {
                requestSmartList();
            }
        }
    };
     /**
      * Registered for the face bind message action. It parses the face_member extra as a
      * MsgFaceAtom and hands it to onFaceMemberMsg. A broadcast without that extra is ignored, and
      * a payload that fails to parse is only printed, so that message is dropped.
      */
     private BroadcastReceiver faceMsgReceiver = new BroadcastReceiver() {
         @Override
         public void onReceive(Context context, Intent intent) {
             try{
                 if((intent.getStringExtra("face_member"))!=null){
                     String message=intent.getStringExtra("face_member");
                     MsgFaceAtom faceAtom=JsonUtil.getInstance().parseObject(message, MsgFaceAtom.class);
                     HomeFragment.this.onFaceMemberMsg(faceAtom);
                 }
             } catch (Exception e) {
                 e.printStackTrace();
             }
         }
     };

    /**
     * Moves or inserts the incoming entry at the front of its list, keeping one entry per
     * customId. Example: bind list [A, B, C] and an incoming B' with B's customId gives
     * removeIndex 1, then [A, C], then [B', A, C]. When ListUtils.isEmpty reports the list empty,
     * a new list holding just the entry is created. If the message carries both parts, only the
     * bind part is recorded.
     */
    private void recordFaceMember(MsgFaceAtom messageInfo)
    {

        if (messageInfo.getBind() != null)
        {
            MsgFaceBindAtom faceBind = messageInfo.getBind();
            if (!ListUtils.isEmpty(faceBindList))
            {
                // -1 marks no match. The loop breaks at the first match, so at most one older
                // entry with the same customId is removed.
                int removeIndex = -1;
                for (int i = 0; i < faceBindList.size(); i++)
                {
                    MsgFaceBindAtom item = faceBindList.get(i);
                    if (faceBind.getCustomId().equals(item.getCustomId()))
                    {
                        removeIndex = i;
                        break;
                    }
                }

                if(removeIndex!=-1){
                    faceBindList.remove(removeIndex);
                }

                // Inserting at index 0 makes the newest message the one shown by the cards.
                faceBindList.add(0, messageInfo.getBind());
            }
            else
            {
                faceBindList = new ArrayList<>();
                faceBindList.add(0, messageInfo.getBind());
            }
        }
        else if (messageInfo.getEnter() != null)
        {
            MsgFaceEnterAtom faceEnter = messageInfo.getEnter();
            if (!ListUtils.isEmpty(faceEnterList))
            {
                int removeIndex = -1;
                for (int i = 0; i < faceEnterList.size(); i++)
                {
                    MsgFaceEnterAtom item = faceEnterList.get(i);
                    if (faceEnter.getCustomId().equals(item.getCustomId()))
                    {
                        removeIndex = i;
                        break;
                    }
                }

                if(removeIndex!=-1){
                    faceEnterList.remove(removeIndex);
                }

                faceEnterList.add(0, messageInfo.getEnter());
            }
            else
            {
                faceEnterList = new ArrayList<>();
                faceEnterList.add(0, messageInfo.getEnter());
            }
        }
    }

    /**
     * The position is stored under "position", and onCreate reads it back with a default of 0.
     */
    public static HomeFragment newInstance(int position) {
        HomeFragment fragment = new HomeFragment();
        Bundle b = new Bundle();
        b.putInt("position", position);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Stops the pull-to-refresh and load-more spinners. For the shortcut template request (code
     * 0), it draws the built-in beans from pageManager so the grid is not left empty.
     */
    @Override
    public void onResponseCode(int what, Response response) {
        super.onResponseCode(what, response);
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        if (what == 0) {
            this.showSmartList(pageManager.loadSmartBeans(this.context));
        }
    }


    /**
     * Runs on every resume and every time the fragment is shown again. The menu must be loaded
     * before the three card refreshes, because each ends by checking a child menu of entMenu.
     * refreshFaceBindCard calls size() on faceBindList, which initDateRanges creates during
     * onViewCreated, before the first onResume.
     */
    private void refreshHomeData() {
        // 菜单
        this.entMenu = loadEntMenu();
        this.setEntMenu(this.entMenu);
        this.refreshFaceEnterCard();
        this.refreshFaceBindCard();
        this.refreshSendCouponCard();
        if (memberManager != null) {
            memberManager.bindMenuAtom(this.entMenu);
        }
        // Without menu 101 the no-permission layout covers the data; with it the layout is
        // removed.
        if (MenuUtils.hasMenu(this.getActivity(), 101)) {
            noDataPermissionLayout.setVisibility(View.GONE);
        } else {
            noDataPermissionLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns "--" when the text contains "--" anywhere, and for any type other than 0 or 1. Type
     * 0 passes the parsed number to StringUtils.round as it is. Type 1 first scales by 100, so
     * "0.1534" becomes 15.34 before rounding. Callers check for empty text first; non-numeric text
     * throws NumberFormatException, which showGuideSales catches.
     */
    private String formatPercent(String text, int type) {
        if (text.contains("--")) {
            return "--";
        }
        if (type == 0) {
            return String.valueOf(StringUtils.round(Double.parseDouble(text)));
        } else if (type == 1) {
            Double op = Double.parseDouble(text);
            op = op * 100;
            return String.valueOf(StringUtils.round(op));
        }
        return "--";
    }

    /**
     * Menu code 103 is the source of every child-menu check in this fragment.
     */
    private EntMenuAtom loadEntMenu() {
        return MenuUtils.getMenu(this.getActivity(), 103);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing a null root means the layout's own root layout_ attributes have no parent to
        // resolve against.
        return inflater.inflate(R.layout.fragment3_home_page, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All startup work, including requests and receiver registration, hangs off this call and
        // so runs once per created view. onDestroyView undoes the registration.
        findViews(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.refreshHomeData();
    }

    //获取所有销售数据
    public void refreshSalesData(boolean loading) {

        // Maps saleType 1 to 4 straight onto requestSalesData; any other value sends nothing. Tab
        // clicks call this with loading true, and pull-to-refresh calls it with false.
        switch (saleType) {
            case 1:
                requestSalesData(1, loading);
                break;
            case 2:
                requestSalesData(2, loading);
                break;
            case 3:
                requestSalesData(3, loading);
                break;
            case 4:
                requestSalesData(4, loading);
                break;
            default:
                break;
        }
    }

    /**
     * The order matters here. jsInterface has to exist before any request, since the request
     * methods read appkey, brandId and the other ids from it. initDateRanges must run before
     * requestAllData, whose responses read the face lists it creates. The managers must be created
     * before requestAllData, whose responses use them.
     */
    private void bindListeners() {
        jsInterface = new LocalStorage(this.context);
        rightLayout.setVisibility(View.VISIBLE);

        cardView_search.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        todayText.setOnClickListener(this);
        yestodayText.setOnClickListener(this);
        weekText.setOnClickListener(this);
        monthText.setOnClickListener(this);

        mHome_lookMore.setOnClickListener(this);
        mHome_loadMore.setOnClickListener(this);
        allSaleLayout.setOnClickListener(this);
        littleSecretLayout.setOnClickListener(this);
        sendCouponMore.setOnClickListener(this);

        // Four-column grid for the shortcut items. Nested scrolling is off so the list moves with
        // the page instead of scrolling on its own.
        smartRecycler.setLayoutManager(new GridLayoutManager(context, 4));
        smartRecycler.setHasFixedSize(true);
        smartRecycler.setNestedScrollingEnabled(false);
        smartRecycler.setItemAnimator(new DefaultItemAnimator());
        allMemberManager = new MemberMessageManager();
        memberManager = new HomePopupManager();
        pageManager = MemberMenuManager.getInstance();

        // The notch spacer is only adjusted on API 23 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ScreenCompatUtils.updateNotchView(getActivity(), notch_view);
        }

        allMemberRecycler.setLayoutManager(new LinearLayoutManager(context));
        allMemberRecycler.setNestedScrollingEnabled(false);
        this.initDateRanges();
        // The first load always asks for today's figures without a loading indicator, which
        // matches saleType's default of 1.
        this.requestSalesData(1, false);
        this.requestAllData();
        this.registerReceivers();

        // Each pull starts a new thread that re-requests the current tab's sales and everything in
        // requestAllData. The spinner is stopped by whichever reply reaches onSuccess3 or
        // onResponseCode first.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                refreshThread = null;
                refreshThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        refreshSalesData(false);
                        requestAllData();
                    }
                });
                refreshThread.start();
            }
        });

        // Opens the message center and hides the unread indicator at once, without waiting for any
        // reply.
        messageCard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, MessageCenterActivity.class);
                context.startActivity(intent);
                indicate_im.setVisibility(View.INVISIBLE);
            }
        });

    }

    /**
     * Also creates the two empty face lists, so the card refreshes in refreshHomeData can call
     * size() before any face reply or broadcast arrives.
     */
    private void initDateRanges() {
        this.todayRange = DateUtils.getDateOffset(0, 0);
        this.yesterdayRange = DateUtils.getDateOffset(-1, 0);
        this.weekRange = DateUtils.getWeekStart();
        this.monthRange = DateUtils.getFirstDayOfMonth();
        faceBindList = new ArrayList<>();
        faceEnterList = new ArrayList<>();
    }

    /**
     * bindListeners is called at the end and uses many of these fields, so any new view it needs
     * must be looked up before that call.
     */
    private void findViews(View view) {
        noDataPermissionLayout = view.findViewById(R.id.noDataPermissionLayout);
        cardView_search = (CardView) view.findViewById(R.id.cardView_search);
        newRecycler = (RecyclerView) view.findViewById(R.id.mRecyclerView_new);
        // The new-goods list is configured here rather than in bindListeners; the adapter is set
        // later by showGoodsList.
        newRecycler.setHasFixedSize(true);
        newRecycler.setNestedScrollingEnabled(false);
        newRecycler.setLayoutManager(new LinearLayoutManager(context));
        newCard = (CardView) view.findViewById(R.id.newcard);
        mHome_loadMore_new = (TextView) view.findViewById(R.id.mHome_loadMore_new);
        mHome_loadMore_new.setOnClickListener(this);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        memberPercentView = (SmartPercentView) view.findViewById(R.id.smartPercentView_member);
        targetPercentView = (SmartPercentView) view.findViewById(R.id.smartPercentView_target);
        todayText = (TextView) view.findViewById(R.id.mHome_tv_today);
        yestodayText = (TextView) view.findViewById(R.id.mHome_tv_ystoday);
        weekText = (TextView) view.findViewById(R.id.mHome_tv_week);
        monthText = (TextView) view.findViewById(R.id.mHome_tv_month);
        allSaleLayout = (LinearLayout) view.findViewById(R.id.mHome_all_sale);
        moneyText = (TextView) view.findViewById(R.id.mHome_tv_money);
        tbText = (TextView) view.findViewById(R.id.mHome_tv_tb);
        hbText = (TextView) view.findViewById(R.id.mHome_tv_hb);
        personText = (TextView) view.findViewById(R.id.mHome_tv_person);
        allPersonText = (TextView) view.findViewById(R.id.mHome_tv_allperson);
        targetText = (TextView) view.findViewById(R.id.mHome_target);
        rightLayout = (LinearLayout) view.findViewById(R.id.mHome_right_ll);
        smartRecycler = (RecyclerView) view.findViewById(R.id.recyclerView_smart);
        allMemberRecycler = (RecyclerView) view.findViewById(R.id.mRecyclerView_all_member);
        messageCard = (CardView) view.findViewById(R.id.mHome_Card_message);
        mHome_top_title = (TextView) view.findViewById(R.id.mHome_top_title);
        mHome_bo_title = (TextView) view.findViewById(R.id.mHome_bo_title);
        indicate_im = (ImageView) view.findViewById(R.id.indicate_img);
        xx_gif_im = (ImageView) view.findViewById(R.id.xx_gif_im);
        mHome_lookMore = (LinearLayout) view.findViewById(R.id.mHome_lookMore);
        mHome_loadMore = (TextView) view.findViewById(R.id.mHome_loadMore);
        littleSecretLayout = (LinearLayout) view.findViewById(R.id.homeOther_littleSecret);
        faceBindCard = (CardView) view.findViewById(R.id.layout_face_bind);
        faceEnterCard = (CardView) view.findViewById(R.id.layout_face_enter);
        notch_view = view.findViewById(R.id.notch_view);
        // Both rings draw their percentage text; showSalesSummary and showGuideSales supply the
        // values.
        this.memberPercentView.setHaveText(true);
        this.targetPercentView.setHaveText(true);
        sendCouponCard = (CardView) view.findViewById(R.id.sendCouponCard);
        sendCouponRecycler = view.findViewById(R.id.mRecyclerView_sendCoupon);
        sendCouponMore = view.findViewById(R.id.sendCoupon_more);
        this.bindListeners();
    }

    /**
     * Redraws only the card whose list changed. A message with a bind part is treated as a bind
     * message even if it also has an enter part.
     */
    private void onFaceMemberMsg(MsgFaceAtom messageInfo)
    {
        if (messageInfo.getBind() != null) {
            this.recordFaceMember(messageInfo);
            this.refreshFaceBindCard();
        } else if (messageInfo.getEnter() != null) {
            this.recordFaceMember(messageInfo);
            this.refreshFaceEnterCard();
        }
    }

    /**
     * Builds a fresh LocalStorage from the context instead of using jsInterface. The mass message
     * reply comes back as code 4.
     */
    private void requestBanner() {
        Context context = this.context;
        ApiRequests.queryMassList(context, new LocalStorage(context), this, 4);
    }

    /**
     * Reply 5 replaces faceBindList only when it has entries.
     */
    private void requestFaceAi() {
        ApiRequests.queryFaceAiMembers(this.context, jsInterface.getItem("appkey"), false, 5, this);
    }

    /**
     * Always uploads for faceBindList.get(0), the entry the bind card is showing. The success
     * response (what 8) removes that same entry, even if the list was reordered between the
     * request and its response. The caller checks that the list is not empty.
     */
    private void requestFaceBind(MsgFaceBindAtom.CustomFaces selItem)
    {
        MsgFaceBindAtom currentFaceBind=faceBindList.get(0);
        uploadingFaceBind = currentFaceBind;
        String customId = currentFaceBind.getCustomId();
        String customFaceId = selItem.getFaceId();
        String faceUrl = selItem.getUrl();
        ApiRequests.updateCustomFaceId(this.context, customId, customFaceId, faceUrl, jsInterface.getItem("storageId"),
                jsInterface.getItem("brandId"), jsInterface.getItem("staffId"), jsInterface.getItem("roleId"),
                jsInterface.getItem("jobNumber"), jsInterface.getItem("userId"), jsInterface.getItem("appkey"), 8, this);
    }

    /**
     * Reply 6 replaces faceEnterList only when it has entries.
     */
    private void requestFaceStore() {
        ApiRequests.saveMemberStatus(this.context, 1, jsInterface.getItem("appkey"), false, 6, this);
    }



    /**
     * The reply comes back as code 3; showGoodsList then displays at most two of the returned
     * goods.
     */
    private void requestGoodsList() {
        ApiRequests.queryNewestArriveList(context, false, 1, 20, 3, this);
    }

    /**
     * The reply comes back as code 2 and is passed to showStaff.
     */
    private void requestStaffBean() {
        ApiRequests.queryStaffByStorage(context, false, 2, this);
    }

    /**
     * RequestFactory.create must return a GetRequest for this URL, or the cast below throws. The
     * response arrives as what 15.
     */
    private void requestStaffInfo() {
        String brandId = jsInterface.getItem("brandId");
        String staffId = jsInterface.getItem("staffId");
        String appkey = jsInterface.getItem("appkey");
        BaseRequest request = RequestFactory.create(context, ApiUrls.STAFF_INFO, 15);
        request.addParam("entId", brandId);
        GetRequest getRequest = (GetRequest) request;
        getRequest.addParam("staffId", staffId);
        getRequest.execute(this, appkey);
    }

    /**
     * Does nothing until bindListeners has set pageManager. The first onResume runs after
     * onViewCreated, so by then it is normally set.
     */
    public void setEntMenu(EntMenuAtom entMenu) {
        if (pageManager != null) {
            pageManager.setMenuAtom(entMenu);
        }
    }

    /**
     * Stores the bean even when it is null, but sets up the member list only for a non-null bean.
     */
    public void showStaff(StaffBean s) {
        this.staffBean = s;
        if (s != null) {
            allMemberManager.setup(context, allMemberRecycler, 1, s);
        }
    }

    /**
     * granularity, sent with every query, is 1 for a single day, 2 for a week and 3 for a month.
     * Single-day ranges use the same date as start and end. Starts and ends are computed here
     * on each call, so the ranges follow the current date. The four queries answer
     * under request codes 11 to 14, and only the first shows a loading indicator.
     */
    private void requestSalesData(int type, boolean loading) {
        // A type outside 1 to 4 leaves both dates empty and granularity at 1, yet all four queries
        // are still sent.
        String dateStart = "";
        String dateEnd = "";
        int granularity = 1;
        switch (type) {
            case 1:
                this.todayRange = DateUtils.getDateOffset(0, 0);
                dateStart = todayRange;
                dateEnd = dateStart;
                break;
            case 2:
                this.yesterdayRange = DateUtils.getDateOffset(-1, 0);
                dateStart = yesterdayRange;
                dateEnd = dateStart;
                break;
            case 3:
                this.weekRange = DateUtils.getWeekStart();
                dateStart = weekRange;
                dateEnd = DateUtils.getWeekEnd();
                granularity = 2;
                break;
            case 4:
                this.monthRange = DateUtils.getFirstDayOfMonth();
                dateStart = monthRange;
                dateEnd = DateUtils.getLastDayOfMonth();
                granularity = 3;
                break;
            default:
                break;
        }

        ReportQueryHelper queryHelper = ReportQueryHelper.getInstance();
        List<String> dateRangeList = new ArrayList<>();
        dateRangeList.add(dateStart);
        dateRangeList.add(dateEnd);
        // Example: type 3 sends [week start, week end] with granularity 2. Replies 11 and 14 go to
        // showSalesSummary, 12 to updateCountActive and 13 to updateTotalActive.
        queryHelper.queryGuideBills(context, this.jsInterface, dateRangeList, granularity, loading, 11, this);
        queryHelper.queryBillsByType(context, this.jsInterface, 0, granularity, dateRangeList, false, 12, this);
        queryHelper.queryBillsByType(context, this.jsInterface, 1, granularity, dateRangeList, false, 13, this);
        queryHelper.queryBillsByType(context, this.jsInterface, 2, granularity, dateRangeList, false, 14, this);
    }

    private void registerReceivers()
    {
        // faceBindReceiver listens for the home smart action and faceMsgReceiver for the face bind
        // message action. Each registration has a matching unregister in onDestroyView, so
        // registering again for a new view stays balanced.
        IntentFilter smartFilter = new IntentFilter();
        smartFilter.addAction("action.com.dalmetor.home.smart");

        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out. Both receivers are
        // registered on mainActivity, which is the context onDestroyView unregisters them from.
        ContextCompat.registerReceiver(mainActivity, faceBindReceiver, smartFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        IntentFilter faceMsgFilter = new IntentFilter();
        faceMsgFilter.addAction("action.member.face.bind.msg");

        ContextCompat.registerReceiver(mainActivity, faceMsgReceiver, faceMsgFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Sends eight independent requests with codes 0, 2, 3, 4, 5, 6, 10 and 15. Replies may arrive
     * in any order, and each is handled on its own in onSuccess3. Pull-to-refresh calls this from
     * its worker thread as well.
     */
    public void requestAllData() {
        this.requestSmartList();//智能零售员工数据 获取并加载列表
        this.requestStaffBean();//获取员工信息
        this.requestGoodsList();//商品列表
        this.requestBanner();
        this.requestFaceAi();
        this.requestFaceStore();
        this.requestSendCoupons();
        this.requestStaffInfo();
    }

    /**
     * A null result list returns without touching the views. Example: with five results the first
     * two are shown and "more" is visible. With one result it is shown and "more" is INVISIBLE,
     * keeping its space. With none, both the card and "more" are GONE. Without menu 10310 the card
     * is hidden regardless.
     */
    public void showGoodsList(GoodsSpuLiteDtoPaginationResult goodsDto) {
        List<GoodsSpuLiteDto> list = goodsDto.getResults();
        if (list == null) {
            return;
        }
        // subList(0, 2) is a view over the first two results, taken only when at least two exist.
        if (list.size() > 1) {
            list = list.subList(0, 2);
        }
        GoodsSpuAdapter adapter = new GoodsSpuAdapter(context, list, R.layout.new_item_commodity);
        adapter.setOnItemClickListener(this);
        newRecycler.setAdapter(adapter);
        if (goodsDto.getResults() != null && goodsDto.getResults().size() > 0) {
            newCard.setVisibility(View.VISIBLE);
            if (goodsDto.getResults().size() > 1) {
                mHome_loadMore_new.setVisibility(View.VISIBLE);
            } else {
                mHome_loadMore_new.setVisibility(View.INVISIBLE);
            }
        } else {
            mHome_loadMore_new.setVisibility(View.GONE);
            newCard.setVisibility(View.GONE);
        }
        if (!MenuUtils.hasChildMenu(entMenu, 10310)) {
            newCard.setVisibility(View.GONE);
        }
    }


    /**
     * Only the first SmartBean's item list feeds the grid. The adapter is created once and later
     * just given new items. Null or empty input, or a first bean without items, leaves the grid as
     * it is.
     */
    public void showSmartList(List<SmartBean> smarts) {
        if (smarts == null || smarts.isEmpty()) {
            return;
        }
        if (smarts.get(0) == null || smarts.get(0).getSmartRetailsBeanList() == null) {
            return;
        }
        if (smartAdapter == null) {
            smartAdapter = new SmartRetailItemAdapter(context, smarts.get(0).getSmartRetailsBeanList(), pageManager);
            smartRecycler.setAdapter(smartAdapter);
            smartAdapter.setOnSmartItemListener(this);
        } else {
            smartAdapter.setItems(smarts.get(0).getSmartRetailsBeanList());
            smartAdapter.setOnSmartItemListener(this);
        }
    }

    private void requestSmartList() {
        // Fixed template id and key. The reply comes back as code 0, and onSuccess3 falls back to
        // the built-in beans whenever the template cannot be used.
        ApiRequests.queryTemplateList(this.context, 3002, "TOMOZOO17", false, 0, this);
    }

    private void requestSendCoupons() {
        // The reply comes back as code 10 and fills sendCouponList.
        CouponApi.getCouponRecordPage(context, jsInterface.getItem("appkey"), jsInterface.getItem("brandId"), jsInterface.getItem("staffId"), jsInterface.getItem("storageId"), 1, 100, false, 10, this);
    }

    /**
     * Draws the entry at the head of faceBindList: order details, sale total and up to four face
     * images. Without menu 10313 the card is hidden even when the list has entries. The list must
     * be non-null here, since size() is called before any check.
     */
    private void refreshFaceBindCard() {
        if (this.faceBindList.size() == 0) {
            faceBindCard.setVisibility(View.GONE);
        } else {
            faceBindCard.setVisibility(View.VISIBLE);
            Button mHome_face_btn = (Button) faceBindCard.findViewById(R.id.mHome_face_btn);
            TextView mFacebind_loadMore = (TextView) faceBindCard.findViewById(R.id.mFacebind_loadMore);
            mFacebind_loadMore.setOnClickListener(this);
            GridLayout gridLayout = (GridLayout) faceBindCard.findViewById(R.id.gridLayout);
            TextView mFace_pay_time = (TextView) faceBindCard.findViewById(R.id.mFace_pay_time);
            TextView mFace_orders = (TextView) faceBindCard.findViewById(R.id.mFace_orders);
            TextView mFace_member_name = (TextView) faceBindCard.findViewById(R.id.mFace_member_name);
            TextView mFace_mobile = (TextView) faceBindCard.findViewById(R.id.mFace_mobile);
            TextView mFace_all_money = (TextView) faceBindCard.findViewById(R.id.mFace_all_money);
            LinearLayout face_ll_picList = (LinearLayout) faceBindCard.findViewById(R.id.mFace_ll_picList);
            face_ll_picList.setGravity(Gravity.CENTER);

            ImageView face_more = (ImageView) faceBindCard.findViewById(R.id.mFace_more);
            MsgFaceBindAtom faceBind = this.faceBindList.get(0);
            // The grid holds at most four faces, so the more icon appears only when there are five
            // or more.
            boolean moreShow = (faceBind.getCustomFaces() != null && faceBind.getCustomFaces().size() > 4);
            face_more.setVisibility(moreShow ? View.VISIBLE : View.GONE);
            mFace_pay_time.setText("交易时间：" + (faceBind.getOrderTime() != null ? faceBind.getOrderTime() : ""));
            mFace_orders.setText("订单号：" + (faceBind.getOrderId() != null ? faceBind.getOrderId() : ""));
            mFace_member_name.setText("会员名：" + (faceBind.getCustomName() != null ? faceBind.getCustomName() : "会员"));
            mFace_mobile.setText("手机号：" + (faceBind.getCustomPhone() != null ? faceBind.getCustomPhone() : ""));
            if (faceBind.getTotalSaleCount() != null && faceBind.getTotalSaleMoney() != null) {
                // The total is rounded half-up to two decimals, so 99.5 is shown as 99.50. When
                // the count or the money is missing, zeros are shown instead.
                mFace_all_money.setText("共" + faceBind.getTotalSaleCount() + "件: " + new BigDecimal(faceBind.getTotalSaleMoney()).setScale(2, BigDecimal.ROUND_HALF_UP) + "元");
            } else {
                mFace_all_money.setText("共0件: 0元");
            }
            // Clearing first keeps repeated refreshes from stacking images.
            gridLayout.removeAllViews();
            if (faceBind.getCustomFaces() != null) {
                for (int i = 0; i < faceBind.getCustomFaces().size(); i++) {
                    CircleImageView imageView = new CircleImageView(this.getContext());
                    imageView.setBorderWidth(DensityUtils.dp2px(this.getContext(), 1f));
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 38f), DensityUtils.dp2px(context, 38f));
                    layoutParams.rightMargin = DensityUtils.dp2px(context, 5f);
                    // The loop breaks at index 4, so faces 0 to 3 are loaded and the rest are
                    // skipped.
                    if (i < 4) {
                        imageView.setLayoutParams(layoutParams);
                        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                        ImageLoader.loadUrlPlaceholder(context, faceBind.getCustomFaces().get(i).getUrl(), imageView, R.mipmap.ic3_defoult_header);
                        gridLayout.addView(imageView);
                    } else {
                        break;
                    }
                }
            }

            // The dialog lists the faces of the entry drawn now. The chosen face comes back
            // through onFaceSelected, which uploads it for whatever is at index 0 at that moment.
            mHome_face_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    memberManager.showFaceBindDialog(context, faceBind.getCustomFaces());
                }
            });

            this.memberManager.setFaceListener(this);
        }
        if (!MenuUtils.hasChildMenu(entMenu, 10313)) {
            faceBindCard.setVisibility(View.GONE);
        }
    }

    /**
     * Shows at most the first two entries of faceEnterList through a reused adapter. The layout
     * manager and adapter are reattached on every call. Without menu 10312 the card is hidden.
     */
    private void refreshFaceEnterCard() {
        if (faceEnterList == null || faceEnterList.size() == 0) {
            faceEnterCard.setVisibility(View.GONE);
        } else {
            faceEnterCard.setVisibility(View.VISIBLE);
            RecyclerView recyclerView_face_enter = (RecyclerView) faceEnterCard.findViewById(R.id.recyclerView_face_enter);
            recyclerView_face_enter.setHasFixedSize(true);
            recyclerView_face_enter.setNestedScrollingEnabled(false);
            recyclerView_face_enter.setLayoutManager(new LinearLayoutManager(context));
            List<MsgFaceEnterAtom> faceEnterLists = new ArrayList<>();
            // subList(0, 2) is a view over the first two entries; shorter lists are passed as they
            // are.
            if (faceEnterList.size() > 2) {
                faceEnterLists = faceEnterList.subList(0, 2);
            } else {
                faceEnterLists = faceEnterList;
            }
            if (faceEnterAdapter == null) {
                faceEnterAdapter = new MsgFaceEnterAdapter(this.context, faceEnterLists, -1);
            } else {
                faceEnterAdapter.setNewData(faceEnterLists);
            }
            recyclerView_face_enter.setAdapter(faceEnterAdapter);
            View mFaceEnter_loadMore = faceEnterCard.findViewById(R.id.mFaceEnter_loadMore);
            mFaceEnter_loadMore.setOnClickListener(this);
        }
        if (!MenuUtils.hasChildMenu(entMenu, 10312)) {
            faceEnterCard.setVisibility(View.GONE);
        }
    }

    /**
     * Shows up to three records: with five, subList(0, 3) gives three rows; with two, both are
     * shown. Click listeners are attached only when the adapter is first created, because later
     * calls reuse it. A null or empty list hides the card, and so does a missing menu 10317.
     */
    private void refreshSendCouponCard() {
        if (sendCouponList != null && sendCouponList.size() > 0) {
            if (sendCouponAdapter == null) {
                List<ScrmSendcouponTaskRecordDto> displayList = sendCouponList;
                if (sendCouponList.size() > 2) {
                    displayList = sendCouponList.subList(0, 3);
                }
                sendCouponAdapter = new SendCouponAdapter(displayList);
                sendCouponRecycler.setLayoutManager(new LinearLayoutManager(context));
                sendCouponRecycler.setNestedScrollingEnabled(false);
                sendCouponRecycler.setAdapter(sendCouponAdapter);
                this.setSendCouponListeners();
            } else {
                List<ScrmSendcouponTaskRecordDto> displayList = sendCouponList;
                if (sendCouponList.size() > 2) {
                    displayList = sendCouponList.subList(0, 3);
                }
                sendCouponAdapter.setNewData(displayList);
            }
            sendCouponCard.setVisibility(View.VISIBLE);
        } else {
            sendCouponCard.setVisibility(View.GONE);
        }
        if (!MenuUtils.hasChildMenu(entMenu, 10317)) {
            sendCouponCard.setVisibility(View.GONE);
        }
    }

    /**
     * A row tap and a tap on a row's child view both open the member chooser with the tapped
     * record and fromType 1.
     */
    private void setSendCouponListeners() {
        if (sendCouponAdapter != null) {
            sendCouponAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    ScrmSendcouponTaskRecordDto item = (ScrmSendcouponTaskRecordDto) adapter.getItem(position);
                    Intent intent = new Intent(context, OrderMembersChooseActivity.class);
                    intent.putExtra("couponInfo", item);
                    intent.putExtra("fromType", 1);
                    startActivity(intent);
                }
            });

            sendCouponAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    ScrmSendcouponTaskRecordDto item = (ScrmSendcouponTaskRecordDto) adapter.getItem(position);
                    Intent intent = new Intent(context, OrderMembersChooseActivity.class);
                    intent.putExtra("couponInfo", item);
                    intent.putExtra("fromType", 1);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Reads countActiveCustomId from every row, so the last row's value wins. Example: rows with 3
     * and then 5 show 5. With no rows, 0 is shown.
     */
    private void updateCountActive(BizResultDto sumAtom) {
        ReportQueryHelper queryHelper = ReportQueryHelper.getInstance();
        String activeCount = "0";
        List<LinkedTreeMap<String, String>> selResults = queryHelper.parseResultList(sumAtom);
        if (!ListUtils.isEmpty(selResults)) {
            for (LinkedTreeMap<String, String> item : selResults) {
                activeCount = StringUtils.toText(item.get("countActiveCustomId"));
            }
        }

        this.personText.setText(activeCount);
    }

    /**
     * Same rule as updateCountActive, but for totalActiveCustomId written to the accumulated
     * count.
     */
    private void updateTotalActive(BizResultDto sumAtom) {
        ReportQueryHelper queryHelper = ReportQueryHelper.getInstance();
        String activeCount = "0";
        List<LinkedTreeMap<String, String>> selResults = queryHelper.parseResultList(sumAtom);
        if (!ListUtils.isEmpty(selResults)) {
            for (LinkedTreeMap<String, String> item : selResults) {
                activeCount = StringUtils.toText(item.get("totalActiveCustomId"));
            }
        }

        this.allPersonText.setText(activeCount);
    }

    /**
     * 获取目标额、同比、环比
     */
    public void showSalesSummary(int callType, BizResultDto selSummary) {
        // Reply 14 supplies the sale amount, daily target and target completion rate. Any other
        // code, in practice 11, supplies year-on-year, period-on-period and member share. The
        // reading and the drawing below both branch on the code.
        try {
            String saleMoney = "";
            String saleMoneyHb = "";
            String targetValueDay = "";
            String saleMoneyTb = "";
            String memberSaleMoney = "";
            String targetCompleteRate = "";
            List<LinkedTreeMap<String, String>> targetResults = ReportQueryHelper.getInstance().parseResultList(selSummary);
            if (!ListUtils.isEmpty(targetResults)) {
                // Every row overwrites the values, so the last row wins.
                for (LinkedTreeMap<String, String> item : targetResults) {
                    if (14 == callType) {
                        saleMoney = StringUtils.toText(item.get("sumSaleMoney"));
                        targetValueDay = StringUtils.toText(item.get("sumGuideTargetKpiValueDay"));
                        targetCompleteRate = StringUtils.toText(item.get("guideTargetMoneyCompleteRate"));

                    } else {
                        saleMoneyTb = StringUtils.toText(item.get("sumSaleMoneyTb"));
                        saleMoneyHb = StringUtils.toText(item.get("sumSaleMoneyHb"));
                        memberSaleMoney = StringUtils.toText(item.get("sumMemberSaleMoneyZb"));//会员购买比
                    }
                }
            }

            // Reply 11 resets and fills the member ring and the two ratio texts. Reply 14 fills
            // the money and target texts and the target ring.
            if (callType == 11) {
                this.memberPercentView.reset();
                hbText.setText(StringUtils.isEmpty(saleMoneyHb) ? "0.00%" : StringUtils.toPercent(saleMoneyHb));
                tbText.setText(StringUtils.isEmpty(saleMoneyTb) ? "0.00%" : StringUtils.toPercent(saleMoneyTb));

                if (!StringUtils.isEmpty(memberSaleMoney)) {
                    float op = StringUtils.toFloat(StringUtils.formatDecimal(memberSaleMoney));

                    // The share is scaled by 100 before setPercent, so a fraction near 0.3 draws
                    // about 30.
                    float value = 100 * op;
                    this.memberPercentView.setPercent(value);
                } else {
                    this.memberPercentView.setPercent(0f);
                }
            } else {
                moneyText.setText(StringUtils.isEmpty(saleMoney) ? "0" : StringUtils.formatDecimal(saleMoney));
                targetText.setText(StringUtils.isEmpty(targetValueDay) ? "0.00" : ("" + StringUtils.formatDecimal(targetValueDay)));
                this.targetPercentView.reset();

                if (!StringUtils.isEmpty(targetCompleteRate)) {
                    float op = StringUtils.toFloat(StringUtils.formatDecimal(targetCompleteRate));

                    // The completion rate is scaled the same way, so a rate near 0.85 draws about
                    // 85.
                    float value = 100 * op;
                    this.targetPercentView.setPercent((value));
                } else {
                    this.targetPercentView.setPercent(0f);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示导购销售及会员数据
     */
    public void showGuideSales(GuideSaleAndMemberDto dto) {
        // Both rings are reset first, so a failure later on leaves them empty. Money uses
        // formatPercent type 0. The ratios use type 1 with "%" appended; for example, an increase
        // of 0.052 is scaled to 5.2 before rounding. Shares containing "--" draw 0.
        this.memberPercentView.reset();
        this.targetPercentView.reset();
        try {
            moneyText.setText(StringUtils.isEmpty(dto.getTotalSaleMoneyKpi()) ? "0" : formatPercent(dto.getTotalSaleMoneyKpi(), 0));
            hbText.setText(StringUtils.isEmpty(dto.getTotalSaleMoneyKpiIncrease()) ? "0.00%" : (formatPercent(dto.getTotalSaleMoneyKpiIncrease(), 1) + "%"));
            tbText.setText(StringUtils.isEmpty(dto.getTotalSaleMoneyKpiYoy()) ? "0.00%" : (formatPercent(dto.getTotalSaleMoneyKpiYoy(), 1) + "%"));
            personText.setText(StringUtils.isEmpty(dto.getTotalActiveCount()) ? "0" : (dto.getTotalActiveCount()));
            allPersonText.setText(StringUtils.isEmpty(dto.getTotalAccActiveCount()) ? "0" : (dto.getTotalAccActiveCount()));
            targetText.setText(StringUtils.isEmpty(dto.getTotalSaleMoneyKpiTarget()) ? "0.00" : ("" + dto.getTotalSaleMoneyKpiTarget()));
            if (!StringUtils.isEmpty(dto.getTotalSaleMoneyKpiProportionMember()) && !dto.getTotalSaleMoneyKpiProportionMember().contains("--")) {
                float op = Float.parseFloat(formatPercent(dto.getTotalSaleMoneyKpiProportionMember(), 1));
                memberPercentView.setPercent((op));
            } else {
                this.memberPercentView.setPercent(0f);
            }
            if (!StringUtils.isEmpty(dto.getCompletionRate()) && !dto.getCompletionRate().contains("--")) {
                float completion = Float.parseFloat(formatPercent(dto.getCompletionRate(), 1));
                targetPercentView.setPercent(completion);
            } else {
                this.targetPercentView.setPercent(0f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * When the fragment is shown again it refreshes the menu and cards, the banner and the goods,
     * and resets to the today tab with a loading indicator. The other requests in requestAllData
     * are not repeated.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            this.refreshHomeData();
            this.requestBanner();
            this.requestGoodsList();

            saleType = 1;
            this.requestSalesData(1, true);
            this.setTabSelected(true, false, false, false);
        }
    }

    /**
     * Unregisters from mainActivity, the same context registerReceivers used. The face lists are
     * cleared and nulled, and the popup manager is dropped along with the message summary, which
     * is recycled first.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        refreshThread = null;
        mainActivity.unregisterReceiver(faceBindReceiver);
        mainActivity.unregisterReceiver(faceMsgReceiver);
        staffBean = null;
        if (faceEnterList != null) {
            faceEnterList.clear();
            faceEnterList = null;
        }
        if (faceBindList != null) {
            faceBindList.clear();
            faceBindList = null;
        }
        if (memberManager != null) {
            memberManager = null;
        }
        if (massManager != null) {
            massManager.recycle();
            massManager = null;
        }
    }

    /**
     * Passes request code 9 and this fragment to pageManager. onSuccess3 handles code 9 by storing
     * distributor details and opening the distribution screen.
     */
    @Override
    public void onItemClick(int position, int what) {
        pageManager.dispatchMenuClick(context, what, 9, this);
    }

    /**
     * Returns the unread indicator that the message card click hides; null until findViews has
     * run.
     */
    public ImageView getIndicateImage() {
        return indicate_im;
    }

    public StaffBean getStaffBean() {
        return this.staffBean;
    }

    public void setTabSelected(boolean today, boolean yestoday,
                               boolean week, boolean month) {
        // The end tabs use drawables for the left and right rounded corners and the middle tabs
        // use plain ones. The selected tab gets red and the others white.
        todayText
                .setBackgroundResource(today ? R.drawable.dr3_top_left_cycler_red
                        : R.drawable.dr3_top_left_cycler_white);
        yestodayText
                .setBackgroundResource(yestoday ? R.drawable.dr3_top_bo_nomarl_red
                        : R.drawable.dr3_top_bo_nomarl_white);
        weekText
                .setBackgroundResource(week ? R.drawable.dr3_top_bo_nomarl_red
                        : R.drawable.dr3_top_bo_nomarl_white);
        monthText
                .setBackgroundResource(month ? R.drawable.dr3_top_right_cycler_red
                        : R.drawable.dr3_top_right_cycler_white);
        // Selected tab text is white and the others use the title colour. Callers pass exactly one
        // true flag.
        todayText.setTextColor(today ? context.getResources().getColor(
                R.color.white) : context.getResources().getColor(
                R.color.titleClr));
        yestodayText.setTextColor(yestoday ? context.getResources().getColor(
                R.color.white) : context.getResources().getColor(
                R.color.titleClr));
        weekText.setTextColor(week ? context.getResources().getColor(
                R.color.white) : context.getResources().getColor(
                R.color.titleClr));
        monthText.setTextColor(month ? context.getResources().getColor(
                R.color.white) : context.getResources().getColor(
                R.color.titleClr));
    }

    @Override
    public void onSuccess3(int what, Response response) {
        super.onSuccess3(what, response);
        // Every reply stops the refresh spinners, so the first reply after a pull ends the
        // spinner.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        switch (what) {
            // 智能零售员工工作台数据
            case 0: {
                // Only the last element's template content is used. The built-in beans are shown
                // when the list is empty or that element has no template, when its content is
                // empty, or when the content does not parse into a SmartBean array.
                ResultDto smartObjectQ = JsonUtil.getInstance().parseType((String) response.get(),//
                        new TypeToken<ResultDto<List<SmartObjectAtom>>>() {
                        }.getType());
                List<SmartObjectAtom> allBeans = (List<SmartObjectAtom>) smartObjectQ.getResultObject();
                if (allBeans == null || allBeans.size() == 0 || allBeans.get(allBeans.size() - 1).getTemplateAtom() == null) {
                    this.showSmartList(pageManager.loadSmartBeans(context));
                } else {
                    if (StringUtils.isEmpty(allBeans.get(allBeans.size() - 1).getTemplateAtom().getTemplateContent())) {
                        this.showSmartList(pageManager.loadSmartBeans(context));
                    } else {
                        String content = allBeans.get(allBeans.size() - 1).getTemplateAtom().getTemplateContent();
                        ArrayList<SmartBean> smartBeans = JsonUtil.getInstance().parseArray(content, SmartBean.class);
                        if (smartBeans != null) {
                            this.showSmartList(smartBeans);
                        } else {
                            this.showSmartList(pageManager.loadSmartBeans(context));
                        }
                    }
                }
                break;
            }
            case 1: {
                ResultDto guideQ = JsonUtil.getInstance().parseType((String) response.get(),//
                        new TypeToken<ResultDto<GuideSaleAndMemberDto>>() {
                        }.getType());
                // Ignored when the reply or its result object is missing.
                if (guideQ != null && guideQ.getResultObject() != null) {
                    this.showGuideSales((GuideSaleAndMemberDto) guideQ.getResultObject());
                }
                break;
            }
            case 2: {
                ResultDto staffQ = JsonUtil.getInstance().parseType((String) response.get(),//
                        new TypeToken<ResultDto<StaffBean>>() {
                        }.getType());
                if (staffQ != null && staffQ.getResultObject() != null) {
                    this.showStaff((StaffBean) staffQ.getResultObject());
                }
                break;
            }
            // 显示商品列表
            case 3: {
                ResultDto goodsq = JsonUtil.getInstance().parseType(response.get().toString(),//
                        new TypeToken<ResultDto<GoodsSpuLiteDtoPaginationResult>>() {
                        }.getType());
                // Returning here rather than breaking has the same effect, since nothing follows
                // the switch.
                if (goodsq == null) {
                    return;
                }

                GoodsSpuLiteDtoPaginationResult pg = (GoodsSpuLiteDtoPaginationResult) goodsq.getResultObject();
                if (pg == null) {
                    return;
                }
                this.showGoodsList(pg);
                break;
            }
            case 4: {
                ResultDto masssendQ = JsonUtil.getInstance().parseType(response.get().toString(),//
                        new TypeToken<ResultDto<MassDto>>() {
                        }.getType());
                // The summary is created once but rebound to the message card views on every reply
                // before the new message is set.
                if (massManager == null) {
                    massManager = new MessageSummary(context);
                }

                massManager.bindViews(messageCard,
                        mHome_top_title,
                        mHome_bo_title,
                        indicate_im,
                        xx_gif_im);
                massManager.setMessage(masssendQ);
                break;
            }
            case 5: {
                ResultDto facesAiQ = JsonUtil.getInstance().parseType(response.get().toString(), //
                        new TypeToken<ResultDto<FaceMembersAiAtom>>() {
                        }.getType());
                // An empty or missing result keeps the current list, including entries added by
                // broadcasts.
                FaceMembersAiAtom faceBinds = (FaceMembersAiAtom) facesAiQ.getResultObject();
                if (faceBinds != null && faceBinds.getDto() != null && faceBinds.getDto().size() != 0) {
                    faceBindList = new ArrayList<>();
                    faceBindList.addAll(faceBinds.getDto());
                    this.refreshFaceBindCard();
                }
                break;
            }
            case 6: {
                ResultDto facesEnterQ = JsonUtil.getInstance().parseType(response.get().toString(), //
                        new TypeToken<ResultDto<FaceMembersStoreAtom>>() {
                        }.getType());
                // Same rule as reply 5: only a non-empty result replaces the enter list.
                FaceMembersStoreAtom faceEnters = (FaceMembersStoreAtom) facesEnterQ.getResultObject();
                if (faceEnters != null && faceEnters.getDto() != null && faceEnters.getDto().size() != 0) {
                    faceEnterList = new ArrayList<>();
                    faceEnterList.addAll(faceEnters.getDto());
                    this.refreshFaceEnterCard();
                }
                break;
            }
            case 8:
                // Drops the entry that requestFaceBind just uploaded and shows the head one,
                // or hides the card when none is left.
                if (!ListUtils.isEmpty(faceBindList)) {
                    // List.remove(Object) drops the first element equal to the uploaded entry. If
                    // a later face reply has replaced the list and it holds no equal element,
                    // nothing is removed.
                    faceBindList.remove(uploadingFaceBind);
                }
                this.refreshFaceBindCard();
                break;
            case 9: {
                JSONObject root = null;
                try {
                    // The distributor id and name are stored only when non-empty. Any JSON error
                    // is printed and the distribution screen still opens.
                    root = new JSONObject((String) response.get());
                    JSONObject resultObject = root.getJSONObject("resultObject");
                    JSONObject distributorAtom = resultObject.getJSONObject("distributorAtom");
                    String distributorId = distributorAtom.getString("distributorId");
                    if (!StringUtils.isEmpty(distributorId)) {
                        jsInterface.setItem("distributorId", distributorId);
                    }
                    String userName = distributorAtom.getString("userName");
                    if (!StringUtils.isEmpty(userName)) {
                        jsInterface.setItem("distributorName", userName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Intent intent = new Intent();
                intent.setClass(context, DistributionActivity.class);
                context.startActivity(intent);
                break;
            }
            case 10: {
                ResultDto recordQ = JsonUtil.getInstance().parseType(response.get().toString(),//
                        new TypeToken<ResultDto<PaginationResult<ScrmSendcouponTaskRecordDto>>>() {
                        }.getType());
                PaginationResult metadata = (PaginationResult) recordQ.getResultObject();
                // An empty page hides the card and leaves sendCouponList unchanged; nothing is
                // drawn from it.
                if (metadata == null || metadata.getResults() == null || metadata.getResults().size() <= 0) {
                    sendCouponCard.setVisibility(View.GONE);
                    break;
                }
                // The same list instance is kept, cleared and refilled, so the coupon adapter's
                // view covers the new records.
                if (sendCouponList == null) {
                    sendCouponList = new ArrayList<>();
                }
                sendCouponList.clear();
                sendCouponList.addAll(metadata.getResults());
                this.refreshSendCouponCard();
                break;
            }
            // Both codes parse the same type; showSalesSummary tells them apart by the code.
            case 11:
            case 14: {
                ResultDto summaryQ = JsonUtil.getInstance().parseType((String) response.get(), //
                        new TypeToken<ResultDto<BizResultDto>>() {
                        }.getType());
                BizResultDto summary = (BizResultDto) summaryQ.getResultObject();
                this.showSalesSummary(what, summary);
                Log.d(logTag, String.valueOf(summary));
                break;
            }
            case 12: {
                ResultDto countQ = JsonUtil.getInstance().parseType((String) response.get(), //
                        new TypeToken<ResultDto<BizResultDto>>() {
                        }.getType());
                // Today's or the period's active count, depending on which tab sent the query.
                BizResultDto countSum = (BizResultDto) countQ.getResultObject();
                this.updateCountActive(countSum);
                Log.d(logTag, countSum.toString());
                break;
            }
            case 13: {
                ResultDto totalQ = JsonUtil.getInstance().parseType((String) response.get(), //
                        new TypeToken<ResultDto<BizResultDto>>() {
                        }.getType());
                // The accumulated active count for the same date range.
                BizResultDto totalSum = (BizResultDto) totalQ.getResultObject();
                this.updateTotalActive(totalSum);
                Log.d(logTag, totalSum.toString());
                break;
            }
            case 15: {
                // The raw reply JSON is stored before it is parsed.
                jsInterface.setItem("staffInfo", (String) response.get());
                ResultDto staffInfo = JsonUtil.getInstance().parseType((String) response.get(), new TypeToken<ResultDto<StaffDto>>() {
                }.getType());
                StaffDto infoDto = (StaffDto) staffInfo.getResultObject();
                if (infoDto != null) {
                    jsInterface.setItem("portraitUrl", infoDto.getPortraitUrl());
                    jsInterface.setItem("roleName", infoDto.getRoleName());
                    jsInterface.setItem("name", infoDto.getName());
                    jsInterface.setItem("mobile", infoDto.getMobile());
                    // Overwrites staffId and jobNumber, which later requests such as
                    // requestFaceBind and requestSendCoupons read. The sex value is stored as its
                    // string form.
                    StaffAtom staffAtom = infoDto.getStaffAtom();
                    if (staffAtom != null) {
                        jsInterface.setItem("sex", "" + staffAtom.getSex());
                        jsInterface.setItem("staffId", staffAtom.getStaffId());
                        jsInterface.setItem("jobNumber", staffAtom.getJobNumber());
                    }
                    jsInterface.setItem("storageName", infoDto.getStorgeName());
                    jsInterface.setItem("brandName", infoDto.getBrandName());
                    String brandWeChatUrl = infoDto.getBrandWeChatUrl();
                    // When StringUtils.isEmpty reports the URL empty, an empty string is stored
                    // instead of the raw value.
                    if (StringUtils.isEmpty(brandWeChatUrl)) {
                        jsInterface.setItem("brandWeChatUrl", "");
                    } else {
                        jsInterface.setItem("brandWeChatUrl", brandWeChatUrl);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // One Intent is reused by every branch that opens a screen.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.homeOther_littleSecret:
                intent.setClass(context, DJiaSecretaryActivity.class);
                startActivity(intent);
                break;
            case R.id.cardView_search:
                // The search screen opens only while the host's current tab is 0.
                if (this.mainActivity.currentTab == 0) {
                    intent.setClass(context, SearchAllsActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.mHome_right_ll:
                // The popup anchors to the right layout and needs the context to be an Activity.
                this.memberManager.togglePopupMenu((Activity) context, rightLayout);
                break;
            case R.id.mHome_tv_today:
                // Each date tab sets saleType, highlights itself and re-queries with a loading
                // indicator.
                saleType = 1;
                this.setTabSelected(true, false, false, false);
                this.refreshSalesData(true);
                break;
            case R.id.mHome_tv_ystoday:
                saleType = 2;
                this.setTabSelected(false, true, false, false);
                this.refreshSalesData(true);
                break;
            case R.id.mHome_tv_week:
                saleType = 3;
                this.setTabSelected(false, false, true, false);
                this.refreshSalesData(true);
                break;
            case R.id.mHome_tv_month:
                saleType = 4;
                this.setTabSelected(false, false, false, true);
                this.refreshSalesData(true);
                break;
            case R.id.mHome_loadMore_new://全新上线更多点击
                intent.setClass(context, NewestActivity.class);
                startActivity(intent);
                break;
            case R.id.mHome_lookMore:
                // Sets pendingIndex 10 and asks the host directly to switch to members.
                this.mainActivity.pendingIndex = 10;
                this.mainActivity.jumpToMembers();
                break;
            case R.id.mHome_loadMore:
                // Unlike the branch above, this one goes through toMembersListener and does
                // nothing when no listener is set.
                if (this.toMembersListener != null) {
                    this.mainActivity.pendingIndex = 11;
                    this.toMembersListener.jumpToMembers();
                }
                break;
            case R.id.mFacebind_loadMore://动态查看更多
                intent.setClass(context, MemberBingdingActivity.class);
                startActivity(intent);
                break;
            case R.id.mFaceEnter_loadMore: //会员到店查看更多
                intent.setClass(context, MemberToStoreActivity.class);
                // STATE 1 is passed to the member-to-store screen.
                intent.putExtra("STATE", 1);
                startActivity(intent);
                break;
            case R.id.sendCoupon_more:
                intent.setClass(context, SendCouponActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        // The adapter's data is the goods list shown, at most two items, and i indexes it. The
        // item's brandSpuId opens its detail screen.
        List<GoodsSpuLiteDto> list = adapter.getData();
        String id = list.get(i).getBrandSpuId();
        Intent intent = new Intent();
        intent.setClass(context, CommodityDetailsActivity.class);
        intent.putExtra("brandSpuId", id);
        this.startActivity(intent);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be MainActivity, or this cast throws ClassCastException.
        mainActivity = (MainActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null unless the fragment was made through newInstance, and getInt on it
        // would then throw.
        Bundle b = getArguments();
        int position = b.getInt("position", 0);
    }

    @Override
    public void onFaceSelected(MsgFaceBindAtom.CustomFaces item) {
        // Checks the list first, meeting requestFaceBind's need for an entry at index 0.
        if (!ListUtils.isEmpty(faceBindList)) {
            this.requestFaceBind(item);
        }
    }

    /**
     * Used only by the mHome_loadMore click; without a listener that click does nothing.
     */
    public void setOnToMembersListener(ToMembersListener listener) {
        this.toMembersListener = listener;
    }

    /**
     * Implemented by the host side to switch to the members screen when mHome_loadMore is tapped.
     */
    public interface ToMembersListener {
        public void jumpToMembers();
    }
}
