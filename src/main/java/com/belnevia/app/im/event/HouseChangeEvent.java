package com.belnevia.app.im.event;

/**
 * 切换房屋
 */
public class HouseChangeEvent {

}
