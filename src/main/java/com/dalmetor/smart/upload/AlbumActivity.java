/*
 * Shows every image found by MediaImageScanner in a grid and returns the tapped image's path to
 * the calling screen. The grid is rebuilt in onResume rather than onCreate, so each return to this
 * screen re-queries the media store and creates a fresh ImageAdapter with its own bitmap cache. A
 * tap on a real image finishes with result code 521 and the path under the "path" extra; the back
 * arrow finishes with no result. The activity joins DJApplication.activityStack on create and
 * leaves it on destroy.
 */
package com.dalmetor.smart.upload;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.comm.application.DJApplication;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.comm.view.AlbumInfo;
import com.dalmetor.comm.view.ImageItem;

import java.util.List;

public class AlbumActivity extends BaseActivity {

    private MediaImageScanner mediaScanner;

    public static List<AlbumInfo> albums;

    private ImageView backButton;

    private TextView emptyView;

    private void loadAlbums() {
        mediaScanner = MediaImageScanner.getInstance();
        // init keeps only the first context it is given; passing the application context means the
        // singleton holds no reference to this activity.
        mediaScanner.init(getApplicationContext());
        List<ImageItem> files = mediaScanner.queryImages();
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new BackClickListener());

        GridView imagegrid = (GridView) findViewById(R.id.myGrid);
        final ImageAdapter adapter = new ImageAdapter(this, files, SelectedPhotos.photos);
        imagegrid.setAdapter(adapter);
        emptyView = (TextView) findViewById(R.id.myText);
        // When the query finds no images the adapter count is zero and the grid shows this text
        // view instead.
        imagegrid.setEmptyView(emptyView);

        adapter.setOnItemClickListener(new ImageAdapter.ItemClickListener() {
            @Override
            public void onItemClick(String path) {
                Bundle bundle = new Bundle();
                bundle.putString("path", path);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                AlbumActivity.this.setResult(521, intent);
                AlbumActivity.this.finish();
            }

        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plugin_camera_album);
        BitmapFactory.decodeResource(getResources(), R.mipmap.plugin_camera_no_pictures);
        DJApplication applocation = (DJApplication) AlbumActivity.this.getApplication();
        DJApplication.activityStack.add(AlbumActivity.this);
    }

    @Override
    public void onDestroy() {
        DJApplication.activityStack.remove(AlbumActivity.this);
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadAlbums();
    }

    private class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            AlbumActivity.this.finish();
        }

    }

    @Override
    public String getPageName() {
        return "图片相册";
    }
}
