/*
 * Plain holder for a recognised printer: its connection type, device type and connection object,
 * which is kept as an Object. Every field is null until its setter is called.
 */
package cn.com.ixvodor.extapi.universal;

/**
 * 识别出的打印机：连接方式、打印机系列、连接对象（蓝牙设备或WIFI名称）
 */
public class WwBoundDevice {

    private WwCommon.ConnectType connectType;

    private WwCommon.DeviceType deviceType;

    private Object device;

    public WwCommon.ConnectType getConnectType() {
        return connectType;
    }

    public void setConnectType(WwCommon.ConnectType connectType) {
        this.connectType = connectType;
    }

    public void setDeviceType(WwCommon.DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public Object getDevice() {
        return device;
    }

    public void setDevice(Object device) {
        this.device = device;
    }
}
