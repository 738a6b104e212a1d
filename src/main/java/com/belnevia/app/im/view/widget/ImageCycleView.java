/*
 * Auto-scrolling ad banner. setImageResources stores the URLs and builds two sets of
 * SimpleDraweeViews and a row of indicator dots. It also installs a PagerAdapter with
 * Integer.MAX_VALUE pages, mapping each page position onto URL index position % size. A Handler
 * posts a task after 3 s that advances the pager one page. The timer is restarted whenever paging
 * settles to idle or a touch ends, and cancelled during other touches. An empty list stops the
 * timer, hides the dots and shows a placeholder background. Only the AttributeSet constructor
 * inflates the layout and sets mContext, which the other methods rely on.
 */
package com.belnevia.app.im.view.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belnevia.app.im.R;
import com.belnevia.app.im.view.NoScrollViewPager;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * 广告栏
 */
public class ImageCycleView extends LinearLayout {

  /**
   * Display density used to turn dp into pixels for the dots. At density 2, 10dp becomes (int) (20
   * + 0.5) = 20px.
   */
  private float scale; // 指示器间隔计算标识
  private Context mContext;
  private NoScrollViewPager mAdvPager = null; // 图片轮播视图
  private ImageCycleAdapter mAdvAdapter; // 图片轮播视图适配器
  private ImageView mImageView = null; // 指示器视图
  private ImageView[] mTips = null; // 指示器视图列表
  private ArrayList<String> mUrlList = new ArrayList<String>(); // 图片url地址列表

  /** 轮播图片下标 **/
  private int mImageIndex = 0;
  /**
   * Created on the constructing thread, so the timer task runs there.
   */
  private Handler mHandler = new Handler();
  /**
   * 滚动图片指示视图容器
   **/
  private ViewGroup mGroup;
  /**
   * Two rows, each as long as the URL list; instantiateItem picks the row with position / size %
   * 2.
   */
  private SimpleDraweeView[][] mImageViews;

  public ImageCycleView(Context context) {
    super(context);
  }

