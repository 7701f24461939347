/*
 * Reads camera-bucket photos from the media store, newest first, and groups them by day key, with
 * some keys replaced by checkHoliday with a year-plus-holiday label. doInBackground walks the
 * cursor once. Whenever a new key starts, the previous group is complete; if it holds at least
 * MIN_NUM photos, its key joins the album list, the listener hears of it, and chooseSelectedEntity
 * is queued on a shared four-thread pool. That method runs face detection, marks photos as
 * selected and stores a reordered list per key, which the getters prefer over the raw group.
 */
package com.baidu.ugc.localfile.task;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.FaceDetector;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.ugc.localfile.albummanager.AlbumDataManager;
import com.baidu.ugc.localfile.entity.LocalAlbumInfo;
import com.baidu.ugc.localfile.listener.OnTaskResultListener;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Describe: 用于 1.读取本地相册到目录列表 2.某个目录项下的所有照片
 */
public class AlbumLoadTask extends BaseTask {
    private Context mContext = null;
    /**
     * Every photo row kept from the query, in cursor order; mAlbumEntityNum counts the same rows.
     */
    private List<LocalAlbumInfo> albumEntityList = new ArrayList<>();
    /**
     * Day key to its photos in cursor order, built by doInBackground; the detection pass removes
     * entries for missing files from these same lists.
     */
    private HashMap<String, ArrayList<LocalAlbumInfo>> mAlbumTypeList = new HashMap<>();
    /**
     * Day key to photo count; the count is read back as a group's size when deciding whether it
     * reaches MIN_NUM.
     */
    private LinkedHashMap<String, Integer> mDateList = new LinkedHashMap<>();
    /**
     * Keys of days with at least MIN_NUM photos, in the order found and so newest first; it is
     * also the task's result object, passed to the listener each time it grows.
     */
    private LinkedList<String> mAlbumList = new LinkedList<>();
    private LinkedList<String> tempList = new LinkedList<>();
    private static final String ALBUMTYPE_CAMERA = "Camera";
    private static final String ALBUMTYPE_SCREENSHOT = "Screenshots";
    private static final String MIME_TYPE_JPG = "image/jpeg";
    /**
     * Day key to the list chosen by chooseSelectedEntity; it is written from pool threads, so
     * every access locks on this map.
     */
    private HashMap<String, ArrayList<LocalAlbumInfo>> mAlbumDectectedTypeList = new HashMap<>();
    /**
     * Progress codes built during doInBackground: 'E' for an empty path, '.' for a path without a
     * dot, then '<' once the cursor is closed and 'Y' on success, plus any exception messages.
     */
    private StringBuilder mLogInfo = null;
    private int mAlbumEntityNum = 0;
    private int mYear;
    private int mMonth;
    private int mDay;
    private String mLastYearDay;
    private AlbumDataManager.OnLoadResultListener mFaceDetectListner;
    /**
     * Static, so all instances share these four worker threads for face detection.
     */
    private static ExecutorService mDetectorService = Executors.newFixedThreadPool(4);

