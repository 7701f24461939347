/*
 * Reads device facts through a wrapped Context: screen size and density, model, MAC address,
 * Android ID, root hints, storage sizes and CPU name. The instance methods query the system or
 * files on each call and keep no state besides the context. buildDeviceId combines IMEI, MAC and
 * Android ID into a hashed identifier, and two private helpers read the Wi-Fi MAC in other ways.
 */
package com.baidu.xifan.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.baidu.android.util.devices.DeviceUtil;
import com.baidu.android.util.devices.NetWorkUtils;
import com.baidu.android.util.io.FileUtils;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class DeviceUtils {
    private final Context context;

    public DeviceUtils(Context context) {
        // A null context fails here with a NullPointerException rather than on first use.
        this.context = Preconditions.checkNotNull(context);
    }

    private static final String DEVICE_ID = "android_mixed_device_id";

    @SuppressLint("HardwareIds")
    private static String buildDeviceId(Context context, String imei, String mac) {
        StringBuilder deviceIdBuilder = new StringBuilder();

        if (!TextUtils.isEmpty(imei)) {
            deviceIdBuilder.append(imei);
        }

        if (!TextUtils.isEmpty(mac)) {
            deviceIdBuilder.append(mac);
        }

        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            deviceIdBuilder.append(androidId);
        }

        String deviceId = deviceIdBuilder.toString();
        // 如果设备id拿不到，就设置一个随机数
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = String.valueOf(new Random().nextDouble());
        }

        return Utils.getHash(deviceId);
    }

    public float getDensity() {
        return DeviceUtil.ScreenINFO.getDensity(context);
    }

    public static int getScreenWidth(Context context) {
        return DeviceUtil.ScreenINFO.getDisplayWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return DeviceUtil.ScreenINFO.getDisplayHeight(context);
    }

    /**
     * Unlike the static width and height helpers, this reads the window manager's default display
     * into a Point.
     */
    public Point getScreenSize() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);
        return screenSize;
    }

    public String getDeviceName() {
        return Build.MODEL;
    }

    @SuppressLint({"WifiManagerPotentialLeak", "HardwareIds"})
    public String getAdresseMAC() {
        return NetWorkUtils.getMacAddress(context);
    }


    /**
     * Finds the interface named wlan0, ignoring case, and writes each hardware-address byte as two
     * uppercase hex digits followed by a colon, then drops the last colon; bytes 0A and FF give
     * "0A:FF". Returns "" when that interface has no address, and null when it is absent or
     * enumeration fails.
     */
    private String getAdressMacByInterface() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (nif.getName().equalsIgnoreCase("wlan0")) {

                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null) {
                        return "";
                    }

                    StringBuilder resBytes = new StringBuilder();
                    for (byte b : macBytes) {
                        resBytes.append(String.format("%02X:", b));
                    }

                    if (resBytes.length() > 0) {
                        resBytes.deleteCharAt(resBytes.length() - 1);
                    }
                    return resBytes.toString();
                }
            }
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * Turns Wi-Fi on, reads the MAC from the sysfs file, then sets Wi-Fi back to enabled only if
     * its state before the call was WIFI_STATE_ENABLED.
     */
    private String getAddressMacByFile(WifiManager wifiMan) throws Exception {
        String ret;
        int wifiState = wifiMan.getWifiState();
        wifiMan.setWifiEnabled(true);
        final File fl = new File(fileAddressMac);
        final String fileContents = FileUtils.readFileData(fl);
        ret = fileContents;
        wifiMan.setWifiEnabled(wifiState == WifiManager.WIFI_STATE_ENABLED);
        return ret;
    }

    private static final String fileAddressMac = "/sys/class/net/wlan0/address";

    private static final String marshmallowMacAddress = "02:00:00:00:00:00";

    /**
     * Reads the whole stream as UTF-8 in 2048-char chunks and closes it in finally, even when
     * reading throws. A null stream yields "No Contents".
     */
    private String crunchifyGetStringFromStream(InputStream crunchifyStream) throws IOException {
        if (crunchifyStream != null) {
            Writer crunchifyWriter = new StringWriter();

            char[] crunchifyBuffer = new char[2048];
            try {
                Reader crunchifyReader = new BufferedReader(
                        new InputStreamReader(crunchifyStream, "UTF-8"));
                int counter;
                while ((counter = crunchifyReader.read(crunchifyBuffer)) != -1) {
                    crunchifyWriter.write(crunchifyBuffer, 0, counter);
                }
            } finally {
                crunchifyStream.close();
            }
            return crunchifyWriter.toString();
        } else {
            return "No Contents";
        }

    }

    /**
     * Checks if the app has been granted the given permission.
     */
    private boolean hasPermission(String permission) {
        return (ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Reports rooted when the build tags contain "test-keys" or the Superuser.apk file exists.
     * Errors while checking the file count as not found.
     */
    public boolean isDeviceRooted() {
        String buildTags = android.os.Build.TAGS;

        if (buildTags != null && buildTags.contains("test-keys")) {
            return true;
        }

        try {
            File file = new File("/system/app/Superuser.apk");
            if (file.exists()) {
                return true;
            }
        } catch (Throwable ex) {
        }

        return false;
    }


    /**
     * 返回的是一个长度为2的数组
     * 第一个元素是sdcard memeory，总容量
     * 第二个元素是sdcard memeory，剩余容量 avaliable memory
     */
    public long[] getSDCardMemory() {
        // Both entries stay 0 when the storage read permission is missing or external storage is
        // not mounted. Sizes are block count times block size, so 1000 blocks of 4096 bytes give
        // 4096000.
        long[] sdCardInfo = new long[2];

        if (hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                File sdcardDir = Environment.getExternalStorageDirectory();
                StatFs sf = new StatFs(sdcardDir.getPath());
                long bSize = sf.getBlockSize();   //获取分区的大小
                long bCount = sf.getBlockCount(); // 获取总的分区数
                long availBlocks = sf.getAvailableBlocks(); //获取可用的块的大小

                sdCardInfo[0] = bCount * bSize;  //sdcard总容量
                sdCardInfo[1] = availBlocks * bSize;  //sdcard可用容量
            }
        }


        return sdCardInfo;
    }

    /**
     * Uses the same block arithmetic for the data partition, with no permission check.
     */
    public long getTotalInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();

        return totalBlocks * blockSize;
    }


    public String getAndroidId() {
        // Guava's emptyToNull turns an empty ID into null, so callers need to test only for null.
        return Strings.emptyToNull(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public String getCpuName() {
        try {
            FileReader fileReader = new FileReader("/proc/cpuinfo");
            BufferedReader bufferedReader = new BufferedReader(fileReader);
            // Takes the first line of /proc/cpuinfo and keeps the text after the first colon and
            // the whitespace that follows it, so "Processor : ARMv7" gives "ARMv7". An IOException
            // gives "".
            return bufferedReader.readLine().split(":\\s+", 2)[1];
        } catch (IOException e) {
        }
        return "";
    }

    private DeviceUtils() {
        throw new AssertionError("no instances");
    }
}
