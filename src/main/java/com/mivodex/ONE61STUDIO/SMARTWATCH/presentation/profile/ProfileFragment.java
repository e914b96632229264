/*
 * The view half of the profile screen. The presenter loads a UserInfo and hands it to showData,
 * which fills the name and avatar and rebuilds one clickable text row per item. Tapping a row
 * remembers that item and opens a NumberPickerWindow. The picked value comes back as a
 * MessageEvent over EventBus, is written into that same item, and the rows are redrawn. A new
 * avatar returns through onActivityResult, goes to the presenter, and comes back to setAvatar
 * here. Save copies the name into the presenter and saves only when something differs from what
 * was loaded.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivodex.ONE61STUDIO.SMARTWATCH.R;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.event.MessageEvent;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.model.UserInfo;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.model.UserInfo.UserItem;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.welcome.WelcomeActivity;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.widget.NumberPickerWindow;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.widget.SelectPhotoWindow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * Shows the user's profile: the avatar (camera or gallery), the name and the profile items, each
 * edited with a number picker.
 */
public class ProfileFragment extends Fragment implements ProfileContract.View {

    /**
     * Request codes that tell the two photo results apart in onActivityResult.
     */
    private static final int REQUEST_TAKE_PHOTO = 1;

    private static final int REQUEST_PICK_PHOTO = 2;

    @BindView(R.id.profile_avatar)
    ImageView mAvatar;

    @BindView(R.id.profile_name)
    EditText mName;

    @BindView(R.id.profile_items)
    LinearLayout mItems;

    private ProfileContract.Presenter mPresenter;

    /**
     * The same object the presenter holds as mUserInfo, so item edits made here change what the
     * presenter compares and saves.
     */
    private UserInfo mInfo;

    /**
     * The item the open picker is for. editItem sets it, and it is cleared once a value arrives,
     * so a stray event changes nothing.
     */
    private UserItem mEditedItem;

    /**
     * Kept in a field so the click listener, which is created in the window's own constructor
     * call, can dismiss it.
     */
    private SelectPhotoWindow mPhotoWindow;

    @Override
    public void setPresenter(ProfileContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_profile, container, false);
        ButterKnife.bind(this, root);
        // Registered so the picker's MessageEvent reaches onMessageEvent; unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);
        // start comes after the binding, because showData writes into the bound views.
        mPresenter.start();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.pause();
    }

    @Override
    public void onDestroy() {
        // Unregistered before the presenter is destroyed, so no event arrives after the presenter
        // has let go of this view.
        EventBus.getDefault().unregister(this);
        mPresenter.destroy();
        super.onDestroy();
    }

    @Override
    public void showData(UserInfo info) {
        mInfo = info;
        mName.setText(info.getName());
        setAvatar(info.getAvatar());
        notifyDataChanged();
    }

    @Override
    public void notifyDataChanged() {
        // Every row is dropped and rebuilt, so a changed value shows simply by calling this again.
        mItems.removeAllViews();
        for (final UserItem item : mInfo.getItems()) {
            TextView row = new TextView(getActivity());
            // For example, a label resource reading Height, a value of 170 and a unit of cm give
            // the row "Height: 170 cm".
            row.setText(getString(item.getKey()) + ": " + item.getValue() + " " + item.getUnit());
            // Each row captures its own final item, so a click edits that row's item.
            row.setOnClickListener(v -> editItem(item));
            mItems.addView(row);
        }
    }

    private void editItem(UserItem item) {
        mEditedItem = item;
        NumberPickerWindow window = new NumberPickerWindow(getActivity());
        window.setOptions(item.getMinValue(), item.getMaxValue(), item.getValue(), item.getInterval());
        window.setComments(getString(item.getKey()));
        // The window opens at the bottom of this fragment's root view; its choice comes back as a
        // MessageEvent, not through a callback.
        window.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // With no item being edited the event is ignored, and so is a second event for the same
        // pick.
        if (mEditedItem != null) {
            mEditedItem.setValue(event.getValue());
            mEditedItem = null;
            notifyDataChanged();
        }
    }

    @Override
    public void setAvatar(String imgPath) {
        // An empty path leaves whatever image the view already shows.
        if (!TextUtils.isEmpty(imgPath)) {
            try (InputStream in = getActivity().getContentResolver().openInputStream(Uri.parse(imgPath))) {
                mAvatar.setImageBitmap(BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                // A failed read is only logged.
                Timber.e(e, "Show the avatar failed.");
            }
        }
    }

    @OnClick(R.id.profile_avatar)
    void onClickAvatar() {
        // The listener dismisses the window first; any button other than take-photo picks from the
        // gallery.
        mPhotoWindow = new SelectPhotoWindow(getActivity(), v -> {
            mPhotoWindow.dismiss();
            if (v.getId() == R.id.btn_take_photo) {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE_PHOTO);
            } else {
                startActivityForResult(new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK_PHOTO);
            }
        });
        mPhotoWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * A picked photo is used where it is; a taken one is kept in the app's files.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or empty result changes nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_PICK_PHOTO) {
            // The gallery URI is stored as it is; no copy is made into app files.
            mPresenter.setAvatar(data.getData().toString());
        } else if (requestCode == REQUEST_TAKE_PHOTO) {
            // The current time in milliseconds makes each name new, so an earlier avatar file is
            // never overwritten.
            File file = new File(getActivity().getFilesDir(), "avatar" + System.currentTimeMillis() + ".png");
            try (OutputStream out = new FileOutputStream(file)) {
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.PNG, 100, out);
                // The presenter stores the file URI and calls back setAvatar, which shows the
                // photo.
                mPresenter.setAvatar(Uri.fromFile(file).toString());
            } catch (IOException e) {
                Timber.e(e, "Keep the photo failed.");
            }
        }
    }

    @OnClick(R.id.profile_save)
    void onClickSave() {
        // The EditText isn't tied to the model, so the name is copied in first; only then can
        // attributeChanged see a renamed user.
        mPresenter.setName(mName.getText().toString());
        if (mPresenter.attributeChanged()) {
            // mInfo is the object the presenter also holds, so the name just set is included in
            // the save.
            mPresenter.saveData(mInfo);
        }
    }

    @OnClick(R.id.profile_logout)
    void onClickLogout() {
        // The stored user and email are cleared before the welcome screen opens, and finish
        // removes this screen.
        mPresenter.logout();
        startActivity(new Intent(getActivity(), WelcomeActivity.class));
        getActivity().finish();
    }

    @Override
    public void showNoData() {
    }

    @Override
    public void setLoadingIndicator(boolean active) {
    }
}
