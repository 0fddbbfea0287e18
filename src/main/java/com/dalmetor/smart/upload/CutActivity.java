/*
 * Lets the user crop a picture and hands the cropped result back to the caller as compressed
 * bytes. The file path arrives in the "data" extra, is decoded through BitmapDecoder and given to
 * ClipImageLayout. The use button returns the clip as JPEG bytes under "datas" with result code
 * 523; the return button finishes without setting a result. Both exits play the same left-in,
 * right-out transition.
 */
package com.dalmetor.smart.upload;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.comm.view.ClipImageLayout;
import com.dalmetor.util.BitmapDecoder;

import java.io.ByteArrayOutputStream;

public class CutActivity extends BaseActivity implements View.OnClickListener {

    private ClipImageLayout clipImageLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cut_image);

        Bundle bundle = this.getIntent().getExtras();
        String filepath = bundle.getString("data");
        Bitmap bit = BitmapDecoder.decodeSampledFile(filepath);
        clipImageLayout = (ClipImageLayout) findViewById(R.id.id_clipImageLayout);
        clipImageLayout.setPreCutImage(bit);

        TextView save_btn = (TextView) findViewById(R.id.img_use);
        save_btn.setOnClickListener(this);

        ImageView returnBtn = (ImageView) findViewById(R.id.img_cut_return);
        returnBtn.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_cut_return:
                finish();
                // overridePendingTransition is called right after finish so the closing animation
                // replaces the default one.
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
                break;
            case R.id.img_use:
                Bitmap bitmap = clipImageLayout.getClippedBitmap();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Quality 20 of 100 keeps the byte array small, since it travels inside the result
                // Intent's extras.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 20, baos);
                byte[] datas = baos.toByteArray();

                Intent intent = new Intent();
                intent.putExtra("datas", datas);
                setResult(523, intent);
                finish();

                overridePendingTransition(R.anim.left_in, R.anim.right_out);
                break;
        }
    }

    @Override
    public String getPageName() {
        return "图片裁剪";
    }

}
