/*
 * Shows a distributor's account: total, frozen and available commission, plus how many withdrawals
 * remain today, and sends taps to the withdrawal, settings, detail, record and explanation
 * screens. onCreate finds the views, then initData sends two requests: the withdraw account with
 * code 1 and the daily withdrawal limit with code 0. It then draws the DistributorDto passed in
 * the launching intent. onSuccess3 handles each response by its code. Code 2, a fresh distributor,
 * is sent only from onResume while the "distributionRefresh" preference is true, and the flag is
 * reset to false afterwards. The withdraw account and the distributor are also stored in
 * SessionHolder, and onResume reads the account back from there.
 */
package com.dalmetor.smart.distribution.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.activity.NormalActivity;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.distribute.api.DistributeApi;
import com.dalmetor.lib.util.AppConfig;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.PreferenceUtils;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.smart.distribution.entity.DistributorDto;
import com.dalmetor.smart.distribution.entity.WithdrawAccountAtom;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.base.cache.SessionHolder;
import com.yanzhenjie.nohttp.rest.Response;

public class DistributionAccountActivity extends BaseActivity implements View.OnClickListener{

	private DistributorDto distributor;//分销员信息
	private WithdrawAccountAtom withdrawAccount;//提现账号。为空，说明没有设置过提现账号
	private LocalStorage localStorage;
	/**
	 * Remaining withdrawals are always max minus used. Max is set only by the code 0 response and
	 * starts at 0, so until that response arrives the remainder is 0 and the withdraw button only
	 * shows the limit toast.
	 */
	private int maxWithdrawalTimes,usedWithdrawalTimes;
	TextView availableCommissionView;//可提现金额
	TextView totalCommissionView;//总收益额
	TextView frozenCommissionView;//冻结金额
	TextView availableTimesView;//可提现次数

