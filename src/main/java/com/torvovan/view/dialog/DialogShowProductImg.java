/*
 * Full-screen dialog that shows the details of a kitchen order beside the images of one product in
 * it, and can save the details panel as a JPEG on external storage. A horizontal thumbnail strip
 * picks which image the large image view shows. Callers get the shared instance through
 * getInstance, set the order and the product item, then call show. show fills the text views from
 * the order first, then rebuilds the thumbnail list from the product item. The views are bound in
 * onCreate, which runs inside the first super.show, so both steps find their views ready.
 */
package com.torvovan.view.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.net.http.AreaDomainUrls;
import b.core.util.ImageUtil;
import app.kitchen.util.ListUtil;
import app.resource.util.TimeUtils;
import app.common.widget.adapter.BaseAdapterBase;
import app.common.widget.adapter.RecyclerListAdapter;
import app.common.widget.adapter.holder.ItemViewHolder;
import app.support.ToastUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvovan.mo.KitchenOrder;
import com.torvovan.mo.SdkKitchenProductItem;
import com.torvovan.process.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 弹出显示商品图片大图弹窗
 */
public class DialogShowProductImg extends BaseDialog {

    @Bind(R.id.title_tv)
    TextView titleTv;

    @Bind(R.id.img_iv)
    ImageView imgIv;

    @Bind(R.id.image_small_rv)
    RecyclerView imageSmallRv;

    @Bind(R.id.bake_order_get_time_tv)
    TextView bakeOrderGetTimeTv;

    @Bind(R.id.bake_product_tv)
    TextView productNameTv;

    @Bind(R.id.product_remark_tv)
    TextView productRemarkTv;

    @Bind(R.id.bake_customer_tel_tv)
    TextView customerTelTv;

    @Bind(R.id.pickup_address_tv)
    TextView pickupAddressTv;

    @Bind(R.id.bake_remark_tv)
    TextView bakeRemarkTv;

    @Bind(R.id.bake_order_store_tv)
    TextView bakeOrderStoreTv;

    @Bind(R.id.order_date_time_tv)
    TextView orderDateTimeTv;

    @Bind(R.id.bake_amount_tv)
    TextView amountTv;

    @Bind(R.id.main_content_ll)
    LinearLayout mainContentLl;

    @Bind(R.id.save_by_img_tv)
    TextView saveByImgTv;

    @Bind(R.id.close_iv)
    ImageView closeIv;

    /**
     * Paths for both the thumbnails and the large image; the same list object is kept, refilled on
     * each show, and handed to the adapter.
     */
    private List<String> imagePaths = new ArrayList<>();

    private BaseAdapterBase<String> adapter;

    /**
     * Position of the thumbnail drawn as activated; it is kept between shows, but the automatic
     * first click resets it to 0 each time.
     */
    private int selectedIndex = 0;

    /**
     * There is one shared dialog. The context, order, product item and selectedIndex set on it
     * carry over from one show to the next while the same context is used.
     */
    private static DialogShowProductImg instance;

