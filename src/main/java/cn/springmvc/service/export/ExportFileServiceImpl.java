/*
 * Writes one CSV file. It first creates the folder, then writes a line of the headers' display
 * texts, then one line per record. Each field of a record line is found by looking up the header's
 * name in that record's map. Lines end in CRLF, and try-with-resources closes the writer even when
 * a write throws.
 */
package cn.springmvc.service.export;

import cn.springmvc.model.Header;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

/**
 * Writes records as UTF-8 CSV files.
 */
@Service
public class ExportFileServiceImpl implements IExportFileService {

    @Override
    public void creatFileOfCSV(List<Map<String, String>> records, List<Header> headers, String path, String fileName)
            throws IOException {
        // The boolean result is ignored, so a folder that cannot be made only shows up as the
        // FileOutputStream's exception. The file path is plain concatenation, so path must end in
        // its own separator.
        new File(path).mkdirs();
        try (Writer out = new OutputStreamWriter(new FileOutputStream(path + fileName), "UTF-8")) {
            // One array, sized by the header count, is reused for every line, so each line has
            // exactly headers.size() fields.
            String[] line = new String[headers.size()];
            for (int i = 0; i < line.length; i++) {
                line[i] = headers.get(i).getDisplay();
            }
            out.write(StringUtils.join(line, ",") + "\r\n");
            for (Map<String, String> record : records) {
                for (int i = 0; i < line.length; i++) {
                    // A key that is absent or mapped to null gives an empty field. Values are
                    // joined as they are.
                    line[i] = StringUtils.defaultString(record.get(headers.get(i).getName()));
                }
                out.write(StringUtils.join(line, ",") + "\r\n");
            }
        }
    }
}
