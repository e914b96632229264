/*
 * Turns a time in milliseconds into the local calendar day holding it and asks StepsRepository for
 * that day's records. The answer is their counts in time order, without their times.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.domain.usecase;

import com.mivodex.ONE61STUDIO.SMARTWATCH.data.repository.StepsRepository;

import java.util.Calendar;
import java.util.List;

/**
 * The step counts of the local day holding a time; a day without any answers onError.
 */
public class GetStepsByDate extends
        UseCase<GetStepsByDate.RequestValues, GetStepsByDate.ResponseValue> {

    private final StepsRepository mRepository;

    public GetStepsByDate(StepsRepository repository) {
        mRepository = repository;
    }

    @Override
    public void executeUseCase(RequestValues values, UseCaseCallback<ResponseValue> callback) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(values.mDate);
        // Clearing the fields down to milliseconds gives local midnight: 15:30 on a day becomes
        // 00:00 of that day.
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long from = day.getTimeInMillis();
        // Adding a calendar day rather than 86,400,000 ms keeps the end at the next local midnight
        // on days with a clock change.
        day.add(Calendar.DAY_OF_MONTH, 1);
        List<Integer> steps = mRepository.getSteps(from, day.getTimeInMillis());
        // A day with no record is reported as an error, not as an empty success.
        if (steps.isEmpty()) {
            callback.onError();
        } else {
            callback.onSuccess(new ResponseValue(steps));
        }
    }

    public static final class RequestValues implements UseCase.RequestValues {
        private final long mDate;

        public RequestValues(long date) {
            mDate = date;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {
        private final List<Integer> mData;

        public ResponseValue(List<Integer> data) {
            mData = data;
        }

        public List<Integer> getData() {
            return mData;
        }
    }
}
