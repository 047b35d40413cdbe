/*
 * Fetches a map archive into the external cache once and unpacks it there, announcing progress and
 * completion through broadcasts. getMap runs on a background thread. It first removes older files
 * when the current archive is missing but "map" and "sample" exist, then starts a download unless
 * all three names are present. Percentages from the download listener are rebroadcast only when
 * they change. The end of the download triggers unzipping, and DOWNLOAD_FINISH is sent after
 * extraction. A failed download is only logged, so receivers never get a failure broadcast.
 */
package fr.zenberel.arc_en_ciel.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import fr.zenberel.arc_en_ciel.config.Config;

import java.io.IOException;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Classe permettant de gerer le telechargement de la map
 */
@EBean(scope = EBean.Scope.Singleton)
public class DownloadUtils {


    /**
     * Broadcast action names; receivers read the percent from the int extra keyed by PROGRESS.
     */
    public static final String DOWNLOAD_IN_PROGRESS = "DOWNLOAD_IN_PROGRESS";
    public static final String DOWNLOAD_FINISH = "DOWNLOAD_FINISH";
    public static final String PROGRESS = "PROGRESS";

    /**
     * Current archive name; the older "map_elements.zip" is deleted in getMap.
     */
    private static final String MAP_ELEMENTS_ZIP = "map_elements_2.zip";

    @RootContext
    Context context;

    @Bean
    DownloadManager downloadManager;

    /**
     * Last percent broadcast, used to drop repeats; it is never reset, so it keeps its value from
     * an earlier download on this singleton.
     */
    public int currentPercent = 0;

    @Background
    public void getMap() {



        if (!downloadManager.fileIsDownloaded(MAP_ELEMENTS_ZIP) && downloadManager.fileIsDownloaded("map") && downloadManager.fileIsDownloaded("sample")) { // la version change => on suppr l'ancienne version

            downloadManager.delete("map");
            downloadManager.delete("sample");
            downloadManager.delete("map_elements.zip");
        }

        // isDownloaded needs all three names, so a missing "map" or "sample" alone also starts a
        // download of the whole archive.
        if (!isDownloaded()) {
            try {

                // The listener is set before the download starts, so no callback is missed.
                downloadManager.setListener(new DownloadManager.DownloadListener() {
                    @Override
                    public void progressDownloadPercent(int percent) {
                        // que si le pourcentage a change
                        if (percent != currentPercent) {
                            currentPercent = percent;
                            Logger.info("download map : %d", percent);

                            Intent intent = new Intent();
                            intent.setAction(DOWNLOAD_IN_PROGRESS);
                            Bundle bundle = new Bundle();
                            bundle.putInt(PROGRESS, percent);

                            intent.putExtras(bundle);

                            // Sent without a target package, to any receiver registered for this
                            // action.
                            context.sendBroadcast(intent);
                        }
                    }

                    @Override
                    public void failed() {
                        Logger.error("download failed");
                    }

                    @Override
                    public void downloadEnded(String fileName) {
                        Logger.info("download end %s", fileName);

                        try {
                            // Extracts into the cache root, the same directory where isDownloaded
                            // looks for "map" and "sample".
                            ZipUtils.unzip(context.getExternalCacheDir().getAbsolutePath()+"/"+MAP_ELEMENTS_ZIP, context.getExternalCacheDir().getAbsolutePath(), new ZipUtils.ZipListener() {
                                @Override
                                public void onFinishUnZip() {
                                    Intent intent = new Intent();
                                    intent.setAction(DOWNLOAD_FINISH);
                                    context.sendBroadcast(intent);
                                }
                            });
                        } catch (IOException e) {
                            Logger.error("Zip extract failed ",e);
                        }

                    }
                });

                // keepExtension is false here, so the file is saved exactly as MAP_ELEMENTS_ZIP,
                // the name that isDownloaded checks.
                downloadManager.startDownloading(Config.MAP_URL,MAP_ELEMENTS_ZIP);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    public boolean isDownloaded(){
        // True only when the archive and both extracted entries exist.
        return  downloadManager.fileIsDownloaded(MAP_ELEMENTS_ZIP) && downloadManager.fileIsDownloaded("map") && downloadManager.fileIsDownloaded("sample");
    }

}
