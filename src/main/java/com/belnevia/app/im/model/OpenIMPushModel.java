package com.belnevia.app.im.model;

/**
 * 功能：根据IM 下发的 CMD 去请求对象对应的数据
 */
public interface OpenIMPushModel {

    /**
     * Takes no command and declares no listener; callers get no result back.
     */
    void imPushByCommand();

}
