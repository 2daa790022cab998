/*
 * Shared instance ins holds an optional file writer; closeFileWriter closes it and clears the
 * field, so a repeat call does nothing.
 */
package com.sh.utils;

import java.io.FileWriter;
import java.io.IOException;

public class LogTool {
    public static final LogTool ins = new LogTool();
    private FileWriter fileWriter;

    //关闭日志文件
    public void closeFileWriter() {
        if (fileWriter == null) return;
        try {
            fileWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Cleared even when close throws.
        fileWriter = null;
    }
}
