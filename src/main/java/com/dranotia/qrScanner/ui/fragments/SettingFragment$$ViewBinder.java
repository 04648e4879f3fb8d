/*
 * Binds the five setting checkboxes of SettingFragment from a view hierarchy and releases them
 * again. bind looks up each view by id, casts it, and stores it in the matching field. unbind sets
 * those same fields back to null.
 */
package com.dranotia.qrScanner.ui.fragments;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;

import butterknife.ButterKnife;

import com.mhk.qrcbarcodescan.R;

public class SettingFragment$$ViewBinder<T extends SettingFragment> extends BaseFragment$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first, so fields declared in BaseFragment are filled before this
    // class's checkboxes.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails when the id is absent from the source. The quoted field name labels
    // that error.
    view = finder.findRequiredView(source, R.id.activity_setting_cb_beep, "field 'cbxBeep'");
    target.cbxBeep = finder.castView(view, R.id.activity_setting_cb_beep, "field 'cbxBeep'");
    view = finder.findRequiredView(source, R.id.activity_setting_cb_vibrate, "field 'cbxVibrate'");
    target.cbxVibrate = finder.castView(view, R.id.activity_setting_cb_vibrate, "field 'cbxVibrate'");
    view = finder.findRequiredView(source, R.id.activity_setting_cb_copy_to_clipboard, "field 'cbxCopyClipBoard'");
    target.cbxCopyClipBoard = finder.castView(view, R.id.activity_setting_cb_copy_to_clipboard, "field 'cbxCopyClipBoard'");
    view = finder.findRequiredView(source, R.id.activity_setting_cb_use_auto_focus, "field 'cbxAutoFocus'");
    target.cbxAutoFocus = finder.castView(view, R.id.activity_setting_cb_use_auto_focus, "field 'cbxAutoFocus'");
    view = finder.findRequiredView(source, R.id.activity_setting_cb_invert_scan, "field 'cbxInvert'");
    target.cbxInvert = finder.castView(view, R.id.activity_setting_cb_invert_scan, "field 'cbxInvert'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Clearing each field drops the fragment's hold on views from a torn-down layout, so they can
    // be collected.
    target.cbxBeep = null;
    target.cbxVibrate = null;
    target.cbxCopyClipBoard = null;
    target.cbxAutoFocus = null;
    target.cbxInvert = null;
  }
}
