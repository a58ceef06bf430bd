/*
 * Second step of sign-up: it collects a nickname, sex, birth date, location and face photo into
 * one UserDo and submits it through RegisterInfoTask. initHead builds that UserDo and fills it
 * from the launching intent. A third-party login supplies a face URL, a name, a sex and the QQ or
 * WeChat token, while phone sign-up supplies the phone, password and code plus country code 86.
 * The sex, date and city handlers write into the same object, and the register button checks it
 * before post and register send it. A picked photo is uploaded through AliImageUploadTask, and
 * setFaceUrl stores a face URL on the same object.
 */
package com.selrono.quwan.ui.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.selrono.quwan.R;
import com.selrono.quwan.base.BaseAppCompatActivity;
import com.selrono.quwan.dao.UserDao;
import com.selrono.quwan.dao.domain.user.UserDo;
import com.selrono.quwan.dao.domain.user.bootstrap.SimpleEncDo;
import com.selrono.quwan.task.AliImageUploadTask;
import com.selrono.quwan.task.RegisterInfoTask;
import com.selrono.quwan.util.DateUtil;
import com.selrono.quwan.util.ImageUtil;
import com.selrono.quwan.util.PhotoUtils;
import com.selrono.quwan.util.glide.GlideImageUtil;
import com.selrono.quwan.view.dialog.CityDialog;
import com.selrono.quwan.view.image.CircularImage;
import com.selrono.quwan.view.widget.CityPicker;
import com.selrono.quwan.view.widget.date.DateAlertDialog;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class RegisterInfoActivity extends BaseAppCompatActivity {
    @Bind(R.id.register_info_nick)
    EditText register_info_nick;

    @Bind(R.id.register_info_age)
    TextView register_info_age;

    @Bind(R.id.register_info_location)
    TextView register_info_location;

    @Bind(R.id.title_name)
    TextView title_name;

    @Bind(R.id.radio_sex_group)
    RadioGroup radio_sex_group;

    @Bind(R.id.radiobutton_boys)
    RadioButton radiobutton_boys;

    @Bind(R.id.radiobutton_girls)
    RadioButton radiobutton_girls;

    @Bind(R.id.register_face_icon)
    CircularImage face;
    //头像路径
    private String picPath;
    /**
     * 注册信息提交
     **/
    RegisterInfoTask registerInfoTask;
    /**
     * The pending registration, created in initHead; every handler below writes into it, so
     * initHead must have run first. A sex, birth or province code of 0 counts as not yet chosen.
     */
    private UserDo register;
    private UserDao userDao;
    private List<SimpleEncDo> sim_sex;
    private List<SimpleEncDo> sim_purposes;
    private List<SimpleEncDo> sim_state;

    // 默认没有第三方登录
    private boolean isThridRegister = false;

    // qq登录成功返回的Token
    private String qqToken = "";
    // 微信登录成功返回的Token
    private String weChatToken = "";

    // 版本
    private String versionCode;

    /**
     * City text from the city dialog, passed to RegisterInfoTask on its own; it stays null until a
     * city is confirmed.
     */
    private String address;

    private DateAlertDialog dateDialog;

    @Bind(R.id.back)
    ImageView back;


    public RegisterInfoActivity() {
        super(R.layout.activity_register_info, true);
    }

    @OnClick({R.id.register_btn, R.id.register_info_age, R.id.register_info_location, R.id.register_face_icon})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.register_btn:
                // The checks run in order and only the first failure is shown. A nick of only
                // spaces fails too, because it is trimmed before comparing, e.g. "  " gives "".
                if (register_info_nick.getText().toString().length() < 1 || register_info_nick.getText().toString().trim().equals("")) {
                    showToast("名字太短哟~");
                } else if (register.getSex() == 0) {
                    showToast("性别还没有填写哟~");
                } else if (register.getBirth() == 0) {
                    showToast("年龄还没有填写哟~");
                } else if (register.getProCode() == 0) {
                    showToast("地址还没有填写哟~");
                } else {
                    // The trimmed text replaces any nickname copied from a third-party login, so
                    // edits made in the field win.
                    register.setNick(register_info_nick.getText().toString().trim());
                    post();
                }
                break;
            case R.id.register_info_age:
                showBirthDialog();
                break;
            case R.id.register_info_location:
                new CityDialog(mBaseContext).builder().setTitle("选择城市").setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The confirm button's tag carries the CityPicker, which holds the chosen
                        // text and the province, city and county codes.
                        CityPicker cityPicker = (CityPicker) v.getTag();
                        register_info_location.setText(cityPicker.getCity_string());
                        address = cityPicker.getCity_string();

                        // A non-zero province code is what lets the address check in the register
                        // case pass.
                        register.setProCode(cityPicker.getProvince_code());
                        register.setCityCode(cityPicker.getCity_code());
                        register.setAreaCode(cityPicker.getCouny_code());
                    }
                }).show();
                break;
            case R.id.register_face_icon:
                // The photos the user picks arrive in mOnHanlderResultCallback.
                showPhotoChoseDialog("选择相册", 1, 0, 0, true, 2, mOnHanlderResultCallback);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initLogic() {
    }

    @Override
    protected void initContent() {

    }

    @Override
    protected void initHead() {
        back.setVisibility(View.GONE);
        register = new UserDo();
        userDao = new UserDao(this);
        sim_sex = new ArrayList<>();
        SimpleEncDo enc_boy = new SimpleEncDo();
        enc_boy.setKey(1);
        enc_boy.setValue("男");
        SimpleEncDo enc_girl = new SimpleEncDo();
        enc_girl.setKey(2);
        enc_girl.setValue("女");
        sim_sex.add(enc_boy);
        sim_sex.add(enc_girl);

        sim_purposes = new ArrayList<>();
        sim_state = new ArrayList<>();

        // getStringExtra returns null for an absent extra, so a missing token replaces the
        // empty-string default with null; both tokens go to RegisterInfoTask as they are.
        qqToken = getIntent().getStringExtra("qqToken");
        weChatToken = getIntent().getStringExtra("weChatToken");

        isThridRegister = getIntent().getBooleanExtra("isThridRegister", false);
        // 第三方注册
        if (isThridRegister) {
            register.setFace(getIntent().getStringExtra("thridFaceUrl"));
            register.setNick(getIntent().getStringExtra("thridName"));
            // The sex is stored on register directly, so the register check sees it whether or not
            // the radio group's listener is attached yet.
            register.setSex(getIntent().getIntExtra("thridSex", 0));

            GlideImageUtil.setBigPhotoFast(this, null, register.getFace(), face, ImageUtil.PhotoType.SMALL);

            // 0 stays unchosen, 1 checks the boy button and any other value checks the girl
            // button.
            if (register.getSex() == 0) {

            } else if (register.getSex() == 1) {
                radiobutton_boys.setChecked(true);
            } else {
                radiobutton_girls.setChecked(true);
            }
            register_info_nick.setText(register.getNick());

        }
        // 手机号注册
        else {
            register.setPhone(getIntent().getStringExtra("UserPhoneNumber"));
            register.setPassword(getIntent().getStringExtra("UserPhonePassWord"));
            register.setCheckedCode(getIntent().getStringExtra("UserPhoneCode"));
            // Only phone sign-up sets a country code; for third-party sign-up it stays null and
            // register() skips setCcode.
            ccode = "86";
        }
    }

    @Override
    protected void initLocation() {

    }

    /**
     * Shows the loading dialog and then starts the request; the dialog is not dismissed here.
     */
    private void post() {
        showLoadingDialog("正在注册");

        register();


    }

    /**
     * Stores a face URL on the pending UserDo that register() hands to RegisterInfoTask, so it is
     * sent only if it is set before the register button is pressed.
     */
    public void setFaceUrl(String faceUrl) {
        register.setFace(faceUrl);
    }

    private String ccode = null;

    public void register() {
        // The device id from TelephonyManager is sent with the registration as imei.
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        String imei = telephonyManager.getDeviceId();
        // A new task is built on every submit from the current register object, the tokens, the
        // version code and the address.
        registerInfoTask = new RegisterInfoTask(this, isThridRegister, register, qqToken, weChatToken, getVersionCode(), address, imei);
        if (null != ccode) {
            registerInfoTask.setCcode(ccode);
        }
        registerInfoTask.request(0);
    }


    /**
     * 选择相册GalleryFinal回调
     */
    protected String mCameraImagePath;
    /**
     * For phone sign-up, the first picked photo is shown in the face view and uploaded. For
     * third-party sign-up the result is ignored and the face from the login stays.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (resultList != null && !isThridRegister) {
                // Only the first entry is read, so a non-null list is expected to hold at least
                // one photo.
                Bitmap bitmap = PhotoUtils.getBitmapFromFile(resultList.get(0).getPhotoPath());
                face.setImageBitmap(bitmap);
                //上穿图片到阿里云
                picPath = resultList.get(0).getPhotoPath();
                // The upload name is the part after the last slash, e.g. "/sdcard/DCIM/a.jpg"
                // gives "a.jpg"; a path with no slash is used whole, because lastIndexOf returns
                // -1.
                String picName = picPath.substring(picPath.lastIndexOf("/") + 1);
                new AliImageUploadTask(RegisterInfoActivity.this).request(picName, ImageUtil.getImageStr(picPath));
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            showToast(errorMsg);
        }
    };


    /**
     * Static, so all instances share it: onCreate sets it false and onDestroy sets it true, and
     * the latest of those calls across instances decides its value.
     */
    public static boolean isFinish = true;

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFinish = false;

        // initView dereferences title_name and radio_sex_group, so the views must already be bound
        // when super.onCreate returns.
        initView();
    }

    private void initView() {
        title_name.setText("注册2/2");

        radio_sex_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than the boy button records 2, matching the keys 1 and 2 built into
                // sim_sex.
                if (checkedId == R.id.radiobutton_boys) {
                    register.setSex(1);
                } else {
                    register.setSex(2);
                }
            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isFinish = true;
    }

    public String getVersionCode() {
        //获取APP版本信息
        String versionCode = "";
        try {
            PackageInfo pi = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
            // The integer version becomes text, e.g. 12 gives "12"; if the package lookup fails,
            // the method returns "".
            versionCode = pi.versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    private void showBirthDialog() {
        // The dialog opens on temp_Birth, which starts at DateUtil.age2Birth for age 20 and then
        // keeps the last date scrolled to; it falls back to the age-20 date when temp_Birth is 0.
        dateDialog = new DateAlertDialog(this, temp_Birth == 0 ? DateUtil.age2Birth((byte) 20) : temp_Birth).builder();
        dateDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only confirm copies temp_Birth into register, so confirming without moving the
                // date records the opening date.
                register.setBirth(temp_Birth);
                register_info_age.setText(DateUtil.getyyyyMMdd(temp_Birth));
            }
        }).show();
        // Every date change overwrites temp_Birth even if the dialog is then cancelled, so the
        // next opening starts from that date.
        dateDialog.setOnDateTimeChangedListener(new DateAlertDialog.OnDateTimeChangedListener() {
            @Override
            public void onDateTimeChanged(long date) {
                temp_Birth = date;
            }
        });
    }

    /**
     * Initialised when the activity is constructed, before any dialog can open.
     */
    private long temp_Birth = DateUtil.age2Birth((byte) 20);
}
