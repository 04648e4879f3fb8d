/*
 * Turns text the user types into a QR code request. The generate button checks the input and, when
 * it passes, opens a QRImageFragment with the text under "text", adding "email" set to true when
 * the email checkbox is ticked. A failed check shows a long Snackbar tinted app_blue instead. The
 * view is inflated and wired once and reused on later onCreateView calls, while the toolbar title
 * and up arrow are set again each time.
 */
package com.dranotia.qrScanner.ui.fragments;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mhk.qrcbarcodescan.R;
import com.dranotia.qrScanner.util.EmailValidator;

public class GenerateFragment extends BaseFragment {


    @Bind(R.id.etTextToGenerate)
    AppCompatEditText etTextToGenerate;
    @Bind(R.id.tvGenerate)
    AppCompatTextView tvGenerate;
    /**
     * Found with findViewById rather than bound by ButterKnife, so the binder's unbind does not
     * clear these two fields.
     */
    AppCompatCheckBox emailCheckBox;
    TextInputLayout textInputLayout;



    private void setupToolbar() {

        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().show();
        tvTitle.setText(R.string.nav_generate);
        // show the back arrow as the home button
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflation, binding and the click listener happen only while rootView is null; later
        // calls return the same view, still holding the typed text.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_generate, container, false);
            ButterKnife.bind(this, rootView);
            emailCheckBox = (AppCompatCheckBox) rootView.findViewById(R.id.isEmailCbx);
            textInputLayout = (TextInputLayout) rootView.findViewById(R.id.textInputLayout);
            tvGenerate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (emailCheckBox.isChecked()) {

                        // Email mode checks for empty input first and runs EmailValidator second;
                        // only input that passes both checks is sent.
                        if (etTextToGenerate.getText().toString().length() > 0) {

                            if (EmailValidator.isValid(etTextToGenerate.getText().toString())) {

                                Bundle bundle = new Bundle();
                                bundle.putString("text", etTextToGenerate.getText().toString());
                                // Marks the text as an email address for QRImageFragment; the
                                // plain branch leaves this key out.
                                bundle.putBoolean("email", true);
                                QRImageFragment qrImageFragment = new QRImageFragment();
                                qrImageFragment.setArguments(bundle);
                                activity.showFragment(activity.currentTab, qrImageFragment, 1, true);

                            } else {
                                Snackbar snackbar = Snackbar
                                        .make(rootView, R.string.v_email, Snackbar.LENGTH_LONG);
                                // The three message cases differ only in their text; each one
                                // tints the Snackbar background with app_blue.
                                snackbar.getView().setBackgroundColor(ContextCompat.getColor(context, R.color.app_blue));
                                snackbar.show();
                            }

                        } else {
                            Snackbar snackbar = Snackbar
                                    .make(rootView, R.string.please_enter_email, Snackbar.LENGTH_LONG);
                            snackbar.getView().setBackgroundColor(ContextCompat.getColor(context, R.color.app_blue));
                            snackbar.show();
                        }

                    } else {

                        // Without the email option, any non-empty text is accepted; the length is
                        // that of the raw text, so input made only of spaces also passes.
                        if (etTextToGenerate.getText().toString().length() > 0) {
                            Bundle bundle = new Bundle();
                            bundle.putString("text", etTextToGenerate.getText().toString());
                            QRImageFragment qrImageFragment = new QRImageFragment();
                            qrImageFragment.setArguments(bundle);
                            activity.showFragment(activity.currentTab, qrImageFragment, 1, true);
                        } else {
                            Snackbar snackbar = Snackbar
                                    .make(rootView, R.string.please_enter_text, Snackbar.LENGTH_LONG);
                            snackbar.getView().setBackgroundColor(ContextCompat.getColor(context, R.color.app_blue));
                            snackbar.show();
                        }

                    }
                }
            });
            // GenerateFragment does not override initViews, so this calls the empty method in
            // BaseFragment.
            initViews();
        }

        // Needed so that the up arrow's menu event reaches onOptionsItemSelected in this fragment.
        setHasOptionsMenu(true);

        setupToolbar();

        return rootView;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                activity.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
