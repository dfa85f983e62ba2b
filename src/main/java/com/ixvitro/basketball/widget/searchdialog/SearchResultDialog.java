/*
 * Shows a search box at the top of the screen with a result list below it. Each text change is
 * passed to the attached SearchResultAdapter. Non-empty text runs a search and shows the result
 * area; empty text clears the results and hides both the result area and the delete icon.
 * setAdapter must be called before the user types, because the text watcher uses the adapter
 * directly. Tapping cancel, selecting a list item or touching outside closes the dialog, and
 * touching the list hides the keyboard.
 */
package com.ixvitro.basketball.widget.searchdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.lanqiuke.basketballer.R;

public class SearchResultDialog extends Dialog {
    private EditText searchEt;
    private ViewGroup resultLayout;
    private ListView resultLv;
    private SearchResultAdapter adapter;
    private View resultHeaderV;
    private InputMethodManager inputMethod;
    private ImageView deleteIv;

    public SearchResultDialog(Context context) {
        super(context);
        this.inputMethod = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // initDialog runs first because it sets the content view that initViews looks up.
        initDialog();
        initViews();
    }

    private void initDialog() {
        // No title bar; the feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A ColorDrawable with no color set is transparent, so only the layout's own background
        // shows.
        this.getWindow().setBackgroundDrawable(new ColorDrawable());
        setContentView(R.layout.search_dialog);

        WindowManager.LayoutParams localLayoutParams = getWindow()
                .getAttributes();
        localLayoutParams.x = 0;
        localLayoutParams.y = 0;
        // MATCH_PARENT, together with top-left gravity and x = y = 0, makes the dialog span the
        // top edge.
        localLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        localLayoutParams.windowAnimations = android.R.style.Animation;
        localLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        // Requests that the soft keyboard be shown when the dialog window comes up.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
    }

    private void hideKeyboard() {
        if (this.getCurrentFocus() != null) {// 如果此Dialog下拥有焦点的view
            inputMethod.hideSoftInputFromWindow(this.getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); // 隐藏键盘
        }
    }

    private void initViews() {
        searchEt = (EditText) findViewById(R.id.refreshSearchEt);
        resultLv = (ListView) findViewById(R.id.searchResultLv);
        Button cancelBtn = (Button) findViewById(R.id.refreshCancelBtn);
        deleteIv = (ImageView) findViewById(R.id.refreshDeleteContentIv);
        resultLayout = (ViewGroup) findViewById(R.id.resultLayout);

        // The header is inflated once here and added to the list in setAdapter.
        resultHeaderV = LayoutInflater.from(this.getContext()).inflate(
                R.layout.search_result_header, null);

        ClickListener listener = new ClickListener();
        cancelBtn.setOnClickListener(listener);
        deleteIv.setOnClickListener(listener);
        searchEt.addTextChangedListener(new SearchTextWatch());
        resultLv.setOnTouchListener(new OnListTouchlistener());
        resultLv.setOnItemSelectedListener(new OnItemSelectedListener());
    }

    @Override
    public void show() {
        // Text is cleared only when some remains, which sends the watcher down its empty branch to
        // drop old results and hide the result area.
        if (searchEt.getText().length() > 0)
            searchEt.setText("");
        super.show();
    }

    /**
     * 选项被选中后取消对话框显示
     *
     */
    private class OnItemSelectedListener implements
            AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                   long arg3) {
            // Fires on selection changes, which are distinct from taps on a row.
            cancel();
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {

        }
    }

    private class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.refreshCancelBtn:
                    cancel();
                    break;
                case R.id.refreshDeleteContentIv:
                    // Emptying the field goes through the text watcher, which clears the results
                    // and hides the delete icon.
                    searchEt.setText("");
                    break;
                default:
                    break;
            }
        }

    }

    public void setAdapter(SearchResultAdapter adapter) {
        this.adapter = adapter;
        // The header is added before the adapter is set, so the header sits at list position 0
        // ahead of the results.
        resultLv.addHeaderView(resultHeaderV);
        resultLv.setAdapter(adapter);
    }

    public void clearKey() {
        searchEt.setText("");
        // setText already triggers the watcher, which clears the results; this refreshes the list
        // once more.
        adapter.notifyDataSetChanged();
    }

    private class SearchTextWatch implements TextWatcher {

        @Override
        public void afterTextChanged(Editable arg0) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            // If the field was empty before this change, the delete icon is shown; when the new
            // text is empty too, onTextChanged hides it again.
            if (s.toString().length() < 1) {
                deleteIv.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (s.length() > 0) {
                // The key is trimmed, so " ab " searches for "ab". An adapter that searches in the
                // background keeps showing its old results after this refresh until it posts the
                // new ones.
                adapter.search(s.toString().trim());
                adapter.notifyDataSetChanged();
                resultLayout.setVisibility(View.VISIBLE);
            } else {
                adapter.clearResult();
                adapter.notifyDataSetChanged();
                resultLayout.setVisibility(View.GONE);
                deleteIv.setVisibility(View.GONE);
            }
        }
    }

    private class OnListTouchlistener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            hideKeyboard();
            // Returning false leaves the event to the list, so scrolling and clicks still work.
            return false;
        }
    }
}
