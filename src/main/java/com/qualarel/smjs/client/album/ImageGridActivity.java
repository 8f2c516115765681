/*
 * Shows one album's images in a grid for picking, with the limit taken from the "pic_number"
 * extra. The adapter tracks the picks. finishSelection adds them to SelectedImages and returns
 * RESULT_OK, so PhotoAlbumActivity can pass them on.
 */
package com.qualarel.smjs.client.album;

import android.widget.GridView;

import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.base.BaseActivity;
import com.qualarel.smjs.client.views.CommonTitleBar;

import java.util.List;

/**
 * 相册内的图片网格，最多选择maxSelectCount张
 */
public class ImageGridActivity extends BaseActivity {

    /**
     * Static, so it keeps its value across instances; initData resets it from the intent every
     * time.
     */
    static int maxSelectCount = SelectedImages.DEFAULT_PIC_NUMBER;

    ImageGridAdapter adapter;
    private GridView imageGrid;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_image_grid);
        CommonTitleBar.addTitleWithTextButton(this, "选择图片", null, "完成", new GridActionClickListener(this));
        imageGrid = (GridView) findViewById(R.id.image_grid);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initData() {
        // The album's images arrive serialized under "imagelist"; the cast cannot be checked,
        // hence the suppression.
        List<ImageItem> list = (List<ImageItem>) getIntent().getSerializableExtra("imagelist");
        maxSelectCount = getIntent().getIntExtra("pic_number", SelectedImages.DEFAULT_PIC_NUMBER);
        adapter = new ImageGridAdapter(this, list, new MaxSelectHandler(this));
        adapter.setSelectionListener(new SelectCountListener(this));
        imageGrid.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        imageGrid.setOnItemClickListener(new GridItemClickListener(this));
    }

    /**
     * 选好的图片交给相册列表返回
     */
    void finishSelection() {
        // This appends, so SelectedImages must be empty when the grid opens; PhotoAlbumActivity
        // clears it in initData.
        SelectedImages.selected.addAll(adapter.selectedPaths.values());
        setResult(RESULT_OK);
        finish();
    }
}
