/* Replacement of the app's API server (stubs/server): a device as init reported it. */
package server;

/**
 * What the app sent with {@code init}: the device, its place and its push id.
 */
public final class Device {

    public String deviceId = "";
    public String userId = "";
    public String appType = "";
    public String lng = "";
    public String lat = "";
    public String position = "";
    public String mobileBrand = "";
    public String mobileSystem = "";
    public String versionCode = "";
    public String regId = "";
    public long time;
}
