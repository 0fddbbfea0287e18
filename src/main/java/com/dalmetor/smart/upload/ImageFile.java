/*
 * Shows a grid of photo folders backed by ImageFileAdapter, with a cancel button that empties the
 * shared selection. Both cancel and the back key, handled in onKeyDown, start MainActivity, and
 * neither calls finish on this activity.
 */
package com.dalmetor.smart.upload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.comm.activity.MainActivity;

public class ImageFile extends Activity {

    private ImageFileAdapter adapter;

    private Context context;

    private Button cancelButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plugin_camera_image_file);

        // Kept so the click listener can build Intents with this activity as the context.
        context = this;

        cancelButton = (Button) findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new ClearAndExitListener());
        GridView imagefileGrid = (GridView) findViewById(R.id.fileGridView);
        TextView headerTitle = (TextView) findViewById(R.id.headerTitle);
        headerTitle.setText(getText(R.string.photo));
        adapter = new ImageFileAdapter(this);
        imagefileGrid.setAdapter(adapter);
    }

    private class ClearAndExitListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Empties SelectedPhotos.photos, the static list other screens read, before leaving
            // for MainActivity.
            SelectedPhotos.photos.clear();


            Intent intent = new Intent();
            intent.setClass(context, MainActivity.class);
            startActivity(intent);
        }

    }

    /**
     * Back starts MainActivity instead of closing this screen. Only back is consumed; other keys
     * get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.setClass(context, MainActivity.class);
            startActivity(intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
