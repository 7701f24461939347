/*
 * Keeps one province string in a static field shared process-wide, initially empty.
 */
package common.lbs;

public class LocationInfo {

    private static String province = "";

    public static String getProvince() {
        return province;
    }

    public static void setProvince(String province) {
        LocationInfo.province = province;
    }

}
