/*
 * Shows the images of one folder in a grid and offers back and cancel exits. The grid is bound to
 * the static selectedPhotos list through an ImageAdapter, and a broadcast with action
 * "data.broadcast.action" makes it redraw after that list changes. The receiver is registered in
 * initGrid, called from onCreate, and unregistered in onDestroy, so each instance registers once.
 * The incoming intent is reused for navigation: the back button and back key retarget it to
 * ImageFile, and cancel retargets it to MainActivity after clearing SelectedPhotos.photos, so its
 * extras travel along.
 */
package com.dalmetor.smart.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.comm.activity.MainActivity;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.comm.view.ImageItem;

import java.util.ArrayList;

public class ShowAllPhoto extends BaseActivity {

    private GridView photoGrid;

    /**
     * Static, so whatever another screen places here before launch is what the grid shows.
     */
    public static ArrayList<ImageItem> selectedPhotos = new ArrayList<>();

    private Context context;

    private Intent intent;

    private Button cancelButton, backButton;

    private TextView headTitle;

    private ProgressBar progressBar;

    private ImageAdapter photoAdapter;

    BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The adapter reads the list by reference, so a redraw picks up changes made to it
            // elsewhere.
            photoAdapter.notifyDataSetChanged();
        }

    };

    private void initGrid() {

        IntentFilter intentFilter = new IntentFilter("data.broadcast.action");
        registerReceiver(refreshReceiver, intentFilter);
        progressBar = (ProgressBar) findViewById(R.id.showallphoto_progressbar);
        progressBar.setVisibility(View.GONE);
        photoGrid = (GridView) findViewById(R.id.showallphoto_myGrid);
        photoAdapter = new ImageAdapter(ShowAllPhoto.this, selectedPhotos, SelectedPhotos.photos);
        photoGrid.setAdapter(photoAdapter);
        Button okButton = (Button) findViewById(R.id.showallphoto_ok_button);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plugin_camera_show_all_photo);

        context = this;

        backButton = (Button) findViewById(R.id.showallphoto_back);
        cancelButton = (Button) findViewById(R.id.showallphoto_cancel);
        Button previewButton = (Button) findViewById(R.id.showallphoto_preview);
        Button okButton = (Button) findViewById(R.id.showallphoto_ok_button);
        headTitle = (TextView) findViewById(R.id.showallphoto_headtitle);
        intent = getIntent();
        String folderName = intent.getStringExtra("folderName");

        // Long names are cut to nine characters plus an ellipsis: a 12-character name keeps its
        // first 9, and a 9-character name is kept whole but still gains the ellipsis.
        if (folderName.length() > 8) {
            folderName = folderName.substring(0, 9) + "...";
        }

        headTitle.setText(folderName);
        cancelButton.setOnClickListener(new CancelClickListener());

        backButton.setOnClickListener(new BackClickListener(intent));
        initGrid();
    }

    private class BackClickListener implements View.OnClickListener {

        Intent intent;

        public BackClickListener(Intent intent) {
            super();
            this.intent = intent;
        }

        @Override
        public void onClick(View v) {

            // setClass changes only the target, so folderName and any other extras go with it to
            // ImageFile.
            intent.setClass(ShowAllPhoto.this, ImageFile.class);
            startActivity(intent);
        }

    }

    private class CancelClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            SelectedPhotos.photos.clear();

            intent.setClass(context, MainActivity.class);
            startActivity(intent);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back finishes this screen before opening ImageFile, unlike the back button, which
            // leaves it in place.
            finish();
            intent.setClass(ShowAllPhoto.this, ImageFile.class);
            startActivity(intent);
        }
        return false;
    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refreshReceiver);
    }


    @Override
    public String getPageName() {
        return "图片相册";
    }
}
