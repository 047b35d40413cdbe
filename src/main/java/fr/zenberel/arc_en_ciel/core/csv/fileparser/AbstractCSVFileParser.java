/*
 * Reads a CSV asset row by row, turns each row into an E through the subclass's
 * constructFromString, and hands the rows to a ParsingListener in batches. A subclass names its
 * file with getFile, and parse opens it under gtfs/<fileName>/ in the app assets and skips the
 * header row. Each full batch is pushed as soon as it fills, and after the loop the remainder is
 * pushed, followed by endParse.
 */
package fr.zenberel.arc_en_ciel.core.csv.fileparser;

import android.content.Context;

import fr.zenberel.arc_en_ciel.core.csv.CSVReader;
import fr.zenberel.arc_en_ciel.core.csv.CallbackData;
import fr.zenberel.arc_en_ciel.utils.IOUtils;
import fr.zenberel.arc_en_ciel.utils.Logger;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractCSVFileParser<E> {

    private static final String ASSETS_FOLDER = "gtfs";
    private static final String SEPARATOR = "/";
    private static final int LIMIT_PUSH = 10000;


    public void parse(Context context, String fileName, ParsingListener parsingListener) {
        parse(context, fileName, LIMIT_PUSH, parsingListener);
    }

    /**
     * Every pushLimit rows the current batch is pushed with its size, and then the list is
     * cleared. For example, 25000 rows with a limit of 10000 give pushes of 10000, 10000, then
     * 5000.
     */
    public void parse(Context context, String fileName, int pushLimit, ParsingListener parsingListener) {

        Logger.info("PARSING");

        List<E> list = new ArrayList<E>();
        int i = 0;
        // i counts every row read, while k counts only the rows in the current batch, so k is the
        // size passed to pushData.
        int k = 0;

        CSVReader csvReader = null;

        try {
            // With fileName "x" and a subclass returning "calendar.txt", this opens the asset
            // gtfs/x/calendar.txt.
            csvReader = new CSVReader(new InputStreamReader(context.getAssets().open(ASSETS_FOLDER + SEPARATOR + fileName + SEPARATOR + getFile())));
            //skip first line
            csvReader.readNext();

            while (csvReader.hasNext()) {
                list.add(constructFromString(csvReader.getCurrentLine()));
                i++;
                k++;
                // pushLimit must be positive, because a limit of zero makes the modulo throw
                // ArithmeticException, which is not caught here.
                if ((i != 0) && (i % pushLimit == 0)) {

                    Logger.info("push limit %d", i);
                    CallbackData callbackData = new CallbackData(list);
                    parsingListener.pushData(callbackData, k);
                    k = 0;
                    list.clear();
                }
            }
            Logger.info("finish i %d", i);
        } catch (IOException e) {
            // An IOException is only printed and the code after the try still runs, so the
            // listener gets the rows read so far and then endParse.
            e.printStackTrace();
        } finally {
            if (csvReader != null) {
                IOUtils.close(csvReader.getBr());
            }
        }

        // This final push happens even when the list is empty: 20000 rows with a limit of 10000
        // end with a push of size 0.
        CallbackData callbackData = new CallbackData(list);
        parsingListener.pushData(callbackData, k);

        parsingListener.endParse();

    }

    protected abstract String getFile();

    protected abstract E constructFromString(String[] line);

    protected int getCount() {
        return -1;
    }


    public interface ParsingListener {

        public void pushData(CallbackData callbackData, int countTmp);

        public void endParse();
    }

}
