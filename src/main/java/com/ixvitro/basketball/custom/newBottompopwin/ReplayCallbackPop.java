/*
 * Opens a full-screen reply dialog as soon as it is constructed. Either the send label or the
 * keyboard's send action passes the typed text to Callback.toSend and closes the dialog. The send
 * label's selected state is the only gate, and it tracks whether the field is non-empty; empty
 * input shows a toast instead. The context must be a BaseActivity, because the keyboard is shown
 * through it 100 ms after opening and hidden 100 ms after dismissal.
 */
package com.ixvitro.basketball.custom.newBottompopwin;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.util.ToastUtil;

public class ReplayCallbackPop {

    private Context context;
    private EditText editReplay;
    private TextView tvNumber, tvSend;
    private AlertDialog dialog;

    public ReplayCallbackPop(final Context context, final Callback callback) {
        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.pop_replay, null);
        editReplay = (EditText) view.findViewById(R.id.edit_replay);
        tvNumber = (TextView) view.findViewById(R.id.tv_number);
        tvSend = (TextView) view.findViewById(R.id.tv_send);

        // Tapping the empty area around the input closes the dialog. The dialog field is assigned
        // further down, but this listener only runs once the dialog is shown.
        view.findViewById(R.id.view_empty).setOnClickListener(v -> dialog.dismiss());
        // Single-line text input with a send action keeps Enter as an editor action. The max-lines
        // and no-horizontal-scroll settings that follow let long text still wrap across lines.
        editReplay.setSingleLine();
        editReplay.setInputType(InputType.TYPE_CLASS_TEXT);
        editReplay.setImeOptions(EditorInfo.IME_ACTION_SEND);
        editReplay.setHorizontallyScrolling(false);
        editReplay.setMaxLines(Integer.MAX_VALUE);

        editReplay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter only reports the length, so 12 characters show 12/200. The selected
                // flag set below decides whether sending is allowed.
                tvNumber.setText(s.length() + "/200");
                if (s.length() > 0) {
                    tvSend.setSelected(true);
                } else {
                    tvSend.setSelected(false);
                }
            }
        });

        editReplay.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (tvSend.isSelected()) {
                        callback.toSend(editReplay.getText().toString());
                        dialog.dismiss();
                    } else {
                        ToastUtil.showShortToast(context, "内容不能为空");
                    }
                }
                // Returning false leaves the event unconsumed in every case, including a
                // successful send.
                return false;
            }
        });

        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (tvSend.isSelected()) {
                    callback.toSend(editReplay.getText().toString());
                    dialog.dismiss();
                } else {
                    ToastUtil.showShortToast(context, "内容不能为空");
                }


            }
        });

        dialog = new AlertDialog.Builder(context).
                setView(view).setCancelable(true)
                .show();
        dialog.getWindow().setWindowAnimations(R.style.ReplayAnim);
        // A transparent background with a match-parent layout makes the dialog cover the whole
        // screen, so taps outside the input land on view_empty.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        dialog.setOnDismissListener(dialog -> new Handler().postDelayed(() -> ((BaseActivity) context).hideKeyboard(), 100));
        new Handler().postDelayed(() -> ((BaseActivity) context).showKeyboard(editReplay), 100);


    }

    public interface Callback {
        void toSend(String content);
    }
}
