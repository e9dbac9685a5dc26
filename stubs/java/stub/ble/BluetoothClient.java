// Stands in for the BLE lock client library, which is not served.
package stub.ble;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.schedulers.Schedulers;

/**
 * Talks to Bluetooth parking locks, one simulated lock per lock code. The locks are devices outside
 * the app: their state outlives any client, starts lowered and reachable, and changes only through
 * raise and lower. Each answer comes back later, on a background thread, as it would over the air.
 */
public class BluetoothClient {

    private static final long ANSWER_DELAY_MS = 300;
    private static final Map<String, Device> DEVICES = new HashMap<>();

    public interface Response {
        /**
         * @param success whether the lock answered
         * @param up      the lock's state after the request
         */
        void onResponse(boolean success, boolean up);
    }

    public BluetoothClient(Context context) {
    }

    /**
     * A lock out of range (or without power) answers nothing, so connecting to it times out.
     */
    public static void setReachable(String lockCode, boolean reachable) {
        synchronized (DEVICES) {
            device(lockCode).reachable = reachable;
        }
    }

    public void connect(String lockCode, Response response) {
        answer(response, () -> {
            Device device = device(lockCode);
            device.connected = device.reachable;
            return device.connected;
        }, lockCode);
    }

    public void raise(String lockCode, Response response) {
        move(lockCode, true, response);
    }

    public void lower(String lockCode, Response response) {
        move(lockCode, false, response);
    }

    public void disconnect(String lockCode) {
        synchronized (DEVICES) {
            device(lockCode).connected = false;
        }
    }

    /**
     * Only a connected lock in range moves; one that went out of range drops the connection.
     */
    private void move(String lockCode, boolean up, Response response) {
        answer(response, () -> {
            Device device = device(lockCode);
            device.connected = device.connected && device.reachable;
            if (device.connected) {
                device.up = up;
            }
            return device.connected;
        }, lockCode);
    }

    private interface Request {
        boolean run();
    }

    private static void answer(Response response, Request request, String lockCode) {
        Schedulers.io().scheduleDirect(() -> {
            boolean success;
            boolean up;
            synchronized (DEVICES) {
                success = request.run();
                up = device(lockCode).up;
            }
            response.onResponse(success, up);
        }, ANSWER_DELAY_MS, TimeUnit.MILLISECONDS);
    }

    private static Device device(String lockCode) {
        Device device = DEVICES.get(lockCode);
        if (device == null) {
            device = new Device();
            DEVICES.put(lockCode, device);
        }
        return device;
    }

    private static class Device {
        boolean up;
        boolean reachable = true;
        boolean connected;
    }
}
