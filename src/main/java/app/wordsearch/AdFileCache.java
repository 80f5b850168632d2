/*
 * Stores ad content as files under /data/data/<packageName>/adCache/facebook/<adType>/<placement>
 * and hands them out one at a time. saveCachedFile writes a file. takeCachedAd reads the newest
 * unclaimed file no more than an hour old and marks its name as in use until markFileFree releases
 * it. packageName must be set before any call, because every path is built from it. The count,
 * take and free methods are synchronized on the class and share the in-use set; save and delete
 * are not synchronized.
 */
package app.wordsearch;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class AdFileCache {
    /**
     * Holds file names, not full paths, so a taken name is skipped in every adType/placement
     * directory until it is released.
     */
    private static Set inUseFiles = new HashSet();
    public static String packageName = "";

    /**
     * Counts files modified within 3,600,000 ms (one hour) either side of now, in-use files
     * included. If the directory is missing, listFiles returns null and the result is 0.
     */
    public static synchronized int countRecentFiles(String adType, String placement){
        File directory = new File("/data/data/"+packageName+"/adCache/facebook/"+adType+"/"+placement);
        File[] files = directory.listFiles();

        long now = System.currentTimeMillis();
        int count = 0;
        if (files != null){
            for(File file : files){
                if (Math.abs(now-file.lastModified())<= 3600000L){
                    count ++;
                }
            }
        }
        return count;
    }

    /**
     * Returns null when no file qualifies. A returned file is skipped by later calls until
     * markFileFree gets its fileName.
     */
    public static synchronized CachedAd takeCachedAd(String adType, String placement){
        File directory = new File("/data/data/"+packageName+"/adCache/facebook/"+adType+"/"+placement);
        File[] files = directory.listFiles();

        File target = null;
        long latestModified = 0L;
        long now = System.currentTimeMillis();
        if (files != null){
            for(File file : files){
                if (!inUseFiles.contains(file.getName())) {

                    // Files outside the one-hour window are deleted as they are passed over, even
                    // if nothing is returned.
                    if (Math.abs(now - file.lastModified()) > 3600000L) {
                        file.delete();
                    }else {
                        // The comparison is strict, so when two files have the same modification
                        // time, the first one listed wins.
                        if (latestModified < file.lastModified()) {
                            latestModified = file.lastModified();
                            target = file;
                        }
                    }
                }
            }
        }
        CachedAd cachedAd = null;
        if (target != null){
            // Lines are joined without their line breaks. On a read error, null is returned and
            // the name is not marked in use.
            try (BufferedReader br = new BufferedReader(new FileReader(target))) {

                StringBuffer sb = new StringBuffer();
                String line = br.readLine();
                while(line != null) {
                    sb.append(line);
                    line = br.readLine();
                }
                cachedAd = new CachedAd();
                cachedAd.fileName = target.getName();
                cachedAd.content = sb.toString();

                inUseFiles.add(target.getName());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return cachedAd;
    }

    public static synchronized void markFileFree(String fileName){
        inUseFiles.remove(fileName);
    }

    /**
     * Any error is swallowed, so a failed delete gives no signal to the caller.
     */
    public static void deleteCachedFile(String fileName,String adType, String placement) {
        try {
            File directory = new File("/data/data/"+packageName+"/adCache/facebook/"+adType+"/"+placement);
            File file = new File(directory.getAbsolutePath() + "/" + fileName);
            if (file.exists()){
                file.delete();
            }
        }
        catch(Exception e){
        }
    }

    public static void saveCachedFile(String fileName,String adType, String placement, String content) {
        try {
            File directory = new File("/data/data/"+packageName+"/adCache/facebook/"+adType+"/"+placement);

            if (!directory.exists()){
                directory.mkdirs();
            }

            File file = new File(directory.getAbsolutePath() + "/" + fileName);
            // An existing file is never overwritten, so saving the same name twice keeps the first
            // content. A write that fails midway deletes the truncated file.
            if (!file.exists()){
                try (FileOutputStream outStream = new FileOutputStream(file)) {
                    outStream.write(content.getBytes());
                    outStream.flush();
                } catch (IOException e) {
                    file.delete();
                }
            }

        }
        catch(Exception e){
        }
    }
}
