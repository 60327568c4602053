package com.torvovan.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import b.core.util.ImageUtil;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvovan.manager.KitchenSettings;
import com.torvovan.process.R;

import app.kitchen.util.StringUtils;

/**
 * The electronic menu board (run type 电子菜牌), opened from WelcomeActivity after a login. It
 * shows the menu image stored under dish_menu_image_url, or an empty board when none is set.
 */
public class DisheMenuActivity extends BaseActivity {

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_dish_menu);
    }

    @Override
    protected void initViews() {
        ImageView dishMenuIv = (ImageView) findViewById(R.id.dish_menu_iv);
        TextView dishMenuTv = (TextView) findViewById(R.id.dish_menu_tv);
        String imageUrl = KitchenSettings.getDishMenuImageUrl();
        if (StringUtils.isNotEmpty(imageUrl)) {
            dishMenuTv.setVisibility(View.GONE);
            dishMenuIv.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(imageUrl, dishMenuIv, ImageUtil.defaultOptions(activity));
        }
    }
}
