/*
 * Lists the door keys OpenDoorManager currently holds, using SelectGateForPasscodeAdapter on a
 * plain ListView. createActivityView sets the layout, finds the list and toolbar in initView, then
 * fills the adapter in initData; that order matters because initData sets the adapter on the list
 * found earlier.
 */
package com.belnevia.app.im.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import norrira.com.cn.deling.bean.KeyInfo;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.adpater.SelectGateForPasscodeAdapter;
import com.belnevia.app.im.door.OpenDoorManager;

import java.util.ArrayList;
import java.util.List;

public class ShowGateListActivity extends BaseActivity {
    public static final String TAG = "ShowGateListActivity";
    private ListView listview;
    private SelectGateForPasscodeAdapter adapter;
    private List<KeyInfo> keyInfos = new ArrayList<>();
    private Handler handler;


    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gate_list);
        initView();
        initData();
    }

    private void initData() {
        adapter = new SelectGateForPasscodeAdapter(this);
        // With no key info the adapter gets an empty list and the screen shows no rows.
        if (OpenDoorManager.hasKeyInfo()) {
            keyInfos.addAll(OpenDoorManager.getKeyInfos());
        }
        // keyInfos is a local copy, so later changes in OpenDoorManager do not reach the list
        // until the screen is rebuilt.
        adapter.addAllData(keyInfos);
        listview.setAdapter(adapter);
    }

    private void initView() {
        listview = (ListView) findViewById(R.id.listview);
        initToolbar();
    }

    private void initToolbar() {
        setToolBarTitle("可开门禁");
        getToolBar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                ShowGateListActivity.this.finish();
            }
        });
    }


}
