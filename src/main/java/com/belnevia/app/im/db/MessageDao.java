/*
 * Message persistence on top of the inherited baseDao: a lazily created shared instance offers a
 * bulk delete, a delete by messageId, a delete by primary id and a newest-first listing. Every
 * method catches SQLException and only prints the stack trace, so callers cannot tell that a call
 * failed.
 */
package com.belnevia.app.im.db;

import com.belnevia.app.im.entity.BelneviaMessage;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class MessageDao extends BaseDao<BelneviaMessage> {

    public static  MessageDao instance;
    /**
     * Created on the first call and reused afterwards.
     */
    public static MessageDao getInstance(){
        if (instance == null){
            instance = new MessageDao();
        }
        return instance;
    }

    /**
     *  清空消息列表
     */
    public void deleteAllMessage(){
        try {
            // A delete builder with no where clause removes every row of the table.
            baseDao.deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * @param id 删除某一条消息
     */
    public void deleteBySql(Integer id){
        try {
            DeleteBuilder<BelneviaMessage, ?> builder = baseDao.deleteBuilder();
            // Only rows whose messageId column equals id are removed.
            builder.where().eq("messageId", id);
            builder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delteById(Integer id){
        try {
            baseDao.deleteById(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<BelneviaMessage> queryAllByIdDesc(){

        List<BelneviaMessage>   taskList=null;
        try {
            // Passing false sorts by messageId descending, so the highest id comes first; on
            // SQLException the method returns null rather than an empty list.
            taskList= baseDao.queryBuilder().orderBy("messageId",false).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return taskList;
    }

}
