/*
 * Drives the profile screens under Robolectric: changing the avatar from an album or the camera,
 * editing the nickname, and the cancelled or failed cases, then checks the user's backend fields
 * and what the Mine tab shows. Android's media store and camera are simulated here.
 * MediaStoreProvider answers the app's image queries from rows the test inserts, picture() writes
 * real image files on the emulated external storage, and shoot() plays the camera app by writing
 * to the uri a capture request names. Results between screens are passed on by hand with back(),
 * in the order Android would deliver them, and avatar colours are compared per channel with a
 * tolerance because JPEG encoding changes them slightly.
 */
package com.qualarel.smjs.client;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.qualarel.smjs.client.album.ImageGridActivity;
import com.qualarel.smjs.client.album.PhotoAlbumActivity;
import com.qualarel.smjs.client.index.MineActivity;
import com.qualarel.smjs.client.index.tab.TabHomeActivity;
import com.qualarel.smjs.client.login.SecondLoginActivity;
import com.qualarel.smjs.client.personal.PersonalEditActivity;
import com.qualarel.smjs.client.personal.PersonalInfoActivity;
import com.qualarel.smjs.client.photomanager.PhotoChoose;
import com.qualarel.smjs.client.utils.PreclipActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import backend.Backend;
import backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends JobTest {
    /**
     * Three clearly different colours, so the colour of the saved avatar shows which picture was
     * chosen.
     */
    private static final int RED = 0xCC3344, GREEN = 0x33AA44, BLUE = 0x3355CC;

    /**
     * Set by profile(), so a test can later switch to the Mine tab of the same home screen.
     */
    private TabHomeActivity home;
    /** The last request for the photo picker, by its action. */
    private Intent pick;

    @Before
    public void device() {
        // Storage is marked mounted and the fake media store is registered under the real
        // authority before each test, so the app's image queries and camera output both go to
        // MediaStoreProvider.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    @Test
    public void changesTheAvatarFromAnAlbum() throws Exception {
        User user = logIn();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Bucket ids "1" and "2" give two albums, Camera with one picture and Screenshots with
        // two.
        inMediaStore(picture("DCIM/Camera/a.jpg", RED), "1", "Camera");
        inMediaStore(picture("Pictures/Screenshots/b.png", GREEN), "2", "Screenshots");
        inMediaStore(picture("Pictures/Screenshots/c.png", BLUE), "2", "Screenshots");

        PersonalInfoActivity info = profile(user);
        click(info, R.id.rl_icon);
        menuItem("从相册选择").performClick();
        PhotoChoose choose = picker();
        PhotoAlbumActivity album = next(PhotoAlbumActivity.class);
        final ListView albums = (ListView) album.findViewById(R.id.album_list);
        waitFor("the albums", () -> albums.getChildCount() == 2);
        assertEquals("Screenshots", text(albums.getChildAt(1), R.id.name));
        assertEquals("2", text(albums.getChildAt(1), R.id.count));
        albums.performItemClick(albums.getChildAt(1), 1, 1);

        // Newest first; one picture at most for an avatar.
        ImageGridActivity grid = next(ImageGridActivity.class);
        GridView images = (GridView) grid.findViewById(R.id.image_grid);
        images.getChildAt(0).findViewById(R.id.image).performClick();
        images.getChildAt(1).findViewById(R.id.image).performClick();
        idle(100);
        assertEquals("最多选择1张图片", latestToast());
        withText(grid.findViewById(R.id.layout_right), "完成").performClick();
        // Results go back one screen at a time: grid to album, album to picker, then the crop
        // screen the picker opened, then the picker back to the profile.
        back(album, grid.getIntent(), grid);
        back(choose, album.getIntent(), album);
        crop(choose);
        back(info, pick, choose);

        waitFor("the avatar to be saved", () -> "修改成功".equals(latestToast()));
        // The saved avatar must be blue; pixel (60, 60) lies well inside the image.
        assertColour(BLUE, ImageIO.read(new URL(user.photo)).getRGB(60, 60));
        MineActivity mine = tab(home, 1, MineActivity.class);
        waitForImage("the Mine page's avatar", mine, R.id.mine_img, GlideBitmapDrawable.class);
        ImageView avatar = mine.findViewById(R.id.mine_img);
        assertColour(BLUE, ((GlideBitmapDrawable) avatar.getDrawable()).getBitmap().getPixel(50, 50));
    }

    @Test
    public void takesTheAvatarWithTheCamera() throws Exception {
        User user = logIn();
        PersonalInfoActivity info = profile(user);
        click(info, R.id.rl_icon);
        menuItem("拍照").performClick();
        String[] camera = {Manifest.permission.CAMERA};
        assertEquals(camera[0], shadowOf(info).getLastRequestedPermission().requestedPermissions[0]);
        // The request code 8 is the one this screen's camera permission request uses; a denial
        // must show the dialog asking for the camera permission.
        info.onRequestPermissionsResult(8, camera, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("启用手机相机权限", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        shadowOf(app).grantPermissions(camera);
        info.onRequestPermissionsResult(8, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        PhotoChoose choose = picker();
        Intent capture = shadowOf(app).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The picker asked the camera to write into a media store uri, so the photo is written to
        // the file behind that uri before RESULT_OK is delivered.
        shoot(capture, GREEN);
        shadowOf(choose).receiveResult(capture, Activity.RESULT_OK, null);
        back(info, pick, choose);
        // The crop screen was opened by the profile screen this time, not by the picker, so its
        // result goes to info.
        crop(info);

        waitFor("the avatar to be saved", () -> "修改成功".equals(latestToast()));
        assertColour(GREEN, ImageIO.read(new URL(user.photo)).getRGB(60, 60));
    }

    @Test
    public void editsTheNickname() {
        User user = logIn();
        PersonalInfoActivity info = profile(user);
        click(info, R.id.rl_name);
        PersonalEditActivity edit = next(PersonalEditActivity.class);
        type((EditText) edit.findViewById(R.id.act_me_edit_nickname), "小明 Li!");
        click(edit, R.id.act_me_edit_btn);
        back(info, edit.getIntent(), edit);
        // The typed space and "!" are dropped, so "小明 Li!" is saved as "小明Li".
        assertEquals("小明Li", text(info, R.id.tv_nickname));

        waitFor("the nickname to be saved", () -> "小明Li".equals(user.nickname));
        MineActivity mine = tab(home, 1, MineActivity.class);
        waitFor("the Mine page's name", () -> "小明Li".equals(text(mine, R.id.mine_user_name)));
    }

    /** The edit screen starts with the name the Mine page had; an empty name stays; ten characters at most. */
    @Test
    public void nicknameRules() {
        User user = logIn();
        user.nickname = "老王";
        PersonalInfoActivity info = profile(user);
        assertEquals("老王", text(info, R.id.tv_nickname));
        click(info, R.id.rl_name);
        PersonalEditActivity edit = next(PersonalEditActivity.class);
        EditText name = (EditText) edit.findViewById(R.id.act_me_edit_nickname);
        assertEquals("老王", name.getText().toString());

        name.getText().clear();
        click(edit, R.id.act_me_edit_btn);
        // An empty name keeps the edit screen open and shows the none-name message.
        assertFalse(edit.isFinishing());
        assertEquals(edit.getString(R.string.personal_edit_none_name), latestToast());

        // Twelve characters typed one key at a time; only the first ten are kept and the limit is
        // shown as a toast.
        type(name, "abcdefghijkl");
        assertEquals("abcdefghij", name.getText().toString());
        assertEquals("最多输入10个字符", latestToast());
    }

    /** A picker asked for nothing closes; a cancelled camera or crop leaves the avatar as it was. */
    @Test
    public void cancelledPicksChangeNothing() throws Exception {
        User user = logIn();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // An orientation sensor must exist for the picker to register its listener, which the
        // listener count below checks.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        // The picker's action with no request extras: it closes at once and starts nothing.
        app.startActivity(new Intent("js_client_photo").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        PhotoChoose nothingAsked = picker();
        assertTrue(nothingAsked.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        // Once closed, the picker no longer listens to the orientation sensor.
        assertEquals(1, shadowOf(sensors).getListeners().size());
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(nothingAsked);
        assertTrue(shadowOf(sensors).getListeners().isEmpty());

        PersonalInfoActivity info = profile(user);
        click(info, R.id.rl_icon);
        menuItem("拍照").performClick();
        PhotoChoose choose = picker();
        // A cancelled camera leaves the picker nothing to crop, so nothing further is started.
        shadowOf(choose).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        back(info, pick, choose);
        assertNull(shadowOf(app).getNextStartedActivity());

        click(info, R.id.rl_icon);
        menuItem("拍照").performClick();
        choose = picker();
        Intent capture = shadowOf(app).getNextStartedActivity();
        shoot(capture, RED);
        shadowOf(choose).receiveResult(capture, Activity.RESULT_OK, null);
        back(info, pick, choose);
        PreclipActivity clip = next(PreclipActivity.class);
        ((ViewGroup) clip.findViewById(R.id.layout_left)).getChildAt(0).performClick();
        back(info, clip.getIntent(), clip);
        idle(1000);
        assertEquals("", user.photo);
    }

    /** A picked avatar that cannot be sent says why; one saved after the server ended the session logs out. */
    @Test
    public void avatarUploadFailures() throws Exception {
        User user = logIn();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        PersonalInfoActivity info = profile(user);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture("DCIM/Camera/d.jpg", RED).getAbsolutePath());
        // The picker's result is handed straight to the profile screen under the key the app
        // reads, skipping the picker, so only the upload is tested.
        Intent result = new Intent().putStringArrayListExtra("getphoto.pathkey", picked);
        Backend.down = true;
        try {
            click(info, R.id.rl_icon);
            menuItem("从相册选择").performClick();
            shadowOf(info).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_OK, result);
            waitFor("the failure", () -> app.getString(R.string.network_time_out).equals(latestToast()));
        } finally {
            Backend.down = false;
        }

        // A token the backend no longer accepts: saving the avatar must send the user to log in
        // again and leave the photo unset.
        user.loginToken = "ended";
        click(info, R.id.rl_icon);
        menuItem("从相册选择").performClick();
        shadowOf(info).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_OK, result);
        waitForNext(SecondLoginActivity.class);
        assertEquals("登录已失效，请重新登录", latestToast());
        assertEquals("", user.photo);
    }

    /** Mine, once it shows the user's name, > the profile row, as the user reaches it. */
    private PersonalInfoActivity profile(User user) {
        // Builds a fresh home screen each time and stores it in home for later tab switches.
        home = Robolectric.buildActivity(TabHomeActivity.class).setup().get();
        MineActivity mine = tab(home, 1, MineActivity.class);
        // The Mine page has loaded once it shows the user's nickname; only then is the profile row
        // clicked.
        waitFor("the Mine page", () -> user.nickname.equals(text(mine, R.id.mine_user_name)));
        click(mine, R.id.mine_ll);
        return next(PersonalInfoActivity.class);
    }

    /** The photo picker, started by its action as Android resolves it. */
    private PhotoChoose picker() {
        // The intent is kept in pick, because back() later needs it as the request the picker
        // answers.
        pick = shadowOf(app).getNextStartedActivity();
        // Checks that the package manager resolves the action to PhotoChoose, then builds the
        // picker from a copy of that intent.
        assertEquals(PhotoChoose.class.getName(), app.getPackageManager().resolveActivity(pick, 0).activityInfo.name);
        return Robolectric.buildActivity(PhotoChoose.class, new Intent(pick)).setup().get();
    }

    /** Confirms the crop screen the caller opened and hands its result back. */
    private void crop(Activity caller) {
        PreclipActivity clip = next(PreclipActivity.class);
        withText(clip.findViewById(R.id.layout_right), "确定").performClick();
        // Which screen gets the crop result depends on who opened it, so the caller is passed in.
        back(caller, clip.getIntent(), clip);
    }

    /** Hands a finished screen's result to the screen that started it, as Android does. */
    private static void back(Activity caller, Intent request, Activity done) {
        // The finished screen must already be finishing; its result code and data are then
        // delivered to the caller's onActivityResult, and idle(600) lets the caller act on them.
        assertTrue(done.isFinishing());
        shadowOf(caller).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        idle(600);
    }

    /** Types at the cursor, a key at a time. */
    private static void type(EditText edit, String text) {
        for (char key : text.toCharArray()) {
            // Inserting at the cursor one character at a time puts every key through the field's
            // input filters, which the ten-character cap relies on.
            edit.getText().insert(edit.getSelectionStart(), String.valueOf(key));
        }
    }

    private View menuItem(String text) {
        return withText(shadowOf(app).getLatestPopupWindow().getContentView(), text);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void assertColour(int expected, int actual) {
        // Compares blue (shift 0), green (8) and red (16), allowing 12 per channel for JPEG loss;
        // alpha is ignored. For BLUE 0x3355CC the expected channels are 0x33, 0x55 and 0xCC.
        for (int shift = 0; shift <= 16; shift += 8) {
            assertEquals(expected >> shift & 0xFF, actual >> shift & 0xFF, 12);
        }
    }

    /** A photo on the device's storage, as a camera or screenshot leaves it. */
    private static File picture(String path, int rgb) throws Exception {
        return picture(new File(Environment.getExternalStorageDirectory(), path), rgb);
    }

    private static File picture(File file, int rgb) throws Exception {
        // Creates missing folders first, then writes a 300×200 image of one colour, as PNG for a
        // .png name and JPEG for anything else.
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 200; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ImageIO.write(image, file.getName().endsWith(".png") ? "png" : "jpg", file);
        return file;
    }

    /** The camera app: a photo written to the file behind the capture request's output uri. */
    private void shoot(Intent capture, int rgb) throws Exception {
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture uri is one of this provider's item uris, so its DATA column gives the file
        // path the picker expects the camera to fill.
        try (Cursor row = app.getContentResolver().query(output, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            picture(new File(row.getString(0)), rgb);
        }
    }

    /**
     * Puts in the path, name and bucket columns that the album list groups and counts by.
     */
    private void inMediaStore(File image, String bucketId, String bucket) {
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, image.getAbsolutePath());
        row.put(MediaStore.Images.Media.DISPLAY_NAME, image.getName());
        row.put(MediaStore.Images.Media.BUCKET_ID, bucketId);
        row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucket);
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
    }

    /** The device's media store: the rows put in, oldest first, with the columns asked for. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Rows in insert order; row n (counting from 1) has uri id n, as insert returns.
         */
        private final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // Only the requested columns are filled, and a column a row lacks comes back null;
            // selection and sort order are ignored.
            MatrixCursor cursor = new MatrixCursor(columns);
            // The table uri returns every row, oldest first; an item uri with id n returns only
            // row n, the sublist from n − 1 to n.
            for (ContentValues row : uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) ? rows
                    : rows.subList((int) ContentUris.parseId(uri) - 1, (int) ContentUris.parseId(uri))) {
                Object[] values = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    values[i] = row.get(columns[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // The new row's id is the list size after adding, so the first row gets id 1.
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(rows.size()));
        }

        /** A scan of a file, as the framework asks for a camera's output file: the file's uri in the store. */
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            // The scan adds a row holding only the file path and returns its uri under
            // EXTRA_STREAM.
            ContentValues row = new ContentValues();
            row.put(MediaStore.Images.Media.DATA, path);
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row));
            return out;
        }


        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
