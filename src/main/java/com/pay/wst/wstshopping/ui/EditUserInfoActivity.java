/*
 * Lets the signed-in user change their avatar, nickname and sex. The avatar comes from the camera
 * (request 0) or the gallery (request 1) through a reusable picker dialog, and onActivityResult
 * stores its path and shows it as a circular preview. Saving takes two steps: upUserInfo uploads
 * the image file, then onImageUploaded sends the returned URL with the nickname and sex.
 * onUserInfoUpdated then replaces the session user and closes the screen. The save button stays
 * disabled while this runs, and onError or an empty nickname turns it back on.
 */
package com.pay.wst.wstshopping.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.contract.EditUserInfoContract.EditUserInfoView;
import com.pay.wst.wstshopping.utils.FileUtil;
import com.pay.wst.wstshopping.util.ToastUtil;
import com.pay.wst.wstshopping.base.BaseMvpActivity;
import com.pay.wst.wstshopping.presenter.EditUserInfoPresenter;
import com.pay.wst.wstshopping.model.session.UserSession;
import com.pay.wst.wstshopping.model.bean.MyError;
import com.pay.wst.wstshopping.model.bean.UserInfo;
import com.pay.wst.wstshopping.ui.dialog.TakePicDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EditUserInfoActivity extends BaseMvpActivity<EditUserInfoPresenter> implements EditUserInfoView {

    ImageView headImage;
    public EditText nameEdit;
    Button upButton;
    TakePicDialog pickDialog;
    Uri imageUri;

    RadioButton manRadio;
    RadioButton womanRadio;

    RadioGroup sexGroup;

    File imageFile = null;
    String imagePath = "";
    /**
     * Starts as the male value to match the radio button checked in initView; the group listener
     * updates it.
     */
    String sex = "男";
    String extraInfo = "";

    public static void start(Context context) {
        Intent intent = new Intent(context, EditUserInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_user_info;
    }

    @Override
    protected void initPresenter() {
        presenter = new EditUserInfoPresenter();
    }

    @Override
    public void initView() {
        headImage = findViewById(R.id.edit_image);
        nameEdit = findViewById(R.id.edit_name);
        upButton = findViewById(R.id.up_btn);
        sexGroup = findViewById(R.id.rg_sex);
        manRadio = findViewById(R.id.man);
        womanRadio = findViewById(R.id.woman);
        // Checked before the listener is attached, so sex keeps its initial value instead of being
        // set by a callback.
        manRadio.setChecked(true);

        sexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.man:
                        sex = "男";
                        break;
                    case R.id.woman:
                        sex = "女";
                        break;
                    default:
                        break;
                }
            }
        });

        Glide.with(this).load(UserSession.userInfo.headImage).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(headImage);

        // The nickname field is prefilled only when the session has a non-empty nickname.
        if (!UserSession.userInfo.nickName.isEmpty()) {
            nameEdit.setText(UserSession.userInfo.nickName);

        }

    }

    @Override
    public void onUserInfoUpdated(UserInfo userInfo) {
        // Replaces the whole session user with the returned object so later screens see the new
        // data.
        UserSession.userInfo = userInfo;
        finish();
    }

    @Override
    public void onImageUploaded(String url) {
        // The nickname is checked only after the image upload finishes. An empty one re-enables
        // the button, and trying again uploads the image a second time.
        String name = nameEdit.getText().toString();
        if (name.isEmpty()) {
            upButton.setEnabled(true);
            ToastUtil.showError("昵称不能为空");
        } else {
            presenter.upUserInfo(String.valueOf(UserSession.userInfo.memberId), url, name, sex, extraInfo);
        }
    }

    @Override
    public void onError(MyError error) {
        upButton.setEnabled(true);
        if (error != null) {
            ToastUtil.showError(error.errMsg);
        } else {
            ToastUtil.showError("网络请求失败");
        }
    }

    public void back(View view) {
        finish();
    }

    public void changeHeadImage(View view) {
        showPickDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The camera wrote to the file passed as EXTRA_OUTPUT, so the path comes from
                // imageFile rather than from data.
                case 0:
                    try {
                        imagePath = imageFile.getAbsolutePath();
                        Glide.with(this).load(imagePath).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(headImage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // The gallery returns a content Uri in data, which FileUtil turns into a file path
                // for the later upload.
                case 1:
                    try {
                        imagePath = FileUtil.getPathFromUri(this, data.getData());
                        Glide.with(this).load(imagePath).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(headImage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void takePhoto() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        try {
            imageFile = createImageFile();
        } catch (IOException ex) { // Error occurred while creating the File
            ex.printStackTrace();
        }

        // Continue only if the File was successfully created
        if (imageFile != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {

                imageUri = Uri.fromFile(imageFile);
            } else {
                imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", imageFile);
            }

            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(cameraIntent, 0);

        }

    }

    private File createImageFile() throws IOException {
        // The prefix is "HomePic_" plus a yyyyMMdd_HHmmss timestamp. createTempFile adds a random
        // part before ".jpg", so two shots taken in the same second still get distinct files.
        String imageFileName = "HomePic_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // An app-specific pictures folder; its OriPicture subfolder is created on first use.
        String path = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + "OriPicture";
        File storageDir = new File(path);

        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }

        return File.createTempFile(imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
    }

    private void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        // Limits the picker to JPEG images from the shared image store.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg");
        startActivityForResult(intent, 1);
    }

    private void showPickDialog() {
        // The dialog and its listener are built once and then reused; each choice starts its
        // activity and then dismisses the dialog.
        if (pickDialog != null) {
            pickDialog.show();
        } else {
            pickDialog = new TakePicDialog(this, R.style.MyDialog);
            pickDialog.show();

            pickDialog.setListener(new TakePicDialog.TakePicListener() {
                @Override
                public void onCancel() {
                    pickDialog.dismiss();
                }

                @Override
                public void onTakePic() {
                    takePhoto();
                    pickDialog.dismiss();
                }

                @Override
                public void onChoosePic() {
                    pickFromGallery();
                    pickDialog.dismiss();
                }
            });
        }
    }

    public void upUserInfo(View view) {
        // A new image is required; unless one was chosen on this screen, nothing is sent, even for
        // a nickname-only change.
        if (imagePath.isEmpty()) {
            ToastUtil.showToast("请添加图片");
        } else {
            File file = new File(imagePath);

            // Disabled to stop repeat uploads. onError and an empty nickname enable it again.
            upButton.setEnabled(false);
            presenter.uploadImage(file);
        }

    }
}
