/*
 * Launch screen: it fades in the welcome image and, two seconds later, checks the runtime
 * permissions. Once all are granted it starts the activity that answers the process action; if any
 * is refused it offers a retry-or-exit dialog. Meanwhile it prefetches the area domain
 * configuration for the stored login account, and when no account is stored it signs in once with
 * credentials kept in LoginAccountTable. Four run-type rows scale and show their icon while
 * focused. Clicking KDS, ADS or TV records the run type in KitchenSettings and starts the matching
 * screen, while the menu row forces a login first when no account is stored.
 */
package com.torvovan.view.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.kitchen.db.AreaDomainUrlStore;
import app.resource.db.LoginAccountTable;
import app.net.http.ApiCallback;
import app.net.http.AreaDomainUrls;
import app.net.http.HttpClient;
import app.support.ToastUtil;
import app.kitchen.util.JsonUtil;
import app.kitchen.util.ListUtil;

import butterknife.Bind;
import butterknife.OnClick;

import com.torvovan.manager.AppState;
import com.torvovan.manager.KitchenSettings;
import com.torvovan.manager.ManagerApp;
import com.torvovan.mo.AreaDomainConfig;
import com.torvovan.mo.AreaDomainUrl;
import com.torvovan.mo.JsonData;
import com.torvovan.mo.LoginAccount;
import com.torvovan.mo.ValririoToken;
import com.torvovan.process.R;
import com.torvovan.view.dialog.DialogAccountLoginNew;
import com.torvovan.view.dialog.DialogCustomer;
import com.torvovan.view.dialog.DialogTangduVersion;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用入口，用于展示欢迎套图
 */
