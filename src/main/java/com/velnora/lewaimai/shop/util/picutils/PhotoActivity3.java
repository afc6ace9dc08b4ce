/*
 * Reads the image list and the index from the intent, shows a counter and loads that URL with
 * Picasso; tapping the image closes the screen.
 */
package com.velnora.lewaimai.shop.util.picutils;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.velnora.lewaimai.shop.R;

import java.util.ArrayList;

/**
 * Shows one image of a list full screen (extras imgs, a JSON list of URLs, and ID, the index
 * shown); a tap closes it.
 */
public class PhotoActivity3 extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo3);
        ArrayList<String> imgs = new Gson().fromJson(getIntent().getStringExtra("imgs"), new TypeToken<ArrayList<String>>() {
        }.getType());
        // ID must index into the list, and the first image shows when it is absent; the counter is
        // 1-based, so ID 2 of five images shows "3/5".
        int index = getIntent().getIntExtra("ID", 0);
        ImageView photo = findViewById(R.id.iv_photo);
        ((TextView) findViewById(R.id.tv_photo_index)).setText((index + 1) + "/" + imgs.size());
        // The same drawable stands in while the image loads and after a failed load.
        Picasso.with(this).load(imgs.get(index)).placeholder(R.mipmap.pic_shop_image).error(R.mipmap.pic_shop_image).into(photo);
        // The view's tag holds the URL shown.
        photo.setTag(imgs.get(index));
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
