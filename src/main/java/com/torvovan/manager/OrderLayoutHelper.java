/*
 * Works out how many order items fit across the screen and how wide each is, then builds
 * LinearLayout params from that width. updateLayoutMetrics writes the shared static fields
 * orderItemWidth and columns, which createItemLayoutParams reads, so it should run first; until
 * then the defaults of 320 dp and 3 columns hold.
 */
package com.torvovan.manager;

import android.content.Context;
import android.widget.LinearLayout;

import app.support.LogUtil;
import app.common.util.DensityUtil;

import java.math.BigDecimal;

public class OrderLayoutHelper {
	
	//订单项宽度（dp）
	public static int orderItemWidth = 320 ;
	
	//列数
	public static int columns = 3 ;
	
	
	public static void  updateLayoutMetrics(Context context){
		
		int orderItemWidthDp = 0 ;
		
		// Any operate model other than these two cases leaves the base width at 0, and the
		// BigDecimal division below then throws ArithmeticException.
		switch (KitchenSettings.getOperateModel()) {
		case "\u83dc\u54c1\u6a21\u5f0f":
			orderItemWidthDp = 260 ;
			
			// 根据设置改变分辨率
			if (KitchenSettings.getDishShowSize() == KitchenSettings.sharedCounter) {
				orderItemWidthDp =195;
			}
			
			break;
		case "\u6574\u5355\u6a21\u5f0f":
			 orderItemWidthDp = 320 ;
			
			break ;
		}
		
		LogUtil.logInfo(context.getResources().getDisplayMetrics().widthPixels);
		LogUtil.logInfo(context.getResources().getDisplayMetrics().xdpi);
		LogUtil.logInfo("density:"+context.getResources().getDisplayMetrics().density);
		
		int widthDp = DensityUtil.px2dip(context, context.getResources().getDisplayMetrics().widthPixels);
		LogUtil.logInfo("widthDp:" + widthDp);
		
		// The division keeps widthDp's zero scale and rounds down, and the result is then raised
		// to at least one: widthDp 1024 with base 320 gives 3 columns of 341 dp, and widthDp 200
		// with base 260 gives 0, raised to 1 column of 200 dp.
		BigDecimal bd = BigDecimal.valueOf(widthDp).divide(BigDecimal.valueOf(orderItemWidthDp), BigDecimal.ROUND_DOWN);
		
		BigDecimal a = bd.max(BigDecimal.ONE);
		
		LogUtil.logInfo(a);
		
		orderItemWidthDp = widthDp / a.intValue() ;
		LogUtil.logInfo("orderItemWidthDp:" + orderItemWidthDp);
		OrderLayoutHelper.orderItemWidth = orderItemWidthDp ;
		
		columns = a.intValue();
	}
	
	public static LinearLayout.LayoutParams createItemLayoutParams(Context context) {
		// Widths are kept in dp and converted to pixels only here.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtil.dip2px(context,orderItemWidth) ,LinearLayout.LayoutParams.WRAP_CONTENT);
		switch (KitchenSettings.getOperateModel()) {
		case "\u83dc\u54c1\u6a21\u5f0f":
			lp = new LinearLayout.LayoutParams(DensityUtil.dip2px(context,orderItemWidth) ,LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, 0, 0, 0);
			break;
		case "\u6574\u5355\u6a21\u5f0f":
			
			if (KitchenSettings.isOrderSingleShow()) {
				lp = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, orderItemWidth), LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins(DensityUtil.dip2px(context,1.5f), 0, DensityUtil.dip2px(context,1.5f), DensityUtil.dip2px(context,10f));
			}else{

				lp = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, orderItemWidth - 3), LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins(0, 0, 0, DensityUtil.dip2px(context, 12f));

			}
			
			break;
			
		// Any other model keeps the first params, with no margins set.
		default:
			break;
		}
		
		return lp ;
	}
	

	
	
	
	
	
	/** 
	* <p>
	* getDefaultWidth 获得默认宽度
	* </p>  
	*
	* @return int 
	*/
	public static int getDefaultWidth() {

		return 768 ;
	}
	

}
