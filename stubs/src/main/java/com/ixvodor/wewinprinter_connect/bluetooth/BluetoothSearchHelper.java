/*
 * Stand-in for the printer maker's SDK in stubs/ (not the real one): what a Bluetooth search
 * reports to its listener.
 */
package com.ixvodor.wewinprinter_connect.bluetooth;

import android.bluetooth.BluetoothDevice;

import java.util.List;

public class BluetoothSearchHelper {

    public enum BluetoothErrorType {
        noBluetoothAdapter,
        bluetoothDisabled
    }

    public interface SearchBluetoothListener {
        void onSearchBluetoothFailed(BluetoothErrorType bluetoothErrorType);

        void onSearchBluetoothSuccess(List<BluetoothDevice> list);

        void onSearchBluetoothOver(List<BluetoothDevice> list);
    }
}
