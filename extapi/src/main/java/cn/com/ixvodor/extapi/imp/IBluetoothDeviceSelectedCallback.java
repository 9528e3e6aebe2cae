/*
 * Callback pair that reports either the Bluetooth device the user chose or that the choice was
 * cancelled.
 */
package cn.com.ixvodor.extapi.imp;

import android.bluetooth.BluetoothDevice;

public interface IBluetoothDeviceSelectedCallback {

    /**
     * 选择了蓝牙连接
     * @param bluetoothDevice
     */
    void OnSelected(BluetoothDevice bluetoothDevice);

    /**
     * 取消了
     */
    void OnCancel();
}
