/*
 * Drives the steps screen: it loads the stored user profile to set the progress maximum to the
 * user's step goal, loads one day's steps on request, and reacts to bus events. setView has to
 * come first, because it stores the view and registers this object with EventBus; destroy
 * unregisters it. UseCaseHandler delivers results to callbacks that write to the view. A user-data
 * change reruns start and a steps-data change asks the view to reload. After the first device
 * sync, the cached profile is pushed to the wearable.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.steps;

import android.support.annotation.NonNull;
import android.util.Log;

import com.mivodex.ONE61STUDIO.SMARTWATCH.bluetooth.event.DeviceUserInfo;
import com.mivodex.ONE61STUDIO.SMARTWATCH.bluetooth.event.WearableEvent;
import com.mivodex.ONE61STUDIO.SMARTWATCH.data.repository.StepsRepository;
import com.mivodex.ONE61STUDIO.SMARTWATCH.data.repository.UserRepository;
import com.mivodex.ONE61STUDIO.SMARTWATCH.domain.executor.UseCaseHandler;
import com.mivodex.ONE61STUDIO.SMARTWATCH.domain.usecase.GetStepsByDate;
import com.mivodex.ONE61STUDIO.SMARTWATCH.domain.usecase.GetUserInfo;
import com.mivodex.ONE61STUDIO.SMARTWATCH.domain.usecase.UseCase;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.LovewinApplication;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.bluetoothmanager.IWearable;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.bluetoothmanager.LwBluetoothManager;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.event.DataChangedEvent;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.model.UserInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * Listens to user actions from the UI ({@link StepsFragment}), retrieves the data and updates the
 * UI as required.
 */
public class StepsPresenter implements StepsContract.Presenter {

    /**
     * Taken from the LwBluetoothManager singleton when the object is built; it is used only to
     * push the profile to the device after the first sync.
     */
    @NonNull
    protected IWearable mWearableHelper = LwBluetoothManager.getInstance().getWearableHelper();

    @NonNull
    private StepsContract.View mView;

    @NonNull
    private GetUserInfo mGetUserInfo;

    @NonNull
    private GetStepsByDate mGetStepsByDate;

    /**
     * Cached by start's success callback and null until that callback runs, which is why
     * onSyncStateChange checks it before using it.
     */
    private UserInfo mUserInfo;

    /**
     * Builds both use cases over repository singletons; no view is attached yet, so setView must
     * be called before start or loadData.
     */
    public StepsPresenter() {
        mGetUserInfo = new GetUserInfo(UserRepository.getInstance());
        mGetStepsByDate = new GetStepsByDate(StepsRepository.getInstance());
    }

    @Override
    public void setView(@NonNull StepsContract.View view) {
        this.mView = view;
        // Registering lets onDataChanged and onSyncStateChange receive events and must be balanced
        // by destroy; calling setView again without destroy registers the same subscriber twice,
        // and EventBus rejects that with an exception.
        EventBus.getDefault().register(this);
    }

    @Override
    public void start() {
        UseCaseHandler.getInstance().execute(mGetUserInfo, new GetUserInfo.RequestValues(),
                new UseCase.UseCaseCallback<GetUserInfo.ResponseValue>() {
                    @Override
                    public void onSuccess(GetUserInfo.ResponseValue response) {
                        // Converts the repository entity into the presentation model using the
                        // application context, then sets the progress maximum to the goal; for
                        // example, a goal of 8000 means 8000 steps fill the progress.
                        StepsPresenter.this.mUserInfo = UserInfo.fromEntity(LovewinApplication.getContext(), response.getData());
                        Log.i("getGoal()", "mUserInfo.getGoal()=" + mUserInfo.getGoal());
                        mView.setMaxProgress(mUserInfo.getGoal());
                    }

                    @Override
                    public void onError() {
                        // On failure mUserInfo keeps its earlier value (null on the first run),
                        // and the progress maximum is left unchanged.
                        Timber.e("Get the user info failed.");
                    }
                });
    }

    @Override
    public void resume() {
        // Do nothing
    }

    @Override
    public void pause() {
        // Do nothing
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void loadData(long date) {
        // The date is handed as-is to the use case; on success the list goes to showData, and on
        // failure the error is logged and the empty state is shown instead.
        UseCaseHandler.getInstance().execute(mGetStepsByDate, new GetStepsByDate.RequestValues(date),
                new UseCase.UseCaseCallback<GetStepsByDate.ResponseValue>() {
                    @Override
                    public void onSuccess(GetStepsByDate.ResponseValue response) {
                        mView.showData(response.getData());
                    }

                    @Override
                    public void onError() {
                        Timber.e("Get the steps list failed.");
                        mView.showNoData();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataChanged(DataChangedEvent event) {
        // A steps change only asks the view to reload, while a user change reruns start so the
        // goal is fetched again; other data types are ignored.
        if (DataChangedEvent.DataType.DATA_TYPE_STEPS == event.getDataType()) {
            mView.reload();
        } else if (DataChangedEvent.DataType.DATA_TYPE_USER == event.getDataType()) {
            start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncStateChange(WearableEvent event) {
        if (event.getSyncState() == null) {
            return;
        }

        // The first-sync flag is cleared whether or not the profile was pushed, so if mUserInfo is
        // still null at SYNC_END the profile is not sent through this path.
        if (WearableEvent.SyncState.SYNC_END == event.getSyncState() && LovewinApplication.getConfiguration().getIsFirstSync()) {
            // Sync the user's info after first sync complete.
            if (mUserInfo != null) {
                mWearableHelper.setUserInfo(mUserInfo.getGoal(), mUserInfo.getHeight(), mUserInfo.getWeight());
            }

            LovewinApplication.getConfiguration().setIsFirstSync(false);
        }

        if (WearableEvent.SyncState.SYNC_USER_INFO == event.getSyncState()) {
            // The cast assumes SYNC_USER_INFO events carry a DeviceUserInfo payload; the goal
            // reported by the device replaces the one taken from the stored profile.
            DeviceUserInfo deviceUserInfo = (DeviceUserInfo) event.getData();
            mView.setMaxProgress(deviceUserInfo.goal);
        }
    }
}
