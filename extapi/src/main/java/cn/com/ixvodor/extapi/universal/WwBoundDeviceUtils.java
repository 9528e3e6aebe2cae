/*
 * Identifies a supported printer from the Bluetooth stack or from the name of the WiFi network the
 * phone is on. It lower-cases a name and tests it against a fixed chain of model prefixes.
 * getWwBoundDevice and getWwWifiDevice each fill a WwBoundDevice with a connection type, a device
 * type and a device slot. checkDeviceName repeats the Bluetooth prefix chain as a yes/no test. The
 * three prefix chains are kept separately, so adding a model means editing each of them, and the
 * WiFi chain has no h50 or w10 branches.
 */
package cn.com.ixvodor.extapi.universal;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import cn.com.ixvodor.extapi.permissions.PermissionsChecker;

import com.ixvodor.wewinprinter_utils.ixvodorPrinterNetWorkUtil;

import java.util.Set;

public class WwBoundDeviceUtils {

    //获取一个已配对的蓝牙热敏打印机
    public static WwBoundDevice getWwBoundDevice(){
        // The result starts as connection type bluetooth with device type unknow and no device, so
        // if the adapter is on but no bonded name matches, the caller gets bluetooth/unknow/null
        // rather than an all-unknow result.
        WwBoundDevice connectTypeDevice  = new WwBoundDevice();
        WwCommon.ConnectType connectType = WwCommon.ConnectType.bluetooth;
        WwCommon.DeviceType deviceType = WwCommon.DeviceType.unknow;
        BluetoothDevice tmpDevice = null;
        BluetoothAdapter btAdapt  = BluetoothAdapter.getDefaultAdapter();
        // A missing adapter or a switched-off one yields unknow for both types and a null device,
        // and the bonded list is never read.
        if (null == btAdapt || !btAdapt.isEnabled()) {
            connectType = WwCommon.ConnectType.unknow;
            deviceType = WwCommon.DeviceType.unknow;
            connectTypeDevice.setConnectType(connectType);
            connectTypeDevice.setDeviceType(deviceType);
            connectTypeDevice.setDevice(tmpDevice);
            return connectTypeDevice;
        }
        // Tests the local adapter's own name, not a paired device: on a match the result is
        // serialport/h50 with a null device and the bonded list is skipped.
        if(btAdapt.getName().toLowerCase().contains("h50") || btAdapt.getName().toLowerCase().contains("ixvodor h5")){
            connectType = WwCommon.ConnectType.serialport;
            deviceType = WwCommon.DeviceType.h50;
            connectTypeDevice.setConnectType(connectType);
            connectTypeDevice.setDeviceType(deviceType);
            connectTypeDevice.setDevice(tmpDevice);
            return connectTypeDevice;
        } else {
            // Scans the bonded devices and stops at the first whose name matches any prefix, so
            // with several supported printers paired the chosen one depends on the set's iteration
            // order.
            Set<BluetoothDevice> bluetoothDeviceList = btAdapt.getBondedDevices();
            for (BluetoothDevice device : bluetoothDeviceList) {
                // Bonded devices whose name cannot be read are skipped rather than ending the
                // scan.
                if (null == device.getName()) {
                    continue;
                }
                String deviceName = device.getName().toLowerCase();
                if (deviceName.startsWith("p1200")) {
                    connectType = WwCommon.ConnectType.bluetooth;
                    deviceType = WwCommon.DeviceType.p1200;
                    tmpDevice = device;
                    break;
                } else if (deviceName.startsWith("h50 printer") || deviceName.contains("ixvodor h5")) {
                    connectType = WwCommon.ConnectType.bluetooth;
                    deviceType = WwCommon.DeviceType.h50;
                    tmpDevice = device;
                    break;
                } else if (deviceName.startsWith("h50")) {
                    connectType = WwCommon.ConnectType.h50_old;
                    deviceType = WwCommon.DeviceType.h50;
                    tmpDevice = null;
                    break;
                } else if (deviceName.startsWith("p20")) {
                    connectType = WwCommon.ConnectType.bluetooth;
                    deviceType = WwCommon.DeviceType.p20;
                    tmpDevice = device;
                    break;
                } else if (deviceName.startsWith("p30")) {
                    connectType = WwCommon.ConnectType.bluetooth;
                    deviceType = WwCommon.DeviceType.p30;
                    tmpDevice = device;
                    break;
                } else if (deviceName.startsWith("p31")) {
                    connectType = WwCommon.ConnectType.bluetooth;
                    deviceType = WwCommon.DeviceType.p31;
                    tmpDevice = device;
                    break;
                }else if (deviceName.startsWith("w10") || deviceName.startsWith("ixvodor")) {
                    connectType = WwCommon.ConnectType.w10;
                    deviceType = WwCommon.DeviceType.w10;
                    tmpDevice = null;
                    break;
                } else if (deviceName.startsWith("p50")) {
                    connectType = WwCommon.ConnectType.bluetooth;
                    deviceType = WwCommon.DeviceType.p50;
                    tmpDevice = device;
                } else if (deviceName.startsWith("p51")) {
                    connectType = WwCommon.ConnectType.bluetooth;
                    deviceType = WwCommon.DeviceType.p51;
                    tmpDevice = device;
                } else if (deviceName.startsWith("p70") && !deviceName.startsWith("p70s")) {
                    connectType = WwCommon.ConnectType.bluetooth;
                    deviceType = WwCommon.DeviceType.p70;
                    tmpDevice = device;
                } else if (deviceName.startsWith("p70s")) {
                    connectType = WwCommon.ConnectType.bluetooth;
                    deviceType = WwCommon.DeviceType.p70s;
                    tmpDevice = device;
                } else if (deviceName.startsWith("ds50") || deviceName.startsWith("hs50")) {
                    connectType = WwCommon.ConnectType.bluetooth;
                    deviceType = WwCommon.DeviceType.hs50;
                    tmpDevice = device;
                } else if (deviceName.startsWith("ds51")) {
                    connectType = WwCommon.ConnectType.bluetooth;
                    deviceType = WwCommon.DeviceType.ds51;
                    tmpDevice = device;
                } else if (deviceName.startsWith("tb60") || deviceName.startsWith("tp60")) {
                    connectType = WwCommon.ConnectType.bluetooth;
                    deviceType = WwCommon.DeviceType.tp60;
                    tmpDevice = device;
                } else if (deviceName.startsWith("ds60")) {
                    connectType = WwCommon.ConnectType.bluetooth;
                    deviceType = WwCommon.DeviceType.ds60;
                    tmpDevice = device;
                } else if (deviceName.startsWith("cp50")) {
                    connectType = WwCommon.ConnectType.bluetooth;
                    deviceType = WwCommon.DeviceType.cp50;
                    tmpDevice = device;
                } else {
                    continue;
                }
                break;
            }
        }
        // Reached after a match, or after the loop ends with no match, in which case the initial
        // bluetooth/unknow/null values are stored.
        connectTypeDevice.setConnectType(connectType);
        connectTypeDevice.setDeviceType(deviceType);
        connectTypeDevice.setDevice(tmpDevice);
        return connectTypeDevice;
    }

