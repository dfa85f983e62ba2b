/*
 * Looks up each view of BindingPhoneActivity's layout by id, stores it in the activity's field and
 * wires its listeners. Click listeners forward to OnClickBack, OnClickChoosePhoneArea,
 * OnClickGetCode and OnClickSure. Text watchers forward onTextChanged to onTextChangedPhone and
 * onTextChangedPassword. Each view that carries a listener, along with its watcher, is kept in a
 * field so unbind can detach it later. unbind clears the activity's fields and listeners and may
 * run only once.
 */
package com.ixvitro.basketball.activity.before;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanqiuke.basketballer.R;

public class BindingPhoneActivity_ViewBinding<T extends BindingPhoneActivity> implements Unbinder {
    /**
     * Held until unbind; null marks bindings already cleared.
     */
    protected T target;

    /**
     * Views carrying listeners are kept under these names so unbind can detach each listener.
     */
    private View view2131755398;

    private View view2131755401;
    /**
     * Kept because removeTextChangedListener needs the same watcher instance that was added.
     */
    private TextWatcher view2131755401TextWatcher;

    private View view2131755402;

    private View view2131755405;
    private TextWatcher view2131755405TextWatcher;

    private View view2131755406;

    private View view2131755407;

    @UiThread
    public BindingPhoneActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Fails with the quoted description if the id is absent or the view has another type.
        target.tvTitleB = Utils.findRequiredViewAsType(source, R.id.tv_title_b, "field 'tvTitleB'", TextView.class);
        // One lookup serves both the field and the listener; castView then checks the type.
        view = Utils.findRequiredView(source, R.id.iv_back_b, "field 'ivBackB' and method 'OnClickBack'");
        target.ivBackB = Utils.castView(view, R.id.iv_back_b, "field 'ivBackB'", ImageView.class);
        view2131755398 = view;
        // ButterKnife's debouncing listener suppresses rapid repeat clicks, so a quick double tap
        // calls the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickBack();
            }
        });
        target.rlTitleLayoutB = Utils.findRequiredViewAsType(source, R.id.rl_title_layout_b, "field 'rlTitleLayoutB'", RelativeLayout.class);
        target.iBindPhoneHead = Utils.findRequiredViewAsType(source, R.id.i_bind_phone_head, "field 'iBindPhoneHead'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.et_phone, "field 'etPhone' and method 'onTextChangedPhone'");
        target.etPhone = Utils.castView(view, R.id.et_phone, "field 'etPhone'", EditText.class);
        view2131755401 = view;
        // Only onTextChanged forwards to the activity; the other two callbacks are required by
        // TextWatcher and do nothing.
        view2131755401TextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onTextChangedPhone(p0);
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

            }

            @Override
            public void afterTextChanged(Editable p0) {

            }
        };
        ((TextView) view).addTextChangedListener(view2131755401TextWatcher);
        target.tvPhoneArea = Utils.findRequiredViewAsType(source, R.id.tv_phone_area, "field 'tvPhoneArea'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_phone_ll, "field 'llPhoneLl' and method 'OnClickChoosePhoneArea'");
        target.llPhoneLl = Utils.castView(view, R.id.ll_phone_ll, "field 'llPhoneLl'", LinearLayout.class);
        view2131755402 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickChoosePhoneArea();
            }
        });
        target.rlPhoneArea = Utils.findRequiredViewAsType(source, R.id.rl_phone_area, "field 'rlPhoneArea'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.et_code, "field 'etCode' and method 'onTextChangedPassword'");
        target.etCode = Utils.castView(view, R.id.et_code, "field 'etCode'", EditText.class);
        view2131755405 = view;
        // Same pattern as the phone watcher, forwarding to onTextChangedPassword for the code
        // field.
        view2131755405TextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onTextChangedPassword(p0);
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

            }

            @Override
            public void afterTextChanged(Editable p0) {

            }
        };
        ((TextView) view).addTextChangedListener(view2131755405TextWatcher);
        view = Utils.findRequiredView(source, R.id.tv_getcode, "field 'tvGetcode' and method 'OnClickGetCode'");
        target.tvGetcode = Utils.castView(view, R.id.tv_getcode, "field 'tvGetcode'", TextView.class);
        view2131755406 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickGetCode();
            }
        });
        target.rlPasswordArea = Utils.findRequiredViewAsType(source, R.id.rl_password_area, "field 'rlPasswordArea'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_sure, "field 'ivSure' and method 'OnClickSure'");
        target.ivSure = Utils.castView(view, R.id.iv_sure, "field 'ivSure'", ImageView.class);
        view2131755407 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickSure();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulls every bound field so the activity stops referencing its views.
        target.tvTitleB = null;
        target.ivBackB = null;
        target.rlTitleLayoutB = null;
        target.iBindPhoneHead = null;
        target.etPhone = null;
        target.tvPhoneArea = null;
        target.llPhoneLl = null;
        target.rlPhoneArea = null;
        target.etCode = null;
        target.tvGetcode = null;
        target.rlPasswordArea = null;
        target.ivSure = null;

        // Listeners are removed because their anonymous classes capture the target and would keep
        // it reachable through the views.
        view2131755398.setOnClickListener(null);
        view2131755398 = null;
        ((TextView) view2131755401).removeTextChangedListener(view2131755401TextWatcher);
        view2131755401TextWatcher = null;
        view2131755401 = null;
        view2131755402.setOnClickListener(null);
        view2131755402 = null;
        ((TextView) view2131755405).removeTextChangedListener(view2131755405TextWatcher);
        view2131755405TextWatcher = null;
        view2131755405 = null;
        view2131755406.setOnClickListener(null);
        view2131755406 = null;
        view2131755407.setOnClickListener(null);
        view2131755407 = null;

        // Marks this binding as cleared for the check at the top.
        this.target = null;
    }
}
