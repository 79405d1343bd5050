package com.android.server.bcr;

/** File operations on the persist partition, handed out by "bcr_service". */
interface IPersistPartitionOperator {
    String readFileContent(String filePath);
    byte[] readFileBytes(String filePath);
    boolean writeFileContent(String filePath, String content, boolean append);
    boolean writeFileBytes(String filePath, in byte[] buffer, boolean append);
    boolean deleteFile(String filePath);
    boolean deleteDir(String dirPath);
    boolean fileExists(String filePath);
}