    /**
     * Returns true for exactly the names getWwBoundDevice accepts, using the same prefixes in the
     * same order, so the two chains need to change together. A device whose name cannot be read is
     * rejected.
     */
    public static boolean checkDeviceName(BluetoothDevice device){
        if (null == device.getName()) {
            return false;
        }
        String deviceName = device.getName().toLowerCase();
        if (deviceName.startsWith("p1200")) {
            return true;
        } else if (deviceName.startsWith("h50 printer") || deviceName.contains("ixvodor h5")) {
            return true;
        } else if (deviceName.startsWith("h50")) {
            return true;
        } else if (deviceName.startsWith("p20")) {
            return true;
        } else if (deviceName.startsWith("p30")) {
            return true;
        } else if (deviceName.startsWith("p31")) {
            return true;
        }else if (deviceName.startsWith("w10") || deviceName.startsWith("ixvodor")) {
            return true;
        } else if (deviceName.startsWith("p50")) {
            return true;
        } else if (deviceName.startsWith("p51")) {
            return true;
        } else if (deviceName.startsWith("p70") && !deviceName.startsWith("p70s")) {
            return true;
        } else if (deviceName.startsWith("p70s")) {
            return true;
        } else if (deviceName.startsWith("ds50") || deviceName.startsWith("hs50")) {
            return true;
        } else if (deviceName.startsWith("ds51")) {
            return true;
        } else if (deviceName.startsWith("tb60") || deviceName.startsWith("tp60")) {
            return true;
        } else if (deviceName.startsWith("ds60")) {
            return true;
        } else if (deviceName.startsWith("cp50")) {
            return true;
        } else {
            return false;
        }
    }