    /**
     * Keeps the application context, points the inherited result at mAlbumList so onPostExecute
     * delivers that same list, and records today's date; Calendar months start at 0, hence the +1.
     */
    public AlbumLoadTask(Context context, OnTaskResultListener listener) {
        mContext = context.getApplicationContext();
        result = mAlbumList;
        setOnResultListener(listener);
        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH) + 1;
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        mLastYearDay = mYear + "." + mMonth + "." + mDay;
    }

    /**
     * True only while the current calendar day equals the one recorded by the constructor.
     */
    public boolean checkIfSameDay() {
        Calendar calendar = Calendar.getInstance();
        if (mYear == calendar.get(Calendar.YEAR)
            && mMonth == (calendar.get(Calendar.MONTH) + 1)
            && mDay == calendar.get(Calendar.DAY_OF_MONTH)) {
            return true;
        } else {
            return false;
        }
    }

    public void setDetectedListener(AlbumDataManager.OnLoadResultListener listener) {
        mFaceDetectListner = listener;
    }

    /**
     * Returns false on a null cursor or any exception, true otherwise; the listener may be called
     * several times from this background thread before onPostExecute delivers the final result.
     */
    @Override
    protected Boolean doInBackground(Void... params) {
        mLogInfo = new StringBuilder();
        mAlbumEntityNum = 0;
        String lastDate = "";
        try {
            /* 取照相机拍的照片 */
            String[] selectionArgs = new String[] { ALBUMTYPE_CAMERA };
            // Only rows whose bucket display name equals ALBUMTYPE_CAMERA are read, sorted by
            // DATE_TAKEN descending so photos of one day come out consecutively.
            String SELECTION = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + "=? ";
            Cursor cursor =
                mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                    SELECTION, selectionArgs, MediaStore.Images.Media.DATE_TAKEN + " DESC");
            if (cursor == null) {
                mLogInfo.append("sqlQurey:null").append(", ");
                return false;
            }
            mLogInfo.append("sqlQureySize:").append(cursor.getCount()).append(", ");
            try {
                // getColumnIndexOrThrow throws if a column is absent, and the catch below turns
                // that into a false result.
                int idxPath = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
                int idxSize = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.SIZE);
                int idxWid = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.WIDTH);
                int idxHei = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.HEIGHT);
                int idxLati = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.LATITUDE);
                int idxLongi = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.LONGITUDE);
                int idxDate = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_TAKEN);
                int idxImgId = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                while (cursor.moveToNext()) {
                    String uri = cursor.getString(idxPath);
                    if (TextUtils.isEmpty(uri)) {
                        mLogInfo.append('E');
                        continue;
                    }
                    // Paths without any dot are skipped and logged; the extension itself is not
                    // used.
                    int typeIdx = uri.lastIndexOf('.');
                    if (typeIdx < 0) {
                        mLogInfo.append(".");
                        continue;
                    }
                    long size = cursor.getLong(idxSize);
                    int width = cursor.getInt(idxWid);
                    int height = cursor.getInt(idxHei);
                    double latitude = cursor.getDouble(idxLati);
                    double longitude = cursor.getDouble(idxLongi);
                    long date = cursor.getLong(idxDate);
                    LocalAlbumInfo albumInfo = new LocalAlbumInfo();
                    albumInfo.setUri(uri);
                    albumInfo.setSize(size);
                    albumInfo.width = width;
                    albumInfo.height = height;
                    albumInfo.date = date;
                    albumInfo.imageId = cursor.getInt(idxImgId);
                    // Month unpadded and day two-digit, the same M.dd layout the holiday constants
                    // use, so checkHoliday can match them.
                    String dateString = getDateToString(date, "yyyy.M.dd");

                    String myDate = checkHoliday(dateString);
                    // Because rows are date-sorted, an existing key means the photo continues the
                    // current group, which for a holiday label can span several days.
                    if (mDateList.get(myDate) != null) { //相同日期
                        int dateValue = mDateList.get(myDate) + 1;
                        mDateList.put(myDate, dateValue);
                        mAlbumTypeList.get(myDate).add(albumInfo);
                    } else {//检查上一个日期是否可以被收录进列表
                        // A new key means the group under lastDate is complete; it is published
                        // only when it reaches MIN_NUM photos, while smaller groups stay in the
                        // maps without being listed or detected.
                        if (mDateList.size() > 0
                            && !TextUtils.isEmpty(lastDate)
                            && mDateList.get(lastDate) >= MIN_NUM) {
                            final String testDate = lastDate;
                            // Captured in final locals so the queued Runnable works on this group
                            // even after lastDate moves on.
                            final ArrayList<LocalAlbumInfo> testList = mAlbumTypeList.get(lastDate);
                            mAlbumList.add(lastDate);
                            if (resultListener != null) {
                                resultListener.onResult(true, null, mAlbumList);
                            }
                            mDetectorService.execute(new Runnable() {
                                @Override public void run() {
                                    chooseSelectedEntity(testList, testDate);
                                }
                            });
                        }
                        mDateList.put(myDate, 1);
                        ArrayList<LocalAlbumInfo> albumTypeItem = new ArrayList<>();
                        albumTypeItem.add(albumInfo);
                        mAlbumTypeList.put(myDate, albumTypeItem);
                        lastDate = myDate;
                    }
                    albumEntityList.add(albumInfo);
                    mAlbumEntityNum++;
                }
            } catch (Exception e) {
                mLogInfo.append(e.getMessage()).append(',');
                return false;
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                mLogInfo.append('<');
            }
        } catch (Exception e) {
            mLogInfo.append(e.getMessage()).append(',');
            return false;
        }
        // The final group never meets a following key, so it is checked here, and it is queued
        // only if no detected list exists for it yet.
        if (!TextUtils.isEmpty(lastDate)
            && getAlbumSelectedDetailList(lastDate) == null
            && mDateList.get(lastDate) >= MIN_NUM) {
            mAlbumList.add(lastDate);
            if (resultListener != null) {
                resultListener.onResult(true, null, mAlbumList);
            }
            final String testDate = lastDate;
            mDetectorService.execute(new Runnable() {
                @Override public void run() {
                    chooseSelectedEntity(mAlbumTypeList.get(testDate), testDate);
                }
            });
        }
        mLogInfo.append('Y');
        return true;
    }

    /**
     * 对某日期的照片做人脸检测，并标记其中 MIN_NUM 张为选中，选中项排在列表前部
     */
    public void chooseSelectedEntity(ArrayList<LocalAlbumInfo> input, String date) {
        // Recounted once missing files are removed, so the branches below use the remaining count.
        int inputSize = input.size();
        // facelist gets photos with at least one detected face; AbleList gets photos with none, as
        // well as photos whose bitmap could not be decoded.
        ArrayList<LocalAlbumInfo> facelist = new ArrayList<>();
        ArrayList<LocalAlbumInfo> AbleList = new ArrayList<>();
        ArrayList<LocalAlbumInfo> facelistTemp = new ArrayList<>();
        Iterator albumDetect = input.iterator();
        while (albumDetect.hasNext()) {
            LocalAlbumInfo albuminfo = (LocalAlbumInfo) albumDetect.next();
            File file = new File(albuminfo.uri);
            // Files no longer on disk are removed from the input list itself, which is the group
            // list stored under this key.
            if (!file.exists()) {
                albumDetect.remove();
                continue;
            }
            int imageCount = 20;//最多识别20个人脸
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 is the bitmap format FaceDetector accepts.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            long start = System.currentTimeMillis();
            // The MINI_KIND thumbnail is tried first; when none is returned, the file is decoded
            // at a quarter of its width and height (inSampleSize 4).
            Bitmap thumbNail = MediaStore.Images.Thumbnails.getThumbnail(mContext.getContentResolver(),
                albuminfo.imageId, MediaStore.Images.Thumbnails.MINI_KIND, options);
            if (thumbNail != null) {
                FaceDetector faceDetector =
                    new FaceDetector(thumbNail.getWidth(), thumbNail.getHeight(), imageCount);
                FaceDetector.Face[] faces = new FaceDetector.Face[imageCount];
                // findFaces returns how many faces it found, at most imageCount.
                albuminfo.faceNum = faceDetector.findFaces(thumbNail, faces);
                long end = System.currentTimeMillis();
                Log.w("elieen", "thumb one totol time is " + (end - start) + " width is "
                    + thumbNail.getWidth() + "height " + thumbNail.getHeight() + " the face item "
                    + albuminfo.faceNum + " imageId is " + albuminfo.imageId);
            } else {
                options.inSampleSize = 4;
                Bitmap targetBitmap = BitmapFactory.decodeFile(albuminfo.uri, options);
                // An undecodable file counts as faceless and keeps its default faceNum.
                if (targetBitmap == null) {
                    AbleList.add(albuminfo);
                    continue;
                }
                FaceDetector faceDetector =
                    new FaceDetector(targetBitmap.getWidth(), targetBitmap.getHeight(), imageCount);
                FaceDetector.Face[] faces = new FaceDetector.Face[imageCount];
                albuminfo.faceNum = faceDetector.findFaces(targetBitmap, faces);
                long end = System.currentTimeMillis();
                Log.w("elieen", "big one totol time is " + (end - start) + " width is "
                    + targetBitmap.getWidth() + "height " + targetBitmap.getHeight()
                    + " the face item " + albuminfo.faceNum + " imageId is " + albuminfo.imageId);
            }

            if (albuminfo.faceNum > 0) {
                facelist.add(albuminfo);
            } else {
                AbleList.add(albuminfo);
            }
        }
        inputSize = input.size();
        Random rnd = new Random();
        // At most MIN_NUM photos: all are selected and the original order is kept.
        if (inputSize <= MIN_NUM) {
            Iterator albumDetect2 = input.iterator();
            while (albumDetect2.hasNext()) {
                LocalAlbumInfo albuminfo = (LocalAlbumInfo) albumDetect2.next();
                albuminfo.isSelected = true;
            }
            facelistTemp = input;
        } else if (inputSize > MAX_NUM) {
            int countTemp = facelist.size();
            // Example with MAX_NUM 15 and MIN_NUM 10: 20 face photos give 15 distinct random
            // picks, and 10 random ones of those 15 are then marked selected.
            if (countTemp >= MAX_NUM) {
                if (countTemp == MAX_NUM) {
                    facelistTemp = facelist;
                } else {
                    int[] arrTemp = new int[MAX_NUM];
                    // Slots start at -1 so an unfilled slot never equals a real index; drawing
                    // repeats until every slot holds a distinct index.
                    Arrays.fill(arrTemp, -1);
                    int temp = 0;
                    while (temp < MAX_NUM) {
                        int intTemp = rnd.nextInt(countTemp);
                        if (!contans(arrTemp, intTemp)) {
                            arrTemp[temp] = intTemp;
                            temp++;
                        }
                    }

                    //for循环，生成不重复数字数组
                        /*
                         * 用数组arrTemp存放所产生的随机数
                         */

                    for (int i = 0; i < arrTemp.length; i++) {
                        facelistTemp.add(facelist.get(arrTemp[i]));
                    }
                }
                int[] arr = new int[MIN_NUM];
                Arrays.fill(arr, -1);
                int j = 0;
                while (j < MIN_NUM) {
                    int intRd = rnd.nextInt(MAX_NUM);
                    if (!contans(arr, intRd)) {
                        arr[j] = intRd;
                        j++;
                    }
                }
                for (int i = 0; i < arr.length; i++) {
                    LocalAlbumInfo albuminfo = facelistTemp.get(arr[i]);
                    albuminfo.isSelected = true;
                }
            } else if (countTemp >= MIN_NUM) {
                if (countTemp == MIN_NUM) {
                    for (int i = 0; i < MIN_NUM; i++) {
                        LocalAlbumInfo albuminfo = facelist.get(i);
                        albuminfo.isSelected = true;
                    }
                } else {
                    int[] arrTemp = new int[MIN_NUM];
                    Arrays.fill(arrTemp, -1);
                    int temp = 0;
                    while (temp < MIN_NUM) {
                        int intTemp = rnd.nextInt(countTemp);
                        if (!contans(arrTemp, intTemp)) {
                            arrTemp[temp] = intTemp;
                            temp++;
                        }
                    }

                    //for循环，生成不重复数字数组
                    /*
                     * 用数组arrTemp存放所产生的随机数
                     */

                    for (int i = 0; i < arrTemp.length; i++) {
                        LocalAlbumInfo albuminfo = facelist.get(arrTemp[i]);
                        albuminfo.isSelected = true;
                    }
                }
                int addNum = MAX_NUM - countTemp;

                int[] addArr = new int[addNum];
                Arrays.fill(addArr, -1);
                int countArr = AbleList.size();
                int n = 0;
                while (n < addNum) {
                    int intRd = rnd.nextInt(countArr);
                    if (!contans(addArr, intRd)) {
                        addArr[n] = intRd;
                        n++;
                    }
                }
                for (int i = 0; i < addArr.length; i++) {
                    LocalAlbumInfo albuminfo = AbleList.get(addArr[i]);
                    facelist.add(albuminfo);
                }
                facelistTemp = facelist;
            } else {
                for (int i = 0; i < facelist.size(); i++) {
                    LocalAlbumInfo albuminfo = facelist.get(i);
                    albuminfo.isSelected = true;
                }
                int addNum = MAX_NUM - countTemp;

                int[] addArr = new int[addNum];
                Arrays.fill(addArr, -1);
                int countArr = AbleList.size();
                int n = 0;
                while (n < addNum) {
                    int intRd = rnd.nextInt(countArr);
                    if (!contans(addArr, intRd)) {
                        addArr[n] = intRd;
                        n++;
                    }
                }
                // 只选中补足 MIN_NUM 所需的数量
                int selectNum = MIN_NUM - countTemp;
                for (int i = 0; i < addArr.length; i++) {
                    LocalAlbumInfo albuminfo = AbleList.get(addArr[i]);
                    if (selectNum > 0) {
                        albuminfo.isSelected = true;
                        selectNum--;
                    }
                    facelist.add(albuminfo);
                }

                facelistTemp = facelist;
            }
        } else {
            int countTemp = facelist.size();
            if (countTemp > MIN_NUM) {
                int[] arrTemp = new int[MIN_NUM];
                Arrays.fill(arrTemp, -1);
                int temp = 0;
                while (temp < MIN_NUM) {
                    int intTemp = rnd.nextInt(countTemp);
                    if (!contans(arrTemp, intTemp)) {
                        arrTemp[temp] = intTemp;
                        temp++;
                    }
                }

                //for循环，生成不重复数字数组
                    /*
                     * 用数组arrTemp存放所产生的随机数
                     */
                for (int i = 0; i < arrTemp.length; i++) {
                    LocalAlbumInfo albuminfo = facelist.get(arrTemp[i]);
                    albuminfo.isSelected = true;
                }
                facelistTemp = input;
            } else if (countTemp == MIN_NUM) {
                for (int i = 0; i < facelist.size(); i++) {
                    LocalAlbumInfo albuminfo = facelist.get(i);
                    albuminfo.isSelected = true;
                }
                facelistTemp = input;
            } else {
                // Example: 13 photos, 3 of them with faces: 7 faceless photos are drawn at random,
                // and those 7 plus the 3 face photos are selected.
                int addNum = MIN_NUM - countTemp;

                int[] addArr = new int[addNum];
                Arrays.fill(addArr, -1);
                int countArr = AbleList.size();
                int n = 0;
                while (n < addNum) {
                    int intRd = rnd.nextInt(countArr);
                    if (!contans(addArr, intRd)) {
                        addArr[n] = intRd;
                        n++;
                    }
                }
                for (int i = 0; i < addArr.length; i++) {
                    LocalAlbumInfo albuminfo = AbleList.get(addArr[i]);
                    albuminfo.isSelected = true;
                }

                for (int i = 0; i < facelist.size(); i++) {
                    LocalAlbumInfo albuminfo = facelist.get(i);
                    albuminfo.isSelected = true;
                }
                facelistTemp = input;
            }
        }
        // 把选中项换到前 MIN_NUM 个位置
        for (int i = 0; i < MIN_NUM && i < facelistTemp.size(); i++) {
            // Each unselected item among the first MIN_NUM positions is swapped with the first
            // selected item found from index MIN_NUM on; with MIN_NUM selected items overall, the
            // front block ends up all selected.
            if (!facelistTemp.get(i).isSelected) {
                for (int j = MIN_NUM; j < facelistTemp.size(); j++) {
                    if (facelistTemp.get(j).isSelected) {
                        LocalAlbumInfo temp = facelistTemp.get(i);
                        facelistTemp.set(i, facelistTemp.get(j));
                        facelistTemp.set(j, temp);
                        break;
                    }
                }
            }
        }

        // Stored under the lock because getters on other threads read this map; the listener is
        // told afterwards, from the pool thread.
        synchronized (mAlbumDectectedTypeList) {
            mAlbumDectectedTypeList.put(date, facelistTemp);
        }
        if (mFaceDetectListner != null) {
            mFaceDetectListner.faceDetectSuccess(date);
        }
    }

    /**
     * Linear scan, used by the random draws to reject indices that are already taken.
     */
    public boolean contans(int[] arr, int value) {
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null before doInBackground has run or after clearLogInfo; otherwise the progress codes plus
     * the kept-row count.
     */
    public String getLogInfo() {
        if (mLogInfo != null) {
            return mLogInfo.toString() + ",AbleNum:" + mAlbumEntityNum;
        }
        return null;
    }

    public void clearLogInfo() {
        mLogInfo = null;
        mAlbumEntityNum = 0;
    }

    /**
     * Prefers the detected, reordered list for the key and falls back to the raw day group, or
     * null for an unknown key.
     */
    public ArrayList<LocalAlbumInfo> getAlbumDetailList(String type) {
        synchronized (mAlbumDectectedTypeList) {
            if (mAlbumDectectedTypeList.get(type) != null) {
                return mAlbumDectectedTypeList.get(type);
            } else {
                return mAlbumTypeList.get(type);
            }
        }
    }

    /**
     * Returns only the detected list; null means detection has not yet stored one for this key.
     */
    public ArrayList<LocalAlbumInfo> getAlbumSelectedDetailList(String type) {
        synchronized (mAlbumDectectedTypeList) {
            return mAlbumDectectedTypeList.get(type);
        }
    }

    /**
     * Replaces any detected list for the key with the caller's list.
     */
    public void setAlbumSelectedDetailList(String type, ArrayList<LocalAlbumInfo> list) {
        synchronized (mAlbumDectectedTypeList) {
            mAlbumDectectedTypeList.remove(type);
            mAlbumDectectedTypeList.put(type, list);
        }
    }

    /**
     * 将字符串转为时间戳
     */
    public static long getStringToDate(String date, String str) {
        // On a parse failure the stack trace is printed and d keeps its initial value, so the
        // current time is returned.
        SimpleDateFormat sdf = new SimpleDateFormat(str);
        Date d = new Date();
        try {
            d = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d.getTime();
    }

    public static String getDateToString(long milSecond, String pattern) {
        Date date = new Date(milSecond);
        // Locale.CHINA fixes the output layout regardless of the device locale.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        return format.format(date);
    }

    // YYYY.M.DD
    private static final String YUANDAN = "1.01";
    private static final String WUYI = "5.01";
    private static final String GUOQINGJIE = "10.01, 10.02, 10.03, 10.04, 10.05, 10.06, 10.07";
    private static final String VALENTINE = "2.14";
    private static final String SPRING = "2019.2.03";
    private static final String FARTHER_DAY = "2018.6.17,2019.6.16, 2020.6.21";
    private static final String MOTHER_DAY = "2018.6.17,2019.6.16, 2020.5.10";
    /**
     * MAX_NUM caps the length of a detected list; MIN_NUM is both the number of photos marked
     * selected and the smallest day group that gets published.
     */
    private static int MAX_NUM = 15;
    private static int MIN_NUM = 10;
    private static long ONE_MONTH = -1702967296L;

    /**
     * Splits off the year at the first dot. The month-day part is matched with contains against
     * the first four constants, and the full string against the last three. On a match the result
     * is the year followed by that holiday label, otherwise the input is returned unchanged, so
     * every day matching one label in a year shares one key.
     */
    public String checkHoliday(String dateString) {
        int typeIdx = dateString.indexOf(".");
        if (typeIdx > 0) {
            String year = dateString.substring(0, typeIdx);
            String date = dateString.substring(typeIdx + 1);
            String holiday = null;
            if (YUANDAN.contains(date)) {
                holiday = "元旦";
            } else if (WUYI.contains(date)) {
                holiday = "五一";
            } else if (GUOQINGJIE.contains(date)) {
                holiday = "国庆节";
            } else if (VALENTINE.contains(date)) {
                holiday = "情人节";
            } else if (SPRING.contains(dateString)) {
                holiday = "春节";
            } else if (FARTHER_DAY.contains(dateString)) {
                holiday = "父亲节";
            } else if (MOTHER_DAY.contains(dateString)) {
                holiday = "母亲节";
            }
            if (!TextUtils.isEmpty(holiday)) {
                dateString = year + holiday;
            }
        }
        return dateString;
    }
}
