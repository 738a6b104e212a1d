package com.belnevia.app.im.network;

import java.io.File;
import java.util.Map;

/**
 * 实现此接口来实现Volley的Multipart请求
 *
 */
public interface MultiPartRequest {
    /**
     * 传递字符串
     */
    public void addStringUpload(String pKey, String pValue);

    /**
     * 传递文件
     */
    public void addFileUpload(String pKey, File pFile);

    /**
     * 获取字符串参数
     */
    public Map<String, String> getStringUploads();

    /**
     * 获取文件参数
     */
    public Map<String, File> getFileUploads();
}
