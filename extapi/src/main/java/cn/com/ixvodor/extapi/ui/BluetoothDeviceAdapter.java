/*
 * Lists Bluetooth devices in a simple one-text-per-row layout, showing each device's name above
 * its address.
 */
package cn.com.ixvodor.extapi.ui;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 蓝牙设备列表适配器，每行显示设备名称和地址；直接使用传入的列表
 */
public class BluetoothDeviceAdapter extends ArrayAdapter<BluetoothDevice> {

    public BluetoothDeviceAdapter(Context context, List<BluetoothDevice> devices) {
        super(context, android.R.layout.simple_list_item_1, devices);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base class binds the row from simple_list_item_1, whose root is a TextView, so the
        // cast holds; its text is then replaced with the name and address.
        TextView textView = (TextView) super.getView(position, convertView, parent);
        BluetoothDevice device = getItem(position);
        textView.setText(device.getName() + "\n" + device.getAddress());
        return textView;
    }
}
