/*
 * Concrete picker screen driven entirely by its launch intent. getphoto.key selects camera (0),
 * album with crop (2) or album without crop (any other value), and -1 or a missing key closes the
 * screen at once. Picked paths are written back into the launching intent under getphoto.pathkey
 * and returned with RESULT_OK.
 */
package com.qualarel.smjs.client.photomanager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.qualarel.smjs.client.utils.LogUtil;

import java.util.ArrayList;

public class PhotoChoose extends PhotoActivity
{
    int requestKey = -1;

    int pictureNumber = 1;

    @Override
    protected void onPhotoPicked(String path, Bitmap bitmap)
    {
        Intent data = this.getIntent();
        data.putExtra("getphoto.pathkey", path);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    protected void onPhotosPicked(ArrayList<String> paths)
    {
        Intent data = this.getIntent();
        // The same key carries a String for one capture and an ArrayList for album or crop
        // results, so the receiver can see either type.
        data.putExtra("getphoto.pathkey", paths);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void initLayout()
    {
        requestKey = this.getIntent().getIntExtra("getphoto.key", -1);
        // Defaults to one picture when the extra is absent.
        pictureNumber = this.getIntent().getIntExtra("pictrue_number", 1);
        // Defaults to mode 0, which PhotoActivity treats as the general image cache.
        mode = this.getIntent().getIntExtra("getphoto.type", 0);
        photoName = this.getIntent().getStringExtra("photo.name");
        if (requestKey == -1)
        {
            this.finish();
        }
        else if (requestKey == 0)
        {
            startCamera();
        }
        else if (requestKey == 2)
        {
            openAlbum(true, pictureNumber);
        }
        else
        {
            openAlbum(false, pictureNumber);
        }
    }

    @Override
    public void initData()
    {

    }

    @Override
    public void initListeners()
    {

    }

    @Override
    protected void onCancel()
    {
        LogUtil.debug("dev", "finish");
        setResult(Activity.RESULT_CANCELED);
        PhotoChoose.this.finish();
    }

}
