/*
 * Draws a toggle switch from three bitmaps: one background for on, one for off, and a slider. The
 * XML constructor reads resource ids and the starting state. onMeasure sizes the view to the on
 * background. onDraw picks a background by state and places the slider either under the finger
 * (clamped) or at one end. onTouchEvent tracks the finger's x, and on release sets the state by
 * which half the finger ended in. Each event calls invalidate to redraw.
 */
package com.belnevia.app.im.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MyToggleButton extends View
{
	/** 默认背景 **/
	private Bitmap switchBackgroudBm;
	/** 滑块背景 **/
	private Bitmap slideButtonBm;
	/** 关闭时背景 **/
	private Bitmap switchBackgroundCloseBm;

	/** 当前状态 **/
	private boolean currentState;

	/** 判断当前是否正处于触摸状态 **/
	private boolean isTouch;

	/** 触摸的X坐标 **/
	private int currentX;

	/**
	 * Optional; while null, state changes happen silently.
	 */
	private MyToggleButtonListener mListener;

	public MyToggleButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		


		// Ids come from the app's own attribute namespace; a missing attribute yields -1.
		int switchBackgroudId = attrs.getAttributeResourceValue(
			  "http://schemas.android.com/apk/res/com.belnevia.app.im",
			  "switchBackground", -1);

		int slideBackgroundId = attrs.getAttributeResourceValue(
				  "http://schemas.android.com/apk/res/com.belnevia.app.im",
				  "slideBackground", -1);
		setSlideButtonResource(slideBackgroundId);

		int switchBackgroundClosedId = attrs.getAttributeResourceValue(
				  "http://schemas.android.com/apk/res/com.belnevia.app.im",
				  "slideBackgroundClose", -1);
		
		// The starting state defaults to off when the attribute is absent.
		currentState = attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res/com.belnevia.app.im", "currentState", false);
		
		// The on background is also the size reference for measuring and for the slider's limits.
		setBackgroudResource(switchBackgroudId,switchBackgroundClosedId);

	}

	public MyToggleButton(Context context)
	{
		super(context);
	}

	/**
	 * 设置开关按钮的背景图片
	 * 
	 * @param switchBackgroudResource
	 * @param switchBgResouce
	 */
	public void setBackgroudResource(int switchBackgroudResource,int switchBgResouce)
	{
		switchBackgroudBm = BitmapFactory.decodeResource(getResources(),
				switchBackgroudResource);
		switchBackgroundCloseBm = BitmapFactory.decodeResource(getResources(), switchBgResouce);
	}

	/**
	 * 设置开关滑块按钮的背景图片
	 * 
	 * @param resId
	 */
	public void setSlideButtonResource(int resId)
	{
		slideButtonBm = BitmapFactory.decodeResource(getResources(), resId);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Replaces whatever super.onMeasure set with the on background's pixel size.
		int measuredWidth = switchBackgroudBm.getWidth();
		int measuredHeight = switchBackgroudBm.getHeight();
		setMeasuredDimension(measuredWidth, measuredHeight);

	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// 绘制开关图片
		if (currentState)
		{
			canvas.drawBitmap(switchBackgroudBm, 0, 0, null);
		} else
		{
			canvas.drawBitmap(switchBackgroundCloseBm, 0, 0, null); 
		}

		// 绘制滑块按钮的图片
		if (isTouch)
		{
			// Centres the slider under the finger, then clamps it between 0 and background width
			// minus slider width; with width 100, slider 40 and finger at 90, 70 becomes 60.
			int newX = currentX - slideButtonBm.getWidth() / 2;
			if (newX < 0)
			{
				newX = 0;
			} else if (newX > switchBackgroudBm.getWidth()
					- slideButtonBm.getWidth())
			{
				newX = switchBackgroudBm.getWidth() - slideButtonBm.getWidth();
			}
			canvas.drawBitmap(slideButtonBm, newX, -2, null);
		} else
		{
			int newLeft;
			if (currentState)
			{
				// Not dragging: the slider sits flush right when on, flush left when off.
				newLeft = switchBackgroudBm.getWidth() - slideButtonBm.getWidth();
			} else
			{
				newLeft = 0;
			}
			canvas.drawBitmap(slideButtonBm, newLeft, 0, null);
		}

	}

	/** 设置开关状态 **/
	public void setCurrentState(boolean currentState)
	{
		this.currentState = currentState;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{

		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			isTouch = true;
			currentX = (int) event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			currentX = (int) event.getX();
			break;
		case MotionEvent.ACTION_UP:
			isTouch = false;
			currentX = (int) event.getX();
			boolean tempState = false;
			// With a background width of 100, releasing at x 51 means on, and at x 50 means off.
			int center = switchBackgroudBm.getWidth() / 2;
			if (currentX > center)
			{
				tempState = true;
			} else
			{
				tempState = false;
			}

			// 状态发生改变
			if (tempState != currentState)
			{
				// The callback runs before currentState is updated, so the field still holds the
				// old value during onToggle.
				if (mListener != null)
				{
					mListener.onToggle(tempState);
				}
			}
			currentState = tempState;
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture keeps the state, and the slider snaps back to its end.
			isTouch = false;
			break;
		}

		invalidate();
		// Consuming ACTION_DOWN is what makes the later move and up events reach this view.
		return true;// 代表Touch事件已被消费

	}

	public void setMyToggleButtonListener(MyToggleButtonListener listener)
	{
		this.mListener = listener;
	}

	/** 开关监听器 **/
	public interface MyToggleButtonListener
	{
		/** 当开关按钮状态发生改变的时候回调这个方法 **/
		public void onToggle(boolean currentState);
	}

}
