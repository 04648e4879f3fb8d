/*
 * Shows five scanner option checkboxes and keeps each one in step with a stored boolean. The
 * stored values are read and written through contextHelper under fixed string keys. onCreateView
 * inflates and binds the layout once, fills the boxes from storage, and only then attaches one
 * shared listener that writes every later toggle back. The toolbar is configured on every view
 * creation, and its Up arrow acts as back navigation.
 */
package com.dranotia.qrScanner.ui.fragments;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mhk.qrcbarcodescan.R;

public class SettingFragment extends BaseFragment {

    @Bind(R.id.activity_setting_cb_beep)
    AppCompatCheckBox cbxBeep;
    @Bind(R.id.activity_setting_cb_vibrate)
    AppCompatCheckBox cbxVibrate;
    @Bind(R.id.activity_setting_cb_copy_to_clipboard)
    AppCompatCheckBox cbxCopyClipBoard;
    @Bind(R.id.activity_setting_cb_use_auto_focus)
    AppCompatCheckBox cbxAutoFocus;
    @Bind(R.id.activity_setting_cb_invert_scan)
    AppCompatCheckBox cbxInvert;

    /**
     * One listener serves all five boxes and picks the storage key from the view id. These keys
     * must match the ones read in loadPreferences, or a toggle would not survive a restart. Ids
     * outside the five cases are ignored.
     */
    CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.activity_setting_cb_beep:
                    contextHelper.putBoolean("isbeep", isChecked);
                    break;

                case R.id.activity_setting_cb_vibrate:
                    contextHelper.putBoolean("isvibrate", isChecked);
                    break;

                case R.id.activity_setting_cb_copy_to_clipboard:
                    contextHelper.putBoolean("isCopyclipboard", isChecked);
                    break;

                case R.id.activity_setting_cb_use_auto_focus:
                    contextHelper.putBoolean("isautofocus", isChecked);
                    break;

                case R.id.activity_setting_cb_invert_scan:
                    contextHelper.putBoolean("isinvert", isChecked);
                    break;

                default:

                    break;
            }
        }
    };

    /**
     * Makes the fragment's toolbar the activity's action bar. It hides the built-in title in
     * favour of tvTitle and shows a back arrow, which reaches onOptionsItemSelected as
     * android.R.id.home.
     */
    private void setupToolbar() {
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().show();
        tvTitle.setText(R.string.nav_settings);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * The defaults apply when a key has never been written. On a first launch, four boxes show
     * checked and invert shows unchecked.
     */
    public void loadPreferences() {
        cbxAutoFocus.setChecked(contextHelper.getBoolean("isautofocus", true));
        cbxCopyClipBoard.setChecked(contextHelper.getBoolean("isCopyclipboard", true));
        cbxBeep.setChecked(contextHelper.getBoolean("isbeep", true));
        cbxVibrate.setChecked(contextHelper.getBoolean("isvibrate", true));
        cbxInvert.setChecked(contextHelper.getBoolean("isinvert", false));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView outlives view recreation, so inflating, binding and adding listeners happen
        // once. Later calls reuse the cached hierarchy.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_setting, container, false);
            ButterKnife.bind(this, rootView);
            // Preferences load before the listeners are attached, so these setChecked calls do not
            // write the values back to storage.
            loadPreferences();

            cbxAutoFocus.setOnCheckedChangeListener(checkedChangeListener);
            cbxInvert.setOnCheckedChangeListener(checkedChangeListener);
            cbxVibrate.setOnCheckedChangeListener(checkedChangeListener);
            cbxCopyClipBoard.setOnCheckedChangeListener(checkedChangeListener);
            cbxBeep.setOnCheckedChangeListener(checkedChangeListener);
            initViews();
        }
        // The options menu and toolbar are applied on every call, including when rootView is
        // reused, so the action bar is restored after returning to this fragment.
        setHasOptionsMenu(true);
        setupToolbar();
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up arrow triggers the activity's back handling; the superclass result is still
            // returned.
            case android.R.id.home: {
                activity.onBackPressed();

            }
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
