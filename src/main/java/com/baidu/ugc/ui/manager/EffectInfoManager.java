/*
 * Turns a theme name into an effect description by copying a zipped effect out of the app assets
 * into the SDK cache, unzipping it there and parsing its config.json with Gson. getAffectEntity
 * picks the zip, readSingleEffectZipFile copies, unzips and reads in that order, and readConfig
 * builds the result. The theme given to getAffectEntity is kept in the themeType field and stamped
 * onto each parsed result, so it must be set before readConfig or formatEffect runs. Copy, unzip
 * and parse failures end in null rather than an exception.
 */
package com.baidu.ugc.ui.manager;

import android.content.res.AssetManager;

import com.baidu.ugc.MyApplication;
import com.baidu.ugc.editvideo.record.entity.EffectInfo;
import com.baidu.ugc.utils.AssetFileUtils;
import com.baidu.ugc.utils.FileUtils;
import com.baidu.ugc.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class EffectInfoManager {

    private static EffectInfoManager mManager;
    /**
     * The aeffect child of the SDK cache dir, or the app cache dir itself if that folder could not
     * be created; both the copied zip and its unpacked content land here.
     */
    private File effectDir;
    private EffectInfoManager(){
        effectDir = UgcFileManager.getPrivateCaptureRootChildDir(UgcFileManager.DIR_AEFFECT);
    }

    public static EffectInfoManager getInstance() {
        if (mManager == null) {
            synchronized (EffectInfoManager.class) {
                if (mManager == null) {
                    mManager = new EffectInfoManager();
                }
            }
        }
        return mManager;
    }

    private String zipFileName;
    /**
     * Six theme names share three zips: default and holiday use the default config, left_right and
     * lovely the left_right one, and up_down or any unknown name the up_down one. A null name
     * throws from the switch.
     */
    public EffectInfo getAffectEntity(String themeType1){
        this.themeType = themeType1;
        switch (themeType1) {
            case "default"://默认
                zipFileName = "a_effect_multimedia_config_default";
                break;
            case "left_right":
                zipFileName = "a_effect_multimedia_config_left_right";
                break;
            case "up_down":
                zipFileName = "a_effect_multimedia_config_up_down";
                break;
            case "holiday"://假日
                zipFileName = "a_effect_multimedia_config_default";
                break;
            case "lovely"://可爱
                zipFileName = "a_effect_multimedia_config_left_right";
                break;
            default:
                zipFileName = "a_effect_multimedia_config_up_down";
                break;
        }
        return readSingleEffectZipFile(zipFileName);
    }

    public String themeType;
    /**
     * Reads the named asset as JSON text directly, with no zip step; a null name gives null.
     */
    private EffectInfo formatEffect(String fileName){
        if(fileName == null){
            return null;
        }

        String content = AssetFileUtils.getFileContent(MyApplication.getContext(), fileName);
        Gson gson = new Gson();
        EffectInfo effectInfo = gson.fromJson(content, EffectInfo.class);
        effectInfo.themeType = themeType;
        return effectInfo;
    }

    private List<EffectInfo> copyEffect2SD(){
        List<EffectInfo> effectInfoList = new ArrayList<EffectInfo>();
        try{
            AssetManager assetManager = MyApplication.getContext().getAssets();
            String[] fileNames = assetManager.list("aeffect");
            for(String fileName : fileNames){
                if(fileName.endsWith(".zip")){
                    EffectInfo item = readSingleEffectZipFile(UgcFileManager.DIR_AEFFECT
                            + File.separator + fileName);
                    if(item != null){
                        effectInfoList.add(item);
                    }
                }
            }
        }catch(IOException exception){
            exception.printStackTrace();
        }

        return effectInfoList;
    }
    /**
     * For lovely, asset aeffect/a_effect_multimedia_config_left_right.zip is copied into effectDir
     * under the lowercased name, unpacked into effectDir, and config.json is read from
     * effectDir/a_effect_multimedia_config_left_right, so the zip must hold a top folder named
     * like the zip. Any exception, such as a config without an effect block, is printed and gives
     * null.
     */
    private EffectInfo readSingleEffectZipFile(String fileName){
        try {
            //先复制到本地cache目录
            InputStream inputStream = AssetFileUtils.getFileAsStream(MyApplication.getContext(),
                    UgcFileManager.DIR_AEFFECT + File.separator + fileName + ".zip");
            String outFilePath= effectDir + File.separator + fileName.toLowerCase() + ".zip";
            boolean copyResult = FileUtils.copyFile(inputStream, outFilePath, null);
            if(!copyResult){
                return null;
            }
            String unZipFilePath = getUnzipPath(fileName);
            new File(unZipFilePath).mkdirs();
            //把cache目录下的压缩包解压到cache/aeffect目录下
            boolean result = unzip(outFilePath, unZipFilePath);
            if(!result){
                return null;
            }
            return readConfig(unZipFilePath + File.separator + fileName + File.separator + "config.json");


        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private boolean unzip(String zipFilePath, String unzipPath){
        // Writes each entry under unzipPath by its entry name; directory entries are created but a
        // file's parent folders are not, so the archive must list folders before their files. An
        // IOException returns false and leaves whatever was already written.
        boolean unzippValue = true;
        try {
            ZipInputStream zin = new ZipInputStream(new FileInputStream(zipFilePath));
            ZipEntry zipEntry = zin.getNextEntry();
            while (zipEntry != null) {
                File unzipFile = new File(unzipPath, zipEntry.getName());
                String absPath = unzipFile.getPath();
                if (zipEntry.isDirectory()) {
                    File folder = new File(absPath);
                    folder.mkdirs();
                } else {
                    FileOutputStream fout = new FileOutputStream(absPath);
                    byte[] buff = new byte[1024];
                    int realLength;
                    while ((realLength = zin.read(buff)) > 0) {
                        fout.write(buff, 0, realLength);
                    }
                    fout.close();
                }
                zin.closeEntry();
                zipEntry = zin.getNextEntry();
            }
            zin.close();
        } catch (IOException e) {
            unzippValue = false;
        }
        return unzippValue;
    }

    /**
     * The argument is not used: every effect unpacks straight into effectDir.
     */
    private String getUnzipPath(String fileName){
        return effectDir.getPath();
    }


    private EffectInfo readConfig(String path){

        if(StringUtils.isNull(path))
            return null;
        File file = new File(path);
        String content = FileUtils.readText(file);

        if(StringUtils.isNull(content))
            return null;
        try{
            Gson gson = new Gson();
           EffectInfo effectResult =  gson.fromJson(content, EffectInfo.class);
            // The JSON's resourcePath is relative to the folder holding config.json and becomes a
            // full path, e.g. res turns into effectDir/<zip name>/res.
            effectResult.effect.resourcePath = file.getParent() + File.separator + effectResult.effect.resourcePath;
            effectResult.themeType = themeType;
            return effectResult;
        }catch(JsonSyntaxException exception){
            exception.printStackTrace();
        }

        return null;
    }
}