  public ImageCycleView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mContext = context;
    initView();
  }

  /**
   * 初始化views
   */
  protected void initView() {
    scale = mContext.getResources().getDisplayMetrics().density;
    // The inflated layout must provide a NoScrollViewPager with id adv_pager and a ViewGroup with
    // id viewGroup, or the casts and later calls fail.
    LayoutInflater.from(mContext).inflate(R.layout.view_ad_cycle, this);
    mAdvPager = (NoScrollViewPager) findViewById(R.id.adv_pager);
    mAdvPager.setOnPageChangeListener(new GuidePageChangeListener());
    // Returning false leaves the swipe to the pager. Any non-up action, including cancel, stops
    // the timer. The idle-state callback restarts it.
    mAdvPager.setOnTouchListener(new OnTouchListener() {

      @Override public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
          case MotionEvent.ACTION_DOWN:
            stopImageTimerTask();
            break;
          case MotionEvent.ACTION_UP:
            startImageTimerTask();
            break;
          default:
            stopImageTimerTask();
            break;
        }
        return false;
      }
    });
    mGroup = (ViewGroup) findViewById(R.id.viewGroup);
  }


  /**
   * 装载图片url地址
   *
   * @param urlList: 图片url地址列表
   */
  public void setImageResources(ArrayList<String> urlList,
      ImageCycleViewListener imageCycleViewListener) {
    // mUrlList is the copy read by the timer and onPageSelected. The adapter receives the caller's
    // list itself.
    mUrlList.clear();
    mUrlList.addAll(urlList);

    if (urlList.isEmpty()) {
      stopImageTimerTask();
      mGroup.setVisibility(GONE);
      mAdvPager.setBackgroundResource(R.drawable.mine_bg);
    } else {
      setAdData(urlList, imageCycleViewListener);
    }
  }

  private void setAdData(ArrayList<String> urlList, ImageCycleViewListener imageCycleViewListener) {
    // 构造广告图片视图
    setAdView(urlList);
    // 设置滚动的视图
    setTipView(urlList.size());
    if (urlList.size() > 1) {
      mAdvPager.setNoScroll(false);
    } else {
      mAdvPager.setNoScroll(true);
    }
    // 设置轮播视图的页面适配器
    mAdvAdapter = new ImageCycleAdapter(mContext, urlList, imageCycleViewListener);
    mAdvPager.setAdapter(mAdvAdapter);
    // Posts nothing for a single URL, because startImageTimerTask requires more than one.
    startImageTimerTask();

  }

  /**
   * 构造轮播的图片视图
   *
   * @param urlList
   */
  private void setAdView(ArrayList<String> urlList) {
    mImageViews = new SimpleDraweeView[2][]; //放必须先开辟二维数组空间
    mImageViews[0] = new SimpleDraweeView[urlList.size()];
    mImageViews[1] = new SimpleDraweeView[urlList.size()];
    for (int i = 0; i < mImageViews.length; i++) {
      for (int j = 0; j < mImageViews[i].length; j++) {
        SimpleDraweeView imageView = new SimpleDraweeView(mContext);
        // The tag carries the URL that instantiateItem loads with setImageURI.
        imageView.setTag(urlList.get(j));
        GenericDraweeHierarchy hierarchy =
            new GenericDraweeHierarchyBuilder(this.getResources())
                .setFadeDuration(300)
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .setPlaceholderImage(mContext.getResources().getDrawable(R.drawable.mine_bg))
                .setFailureImage(mContext.getResources().getDrawable(R.drawable.ic_default))
                .build();
        imageView.setHierarchy(hierarchy);
        mImageViews[i][j] = imageView;
      }
    }
  }

  /**
   * 设置滚动图片指示器视图
   *
   * @param size: 滚动图片数量
   */
  private void setTipView(int size) {
    mGroup.removeAllViews();
    // With fewer than two images there is nothing to indicate, so mTips keeps whatever an earlier
    // call left.
    if (size < 2) {
      mGroup.setVisibility(GONE);
    } else {
      mGroup.setVisibility(VISIBLE);
      mTips = new ImageView[size];
      for (int i = 0; i < size; i++) {
        mImageView = new ImageView(mContext);
        LayoutParams imageParams = new LayoutParams((int) (10 * scale + 0.5f),
            (int) (10 * scale + 0.5f));
        mImageView.setLayoutParams(imageParams);
        mImageView.setPadding((int) (4 * scale + 0.5f), 0, 0, 0);
        mTips[i] = mImageView;
        // The first dot starts with the same drawable that setImageBackground gives the selected
        // page, so page 0 begins marked.
        if (i == 0) {
          mTips[i].setImageResource(R.drawable.ic_guide_point);
        } else {
          mTips[i].setImageResource(R.drawable.ic_guide_cur_point);
        }

        mGroup.addView(mTips[i]);
      }
    }
  }

  /**
   * 开始轮播(手动控制自动轮播与否，便于资源控制)
   */
  public void startImageCycle() {
    startImageTimerTask();
  }

  /**
   * 暂停轮播(手动控制自动轮播与否，便于资源控制)
   */
  public void pauseImageCycle() {
    stopImageTimerTask();
  }

  /**
   * 开始图片滚动任务
   */
  private void startImageTimerTask() {
    // Cancelling first keeps at most one pending post, so repeated start calls never stack ticks.
    stopImageTimerTask();
    // 图片每3秒滚动一次
    if (!mUrlList.isEmpty() && mUrlList.size() > 1) {
      mHandler.postDelayed(mImageTimerTask, 3000);
    }
  }

  /**
   * 停止图片滚动任务
   */
  private void stopImageTimerTask() {
    mHandler.removeCallbacks(mImageTimerTask);
  }

  private Runnable mImageTimerTask = new Runnable() {
    public void run() {
      // The task does not repost itself. The next tick comes from the SCROLL_STATE_IDLE callback
      // once this page change settles, which keeps the cycle going.
      int index = mAdvPager.getCurrentItem();
      mAdvPager.setCurrentItem(index + 1);
    }
  };

  /**
   * 轮播图片监听
   */
  private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

    @Override public void onPageScrollStateChanged(int state) {
      if (state == ViewPager.SCROLL_STATE_IDLE) {
        startImageTimerTask();
      }
    }

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override public void onPageSelected(int index) {
      // Maps the unbounded page index onto a dot: with 3 URLs, page 7 selects dot 1.
      setImageBackground(index % mUrlList.size());
    }

  }

  /**
   * 填充ViewPager的页面适配器
   */
  private class ImageCycleAdapter extends PagerAdapter {

    /** 图片视图缓存列表 **/
    private ArrayList<ImageView> mImageViewCacheList;

    /** 图片资源列表 **/
    private ArrayList<String> mAdList = new ArrayList<String>();

    private Context mContext;

    private ImageCycleViewListener mImageCycleViewListener;

    public ImageCycleAdapter(Context context, ArrayList<String> adList,
        ImageCycleViewListener imageCycleViewListener) {
      mContext = context;
      mAdList = adList;
      mImageCycleViewListener = imageCycleViewListener;
      mImageViewCacheList = new ArrayList<>();
    }

    @Override public int getCount() {
      // Forward swiping never runs out of pages. Nothing here moves the starting item off 0, so
      // the first page has nothing before it.
      return Integer.MAX_VALUE;
    }

    @Override public boolean isViewFromObject(View view, Object obj) {
      return view == obj;
    }

    @Override public Object instantiateItem(ViewGroup container, final int position) {
      ImageView imageView = null;
      int resSize = mAdList.size();
      // An empty list adds nothing and returns null.
      if (resSize != 0) {
        // two alternating view sets let neighbouring pages of the same image coexist
        if (resSize == 1) {
          // With one URL, pages 0, 1 and 2 use rows 0, 1 and 0. Neighbouring pages therefore never
          // ask for the same view object. With 3 URLs, pages 0 to 2 come from row 0 and pages 3 to
          // 5 from row 1.
          imageView = mImageViews[position / resSize % 2][0];
        } else {
          imageView = mImageViews[position / resSize % 2][position % resSize];
        }

        // 添加视图
        container.addView(imageView, 0);
        // 设置图片点击监听
        imageView.setOnClickListener(new OnClickListener() {

          @Override public void onClick(View v) {
            // Reports the raw pager position, not the URL index: with 3 URLs the fifth page
            // reports 4.
            mImageCycleViewListener.onImageClick(position, v);
          }
        });
        // The image is reloaded from the tagged URL each time the page is instantiated.
        imageView.setImageURI(Uri.parse((String) imageView.getTag()));

      }
      return imageView;
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
      // Uses the same row and index formula as instantiateItem, so each removal targets the view
      // that was added for that position; the two must be changed together.
      int resSize = mAdList.size();
      if (resSize != 0) {
        if (resSize == 1) {
          ((ViewPager) container).removeView(mImageViews[position / resSize % 2][0]);
        } else {
          ((ViewPager) container).removeView(mImageViews[position / resSize % 2][position % resSize]);
        }
      }

    }

  }

  private void setImageBackground(int selectItemsIndex) {
    // With one tip or none there is no indicator, so nothing changes.
    if (mTips != null && mTips.length > 1) {
      for (int i = 0; i < mTips.length; i++) {
        if (i == selectItemsIndex) {
          mTips[i].setImageResource(R.drawable.ic_guide_point);
        } else {
          mTips[i].setImageResource(R.drawable.ic_guide_cur_point);
        }
      }
    }
  }

  /**
   * ImageCycleView监听
   */
  public interface ImageCycleViewListener {

    /**
     * 单击图片事件
     *
     * @param position
     * @param imageView
     */
    void onImageClick(int position, View imageView);

    /**
     * 加载图片资源
     *
     * @param imageURL
     * @param imageView
     */
    void displayImage(String imageURL, ImageView imageView);
  }
}
