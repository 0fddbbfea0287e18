package com.dalmetor.mine.activity;

import android.os.Bundle;

import androidx.fragment.app.g;
import androidx.fragment.app.l;

import com.dalmetor.R;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.profile.fragment.PersonInfoFragment;

/**
 * 个人信息Activity
 */
public class PersonActivity extends BaseActivity{

	private PersonInfoFragment centerFragment = new PersonInfoFragment();

	private g manager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person);
		manager = E1();
		l transaction = manager.a();
		transaction.b(R.id.person_center_layout, centerFragment);
		transaction.h();
	}

	@Override
	public String getPageName() {
		return "个人信息页面";
	}

}
