/*
 * Builds the fixed list of home-screen menu entries, pairing each business ID with a label and a
 * drawable.
 */
package com.belnevia.app.im.presenter;

import android.content.Context;

import com.belnevia.app.im.R;
import com.belnevia.app.im.entity.MenuInfo;

import java.util.ArrayList;
import java.util.List;

public class IndexMenuPresenter {

	/**
	 * Each ID is this base plus a small offset, so the six IDs are distinct and consecutive. For
	 * example, BIZ_ID_BILL = 0x00010000 + 0x01 = 0x00010001 (65537).
	 */
	private static final int INDEX_MENU_MASK = 0X00010000;

	public static final int BIZ_ID_BILL = 			INDEX_MENU_MASK + 0x01;
	public static final int BIZ_ID_REPORT_REPAIR = 	INDEX_MENU_MASK + 0x02;
	public static final int BIZ_ID_COMPLAINT = 		INDEX_MENU_MASK + 0x03;
	public static final int BIZ_ID_COMMUNITY_NOTICE = INDEX_MENU_MASK + 0x04;
	public static final int BIZ_ID_TIPS = INDEX_MENU_MASK + 0x05;
	public static final int BIZ_ID_STAFFS = INDEX_MENU_MASK + 0x06;



	private Context mContext;

	public IndexMenuPresenter(Context pContext){
		mContext = pContext;
	}

	/**
	 * Returns a new list on every call, always in the same order: bill, repair, complaint, notice,
	 * tips, staff team.
	 */
	public List<MenuInfo> getMenuData(){
		List<MenuInfo> menuInfos = new ArrayList<>();
		menuInfos.add(new MenuInfo(BIZ_ID_BILL, "缴费", R.drawable.ic_main_pay));
		menuInfos.add(new MenuInfo(BIZ_ID_REPORT_REPAIR, "报修", R.drawable.ic_main_repair));
		menuInfos.add(new MenuInfo(BIZ_ID_COMPLAINT, "投诉", R.drawable.ic_main_complaint));
		menuInfos.add(new MenuInfo(BIZ_ID_COMMUNITY_NOTICE, "小区公告", R.drawable.ic_main_community_bulletin));
		menuInfos.add(new MenuInfo(BIZ_ID_TIPS, "便民信息", R.drawable.ic_main_convinient));
		menuInfos.add(new MenuInfo(BIZ_ID_STAFFS, "物业团队", R.drawable.ic_main_team));

		return menuInfos;
	}







}
