/*
 * Shows the image paths passed in image_list as a grid of centre-cropped thumbnails and marks the
 * one at the passed position as the current cover. A tap on any cell ends the screen with
 * RESULT_OK and that cell's index as selected_position. Back ends it with no result set, so the
 * caller keeps its cover.
 */
package com.lormeren.xingka.ui.caption;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lormeren.xingka.R;
import com.lormeren.xingka.ui.BaseActivity;

import java.io.File;
import java.util.List;

/**
 * 选择封面: the story's images, the cover marked; the one tapped becomes the cover (selected_position).
 */
public class SelectCoverActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_cover);
        ((TextView) findViewById(R.id.tv_title)).setText("选择封面");
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        List<String> images = getIntent().getStringArrayListExtra("image_list");
        // Index into images of the current cover; when the caller passes none it is 0, so the
        // first image is marked.
        int cover = getIntent().getIntExtra("position", 0);
        GridView grid = (GridView) findViewById(R.id.grid);
        grid.setAdapter(new ArrayAdapter<String>(this, R.layout.item_select_image, images) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View cell = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.item_select_image, parent, false);
                Glide.with(SelectCoverActivity.this).load(Uri.fromFile(new File(getItem(position)))).centerCrop()
                        .into((ImageView) cell.findViewById(R.id.iv_image));
                // Set on every bind, true or false, because a recycled cell may still carry the
                // mark from another image.
                cell.findViewById(R.id.tv_check).setSelected(position == cover);
                return cell;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra("selected_position", position));
            finish();
        });
    }
}
