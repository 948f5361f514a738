package cn.springmvc.service.export;

import cn.springmvc.model.Header;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Writes query records to export files.
 */
public interface IExportFileService {

    /**
     * Writes path + fileName, making the folder: a line of the headers' display texts, then one line
     * a record with its value under each header's name.
     */
    void creatFileOfCSV(List<Map<String, String>> records, List<Header> headers, String path, String fileName)
            throws IOException;
}
