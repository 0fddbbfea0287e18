/*
 * Hosts PersonInfoFragment in person_center_layout, adding it through the support fragment manager
 * once in onCreate.
 */
package com.dalmetor.mine.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalmetor.R;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.profile.fragment.PersonInfoFragment;

/**
 * 个人信息Activity
 */
public class PersonActivity extends BaseActivity{

	/**
	 * Created together with the activity, so each PersonActivity instance adds its own fragment
	 * instance.
	 */
	private PersonInfoFragment centerFragment = new PersonInfoFragment();

	private FragmentManager manager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person);
		manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.add(R.id.person_center_layout, centerFragment);
		transaction.commit();
	}

	@Override
	public String getPageName() {
		return "个人信息页面";
	}

}
