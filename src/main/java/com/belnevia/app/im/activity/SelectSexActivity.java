/*
 * Gender picker that marks the current choice and hands the new one back to the caller.
 * createActivityView reads the incoming "sex" extra before getViewPoints switches on it. Tapping
 * male or female returns result code 10086 with a "sex" extra of "male" or "female" and closes the
 * screen, so the caller must read that code and key in onActivityResult.
 */
package com.belnevia.app.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belnevia.app.im.R;

public class SelectSexActivity extends BaseActivity {
  private String sex;
  private View male_icon;

  private View female_icon;

  @Override
  public void createActivityView(Bundle savedInstanceState) {
    setContentView(R.layout.activity_select_sex);
    initItent();
    getViewPoints();
    initToolbar();
  }

  private void initItent() {
    Intent intent = getIntent();
    sex = intent.getStringExtra("sex");
  }

  private void initToolbar() {
    setToolBarTitle("选择性别");
    getToolBar().setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();

      }
    });
  }

  private void getViewPoints() {
    male_icon = findViewById(R.id.male_icon);
    female_icon = findViewById(R.id.female_icon);
    // A null "sex" extra makes this string switch throw a NullPointerException; any value other
    // than the three cases leaves both icons at their layout visibility.
    switch (sex) {
      case "male":
        male_icon.setVisibility(View.VISIBLE);
        female_icon.setVisibility(View.INVISIBLE);
        break;
      case "female":
        male_icon.setVisibility(View.INVISIBLE);
        female_icon.setVisibility(View.VISIBLE);
        break;
      case "secret":
        male_icon.setVisibility(View.INVISIBLE);
        female_icon.setVisibility(View.INVISIBLE);
        break;
    }

    findViewById(R.id.tv_male).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        male_icon.setVisibility(View.VISIBLE);
        // The intent only carries the result extra back to the caller; its target class is never
        // launched.
        Intent intent = new Intent(getApplicationContext(), SelectSexActivity.class);
        intent.putExtra("sex", "male");
        setResult(10086, intent);
        finish();
      }
    });

    findViewById(R.id.tv_female).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        female_icon.setVisibility(View.VISIBLE);
        Intent intent = new Intent(getApplicationContext(), SelectSexActivity.class);
        intent.putExtra("sex", "female");
        setResult(10086, intent);
        finish();
      }
    });
  }
}
