package com.belnevia.app.im.entity;

/**
 * 指令实体
 */
public class CommandEntity {
}
