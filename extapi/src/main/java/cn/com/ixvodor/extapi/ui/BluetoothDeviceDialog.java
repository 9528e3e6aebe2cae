/*
 * Shows a dialog that cannot be cancelled and lists Bluetooth devices found by a search run
 * through operateApi. The user's pick or cancel is reported to a callback. getInstance keeps one
 * dialog object but overwrites the shared Context and operateApi on every call, so show and close
 * use whatever the latest caller passed. Each show builds a fresh AlertDialog, starts the search
 * and resizes the window once it is shown. Search results refill the devices list through the
 * checkDeviceName filter. Picking a device or pressing cancel notifies the callback and then calls
 * close, which stops the search and dismisses the dialog.
 */
package cn.com.ixvodor.extapi.ui;

import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.com.ixvodor.extapi.imp.IBluetoothDeviceSelectedCallback;
import cn.com.ixvodor.extapi.permissions.PermissionsChecker;
import cn.com.ixvodor.extapi.toast.ToastUtils;
import cn.com.ixvodor.extapi.universal.WwBoundDeviceUtils;

import com.ixvodor.wewinprinter_api.ixvodorPrinterOperateAPI;
import com.ixvodor.wewinprinter_connect.bluetooth.BluetoothSearchHelper;

import java.util.ArrayList;
import java.util.List;

public class BluetoothDeviceDialog {
    /**
     * Static and replaced by every getInstance call.
     */
    private static Context               context;
    /**
     * Backs the adapter of the dialog being built. close points this field at a new list, and the
     * next show builds its adapter on that new list.
     */
    private        List<BluetoothDevice> devices     = new ArrayList<>();
    private        AlertDialog           alertDialog = null;

    private static ixvodorPrinterOperateAPI operateApi;
    private static volatile BluetoothDeviceDialog instance = null;

    /**
     * Double-checked locking on the volatile instance creates one object; the two assignments
     * above it still run on every call.
     */
    public static BluetoothDeviceDialog getInstance(ixvodorPrinterOperateAPI _operateApi, Context _context) {
        operateApi = _operateApi;
        context = _context;
        if (instance == null) {
            synchronized (BluetoothDeviceDialog.class) {
                if (instance == null) {
                    instance = new BluetoothDeviceDialog(context);
                }
            }
        }
        return instance;
    }

    private BluetoothDeviceDialog(Context _context) {
        context = _context;
    }

    /**
     * 显示当前软件获取到的可用打印机列表
     */
    public void show(final IBluetoothDeviceSelectedCallback iBluetoothDeviceSelectedCallback) {
        // 判断Context存在
        if (null == context) {
            ToastUtils.show("context为空，不能初始化蓝牙搜索列表");
            return;
        }
        // Width is 85% of the screen, e.g. 1080 px gives 918 px; a non-positive screen width falls
        // back to WRAP_CONTENT.
        int screenWidth = UIUtils.getScreenWidth(context);
        // 计算窗口长宽
        final int dialogWidth = screenWidth > 0 ?
                (Math.round(screenWidth * 0.85F)) :
                LinearLayout.LayoutParams.WRAP_CONTENT;

        // 初始化窗口布局
        alertDialog = initBluetoothDeviceDialog(iBluetoothDeviceSelectedCallback);
        // 显示层
        alertDialog.show();
        // 设置属性
        WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
        // These attributes are changed after show, replacing the window's width with the computed
        // one and its height with WRAP_CONTENT.
        lp.width = dialogWidth;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        alertDialog.getWindow().setAttributes(lp);
    }

    /**
     * Builds a vertical layout with the device list above a row holding a spinner and a cancel
     * button. It also starts the Bluetooth search and returns the dialog unshown, so the search
     * begins before show displays the window.
     */
    private AlertDialog initBluetoothDeviceDialog(final IBluetoothDeviceSelectedCallback iBluetoothDeviceSelectedCallback) {
        // 对话框
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // 不能取消
        builder.setCancelable(false);
        // 视图布局
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // 蓝牙列表设备
        ListView deviceListView = new ListView(context);
        deviceListView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // 适配器
        final BluetoothDeviceAdapter adapter = new BluetoothDeviceAdapter(context, devices);
        deviceListView.setAdapter(adapter);
        // item点击事件
        deviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick (AdapterView<?> adapterView, View view, int position, long l) {
                if (null != iBluetoothDeviceSelectedCallback) {
                    // position indexes the devices list, which lines up with the rows while the
                    // field and the adapter refer to the same list.
                    iBluetoothDeviceSelectedCallback.OnSelected(devices.get(position));
                }
                // close runs after the callback returns, so the search is still running during the
                // callback.
                close();
            }
        });
        linearLayout.addView(deviceListView);
        // 底部取消区域
        RelativeLayout bottomLayout = new RelativeLayout(context);
        bottomLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));

        final ProgressBar bar = new ProgressBar(context);
        // Fixed 70 px wide and pinned left; the cancel button is pinned right in the same row.
        RelativeLayout.LayoutParams barLayoutParams = new RelativeLayout.LayoutParams(70, RelativeLayout.LayoutParams.WRAP_CONTENT);
        barLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bar.setLayoutParams(barLayoutParams);
        bar.setPadding(20, 0, 0, 0);
        bottomLayout.addView(bar);
        Button cancelBtn = new Button(context);
        RelativeLayout.LayoutParams cancelLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        cancelLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        cancelBtn.setLayoutParams(cancelLayoutParams);
        cancelBtn.setText("取消");
        cancelBtn.setBackgroundColor(Color.TRANSPARENT);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 取消
                if (null != iBluetoothDeviceSelectedCallback) {
                    iBluetoothDeviceSelectedCallback.OnCancel();
                }
                // 关闭操作
                close();
            }
        });
        bottomLayout.addView(cancelBtn);
        linearLayout.addView(bottomLayout);
        builder.setView(linearLayout);
        // 判断位置权限
        if (PermissionsChecker.getInstance().lacksPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            ToastUtils.show("蓝牙搜索，需要开启定位权限");
        }
        operateApi.doSearchBluetooth(context, new BluetoothSearchHelper.SearchBluetoothListener() {
            @Override
            public void onSearchBluetoothFailed(final BluetoothSearchHelper.BluetoothErrorType bluetoothErrorType) {
                // Failures are printed and shown; the spinner stops, and cancel closes the dialog.
                System.out.println(bluetoothErrorType);
                bar.setVisibility(View.INVISIBLE);
                ToastUtils.show("蓝牙搜索失败：" + bluetoothErrorType);
            }

            @Override
            public void onSearchBluetoothSuccess(List<BluetoothDevice> list) {
                // Each success callback replaces the list contents, so only devices passing
                // checkDeviceName appear, and the latest result overwrites earlier ones.
                devices.clear();
                // 判断
                for (BluetoothDevice bluetoothDevice : list) {
                    if (WwBoundDeviceUtils.checkDeviceName(bluetoothDevice)) {
                        devices.add(bluetoothDevice);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            // The spinner is hidden with INVISIBLE, so it still takes its space in the bottom row.
            @Override
            public void onSearchBluetoothOver(List<BluetoothDevice> list) {
                // 隐藏旋转中
                bar.setVisibility(View.INVISIBLE);
            }
        });

        return builder.create();
    }

    /**
     * Stops the search, empties and replaces the devices list, and dismisses the dialog. show must
     * have run first, because alertDialog starts as null.
     */
    public void close() {
        operateApi.doStopSearch();
        devices.clear();
        devices = new ArrayList<>();
        alertDialog.dismiss();
    }
}
