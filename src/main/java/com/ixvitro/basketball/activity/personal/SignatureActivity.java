/*
 * Edits the user's signature. The current text arrives as the "sign" intent extra, and a counter
 * shows how many of the 30 characters remain as the user types. Saving passes the lower-cased text
 * to a SignatureModel that is registered on the EventBus. The model reports back through notifyOK
 * or notifyFail, and it stays registered from initData until onDestroy.
 */
package com.ixvitro.basketball.activity.personal;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.model.SignatureModel;
import com.ixvitro.basketball.util.ToastUtil;

import de.greenrobot.event.EventBus;

public class SignatureActivity extends BaseActivity implements View.OnClickListener {
        private Button back;
        private TextView title;
        private Button right;
        private EditText signatureET;
        private SignatureModel model;
        private TextView num;
        /**
         * Budget for the counter label, which always shows max minus the current text length.
         */
        private int max = 30;
        private int textLength = 0;
        private String sign = "";

        @Override
        protected void doOnCreate(Bundle savedInstanceState) {
                setContentView(R.layout.activity_signature);
                // Null when the extra is absent; initData treats null and empty the same way.
                sign = getIntent().getStringExtra("sign");
        }

        @Override
        protected void initView() {
                title = (TextView) findViewById(R.id.common_titlebar_titleName);
                back = (Button) findViewById(R.id.common_titlebar_leftBtn);
                right = (Button) findViewById(R.id.common_titlebar_right_iv_btn);
                num = (TextView) findViewById(R.id.text_num);
                signatureET = (EditText) findViewById(R.id.signature_introduce_et);
        }

        @Override
        protected void initData() {
                back.setVisibility(View.VISIBLE);
                setBackBtnArea(back);
                title.setText(R.string.person_signature);
                back.setOnClickListener(this);
                right.setText(R.string.save);
                right.setVisibility(View.VISIBLE);
                right.setTextSize(18);
                right.setOnClickListener(this);

                signatureET.setText(sign);
                NameETTextWatcher etTextWatcher = new NameETTextWatcher();
                // Added after setText, so loading the initial text does not pass through the
                // watcher.
                signatureET.addTextChangedListener(etTextWatcher);

                model = new SignatureModel(this);
                EventBus.getDefault().register(model);

                // Initial counter: with sign "abc", 30 - 3 gives "27字"; null or empty shows the
                // full 30.
                if (sign == null || sign.equals("")) {
                        num.setText(max + "字");
                } else {
                        num.setText(max - sign.length() + "字");
                }
        }

        @Override
        public void onClick(View v) {
                switch (v.getId()) {
                case R.id.common_titlebar_leftBtn:
                        finish();
                        break;
                case R.id.common_titlebar_right_iv_btn:
                        // The text is lower-cased before sending, so "Hello" is saved as "hello".
                        // notifyOK lower-cases the field again so the cached value matches what
                        // was sent.
                        model.modifySign(signatureET.getText().toString().toLowerCase());
                        break;
                }
        }

        /**
         * Called on success. It caches the lower-cased field text in the global user info and then closes the
         * screen.
         */
        public void notifyOK() {
                GlobalData.myUserInfoDTO.setSign(signatureET.getText().toString().toLowerCase());
                finish();
        }

        /**
         * Keeps the screen open with the text intact so the user can save again.
         */
        public void notifyFail(String msg) {
                ToastUtil.showShortToast(context, msg);
        }

        @Override
        protected void onDestroy() {
                super.onDestroy();
                EventBus.getDefault().unregister(model);
        }

        private class NameETTextWatcher implements TextWatcher {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                        textLength = textLength + count;
                }

                @Override
                public void afterTextChanged(Editable s) {
                        // Recomputed from the whole text after each edit, so pastes and deletions
                        // count the same as typing: 12 characters leave "18字".
                        num.setText(max - s.toString().length() + "字");
                }
        }
}
