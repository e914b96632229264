/*
 * Robolectric tests of presentation helpers: the web-based info pages, two popup windows, the
 * stepped NumberPicker and UseCaseHandler's threading. mSeen records what the callbacks receive so
 * a test can compare it afterwards.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.presentation;

import static com.mivodex.ONE61STUDIO.SMARTWATCH.TestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.mivodex.ONE61STUDIO.SMARTWATCH.R;
import com.mivodex.ONE61STUDIO.SMARTWATCH.domain.executor.UseCaseHandler;
import com.mivodex.ONE61STUDIO.SMARTWATCH.domain.usecase.UseCase;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.contactus.ContactUsActivity;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.privatepolicy.PrivatePolicyActivity;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.terms.TermsServiceActivity;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.widget.DeleteSportWindow;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.widget.NumberPicker;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.widget.NumberPickerWindow;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    private final List<Object> mSeen = new ArrayList<>();

    @Test
    public void infoPagesLoadTheirPageAndGoBackThroughActivityUtils() {
        for (Class<? extends Activity> page : List.of(PrivatePolicyActivity.class,
                TermsServiceActivity.class, ContactUsActivity.class)) {
            Activity activity = Robolectric.setupActivity(page);
            // All three pages use a WebView with this one id, and each must load an https address
            // into it.
            WebView web = activity.findViewById(R.id.private_policy_webview);
            assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://"));
            // A back press must finish the page rather than leave it open.
            activity.onBackPressed();
            assertTrue(activity.isFinishing());
        }
    }

    private static <W extends PopupWindow> W show(W window, Activity activity) {
        // A popup needs a window token before it can show, taken here from the activity's decor
        // view.
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        return window;
    }

    @Test
    public void popupsHandTheirChoicesOnAndDismiss() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Cancel must dismiss the picker.
        NumberPickerWindow picker = show(new NumberPickerWindow(activity), activity);
        picker.onClickCancel();
        assertFalse(picker.isShowing());

        View.OnClickListener listener = v -> mSeen.add(v.getId());
        // The delete window hands clicks on its buttons to the given listener, which records them
        // here by view id.
        DeleteSportWindow delete = show(new DeleteSportWindow(activity, listener), activity);
        delete.getContentView().findViewById(R.id.btn_delete).performClick();
        assertEquals(List.of(R.id.btn_delete), mSeen);
        // A touch release at y = -1, just above the content view, after which the window must be
        // dismissed.
        delete.getContentView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, -1, 0));
        assertFalse(delete.isShowing());
    }

    @Test
    public void numberPickerStepsByItsInterval() {
        // Worked through NumberPicker: 1000 to 2000 by 500 gives two steps and three labels, and
        // 1900 falls to index 1, which reads back as 1500.
        NumberPicker picker = new NumberPicker(Robolectric.setupActivity(Activity.class), null);
        picker.setMinValue(1000);
        picker.setMaxValue(2000);
        picker.setInterval(500);
        assertArrayEquals(new String[]{"1000", "1500", "2000"}, picker.getDisplayedValues());
        picker.setValue(1900);
        assertEquals(1500, picker.getValue());
    }

    @Test
    public void useCaseHandlerRunsOffTheMainThreadAndAnswersOnIt() throws Exception {
        Thread main = Thread.currentThread();
        List<Thread> threads = new ArrayList<>();
        // The use case records the thread it runs on and answers at once; the callback records its
        // own thread too.
        UseCaseHandler.getInstance().execute(new UseCase<UseCase.RequestValues, UseCase.ResponseValue>() {
            public void executeUseCase(RequestValues values, UseCaseCallback<ResponseValue> callback) {
                threads.add(Thread.currentThread());
                callback.onSuccess(null);
            }
        }, null, new UseCase.UseCaseCallback<UseCase.ResponseValue>() {
            public void onSuccess(UseCase.ResponseValue response) {
                threads.add(Thread.currentThread());
            }

            public void onError() {
            }
        });
        // await runs the main looper, so a callback posted there gets to run while the test waits.
        await(() -> threads.size() == 2);
        // The use case must run on a thread other than the test's main thread, and its callback on
        // the main thread.
        assertTrue(threads.get(0) != main && threads.get(1) == main);
    }
}
