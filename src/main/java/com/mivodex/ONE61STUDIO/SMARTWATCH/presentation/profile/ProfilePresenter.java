/*
 * start loads the stored user and, separately, the paired device. A local load with nothing stored
 * retries on the server copy, and a failed server load still shows a profile of profile_config
 * defaults. Each loaded or saved user is flattened by describe into mSaved, and attributeChanged
 * compares the current user's flattening against it, which decides whether Save does anything. A
 * successful save also pushes goal, height and weight to the watch and posts a DataChangedEvent.
 * All results arrive through UseCaseHandler callbacks, and after destroy a late user load is
 * dropped.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.profile;

import com.mivodex.ONE61STUDIO.SMARTWATCH.data.repository.DevicesRepository;
import com.mivodex.ONE61STUDIO.SMARTWATCH.data.repository.UserRepository;
import com.mivodex.ONE61STUDIO.SMARTWATCH.domain.executor.UseCaseHandler;
import com.mivodex.ONE61STUDIO.SMARTWATCH.domain.usecase.GetDeviceInfo;
import com.mivodex.ONE61STUDIO.SMARTWATCH.domain.usecase.GetUserInfo;
import com.mivodex.ONE61STUDIO.SMARTWATCH.domain.usecase.SaveUserInfo;
import com.mivodex.ONE61STUDIO.SMARTWATCH.domain.usecase.UseCase;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.LovewinApplication;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.bluetoothmanager.IWearable;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.bluetoothmanager.LwBluetoothManager;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.event.DataChangedEvent;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.model.DeviceInfo;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.model.UserInfo;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * Loads, edits and saves the user's profile for {@link ProfileFragment}.
 */
public class ProfilePresenter implements ProfileContract.Presenter {

    /**
     * The user being edited; null until loaded. ProfileActivity reads it.
     */
    public static UserInfo mUserInfo;

    private ProfileContract.View mView;

    /**
     * Fetched once per presenter; saveData sends the user's numbers through it.
     */
    protected IWearable mWearableHelper = LwBluetoothManager.getInstance().getWearableHelper();

    private final UserRepository mRepository = UserRepository.getInstance();

    /**
     * The user as loaded or last saved, to tell whether anything changed.
     */
    private String mSaved;

    /**
     * Stays null until GetDeviceInfo answers, and stays null when that call fails.
     */
    private DeviceInfo mDeviceInfo;

    @Override
    public void setView(ProfileContract.View view) {
        mView = view;
    }

    @Override
    public void start() {
        // Reads the stored copy first; the callback falls back to the server copy when nothing is
        // stored.
        loadData(true);
        UseCaseHandler.getInstance().execute(new GetDeviceInfo(DevicesRepository.getInstance()),
                new GetDeviceInfo.RequestValues(),
                new UseCase.UseCaseCallback<GetDeviceInfo.ResponseValue>() {
                    @Override
                    public void onSuccess(GetDeviceInfo.ResponseValue response) {
                        // Uses the application context, since the presenter holds no context of
                        // its own.
                        mDeviceInfo = DeviceInfo.fromEntity(LovewinApplication.getContext(), response.getData());
                    }

                    @Override
                    public void onError() {
                        Timber.e("Get the device info failed.");
                    }
                });
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    /**
     * The screen is gone: a user that loads later is dropped.
     */
    @Override
    public void destroy() {
        // Only the view is dropped. Callbacks still run afterwards, and a pending save still
        // reaches the watch.
        mView = null;
    }

    /**
     * @param isLocal true for the stored user, false for the account server's copy; with nothing
     *                stored, the server's copy is loaded, and without it the empty profile is shown
     */
    @Override
    public void loadData(boolean isLocal) {
        UseCaseHandler.getInstance().execute(new GetUserInfo(mRepository),
                new GetUserInfo.RequestValues(isLocal),
                new UseCase.UseCaseCallback<GetUserInfo.ResponseValue>() {
                    @Override
                    public void onSuccess(GetUserInfo.ResponseValue response) {
                        // Once destroy has run, the answer is discarded, including any server
                        // retry.
                        if (mView == null) {
                            return;
                        }
                        // Only the local pass falls back. After loadData(false), a null result
                        // goes on to fromEntity, which gives the configured defaults with an empty
                        // name and avatar.
                        if (isLocal && response.getData() == null) {
                            loadData(false);
                            return;
                        }
                        // Replaces the shared static user that ProfileFragment and ProfileActivity
                        // see.
                        mUserInfo = UserInfo.fromEntity(LovewinApplication.getContext(), response.getData());
                        // The baseline is taken right after loading, so attributeChanged is false
                        // until the user edits something.
                        mSaved = describe(mUserInfo);
                        mView.showData(mUserInfo);
                    }

                    @Override
                    public void onError() {
                        Timber.e("Get the user info failed.");
                        // An error counts as an empty answer. A local error therefore retries on
                        // the server, and a server error shows the default profile.
                        onSuccess(new GetUserInfo.ResponseValue(null));
                    }
                });
    }

    /**
     * Stores the user and sends it to the account server, then to the watch.
     */
    @Override
    public void saveData(final UserInfo info) {
        UseCaseHandler.getInstance().execute(new SaveUserInfo(mRepository),
                new SaveUserInfo.RequestValues(info.toEntity()),
                new UseCase.UseCaseCallback<UseCase.ResponseValue>() {
                    @Override
                    public void onSuccess(UseCase.ResponseValue response) {
                        // The baseline moves only on success, so after a failed save
                        // attributeChanged stays true and the next Save tries again.
                        mSaved = describe(info);
                        // The numbers go to the watch only after the store and server step
                        // succeeds.
                        mWearableHelper.setUserInfo(info.getGoal(), info.getHeight(), info.getWeight());
                        EventBus.getDefault().post(new DataChangedEvent(DataChangedEvent.DataType.DATA_TYPE_USER));
                    }

                    @Override
                    public void onError() {
                        Timber.e("Save the user info failed.");
                    }
                });
    }

    @Override
    public void setAvatar(String imgPath) {
        // Needs mUserInfo to be loaded first; the path is echoed to the view, which decodes it and
        // shows it.
        mUserInfo.setAvatar(imgPath);
        mView.setAvatar(imgPath);
    }

    @Override
    public void setName(String name) {
        mUserInfo.setName(name);
    }

    @Override
    public DeviceInfo getDeviceInfo() {
        return mDeviceInfo;
    }

    @Override
    public boolean attributeChanged() {
        // Returns false before anything is loaded, so Save does nothing then. Otherwise any
        // difference counts: a height changed from 170 to 171 changes the fourth line of describe.
        return mUserInfo != null && !describe(mUserInfo).equals(mSaved);
    }

    /**
     * Forgets the user and the stored email.
     */
    @Override
    public void logout() {
        mRepository.logout();
        LovewinApplication.getConfiguration().setUserEmail("");
        // Dropping the shared user makes attributeChanged false until the next load.
        mUserInfo = null;
    }

    private static String describe(UserInfo info) {
        // Joins the name, the avatar and the three numbers with newlines; goal 8000, height 170
        // and weight 60 end the string with 8000\n170\n60. Equal strings mean nothing changed.
        return info.getName() + "\n" + info.getAvatar() + "\n" + info.getGoal() + "\n"
                + info.getHeight() + "\n" + info.getWeight();
    }
}
