/*
 * Binds a third-party account to an existing account. The user enters account and password and may
 * pick a country code; bind sends those together with the platform and uid that BindActivity
 * forwarded in the intent extras. All five values are AES-encrypted, and the reply goes through
 * LoginActivity.signingIn, so success signs the user in and opens the main screen. The avatar is
 * hidden while the soft keyboard is up.
 */
package com.lormeren.xingka.ui.login.otherLogin;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.dialog.entity.DialogMenuItem;
import com.flyco.dialog.widget.NormalListDialog;
import com.lormeren.xingka.R;
import com.lormeren.xingka.api.ApiModule;
import com.lormeren.xingka.ui.BaseActivity;
import com.lormeren.xingka.ui.login.LoginActivity;
import com.lormeren.xingka.ui.login.chooseCountry.CountryModel;
import com.lormeren.xingka.utils.Security;
import com.lormeren.xingka.widget.ProgressHUD;
import com.lormeren.xingka.widget.SoftKeyboardHandledLinearLayout;
import com.lormeren.xingka.widget.SwitchButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import butterknife.ButterKnife;

/**
 * 绑定已有账号: signs in with a 星卡号 (or a mobile, with its country code) and its password, and binds the
 * third-party account to it.
 */
public class AccountBindActivity extends BaseActivity {
    SoftKeyboardHandledLinearLayout mainLayout;
    EditText mAccountEditText;
    EditText mPasswordEditText;
    RelativeLayout avatarLayout;
    SwitchButton mShow;
    LinearLayout mChange;
    TextView mNum;
    TextView mTextChange;
    TextView loginText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_bind);
        ButterKnife.bind(this);
        ((TextView) findViewById(R.id.tv_title)).setText("绑定星卡号");
        // Default country code; onChange replaces it with the code the user picks.
        mNum.setText("+86");
        // The input type is rebuilt whole each time, as class text plus either the visible or the
        // hidden password variation.
        mShow.setOnCheckedChangeListener((button, checked) -> mPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT
                | (checked ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD)));
        mainLayout.setOnSoftKeyboardVisibilityChangeListener(new SoftKeyboardHandledLinearLayout.SoftKeyboardVisibilityChangeListener() {
            @Override
            public void onSoftKeyboardShow() {
                // Hiding the avatar while the keyboard is up leaves room for the fields.
                avatarLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSoftKeyboardHide() {
                avatarLayout.setVisibility(View.VISIBLE);
            }
        });
        loginText.setOnClickListener(v -> bind());
    }

    /** 选择国家或地区: its telephone code goes before a mobile number. */
    void onChange() {
        List<CountryModel> countries = new ArrayList<>();
        for (String country : getResources().getStringArray(R.array.countries)) {
            // Each entry of the countries array must hold at least three comma-separated fields,
            // or indexing fields[2] throws.
            String[] fields = country.split(",");
            countries.add(new CountryModel(fields[0], fields[1], fields[2]));
        }
        // The dialog items are built from the sorted list in the same order, so a tapped position
        // indexes countries directly.
        Collections.sort(countries, (a, b) -> a.countrySortKey.compareTo(b.countrySortKey));
        ArrayList<DialogMenuItem> items = new ArrayList<>();
        for (CountryModel country : countries) {
            items.add(new DialogMenuItem(country.countryName + " " + country.countryNumber, 0));
        }
        NormalListDialog dialog = new NormalListDialog(mContext, items);
        dialog.setOnOperItemClickL((parent, view, position, id) -> {
            // simpleCountryNumber, not the countryNumber shown in the menu, becomes the code sent
            // with the account.
            mNum.setText(countries.get(position).simpleCountryNumber);
            dialog.dismiss();
        });
        dialog.show();
    }

    private void bind() {
        String account = mAccountEditText.getText().toString().trim();
        String password = mPasswordEditText.getText().toString();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            ProgressHUD.showInfoMessage(mContext, getString(R.string.login_input_empty));
            return;
        }
        ProgressHUD.showLoadingMessage(mContext, getString(R.string.login_loading), false);
        // Platform and uid come from the extras that BindActivity copied into this screen's intent
        // with putExtras.
        ApiModule.apiService_1().bindAccount(Security.aesEncrypt(account), Security.aesEncrypt(password),
                Security.aesEncrypt(mNum.getText().toString()), Security.aesEncrypt(getIntent().getStringExtra(BindActivity.KEY_PLATFORM)),
                Security.aesEncrypt(getIntent().getStringExtra(BindActivity.KEY_UID)))
                .enqueue(LoginActivity.signingIn(mContext));
    }

    void onBack() {
        finish();
    }
}
