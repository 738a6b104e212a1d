/*
 * Data holder for one key, with a getter and setter for each of its four fields.
 */
package norrira.com.cn.deling.bean;

/**
 * 门禁钥匙。字段名即本地缓存（Gson）里的名字。
 */
public class KeyInfo {

    private String lock_id;
    private String keyname;
    private String pid;
    /**
     * Gson maps by field name, so renaming any field leaves it unfilled for entries cached before.
     * A missing gatetype reads as 0.
     */
    private int gatetype;

    public String getLock_id() {
        return lock_id;
    }

    public void setLock_id(String lock_id) {
        this.lock_id = lock_id;
    }

    public String getKeyname() {
        return keyname;
    }

    public void setKeyname(String keyname) {
        this.keyname = keyname;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public int getGatetype() {
        return gatetype;
    }

    public void setGatetype(int gatetype) {
        this.gatetype = gatetype;
    }
}
