/*
 * Shows the user's avatar, nickname and user id, and drives both kinds of change. The avatar row
 * opens an action sheet whose camera and album items check permissions, then launch a photo
 * activity by action string. Camera shots pass through PreclipActivity before use. A chosen image
 * is compressed, written back over its path and uploaded as a multipart part. The returned address
 * is then saved to the profile through AvatarUploadCallback, updatePhoto and AvatarSaveCallback.
 * Request codes link the steps: 7 and 8 for permissions, 1 for gallery, 3 for camera, 5 for crop
 * and 4 for the nickname editor.
 */
package com.qualarel.smjs.client.personal;

import okhttp3.RequestBody;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualarel.smjs.client.ClientApplication;
import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.base.BaseActivity;
import com.qualarel.smjs.client.util.DimenUtil;
import com.qualarel.smjs.client.http.api.ApiFactory;
import com.qualarel.smjs.client.http.transport.MultipartBuilder;
import com.qualarel.smjs.client.imageload.ImageLoader;
import com.qualarel.smjs.client.personal.api.PersonalApi;
import com.qualarel.smjs.client.utils.AlertHelper;
import com.qualarel.smjs.client.utils.ImageCompressUtil;
import com.qualarel.smjs.client.utils.PreclipActivity;
import com.qualarel.smjs.client.views.BottomMenuPopup;
import com.qualarel.smjs.client.views.CircleImageView;
import com.qualarel.smjs.client.views.CommonTitleBar;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 个人信息界面
 */
