/*
 * Mutable row object for one pending door-open log, with a getter and setter per field. The DAO
 * builds new objects through the full constructor and refills existing ones through the setters.
 */
package norrira.com.cn.deling.db.bean;

/**
 * 待上传的开门日志（GreenDAO 实体，表 OPEN_DOOR_LOG_TABLE）。
 */
public class OpenDoorLogTable {

    /**
     * Boxed so that null can mean not yet inserted; the DAO sets it to the row id after insert.
     */
    private Long id;
    private String pid;
    /**
     * state and mode are primitives, so they are 0 when the object is built with the empty
     * constructor.
     */
    private int state;
    private String msg;
    private String opentime;
    private int mode;
    private String userid;
    private String userType;
    private String roomid;

    /**
     * Lets an entity be filled field by field before insert; id stays null until then.
     */
    public OpenDoorLogTable() {
    }

    /**
     * The argument order matches the table's column order, which readEntity relies on when it
     * passes cursor values positionally.
     */
    public OpenDoorLogTable(Long id, String pid, int state, String msg, String opentime, int mode,
                            String userid, String userType, String roomid) {
        this.id = id;
        this.pid = pid;
        this.state = state;
        this.msg = msg;
        this.opentime = opentime;
        this.mode = mode;
        this.userid = userid;
        this.userType = userType;
        this.roomid = roomid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getOpentime() {
        return opentime;
    }

    public void setOpentime(String opentime) {
        this.opentime = opentime;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }
}
