package valnorel;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.valnorel.android.phone.ValnorelApp;

/**
 * Watches the accelerometer while a call is off hook and reports the device orientation to the
 * listener: 1 when the phone is held upright, 2 when it lies flat (ValnorelApp then never locks
 * the screen), 0 until the first reading.
 */
public class ProximityController implements SensorEventListener {
    /** Tilt from lying flat, in degrees, beyond which the phone counts as upright. */
    private static final double VERTICAL_ANGLE = 50.0;

    final OrientationListener listener;
    private final SensorManager sensorManager;
    private boolean offhook;
    private int orientation;

    public ProximityController(ValnorelApp app, OrientationListener listener) {
        this.listener = listener;
        this.sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
    }

    public final void setOffhookMode(boolean offhook) {
        if (this.offhook == offhook) {
            return;
        }
        this.offhook = offhook;
        if (offhook) {
            orientation = 0;
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        final double x = event.values[0];
        final double y = event.values[1];
        final double z = event.values[2];
        // A zero axis means the sensor has not powered up yet.
        if (x == 0.0 || y == 0.0 || z == 0.0) {
            return;
        }
        final double angle = Math.toDegrees(Math.atan2(Math.sqrt(x * x + y * y), z));
        final int newOrientation = angle > VERTICAL_ANGLE ? 1 : 2;
        if (newOrientation != orientation) {
            orientation = newOrientation;
            listener.onOrientationChanged(newOrientation);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
