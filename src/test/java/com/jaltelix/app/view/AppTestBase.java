/*
 * Shared Robolectric fixture for the view tests. @Before turns on the simulated phone's Bluetooth
 * LE feature and adapter, a test may change that state before calling launch, and @After takes the
 * activity down through pause, stop and destroy. The helpers drive the UI with clicks and
 * main-looper idling, and read results from shadows, drawables, reflection and a laid-out
 * RecyclerView.
 */
package com.jaltelix.app.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltelix.app.R;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * A phone with Bluetooth LE and Bluetooth on; each test launches MainActivity when it has set the
 * phone up, and the activity is destroyed after it, so its pages leave the app's EventBus.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    Application phone;
    BluetoothAdapter bluetoothAdapter;
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void setUpPhone() {
        phone = RuntimeEnvironment.getApplication();
        shadowOf(phone.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        bluetoothAdapter = phone.getSystemService(BluetoothManager.class).getAdapter();
        // Enabled by default; a test that wants Bluetooth off sets it to false again before
        // calling launch.
        shadowOf(bluetoothAdapter).setEnabled(true);
    }

    @After
    public void closeApp() {
        if (controller != null) {
            // The null check and reset let a test call closeApp itself without @After destroying
            // the activity a second time.
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    MainActivity launch() {
        // setup() runs create, start, postCreate, resume and visible, so the activity and its
        // first page are resumed when this returns.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    void tap(View view) {
        view.performClick();
        // Idling afterwards runs what the click posted to the main looper before the test checks
        // anything.
        idle();
    }

    void tapTab(int itemId) {
        tap(activity.bottomnavigationview.findViewById(itemId));
    }

    /** Whether the app has asked to switch Bluetooth on (code 1001) since it was last asked. */
    boolean askedToEnableBluetooth() {
        boolean asked = false;
        ShadowActivity.IntentForResult started;
        // Drains the whole queue, so a second call with no new request in between returns false.
        while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            asked |= BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(started.intent.getAction())
                    && started.requestCode == 1001;
        }
        return asked;
    }

    void answerEnableRequest(int resultCode) {
        // Robolectric matches this intent against the pending startActivityForResult and delivers
        // resultCode to onActivityResult.
        shadowOf(activity).receiveResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), resultCode, null);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Advances the paused main looper's clock, so work posted with a delay of up to millis runs;
     * tests use this to reach timed scan restarts.
     */
    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static int drawableOf(ImageView view) {
        // 0 means no drawable, which the band and type tables expect for their out-of-range cases.
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        // Only fields declared on the exact runtime class are found, not inherited ones.
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Each shown row as "name|address|rssi text". */
    static List<String> rows(RecyclerView list) {
        // A detached RecyclerView creates no child rows until it is measured and laid out; 480 by
        // 1600 px is room for the few rows the tests add.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(text(row, R.id.txt_device_name) + "|" + text(row, R.id.txt_device_id) + "|"
                    + text(row, R.id.txt_signal_strength));
        }
        return rows;
    }

    private static CharSequence text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText();
    }
}
