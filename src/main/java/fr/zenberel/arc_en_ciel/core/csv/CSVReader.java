package fr.zenberel.arc_en_ciel.core.csv;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads comma-separated lines. A field may be quoted; inside quotes a comma is kept and "" stands
 * for one quote. Blank lines are skipped. hasNext() reads the next line, which getCurrentLine()
 * then returns.
 */
public class CSVReader {

    private final BufferedReader br;
    private String[] currentLine;

    public CSVReader(Reader reader) {
        this.br = new BufferedReader(reader);
    }

    /**
     * The next line's fields, or null at the end of the input.
     */
    public String[] readNext() throws IOException {
        String line;
        do {
            line = br.readLine();
        } while (line != null && line.trim().isEmpty());
        currentLine = line == null ? null : split(line);
        return currentLine;
    }

    public boolean hasNext() throws IOException {
        return readNext() != null;
    }

    public String[] getCurrentLine() {
        return currentLine;
    }

    public BufferedReader getBr() {
        return br;
    }

    private static String[] split(String line) {
        if (line.startsWith("\uFEFF")) {
            line = line.substring(1);
        }
        List<String> fields = new ArrayList<String>();
        StringBuilder field = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (quoted) {
                if (c == '"' && i + 1 < line.length() && line.charAt(i + 1) == '"') {
                    field.append('"');
                    i++;
                } else if (c == '"') {
                    quoted = false;
                } else {
                    field.append(c);
                }
            } else if (c == '"') {
                quoted = true;
            } else if (c == ',') {
                fields.add(field.toString());
                field.setLength(0);
            } else {
                field.append(c);
            }
        }
        fields.add(field.toString());
        return fields.toArray(new String[0]);
    }
}
