/*
 * Order center screen with two tabs. orderType 0 shows the user's own orders and orderType 1 shows
 * call-out orders. Badge counts for the current tab are loaded in onResume, on pull-to-refresh and
 * when the tab is switched. Each request uses orderType as its request code, and onSuccess3 drops
 * any response whose code no longer matches the current tab. Tapping a status tile opens that
 * status's activity, with ORDER_TYPE added only on tab 1. The refund screen receives the applied
 * and returned counts kept from the last accepted response.
 */
package com.dalmetor.smart.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalmetor.R;
import com.dalmetor.util.ApiUrls;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.core.callback.GetRequest;
import com.dalmetor.lib.core.callback.RequestFactory;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.smart.order.entity.OrderCenterCount;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.nohttp.rest.Response;

import java.lang.reflect.Type;

public class OrderCenterActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener{

	private TextView titleBar,obligationCount,claimCount,receiveCount,deliverCount,refundCount;
	private TextView leftDivide,rightDivide;
	private RelativeLayout obligationView,refundView;
	private SwipeRefreshLayout swipeRefresh;
	/**
	 * orderType is only ever set to 0 or 1. applied and returned keep the latest counts, for the
	 * refund screen intent.
	 */
	private int orderType = 0,applied,returned;

    /**
     * Hidden on tab 1, which is also the tab where onSuccess3 does not set these two tiles'
     * badges.
     */
    private void setRelativeLayoutsVisibility(int visibility) {
        refundView.setVisibility(visibility);
        obligationView.setVisibility(visibility);
    }

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_center);

	    // Set up before initViews and before any load, because every response stops the refresh
	    // spinner through this field.
	    swipeRefresh = findViewById(R.id.swipeRefresh);
	    swipeRefresh.setOnRefreshListener(this);

	    initViews();
	    
    }

	private void initViews(){
		titleBar = findViewById(R.id.naviBar_title);
		titleBar.setText("订单中心");
		LinearLayout lineLayout = findViewById(R.id.lineLayout);
		// The count views are found in this inflated item, not in the activity layout, after it is
		// added to lineLayout.
		View orderCenter = View.inflate(this, R.layout.item_order_center, null);
		lineLayout.addView(orderCenter);
		obligationView = orderCenter.findViewById(R.id.obligationView);
		RelativeLayout claimView = orderCenter.findViewById(R.id.claimView);
		RelativeLayout deliverView = orderCenter.findViewById(R.id.deliverView);
		RelativeLayout takeView = orderCenter.findViewById(R.id.takeView);
		RelativeLayout finishView = orderCenter.findViewById(R.id.finishView);
		RelativeLayout closeView = orderCenter.findViewById(R.id.closeView);
		refundView = orderCenter.findViewById(R.id.refundView);
        obligationCount = orderCenter.findViewById(R.id.order_obligation_count);
		claimCount = orderCenter.findViewById(R.id.order_claim_count);
		deliverCount = orderCenter.findViewById(R.id.order_deliver_count);
		refundCount = orderCenter.findViewById(R.id.order_refund_count);
		obligationView.setOnClickListener(this);
		claimView.setOnClickListener(this);
		deliverView.setOnClickListener(this);
		takeView.setOnClickListener(this);
		finishView.setOnClickListener(this);
		closeView.setOnClickListener(this);
		refundView.setOnClickListener(this);
		//我的订单与调出订单切换
		TextView myOrder = orderCenter.findViewById(R.id.myOrder);
		TextView callOutOrder = orderCenter.findViewById(R.id.callOutOrder);
		myOrder.setOnClickListener(this);
		callOutOrder.setOnClickListener(this);
		leftDivide = orderCenter.findViewById(R.id.txt_left_divide);
		rightDivide = orderCenter.findViewById(R.id.txt_right_divide);
		// The starting divider states match orderType 0 and are the same settings as the myOrder
		// branch in onClick.
		leftDivide.setEnabled(false);
		rightDivide.setEnabled(true);

		receiveCount = orderCenter.findViewById(R.id.order_reciver_count);

	}

	/**
	 * A count of 0 hides the badge, counts above 99 show "...", and any other nonzero value is
	 * shown as is. For example, 150 shows "...", 42 shows "42" and -1 shows "-1".
	 */
	private void setCountText(TextView textView, int count) {
		if (count != 0){
			textView.setVisibility(View.VISIBLE);
			if(count > 99){
				textView.setText("...");
			}else {
				textView.setText(count+"");
			}
		}else{
			textView.setVisibility(View.GONE);
		}
	}

	/**
	 * Each orderType reads its counts from its own path. The request code is the orderType, which
	 * onSuccess3 matches against the current tab, and no loading overlay is shown.
	 */
	private void loadOrderCount(){
		// The ids and app key are read from LocalStorage again on each call, so changes made
		// elsewhere are picked up by the next load.
		LocalStorage storage = new LocalStorage(this);
		String brandId = storage.getItem("brandId");
        String storageIds = storage.getItem("storageId");
        String staffId = storage.getItem("staffId");
        String appKey = storage.getItem("appkey");

        String url;
		switch (orderType){
			case 0:
			    url = ApiUrls.ORDER_NUM_PATH;
                break;
            case 1:
                url = ApiUrls.CALL_OUT_ORDER_NUM_PATH;
                break;
            // The shown code only sets orderType to 0 or 1, so it does not reach this branch.
            default:
                url = null;
		}
		GetRequest request = RequestFactory.newGetRequest(this, url, orderType);
		request.addParam("brandId", brandId).addParam("storageId", storageIds).addParam("staffId", staffId).setShowLoading(false).execute(this, appKey);
	}

	/**
	 * Called on a tab switch so the previous tab's counts are not left on screen while the new
	 * request is pending.
	 */
	private void hideCounts() {
		obligationCount.setVisibility(View.GONE);
		claimCount.setVisibility(View.GONE);
		receiveCount.setVisibility(View.GONE);
		refundCount.setVisibility(View.GONE);
		deliverCount.setVisibility(View.GONE);
	}
	
	//数量回调 0
	@Override
	public void onSuccess3(int requestCode, Response response) {
		// The spinner is stopped for every response, including ones that are dropped or carry no
		// result.
		swipeRefresh.setRefreshing(false);

		switch(requestCode){
			case 0:
			case 1:
				// For example, the user taps callOutOrder while a tab 0 request is in flight. The
				// late reply with code 0 is skipped because orderType is already 1.
				if (requestCode != orderType) {
					break;
				}
				Type orderCenterCount = new TypeToken<ResultDto<OrderCenterCount>>() {}.getType();
				ResultDto res = JsonUtil.getInstance().fromJsonByType(response.get().toString(),orderCenterCount);
                // A null result returns without touching the badges, so they keep their last
                // state; after a tab switch that means they stay hidden.
                if (res.getResultObject() == null) {
                    return;
                }
                int obligation = ((OrderCenterCount)res.getResultObject()).getWaitPay();
				int clim = ((OrderCenterCount)res.getResultObject()).getWaitClim();
                // Stored even on tab 1, so the refund intent always carries the latest accepted
                // values.
                applied = ((OrderCenterCount)res.getResultObject()).getApplied();
				int deliver = ((OrderCenterCount)res.getResultObject()).getWaitDelivery();

                returned = ((OrderCenterCount)res.getResultObject()).getReturned();
				int reciver = ((OrderCenterCount)res.getResultObject()).getWaitReceived();
				switch (orderType){
					case 0:
						setCountText(obligationCount, obligation);
						// The refund badge shows the sum of returned and applied; for example, 3
						// returned and 2 applied show 5.
						setCountText(refundCount, returned + applied);
						setCountText(claimCount, clim);
						setCountText(deliverCount, deliver);
						setCountText(receiveCount, reciver);
						break;
					// Only three badges are set here; the obligation and refund tiles are hidden
					// on this tab.
					case 1:
						setCountText(claimCount, clim);
						setCountText(deliverCount, deliver);
						setCountText(receiveCount, reciver);
						break;
				}
				break;
				
			default:
				break;
		}
	}

    /**
     * 页面跳转
     * @param v View
     */
	@Override
    public void onClick(View v) {
        // A single Intent is built per click and given its target class in the matching case.
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.obligationView://待付款
                intent.setClass(this, OrderObligationActivity.class);
                startActivity(intent);
                break;
            case R.id.claimView://待领取
                intent.setClass(this, OrderClaimActivity.class);
                // On tab 0 the extra is left out, so the target receives no ORDER_TYPE at all.
                if(1 == orderType){intent.putExtra("ORDER_TYPE", orderType);}
                startActivity(intent);
                break;
            case R.id.deliverView://待发货
                intent.setClass(this, OrderDeliverActivity.class);
                if(1 == orderType){intent.putExtra("ORDER_TYPE", orderType);}
                startActivity(intent);
                break;
            case R.id.takeView://待收货
                intent.setClass(this, OrderTakeActivity.class);
                if(1 == orderType){intent.putExtra("ORDER_TYPE", orderType);}
                startActivity(intent);
                break;
            case R.id.finishView://已完成
                intent.setClass(this, OrderFinishActivity.class);
                if(1 == orderType){intent.putExtra("ORDER_TYPE", orderType);}
                startActivity(intent);
                break;
            case R.id.refundView://退款售后
                intent.setClass(this, OrderRefundActivity.class);
                // These hold the values from the last accepted response, or 0 if none has arrived
                // yet.
                intent.putExtra("applied", applied);
                intent.putExtra("returned", returned);
                startActivity(intent);
                break;
            case R.id.closeView://关闭订单
                intent.setClass(this, OrderCloseActivity.class);
                if(1 == orderType){intent.putExtra("ORDER_TYPE", orderType);}
                startActivity(intent);
                break;
            //我的订单与调出订单切换
            case R.id.myOrder:
                orderType = 0;
                leftDivide.setEnabled(false);
                rightDivide.setEnabled(true);
                // Shows the obligation and refund tiles again after tab 1 hid them.
                setRelativeLayoutsVisibility(View.VISIBLE);
                hideCounts();
                loadOrderCount();
                break;
            case R.id.callOutOrder:
                orderType = 1;
                leftDivide.setEnabled(true);
                rightDivide.setEnabled(false);
                setRelativeLayoutsVisibility(View.GONE);
                hideCounts();
                loadOrderCount();
                break;
        }
    }

    @Override
	protected void onResume() {
		super.onResume();
		// onResume also runs after onCreate, so this is where the first count load happens; it
		// also reloads when coming back from a status screen.
		loadOrderCount();

	}

	@Override
	public void onRefresh() {
		// Set explicitly so the spinner shows until onSuccess3 turns it off.
		swipeRefresh.setRefreshing(true);
		loadOrderCount();
	}

	@Override
	public String getPageName() {
		return "订单中心";
	}
}
