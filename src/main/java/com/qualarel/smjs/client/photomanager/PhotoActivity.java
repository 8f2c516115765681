/*
 * Base screen that gets images from the system camera (request 9), from the in-app album (request
 * 10) or from a crop screen (request 11). Each camera or album image is passed through
 * ImageUtil.cropImage with the argument 240 into a directory chosen by mode. The resulting paths
 * go to subclasses through onPhotoPicked or onPhotosPicked, and any non-OK result goes to
 * onCancel. The camera file path and the picked list are static, so they outlive the instance that
 * started the request. An OrientationSensor created in onCreate keeps the static orientation field
 * current until onDestroy unregisters it.
 */
package com.qualarel.smjs.client.photomanager;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.hardware.SensorManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.base.BaseActivity;
import com.qualarel.smjs.client.base.CacheDirs;
import com.qualarel.smjs.client.utils.ImageUtil;
import com.qualarel.smjs.client.utils.LogUtil;
import com.qualarel.smjs.client.utils.PreclipActivity;
import com.qualarel.smjs.client.utils.ToastUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public abstract class PhotoActivity extends BaseActivity
{
    protected final String tag = "PhotoActivity";

    /**
     * Set by openAlbum; when true, the album result goes to the crop screen instead of straight to
     * onPhotosPicked.
     */
    private boolean cropEnabled = false;
    /**
     * Shared by all instances; filled from the album result and set back to null once processed.
     */
    static ArrayList<String> pictureList;
    /**
     * Absolute path the camera was told to write to; set in startCamera and read when request 9
     * returns.
     */
    static String capturePath;

    private static String flag = "1";

    /**
     * Written by ActivityOrientationListener on each reading; stays DEGREE_ERROR until the first
     * one arrives.
     */
    static DeviceOrientation orientation = DeviceOrientation.DEGREE_ERROR;

    OrientationSensor orientationSensor = null;

    /**
     * Built during field initialization with this activity, before onCreate attaches it to the
     * sensor.
     */
    OrientationListener orientationListener = new ActivityOrientationListener(this);

    /**
     * Chooses the output directory: 1 avatars, 2 chats, any other value the image cache.
     */
    protected int mode = 0;

    /**
     * Output file name. In mode 1 a caller-supplied name is kept; in other modes it is overwritten
     * with a fresh timestamp name for each image.
     */
    protected String photoName = null;

    /**
     * Resolved once, when the class loads, from the external storage root.
     */
    private static final File cameraDir = new File(
            Environment.getExternalStorageDirectory() + "/DCIM/Camera");

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The sensor registers in its constructor, so readings can start before the next line
        // attaches the listener; those early readings are not forwarded.
        orientationSensor = new OrientationSensor(this);
        orientationSensor.setOrientationListener(orientationListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-OK result ends in onCancel, whatever the request code.
        if (resultCode == RESULT_OK)
        {
            // Album result. A null data intent is skipped without calling onCancel.
            if (requestCode == 10)
            {
                if (data != null)
                {
                    try
                    {
                        // Only mode 1 keeps this default; the other modes assign photoName per
                        // image inside the loop.
                        if (TextUtils.isEmpty(photoName))
                        {
                            photoName = createFileName(null, true);
                        }
                        pictureList = data.getStringArrayListExtra("pic_list");
                        if (pictureList != null)
                        {
                            ArrayList<String> paths = new ArrayList<String>();
                            // Each picked path is processed into a cache file, and failures are
                            // dropped, so paths can end up shorter than pictureList.
                            for (int i = 0; i < pictureList.size(); i++)
                            {
                                String path = pictureList.get(i);
                                LogUtil.info(tag, "" + mode + " 返回路径="
                                        + path);
                                String cropPath = "";
                                boolean cropFlag = true;
                                if (mode == 1)
                                {
                                    // Mode 1 uses the cropImage overload without a directory
                                    // argument, and every image in the list shares this one
                                    // photoName and cropPath.
                                    cropPath = CacheDirs.getAvatarsDir()
                                            .getAbsolutePath()
                                            + File.separator + photoName;
                                    cropFlag = ImageUtil.cropImage(path,
                                            photoName,
                                            240);
                                }
                                else if (mode == 2)
                                {
                                    // The index suffix keeps names distinct within the same
                                    // second, for example IMG_yyyyMMdd_HHmmss_0.jpg.cache and then
                                    // IMG_yyyyMMdd_HHmmss_1.jpg.cache.
                                    photoName = createFileName(String.valueOf(i), true);
                                    String cacheDir = CacheDirs.getChatsDir()
                                            .getAbsolutePath();
                                    cropPath = cacheDir + File.separator
                                            + photoName;
                                    cropFlag = ImageUtil.cropImage(path,
                                            cacheDir, photoName,
                                            240);
                                }
                                else
                                {
                                    photoName = createFileName(String.valueOf(i), true);
                                    String cacheDir = CacheDirs
                                            .getImageCacheDir().getAbsolutePath();
                                    cropPath = cacheDir + File.separator
                                            + photoName;
                                    cropFlag = ImageUtil.cropImage(path,
                                            cacheDir, photoName,
                                            240);
                                }

                                // Only images whose cropImage call returned true are kept.
                                if (cropFlag)
                                {
                                    paths.add(cropPath);
                                }

                            }
                            // Cleared so a later result does not see this list.
                            pictureList = null;
                            if (cropEnabled && paths.isEmpty())
                            {
                                // No image could be cropped: the failure toast is shown.
                                ToastUtil.show(this, this.getResources()
                                        .getString(
                                                R.string.notice_info_get_image_failed),
                                        Toast.LENGTH_SHORT);
                            }
                            else if (cropEnabled)
                            {
                                // Only the first path goes to the crop screen.
                                startCrop(paths.get(0));
                            }
                            else
                            {
                                // With crop off the list goes to the subclass even when it is
                                // empty.
                                onPhotosPicked(paths);
                            }
                        }
                        else
                        {
                            // Reached when the album result has no pic_list extra.
                            ToastUtil.show(this, this.getResources()
                                    .getString(
                                            R.string.notice_info_get_image_failed),
                                    Toast.LENGTH_SHORT);
                        }
                    }
                    catch (Exception e)
                    {
                        // Any exception while handling the album result closes the screen without
                        // calling onCancel.
                        this.finish();
                        e.printStackTrace();
                    }

                }
            }
            else if (requestCode == 9)
            {
                // Camera result. data is not read, because the camera wrote the image to
                // capturePath through EXTRA_OUTPUT.
                try
                {

                    // Asks the media scanner to index the new camera file; a null MIME type lets
                    // the scanner infer it from the file extension.
                    MediaScannerConnection.scanFile(this,
                            new String[]
                            { capturePath }, new String[]
                            { null }, null);
                    LogUtil.debug(tag,
                            mode + ",capturePath>>" + capturePath);
                    if (TextUtils.isEmpty(photoName))
                    {
                        photoName = createFileName(null, true);
                    }
                    boolean cropFlag = true;
                    String cropPath = "";
                    if (mode == 1)
                    {
                        cropPath = CacheDirs.getAvatarsDir().getAbsolutePath()
                                + File.separator + photoName;
                        cropFlag = ImageUtil.cropImage(capturePath, photoName,
                                240);
                    }
                    else if (mode == 2)
                    {
                        photoName = createFileName(null, true);
                        String cacheDir = CacheDirs.getChatsDir()
                                .getAbsolutePath();
                        cropPath = cacheDir + File.separator
                                + photoName;
                        cropFlag = ImageUtil.cropImage(capturePath, cacheDir,
                                photoName,
                                240);
                    }
                    else
                    {
                        photoName = createFileName(null, true);
                        String cacheDir = CacheDirs.getImageCacheDir()
                                .getAbsolutePath();
                        cropPath = cacheDir + File.separator + photoName;
                        cropFlag = ImageUtil.cropImage(capturePath, cacheDir,
                                photoName,
                                240);
                    }
                    // A single capture goes to onPhotoPicked with a null bitmap and never passes
                    // through the crop screen.
                    if (cropFlag)
                    {
                        onPhotoPicked(cropPath, null);
                    }
                    else
                    {
                        ToastUtil.show(this, this.getResources()
                                .getString(
                                        R.string.notice_info_get_image_failed),
                                Toast.LENGTH_SHORT);
                    }
                }
                catch (Exception e)
                {
                    // When processing a capture fails, the same failure toast is shown.
                    System.gc();
                    ToastUtil.show(this, this.getResources()
                            .getString(
                                    R.string.notice_info_get_image_failed),
                            Toast.LENGTH_SHORT);
                }
            }
            else if (requestCode == 11)
            {
                // The crop screen's output path comes back in BACK_PATH and is passed on as a
                // one-item list.
                String cropPath = data
                        .getStringExtra("BACK_PATH");
                ArrayList<String> paths = new ArrayList<String>();
                paths.add(cropPath);
                onPhotosPicked(paths);
            }
        }
        else
        {
            onCancel();
        }
    }

    protected void startCamera()
    {
        // mkdirs is tried before the mounted check, and its result is not checked.
        cameraDir.mkdirs();
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED))
        {
            ToastUtil.show(this,
                    getString(R.string.sdinexist),
                    Toast.LENGTH_LONG);
        }
        else
        {

            // The camera file's name has no .cache suffix; the processed copy made later does have
            // one.
            File file = new File(cameraDir, createFileName(null, false));
            // Stored before launching so that the request 9 result can find the file.
            capturePath = file.getAbsolutePath();
            startActivityForResult(createCaptureIntent(file),
                    9);
        }
    }

    public static Intent createCaptureIntent(File currentFile)
    {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
        // EXTRA_OUTPUT makes the camera app write the full image to this file instead of returning
        // a thumbnail in the result.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(currentFile));
        return intent;
    }

    /**
     * 拍照生成文件名称。 使用拍照与拍照时间命名，格式为IMG_20120716_205410.jpg
     */
    private String createFileName(String indexTag, boolean cacheFlag)
    {
        Date date = new Date(System.currentTimeMillis());
        // The quoted IMG is literal text, and Locale.US keeps the digits ASCII. Example: indexTag
        // "2" with cacheFlag true gives IMG_yyyyMMdd_HHmmss_2.jpg.cache at the current time.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'_yyyyMMdd_HHmmss", Locale.US);
        StringBuilder nameBuilder = new StringBuilder(dateFormat.format(date));
        // A null or empty indexTag adds no suffix.
        if (!TextUtils.isEmpty(indexTag))
        {
            nameBuilder.append("_" + indexTag);
        }
        nameBuilder.append(".jpg");
        if (cacheFlag)
        {
            nameBuilder.append(".cache");
        }
        return nameBuilder.toString();
    }

    protected void openAlbum(boolean crop, int number)
    {
        // Remembered for onActivityResult, which reads it when request 10 returns.
        cropEnabled = crop;
        Intent intent = new Intent(this, com.qualarel.smjs.client.album.PhotoAlbumActivity.class);
        // Passes the caller's count on to the album as pic_number.
        intent.putExtra("pic_number", number);
        startActivityForResult(intent,
                10);

    }

    protected void startCrop(String path)
    {
        // A null or empty path starts nothing, so neither onPhotosPicked nor onCancel is reached
        // from this call.
        if (!TextUtils.isEmpty(path))
        {
            Intent intent = new Intent(this, PreclipActivity.class);
            // The source path goes out as TO_PATH; the result comes back under request 11 and is
            // read from BACK_PATH.
            intent.putExtra("TO_PATH", path);
            startActivityForResult(intent,
                    11);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy()
    {
        // The sensor was registered in OrientationSensor's constructor; without the unregister
        // below, the system keeps delivering readings to it.
        super.onDestroy();
        ((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(orientationSensor);
    }

    /**
     * Called for a processed camera capture; the only call here passes a null bitmap.
     */
    protected abstract void onPhotoPicked(String path, Bitmap bitmap);

    /**
     * Receives album results (possibly empty when crop is off) or the single crop result.
     */
    protected abstract void onPhotosPicked(ArrayList<String> paths);

    /**
     * Called for any result code other than RESULT_OK.
     */
    protected abstract void onCancel();

}
