/*
 * Lists the device's albums, loading them on a background thread, and opens the image grid for the
 * chosen album. Picks come back through the static SelectedImages list. The list is cleared on
 * entry and again after being copied into the result, so paths never carry over between picks.
 */
package com.qualarel.smjs.client.album;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.base.BaseActivity;
import com.qualarel.smjs.client.views.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册列表：选中一个相册后进入图片网格，选好的图片路径以"pic_list"返回
 */
public class PhotoAlbumActivity extends BaseActivity {

    static Bitmap defaultBitmap;

    /**
     * The launching intent, sent back as the result, so its original extras return along with
     * pic_list.
     */
    Intent intent;
    Intent imageGridIntent;
    List<ImageBucket> buckets = new ArrayList<ImageBucket>();
    AlbumHelper imageHelper;
    ImageView loadingIcon;
    View loadingLayout;
    private ListView albumList;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_photo_album);
        CommonTitleBar.addPlainTitle(this, "相册");
        albumList = (ListView) findViewById(R.id.album_list);
        loadingLayout = findViewById(R.id.album_loading);
        loadingIcon = (ImageView) findViewById(R.id.album_loading_icon);
    }

    @Override
    public void initData() {
        intent = getIntent();
        // Cleared before loading, so paths from an earlier, abandoned pick are not returned this
        // time.
        SelectedImages.selected.clear();
        imageHelper = new AlbumHelper(this);
        // The media query runs off the main thread.
        new Thread(new AlbumLoadRunnable(this)).start();
    }

    @Override
    public void initListeners() {
        albumList.setOnItemClickListener(new AlbumItemClickListener(this));
    }

    void refreshAlbums() {
        // Makes a new adapter each time; it touches the list view, so it must run on the main
        // thread.
        albumList.setAdapter(new ImageBucketAdapter(this, buckets));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return under request code 11 completes the pick; any other return
        // leaves the album list open.
        if (requestCode == 11 && resultCode == RESULT_OK) {
            // Copied before the clear below, so the result keeps the paths.
            intent.putStringArrayListExtra("pic_list", new ArrayList<String>(SelectedImages.selected));
            SelectedImages.selected.clear();
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