public class WelcomeActivity extends BaseActivity {
    /**
     * All of these must be granted before launchProcessApp runs. The same array is passed to the
     * request, so adding a permission here also adds it to the system prompt and to the result
     * check.
     */
    String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission
            .READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.CAMERA};

    /**
     * With everything granted, the process activity starts at once. Otherwise the system prompt is
     * shown and the answer arrives in onRequestPermissionsResult under the same request code.
     */
    private void checkAndRequestPermissions() {
        if (hasPermissions(permissions)) {
            launchProcessApp();
        } else {
            ActivityCompat.requestPermissions(activity, permissions, 10000);
        }
    }

    /**
     * Stops at the first permission not granted; an empty array returns true.
     */
    private boolean hasPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Prefetch whose result is only stored. With no stored account no request is made, and an
     * empty or null parsed list leaves the saved configs unchanged.
     */
    private void loadAreaDomains() {
        final String account = KitchenSettings.getLoginAccount();
        if (TextUtils.isEmpty(account)) {
            return;
        }
        HttpClient.post(AreaDomainUrls.getDispatchConfigUrl(account.trim()), null, new ApiCallback(activity) {
            @Override
            public void onSuccess(JsonData jsonData) {
                // The anonymous TypeToken subclass keeps the generic List<AreaDomainConfig> type
                // so the parser can build the element objects.
                Type type = new com.google.gson.reflect.TypeToken<List<AreaDomainConfig>>() {
                }.getType();
                ArrayList<AreaDomainConfig> pList = (ArrayList<AreaDomainConfig>) JsonUtil.getInstance().fromJson
                        (jsonData.getJsonDataStr(), type);
                if (ListUtil.isNotEmpty(pList)) {
                    AreaDomainUrls.saveDomainConfigs(account, pList);
                }
            }
        });
    }


    /**
     * Without a stored account, the login dialog is shown and cannot be cancelled with back. Once
     * it is closed, the dismiss listener checks the account again: still empty exits the app,
     * otherwise the menu run type is stored and the menu screen starts. With an account already
     * stored, the menu screen starts directly.
     */
    private void enterMenuMode() {
        if (TextUtils.isEmpty(KitchenSettings.getLoginAccount())) {
            ToastUtil.showToast(activity, "电子菜牌模式，请先登录");
            DialogAccountLoginNew accountLoginNew = DialogAccountLoginNew.newInstance(activity);
            accountLoginNew.show();
            accountLoginNew.setCancelable(false);
            accountLoginNew.getCancelBtn().setText("退出");
            accountLoginNew.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (TextUtils.isEmpty(KitchenSettings.getLoginAccount())) {
                        ManagerApp.saveAndExit();
                    } else {
                        KitchenSettings.setRunType("电子菜牌");
                        startActivity(new Intent(activity, DisheMenuActivity.class));
                        ToastUtil.showToast(activity, getString(R.string.elect_menu_mode));
                    }
                }
            });
        } else {
            startActivity(new Intent(activity, DisheMenuActivity.class));
        }

    }

    /**
     * Starts whatever activity declares the process action in its intent filter; startActivity
     * throws ActivityNotFoundException if none does.
     */
    private void launchProcessApp() {
        Intent intent = new Intent();
        intent.setAction("com.torvovan.process.action");
        startActivity(intent);
    }

    /**
     * Silent sign-in chain: fetch the dispatch config for the account and save it. It then takes
     * the valririo-api domain from the store and posts the credentials to its user/signin/ path.
     * Nothing happens with an empty account or password.
     */
    private void loginWithAccount(String account, String password) {
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            return;
        }
        //已经获取到请求站点信息，不需要在次获取
        if (ListUtil.isNotEmpty(AreaDomainUrlStore.getInstance().getDomainConfigs(account))) {
            return;
        }
        // Set before the requests start, whatever their outcome.
        KitchenSettings.setShowLoginTip(true);
        HttpClient.post(AreaDomainUrls.getDispatchConfigUrl(account), null, new ApiCallback(activity) {
            @Override
            public void onSuccess(JsonData jsonData) throws JSONException {
                Type type = new com.google.gson.reflect.TypeToken<List<AreaDomainConfig>>() {
                }.getType();
                ArrayList<AreaDomainConfig> pList = (ArrayList<AreaDomainConfig>) JsonUtil.getInstance().fromJson
                        (jsonData.getJsonDataStr(), type);
                if (ListUtil.isNotEmpty(pList)) {
                    AreaDomainUrls.saveDomainConfigs(account, pList);
                    JSONObject requestJson = new JSONObject();
                    requestJson.put("account", account);
                    requestJson.put("password", password);
                    AreaDomainUrl urlInstance = AreaDomainUrlStore.getInstance().getDomainUrl(account, "valririo-api");
                    // The full URL is the domain's base URL with user/signin/ appended, stored
                    // back on the domain entry before posting.
                    urlInstance.setCompleteUrl(urlInstance.getUrl() + "user/signin/");
                    HttpClient.post(urlInstance.getCompleteUrl(), requestJson, new ApiCallback(activity) {
                        @Override
                        public void onSuccess(JsonData jsonData) throws JSONException {
                            // The login account is saved only after a token is parsed. A failed
                            // sign-in therefore leaves the account empty, and the menu mode will
                            // still ask for a login.
                            ValririoToken valririoToken = JsonUtil.getInstance().fromJson(jsonData.getJsonTokenStr(),
                                    ValririoToken.class);
                            if (valririoToken != null) {
                                valririoToken.setAccount(account);
                                valririoToken.setPassword(password);
                                AreaDomainUrls.saveToken(valririoToken);
                                //账户信息保存到上次登录存储
                                KitchenSettings.setLoginAccount(account);
                            }
                        }
                    });
                }
            }
        });

    }

    /**
     * Only request code 10000 is handled. When the request is cancelled the platform passes empty
     * result arrays, and hasAllPermission is then false.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 10000: {
                // Starts true only when results exist, and any denied entry turns it false. For
                // example, results {GRANTED, DENIED} stop at the second entry with false.
                boolean hasAllPermission = grantResults.length > 0;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        hasAllPermission = false;
                        break;
                    }
                }
                if (hasAllPermission) {
                    launchProcessApp();
                } else {
                    // The dialog offers either another request, which shows the system prompt
                    // again or launches directly if the permissions were since granted, or exiting
                    // through ManagerApp.saveAndExit.
                    DialogCustomer dialog = DialogCustomer.create(activity);
                    dialog.show();
                    dialog.getCommitBtn().setText("前往开启");
                    dialog.getCancelBtn().setText("退出");
                    dialog.getInfoLongTv().setText("需要开启所需权限才能正常使用");
                    dialog.getCommitBtn().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkAndRequestPermissions();
                            dialog.dismiss();
                        }
                    });
                    dialog.getCancelBtn().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ManagerApp.saveAndExit();
                        }
                    });
                }
                break;
            }
        }
    }

    /**
     * Adds nothing of its own; BaseActivity.onResume still records the tracker and reapplies the
     * density override.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Click target for the four run-type rows. KDS and ADS both open MainNewActivity and differ
     * only in the stored run type, while TV depends on AppState.pendingCount.
     */
    @OnClick({R.id.kds_run_type_ll, R.id.ads_run_type_ll, R.id.tv_run_type_ll, R.id.menu_run_type_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.kds_run_type_ll:
                KitchenSettings.setRunType("KDS");
                kdsRunTypeIv.setVisibility(View.VISIBLE);
                startActivity(new Intent(activity, MainNewActivity.class));
                ToastUtil.showToast(activity, getString(R.string.kds_mode));
                break;
            case R.id.ads_run_type_ll:
                KitchenSettings.setRunType("ADS");
                adsRunTypeIv.setVisibility(View.VISIBLE);
                startActivity(new Intent(activity, MainNewActivity.class));
                ToastUtil.showToast(activity, getString(R.string.ads_mode));
                break;
            case R.id.tv_run_type_ll:
                // A count of 1 shows the version dialog first, and TV mode is stored and started
                // only when its commit button is clicked. A count of 2 opens MarkActivity, and any
                // other value opens TvActivity directly.
                if (AppState.pendingCount == 1) {
                    final DialogTangduVersion dialog = DialogTangduVersion.create(activity);
                    dialog.show();
                    dialog.getCancelBtn().setVisibility(View.GONE);
                    // Runs on both gaining and losing focus, making the commit button visible and
                    // replaying the zoom each time.
                    dialog.getCommitBtn().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.scale_zoom_in);
                            dialog.getCommitBtn().setVisibility(View.VISIBLE);
                            dialog.getCommitBtn().startAnimation(animation);
                        }
                    });
                    dialog.getCommitBtn().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            KitchenSettings.setRunType("TV");
                            tvRunTypeIv.setVisibility(View.VISIBLE);
                            startActivity(new Intent(activity, TvActivity.class));
                            ToastUtil.showToast(activity, getString(R.string.tv_mode));
                        }
                    });
                } else {
                    KitchenSettings.setRunType("TV");
                    tvRunTypeIv.setVisibility(View.VISIBLE);
                    if (AppState.pendingCount == 2) {
                        startActivity(new Intent(activity, MarkActivity.class));
                    } else {
                        startActivity(new Intent(activity, TvActivity.class));
                    }
                    ToastUtil.showToast(activity, getString(R.string.tv_mode));
                }
                break;
            case R.id.menu_run_type_ll:
                enterMenuMode();
                break;
        }
    }

    /**
     * Filled by the view binder in this package, so these fields must not be private; they are
     * null before setLayout and after unbind.
     */
    @Bind(R.id.welcome_iv)
    ImageView welcomeIv;
    @Bind(R.id.kds_run_type_iv)
    ImageView kdsRunTypeIv;
    @Bind(R.id.kds_run_type_ll)
    LinearLayout kdsRunTypeLl;
    @Bind(R.id.ads_run_type_iv)
    ImageView adsRunTypeIv;
    @Bind(R.id.ads_run_type_ll)
    LinearLayout adsRunTypeLl;
    @Bind(R.id.tv_run_type_iv)
    ImageView tvRunTypeIv;
    @Bind(R.id.tv_run_type_ll)
    LinearLayout tvRunTypeLl;
    @Bind(R.id.menu_run_type_iv)
    ImageView menuRunTypeIv;
    @Bind(R.id.menu_run_type_ll)
    LinearLayout menuRunTypeLl;
    @Bind(R.id.run_type_select_ll)
    LinearLayout runTypeSelectLl;

    /**
     * initDensity runs before setContentView, so a density override computed on first launch is
     * already in the resources when the layout is inflated.
     */
    @Override
    protected void setLayout() {
        initDensity();
        setContentView(R.layout.activity_welcome);
    }

    @Override
    protected void initViews() {
        // The run-type rows start hidden behind the welcome image.
        runTypeSelectLl.setVisibility(View.GONE);

        Animation alphaAnimation = AnimationUtils.loadAnimation(activity, R.anim.alpha);
        welcomeIv.startAnimation(alphaAnimation);
        // The Handler is created on the main thread, so the permission check runs there 2000 ms
        // after initViews.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkAndRequestPermissions();
            }
        }, 2000);
        loadAreaDomains();
        initEmptyHook();
        // One animation instance is shared by all four rows. The row that takes focus shows its
        // icon and scales, and the row that loses it hides its icon.
        final Animation animation = AnimationUtils.loadAnimation(activity, R.anim.scale_zoom_in);
        kdsRunTypeLl.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    kdsRunTypeIv.setVisibility(View.VISIBLE);
                    kdsRunTypeLl.startAnimation(animation);
                } else {
                    kdsRunTypeIv.setVisibility(View.GONE);
                }
            }
        });
        adsRunTypeLl.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    adsRunTypeIv.setVisibility(View.VISIBLE);
                    adsRunTypeLl.startAnimation(animation);
                } else {
                    adsRunTypeIv.setVisibility(View.GONE);
                }
            }
        });

        tvRunTypeLl.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvRunTypeIv.setVisibility(View.VISIBLE);
                    tvRunTypeLl.startAnimation(animation);
                } else {
                    tvRunTypeIv.setVisibility(View.GONE);
                }
            }
        });
        menuRunTypeLl.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    menuRunTypeIv.setVisibility(View.VISIBLE);
                    menuRunTypeLl.startAnimation(animation);
                } else {
                    menuRunTypeIv.setVisibility(View.GONE);
                }
            }
        });
        // Auto sign-in runs only when no login account is stored and LoginAccountTable holds one.
        // The table is cleared right after the asynchronous sign-in is started, not after it
        // finishes, so the stored credentials are used at most once.
        if (TextUtils.isEmpty(KitchenSettings.getLoginAccount())) {
            LoginAccount loginAccount = LoginAccountTable.getInstance().getLoginAccount();
            if (loginAccount != null) {
                loginWithAccount(loginAccount.getAccount(), loginAccount.getPassword());
                LoginAccountTable.getInstance().clear();
            }
        }
    }

    private void initEmptyHook() {
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void releaseResources() {
    }
}
