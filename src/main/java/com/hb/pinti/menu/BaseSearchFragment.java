/*
 * Base fragment for a search box. It wires an edit text, a search icon and a close icon from the
 * layout, and routes both the keyboard search action and the search icon into startSearchProgress.
 * That method checks for non-empty text and passes it to search, a no-op hook that subclasses
 * override. A TextWatcher makes the close icon's visibility follow the text. Ad banner calls are
 * forwarded to the host, which must be a MenuActivity because onCreate casts getActivity() to it.
 */
package com.hb.pinti.menu;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hb.pinti.AppAlertDialog;
import com.hb.pinti.BaseFragment;
import com.hb.pinti.R;

public class BaseSearchFragment extends BaseFragment implements View.OnClickListener, TextView.OnEditorActionListener, TextWatcher {
    /**
     * Set in onCreate and null before that, so ad and dialog calls must come after creation.
     */
    public MenuActivity appCompatActivity;
    public static final String QUERY = "query";

    private EditText searchEditText;
    private ImageView searchImageView;
    private ImageView closeImageView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appCompatActivity = (MenuActivity) getActivity();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The subclass layout must contain et_search, iv_search and iv_close, or these listener
        // calls fail with a null pointer.
        searchEditText = (EditText) view.findViewById(R.id.et_search);
        searchEditText.setOnEditorActionListener(this);
        searchEditText.addTextChangedListener(this);

        searchImageView = (ImageView) view.findViewById(R.id.iv_search);
        searchImageView.setOnClickListener(this);

        closeImageView = (ImageView) view.findViewById(R.id.iv_close);
        closeImageView.setOnClickListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Drives the close icon purely from content: empty text hides it, and any character shows
        // it.
        if (TextUtils.isEmpty(charSequence)) {
            hideCloseView();
        } else {
            showCloseView();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            startSearchProgress();
        }

        // Returns true for every action, so the editor never falls back to its default handling.
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                hideCloseView();
                break;
            case R.id.iv_search:
                startSearchProgress();
                break;
        }
    }

    public void startSearchProgress() {
        hideKeyboard();

        // Only zero-length text fails, so a query made of spaces passes and reaches search.
        if (isValidationCorrect()) {
            search(searchEditText.getText().toString());
        } else {
            AppAlertDialog.showMessage(appCompatActivity, null, getString(R.string.ERROR_EmptySearch), true,
                    getString(R.string.ALERTDIALOG_OKButton), null, null, null);
        }
    }

    public boolean isValidationCorrect() {
        return !TextUtils.isEmpty(searchEditText.getText().toString());
    }

    public void setSearchEditText(String query) {
        // Null or empty queries are ignored. Setting the text fires onTextChanged, which shows the
        // close icon, and search then runs directly without the keyboard and validation steps of
        // startSearchProgress.
        if (!TextUtils.isEmpty(query)) {
            searchEditText.setText(query);
            search(query);
        }
    }

    public void hideCloseView() {
        // Clearing a non-empty field also notifies the TextWatcher, which sees empty text and
        // routes back here.
        searchEditText.getText().clear();
        closeImageView.setVisibility(View.GONE);
    }

    public void showCloseView() {
        closeImageView.setVisibility(View.VISIBLE);
    }

    protected void search(String query) {
        //override this method for search implementation
    }

    public void showAdView() {
        appCompatActivity.showAdView();
    }

    public void hideAdView() {
        appCompatActivity.hideAdView();
    }
}
