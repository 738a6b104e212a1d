/*
 * Upload record for one door-open log, filled once through the constructor, with no getters or
 * setters.
 */
package norrira.com.cn.deling.bean;

/**
 * 离线开门日志的上传格式（dl_dooropenlist 的 openlist 元素），字段名与单条上传的参数一致。
 */
public class OpenDoorLog {

    private Long id;
    private String pid;
    private int state;
    private String msg;
    private String opentime;
    private int mode;
    private String usertype;
    private String roomid;

    public OpenDoorLog(Long id, String pid, int state, String msg, String opentime, int mode, String userType, String roomid) {
        this.id = id;
        this.pid = pid;
        this.state = state;
        this.msg = msg;
        this.opentime = opentime;
        this.mode = mode;
        // The parameter userType is stored in the lower-case field usertype, and that field name
        // is the one matching the upload parameter.
        this.usertype = userType;
        this.roomid = roomid;
    }
}
