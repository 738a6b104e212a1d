package com.belnevia.app.im.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A message of the old home page, also kept in the local "BelneviaMessage" table.
 */
@DatabaseTable(tableName = "BelneviaMessage")
public class BelneviaMessage {

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private int messageId;

    @DatabaseField
    private String title;

    @DatabaseField
    private String actionUrl;

    @DatabaseField
    private String createTimeStr;
}
