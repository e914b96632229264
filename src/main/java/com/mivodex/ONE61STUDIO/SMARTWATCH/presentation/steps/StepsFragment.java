/*
 * Shows the summed step count of one day as a number and as progress against a maximum, and
 * forwards its lifecycle to the presenter. The presenter must be injected with setPresenter before
 * onCreateView, because that method starts the presenter and requests data at once.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.steps;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivodex.ONE61STUDIO.SMARTWATCH.R;

import java.util.List;

/**
 * Today's steps against the user's goal.
 */
public class StepsFragment extends Fragment implements StepsContract.View {

    @BindView(R.id.steps_progress)
    ProgressBar mProgress;

    @BindView(R.id.steps_total)
    TextView mTotal;

    @BindView(R.id.steps_empty)
    TextView mEmpty;

    private StepsContract.Presenter mPresenter;

    /**
     * Fixed when the fragment object is created, so every reload asks for that moment's day, even
     * if the screen stays open past midnight.
     */
    private final long mDate = System.currentTimeMillis();

    @Override
    public void setPresenter(StepsContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_steps, container, false);
        ButterKnife.bind(this, root);
        // start runs before the first loadData so the presenter is ready when the request arrives.
        mPresenter.start();
        reload();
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
        // The presenter is released before the fragment's own teardown.
        mPresenter.destroy();
        super.onDestroy();
    }

    @Override
    public void setMaxProgress(int max) {
        mProgress.setMax(max);
    }

    @Override
    public void showData(List<Integer> steps) {
        // Sums every count of the day; for example counts 120, 300 and 80 give 500, shown as text
        // and as progress. An empty list gives 0 but still hides the empty-state label, unlike
        // showNoData.
        int total = 0;
        for (int count : steps) {
            total += count;
        }
        // ProgressBar clamps progress to its max, so a total past the goal shows a full bar while
        // the text keeps the real number.
        mProgress.setProgress(total);
        mTotal.setText(String.valueOf(total));
        mEmpty.setVisibility(View.GONE);
    }

    @Override
    public void showNoData() {
        mProgress.setProgress(0);
        mTotal.setText("0");
        mEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void reload() {
        mPresenter.loadData(mDate);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
    }
}