	@Override
	public String getPageName() {
		return "分销/我的账户";
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribution_account);
        findViews();
        initData();
    }

    @Override
    protected void onResume() {
    	super.onResume();
    	// Read from SessionHolder on every resume, so the field holds whatever was last stored
    	// there, not only what the code 1 response set.
    	withdrawAccount = SessionHolder.getInstance().getWithdrawAccountAtom();//读取提现账号

		//需要刷新时，更新可提现次数和分销员信息
		if(PreferenceUtils.get(this, "distributionRefresh",false) != null && (Boolean) PreferenceUtils.get(this, "distributionRefresh",false)){
			//刷新可提现次数
			DistributeApi.getAvailWithdrawTimes(this, localStorage, this, 0);
			//刷新“分销员”对象，同时更新可提现额
			refreshDistributorData();
			// The flag is cleared after both requests are sent, so each time it is set true it
			// triggers one refresh.
			PreferenceUtils.put(this, "distributionRefresh",false);

		}

    }

	/**刷新“分销员”对象，同时更新可提现额*/
	private void refreshDistributorData(){
		// Sent with request code 2; onSuccess3 replaces distributor with the result and redraws
		// the three amounts.
		DistributeApi.getInfoById(this,localStorage,this,2);

	}


	/** 查找界面View*/
	private void findViews(){
		availableCommissionView = (TextView) findViewById(R.id.distributionAccount_availableCommission);
		totalCommissionView = (TextView) findViewById(R.id.distributionAccount_totalCommission);
		frozenCommissionView = (TextView) findViewById(R.id.distributionAccount_frozenCommission);
		availableTimesView = (TextView) findViewById(R.id.distributionAccount_availableTimes);//可提现次数		
	}
	
	/**
	 * Each amount falls back to the failure text on its own when the atom or that amount is null,
	 * and a null distributor marks all three as failed. An amount is turned into a string and
	 * passed to formatDecimal with precision 2.
	 */
	private void showCommissions(){
		if(distributor!=null){

			if (distributor.getDistributorAtom()!=null&&distributor.getDistributorAtom().getTotalCommission()!=null) {
				totalCommissionView.setText(StringUtils.formatDecimal(2, distributor.getDistributorAtom().getTotalCommission().getAmount()+""));
			} else {
				totalCommissionView.setText("加载失败！");
			}

			if (distributor.getDistributorAtom()!=null&&distributor.getDistributorAtom().getFreezeCommission()!=null){
				frozenCommissionView.setText(StringUtils.formatDecimal(2, distributor.getDistributorAtom().getFreezeCommission().getAmount()+""));
			} else {
				frozenCommissionView.setText("加载失败！");
			}


			
			if (distributor.getDistributorAtom()!=null&&distributor.getDistributorAtom().getAvailableCommission()!=null){
				//同时更新可提现金额，
				final  String amount =  StringUtils.formatDecimal(2, distributor.getDistributorAtom().getAvailableCommission().getAmount()+"");
				availableCommissionView.setText(amount);
			} else {
				availableCommissionView.setText("加载失败！");
			}
			
		} else{
			totalCommissionView.setText("加载失败！");
			frozenCommissionView.setText("加载失败！");
			availableCommissionView.setText("加载失败！");
		}
	}
	
	
	
	/** 获取用户是否设置过提现账号*/
	public void loadWithdrawAccount(){
		// Sent with request code 1; its result object becomes withdrawAccount and is also stored
		// in SessionHolder.
		DistributeApi.getWechatWalletAccount(this, localStorage, this, 1);
	}
	
	/**
	 * Must run after findViews, because it writes to the text views. The times text is drawn while
	 * both counters are still 0, so it first reads 0 times until the code 0 response redraws it.
	 */
	void initData(){
       	localStorage = new LocalStorage(this);
         loadWithdrawAccount();//请求：获取用户是否设置过提现账号

         //请求：可提现次数
        DistributeApi.getAvailWithdrawTimes(this, localStorage, this, 0);
        //Text.余额、冻结金额、可提现的次数
        totalCommissionView.setText("加载中...");
		frozenCommissionView.setText("加载中...");
		availableTimesView.setText("当日可提现"+(maxWithdrawalTimes - usedWithdrawalTimes)+"次");
		// Read from the launching intent's "distributorDto" extra; if that extra is absent,
		// showCommissions marks all three amounts as failed.
		distributor = (DistributorDto) getIntent().getSerializableExtra("distributorDto");
		showCommissions();//刷新Text：余额、冻结金额
	}
	
	
	@Override
	public void onSuccess3(int what, Response response) {
		super.onSuccess3(what, response);
		switch (what) {
		case 0://分销员每日可提现次数 
			//获取返回数据
			ResultDto timesResult = JsonUtil.getInstance().fromJson(response.get().toString(), new com.google.gson.reflect.TypeToken<ResultDto<String>>(){}.getType());
			//解析数据
			if(timesResult!=null){				
					// The result object is a string converted with StringUtils.toInt; a null
					// result keeps the previous max.
					maxWithdrawalTimes = StringUtils.toInt((String) timesResult.getResultObject());//最多提现次数
			}
			//设置显示
			int mWithdrawalTimes =maxWithdrawalTimes-usedWithdrawalTimes;
			// Negative remainders are shown as 0; for example, max 3 and used 5 gives -2, which
			// displays as 0.
			availableTimesView.setText( "当日可提现"+(mWithdrawalTimes>0?mWithdrawalTimes:0)+"次");
			break;
		case 1://获取用户提现账号
			ResultDto accountResult = JsonUtil.getInstance().fromJson(response.get().toString(), new com.google.gson.reflect.TypeToken<ResultDto<WithdrawAccountAtom>>(){}.getType());
			// Kept in the field and in SessionHolder, so the value onResume reads later matches
			// this response.
			withdrawAccount = (WithdrawAccountAtom) accountResult.getResultObject();
			SessionHolder.getInstance().setWithdrawAccountAtom(withdrawAccount);
			break;
		case 2://根据distributorId获取distributor信息
			//获取返回数据
			 ResultDto distributorResult = JsonUtil.getInstance().fromJson(response.get().toString(),new com.google.gson.reflect.TypeToken<ResultDto<DistributorDto>>(){}.getType());
			//解析数据,同时更新可提现金额
			distributor = (DistributorDto) distributorResult.getResultObject();
			// Stored in the session before redrawing, so other screens that read SessionHolder see
			// the refreshed distributor.
			SessionHolder.getInstance().setDistributorDto(distributor);
			showCommissions();
			break;

			default:
				break;
			}
		
		

	}

	
	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.distributionAccount_withdrawalsSetting:
			//提现设置
			intent = new Intent(this, WithdrawalsAccountsActivity.class);			
			startActivity(intent);
			break;
		case R.id.distributionAccount_withdrawals:
			//判断是否超过可提现次数
			int mWithdrawalTimes =maxWithdrawalTimes-usedWithdrawalTimes;//可提现次数
			// A remainder of zero or less stops here with a toast naming the max, before any
			// screen is opened.
			if(mWithdrawalTimes<=0){
				ToastUtils2.showCenterToast(this, "提现次数超过"+maxWithdrawalTimes+"次，请明日提现");
				return;
			}
			
			//去提现：(1)已设置提现账号；(2)还没设置提现账号
			if (withdrawAccount != null) {
				//设置过提现账号，跳到“提现”界面
				intent = new Intent(this, WithdrawalsActivity.class);
				// The available amount is attached only when the whole chain is non-null;
				// otherwise the withdrawal screen gets no such extra.
				if(distributor != null && distributor.getDistributorAtom() != null && distributor.getDistributorAtom().getAvailableCommission()!=null){
					intent.putExtra("availableCommission", distributor.getDistributorAtom().getAvailableCommission().getAmount());//可用提现额
				}
				intent.putExtra("maxWithdrawalTimes", maxWithdrawalTimes);//告诉后续提现页面，可提现次数为maxWithdrawalTimes
				startActivity(intent);
			} else {
				//未设置过提现账号，统一引导至设置！
				intent = new Intent(this, WithdrawalsAccountsActivity.class);
				if(distributor != null && distributor.getDistributorAtom() != null && distributor.getDistributorAtom().getAvailableCommission()!=null){
					intent.putExtra("availableCommission", distributor.getDistributorAtom().getAvailableCommission().getAmount());
				}
				intent.putExtra("isToWithdrawals", true);//完成设置后，告诉“提现设置”页面要去提现
				intent.putExtra("maxWithdrawalTimes", maxWithdrawalTimes);
				startActivity(intent);	
			}
			break;
			
		case R.id.distributionAccount_paymentDetail:
			//收支明细
			intent = new Intent(this, PaymentDetailsActivity.class);			
			startActivity(intent);
			break;
			
		case R.id.distributionAccount_withdrawalsRecord:
			// 提现记录
			intent = new Intent(this, WithdrawalsRecordActivity.class);			
			startActivity(intent);
			break;
		case R.id.distributionAccount_profitExplain:
			//收益说明
			 intent = new Intent(this, NormalActivity.class);
			 // The earnings explanation is a page under AppConfig.h5BaseUrl, shown in
			 // NormalActivity through the "url" extra.
			 intent.putExtra("url", AppConfig.h5BaseUrl+"earningsIinstructions/index.html");
			 startActivity(intent);
			break;
		default:
			break;
		}
	}
	

}