public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout nameRow;//姓名栏
    private RelativeLayout avatarRow;//头像栏
    private RelativeLayout ddRow;//dd号码栏
    private CircleImageView avatarView;//头像
    private TextView nicknameView;
    private TextView ddView;
    /**
     * Path of the last picked or cropped image. uploadAvatar does nothing while it is null or
     * empty.
     */
    private String photoPath = "";
    private String nickname = "";
    private String photoUrl = "";
    private String userId = "";
    private PersonalApi userApi;
    /**
     * Rebuilt on each avatar-row click. CancelPhotoListener dismisses it and TakePhotoListener
     * clears the reference.
     */
    BottomMenuPopup actionSheet;
    /**
     * Cleaned address from the upload reply, written by AvatarUploadCallback.
     */
    String avatarUrl = "";//上传头像的返回值
    /**
     * Copy of avatarUrl that updatePhoto sends and AvatarSaveCallback stores in the application.
     */
    String uploadedPhotoUrl = "";
    public  String  baseUrl="http://srctest.example/files";

    @Override
    public void initLayout() {
        setContentView(R.layout.personal_info_layout);
        CommonTitleBar.addTitleWithBack(this, getString(R.string.personal_info_title), new BackClickListener(this));
        bindViews();
    }

    /**
     * Writes the bytes to filepath, replacing any existing content, and returns the File object.
     * Any exception, including one from a null array, is logged and swallowed, and the File is
     * still returned.
     */
    public static File saveBytesToFile(byte[] bytes, String filepath) {
        File file = null;
        BufferedOutputStream stream = null;
        try {
            file = new File(filepath);
            FileOutputStream fstream = new FileOutputStream(file);
            stream = new BufferedOutputStream(fstream);

            stream.write(bytes);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the buffered stream also flushes its buffer and closes the file stream
            // beneath it.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;

    }

    /**
     * Compresses the image at photoPath and writes the result back over that same file. It then
     * uploads the file as a single part named name, with "1" as the first argument. The reply goes
     * to AvatarUploadCallback, which starts updatePhoto.
     */
    private void uploadAvatar() {
        if (photoPath != null && !photoPath.equals("")) {
            byte[] bytes = ImageCompressUtil.compressFileToBytes(photoPath, 25, 128, 128);
            List<MultipartBuilder.FilePart> files = new ArrayList<>();

            // The compressed bytes replace the picked image on disk, so later reads of photoPath
            // see the smaller version.
            files.add(new MultipartBuilder.FilePart("name", saveBytesToFile(bytes, photoPath), null));
            Map<String, RequestBody> map = MultipartBuilder.buildParts(files);

            userApi.uploadImage("1", map).enqueue(new AvatarUploadCallback(this));
        }
    }

    /**
     * Second step of an avatar change, called by AvatarUploadCallback once uploadedPhotoUrl is
     * set. It sends that address together with the user id as a profile update.
     */
    final void updatePhoto() {
        Map<String, String> params = new HashMap<>();
        params.put("photo", uploadedPhotoUrl);
        params.put("userid", ClientApplication.getInstance().getLoginInfo().getUserId());

        userApi.updateUser(params).enqueue(new AvatarSaveCallback(this));
    }

    private void bindViews() {
        nameRow = (RelativeLayout) findViewById(R.id.rl_name);
        avatarRow = (RelativeLayout) findViewById(R.id.rl_icon);
        ddRow = (RelativeLayout) findViewById(R.id.rl_dd);
        nicknameView = (TextView) findViewById(R.id.tv_nickname);
        ddView = (TextView) findViewById(R.id.tv_dd);
        avatarView = (CircleImageView) findViewById(R.id.user_icon);
        // Rows are set to a height of 110 and the avatar to 80 by 80, scaled by DimenUtil,
        // overriding the sizes from the layout.
        avatarRow.getLayoutParams().height = DimenUtil.scale(110);
        nameRow.getLayoutParams().height = DimenUtil.scale(110);
        ddRow.getLayoutParams().height = DimenUtil.scale(110);
        avatarView.getLayoutParams().height = DimenUtil.scale(80);
        avatarView.getLayoutParams().width = DimenUtil.scale(80);


    }

    @Override
    public void initData() {
        userApi = ApiFactory.create(PersonalApi.class);

        // A missing user id shows as empty text in the id row.
        if (ClientApplication.getInstance().getLoginInfo().getUserId() == null){
            userId="";
        }else {
            userId=ClientApplication.getInstance().getLoginInfo().getUserId();
        }
        // These extras are the ones start puts in the intent.
        nickname = getIntent().getStringExtra("nickname");
        photoUrl = getIntent().getStringExtra("photo");

        if (nickname != null && !nickname.equals("")) {
            nicknameView.setText(nickname);
        } else {
            nicknameView.setText("");
        }
        // A null or empty photo address shows the default drawable instead of loading an image.
        if (photoUrl != null && !photoUrl.equals("")) {
            ImageLoader.load(this, photoUrl, avatarView, 100, 100);
        } else {
            avatarView.setImageResource(R.drawable.touxiang);
        }
        ddView.setText(userId);
    }

    @Override
    public void initListeners() {
        avatarRow.setOnClickListener(this);
        nameRow.setOnClickListener(this);
    }

    /**
     * Launch helper that sets the photo and nickname extras initData reads.
     */
    public static void start(Context context, String photo, String nickname) {
        Intent i = new Intent();
        i.putExtra("photo", photo);
        i.putExtra("nickname", nickname);
        i.setClass(context, PersonalInfoActivity.class);
        context.startActivity(i);
    }

    /**
     * Opens the camera at once if the permission is held. Otherwise it asks with request code 8,
     * which onRequestPermissionsResult handles.
     */
    final void checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 8);
        } else {
            openCamera();
        }
    }

    /**
     * Both write and read storage permissions must be held. If either is missing, both are
     * requested with code 7.
     */
    final void checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 7);
        } else {
            openGallery();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 7://获取手机读写SDCard的权限
                // Both results must be granted. A denial shows a dialog asking the user to enable
                // the permission, and the picker does not open.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else {
                    AlertHelper.show(this, "启用手机SDCard权限", false);
                }
                break;

            case 8://获取手机相机权限
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    AlertHelper.show(this, "启用手机相机权限", false);
                }
                break;

        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Starts the activity for the js_client_photo action with getphoto.key 0 and a random name.
     * Its result comes back with request code 3.
     */
    private void openCamera() {
        Intent intent = new Intent();
        String imagePath = generateFileName();

        intent.setAction("js_client_photo");
        intent.putExtra("getphoto.key", 0);
        intent.putExtra("getphoto.type", 1);
        intent.putExtra("photo.name", imagePath);

        startActivityForResult(intent, 3);
    }

    /**
     * Same action as openCamera, but with getphoto.key 2 and one picture. The result comes back
     * with code 1.
     */
    private void openGallery() {
        Intent intent = new Intent();
        String imagePath = generateFileName();

        intent.setAction("js_client_photo");
        intent.putExtra("getphoto.key", 2);
        intent.putExtra("pictrue_number", 1);
        intent.putExtra("getphoto.type", 1);
        intent.putExtra("photo.name", imagePath);

        startActivityForResult(intent, 1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_icon:
                // A new sheet is built on each click, with three items and cancel marked by the
                // last argument.
                actionSheet = new BottomMenuPopup(this, 0, findViewById(R.id.ll_info));
                actionSheet.addTextItem("拍照", new TakePhotoListener(PersonalInfoActivity.this), false);
                actionSheet.addTextItem("从相册选择", new PickAlbumListener(PersonalInfoActivity.this), false);
                actionSheet.addTextItem(getString(R.string.quxiao), new CancelPhotoListener(PersonalInfoActivity.this), true);
                actionSheet.show();
                break;
            case R.id.rl_name:
                // Passes the currently displayed name to the editor. The chosen name returns with
                // request code 4.
                Intent intent = new Intent();
                intent.putExtra("name", nicknameView.getText().toString());
                intent.setClass(PersonalInfoActivity.this, PersonalEditActivity.class);
                startActivityForResult(intent, 4);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancelled pick, are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The gallery returns a list, and only its first path is used. uploadAvatar is
                    // called even when no list came back, and it then works on whatever photoPath
                    // held before.
                    ArrayList<String> pathList = data.getStringArrayListExtra("getphoto.pathkey");
                    if (pathList != null) {
                        photoPath = pathList.get(0);
                        ImageLoader.load(PersonalInfoActivity.this, photoPath, avatarView, 100, 100);
                    }
                    uploadAvatar();
                    break;
                case 3:
                    // Camera shots are not uploaded directly. They go to PreclipActivity under
                    // TO_PATH and come back with code 5.
                    photoPath = data.getStringExtra("getphoto.pathkey");
                    Intent i = new Intent(PersonalInfoActivity.this, PreclipActivity.class);
                    i.putExtra("TO_PATH", photoPath);
                    startActivityForResult(i, 5);
                    break;
                case 4:
                    String nickname = data.getStringExtra("editactivity.key");
                    // A missing or empty name leaves the display unchanged.
                    if (nickname != null && nickname.length() > 0) {
                        nicknameView.setText(nickname);
                    }
                    break;
                case 5:
                    // The cropped image path comes back under BACK_PATH and is shown, then
                    // uploaded.
                    photoPath = data.getStringExtra("BACK_PATH");
                    ImageLoader.load(PersonalInfoActivity.this, photoPath, avatarView, 100, 100);
                    uploadAvatar();
                    break;
            }
        }
    }

    /**
     * Returns a number from 0 to 99 as text, for example "42". The first nextInt result is
     * discarded.
     */
    public String generateFileName() {
        Random generator = new Random();

        generator.nextInt();
        return String.valueOf(generator.nextInt(100));
    }

}