    /**
     * A new dialog is created when no instance exists yet or when the context differs from the
     * one the existing dialog was created with; otherwise the existing dialog is returned.
     */
    public static DialogShowProductImg getInstance(Context context) {
        if (instance == null || instance.context != context) {
            instance = new DialogShowProductImg(context);
        }
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_product_img);
        // Binding must come after setContentView because it looks the views up in the content just
        // set.
        ButterKnife.bind(this);
        setCancelable(true);
    }


    public DialogShowProductImg(Context context) {
        super(context, R.style.fullscreenDialog);
    }

    /**
     * Must be set before show and before a save, since loadImages, showOrderInfo and
     * saveProductImage read it without a null check.
     */
    private SdkKitchenProductItem productItem;

    @OnClick({R.id.save_by_img_tv, R.id.close_iv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_by_img_tv:
                // 保存图像
                saveProductImage();
                break;
            case R.id.close_iv:
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        // super.show runs first so that onCreate has bound the views before they are filled.
        super.show();

        // 先展示订单基础信息
        showOrderInfo();

        // 再展示商品图片
        loadImages();
    }

    /**
     * 保存图片
     */
    private void saveProductImage() {
        // The save and close controls are hidden during the capture and shown again after the try
        // block, whether or not the write succeeded.
        saveByImgTv.setVisibility(View.INVISIBLE);
        closeIv.setVisibility(View.INVISIBLE);
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/demoshop-bake/";
        // The file is named after the product's unique uid, so saving the same product again
        // overwrites its earlier image; for example, uid abc gives demoshop-bake/abc.jpg under the
        // external storage root.
        String fileName = filePath + productItem.getUniqueUid() + ".jpg";
        // The panel is rendered into its drawing cache, and that bitmap is what gets compressed.
        mainContentLl.setDrawingCacheEnabled(true);
        mainContentLl.buildDrawingCache();
        Bitmap bitmap = mainContentLl.getDrawingCache();
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                file.mkdirs();
            }
            File myCaptureFile = new File(fileName);
            FileOutputStream os = new FileOutputStream(myCaptureFile);
            boolean isSuccess;
            try {
                // JPEG at quality 100; the inner finally closes the stream even when compress or
                // flush throws, and the exception then reaches the outer catch, which shows the
                // failure toast.
                isSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                os.flush();
            } finally {
                os.close();
            }

            if (isSuccess) {
                DialogCustomer customerDialog = DialogCustomer.create(context);
                customerDialog.show();
                // On success a DialogCustomer reports the folder path, not the file name.
                customerDialog.getInfoLongTv().setText(context.getString(R.string.save_success_go_image, filePath));
            } else {
                ToastUtil.showToastRes(context, R.string.save_by_image_fail);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToastRes(context, R.string.save_by_image_fail);
        }
        saveByImgTv.setVisibility(View.VISIBLE);
        closeIv.setVisibility(View.VISIBLE);
    }

    /**
     * 加载图片
     */
    private void loadImages() {
        // Cleared first because the instance is reused and earlier shows already filled the list.
        imagePaths.clear();

        String path = productItem.getProductImgPath();
        // Custom images take precedence; only when there are none is a single URL built from the
        // product's store image path.
        if (ListUtil.isNotEmpty(productItem.getCustomImages())) {
            imagePaths.addAll(productItem.getCustomImages());
        } else {
            String imageUrl = AreaDomainUrls.getStoreImageUrl(path).getCompleteUrl();
            imagePaths.add(imageUrl);
        }


        if (ListUtil.isNotEmpty(imagePaths)) {
            // A new adapter is built on every show; each row loads its image through ImageLoader
            // and is activated only when its position equals selectedIndex.
            adapter = new BaseAdapterBase<String>(context, imagePaths, R.layout.item_image_small) {
                @Override
                protected void convert(ItemViewHolder holder, final String imagePath, final int pos) {
                    final ImageView imageIv = (ImageView) holder.findViewById(R.id.img_iv);
                    ImageLoader.getInstance().displayImage(imagePath, imageIv, ImageUtil.defaultOptions(context));
                    holder.getRootView().setActivated(selectedIndex == pos);
                }
            };
            adapter.setOnItemClickListener(new RecyclerListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, ItemViewHolder holder, int position) {
                    // A tap stores the position, redraws all rows so only the tapped one stays
                    // activated, and loads the same path into the large image.
                    selectedIndex = position;
                    adapter.notifyDataSetChanged();
                    ImageLoader.getInstance().displayImage(imagePaths.get(position), imgIv, ImageUtil.defaultOptions(context));
                }
            });

            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            imageSmallRv.setLayoutManager(linearLayoutManager);
            imageSmallRv.setAdapter(adapter);

            // Posted so it runs after the RecyclerView has laid out its rows, since child 0 does
            // not exist before then; the simulated click goes through the listener above and
            // selects the first image.
            imageSmallRv.post(new Runnable() {
                @Override
                public void run() {
                    // 自动点击第一个
                    imageSmallRv.getChildAt(0).performClick();
                }
            });
        }
    }


    /**
     * 展示订单基础信息
     */
    private void showOrderInfo() {
        // With no order set, every text view keeps what it showed before, which for the shared
        // instance may be an earlier order.
        if (order != null) {
            String orderNoStr = context.getString(R.string.appointment_order_no_null);
            if (!TextUtils.isEmpty(order.getAppointmentOrderNO())) {
                orderNoStr = context.getString(R.string.appointment_order_no) + "：" + order.getAppointmentOrderNO();
            }
            titleTv.setText(orderNoStr);

            // 取货时间
            String takeTimeStr = "取货：";
            if (order.getTakeType() == 1) {
                // 配送
                takeTimeStr = "配送：";
            }

            // The reservation time is formatted as MM-dd HH:mm and placed after the pickup or
            // delivery prefix chosen above.
            String orderGetTime = takeTimeStr + TimeUtils.format(order.getReservationTime(), "MM-dd HH:mm");
            bakeOrderGetTimeTv.setText(orderGetTime);

            // 商品信息
            productNameTv.setText(productItem.getName() + " x" + productItem.getQty());

            //产品备注
            productRemarkTv.setText(productItem.getRemarksAndAttributes());

            // 取货人号码
            String pickerTel = context.getString(R.string.order_get_tel_str);
            // The picker's number is preferred; an empty one falls back to the reservation number.
            String phoneNo = TextUtils.isEmpty(order.getPickerTel()) ? order.getReservationTel() : order.getPickerTel();

            pickerTel += phoneNo;
            customerTelTv.setText(pickerTel);

            // 取货地址
            String pickupAddress = "到店自取：" + (TextUtils.isEmpty(order.getPickupStoreName()) ? order.getStoreName() : order.getPickupStoreName());
            // Delivery replaces the pickup-store text entirely; otherwise the pickup store name is
            // used, falling back to the store name when it is empty.
            if (order.getTakeType() == 1) {
                // 配送
                pickupAddress = "配送地址：" + order.getTakeMsg();
            }
            pickupAddressTv.setText(pickupAddress);

            // 备注原因
            String remakeMsg = context.getString(R.string.order_remake_str) + order.getRemarks();
            bakeRemarkTv.setText(remakeMsg);

            // 接单门店
            String bakeOrderStore = context.getString(R.string.order_store_str) + order.getStoreName();
            bakeOrderStoreTv.setText(bakeOrderStore);

            // 下单时间
            String orderDateTime = "下单时间：" + order.getDatetime();
            orderDateTimeTv.setText(orderDateTime);

            // 订单金额
            String amountStr = context.getString(R.string.order_amount_str) + order.getRealAmount();
            amountTv.setText(amountStr);
        }
    }


    private KitchenOrder order;

    public void setOrder(KitchenOrder order) {
        this.order = order;
    }

    public void setProductItem(SdkKitchenProductItem productItem) {
        this.productItem = productItem;
    }
}