    //根据当前连接的WiFi名称识别WiFi打印机
    public static WwBoundDevice getWwWifiDevice(Context context){
        // Every exit returns this object. The defaults stored right away make each early return an
        // unknow/unknow result with an empty SSID.
        WwBoundDevice connectTypeDevice  = new WwBoundDevice();
        WwCommon.ConnectType connectType = WwCommon.ConnectType.unknow;
        WwCommon.DeviceType deviceType = WwCommon.DeviceType.unknow;
        String ssid = "";
        try {
            connectTypeDevice.setConnectType(connectType);
            connectTypeDevice.setDeviceType(deviceType);
            connectTypeDevice.setDevice(ssid);
            if(null == context){
                System.out.println("Context为null");
                return connectTypeDevice;
            }
            // With WiFi off, the lookup ends before any SSID is read.
            boolean wifiState = ixvodorPrinterNetWorkUtil.isEnableWIFIAdapter(context);
            if(!wifiState){
                System.out.println("WiFi未打开");
                return connectTypeDevice;
            }
            // Reading the connected SSID depends on location access on current Android versions,
            // so the method returns the defaults when ACCESS_FINE_LOCATION is not granted.
            PermissionsChecker permissionsChecker = PermissionsChecker.getInstance();
            boolean lacksPermission = permissionsChecker.lacksPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
            if(lacksPermission){
                System.out.println("未获得定位权限");
                return connectTypeDevice;
            }
            // A null SSID becomes an empty string, which matches no prefix. The SSID is
            // lower-cased only for matching, and the utility is called twice: once for the null
            // test and once for the value.
            String tmpWifiSsid  = null == ixvodorPrinterNetWorkUtil.getWifiSSID(context) ? ""
                    : ixvodorPrinterNetWorkUtil.getWifiSSID(context).toLowerCase();
            // An unmatched SSID leaves both the connection type and the device type unknow, and
            // ssid stays empty.
            if(tmpWifiSsid.startsWith("p1200")){
                deviceType = WwCommon.DeviceType.p1200;
                connectType = WwCommon.ConnectType.wifi;
                ssid = tmpWifiSsid;
            }else if(tmpWifiSsid.startsWith("p20")){
                deviceType = WwCommon.DeviceType.p20;
                connectType = WwCommon.ConnectType.wifi;
                ssid = tmpWifiSsid;
            }else if(tmpWifiSsid.startsWith("p30")){
                deviceType = WwCommon.DeviceType.p30;
                connectType = WwCommon.ConnectType.wifi;
                ssid = tmpWifiSsid;
            }else if(tmpWifiSsid.startsWith("p31")){
                deviceType = WwCommon.DeviceType.p31;
                connectType = WwCommon.ConnectType.wifi;
                ssid = tmpWifiSsid;
            } else if(tmpWifiSsid.startsWith("p50")){
                deviceType = WwCommon.DeviceType.p50;
                connectType = WwCommon.ConnectType.wifi;
                ssid = tmpWifiSsid;
            } else if(tmpWifiSsid.startsWith("p51")){
                deviceType = WwCommon.DeviceType.p51;
                connectType = WwCommon.ConnectType.wifi;
                ssid = tmpWifiSsid;
            } else if(tmpWifiSsid.startsWith("p70") && !tmpWifiSsid.startsWith("p70s")){
                deviceType = WwCommon.DeviceType.p70;
                connectType = WwCommon.ConnectType.wifi;
                ssid = tmpWifiSsid;
            } else if(tmpWifiSsid.startsWith("p70s")){
                deviceType = WwCommon.DeviceType.p70s;
                connectType = WwCommon.ConnectType.wifi;
                ssid = tmpWifiSsid;
            } else if(tmpWifiSsid.startsWith("ds50") || tmpWifiSsid.startsWith("hs50")){
                deviceType = WwCommon.DeviceType.hs50;
                connectType = WwCommon.ConnectType.wifi;
                ssid = tmpWifiSsid;
            } else if(tmpWifiSsid.startsWith("ds51")){
                deviceType = WwCommon.DeviceType.ds51;
                connectType = WwCommon.ConnectType.wifi;
                ssid = tmpWifiSsid;
            } else if(tmpWifiSsid.startsWith("tb60") || tmpWifiSsid.startsWith("tp60")){
                deviceType = WwCommon.DeviceType.tp60;
                connectType = WwCommon.ConnectType.wifi;
                ssid = tmpWifiSsid;
            } else if(tmpWifiSsid.startsWith("ds60")){
                deviceType = WwCommon.DeviceType.ds60;
                connectType = WwCommon.ConnectType.wifi;
                ssid = tmpWifiSsid;
            } else if(tmpWifiSsid.startsWith("cp50")){
                deviceType = WwCommon.DeviceType.cp50;
                connectType = WwCommon.ConnectType.wifi;
                ssid = tmpWifiSsid;
            }
            // The stored SSID is the matched name upper-cased. A network named "P30_Ab12" is
            // matched as "p30_ab12" and returned as "P30_AB12", so the case may differ from the
            // real network name.
            connectTypeDevice.setConnectType(connectType);
            connectTypeDevice.setDeviceType(deviceType);
            connectTypeDevice.setDevice(ssid.toUpperCase());
            return connectTypeDevice;
        }catch (Exception e){
            e.printStackTrace();
            return connectTypeDevice;
        }
    }

}
