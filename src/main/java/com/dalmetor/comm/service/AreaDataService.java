/*
 * Fills the area store on first start: onCreate checks AreaDao for top-level areas and, when none
 * are stored, starts a background thread. That thread reads a JSON asset into a tree of
 * CodeItemAtom, stamps each node's parent code down three levels, flattens the tree into one list,
 * saves it through AreaDao, then stops the service.
 */
package com.dalmetor.comm.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.dalmetor.comm.JSInterface.AreaDao;
import com.dalmetor.comm.entity.AreaModel;
import com.dalmetor.comm.entity.CodeItemAtom;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AreaDataService extends Service{
	
	@Override
	public void onCreate() {
		super.onCreate();
		AreaDao area = new AreaDao(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("parentCode", "1");
		AreaModel areaModel = area.queryAreas(params);
		// Loading runs only when no areas with parent code "1" are stored, so a filled store skips
		// the parse on later starts.
		if (areaModel.getAreaItems() == null || areaModel.getAreaItems().length <= 0) {
			new Thread(areaDataLoader).start();
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients can start this service but not bind to it.
		return null;
	}
	
	/**
	 * 初始化地区数据
	 */
	private Runnable areaDataLoader = new Runnable() {
		@Override
		public void run() {
			try {
				InputStream open = getAssets().open("data2.txt");
				// The buffer is sized from available() and filled with a single read.
				byte[]dst = new byte[open.available()];
				open.read(dst);
				open.close();
				String dataStr = new String(dst,"UTF-8");
				Gson util = new Gson();
				ArrayList<CodeItemAtom> areaInfos = util.fromJson(dataStr, new TypeToken<ArrayList<CodeItemAtom>>(){}.getType());

				AreaDao area = new AreaDao(AreaDataService.this);

				List<CodeItemAtom> childs;
				ArrayList<CodeItemAtom> allAreas = new ArrayList<CodeItemAtom>();
				int j;
				for (CodeItemAtom atom : areaInfos) {
					// Top-level items get parent code "1", the same code onCreate queries to
					// detect stored data.
					atom.setParentCode("1");
				}
				allAreas.addAll(areaInfos);
				List<CodeItemAtom> secondLevelItems = new ArrayList<>();
				for (CodeItemAtom atom : areaInfos) {
					childs = atom.getChildrenList();
					for (j = 0; j < childs.size(); j++) {
						if(childs.get(j)!=null){
							// A top-level item with standard code 110000 gives each non-null child
							// parentCode 110000.
							childs.get(j).setParentCode(atom.getStandardCode());
						}
					}
					// Only this level is kept here so the next pass can walk its children.
					secondLevelItems.addAll(childs);
					allAreas.addAll(childs);
				}

				// This second pass sets parents for the third level; only three levels are
				// flattened into allAreas.
				for (CodeItemAtom atom:secondLevelItems) {
					childs = atom.getChildrenList();
					for (j = 0; j < childs.size(); j++) {
						if(childs.get(j)!=null){
							childs.get(j).setParentCode(atom.getStandardCode());
						}
					}

					allAreas.addAll(childs);
				}

				long t = System.currentTimeMillis();
				area.saveAreas(allAreas);
				// Integer division truncates to whole seconds, so a 2500 ms save logs "2 s".
				Log.v("batchinsert",(System.currentTimeMillis() - t)/1000+" s");
				// This is reached only after a save with no IOException.
				stopSelf();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	};

}
